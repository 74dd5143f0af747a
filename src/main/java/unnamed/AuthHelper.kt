package unnamed

/**
 * Held by the login screen; the login itself is [LoginTask].
 */
class AuthHelper
