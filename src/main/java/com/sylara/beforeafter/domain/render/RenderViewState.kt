/*
 * The two states a render view can be in: rendering under way, or rendering finished.
 */
package com.sylara.beforeafter.domain.render

sealed class RenderViewState {
    object RenderInProcess : RenderViewState()
    object RenderIsComplete : RenderViewState()
}
