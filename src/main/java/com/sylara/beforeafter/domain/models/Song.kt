/*
 * Holds a song's names, local, storage and image paths, and changeable playing, checked and
 * loading flags, all of which count toward equality.
 */
package com.sylara.beforeafter.domain.models

data class Song(
    var name: String,
    var subName: String,
    var isPlaying: Boolean = false,
    var localPath: String,
    var storagePath: String,
    var imagePath: String = "",
    var isChecked: Boolean = false,
    var isLoading: Boolean = false
)
