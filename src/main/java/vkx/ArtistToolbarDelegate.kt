package vkx

import unnamed.CatalogToolbarDelegate

/** An artist's catalog page: its blocks carry the artist, so no toolbar of its own. */
class ArtistToolbarDelegate : CatalogToolbarDelegate()
