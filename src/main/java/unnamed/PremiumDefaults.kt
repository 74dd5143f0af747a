package unnamed

/** The page the premium screen opens in when the paywall sends the user there. */
object PremiumDefaults {
    const val mode = 0
}
