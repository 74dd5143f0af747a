package unnamed

/** Something that keeps saved state in a file and can forget it. */
abstract class SaveHolder {
    abstract fun clear()
}
