package unnamed

import ua.solmemex.vkapi2.objects.privacy.PrivacySetting

/** account.setPrivacy: sets who may see the user's audios. */
class PrivacyUpdater(level: PrivacyLevel) : ApiRequest<PrivacySetting.Value>(PrivacySetting.Value::class.java) {
    override fun getGroup() = "account"
    override fun getMethod() = "setPrivacy"

    init {
        addParam("key", PrivacyRequest.KEY)
        addParam("value", level.key)
    }

    /** Sends the change in the background with the session's token; a failure is logged. */
    fun save(session: ApiSession) {
        ApiClient.enqueue(this, { Logger.error("PrivacyUpdater", it.toString()) }) { }
    }
}
