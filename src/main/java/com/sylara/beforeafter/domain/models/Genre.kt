/*
 * Pairs a genre name with its songs, and equality compares both fields.
 */
package com.sylara.beforeafter.domain.models

data class Genre(
    val name: String,
    val songs: List<Song>
)
