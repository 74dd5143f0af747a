/*
 * Reads the user's audio privacy setting.
 */
package unnamed

import ua.solmemex.vkapi2.objects.privacy.PrivacySetting

/** account.getPrivacySettings: who may see the user's audios. */
class PrivacyRequest : ApiRequest<PrivacySetting>(PrivacySetting::class.java) {
    override fun getGroup() = "account"
    override fun getMethod() = "getPrivacySettings"

    init {
        addParam("key", KEY)
    }

    companion object {
        /**
         * PrivacyUpdater sends the same key when it changes the setting.
         */
        const val KEY = "audios"
    }
}
