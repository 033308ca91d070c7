/*
 * Asks for one text value in a dialog and leaves judging it to a subclass. OK passes the typed
 * text to onValueChanged and closes the dialog only when that returns true; Cancel always closes
 * it. A subclass refuses a value by returning false and can call setError to show a message while
 * the dialog stays open for another try.
 */
package ir.rennodex.web.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.rennodex.web.R;

public abstract class InputDialog extends Dialog {
    private final TextView error;

    public InputDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_input);
        EditText value = findViewById(R.id.inputDialog_value);
        error = findViewById(R.id.inputDialog_error);
        findViewById(R.id.inputDialog_okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onValueChanged(value.getText().toString())) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.inputDialog_cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Return true to accept and dismiss; return false to keep the dialog and the typed text as
     * they are.
     */
    public abstract boolean onValueChanged(String value);

    public void setError(String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }
}
