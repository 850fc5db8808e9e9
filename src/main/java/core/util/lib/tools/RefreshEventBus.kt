/*
 * RefreshEventBus here is a second name for StatusBarHelper, the status-bar layout helper.
 */
package core.util.lib.tools

typealias RefreshEventBus = common.util.core.kit.StatusBarHelper
