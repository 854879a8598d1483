/*
 * Maps one song's attributes from the search JSON, including its nested preview and artwork
 * objects.
 */
package lanbera

data class AttributesGenreSong(
    val previews: List<UrlGenreSong>,
    var artwork: ArtworkGenreSong,
    var artistName: String?,
    var name: String?,
    var url: String?
)
