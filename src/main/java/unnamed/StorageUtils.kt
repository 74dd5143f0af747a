package unnamed

import ua.solmemex.vkx.VKXApplication
import java.io.File

/** Sizes of the app's storage and the folder of the offline music cache. */
object StorageUtils {
    /** Downloaded tracks and their covers. */
    @JvmStatic
    val musicCacheDir: File
        get() = File(VKXApplication.getAppContext().filesDir, "music").apply { mkdirs() }

    /** Bytes of all files under [dir], 0 when it does not exist. */
    @JvmStatic
    fun dirSize(dir: File): Long = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
}
