/*
 * Holds the songs part of the results; it is null when the JSON has no songs key.
 */
package lanbera

data class GenreSongs(
    var songs: ResultGenreData?
)
