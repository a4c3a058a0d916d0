package app.listeners;

import android.widget.ProgressBar;

import com.teldevio.activities.LoginActivity;

/**
 * Only stores the login activity and its progress bar; this class declares no methods.
 */
public class LoginProgressHolder implements l.a.a.a {
    public final LoginActivity activity;
    public final ProgressBar progressBar;

    public LoginProgressHolder(LoginActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
}
