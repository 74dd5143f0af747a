package unnamed

/** What the direct auth sends: login and password, and the captcha answer or two-factor code when asked. */
class AuthRequestParams(
    @JvmField val login: String,
    @JvmField val password: String,
    @JvmField val captchaSid: String?,
    @JvmField val captchaKey: String?,
    @JvmField val code: String?,
)
