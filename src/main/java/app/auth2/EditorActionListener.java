/*
 * Handles the keyboard Done action for the sign-in activity's inputs. Action 0 submits the email
 * login, and any other action saves the new password.
 */
package app.auth2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import net.quavilin.auth.AuthActivity;

/** Диспетчер OnEditorActionListener-ов полей ввода AuthActivity. Номер ветки передаётся в поле action. */
public final class EditorActionListener implements TextView.OnEditorActionListener {

	public final int action;
	public final AuthActivity activity;

	public EditorActionListener(AuthActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		AuthActivity activity = this.activity;
		return switch (action) {
			case 0 -> {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// Done is consumed only when the login button is enabled; otherwise it returns
					// false so the keyboard keeps its default handling.
					if (activity.emailLoginButton.isEnabled()) {
						activity.loginWithEmail();
						yield true;
					}
				}

				yield false;
			}
			default -> {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					activity.savePassword();

					yield true;
				}

				yield false;
			}
		};
	}
}
