package app.data.feature.impl

class Api
