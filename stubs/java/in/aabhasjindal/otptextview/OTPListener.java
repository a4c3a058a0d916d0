// Stand-in for OtpTextView's in.aabhasjindal.otptextview.OTPListener (not served here).
package in.aabhasjindal.otptextview;

public interface OTPListener {

    /** Called on each change of the typed code. */
    void onInteractionListener();

    /** Called when all 6 digits are typed. */
    void onOTPComplete(String otp);
}
