/*
 * Reacts to every edit of the code field by clearing the error highlight, redrawing the cells
 * through the controller, hiding the error text and enabling the login button only when the code
 * fills every cell.
 */
package app.auth3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import net.quavilin.auth.AuthActivity;

import app.auth2.TaskCallbackListener;

/** Слушает изменения кода: раскрашивает ячейки и сигнализирует о полном коде. */
public final class CodeTextWatcher implements TextWatcher {
    public final CodeInputController input;
    public final TaskCallbackListener host;
    public final TextView[] cells;

    public CodeTextWatcher(CodeInputController input, TaskCallbackListener host, TextView[] cells) {
        this.input = input;
        this.host = host;
        this.cells = cells;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // не используется
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // не используется
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reset first, so that refreshCells paints the normal tints instead of the error colour.
        input.highlighted = false;
        input.refreshCells();
        // The length is compared with the number of cells, so with six cells a five-digit code
        // keeps the button disabled.
        boolean complete = input.getCode().length() == cells.length;
        AuthActivity activity = host.activity;
        activity.codeErrorText.setVisibility(View.GONE);
        AuthActivity.setButtonEnabled(activity.codeLoginButton, complete);
    }
}
