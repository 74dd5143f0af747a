package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Starts activities with their extras given as name-value pairs.
 */
object Navigator {
    @JvmStatic
    fun start(from: Activity, target: Class<out Activity>, extras: Array<Pair<String, Any?>>) {
        from.startActivity(intent(from, target, extras))
    }

    @JvmStatic
    fun startForResult(from: Activity, target: Class<out Activity>, requestCode: Int, extras: Array<Pair<String, Any?>>) {
        from.startActivityForResult(intent(from, target, extras), requestCode)
    }

    private fun intent(from: Activity, target: Class<out Activity>, extras: Array<Pair<String, Any?>>): Intent {
        val intent = Intent(from, target)
        for ((name, value) in extras) {
            when (value) {
                is Boolean -> intent.putExtra(name, value)
                is Int -> intent.putExtra(name, value)
                is Long -> intent.putExtra(name, value)
                else -> intent.putExtra(name, value?.toString())
            }
        }
        return intent
    }
}
