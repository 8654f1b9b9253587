package app.auth2;

import android.text.Editable;
import android.text.TextWatcher;

import net.quavilin.auth.AuthActivity;

/** Сброс ошибок полей при вводе. Ветка передаётся в поле action. */
public final class ErrorClearingWatcher implements TextWatcher {

	public final int action;
	public final AuthActivity activity;

	public ErrorClearingWatcher(AuthActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		switch (action) {
			// Value 0 is the email field and value 1 the password field, and both recheck the
			// submit button. Any other value is the new-password field, which leaves the button unchanged.
			case 0 -> {
				activity.emailLayout.setError(null);

				AuthActivity.setButtonEnabled(activity.emailLoginButton, activity.isEmailFormFilled());
			}
			case 1 -> {
				activity.emailPasswordLayout.setError(null);

				AuthActivity.setButtonEnabled(activity.emailLoginButton, activity.isEmailFormFilled());
			}
			default ->
				activity.newPasswordLayout.setError(null);
		}
	}
}
