/*
 * Builds the playback settings screen from the playback_settings XML and attaches listeners to
 * three of its entries. The profile-broadcast switch sends a BroadcastRequest through PlaybackHub
 * when a service and a current track exist. The system-equalizer entry opens the platform
 * audio-effect panel, adding the player's session id when one is available, and shows a dialog if
 * launching fails. The debug entry asks for confirmation before handing off to RefreshLoginAction.
 * Every findPreference call runs after setPreferencesFromResource, because the keys exist only
 * once the resource has been inflated.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories

import ua.solmemex.vkx.R
import android.content.Intent
import android.media.audiofx.AudioEffect
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference

import ua.solmemex.vkx.VKXApplication
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment

import unnamed.BroadcastRequest
import unnamed.DialogBuilder
import unnamed.DialogButtonAction
import unnamed.PlaybackHub
import unnamed.RefreshLoginAction
import unnamed.send

class PlaybackPreferencesFragment : VKXPreferencesFragment() {
    /**
     * The title is resolved from VKXApplication.instance while the fragment is being constructed,
     * so the application instance must already be set when this fragment is created.
     */
    override val title = VKXApplication.instance.getString(R.string.settings_playback_title)

    init {
        Handler(Looper.getMainLooper())
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.playback_settings, rootKey)

        (findPreference<ListPreference>("autocache")!!).apply {
            // The summary shows the entry that is currently selected and changes whenever the user
            // picks a different value.
            summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
        }

        (findPreference<SwitchPreference>("broadcast_to_profile")!!).apply {
            // The listener returns true on every path, so the new switch value is always saved,
            // even when nothing is broadcast.
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                val enabled = newValue as Boolean
                // A request is sent only while a playback service is running and a track is
                // current. In every other case, toggling just stores the setting.
                if (PlaybackHub.service != null) {
                    val track = PlaybackHub.currentTrack
                    if (track != null) {
                        if (enabled) {
                            BroadcastRequest(track).send()
                        } else {
                            // Turning the switch off sends a request that carries null instead of
                            // the track.
                            BroadcastRequest(null).send()
                        }
                    }
                }
                true
            }
        }

        findPreference<Preference>("open_system_eq")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    return try {
                        // The intent also carries this app's package name and a music content
                        // type, so the equalizer panel can associate its settings with this app.
                        val intent = Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL)
                        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, VKXApplication.getAppContext().packageName)
                        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC)

                        // Branches are checked in order. With a global session, no session extra
                        // is added. With a service reporting a session id such as 42, that id is
                        // attached. The id -1 is left out, and so is the case where no service
                        // exists. All three branches start the same request code, 700.
                        when {
                            PlaybackHub.isUsingGlobalSession() -> startActivityForResult(intent, 700)

                            PlaybackHub.service?.audioSessionId() != null -> {
                                if (PlaybackHub.service!!.audioSessionId() != -1) {
                                    intent.putExtra(
                                        AudioEffect.EXTRA_AUDIO_SESSION,
                                        PlaybackHub.service!!.audioSessionId()
                                    )
                                }
                                startActivityForResult(intent, 700)
                            }
                            else -> startActivityForResult(intent, 700)
                        }

                        true
                    } catch (e: Exception) {
                        // context!! throws if the fragment has already been detached when the
                        // click arrives.
                        val dialog = DialogBuilder(context!!, R.style.DialogTheme)
                        dialog.params.title = "Системный эквалайзер не найден!"
                        dialog.params.message =
                            "К сожалению, VK X не может найти системный эквалайзер.\n\nВы можете попытаться установить специальное ПО для этого (например Material FX), но оно может работать некорректно на устройствах с процессором не-Qualcomm."
                        // Here `this` is the anonymous click listener, not the fragment, so the
                        // positive button action receives the listener object.
                        val downloadAction = DialogButtonAction(5, this)
                        dialog.params.positiveButtonText = "Загрузить"
                        dialog.params.positiveButtonListener = downloadAction
                        dialog.params.negativeButtonText = "Закрыть"
                        dialog.params.negativeButtonListener = null
                        dialog.show()
                        // The click is reported as handled on both the success path and the
                        // failure path.
                        true
                    }
                }
            }

        findPreference<Preference>("dbg_refresh")!!.onPreferenceClickListener =
            object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    val dialog = DialogBuilder(requireContext(), R.style.DialogTheme)
                    dialog.params.title = "Обновить данные входа?"
                    dialog.params.message =
                        "Возможно, вам придется перезапустить VK X.\nТакже, это средство может и не помочь, если проблема в другом."
                    // As in the equalizer handler, `this` is the anonymous listener that gets
                    // passed to RefreshLoginAction.
                    val refreshAction = RefreshLoginAction(this)
                    dialog.params.positiveButtonText = "Обновить"
                    dialog.params.positiveButtonListener = refreshAction
                    dialog.setNegativeButton(R.string.cancel, null)
                    // This dialog is built with create() before show(), while the equalizer dialog
                    // calls show() directly.
                    dialog.create().show()
                    return true
                }
            }
    }
}
