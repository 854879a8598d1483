/*
 * Two singleton states, Stop and Start, that a when can match exhaustively.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments

sealed class PlayAnimationState {
    object Stop : PlayAnimationState()
    object Start : PlayAnimationState()
}
