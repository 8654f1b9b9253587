/*
 * Handles positive-button clicks from the sign-in activity's dialogs, choosing the branch by
 * action. ActionClickListener passes 1 for logout confirmation, which runs AuthManager.logout with
 * TaskCallbackListener action 8, and 2 for the Huawei email notice. Action 0 opens the localized
 * site.
 */
package app.auth2;

import android.content.DialogInterface;
import android.content.Intent;

import net.quavilin.auth.AuthActivity;
import net.quavilin.your_territory.R;

import app.auth3.HuaweiAuthHelper;

/** Диспетчер DialogInterface.OnClickListener-ов AuthActivity. Номер ветки передаётся в поле action. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

	public final int action;
	public final AuthActivity activity;

	public DialogClickListener(AuthActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AuthActivity activity = this.activity;
		switch (action) {
			case 0 -> {
				activity.openUrl(activity.getSiteUrlLocalized());
			}
			case 1 -> {
				AuthManager.logout(activity, new TaskCallbackListener(activity, 8));
			}
			default -> {
				activity.setLoading(true);
				try {
					Intent intent = HuaweiAuthHelper.createSignInIntent(activity);
					// Request code 1002 identifies this result when it returns to the activity.
					activity.startActivityForResult(intent, 1002);
				} catch (Throwable error) {
					AuthManager.logWarning("Huawei: не удалось открыть экран входа - "
							+ error.getClass().getSimpleName() + ": " + error.getMessage());
					activity.setLoading(false);
					activity.showToast(activity.getStringSafe(R.string.sit30_auth_login_hms_not_available));
				}
			}
		}
	}
}
