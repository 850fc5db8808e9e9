/*
 * Lets this package use StatusBarHelper, which moves a top view below the transparent status bar,
 * as LayoutHelper.
 */
package common.ui.data.core

typealias LayoutHelper = common.util.core.kit.StatusBarHelper
