/*
 * Lists the song entries returned by one search request.
 */
package lanbera

data class ResultGenreData(var data: MutableList<DataGenreSong>)
