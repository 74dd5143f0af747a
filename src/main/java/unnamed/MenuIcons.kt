package unnamed

import ua.solmemex.vkx.R

/** The icons of the playlist menu's two actions (create, delete). */
object MenuIcons {
    @JvmField
    val primaryIcon = R.drawable.ic_playlist_add

    @JvmField
    val secondaryIcon = R.drawable.ic_playlist_remove
}
