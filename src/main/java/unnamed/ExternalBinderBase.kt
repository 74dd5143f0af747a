package unnamed

import android.os.Binder

/** The binder handed to another app that binds VKExternalMusicService (its calls are not in the tree). */
abstract class ExternalBinderBase : Binder()
