package unnamed

import ua.solmemex.vkapi2.internal.objects.VKResponseWithItems
import ua.solmemex.vkapi2.objects.users.VKProfile
import ua.solmemex.vkxreborn.fragments.base.ListFragment

/**
 * A page of a relations list, appended to its rows: 0, groups (as owners, with negative ids);
 * 1, friends. The list ends when all [VKResponseWithItems.count] rows are in, or a page is empty.
 */
class ResultCallback(private val kind: Int, private val fragment: ListFragment<VKProfile>) :
        (VKResponseWithItems<List<VKProfile>>) -> Unit {
    override fun invoke(page: VKResponseWithItems<List<VKProfile>>) {
        val profiles = page.items.orEmpty()
        fragment.items.addAll(if (kind == 0) profiles.toProfiles() else profiles)
        if (profiles.isEmpty() || fragment.items.size >= page.count) fragment.hasMore = false
        fragment.notifyDataChanged()
    }
}
