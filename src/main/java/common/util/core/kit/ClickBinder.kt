/*
 * ClickBinder is a second name for ViewClicks, which binds no-argument click callbacks to views.
 */
package common.util.core.kit

typealias ClickBinder = common.ui.data.core.ViewClicks
