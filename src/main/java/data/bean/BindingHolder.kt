package data.bean

/** Declared by UserCenterActivity as the type of its (unused) cachedBinding field. */
class BindingHolder
