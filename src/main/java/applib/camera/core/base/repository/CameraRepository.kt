package applib.camera.core.base.repository

typealias CameraRepository = common.ocr.core.core.recognize.OcrClient
