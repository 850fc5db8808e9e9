package app.data.repository

typealias CameraRepository = app.data.repository.camera.CameraRepository
