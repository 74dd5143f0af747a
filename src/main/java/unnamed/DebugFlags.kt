package unnamed

import ua.solmemex.vkx.VKXApplication

/** Errors are reported in a debuggable build only. */
object DebugFlags {
    @JvmStatic
    fun isReportingEnabled(): Boolean =
        VKXApplication.instance.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE != 0
}
