package unnamed

import android.os.Bundle

/** A refused direct auth: the OAuth error ([errorType]) and its details (reason, captcha, validation). */
class OAuthException(@JvmField val errorType: String, @JvmField val extras: Bundle) : Exception(errorType)
