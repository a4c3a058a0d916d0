/*
 * Sends a registration call with values fixed at construction, through the activity held by the
 * RegisterCallback holder. Each click sends the same eight values. Nothing is read from the form
 * again, so later edits on the screen are not included.
 */
package app.listeners;

import android.view.View;

import com.teldevio.activities.UserDetailsActivity;

public final class UserDetailsSubmitClickListener implements View.OnClickListener {

    /**
     * Kept only to reach the activity whose registerUser is called.
     */
    public final UserDetailsActivity.RegisterCallback holder;
    public final String name;
    public final String phone;
    public final String email;
    public final String dateOfBirth;
    public final String userCode;
    public final String referralId;
    public final String uid;
    public final String notificationId;

    public UserDetailsSubmitClickListener(UserDetailsActivity.RegisterCallback holder, String name, String phone, String email, String dateOfBirth, String userCode, String referralId, String uid, String notificationId) {
        this.holder = holder;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.dateOfBirth = dateOfBirth;
        this.userCode = userCode;
        this.referralId = referralId;
        this.uid = uid;
        this.notificationId = notificationId;
    }

    @Override
    public final void onClick(View v) {
        // Arguments must stay in registerUser's order: name, phone, email, dateOfBirth, userCode,
        // referralId, uid, notificationId.
        this.holder.activity.registerUser(name, phone, email, dateOfBirth, userCode, referralId, uid, notificationId);
    }
}
