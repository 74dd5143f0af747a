package unnamed

import ua.solmemex.catalogkit.objects.Catalog2Response
import ua.solmemex.vkxreborn.dialogs.playlist.SaveCatalogAsPlaylistBottomSheet
import ua.solmemex.vkxreborn.fragments.base.BaseFragment

/** The section page's toolbar action ([kind] 0): save the loaded section as a playlist of one's own. */
class SectionResponseAction(kind: Int, private val fragment: BaseFragment, private val response: Catalog2Response) : Runnable {
    override fun run() {
        SaveCatalogAsPlaylistBottomSheet(response).show(fragment.parentFragmentManager, "VKXSaveCatalog")
    }
}
