package app.data.repository.install

typealias CameraRepositoryHolder = app.data.repository.camera.CameraRepositoryHolder
