/*
 * Drives AuthActivity through Robolectric against a local GameServer whose auth endpoints record
 * what the activity sends: passwords, codes, sessions, and the last query and form. The server
 * starts once per class, and its URLs go into system properties before each test's application is
 * created. The sign-in config the app builds on start therefore already points at it. Each test
 * opens the activity, clicks or fills fields, and waits with await for asynchronous replies on the
 * main looper. It then checks both the screen and the server's records.
 */
package net.quavilin.auth

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthStorage
import app.auth2.AuthConfig
import app.auth2.AuthManager
import app.auth2.AuthScreen
import net.quavilin.your_territory.App
import net.quavilin.your_territory.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.GameServer

/**
 * The sign-in screen as the app starts it: App.onCreate builds the sign-in config (AuthController)
 * from yt.auth.server_url, set before the app starts, with the stand-in server started first.
 */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    companion object {
        lateinit var server: GameServer

        @JvmStatic @BeforeClass fun startServer() {
            // Robolectric creates the application for each test after this class-level setup, so
            // the properties set here are in place whenever the app starts.
            server = GameServer().start()
            System.setProperty("yt.api.base_url", server.baseUrl)
            System.setProperty("yt.auth.server_url", server.rootUrl)
        }

        @JvmStatic @AfterClass fun stopServer() = server.stop()
    }

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Shared server records, read after the activity acts to see what it sent.
     */
    private val endpoints = server.auth
    private val storage = AuthStorage(app)

    /**
     * The TIP extra is what the activity hands back as its result when it finishes, as the last
     * test checks.
     */
    private fun open(): AuthActivity = Robolectric.buildActivity(AuthActivity::class.java, Intent().putExtra("TIP", "t1")).setup().get()

    /**
     * Waits up to 5 s. Each round sleeps 10 ms, then idles the main looper so posted UI updates
     * and callbacks run.
     */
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

    /** From the app's start: the config App.onCreate built already points at the stand-in. */
    @Test fun emailAndPasswordSignIn() {
        endpoints.passwords["ann@example.org"] = "secret1"
        val a = open()
        a.emailLoginOpenButton.performClick()
        assertEquals(AuthScreen.EMAIL, a.screen)
        // Surrounding spaces are trimmed, since the session below is recorded under the bare
        // address.
        a.emailInput.setText(" ann@example.org ")
        a.passwordInput.setText("wrong12")
        a.emailLoginButton.performClick()
        // A wrong password shows the help layout and puts the wrong-password message on the
        // password field.
        await("wrong password") { a.loginHelpLayout.visibility == View.VISIBLE }
        assertEquals(a.getString(R.string.sit30_auth_login_error_wrong_password), a.emailPasswordLayout.error.toString())
        a.passwordInput.setText("secret1")
        a.emailLoginButton.performClick()
        await("profile") { profileShown(a) }
        assertEquals("ann@example.org", a.userEmailText.text.toString())
        // The copied profile link is absolute, under the sign-in server's root.
        a.copyLinkButton.performClick()
        val clip = app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip, clip.startsWith("${server.rootUrl}/profile/"))
        // The server maps the token the activity now holds to the signed-in email.
        assertEquals("ann@example.org", endpoints.sessions[AuthManager.token])
        assertEquals("google", endpoints.lastQuery["store"])
        // The request also carries the store name, package name, install id and language, with en
        // expected here.
        assertEquals(app.packageName, endpoints.lastQuery["package_name"])
        assertEquals(AuthManager.resolveClient(app).installId(), endpoints.lastForm["id_install"])
        assertEquals("en", endpoints.lastForm["lang"])
    }

    @Test fun emailCodeSignInMarksAWrongCode() {
        val a = open()
        // Opens the email screen directly instead of through the main screen's button.
        a.showScreen(AuthScreen.EMAIL, true)
        a.emailInput.setText("bob@example.org")
        a.forgotPasswordText.performClick()
        assertEquals(AuthScreen.RECOVER, a.screen)
        a.recoverSendCodeButton.performClick()
        await("code screen") { a.screen == AuthScreen.CODE }
        val code = endpoints.codes.getValue("bob@example.org")
        // Picks a code that is sure to differ from the one the server issued, so this entry is
        // wrong.
        enterCode(a, if (code == "000000") "111111" else "000000")
        await("wrong code") { a.codeErrorText.visibility == View.VISIBLE }
        // A wrong code shows an error and highlights the code cells.
        assertTrue(a.codeInput.highlighted)
        enterCode(a, code)
        await("profile") { profileShown(a) }
        assertEquals("bob@example.org", storage.getValue("login"))
        // After sign-in the back stack is empty, so Back cannot return to the code or email
        // screens.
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
        // Also waiting for the progress bar to hide ensures the code check has finished before the
        // password is typed.
        await("password screen") { a.screen == AuthScreen.PASSWORD && a.progressBar.visibility == View.GONE }
        // A valid code alone does not sign in on this path; the profile appears only after the
        // password is saved.
        assertFalse(profileShown(a))
        a.newPasswordInput.setText("1234567")
        a.passwordSaveButton.performClick()
        // Seven characters are refused and eight accepted, so a new password needs at least eight.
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
        // Calls the sign-in method directly instead of clicking, without changing screens first.
        a.loginWithEmail()
        await("profile") { profileShown(a) }
        val token = AuthManager.token
        // The app's own sign-in state (App registers it with AuthManager) follows the session.
        val state = (app as App).authState
        assertTrue(state.stateFlag.value)
        // Logout asks for confirmation, which the positive button on the next line gives.
        a.logoutButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The local token and state clear at once, while the server-side session removal is
        // awaited below because it happens asynchronously.
        assertEquals("", AuthManager.token)
        assertFalse(state.stateFlag.value)
        assertFalse(profileShown(a))
        assertEquals(View.VISIBLE, a.loginLayout.visibility)
        await("server logout") { !endpoints.sessions.containsKey(token) }
    }

    @Test fun googleResultGoesThroughFirebaseToTheServer() {
        val a = open()
        // The app's own web client id (default_web_client_id) is set, but Play services' availability
        // check cannot be met on this host: the button stays hidden and a click only explains.
        assertEquals(a.getString(R.string.default_web_client_id), a.config.googleClientId)
        assertEquals(View.GONE, a.googleButton.visibility)
        a.googleButton.performClick()
        assertEquals(a.getString(R.string.sit30_auth_login_gms_not_available), ShadowToast.getTextOfLatestToast())
        // So the flow starts at the Google Sign-In result (request 1001) that the click asks for.
        a.onActivityResult(1001, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", Bundle().apply { putString("idToken", "g-token") }))
        await("profile") { profileShown(a) }
        assertEquals("g-token", endpoints.lastForm["id_token"])
        // The server's session for the new token records that it came through Firebase with
        // g-token.
        assertEquals("firebase:g-token", endpoints.sessions[AuthManager.token])
    }

    @Test fun huaweiButtonSignsInThroughHmsCore() {
        // Without HMS Core the button stays hidden and a click only explains.
        val without = open()
        assertEquals(View.GONE, without.huaweiButton.visibility)
        without.huaweiButton.performClick()
        assertEquals(without.getString(R.string.sit30_auth_login_hms_not_available), ShadowToast.getTextOfLatestToast())

        // Installing a package named com.huawei.hwid is enough for the activity to show the Huawei
        // button.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.huawei.hwid" })
        val a = open()
        assertEquals(View.VISIBLE, a.huaweiButton.visibility)
        // The click also asks for confirmation before sign-in starts.
        a.huaweiButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sign-in request goes to HMS Core's package with request code 1002 and asks for at
        // least the email and idToken scopes.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(1002, request.requestCode)
        assertEquals("com.huawei.hwid", request.intent.`package`)
        assertTrue(request.intent.getStringArrayListExtra("scopes")!!.containsAll(listOf("email", "idToken")))
        // HMS Core's sign-in screen answers with the account; without a unionId the openId is the uid.
        val account = Bundle().apply { putString("idToken", "h-token"); putString("openId", "open-1"); putString("email", "eve@example.org") }
        // receiveResult feeds a result back as if HMS Core had answered the request.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("account", account))
        await("profile") { profileShown(a) }
        assertEquals("h-token", endpoints.lastForm["id_token"])
        assertEquals("open-1", endpoints.lastForm["uid"])
        // The stored token_auth value is the session the server opened for the account's email.
        assertEquals("eve@example.org", endpoints.sessions[storage.getValue("token_auth")])
        // A result without an account fails.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        assertEquals(a.getString(R.string.sit30_auth_login_error_auth_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test fun formValidationRules() {
        val a = open()
        // An empty email and an address with nothing after @ give different errors on the email
        // field.
        assertFalse(a.validateEmail(""))
        assertEquals(a.getString(R.string.sit30_auth_login_error_empty_email), a.emailLayout.error.toString())
        assertFalse(a.validateEmail("ann@"))
        assertEquals(a.getString(R.string.sit30_auth_login_error_invalid_email), a.emailLayout.error.toString())
        // The login button follows the fields; the password is trimmed before the 6-character rule.
        a.emailInput.setText("ann@example.org")
        assertFalse(a.emailLoginButton.isEnabled)
        a.passwordInput.setText("  12345  ")
        assertTrue(a.emailLoginButton.isEnabled)
        // The five characters left after trimming enable the button but fail sign-in's 6-character
        // rule.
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
        // Five digits keep the button disabled, and the fifth cell shows the last digit typed.
        a.codeInput.codeField.setText("12345")
        assertFalse(a.codeLoginButton.isEnabled)
        assertEquals("5", a.codeInput.cells[4].text.toString())
        a.codeInput.codeField.setText("123456")
        assertTrue(a.codeLoginButton.isEnabled)
        // 61 001 ms left shows as 1:02, so seconds are rounded up: 61.001 s becomes 62 s.
        a.resendDeadline = SystemClock.elapsedRealtime() + 61001
        // While the countdown runs, updateResendTimer returns true and the resend text is not
        // clickable.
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
