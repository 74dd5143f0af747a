/*
 * Takes a username and password, checks them locally, shows a loading state and starts a
 * background login task. A two-factor bottom sheet returns codes through the listener callback,
 * and each code starts another login attempt with the stored credentials. The loading state is
 * sent as a message to a handler bound to the main looper. onCreate installs that handler, so
 * setLoading only reaches it after onCreate has run. A separate button opens the proxy
 * configuration screen.
 */
package ua.solmemex.vkx.activity.auth

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import ua.solmemex.vkx.R

import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet
import unnamed.AuthHandler
import unnamed.AuthHelper
import unnamed.BaseActivity
import unnamed.Logger
import unnamed.LoginTask
import unnamed.TaskRunner
import unnamed.ThemeHelper

/**
 * Modern authorization activity
 */
class ModernAuthActivity : BaseActivity(), Modern2FABottomSheet.Listener {

    /**
     * Only a placeholder so the field is never null. onCreate replaces it with an AuthHandler.
     */
    private var handler: Handler = Handler()
    private var authHelper: AuthHelper = AuthHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.compose_activity_auth)
        ThemeHelper.apply(this)

        findViewById<MaterialButton>(R.id.auth_proxy)
                .setOnClickListener {
                    startActivity(
                        Intent(this, ProxyConfigureActivity::class.java)
                    )
                }
        findViewById<MaterialButton>(R.id.auth_login)
                .setOnClickListener { validateInput() }
        // Installed after the click listeners, which is enough because clicks cannot arrive until
        // onCreate returns.
        handler = AuthHandler(this, Looper.getMainLooper())
    }

    fun validateInput() {
        findViewById<TextInputLayout>(R.id.auth_root_username).error = null
        findViewById<TextInputLayout>(R.id.auth_root_password).error = null
        val login = findViewById<AppCompatEditText>(R.id.auth_username).text.toString()
        val pass = findViewById<AppCompatEditText>(R.id.auth_password).text.toString()
        var focusView: View? = null
        var hasError = false
        // The password must be longer than four characters. For example, "abcd" (4) fails and
        // "abcde" (5) passes. The username is checked after the password, so when both are invalid
        // the username field gets the focus.
        if (TextUtils.isEmpty(pass) || pass.length <= 4) {
            findViewById<TextInputLayout>(R.id.auth_root_password).error = getString(R.string.parameters_invalid)
            focusView = findViewById<TextInputLayout>(R.id.auth_root_password)
            hasError = true
        }
        if (TextUtils.isEmpty(login)) {
            findViewById<TextInputLayout>(R.id.auth_root_username).error = getString(R.string.username_invalid)
            focusView = findViewById<TextInputLayout>(R.id.auth_root_username)
            hasError = true
        }
        if (hasError) {
            // Only the last invalid field gets the focus
            focusView?.requestFocus()
            // Returns before setLoading, so no loading state is shown and no task starts while a
            // field is invalid.
            return
        }
        setLoading(true)
        // A first attempt has no two-factor code and no SMS request.
        startLogin(login, pass, null, false)
    }

    override fun onTwoFactorCodeEntered(authUsername: String, authPwd: String, code: String) {
        Logger.log("ModernAuthActivity:2FA", "Received 2FA code, processing...")
        // "REQSMS" is a marker, not a real code. It repeats the login with no code and isReqSms
        // set to true. Any other string is sent as the two-factor code.
        if (code == "REQSMS") {
            startLogin(authUsername, authPwd, null, true)
        } else {
            startLogin(authUsername, authPwd, code, false)
        }
    }

    /**
     * Posts the loading state to the handler (1 = on, 2 = off)
     */
    fun setLoading(source: Boolean) {
        // Uses message what 0 and puts the flag in obj as 1 or 2. arg1 is not used.
        handler.obtainMessage(0, if (source) 1 else 2).sendToTarget()
    }

    /**
     * Runs the login task in the background
     * @param user VK Username / Phone
     * @param pass VK Password
     * @param code (optionally) 2FA code
     * @param isReqSms whether an SMS code is requested
     */
    fun startLogin(user: String, pass: String, code: String?, isReqSms: Boolean) {
        TaskRunner.execute(this, null, LoginTask(this, user, pass, code, isReqSms), 1)
    }

    /**
     * The credentials are kept on the sheet so they come back in onTwoFactorCodeEntered and the
     * login can be repeated. validType becomes the sheet's mode, and phoneMask becomes its phone
     * number.
     */
    fun showAuthDialog(username: String, password: String, phoneMask: String, validType: String) {
        val dialog = Modern2FABottomSheet()
        dialog.listener = this
        dialog.username = username
        dialog.password = password
        dialog.phoneNumber = phoneMask
        dialog.mode = validType
        // The fragment's tag is still null here because it has not been added yet, so the sheet is
        // shown without a tag.
        dialog.show(supportFragmentManager, dialog.tag)
    }
}
