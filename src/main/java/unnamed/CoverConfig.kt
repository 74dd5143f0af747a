package unnamed

/** How a failed cover upload is reported: logged. */
object CoverConfig {
    @JvmField
    val format: (Throwable) -> Unit = { Logger.error("CoverUploader", it.toString()) }
}
