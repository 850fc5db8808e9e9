package app.data.feature.impl.store

class Store
