/*
 * Holds an integer as an ActionHost listener whose onAction runs no code.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tesgshxkjsdd

import common.callback.action.listener.ActionHost

class ContentActivityRun(val value: Int) : ActionHost.Listener {
    override fun onAction() {
    }
}
