/*
 * Top level of the search reply; results holds the matches Gson reads in.
 */
package lanbera

data class GenreResults(var results: GenreSongs)
