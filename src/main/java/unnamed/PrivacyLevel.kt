package unnamed

/** Who may see the user's audios, by the API's category [key]. */
enum class PrivacyLevel(@JvmField val key: String) {
    EVERYBODY("all"),
    FRIENDS_AND_FOF("friends_of_friends"),
    FRIENDS("friends"),
    ONLY_ME("only_me"),
    SOME("some"),
    UNKNOWN(""),
}
