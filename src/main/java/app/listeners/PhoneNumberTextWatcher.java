/*
 * Keeps the send button enabled only while the watched field holds at least 10 characters,
 * checking again on every edit; the before and after hooks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.teldevio.activities.LoginActivity;
import com.google.android.material.button.MaterialButton;

public class PhoneNumberTextWatcher implements TextWatcher {
    public final MaterialButton sendButton;

    public PhoneNumberTextWatcher(LoginActivity loginActivity, MaterialButton sendButton) {
        this.sendButton = sendButton;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Counts characters, not digits: any 10 characters enable the button, and deleting one
        // below 10 disables it again.
        if (sequence.toString().length() >= 10) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }
}
