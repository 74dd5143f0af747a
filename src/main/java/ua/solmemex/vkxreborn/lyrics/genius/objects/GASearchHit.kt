package ua.solmemex.vkxreborn.lyrics.genius.objects

import unnamed.JsonClass

/**
 * result is required; a missing or null value makes parsing throw.
 */
@JsonClass(generateAdapter = true)
class GASearchHit(
    val result: GeniusSong
)
