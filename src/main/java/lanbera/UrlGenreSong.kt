/*
 * Holds one preview clip's url from a song's previews list; it may be null.
 */
package lanbera

data class UrlGenreSong(
    var url: String?
)
