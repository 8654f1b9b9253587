package app.auth3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.quavilin.your_territory.R;

import app.auth2.TaskCallbackListener;

/**
 * Управляет полем ввода кода из 6 ячеек. Само настраивает слушатели ввода, фокуса и нажатий, а
 * также умеет перекрашивать ячейки.
 */
public final class CodeInputController {
    private static final int CODE_LENGTH = 6;

    public final EditText codeField;
    public final TextView[] cells;
    public final int focusTint;
    public final int highlightTint;

    /** Когда включено, все ячейки окрашиваются цветом highlightTint. */
    public boolean highlighted;

    public CodeInputController(EditText codeField, TextView[] cells, int focusTint, int highlightTint,
                        TaskCallbackListener host) {
        // Fields are set before the listeners are attached because the watcher and callbacks read
        // them from this instance.
        this.codeField = codeField;
        this.cells = cells;
        this.focusTint = focusTint;
        this.highlightTint = highlightTint;

        // Каждое изменение текста в поле перерисовывает ячейки.
        codeField.addTextChangedListener(new CodeTextWatcher(this, host, cells));

        // При смене фокуса поля перекрашиваем ячейки.
        codeField.setOnFocusChangeListener((v, focused) -> refreshCells());

        // Нажатие на любую ячейку открывает клавиатуру для поля ввода.
        View.OnClickListener focusInput = v -> showKeyboard();
        for (TextView cell : cells) {
            cell.setOnClickListener(focusInput);
        }

        // Paints the initial state, since no text or focus event has fired yet.
        refreshCells();
    }

    public final void showKeyboard() {
        codeField.requestFocus();
        // Placing the cursor after the last character makes typed digits append.
        codeField.setSelection(getCode().length());
        InputMethodManager imm = (InputMethodManager) codeField.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(codeField, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public final String getCode() {
        // Never returns null, so callers can call length() directly.
        return codeField.getText() == null ? "" : codeField.getText().toString();
    }

    /** Подставляет цифры из кода в ячейки и перекрашивает их по текущему состоянию кода и фокуса. */
    public final void refreshCells() {
        String code = getCode();
        boolean focused = codeField.hasFocus();
        // Clamped so a full six-digit code keeps the last cell, index 5, marked; with three digits
        // index 3 is active.
        int active = Math.min(code.length(), CODE_LENGTH - 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            // cells needs at least six entries or this throws; characters past the sixth are not
            // shown.
            TextView cell = cells[i];
            boolean filled = i < code.length();
            cell.setText(filled ? String.valueOf(code.charAt(i)) : "");
            if (highlighted) {
                cell.setBackgroundResource(R.drawable.sit30_auth_code_cell_active);
                cell.setBackgroundTintList(ColorStateList.valueOf(highlightTint));
            } else if (filled || (focused && i == active)) {
                cell.setBackgroundResource(R.drawable.sit30_auth_code_cell_active);
                cell.setBackgroundTintList(ColorStateList.valueOf(focusTint));
            } else {
                cell.setBackgroundResource(R.drawable.sit30_auth_code_cell);
                // A null tint removes any colour left from the active states.
                cell.setBackgroundTintList(null);
            }
        }
    }
}
