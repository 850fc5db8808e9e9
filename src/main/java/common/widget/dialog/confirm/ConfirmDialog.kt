package common.widget.dialog.confirm

typealias ConfirmDialog = com.widget.dialog.common.ConfirmDialog
