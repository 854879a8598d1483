/*
 * Holds the artwork url read from a song's attributes; it may be null.
 */
package lanbera

data class ArtworkGenreSong(
    var url: String?
)
