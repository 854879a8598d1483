/*
 * Contract for triggering the apply action, which the image-picking fragment implements.
 */
package com.sylara.beforeafter.ui.pick_image

interface PickImageCallback {
    fun onClickApply()
}
