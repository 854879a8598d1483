/*
 * Wraps one search hit, whose attributes object holds the song details.
 */
package lanbera

data class DataGenreSong(
    var attributes: AttributesGenreSong
)
