/*
 * Decides where the app starts. A logout request first clears the "user" preferences. If the auth
 * flag is set, AppActivity opens at once; otherwise the auth screen opens for a result, and a
 * successful result opens AppActivity.
 */
package ua.solmemex.vkx.activity

import android.content.Intent
import android.os.Bundle

import ua.solmemex.vkx.activity.auth.ModernAuthActivity

import unnamed.BaseActivity
import unnamed.Navigator
import unnamed.Prefs

class MainActivity : BaseActivity() {
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 matches the request code passed to startForResult in onCreate. Any other result,
        // including a cancel, does nothing and this activity stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Navigator.start(this, AppActivity::class.java, emptyArray())
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra("isLogout", false)) getSharedPreferences("user", MODE_PRIVATE).edit()
                .clear().commit()
        if (Prefs.get(this, "user").getBoolean("is_auth_done", false)) {
            Navigator.start(this, AppActivity::class.java, emptyArray())
            finish()
        } else Navigator.startForResult(this, ModernAuthActivity::class.java, 1, emptyArray())
    }
}
