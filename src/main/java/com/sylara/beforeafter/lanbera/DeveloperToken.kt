package com.sylara.beforeafter.lanbera

/**
 * The music API's developer token, from the music.developer.token setting; empty when unset.
 */
object DeveloperToken {
    val developerToken: String
        get() = System.getProperty("music.developer.token", "")
}
