package common.widget.view.dialog

/** Declared by UserCenterActivity as the type of its (unused) login dialog field. */
class LoginDialog
