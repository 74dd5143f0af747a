package vkx

import android.os.Bundle
import androidx.core.os.bundleOf as pairsToBundle
import ua.solmemex.vkapi2.objects.users.VKProfile
import unnamed.toProfiles as groupsToProfiles

/** Helpers of the older catalog screen: arguments from pairs, groups as owners. */
object Utils {
    @JvmStatic
    fun bundleOf(pairs: Array<Pair<String, Any?>>): Bundle = pairsToBundle(*pairs)

    @JvmStatic
    fun toProfiles(groups: List<VKProfile>): List<VKProfile> = groups.groupsToProfiles()
}
