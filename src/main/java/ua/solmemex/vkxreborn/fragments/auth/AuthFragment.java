/*
 * A login screen that checks the typed username and password, sends a direct auth request at high
 * priority, and answers its errors with dialogs. Captcha, two-factor validation and
 * client-rejection errors each get their own dialog. The two-factor sheet reports the entered code
 * back through onTwoFactorCodeEntered, which calls authorize again with that code. The progress
 * overlay is shown and hidden by posting messages to uiHandler, which onCreate replaces with a
 * main-looper handler, so callers on any thread can toggle it. Views are fetched through a lazily
 * built id-to-view cache that onDestroyView clears. A long press on the login button opens a
 * dialog for signing in with a raw access_token instead.
 */
package ua.solmemex.vkxreborn.fragments.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import ua.solmemex.vkapi2.objects.auth.DirectAuthResponse;
import ua.solmemex.vkx.R;
import ua.solmemex.vkx.utils.thirdparty.DelayedProgressDialog;
import ua.solmemex.vkxreborn.dialogs.auth.Modern2FABottomSheet;

import kotlin.jvm.internal.Intrinsics;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.ApiRequest;
import androidx.fragment.app.FragmentActivity;
import unnamed.AuthRequestParams;
import unnamed.AuthSuccessCallback;
import kotlin.jvm.functions.Function1;
import unnamed.CallbackAdapter;
import unnamed.CaptchaSubmitCallback;
import unnamed.ClickAdapter;
import unnamed.DelayedDismissRunnable;
import unnamed.DialogButtonAdapter;
import unnamed.DirectAuthRequest;
import unnamed.FragmentCallbacks;
import kotlin.jvm.internal.Lambda;
import unnamed.LoginCallback;
import unnamed.OAuthException;
import unnamed.Strings;
import unnamed.RequestPriority;
import unnamed.ThreadScheduler;
import kotlin.text.StringsKt;
import unnamed.ApiSession;
import unnamed.UserInfoRequest;
import kotlin.Unit;

public final class AuthFragment extends Fragment implements FragmentCallbacks, Modern2FABottomSheet.Listener {
    /**
     * Keys are boxed Integer view ids; the map is created on first use in findViewCached.
     */
    public HashMap viewsById;
    /**
     * Created on the constructing thread's looper; onCreate swaps in a main-looper handler that
     * actually handles the show and hide messages.
     */
    public Handler uiHandler = new Handler();
    /**
     * One dialog instance, reused for every show and hide cycle.
     */
    public DelayedProgressDialog progressDialog = new DelayedProgressDialog();


    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageReselected(int position) {
    }

    /**
     * Callback from the two-factor sheet: the same login is sent again with the code, and the
     * captcha values are left null.
     */
    @Override
    public void onTwoFactorCodeEntered(String authUsername, String authPwd, String code) {
        runAuthorization(this, authUsername, authPwd, null, null, code);
    }

    public static final void setLoading(AuthFragment fragment, boolean show) {
        fragment.showProgress(show);
    }

    /**
     * Only the captcha key and the code are forwarded; onTwoFactorCodeEntered passes null for the
     * key.
     */
    public static final void runAuthorization(AuthFragment fragment, String login, String password,
                                              String captchaId, String captchaKey, String code) {
        // The captcha id is not passed on
        fragment.authorize(login, password, null, captchaKey, code);
    }

    public static final void showTwoFactorSheet(AuthFragment fragment, String login, String password,
                                                String phoneMask, String validationType, String validationSid) {
        if (fragment == null) {
            throw null;
        }
        // The sheet receives the credentials so that it can hand them back together with the code
        // through onTwoFactorCodeEntered.
        Modern2FABottomSheet sheet = new Modern2FABottomSheet();
        sheet.listener = fragment;
        sheet.username = login;
        sheet.password = password;
        sheet.phoneNumber = phoneMask;
        sheet.mode = validationType;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Throws a NullPointerException if the fragment is no longer attached to an activity.
        sheet.show(activity.getSupportFragmentManager(), sheet.getTag());
    }

    public static void authorizeWithDefaults(AuthFragment fragment, String login, String password,
                                             String captchaId, String captchaKey, String code, int mask) {
        // With the 24 passed by onLoginClicked, mask & 8 gives 8 and mask & 0x10 gives 16.
        int captchaKeyMask = mask & 8;
        int codeMask = mask & 0x10;
        // Forwards login, password and captchaId; captchaKey and code are sent as null.
        fragment.authorize(login, password, captchaId, null, null);
    }

    /**
     * Sends the auth request at high priority. Both handlers run on the main
     * thread. A success is followed by a user info request with the new token.
     */
    public final void authorize(final String login,
                                final String password,
                                String captchaId,
                                String captchaKey,
                                String code) {
        // Shared by both handlers; the captcha dialog passes it to CaptchaSubmitCallback together
        // with the original error.
        final AuthRequestParams params = new AuthRequestParams(login, password, captchaId, captchaKey, code);
        // Handles the failure path. For an OAuthException, the error type selects a dedicated
        // dialog where one exists. Unmatched types and every other throwable fall through to a
        // generic alert.
        final class ErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
            @Override
            public Unit invoke(Throwable it) {
                String alertMessage;
                if (it instanceof OAuthException) {
                    OAuthException exception = (OAuthException) it;

                    String errorType;
                    // A case is picked by the string's hash, then confirmed with equals. A
                    // different string with a colliding hash breaks out to the generic alert. A
                    // null errorType would throw here.
                    switch (exception.errorType.hashCode()) {
                        case -632018157:
                            errorType = exception.errorType;
                            if (errorType.equals("invalid_client")) {
                                // The progress overlay is hidden before the dialog that shows the
                                // server's reason; a missing reason gives an empty message.
                                AuthFragment.setLoading(AuthFragment.this, false);
                                FragmentActivity host = AuthFragment.this.getActivity();
                                if (host == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }

                                DialogBuilder reasonAlert = new DialogBuilder(host, R.style.DialogTheme);
                                reasonAlert.setTitle(R.string.auth_error_title);
                                String reason = exception.extras.getString("reason", "");
                                DialogParams reasonParams = reasonAlert.params;
                                reasonParams.message = reason;
                                reasonParams.positiveButtonText = "\u041e\u041a";
                                reasonParams.positiveButtonListener = null;
                                reasonAlert.show();
                                return Unit.INSTANCE;
                            }
                            break;
                        case 96713681:
                            errorType = exception.errorType;
                            // Unlike the generic path, the progress overlay is not hidden here, so
                            // it stays up behind the captcha dialog.
                            if (errorType.equals("need_captcha")) {
                                View inputView = LayoutInflater.from(AuthFragment.this.getActivity()).inflate(R.layout.dialog_captcha, (ViewGroup) null);
                                EditText key = (EditText) inputView.findViewById(com.smaato.soma.R.id.title);
                                SimpleDraweeView captcha = (SimpleDraweeView) inputView.findViewById(R.id.captcha_image);
                                String captchaUrl;
                                // Behind the OAuth proxy the captcha image is loaded through the API proxy too
                                if (Intrinsics.areEqual(ApiSession.instance.oauthUrl(), "https://vk-oauth-proxy.example/")) {
                                    captchaUrl = Strings.builder("https://vk-api-proxy.example/_/")
                                            .append(StringsKt.removePrefix(exception.extras.getString("captcha_img", ""), "https://"))
                                            .toString();
                                } else {
                                    captchaUrl = exception.extras.getString("captcha_img", "");
                                }

                                captcha.setImageURI(captchaUrl);
                                DialogBuilder captchaAlert = new DialogBuilder(AuthFragment.this.getActivity(), R.style.DialogTheme);
                                DialogParams captchaParams = captchaAlert.params;
                                captchaParams.view = inputView;
                                captchaParams.viewLayoutResId = 0;
                                captchaParams.viewSpacingSpecified = false;
                                captchaParams.title = "CAPTCHA";
                                // The submit callback gets the typed key field, the original
                                // request params and the exception.
                                captchaAlert.setPositiveButton(R.string.captcha_send, new CaptchaSubmitCallback(AuthFragment.this, params, it, key));
                                captchaAlert.setNegativeButton(R.string.cancel, new DialogButtonAdapter(3, AuthFragment.this));
                                captchaAlert.create().show();
                                return Unit.INSTANCE;
                            }
                            break;
                        case 304348098:
                            errorType = exception.errorType;
                            // The progress overlay also stays up here. The login and password
                            // captured by authorize go to the sheet, and the code it collects
                            // re-enters through onTwoFactorCodeEntered.
                            if (errorType.equals("need_validation")) {
                                String phoneMask = exception.extras.getString("phone_mask", "");
                                String validationType = exception.extras.getString("validation_type", "");
                                String validationSid = exception.extras.getString("validation_sid", "");
                                AuthFragment.showTwoFactorSheet(AuthFragment.this, login, password, phoneMask, validationType, validationSid);
                                return Unit.INSTANCE;
                            }
                    }

                    // Any OAuth error not handled above ends here, with its type shown in a
                    // generic alert.
                    AuthFragment.setLoading(AuthFragment.this, false);
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append("VKOAuthException!\n");
                    messageBuilder.append("short msg: ");
                    messageBuilder.append(exception.errorType);
                    messageBuilder.append("\n");
                    alertMessage = messageBuilder.toString();
                } else {
                    AuthFragment.setLoading(AuthFragment.this, false);
                    // A non-OAuth failure shows its message and full stack trace in the alert.
                    alertMessage = "Unknown error happened. Details:\n" + it.getMessage() + "\n\nStack trace:\n"
                            + Log.getStackTraceString(it);
                }

                // If the fragment has detached before the error arrives, getActivity is null and a
                // NullPointerException is thrown.
                FragmentActivity activity = AuthFragment.this.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                DialogBuilder alert = new DialogBuilder(activity, R.style.DialogTheme);
                alert.setTitle(R.string.auth_error_title);
                DialogParams alertParams = alert.params;
                alertParams.message = alertMessage;
                alertParams.positiveButtonText = "\u041e\u041a";
                alertParams.positiveButtonListener = null;
                alert.show();
                return Unit.INSTANCE;
            }

            public ErrorHandler() {
                super(1);
            }
        }

        final ErrorHandler errorHandler = new ErrorHandler();
        // Handles a successful response. A response without an access token throws a
        // NullPointerException. Otherwise the token is used for a user info request, whose success
        // goes to AuthSuccessCallback with the whole auth response and whose failure goes to
        // CallbackAdapter with index 1.
        final class SuccessHandler extends Lambda<Unit> implements Function1<DirectAuthResponse, Unit> {
            @Override
            public Unit invoke(final DirectAuthResponse it) {
                String accessToken = it.accessToken;
                if (accessToken == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    (new UserInfoRequest(accessToken)).execute(new CallbackAdapter(1, AuthFragment.this), new AuthSuccessCallback(AuthFragment.this, it));
                    return Unit.INSTANCE;
                }
            }

            public SuccessHandler() {
                super(1);
            }
        }

        final SuccessHandler successHandler = new SuccessHandler();
        // observeOn(mainThread) makes both handlers run where they may touch views and show
        // dialogs; the request goes first with HIGH priority.
        ApiRequest.create(new DirectAuthRequest<>(params)).priority(RequestPriority.HIGH).observeOn(ThreadScheduler.mainThread()).subscribe(successHandler, errorHandler);
    }

    /**
     * Looks up the view once per id and caches it. Returns null without caching when the fragment
     * has no root view. A cached null counts as a miss, so it is looked up again next time.
     */
    public View findViewCached(int id) {
        if (this.viewsById == null) {
            this.viewsById = new HashMap();
        }

        View view = (View) this.viewsById.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewsById.put(id, view);
        }

        return view;
    }

    /**
     * Both field errors are cleared before validation so that messages from an earlier attempt
     * don't linger.
     */
    public static final void onLoginClicked(AuthFragment fragment) {
        TextInputLayout ui;
        boolean cancel;
        ui = (TextInputLayout) fragment.findViewCached(R.id.auth_root_username);
        ui.setError((CharSequence) null);

        ui = (TextInputLayout) fragment.findViewCached(R.id.auth_root_password);
        ui.setError((CharSequence) null);

        String username = String.valueOf((((AppCompatEditText) fragment.findViewCached(R.id.auth_username)).getText()));
        View focusView = null;
        cancel = false;

        String password = String.valueOf((((AppCompatEditText) fragment.findViewCached(R.id.auth_password)).getText()));

        // The password needs at least five characters: "abcd" (length 4) is rejected, while
        // "abcde" passes.
        if (TextUtils.isEmpty(password) || password.length() <= 4) {
            TextInputLayout passwordLayout = (TextInputLayout) fragment.findViewCached(R.id.auth_root_password);
            String passwordError = fragment.getString(R.string.parameters_invalid);
            passwordLayout.setError((CharSequence) passwordError);
            ui = (TextInputLayout) fragment.findViewCached(R.id.auth_root_password);
            focusView = (View) ui;
            cancel = true;
        }

        // The username is checked after the password, so when both are invalid the focus lands on
        // the username.
        if (TextUtils.isEmpty(username)) {
            TextInputLayout usernameLayout = (TextInputLayout) fragment.findViewCached(R.id.auth_root_username);
            String usernameError = fragment.getString(R.string.username_invalid);
            usernameLayout.setError((CharSequence) usernameError);
            ui = (TextInputLayout) fragment.findViewCached(R.id.auth_root_username);
            focusView = (View) ui;
            cancel = true;
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            // The overlay is requested before the request is sent; a generic error hides it again,
            // while the captcha and two-factor paths leave it up.
            fragment.showProgress(true);
            authorizeWithDefaults(fragment, username, password, null, null, null, 24);
        }
    }

    public final void showProgress(final boolean show) {
        // Message obj 1 means show and 2 means hide; the handler compares obj with these boxed
        // Integers.
        uiHandler.obtainMessage(0, Integer.valueOf((show) ? 1 : 2)).sendToTarget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy; clearing the cache makes the next
        // findViewCached call look them up in the new view.
        HashMap cache = this.viewsById;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Show request: the dialog is added to the activity's fragment manager under a
                // fixed tag, and a NullPointerException is thrown if the fragment has no activity.
                if (Intrinsics.areEqual((Object) msg.obj, (Object) 1)) {
                    AuthFragment fragment = AuthFragment.this;
                    DelayedProgressDialog dialog = fragment.progressDialog;
                    FragmentActivity activity = fragment.getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    dialog.show(activity.getSupportFragmentManager(), "VKXModernOverlay");
                } else if (Intrinsics.areEqual(msg.obj, 2)) {
                    // Keeps a shown dialog visible for a minimum time before it is dismissed
                    DelayedProgressDialog dialog = AuthFragment.this.progressDialog;
                    // A null dialog handler makes the hide request do nothing at all.
                    if (dialog.handler != null) {
                        // timeoutMillis holds the moment of this hide request; the pending
                        // callbacks on the dialog's handler are then cleared.
                        dialog.timeoutMillis = System.currentTimeMillis();
                        dialog.handler.removeCallbacksAndMessages(null);
                        if (dialog.isAdded()) {
                            if (dialog.progressBar != null) {
                                // Hide before startTime + 350 ms is delayed by 300 ms. For
                                // example, with a start at 1000 a hide at 1200 is below 1350 and
                                // waits 300 ms, while a hide at 1400 dismisses at once.
                                if (dialog.timeoutMillis < dialog.startTime + 50L + 300L) {
                                    new Handler().postDelayed(new DelayedDismissRunnable(dialog), 300L);
                                } else {
                                    dialog.dismiss();
                                }
                            } else {
                                // The dialog has started showing but has no progress view yet, so
                                // it is dismissed after 50 ms.
                                new Handler().postDelayed(new DelayedDismissRunnable(dialog), 50L);
                            }
                        } else {
                            // A dialog that was never added is dismissed directly.
                            dialog.dismiss();
                        }
                    }
                }

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The login button's short click goes through ClickAdapter with index 0 and the proxy
        // button's through index 1, while a long press opens the token dialog below.
        View view = inflater.inflate(R.layout.fragment_auth, container, false);

        ((MaterialButton) view.findViewById(R.id.login_main)).setOnClickListener(new ClickAdapter(0, this));
        ((MaterialButton) view.findViewById(R.id.login_main)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View ignored) {
                View inputView = LayoutInflater.from(AuthFragment.this.getActivity()).inflate(R.layout.dialog_two_fields, (ViewGroup) null);
                EditText key = (EditText) inputView.findViewById(com.smaato.soma.R.id.title);
                View reuse = inputView.findViewById(R.id.second_field);

                // 8 is View.GONE, so only the token field stays visible; if the layout has no
                // second_field, the resulting NullPointerException is caught and ignored.
                try {
                    reuse.setVisibility(8);
                } catch (NullPointerException expected) {
                }

                key.setHint((CharSequence) "access_token");
                DialogBuilder tokenAlert = new DialogBuilder(AuthFragment.this.getActivity(), R.style.DialogTheme);
                DialogParams tokenParams = tokenAlert.params;
                tokenParams.view = inputView;
                tokenParams.viewLayoutResId = 0;
                tokenParams.viewSpacingSpecified = false;
                tokenParams.title = (CharSequence) "Авторизация";
                tokenParams.message = (CharSequence) "Войдите в VK X, используя ваш access_token.\nОперация займет несколько секунд, вас должно автоматически перебросить на главный экран.";
                // The callback keeps the key field so that it can read the typed token when the
                // positive button is pressed.
                LoginCallback loginCallback = new LoginCallback(AuthFragment.this, key);
                tokenParams.positiveButtonText = (CharSequence) "Войти";
                tokenParams.positiveButtonListener = loginCallback;
                // Cancel has no listener attached.
                tokenAlert.setNegativeButton(R.string.cancel, null);
                tokenAlert.create().show();
                // Returning true consumes the long press, so the short-click login does not also
                // fire.
                return true;
            }
        });

        ((MaterialButton) view.findViewById(R.id.login_proxy)).setOnClickListener(new ClickAdapter(1, this));
        return view;
    }
}
