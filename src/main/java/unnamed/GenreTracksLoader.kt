/*
 * Asks audio.getPopular for a slice of the popular tracks and reads the answer as a plain list of
 * tracks rather than a page.
 */
package unnamed

import ua.solmemex.vkapi2.objects.music.AudioTrack

/** audio.getPopular: the popular tracks, of one genre when [genreId] is given. */
class GenreTracksLoader(genreId: Int?, offset: Int, count: Int) :
    ApiRequest<List<AudioTrack>>(listType(AudioTrack::class.java)) {
    override fun getGroup() = "audio"
    override fun getMethod() = "getPopular"

    init {
        // A null genre leaves genre_id out of the call, so the list is not narrowed to one genre.
        if (genreId != null) addIntParam("genre_id", genreId)
        addIntParam("offset", offset)
        addIntParam("count", count)
    }

    fun executeList(onError: ((Throwable) -> Unit)?, onSuccess: (List<AudioTrack>) -> Unit) = execute(onError, onSuccess)
}
