/*
 * Generic wrapper whose single response value of type T may be null.
 */
package ua.solmemex.vkxreborn.lyrics.genius.objects

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GAResponse<T> (
    val response: T?
)
