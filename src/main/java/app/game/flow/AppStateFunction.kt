/*
 * Picks one of two jobs by kind, both using the stored context. Kind 0 takes a String, puts it on
 * the clipboard as plain text under a localized label and returns Unit. Any other kind takes a
 * nullable Bundle and returns a navigation controller rebuilt from it.
 */
package app.game.flow

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import app.localization.Localizer
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

class AppStateFunction(
    private val context: Context,
    private val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // A non-String argument makes this cast throw ClassCastException.
                val text = p1 as String
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData =
                    ClipData.newPlainText(Localizer.getString2("game_invite_code_label"), text)
                clipboardManager.setPrimaryClip(clipData)
                // From API 33 the system shows its own copy confirmation, so the toast appears
                // only on older versions.
                if (Build.VERSION.SDK_INT < 33) {
                    Toast.makeText(
                        context,
                        Localizer.getString2("game_code_copied"),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return Unit
            }
            else -> {
                // Restores the navigation controller from its saved bundle (navigation-compose's
                // controller saver): a controller with the compose and dialog navigators.
                val navController = NavHostController(context)
                navController.navigatorProvider.addNavigator(ComposeNavigator())
                navController.navigatorProvider.addNavigator(DialogNavigator())
                // Both navigators are registered before this call, so the restored back stack can
                // resolve its destinations against them.
                navController.restoreState(p1 as Bundle?)
                return navController
            }
        }
    }
}
