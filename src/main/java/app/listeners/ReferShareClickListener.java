/*
 * Shares the user's referral message as plain text. The body holds the user's referral code and a
 * store link built from the app's package name, and a chooser titled "Share" lets the user pick
 * the target app.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teldevio.activities.ReferActivity;

import es.dmoral.toasty.Toasty;

public final class ReferShareClickListener implements View.OnClickListener {
    public final ReferActivity activity;

    public ReferShareClickListener(final ReferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Any exception, including a null userModel before the user has loaded, ends in a
        // message to try again.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Select application");
            String shareText = "Download the Sugar Crumb application and earn ₹100 on every referral enter my code " + activity.userModel.userCode + " \n";

            // The store link ends in getPackageName(), so it follows whichever package id the app
            // is built with.
            shareText = shareText + "Order the best customized cake now!\n https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            // createChooser makes the system show the app picker every time instead of reusing a
            // default handler.
            activity.startActivity(Intent.createChooser(shareIntent, "Share"));
        } catch (Exception e) {
            Toasty.error(activity.getApplicationContext(), "Unable to share yet, please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
