/*
 * Gives this package the editor's ContentActivity under the same name.
 */
package com.melvanex.cadfasfa.vbhafafsadf.tesgshxkjsdd

typealias ContentActivity = com.dallevan.app.screen.edit.ContentActivity
