/*
 * Builds the phone-login bottom sheet and wires every control in it before showing it. A
 * PhoneNumberTextWatcher on the number field decides when Continue is enabled. Continue and the
 * Request OTP link both receive one shared PhoneVerificationCallbacks, which gets the progress
 * bar, both layouts, the message view, the number field and the OTP view it works with. The OTP
 * view and the Verify button get their own listeners. A ResendOtpTimer bound to the Request OTP
 * link is stored on the activity.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldevio.R;
import com.teldevio.activities.LoginActivity;
import com.google.android.material.button.MaterialButton;

import in.aabhasjindal.otptextview.OtpTextView;

import app.util.text.Strings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class LoginPhoneClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginPhoneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.bottom_sheet_phone, activity.findViewById(R.id.mcvBottomSheetContainer));
        Strings.setSheetState(bottomSheetDialog, BottomSheetBehavior.STATE_EXPANDED).setSkipCollapsed(true);
        // ADJUST_RESIZE makes the sheet's window shrink when the soft keyboard opens, so the
        // number and OTP fields stay visible.
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EditText phoneInputEditText = sheetView.findViewById(R.id.etContact);
        OtpTextView otpTextView = sheetView.findViewById(R.id.otp_view);
        RelativeLayout phoneLayout = sheetView.findViewById(R.id.rlPhoneLyt);
        MaterialButton continueButton = sheetView.findViewById(R.id.mbtnContinue);
        Button verifyButton = sheetView.findViewById(R.id.mbtnVerify);
        RelativeLayout verifyLayout = sheetView.findViewById(R.id.rlVerifyLyt);
        ProgressBar progressBar = sheetView.findViewById(R.id.pbLoading);
        TextView phoneMessage = sheetView.findViewById(R.id.tvPhoneMessage);
        TextView requestOtpButton = sheetView.findViewById(R.id.tvRequestOtp);
        phoneInputEditText.addTextChangedListener(new PhoneNumberTextWatcher(activity, continueButton));
        // Focus starts in the number field so the user can type at once.
        phoneInputEditText.requestFocus();
        // One callbacks instance is shared by the first request and by resends, so both report to
        // the same views.
        PhoneVerificationCallbacks verificationCallbacks = new PhoneVerificationCallbacks(activity, progressBar, phoneLayout, verifyLayout, phoneMessage, phoneInputEditText, otpTextView);
        continueButton.setOnClickListener(new PhoneVerificationClickListener(activity, progressBar, phoneInputEditText, verificationCallbacks));
        requestOtpButton.setOnClickListener(new LoginSendOtpClickListener(activity, phoneInputEditText, verificationCallbacks));
        otpTextView.setOtpListener(new LoginProgressHolder(activity, progressBar));
        verifyButton.setOnClickListener(new OtpVerifyClickListener(activity, otpTextView, progressBar));
        // Each click replaces the activity's timer with a new one: 60000 ms in total, ticking
        // every 1000 ms. This matches the 60-second timeout set in LoginSendOtpClickListener.
        // Nothing here starts it.
        activity.countDownTimer = new ResendOtpTimer(activity, 60000L, 1000L, requestOtpButton);
        bottomSheetDialog.setContentView(sheetView);
        bottomSheetDialog.show();
    }
}
