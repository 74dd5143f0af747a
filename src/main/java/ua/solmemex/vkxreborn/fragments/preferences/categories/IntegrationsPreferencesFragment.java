/*
 * Builds the integrations settings screen from a preference XML resource and wires three entries
 * found by key. Tapping download_warn opens an informational dialog with one positive button.
 * cache_lyrics gets a toggle summary and SwitchSettings as its change listener. lfm_auth shows the
 * stored username as its summary when LastFmSettings reports a login, and opens a login dialog
 * when tapped. Each key must exist: a missing one throws NullPointerException and the entries
 * after it are not wired.
 */
package ua.solmemex.vkxreborn.fragments.preferences.categories;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.smaato.soma.R;

import java.util.concurrent.atomic.AtomicBoolean;

import ua.solmemex.vkx.VKXApplication;
import ua.solmemex.vkxreborn.fragments.preferences.base.VKXPreferencesFragment;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ButtonListener;
import unnamed.DialogBuilder;
import unnamed.DialogButton;
import unnamed.DialogClickListener;
import unnamed.DialogParams;
import unnamed.LastFmSettings;
import unnamed.SwitchSettings;
import unnamed.TextChangeWatcher;
import unnamed.ToggleSummaryProvider;
import unnamed.ToggleType;

public final class IntegrationsPreferencesFragment extends VKXPreferencesFragment {
   /**
    * Handler bound to the main looper, for posting work to the UI thread.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final String title = VKXApplication.Companion.getResString(2131755450);

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      this.setPreferencesFromResource(2131951618, rootKey);
      Preference warning = this.findPreference("download_warn");
      if (warning == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         warning.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
               Context context = IntegrationsPreferencesFragment.this.getContext();
               if (context == null) {
                  Intrinsics.throwNpe();
                  throw null;
               } else {
                  DialogBuilder builder = new DialogBuilder(context, 2131821240);
                  builder.setTitle(2131755294);
                  builder.setMessage(2131755295);
                  DialogButton positive = DialogButton.POSITIVE;
                  // The text and type of the positive button go straight into builder.params
                  // before apply() is called.
                  DialogParams params = builder.params;
                  params.positiveButtonText = "ОК";
                  params.positiveButtonType = positive;
                  builder.apply();
                  return true;
               }
            }
         });
         Preference lyricsPreference = this.findPreference("cache_lyrics");
         if (lyricsPreference == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            // The cast relies on the XML declaring cache_lyrics as a SwitchPreference; any other
            // type throws ClassCastException.
            SwitchPreference lyricsSwitch = (SwitchPreference) lyricsPreference;
            ToggleSummaryProvider summaryProvider = ToggleSummaryProvider.INSTANCE;
            lyricsSwitch.setSummaryProvider(ToggleSummaryProvider.getSummary(ToggleType.CACHE_GENIUS_LYRICS));
            lyricsSwitch.setOnPreferenceChangeListener(SwitchSettings.INSTANCE);
            Preference lastFmPreference = this.findPreference("lfm_auth");
            if (lastFmPreference == null) {
               Intrinsics.throwNpe();
               throw null;
            } else {
               // The summary is filled in only when logged in; otherwise the XML's own summary
               // stays.
               if (LastFmSettings.INSTANCE.isLoggedIn()) {
                  lastFmPreference.setSummary(VKXApplication.Companion.getAppContext().getString(2131755296, LastFmSettings.INSTANCE.getUsername()));
               }

               lastFmPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                  @Override
                  public final boolean onPreferenceClick(Preference preference) {
                     // A new dialog view is inflated on each tap, so text typed into an earlier
                     // dialog is not carried over.
                     View view = LayoutInflater.from(IntegrationsPreferencesFragment.this.requireContext()).inflate(2131492900, null);
                     EditText usernameField = (EditText) view.findViewById(R.id.title);
                     // The username is prefilled when logged in; the password field always starts
                     // empty.
                     if (LastFmSettings.INSTANCE.isLoggedIn()) {
                        usernameField.setText(LastFmSettings.INSTANCE.getUsername());
                     }

                     EditText passwordField = (EditText) view.findViewById(2131296920);
                     usernameField.setHint(2131755491);
                     passwordField.setHint(2131755490);
                     passwordField.setInputType(129);
                     // passwordEdited starts false and is shared by the text watcher and the
                     // positive-button listener, so both see the same flag, and only for this
                     // dialog.
                     AtomicBoolean passwordEdited = new AtomicBoolean(false);
                     passwordField.addTextChangedListener(new TextChangeWatcher(passwordEdited));
                     DialogBuilder builder = new DialogBuilder(IntegrationsPreferencesFragment.this.requireContext(), 2131821240);
                     DialogParams params = builder.params;
                     params.view = view;
                     params.padding = 0;
                     params.cancelable = false;
                     builder.setTitle(2131755566);
                     builder.setMessage(2131755567);
                     // The positive listener receives the click listener itself, the edit flag and
                     // both fields, so it has everything the dialog collected.
                     builder.setPositiveButton(2131755566, new DialogClickListener(this, passwordEdited, usernameField, passwordField));
                     builder.setNegativeButton(2131755131, null);
                     builder.setNeutralButton(2131755305, new ButtonListener(4, this));
                     builder.create().show();
                     return true;
                  }
               });
            }
         }
      }
   }

   @Override
   public String getToolbarTitle() {
      return this.title;
   }

   @Override
   public void onFirstShow() {
      super.onFirstShow();
   }

   @Override
   public void onStop() {
      super.onStop();
   }
}
