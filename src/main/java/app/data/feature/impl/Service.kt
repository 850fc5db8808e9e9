package app.data.feature.impl

class Service
