/*
 * Configuration screen for a home-screen widget. It reads the widget id from the launching intent,
 * backs out with a cancelled result when no valid id is present, and otherwise binds the theme
 * engine to that widget and sets up the window bars for light or dark mode.
 */
package ua.solmemex.vkx.activity.wconf

import android.appwidget.AppWidgetManager
import android.os.Bundle
import unnamed.BaseActivity
import unnamed.StatusBarUtils
import unnamed.ThemeFlags
import unnamed.UserState
import unnamed.WidgetId

class WidgetConfigurationActivity : BaseActivity() {
    var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onBackPressed() {
        // The result must be set before finishing so the widget host sees the cancellation.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras
        // INVALID_APPWIDGET_ID is 0, so a missing extras bundle also takes the cancel path below.
        widgetId = if (extras != null) extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) else 0
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            onBackPressed()
            return
        }
        themeEngine.setWidget(WidgetId(widgetId))

        StatusBarUtils.setupWindow(window, themeEngine) { finish() }
        if (UserState.current.isLight) {
            StatusBarUtils.setLightBars(window, true)
            ThemeFlags.lightBars = true
        } else {
            // Only the dark branch marks the theme flags as overridden.
            ThemeFlags.overridden = true
            StatusBarUtils.setLightBars(window, false)
            ThemeFlags.lightBars = false
        }
    }
}
