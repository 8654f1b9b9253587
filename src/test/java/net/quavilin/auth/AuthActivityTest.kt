package net.quavilin.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthListener
import app.auth.AuthStorage
import app.auth.SelectionState
import app.auth2.AuthConfig
import app.auth2.AuthManager
import app.auth2.AuthScreen
import app.auth3.HuaweiAuthHelper
import app.network2.AuthApiProvider
import app.support.MultiWrapper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.sun.net.httpserver.HttpServer
import net.quavilin.your_territory.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.AuthEndpoints

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val endpoints = AuthEndpoints()
    private lateinit var server: HttpServer
    private lateinit var storage: AuthStorage

    @Before fun setUp() {
        server = AuthEndpoints.serve(endpoints)
        AuthConfig.serverUrl = "http://127.0.0.1:${server.address.port}"
        storage = AuthStorage(app)
        AuthConfig.instance = AuthConfig(AuthConfig.Builder(storage, AuthConfig.serverUrl).apply {
            themeRes = R.style.Theme_Territory_Auth
            googleClientId = "client-id"
        })
        AuthApiProvider.api = null
    }

    @After fun tearDown() {
        server.stop(0)
    }

    private fun open(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("TIP", "t1")).setup().get()

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun profileShown(a: AuthActivity) = a.profileLayout.visibility == View.VISIBLE

    private fun enterCode(a: AuthActivity, code: String) {
        a.codeInput.codeField.setText(code)
        a.codeLoginButton.performClick()
    }

    @Test fun emailAndPasswordSignIn() {
        endpoints.passwords["ann@example.org"] = "secret1"
        val a = open()
        a.emailLoginOpenButton.performClick()
        assertEquals(AuthScreen.EMAIL, a.screen)
        a.emailInput.setText(" ann@example.org ")
        a.passwordInput.setText("wrong12")
        a.emailLoginButton.performClick()
        await("wrong password") { a.loginHelpLayout.visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.sit30_auth_login_error_wrong_password), a.emailPasswordLayout.error.toString())
        a.passwordInput.setText("secret1")
        a.emailLoginButton.performClick()
        await("profile") { profileShown(a) }
        assertEquals("ann@example.org", a.userEmailText.text.toString())
        // The copied profile link is absolute, under the sign-in server's root.
        a.copyLinkButton.performClick()
        val clip = app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("${AuthConfig.serverUrl}/profile/"))
        assertEquals("ann@example.org", endpoints.sessions[AuthManager.token])
        assertEquals("google", endpoints.lastQuery["store"])
        assertEquals(app.packageName, endpoints.lastQuery["package_name"])
        assertEquals(AuthManager.resolveClient(app).installId(), endpoints.lastForm["id_install"])
        assertEquals("en", endpoints.lastForm["lang"])
    }

    @Test fun emailCodeSignInMarksAWrongCode() {
        val a = open()
        a.showScreen(AuthScreen.EMAIL, true)
        a.emailInput.setText("bob@example.org")
        a.forgotPasswordText.performClick()
        assertEquals(AuthScreen.RECOVER, a.screen)
        a.recoverSendCodeButton.performClick()
        await("code screen") { a.screen == AuthScreen.CODE }
        val code = endpoints.codes.getValue("bob@example.org")
        enterCode(a, if (code == "000000") "111111" else "000000")
        await("wrong code") { a.codeErrorText.visibility == View.VISIBLE }
        assertTrue(a.codeInput.highlighted)
        enterCode(a, code)
        await("profile") { profileShown(a) }
        assertEquals("bob@example.org", storage.getValue("login"))
        assertTrue(a.backStack.isEmpty())
    }

    @Test fun recoveryCodeThenSetPassword() {
        val a = open()
        a.showScreen(AuthScreen.EMAIL, true)
        a.emailInput.setText("cid@example.org")
        a.forgotPasswordText.performClick()
        a.recoverSetPasswordButton.performClick()
        await("code screen") { a.screen == AuthScreen.CODE }
        enterCode(a, endpoints.codes.getValue("cid@example.org"))
        await("password screen") { a.screen == AuthScreen.PASSWORD && a.progressBar.visibility == View.GONE }
        assertFalse(profileShown(a))
        a.newPasswordInput.setText("1234567")
        a.passwordSaveButton.performClick()
        assertEquals(a.getString(R.string.sit30_auth_password_error_short), a.newPasswordLayout.error.toString())
        a.newPasswordInput.setText("12345678")
        a.passwordSaveButton.performClick()
        await("profile") { profileShown(a) }
        assertEquals("12345678", endpoints.passwords["cid@example.org"])
        assertEquals(a.getString(R.string.sit30_auth_password_saved), ShadowToast.getTextOfLatestToast())
        assertFalse(a.passwordPending)
    }

    @Test fun logoutClearsTheSession() {
        endpoints.passwords["dan@example.org"] = "password"
        val a = open()
        a.emailInput.setText("dan@example.org")
        a.passwordInput.setText("password")
        a.loginWithEmail()
        await("profile") { profileShown(a) }
        val token = AuthManager.token
        val state = SelectionState()
        AuthManager.listeners.add(AuthListener(state))
        state.stateFlag.value = true
        a.logoutButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", AuthManager.token)
        assertFalse(state.stateFlag.value)
        assertFalse(profileShown(a))
        assertEquals(View.VISIBLE, a.loginLayout.visibility)
        await("server logout") { !endpoints.sessions.containsKey(token) }
        AuthManager.listeners.clear()
    }

    @Test fun googleResultGoesThroughFirebaseToTheServer() {
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
        val a = open()
        // No Google Play services on this host: the button stays hidden and a click only explains.
        assertEquals(View.GONE, a.googleButton.visibility)
        a.googleButton.performClick()
        assertEquals(a.getString(R.string.sit30_auth_login_gms_not_available), ShadowToast.getTextOfLatestToast())
        a.onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", Bundle().apply { putString("idToken", "g-token") }))
        await("profile") { profileShown(a) }
        assertEquals("g-token", endpoints.lastForm["id_token"])
        assertEquals("firebase:g-token", endpoints.sessions[AuthManager.token])
    }

    @Test fun huaweiResultFallsBackToOpenId() {
        val a = open()
        // No AppGallery id in the manifest: the button is hidden and a click only explains.
        assertEquals(View.GONE, a.huaweiButton.visibility)
        a.huaweiButton.performClick()
        assertEquals(a.getString(R.string.sit30_auth_login_hms_not_available), ShadowToast.getTextOfLatestToast())
        val account = Bundle().apply { putString("idToken", "h-token"); putString("openId", "open-1"); putString("email", "eve@example.org") }
        HuaweiAuthHelper.handleSignInResult(Intent().putExtra("account", account), MultiWrapper(a, 28))
        await("profile") { profileShown(a) }
        assertEquals("open-1", endpoints.lastForm["uid"])
        HuaweiAuthHelper.handleSignInResult(Intent(), MultiWrapper(a, 28))
        assertEquals(a.getString(R.string.sit30_auth_login_error_auth_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test fun formValidationRules() {
        val a = open()
        assertFalse(a.validateEmail(""))
        assertEquals(a.getString(R.string.sit30_auth_login_error_empty_email), a.emailLayout.error.toString())
        assertFalse(a.validateEmail("ann@"))
        assertEquals(a.getString(R.string.sit30_auth_login_error_invalid_email), a.emailLayout.error.toString())
        // The login button follows the fields; the password is trimmed before the 6-character rule.
        a.emailInput.setText("ann@example.org")
        assertFalse(a.emailLoginButton.isEnabled)
        a.passwordInput.setText("  12345  ")
        assertTrue(a.emailLoginButton.isEnabled)
        a.loginWithEmail()
        assertEquals(a.getString(R.string.sit30_auth_login_error_short_password), a.emailPasswordLayout.error.toString())
        // Typing into the new password clears its error (not the code screen's).
        a.newPasswordLayout.error = "x"
        a.newPasswordInput.setText("a")
        assertEquals(null, a.newPasswordLayout.error)
    }

    @Test fun codeInputAndResendCountdown() {
        val a = open()
        a.showScreen(AuthScreen.CODE, true)
        a.codeInput.codeField.setText("12345")
        assertFalse(a.codeLoginButton.isEnabled)
        assertEquals("5", a.codeInput.cells[4].text.toString())
        a.codeInput.codeField.setText("123456")
        assertTrue(a.codeLoginButton.isEnabled)
        a.resendDeadline = SystemClock.elapsedRealtime() + 61001
        assertTrue(a.updateResendTimer())
        assertTrue(a.codeResendText.text.toString().endsWith("1:02"))
        assertFalse(a.codeResendText.isClickable)
        // Back walks the stack, then finishes with the TIP handed back.
        a.handleBack()
        assertEquals(AuthScreen.MAIN, a.screen)
        a.handleBack()
        assertTrue(a.isFinishing)
        assertEquals("t1", shadowOf(a).resultIntent.getStringExtra("TIP"))
    }
}
