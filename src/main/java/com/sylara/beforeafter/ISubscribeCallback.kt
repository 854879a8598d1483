/*
 * Lets the subscribe screen tell its host that close was pressed.
 */
package com.sylara.beforeafter

interface ISubscribeCallback {
    fun clickCloseBtn()
}
