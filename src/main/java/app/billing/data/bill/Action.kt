package app.billing.data.bill

/** Something to run, with no arguments and no result. */
typealias Action = () -> Unit
