/*
 * Validates the name and birth date on the user details screen. If both pass, it gathers the
 * values and calls registerUser. Phone, email and uid come from the signed-in Firebase user. The
 * referral id is read from its field and the notification id from OneSignal's device state, and a
 * six-character user code is generated at random.
 */
package app.listeners;

import android.view.View;

import app.util.text.Strings;

import com.teldevio.activities.UserDetailsActivity;
import com.google.firebase.auth.FirebaseAuth;

import com.onesignal.OneSignal;

import java.util.Random;

public final class UserDetailsSaveClickListener implements View.OnClickListener {

    public final UserDetailsActivity activity;

    public UserDetailsSaveClickListener(UserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        boolean isValid = true;

        // A field holding only spaces fails as well, because of the trim check.
        if (Strings.isInputEmpty(activity.nameLayout) || activity.nameLayout.getEditText().getText().toString().trim().equals("")) {
            activity.nameLayout.setError("Field is required!");
            isValid = false;
        } else {
            activity.nameLayout.setError(null);
        }

        if (Strings.isInputEmpty(activity.dobLayout) || activity.dobLayout.getEditText().getText().toString().trim().equals("")) {
            activity.dobLayout.setError("Field is required!");
            isValid = false;
        } else {
            activity.dobLayout.setError(null);
        }

        if (isValid) {
            String name = Strings.getInputText(activity.nameLayout);
            // FirebaseAuth.getInstance().getCurrentUser() must be non-null here, or getPhoneNumber() throws
            // NullPointerException.
            String phone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
            String email = FirebaseAuth.getInstance().getCurrentUser().getEmail();
            String dateOfBirth = Strings.getInputText(activity.dobLayout);

            // random 6 character code
            StringBuilder builder = new StringBuilder();
            Random random = new Random();

            // Six picks from 36 characters, so two users can receive the same code.
            while (builder.length() < 6) {
                // nextFloat lies in [0, 1), so the index runs 0 to 35; 0.5 gives 18, the letter S.
                builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt((int) (random.nextFloat() * 36)));
            }
            String userCode = builder.toString();

            // The referral id is taken as typed; an empty field is passed on without error.
            String referralId = Strings.getInputText(activity.refIdLayout);
            String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
            // The notification id is read at save time from the device state.
            String notificationId = OneSignal.getDeviceState().getUserId();

            activity.registerUser(name, phone, email, dateOfBirth, userCode, referralId, uid, notificationId);
        }
    }
}
