package app.data.source.repository

typealias FeedbackRepository = app.data.repository.camera.FeedbackRepository
