// Stand-in for OtpTextView's in.aabhasjindal.otptextview.OtpTextView (not served here): a view, usable
// from XML, to type a 6-digit code; it tells its OTPListener of each change and of a full code.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class OtpTextView extends FrameLayout {

    /**
     * The length is fixed at 6 here, whereas the library reads it from the view's XML attributes
     * and draws one box per digit rather than a single EditText.
     */
    static final int LENGTH = 6;

    final EditText otpChildEditText;
    OTPListener otpListener;

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otpChildEditText = new EditText(context);
        otpChildEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpChildEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        otpChildEditText.setGravity(Gravity.CENTER);
        otpChildEditText.setLetterSpacing(0.5f);
        otpChildEditText.setHint("------");
        otpChildEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (otpListener != null) {
                    otpListener.onInteractionListener();
                    if (s.length() == LENGTH) {
                        otpListener.onOTPComplete(s.toString());
                    }
                }
            }
        });
        addView(otpChildEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getOTP() {
        return otpChildEditText.getText().toString();
    }

    public void setOTP(String otp) {
        otpChildEditText.setText(otp);
    }

    public void setOtpListener(OTPListener otpListener) {
        this.otpListener = otpListener;
    }

    public void requestFocusOTP() {
        otpChildEditText.requestFocus();
    }
}
