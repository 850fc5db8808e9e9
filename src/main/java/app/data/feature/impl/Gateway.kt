package app.data.feature.impl

class Gateway
