package common.feature.data.core

typealias FeedbackRepository = common.helper.core.kit.FeedbackRepository
