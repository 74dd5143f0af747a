package unnamed

import android.os.Binder

/** The binder handed to another app that binds VKExternalMusicService. */
abstract class ExternalBinderBase : Binder()
