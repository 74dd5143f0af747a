package ua.solmemex.vkutil.api.music

import android.content.Context
import android.util.Pair
import androidx.annotation.Keep
import ua.solmemex.vkutil.apiobjects.common.ExtendedGroupObject
import ua.solmemex.vkutil.apiobjects.common.ExtendedProfileObject
import ua.solmemex.vkutil.apiobjects.music.catalog.CatalogBlock
import vkx.ApiCallback
import vkx.ApiMethod
import vkx.ApiRequest
import vkx.runAsync

/**
 * Parses audio_catalog object
 */
class Catalog(override val context: Context) : ApiMethod() {
    override val module: String = "audio"
    override val methodName: String = "getCatalog"

    override val available: Boolean? = true

    override var params: ArrayList<Pair<Any?, Any?>>? = arrayListOf()

    // Serializers
    val responseAdapter = moshi.adapter(Response::class.java)

    /**
     * Returns CatalogResult with block and profiles object, these objects returned when you search any query into audio_catalog
     */
    fun searchCatalog(query: String, context: String): CatalogResult {
        // Each call only appends to params and never clears them, so use one instance per request.
        params!!.add(Pair("fields", "first_name_gen,photo_50,photo_100,photo_200"))
        params!!.add(Pair("extended", "1"))
        params!!.add(Pair("ref", "search"))
        params!!.add(Pair("query", query))
        params!!.add(Pair("context", context))

        // The !! turns a null parse into a NullPointerException instead of returning null.
        return responseAdapter.fromJson(ApiRequest(this).execute())!!.response
    }

    /**
     * Loads a CatalogResult with catalog blocks and profiles
     */
    override fun loadCatalog(): CatalogResult {
        // Same profile fields and extended flag as the search calls, but without ref or query.
        params!!.add(Pair("fields", "first_name_gen,photo_50,photo_100,photo_200"))
        params!!.add(Pair("extended", "1"))

        return responseAdapter.fromJson(ApiRequest(this).execute())!!.response
    }

    /**
     * Returns CatalogResult with block and profiles object, these objects returned when you search any query into audio_catalog
     */
    fun searchCatalogAsync(query: String, callback: ApiCallback<CatalogResult>) {
        params!!.add(Pair("fields", "first_name_gen,photo_50,photo_100,photo_200"))
        params!!.add(Pair("extended", "1"))
        params!!.add(Pair("ref", "search"))
        params!!.add(Pair("query", query))

        val request = ApiRequest(this)
        // Runs the request in the background and hands the parsed result to the callback
        runAsync {
            // A null parse makes the !! below throw inside the background block, so the callback
            // is never called.
            val response = responseAdapter.fromJson(request.execute())
            callback.onSuccess(response!!.response)
        }
    }

    // Data

    @Keep
    data class Response(val response: CatalogResult)

    /**
     * block is the only optional part of a result; the three lists are declared non-null.
     */
    @Keep
    data class CatalogResult(
        val items: List<CatalogBlock>,
        val profiles: List<ExtendedProfileObject>,
        val groups: List<ExtendedGroupObject>,
        val block: CatalogBlock?
    )
}
