package common.widget.view.dialog

/** Declared by UserCenterActivity as the type of its (unused) settingsHolder field. */
class BillBean
