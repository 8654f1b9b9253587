/*
 * Runs a sign-in flow of several screens in one layout: a provider list, an email and password
 * form, a recovery choice, a six-cell code entry, a new-password step and a signed-in profile
 * view, each shown or hidden by visibility. The active screen is held in screen and earlier ones
 * in backStack. showScreen pushes onto the stack, handleBack pops it, and both are written by
 * onSaveInstanceState and read back at the end of onCreate. Network steps call setLoading(true)
 * and enqueue calls whose callbacks receive this activity, while Google and HMS sign-in come back
 * through onActivityResult. restoreProfile picks between the login screens and the profile by
 * whether a stored token is non-empty, and on exit handleBack hands the TIP value back to the
 * caller.
 */
package net.quavilin.auth;

import a9.ResendTicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import com.squareup.picasso.Picasso;

import app.ui.DispatchTask;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.support.MultiWrapper;

import net.quavilin.auth.api.AuthApi;
import net.quavilin.auth.model.AuthResponse;

import app.auth2.AuthScreen;
import app.auth2.AuthManager;
import app.auth2.AuthConfig;
import app.auth2.ActionClickListener;
import app.auth2.TaskCallbackListener;
import app.auth2.EditorActionListener;
import app.auth2.LayoutHeightListener;
import app.auth2.SheetStateListener;
import app.auth2.ErrorClearingWatcher;
import app.auth2.CenteredImageSpan;
import app.auth2.NoUnderlineUrlSpan;

import app.network2.AuthApiProvider;
import app.network2.AppMetricsUtil;

import app.auth.AuthStorage;

import bc.CompletionListener;

import k3.ApiCallback;

import app.ui.util.HuaweiCheck;

import app.auth3.CodeInputController;
import app.auth3.HuaweiAuthHelper;

import net.quavilin.your_territory.R;

public class AuthActivity extends AppCompatActivity {

    private static final String TAG = "SIT30Auth";

    public static final int DEFAULT_MODE = 0;

    /** Read by the back callback (DispatchTask kind 3). */
    public static int marker;

    public TextInputLayout emailPasswordLayout;
    public TextInputEditText emailInput;
    public TextInputEditText passwordInput;
    public Button emailLoginButton;
    public TextView forgotPasswordText;
    public LinearLayout loginHelpLayout;
    public TextView loginHelpText;
    public Button helpSendCodeButton;
    public TextView helpSetPasswordText;
    public TextView registerText;
    public LinearLayout recoverLayout;
    public ImageView recoverIcon;
    public TextView recoverText;
    public Button recoverSendCodeButton;
    public Button recoverSetPasswordButton;
    public LinearLayout codeLayout;
    public ImageView codeIcon;
    public TextView codeText;
    public CodeInputController codeInput;
    public AuthConfig config;
    public TextView codeErrorText;
    /**
     * Set to this in onCreate; showToast uses it as the Toast context.
     */
    public AuthActivity activity;
    public TextView codeResendText;
    public Button codeLoginButton;
    public FirebaseAuth firebaseAuth;
    public LinearLayout passwordScreen;
    public GoogleSignInClient googleClient;
    public TextInputLayout newPasswordLayout;
    public boolean googleAvailable;
    public TextInputEditText newPasswordInput;
    public boolean huaweiAvailable;
    public Button passwordSaveButton;
    public LinearLayout profileLayout;
    public TextView passwordSkipText;
    public ImageView avatarView;
    public TextView userNameText;
    public TextView userEmailText;
    public LinearLayout profileButtons;
    /**
     * Written to and read from the saved state, and cleared by onPasswordSaved before the password
     * screen closes.
     */
    public boolean passwordPending;
    public Button continueButton;
    /**
     * A SystemClock.elapsedRealtime timestamp in milliseconds. It starts at 0, which always lies
     * in the past, so updateResendTimer shows the clickable resend label until a deadline is set.
     */
    public long resendDeadline;
    public Button profileButton;
    public ImageButton copyLinkButton;
    public Button logoutButton;
    public ScrollView scrollView;
    public LinearLayout contentLayout;
    public LinearLayout loginLayout;
    public ImageView logoView;
    public TextView loginSubtitleText;
    public Button googleButton;
    public Button appleButton;
    public Button huaweiButton;
    public LinearLayout loginOrLayout;
    public TextView loginOrText;
    public Button emailLoginOpenButton;
    public TextView privacyText;
    public ProgressBar progressBar;
    public LinearLayout emailScreen;
    public ImageView emailLogoView;
    public TextView emailSubtitleText;
    public TextInputLayout emailLayout;
    /**
     * Taken from the TIP intent extra, with null replaced by an empty string, and put back into
     * the result Intent when handleBack finishes the activity.
     */
    public String tip = "";
    public AuthScreen screen = AuthScreen.MAIN;
    /**
     * Used as a stack: push and pop both work at the head, so the most recently left screen is
     * popped first.
     */
    public final ArrayDeque<AuthScreen> backStack = new ArrayDeque<>();
    /**
     * The address a code was sent to. When it is non-empty after recreation, onCreate rebuilds the
     * recover and code texts from it.
     */
    public String codeEmail = "";
    /**
     * Bound to the main looper so posted work can touch views. onDestroy clears everything queued
     * on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A Runnable tied to this activity. onCreate removes any queued copy from handler before
     * running it, so the countdown is never posted twice.
     */
    public final ResendTicker resendTicker = new ResendTicker(this, 28);


    /**
     * Pairs the enabled flag with opacity, 1.0 or 0.45, so a disabled button also looks dimmed.
     * setLoading uses it only for the two buttons whose state also depends on what has been typed.
     */
    public static void setButtonEnabled(Button button, boolean isEnabled) {
        button.setEnabled(isEnabled);
        button.setAlpha(isEnabled ? 1.0f : 0.45f);
    }

    /**
     * The password step is checked first: back from PASSWORD always goes through
     * closePasswordScreen, which clears the stack, so the stack is never popped there. An empty
     * stack ends the activity with RESULT_OK even when no sign-in happened.
     */
    public final void handleBack() {
        if (screen == AuthScreen.PASSWORD) {
            closePasswordScreen();
            return;
        }
        if (backStack.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("TIP", tip);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Passing false keeps the popped screen from being pushed again, which would loop back and
        // forth between two screens.
        showScreen(backStack.pop(), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The config is read before super.onCreate because setTheme has to run before the views
        // are inflated. A themeRes of 0 keeps the theme the activity was declared with.
        config = AuthConfig.current();
        if (config.themeRes != 0) {
            setTheme(config.themeRes);
        }
        super.onCreate(savedInstanceState);
        // Draws the window edge to edge. Inset handling for the toolbar is left to the listener
        // installed on the root view below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // From API 35 on, windows are edge to edge by default and the status bar colour call no
        // longer takes effect, so it is made only on older versions.
        if (Build.VERSION.SDK_INT < 35) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.sit30_auth_activity);
        activity = this;

        tip = getIntent().getStringExtra("TIP");
        if (tip == null) {
            tip = "";
        }
        AuthManager.logDebug(TAG, "AuthActivity: id установки=" + AuthManager.resolveClient(this).installId() + ", TIP=" + tip);

        Toolbar toolbar = findViewById(R.id.sit30_auth_toolbar);
        // Installs the toolbar as the support action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getStringSafe(R.string.sit30_auth_title));
        }
        // The toolbar's navigation icon is handled by an ActionClickListener with kind 0.
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, 0));

        View root = findViewById(R.id.sit30_auth_root);
        if (root != null) {
            // The toolbar's top padding is read once at inflation time and passed to the listener
            // together with the toolbar.
            int toolbarPadTop = toolbar.getPaddingTop();
            SheetStateListener insetsListener = new SheetStateListener(toolbar, toolbarPadTop);
            ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        }

        profileLayout = findViewById(R.id.sit30_auth_layoutProfile);
        avatarView = findViewById(R.id.sit30_auth_ivAvatar);
        userNameText = findViewById(R.id.sit30_auth_tvUserName);
        userEmailText = findViewById(R.id.sit30_auth_tvUserEmail);
        profileButtons = findViewById(R.id.sit30_auth_layoutProfileButtons);
        continueButton = findViewById(R.id.sit30_auth_btnContinue);
        profileButton = findViewById(R.id.sit30_auth_btnProfile);
        copyLinkButton = findViewById(R.id.sit30_auth_btnCopyProfileLink);
        logoutButton = findViewById(R.id.sit30_auth_btnLogout);

        scrollView = findViewById(R.id.sit30_auth_scroll);
        contentLayout = findViewById(R.id.sit30_auth_content);
        loginLayout = findViewById(R.id.sit30_auth_layoutLogin);
        logoView = findViewById(R.id.sit30_auth_ivLogo);
        loginSubtitleText = findViewById(R.id.sit30_auth_tvLoginSubtitle);
        googleButton = findViewById(R.id.sit30_auth_btnGoogle);
        appleButton = findViewById(R.id.sit30_auth_btnApple);
        huaweiButton = findViewById(R.id.sit30_auth_btnHuawei);
        loginOrLayout = findViewById(R.id.sit30_auth_layoutOr);
        loginOrText = findViewById(R.id.sit30_auth_tvLoginOr);
        emailLoginOpenButton = findViewById(R.id.sit30_auth_btnLoginEmail);
        privacyText = findViewById(R.id.sit30_auth_tvPrivacyPolicy);
        progressBar = findViewById(R.id.sit30_auth_progressBar);

        emailScreen = findViewById(R.id.sit30_auth_screenEmail);
        emailLogoView = findViewById(R.id.sit30_auth_ivEmailLogo);
        emailSubtitleText = findViewById(R.id.sit30_auth_tvEmailSubtitle);
        emailLayout = findViewById(R.id.sit30_auth_tilEmail);
        emailPasswordLayout = findViewById(R.id.sit30_auth_tilPassword);
        emailInput = findViewById(R.id.sit30_auth_etEmail);
        passwordInput = findViewById(R.id.sit30_auth_etPassword);
        emailLoginButton = findViewById(R.id.sit30_auth_btnEmailLogin);
        forgotPasswordText = findViewById(R.id.sit30_auth_tvForgotPassword);
        loginHelpLayout = findViewById(R.id.sit30_auth_layoutLoginHelp);
        loginHelpText = findViewById(R.id.sit30_auth_tvLoginHelp);
        helpSendCodeButton = findViewById(R.id.sit30_auth_btnHelpSendCode);
        helpSetPasswordText = findViewById(R.id.sit30_auth_tvHelpSetPassword);
        registerText = findViewById(R.id.sit30_auth_tvRegister);

        recoverLayout = findViewById(R.id.sit30_auth_screenRecover);
        recoverIcon = findViewById(R.id.sit30_auth_ivRecoverIcon);
        recoverText = findViewById(R.id.sit30_auth_tvRecoverText);
        recoverSendCodeButton = findViewById(R.id.sit30_auth_btnRecoverSendCode);
        recoverSetPasswordButton = findViewById(R.id.sit30_auth_btnRecoverSetPassword);

        codeLayout = findViewById(R.id.sit30_auth_screenCode);
        codeIcon = findViewById(R.id.sit30_auth_ivCodeIcon);
        codeText = findViewById(R.id.sit30_auth_tvCodeText);
        codeErrorText = findViewById(R.id.sit30_auth_tvCodeError);
        codeResendText = findViewById(R.id.sit30_auth_tvCodeResend);
        codeLoginButton = findViewById(R.id.sit30_auth_btnCodeLogin);

        passwordScreen = findViewById(R.id.sit30_auth_screenPassword);
        newPasswordLayout = findViewById(R.id.sit30_auth_tilNewPassword);
        newPasswordInput = findViewById(R.id.sit30_auth_etNewPassword);
        passwordSaveButton = findViewById(R.id.sit30_auth_btnPasswordSave);
        passwordSkipText = findViewById(R.id.sit30_auth_tvPasswordSkip);

        // The hidden code EditText and the six display cells go to the controller. Six is the
        // length setLoading requires before the code login button is enabled. A configured accent
        // of 0 falls back to the module's accent colour resource.
        codeInput = new CodeInputController(
                findViewById(R.id.sit30_auth_etCode),
                new TextView[]{
                        findViewById(R.id.sit30_auth_codeCell1), findViewById(R.id.sit30_auth_codeCell2),
                        findViewById(R.id.sit30_auth_codeCell3), findViewById(R.id.sit30_auth_codeCell4),
                        findViewById(R.id.sit30_auth_codeCell5), findViewById(R.id.sit30_auth_codeCell6)
                },
                config.accentColor != 0 ? config.accentColor : getColor(R.color.sit30_auth_accent),
                getColor(R.color.sit30_auth_error), new TaskCallbackListener(this, 0)
        );

        // An accentColor of 0 means none was configured. In that case every tint below is skipped
        // and the layout's own colours stay.
        if (config.accentColor != 0) {
            ColorStateList tint = ColorStateList.valueOf(config.accentColor);
            emailLoginButton.setBackgroundTintList(tint);
            emailLoginOpenButton.setBackgroundTintList(tint);
            helpSendCodeButton.setBackgroundTintList(tint);
            recoverSendCodeButton.setBackgroundTintList(tint);
            codeLoginButton.setBackgroundTintList(tint);
            passwordSaveButton.setBackgroundTintList(tint);
            continueButton.setBackgroundTintList(tint);
            profileButton.setBackgroundTintList(tint);
            profileButton.setTextColor(config.accentColor);
            copyLinkButton.setBackgroundTintList(tint);
            copyLinkButton.setImageTintList(tint);
            progressBar.setIndeterminateTintList(tint);
            emailLayout.setBoxStrokeColor(config.accentColor);
            emailLayout.setHintTextColor(tint);
            emailPasswordLayout.setBoxStrokeColor(config.accentColor);
            emailPasswordLayout.setHintTextColor(tint);
            newPasswordLayout.setBoxStrokeColor(config.accentColor);
            newPasswordLayout.setHintTextColor(tint);
            passwordSkipText.setTextColor(config.accentColor);
            forgotPasswordText.setTextColor(config.accentColor);
            helpSetPasswordText.setTextColor(config.accentColor);
            registerText.setTextColor(config.accentColor);
            privacyText.setLinkTextColor(config.accentColor);
            recoverSetPasswordButton.setBackgroundTintList(tint);
            recoverSetPasswordButton.setTextColor(config.accentColor);
            recoverIcon.setImageTintList(tint);
            codeIcon.setImageTintList(tint);
        }

        // Only null falls back to the device locale here, so an empty config language gets the
        // second logo. For example "kk" or "uk" picks the first drawable and "de" picks the other.
        String code = config.language();
        if (code == null) {
            code = getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        int baseLogo;
        if ("ru".equals(code) || "be".equals(code) || "uk".equals(code) || "kk".equals(code)) {
            baseLogo = R.drawable.sit30_auth_logo_ru;
        } else {
            baseLogo = R.drawable.sit30_auth_logo_en;
        }
        // One Drawable instance is shared by the main logo and the email-screen logo.
        Drawable logoDrawable = getDrawable(baseLogo);
        logoView.setImageDrawable(logoDrawable);
        logoView.setVisibility(View.VISIBLE);
        emailLogoView.setImageDrawable(logoDrawable);

        profileButton.setText(getStringSafe(R.string.sit30_auth_my_profile));
        continueButton.setText(getStringSafe(R.string.sit30_auth_continue));
        logoutButton.setText(getStringSafe(R.string.sit30_auth_login_logout));
        ((TextView) findViewById(R.id.sit30_auth_tvSignedIn)).setText(getStringSafe(R.string.sit30_auth_profile_signed_in));
        ((TextView) findViewById(R.id.sit30_auth_tvFeatures)).setText(getStringSafe(R.string.sit30_auth_profile_features));
        loginSubtitleText.setText(getStringSafe(R.string.sit30_auth_login_subtitle));
        emailSubtitleText.setText(getStringSafe(R.string.sit30_auth_login_subtitle));

        // Each provider label gets its icon prepended as an image span through iconText.
        CharSequence googleLabel = iconText(R.drawable.sit30_auth_ic_googleg_color_24dp, getStringSafe(R.string.sit30_auth_login_with_google));
        googleButton.setText(googleLabel);
        CharSequence appleLabel = iconText(R.drawable.sit30_auth_ic_apple_white_24dp, getStringSafe(R.string.sit30_auth_login_with_apple));
        appleButton.setText(appleLabel);
        CharSequence huaweiLabel = iconText(R.drawable.sit30_auth_ic_huawei_logo, getStringSafe(R.string.sit30_auth_login_with_huawei));
        huaweiButton.setText(huaweiLabel);

        loginOrText.setText(getStringSafe(R.string.sit30_auth_login_or));
        emailLayout.setHint(getStringSafe(R.string.sit30_auth_login_email_hint));
        emailPasswordLayout.setHint(getStringSafe(R.string.sit30_auth_login_password_hint));
        emailLoginButton.setText(getStringSafe(R.string.sit30_auth_login_button));
        forgotPasswordText.setText(getStringSafe(R.string.sit30_auth_login_forgot_password));
        emailLoginOpenButton.setText(getStringSafe(R.string.sit30_auth_login_with_email));
        helpSendCodeButton.setText(getStringSafe(R.string.sit30_auth_login_send_code));
        helpSetPasswordText.setText(getStringSafe(R.string.sit30_auth_recover_set_password));
        registerText.setText(getStringSafe(R.string.sit30_auth_login_register_link));
        ((TextView) findViewById(R.id.sit30_auth_tvRecoverHead)).setText(getStringSafe(R.string.sit30_auth_recover_head));
        ((TextView) findViewById(R.id.sit30_auth_tvRecoverOr)).setText(getStringSafe(R.string.sit30_auth_login_or));
        ((TextView) findViewById(R.id.sit30_auth_tvRecoverSetPasswordHint)).setText(getStringSafe(R.string.sit30_auth_recover_set_password_hint));
        recoverSendCodeButton.setText(getStringSafe(R.string.sit30_auth_recover_send_code));
        recoverSetPasswordButton.setText(getStringSafe(R.string.sit30_auth_recover_set_password));
        ((TextView) findViewById(R.id.sit30_auth_tvCodeHead)).setText(getStringSafe(R.string.sit30_auth_code_head));
        codeLoginButton.setText(getStringSafe(R.string.sit30_auth_login_button));
        ((TextView) findViewById(R.id.sit30_auth_tvPasswordHead)).setText(getStringSafe(R.string.sit30_auth_password_head));
        ((TextView) findViewById(R.id.sit30_auth_tvPasswordText)).setText(getStringSafe(R.string.sit30_auth_password_text));
        newPasswordLayout.setHint(getStringSafe(R.string.sit30_auth_login_password_hint));
        newPasswordLayout.setHelperText(getStringSafe(R.string.sit30_auth_password_rule));
        passwordSaveButton.setText(getStringSafe(R.string.sit30_auth_password_save));
        passwordSkipText.setText(getStringSafe(R.string.sit30_auth_password_skip));

        // Unlike the logo choice, an empty or null language becomes "en" rather than the device
        // locale. This value goes into both document links as the lang parameter.
        String siteLang = config.language();
        if (siteLang == null || siteLang.isEmpty()) {
            siteLang = "en";
        }
        String termsUrl = buildPrivacyUrl("tnc", siteLang);
        String policyUrl = buildPrivacyUrl("policy", siteLang);

        // The two links are built as HTML anchors around localized labels and then parsed into
        // spans.
        String template = getStringSafe(R.string.sit30_auth_by_continuing_you_agree_to) + " <a href=\"" + termsUrl
                + "\">" + getStringSafe(R.string.sit30_auth_terms_of_use_) + "</a>, <a href=\"" + policyUrl
                + "\">" + getStringSafe(R.string.sit30_auth_privacy_policy_) + "</a>";
        Spanned spanned = Html.fromHtml(template);
        SpannableStringBuilder links = new SpannableStringBuilder(spanned);
        // Swaps the default link spans for the module's own link style.
        for (URLSpan span : links.getSpans(0, links.length(), URLSpan.class)) {
            // Start and end are read before removeSpan because a removed span no longer has a
            // position in the builder.
            int spanStart = links.getSpanStart(span);
            int spanEnd = links.getSpanEnd(span);
            links.removeSpan(span);
            String url = span.getURL();
            links.setSpan(new NoUnderlineUrlSpan(url), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        privacyText.setText(links);
        // Without LinkMovementMethod the URL spans would be drawn but would not respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        // Each input gets its own watcher kind: 0 for email, 1 for password and 2 for new
        // password. The two password fields also get editor-action listeners, kinds 0 and 1.
        emailInput.addTextChangedListener(new ErrorClearingWatcher(this, 0));
        passwordInput.addTextChangedListener(new ErrorClearingWatcher(this, 1));
        passwordInput.setOnEditorActionListener(new EditorActionListener(this, 0));
        newPasswordInput.addTextChangedListener(new ErrorClearingWatcher(this, 2));
        newPasswordInput.setOnEditorActionListener(new EditorActionListener(this, 1));
        // Both login buttons start disabled. setLoading later re-enables them only when
        // isEmailFormFilled is true or the code has six characters.
        setButtonEnabled(emailLoginButton, false);
        setButtonEnabled(codeLoginButton, false);

        // With resendDeadline still 0, this call shows the clickable resend label at startup.
        updateResendTimer();

        final View loginLayout_ref = loginLayout;
        View loginSpacerTop = findViewById(R.id.sit30_auth_loginSpacerTop);
        final View contentCheckHeight = findViewById(R.id.sit30_auth_layoutLoginBody);

        // The login and email screens each get a LayoutHeightListener with their top spacer, the
        // screen itself, the body to measure and the header spacer.
        loginLayout_ref.addOnLayoutChangeListener(new LayoutHeightListener(this,
                loginSpacerTop, loginLayout_ref, contentCheckHeight,
                findViewById(R.id.sit30_auth_loginSpacerHeader)));
        final View emailLayout_ref = emailScreen;
        View emailSpacerTop = findViewById(R.id.sit30_auth_emailSpacerTop);
        final View emailCheckHeight = findViewById(R.id.sit30_auth_screenEmailBody);
        View emailSpacerHeader = findViewById(R.id.sit30_auth_emailSpacerHeader);

        emailLayout_ref.addOnLayoutChangeListener(new LayoutHeightListener(this,
                emailSpacerTop, emailLayout_ref, emailCheckHeight, emailSpacerHeader));
        // Apple and email-login visibility come straight from config. The "or" divider follows the
        // email button so it never shows on its own.
        appleButton.setVisibility(config.showApple ? View.VISIBLE : View.GONE);
        boolean opener = config.showEmailLogin;
        emailLoginOpenButton.setVisibility(opener ? View.VISIBLE : View.GONE);
        loginOrLayout.setVisibility(opener ? View.VISIBLE : View.GONE);

        // getInstance can throw when Firebase is not set up in the app, and catching Throwable
        // also covers missing classes. A null firebaseAuth then turns off the Google path below.
        try {
            firebaseAuth = FirebaseAuth.getInstance();
        } catch (Throwable t) {
            AuthManager.logDebug(TAG, "Firebase недоступен: " + t.getMessage());
            firebaseAuth = null;
        }
        googleAvailable = false;
        // Google sign-in needs all four conditions: the feature enabled, a non-empty client id,
        // Firebase present and, checked next, Play Services reporting a result of 0 (success).
        if (config.googleEnabled && config.googleClientId != null && !config.googleClientId.isEmpty() && firebaseAuth != null) {
            try {
                googleAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0;
            } catch (Throwable t) {
                AuthManager.logDebug(TAG, "Google Play Services недоступны: " + t.getMessage());
            }
            if (!googleAvailable) {
                AuthManager.logDebug(TAG, "Сервисов Google на устройстве нет - кнопка входа Google скрыта");
            }
            googleButton.setVisibility(googleAvailable ? View.VISIBLE : View.GONE);

            // googleClient is created only in this branch, so it stays null whenever the Google
            // button is hidden.
            if (googleAvailable) {
                // Default sign-in options extended with an ID token request for the configured client id.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(config.googleClientId).requestEmail().build();
                googleClient = GoogleSignIn.getClient(this, gso);
            }
        } else {
            // Only logs when Firebase is the sole missing piece. A disabled feature or an empty
            // client id hides the button silently.
            if (config.googleEnabled && config.googleClientId != null && !config.googleClientId.isEmpty()
                    && firebaseAuth == null) {
                AuthManager.logWarning("Вход Google выключен: приложение не подключило Firebase (google-services.json и firebase-auth). Кнопка скрыта");
            }
            googleButton.setVisibility(View.GONE);
        }

        // The checks run in order: config flag, HMS libraries present, AppGallery configuration,
        // then availability on the device. huaweiAvailable becomes true only when the last check
        // passes, and each earlier failure hides the button.
        huaweiAvailable = false;
        if (!config.huaweiEnabled) {
            huaweiButton.setVisibility(View.GONE);
        } else if (!HuaweiCheck.isHmsLibraryPresent()) {
            AuthManager.logWarning("Вход Huawei выключен: приложение не подключило библиотеки HMS " +
                    "(com.huawei.hms:base, com.huawei.hms:hwid) - см. README модуля, " +
                    "раздел 14. Кнопка скрыта");
            huaweiButton.setVisibility(View.GONE);
        } else if (!HuaweiCheck.isAppGalleryConfigured(this)) {
            AuthManager.logWarning("Вход Huawei выключен: у приложения нет настройки AppGallery Connect" +
                    " - нет файла agconnect-services.json с плагином com.huawei.agconnect либо мета-данной" +
                    " com.huawei.hms.client.appid в манифесте. Без неё Account Kit не знает app_id" +
                    " и вход не пройдёт. Кнопка скрыта");
            huaweiButton.setVisibility(View.GONE);
        } else {
            huaweiAvailable = HuaweiAuthHelper.isHmsAvailable(this);
            if (!huaweiAvailable) {
                AuthManager.logDebug(TAG, "Сервисов Huawei на устройстве нет - кнопка входа Huawei скрыта");
            }
            huaweiButton.setVisibility(huaweiAvailable ? View.VISIBLE : View.GONE);
        }

        // Each control gets an ActionClickListener with its own kind number, which selects the
        // action run on click, so reusing a number would make two controls do the same thing.
        googleButton.setOnClickListener(new ActionClickListener(this, 13));
        appleButton.setOnClickListener(new ActionClickListener(this, 4));
        huaweiButton.setOnClickListener(new ActionClickListener(this, 5));
        emailLoginButton.setOnClickListener(new ActionClickListener(this, 6));
        emailLoginOpenButton.setOnClickListener(new ActionClickListener(this, 7));
        forgotPasswordText.setOnClickListener(new ActionClickListener(this, 8));
        helpSendCodeButton.setOnClickListener(new ActionClickListener(this, 9));
        helpSetPasswordText.setOnClickListener(new ActionClickListener(this, 10));
        registerText.setOnClickListener(new ActionClickListener(this, 11));
        recoverSendCodeButton.setOnClickListener(new ActionClickListener(this, 12));
        recoverSetPasswordButton.setOnClickListener(new ActionClickListener(this, 14));
        passwordSaveButton.setOnClickListener(new ActionClickListener(this, 15));
        passwordSkipText.setOnClickListener(new ActionClickListener(this, 16));
        codeLoginButton.setOnClickListener(new ActionClickListener(this, 17));
        codeResendText.setOnClickListener(new ActionClickListener(this, 18));
        profileButton.setOnClickListener(new ActionClickListener(this, 19));
        copyLinkButton.setOnClickListener(new ActionClickListener(this, 1));
        continueButton.setOnClickListener(new ActionClickListener(this, 2));
        logoutButton.setOnClickListener(new ActionClickListener(this, 3));

        // Restores state only on recreation. A fresh start keeps screen at MAIN with an empty
        // stack.
        if (savedInstanceState != null) {
            try {
                // valueOf throws IllegalArgumentException for a name it does not know. The catch
                // then resets both the screen and the stack so that no half-restored stack
                // remains.
                screen = AuthScreen.valueOf(savedInstanceState.getString("sit30_auth_screen", AuthScreen.MAIN.name()));
                String[] backNames = savedInstanceState.getStringArray("sit30_auth_back_stack");
                if (backNames != null) {
                    // The saved array is in head-first order, so pushing from the last element
                    // back to the first rebuilds the same order. For example, ["EMAIL","MAIN"]
                    // pushes MAIN, then EMAIL, leaving EMAIL on top.
                    for (int i = backNames.length - 1; i >= 0; i--) {
                        backStack.push(AuthScreen.valueOf(backNames[i]));
                    }
                }
            } catch (IllegalArgumentException ignored) {
                screen = AuthScreen.MAIN;
                backStack.clear();
            }
            String savedEmail = savedInstanceState.getString("sit30_auth_code_email", "");
            codeEmail = savedEmail != null ? savedEmail : "";
            passwordPending = savedInstanceState.getBoolean("sit30_auth_set_password", false);
            // The recover and code texts are formatted with the address, so they are rebuilt only
            // when one was saved.
            if (!codeEmail.isEmpty()) {
                recoverText.setText(formatHighlighted(getStringSafe(R.string.sit30_auth_recover_text), codeEmail));
                codeText.setText(formatHighlighted(getStringSafe(R.string.sit30_auth_code_text), codeEmail));
            }
            long restMillis = savedInstanceState.getLong("sit30_auth_resend_left", 0L);
            if (restMillis > 0) {
                // The remaining time is rounded up to whole seconds. For example, 12,300 ms gives
                // (12,300 + 999) / 1000 = 13, so the new deadline is now plus 13,000 ms.
                int seconds = (int) ((restMillis + 999L) / 1000L);
                handler.removeCallbacks(resendTicker);
                resendDeadline = SystemClock.elapsedRealtime() + seconds * 1000L;
                resendTicker.run();
            }
        }

        // Runs after the restore so that the saved screen, not MAIN, is shown when no token is
        // stored.
        restoreProfile();

        // The back callback is tied to this activity's lifecycle, so the dispatcher drops it when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new DispatchTask(this, 3));
    }

    @Override
    public final void onDestroy() {
        // Passing null removes every queued callback and message, including the resend ticker, so
        // none of them runs against destroyed views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read by the restore block in onCreate under the same name.
        outState.putString("sit30_auth_screen", screen.name());
        // Iteration runs from head to tail, so index 0 holds the top of the stack. onCreate relies
        // on this order.
        String[] backNames = new String[backStack.size()];
        Iterator<AuthScreen> iterator = backStack.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            backNames[i] = iterator.next().name();
            i++;
        }
        outState.putStringArray("sit30_auth_back_stack", backNames);
        outState.putString("sit30_auth_code_email", codeEmail);
        // Stores the remaining milliseconds, clamped at 0, instead of the absolute deadline.
        // onCreate then rebuilds the deadline against the clock reading in force after recreation.
        outState.putLong("sit30_auth_resend_left", Math.max(0L, resendDeadline - SystemClock.elapsedRealtime()));
        outState.putBoolean("sit30_auth_set_password", passwordPending);
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by request code, so the code that starts each sign-in must use
        // these same numbers.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult(ApiException.class) throws ApiException when sign-in failed. Otherwise
                // the ID token is turned into a Firebase credential, and the result goes to
                // TaskCallbackListener kind 4.
                String idToken = task.getResult(ApiException.class).getIdToken();
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).addOnCompleteListener(
                        this, new TaskCallbackListener(this, 4));
            } catch (ApiException e) {
                AuthManager.logDebug(TAG, "Google: вход не удался, код " + e.getStatusCode());

                // Loading is turned off on every failure, but the toast is shown only when the
                // status code is not 12501.
                setLoading(false);
                // 12501: the user cancelled the sign-in.
                if (e.getStatusCode() != 12501) {
                    showAuthFailed();
                }
            }
        } else if (requestCode == 1002) {
            AuthManager.logDebug(TAG, "Huawei: экран входа вернул resultCode=" + resultCode
                    + ", данные " + (data == null ? "пустые" : "есть"));

            if (data != null) {
                // The returned Intent and a MultiWrapper of kind 28 go to the helper, which parses
                // the result.
                HuaweiAuthHelper.handleSignInResult(data, new MultiWrapper(this, 28));
            } else {
                AuthManager.logWarning("Huawei: экран входа закрылся без данных. Обычно так выглядит незавершённая настройка в AppGallery Connect: не совпадает отпечаток подписи (SHA-256) или для приложения не включён Account Kit");
                // When no data comes back, the spinner is cleared and the generic failure toast is
                // shown.
                setLoading(false);
                showAuthFailed();
            }
        }
    }


    @Override
    public final void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so the config may not exist yet. The override is
        // skipped in that case, and also when the language is null or empty.
        if (AuthConfig.instance != null) {
            String lang = AuthConfig.current().language();
            if (lang != null && !lang.isEmpty()) {
                try {
                    Configuration config = new Configuration(base.getResources().getConfiguration());
                    config.setLocale(new Locale(lang));
                    // Wrapping the base context in a configuration with the chosen locale makes
                    // getString return strings in that language for this activity.
                    base = base.createConfigurationContext(config);
                } catch (Exception e) {
                    AuthManager.logDebug(TAG, "Не удалось применить язык " + lang + ": " + e.getMessage());
                }
            }
        }
        super.attachBaseContext(base);
    }


    /**
     * A null user counts as a failed sign-in. Otherwise the email is stored under both "login" and
     * "LOGIN", and the display name under "name", with null values stored as empty strings.
     */
    public final void signInWithCredential(FirebaseUser user) {
        if (user == null) {
            setLoading(false);
            showAuthFailed();
            return;
        }
        AuthStorage storage = config.storage;
        String email = user.getEmail();
        storage.putValue("login", email != null ? email : "");
        String email2 = user.getEmail();
        storage.putValue("LOGIN", email2 != null ? email2 : "");
        String name = user.getDisplayName();
        storage.putValue("name", name != null ? name : "");

        CompletionListener onComplete = new CompletionListener(11, this, storage);
        // false asks for the cached ID token unless it has to be renewed. CompletionListener kind
        // 11 receives the token together with the storage.
        user.getIdToken(false).addOnCompleteListener(onComplete);
    }


    /**
     * Hiding the keyboard needs the focused view's window token, so nothing happens when no view
     * has focus.
     */
    public final void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Null or empty URLs are ignored. A failed start, for example when no app can handle the link,
     * is logged instead of crashing.
     */
    public final void openUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            AuthManager.logDebug(TAG, "Не удалось открыть ссылку: " + url);
        }
    }

    /**
     * Read from storage and passed to AppMetricsUtil.deviceParams for every request this class
     * makes.
     */
    public final String getPushId() {
        return config.storage.getValue("push_id");
    }

    /**
     * Puts the language in front of the site path. For example, path /app with language de becomes
     * /de/app. A URL whose first path segment is any two letters, such as /en/app, is returned
     * unchanged. A null or empty URL, or an empty language, is also returned as it is.
     */
    public final String getSiteUrlLocalized() {
        String url = config.siteUrl;
        String lang = config.language();
        if (lang == null || lang.isEmpty()) {
            lang = getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        if (lang == null) {
            lang = "";
        }
        if (url == null || url.isEmpty() || lang.isEmpty()) {
            return url;
        }
        try {
            Uri uri = Uri.parse(url);
            List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                String first = segments.get(0);
                if (first.length() == 2 && Character.isLetter(first.charAt(0)) && Character.isLetter(first.charAt(1))) {
                    return url;
                }
            }
            String path = uri.getPath() != null ? uri.getPath() : "";
            // A URL with no path gets "" from getPath, so only "/" plus the language is set as the
            // path.
            return uri.buildUpon().path("/" + lang + path).build().toString();
        } catch (Exception e) {
            AuthManager.logDebug(TAG, "Адрес сайта не разобран: " + url);
            return url;
        }
    }

    /**
     * On invalid input the error just set on emailLayout by validateEmail is also shown as a
     * toast. Otherwise the code is requested, and ApiCallback kind 12 carries the email and the
     * screen to open next.
     */
    public final void sendCode(String email, AuthScreen nextScreen) {
        if (!validateEmail(email)) {
            showToast(String.valueOf(emailLayout.getError()));
            return;
        }
        hideKeyboard();
        setLoading(true);
        AuthApi api = AuthApiProvider.get(this);
        api.requestCode(config.requestCodeUrl, email, AppMetricsUtil.deviceParams(this, config, getPushId()))
                .enqueue(new ApiCallback(this, email, nextScreen, 12));
    }

    /**
     * A thin wrapper over getString with no extra handling. All UI text in this class goes through
     * it.
     */
    public final String getStringSafe(int resId) {
        return getString(resId);
    }

    /**
     * The new password is not trimmed and must have at least 8 characters. For example, "abc 1234"
     * has 8 and passes. The request uses the token from AuthManager and ApiCallback kind 25.
     */
    public final void savePassword() {
        String password;
        if (newPasswordInput.getText() != null) {
            password = newPasswordInput.getText().toString();
        } else {
            password = "";
        }
        if (password.length() < 8) {
            newPasswordLayout.setError(getStringSafe(R.string.sit30_auth_password_error_short));
            return;
        }
        newPasswordLayout.setError(null);
        hideKeyboard();
        setLoading(true);
        AuthApiProvider.get(this).setPassword(config.setPasswordUrl, AuthManager.getToken(), password,
                AppMetricsUtil.deviceParams(this, config, getPushId())).enqueue(new ApiCallback(this, "setPassword", null, 25));
    }

    /**
     * noPassword true shows the "no password" error and hides the extra help line. false shows the
     * "wrong password" error plus the "can't recall" line. Both hide the forgot-password link and
     * show the help block, which showScreen(MAIN) and loginWithEmail hide again.
     */
    public final void showLoginHelp(boolean noPassword) {
        emailPasswordLayout.setError(noPassword ? getStringSafe(R.string.sit30_auth_login_error_no_password)
                : getStringSafe(R.string.sit30_auth_login_error_wrong_password));
        if (noPassword) {
            loginHelpText.setVisibility(View.GONE);
        } else {
            loginHelpText.setText(getStringSafe(R.string.sit30_auth_login_cant_recall));
            loginHelpText.setVisibility(View.VISIBLE);
        }
        forgotPasswordText.setVisibility(View.GONE);
        loginHelpLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Most buttons simply follow the loading flag. The two login buttons also need valid input:
     * with loading false and five code characters typed, codeLoginButton stays disabled.
     */
    public final void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        boolean enabled = !loading;
        googleButton.setEnabled(enabled);
        appleButton.setEnabled(enabled);
        huaweiButton.setEnabled(enabled);
        emailLoginOpenButton.setEnabled(enabled);
        helpSendCodeButton.setEnabled(enabled);
        recoverSendCodeButton.setEnabled(enabled);
        recoverSetPasswordButton.setEnabled(enabled);
        passwordSaveButton.setEnabled(enabled);
        setButtonEnabled(emailLoginButton, !loading && isEmailFormFilled());
        setButtonEnabled(codeLoginButton, !loading && codeInput.getCode().length() == 6);
    }

    /**
     * A screen is pushed only when asked and when it differs from the current one, so reopening
     * the current screen adds no duplicate. The profile layout is not touched here, and
     * restoreProfile hides it before calling this method.
     */
    public final void showScreen(AuthScreen target, boolean addToBackStack) {
        if (addToBackStack) {
            AuthScreen current = screen;
            if (target != current) {
                backStack.push(current);
            }
        }
        screen = target;
        hideKeyboard();
        loginLayout.setVisibility(target == AuthScreen.MAIN ? View.VISIBLE : View.GONE);
        emailScreen.setVisibility(target == AuthScreen.EMAIL ? View.VISIBLE : View.GONE);
        recoverLayout.setVisibility(target == AuthScreen.RECOVER ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(target == AuthScreen.CODE ? View.VISIBLE : View.GONE);
        passwordScreen.setVisibility(target == AuthScreen.PASSWORD ? View.VISIBLE : View.GONE);
        // MAIN and EMAIL are aligned to the top, while RECOVER, CODE and PASSWORD are centred.
        contentLayout.setGravity(target != AuthScreen.RECOVER && target != AuthScreen.CODE && target != AuthScreen.PASSWORD
                ? Gravity.TOP | Gravity.CENTER_HORIZONTAL : Gravity.CENTER);
        updateTitle();
        // The keyboard was hidden above, so each branch decides focus again: MAIN resets the help
        // block, EMAIL focuses the field only when it is empty, CODE opens the keyboard and
        // PASSWORD focuses the new-password field.
        if (target == AuthScreen.MAIN) {
            loginHelpLayout.setVisibility(View.GONE);
            forgotPasswordText.setVisibility(View.VISIBLE);
            return;
        }
        if (target == AuthScreen.EMAIL && TextUtils.isEmpty(emailInput.getText())) {
            emailInput.requestFocus();
            return;
        }
        if (target == AuthScreen.CODE) {
            codeInput.showKeyboard();
            return;
        }
        if (target == AuthScreen.PASSWORD) {
            newPasswordInput.requestFocus();
        }
    }

    /**
     * The password is trimmed before it is checked. For example, " abc12 " becomes "abc12", whose
     * 5 characters give the short-password error. The checks run in order: email, empty password,
     * then fewer than 6 characters, and each one stops at the first error.
     */
    public final void loginWithEmail() {
        hideKeyboard();
        String email = getEmail();
        String password;
        if (passwordInput.getText() != null) {
            password = passwordInput.getText().toString().trim();
        } else {
            password = "";
        }
        if (!validateEmail(email)) {
            return;
        }
        if (TextUtils.isEmpty(password)) {
            emailPasswordLayout.setError(getStringSafe(R.string.sit30_auth_login_error_empty_password));
            return;
        }
        if (password.length() < 6) {
            emailPasswordLayout.setError(getStringSafe(R.string.sit30_auth_login_error_short_password));
            return;
        }
        emailPasswordLayout.setError(null);
        setLoading(true);
        loginHelpLayout.setVisibility(View.GONE);
        forgotPasswordText.setVisibility(View.VISIBLE);
        AuthApi api = AuthApiProvider.get(this);
        retrofit2.Call<AuthResponse> call = api.authEmail(config.authEmailUrl, email, password,
                AppMetricsUtil.deviceParams(this, config, getPushId()));
        TaskCallbackListener onResponse = new TaskCallbackListener(this, 1);
        // The request goes out through ApiCallback kind 11, which is handed TaskCallbackListener
        // kind 1 to run on the response.
        call.enqueue(new ApiCallback(this, "authEmail", onResponse, 11));
    }

    /**
     * Null or empty text shows no toast, so callers can pass error text that may be missing.
     */
    public final void showToast(String text) {
        if (text != null && !text.isEmpty()) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showAuthFailed() {
        showToast(getStringSafe(R.string.sit30_auth_login_error_auth_failed));
    }


    /**
     * Returns true while the countdown runs. The time left is rounded up: 61,001 ms becomes
     * (61,001 + 999) / 1000 = 62 seconds, shown as "1:02", and 1 ms shows as "0:01". During the
     * countdown the label uses the theme's secondary text colour and cannot be clicked.
     */
    public final boolean updateResendTimer() {
        long leftMs = resendDeadline - SystemClock.elapsedRealtime();
        if (leftMs > 0) {
            int leftSec = (int) ((leftMs + 999L) / 1000L);
            String timeText = String.format(Locale.US, "%d:%02d", leftSec / 60, leftSec % 60);
            codeResendText.setText(String.format(getStringSafe(R.string.sit30_auth_code_resend_in), timeText));
            TypedValue value = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textColorSecondary, value, true);
            // A theme attribute that points to a resource is read through getColor. Otherwise the
            // colour value itself is in data.
            codeResendText.setTextColor(value.resourceId != 0 ? getColor(value.resourceId) : value.data);
            codeResendText.setClickable(false);
            return true;
        } else {
            codeResendText.setText(getStringSafe(R.string.sit30_auth_code_resend));
            // Once the time is up, the label switches back to the accent colour, or the module's
            // accent colour resource when none is configured.
            codeResendText.setTextColor(config.accentColor != 0
                    ? config.accentColor
                    : getColor(R.color.sit30_auth_accent));
            codeResendText.setClickable(true);
            return false;
        }
    }

    public final void updateTitle() {
        if (getSupportActionBar() == null) {
            return;
        }
        String title;
        switch (screen) {
            case EMAIL:
                title = getStringSafe(R.string.sit30_auth_login_email_title);
                break;
            case RECOVER:
                title = getStringSafe(R.string.sit30_auth_recover_title);
                break;
            case CODE:
                title = getStringSafe(R.string.sit30_auth_code_title);
                break;
            case PASSWORD:
                title = getStringSafe(R.string.sit30_auth_password_title);
                break;
            // MAIN shows the profile title when AuthManager has a non-empty token, and the plain
            // sign-in title when it does not.
            default:
                title = !AuthManager.getToken().isEmpty()
                        ? getStringSafe(R.string.sit30_auth_profile_title) : getStringSafe(R.string.sit30_auth_title);
                break;
        }
        getSupportActionBar().setTitle(title);
    }

    /**
     * The token is read from the "token_auth" preference. When it is empty, the saved screen is
     * shown without being pushed. A token with the PASSWORD screen keeps the password step in
     * place of the profile.
     */
    public final void restoreProfile() {
        AuthStorage storage = config.storage;
        String token = storage.prefs.getString("token_auth", "");
        if (token == null) {
            token = "";
        }
        if (token.isEmpty()) {
            profileLayout.setVisibility(View.GONE);
            showScreen(screen, false);
            return;
        }
        if (screen == AuthScreen.PASSWORD) {
            profileLayout.setVisibility(View.GONE);
            showScreen(AuthScreen.PASSWORD, false);
            return;
        }
        // The profile view replaces every sign-in section, which is why each section is hidden by
        // hand here instead of through showScreen.
        profileLayout.setVisibility(View.VISIBLE);
        loginLayout.setVisibility(View.GONE);
        emailScreen.setVisibility(View.GONE);
        recoverLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        passwordScreen.setVisibility(View.GONE);
        contentLayout.setGravity(Gravity.CENTER);
        updateTitle();
        String login = storage.prefs.getString("login", "");
        if (login == null) {
            login = "";
        }
        String name = storage.prefs.getString("name", "");
        // An empty or missing name falls back to the login email, so the name line is never left
        // blank while an email is stored.
        if (name == null || name.isEmpty()) {
            name = login;
        }
        userNameText.setText(name);
        userEmailText.setText(login);
        String profileUrl = storage.prefs.getString("url_profile", "");
        if (profileUrl == null) {
            profileUrl = "";
        }
        // The profile action buttons are shown only when a profile URL is stored.
        profileButtons.setVisibility(profileUrl.isEmpty() ? View.GONE : View.VISIBLE);
        String avaPath = storage.prefs.getString("avatar_img_path", "");
        if (avaPath == null) {
            avaPath = "";
        }
        if (!avaPath.isEmpty()) {
            // Relative avatar paths are joined to baseUrl with exactly one slash. For example,
            // both "img/a.png" and "/img/a.png" become baseUrl + "/img/a.png". Full http or https
            // URLs are used as they are.
            if (!avaPath.startsWith("http://") && !avaPath.startsWith("https://")) {
                if (avaPath.startsWith("/")) {
                    avaPath = config.baseUrl + avaPath;
                } else {
                    avaPath = config.baseUrl + "/" + avaPath;
                }
            }
            try {
                // The account-circle drawable is shown while the image loads and also when loading
                // fails. Any Throwable from the loader is only logged.
                Picasso.get().load(Uri.parse(avaPath))
                        .placeholder(R.drawable.sit30_auth_ic_account_circle)
                        .error(R.drawable.sit30_auth_ic_account_circle)
                        .into(avatarView);
            } catch (Throwable t) {
                AuthManager.logDebug(TAG, "Аватар не загружен: " + t.getMessage());
            }
        }
    }

    /**
     * Apart from returning the result, this sets or clears the error on emailLayout. sendCode
     * reads that error text back to show it as a toast.
     */
    public final boolean validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            emailLayout.setError(getStringSafe(R.string.sit30_auth_login_error_empty_email));
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailLayout.setError(getStringSafe(R.string.sit30_auth_login_error_invalid_email));
            return false;
        }
        emailLayout.setError(null);
        return true;
    }

    public final SpannableStringBuilder formatHighlighted(String format, String address) {
        String full;
        try {
            full = String.format(format, address);
        } catch (Exception e) {
            full = format + " " + address;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(full);
        int start = full.indexOf(address);
        if (start >= 0) {
            int end = start + address.length();
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TypedValue value = new TypedValue();
            getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
            int color = value.resourceId != 0 ? getColor(value.resourceId) : value.data;
            ssb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * The icon is drawn 24 dp square, so a density of 2.75 gives round(66.0) = 66 px. It is placed
     * as an image span over the leading space at index 0, with the en space after it as a gap. If
     * the drawable is null, the plain text is returned.
     */
    public final CharSequence iconText(int drawableRes, String text) {
        Drawable icon = getDrawable(drawableRes);
        if (icon == null) {
            return text;
        }
        int height = Math.round(getResources().getDisplayMetrics().density * 24.0f);
        icon.setBounds(0, 0, height, height);
        SpannableStringBuilder ssb = new SpannableStringBuilder(" \u2002" + text);
        ssb.setSpan(new CenteredImageSpan(icon, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * The fields are not trimmed here, so whitespace-only input still enables the login button.
     * loginWithEmail trims and validates again.
     */
    public final boolean isEmailFormFilled() {
        return !TextUtils.isEmpty(emailInput.getText()) && !TextUtils.isEmpty(passwordInput.getText());
    }

    /**
     * lang and the package name are URL-encoded but doc is not. For example, doc "tnc" with lang
     * "en" gives baseUrl + "/privacy/doc.php?doc=tnc&lang=en&package_name=" followed by the
     * encoded package name.
     */
    public final String buildPrivacyUrl(String doc, String lang) {
        StringBuilder url = new StringBuilder();
        url.append(config.baseUrl).append("/privacy/doc.php?doc=").append(doc).append("&lang=");
        return url.append(Uri.encode(lang)).append("&package_name=").append(Uri.encode(getPackageName())).toString();
    }

    /**
     * Returns the trimmed email, or an empty string when the field has no text, so callers never
     * get null.
     */
    public final String getEmail() {
        if (emailInput.getText() != null) {
            return emailInput.getText().toString().trim();
        }
        return "";
    }

    /** After logout: back to MAIN with an empty stack; restoreProfile then shows the login. */
    public final void finishLogout() {
        setLoading(false);
        // screen and the stack are reset before restoreProfile, so with the token gone it shows
        // MAIN with nothing to go back to.
        screen = AuthScreen.MAIN;
        backStack.clear();
        restoreProfile();
    }

    /** A saved password ends the password step: the profile comes next. */
    public final void onPasswordSaved() {
        // Cleared before closing so that state saved afterwards no longer marks the password step
        // as pending.
        passwordPending = false;
        closePasswordScreen();
    }

    /**
     * Always resets to MAIN with an empty stack. restoreProfile then shows the profile when a
     * token is stored and the main login screen otherwise. handleBack also comes here from the
     * PASSWORD screen.
     */
    public final void closePasswordScreen() {
        hideKeyboard();
        newPasswordLayout.setError(null);
        screen = AuthScreen.MAIN;
        backStack.clear();
        restoreProfile();
    }
}
