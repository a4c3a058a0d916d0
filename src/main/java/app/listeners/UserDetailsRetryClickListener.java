package app.listeners;

import android.view.View;

import com.teldevio.activities.UserDetailsActivity;

/**
 * Resends registration with the values captured at construction, so a retry repeats exactly those
 * arguments rather than reading the form again.
 */
public final class UserDetailsRetryClickListener implements View.OnClickListener {

    public final UserDetailsActivity.RegisterCallback holder;
    public final String name;
    public final String phone;
    public final String email;
    public final String address;
    public final String code;
    public final String extra;
    public final String token;
    public final String uid;

    public UserDetailsRetryClickListener(UserDetailsActivity.RegisterCallback holder, String name, String phone, String email, String address, String code, String extra, String token, String uid) {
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
    public final void onClick(View view) {
        holder.activity.registerUser(name, phone, email, address, code, extra, token, uid);
    }
}
