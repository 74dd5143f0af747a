package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Named shared preferences of the app.
 */
object Prefs {
    @JvmStatic
    fun get(context: Context, name: String): SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
