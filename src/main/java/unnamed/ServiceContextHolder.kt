package unnamed

import android.content.Context

/** Keeps the context the external-service binder works in. */
class ServiceContextHolder(@JvmField val context: Context)
