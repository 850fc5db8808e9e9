package app.data.source.repository

typealias CameraRepository = app.data.repository.camera.CameraRepository
