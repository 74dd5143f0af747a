/*
 * Groups an artist's name, string id, domain and a list of photo items.
 */
package ua.solmemex.vkutil.apiobjects.music.catalog

data class CatalogArtist(val name: String, val id: String, val domain: String, val photo: List<CustomCatalogBlockItemPhoto>)
