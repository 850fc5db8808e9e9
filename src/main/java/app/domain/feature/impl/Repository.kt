package app.domain.feature.impl

class Repository
