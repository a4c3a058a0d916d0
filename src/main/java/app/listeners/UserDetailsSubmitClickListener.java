package app.listeners;

import android.view.View;

import com.teldevio.activities.UserDetailsActivity;

/**
 * Captures the registration values at construction, so a click submits them as they were then, not
 * the current form text.
 */
public final class UserDetailsSubmitClickListener implements View.OnClickListener {

    public final UserDetailsActivity.RegisterCallback holder;
    public final String name;
    public final String phone;
    public final String email;
    public final String address;
    public final String code;
    public final String extra;
    public final String token;
    public final String uid;

    public UserDetailsSubmitClickListener(UserDetailsActivity.RegisterCallback holder, String name, String phone, String email, String address, String code, String extra, String token, String uid) {
        this.holder = holder;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
        this.code = code;
        this.extra = extra;
        this.token = token;
        this.uid = uid;
    }

    @Override
    public final void onClick(View v) {
        // Arguments must stay in registerUser's order: name, phone, email, address, code, extra,
        // token, uid.
        this.holder.activity.registerUser(name, phone, email, address, code, extra, token, uid);
    }
}
