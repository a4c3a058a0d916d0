/*
 * Tests the splash routing, Google sign-in, phone OTP sign-in, guest skip and registration screens
 * against FirebaseAuth and a local ShopServer. Helpers create state ahead of time: jwt builds a
 * Google id token, signIn turns it into a FirebaseAuth user and returns the uid, and register
 * creates that user on the server through ApiService. Server failures are simulated by stopping
 * the server. startFreshServer then starts a new one from the seed file and writes its URL into
 * the api_base_url preference. awaitRetry finds the error snackbar's RETRY button, so each test
 * can restore the server and click it to show the request is sent again.
 */
package com.teldevio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthProvider;
import com.onesignal.OneSignal;
import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.MainActivity;
import com.teldevio.activities.SplashActivity;
import com.teldevio.activities.UserDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;

import app.api.ApiClientFactory;
import app.api.ApiService;
import app.model.User;
import in.aabhasjindal.otptextview.OtpTextView;
import server.ShopServer;

/** Issue 7: splash, Google and phone sign-in, registration. */
public class SignInTest extends AppTestBase {
    @Test
    public void splashWithNobodySignedInOpensLoginAfterItsDelay() {
        launch(new Intent(app(), SplashActivity.class));
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithKnownUserOpensMainShowingNameAndWallet() throws IOException {
        // A registered user with a wallet of 250 makes the splash route to main; the drawer header
        // must then show the greeting and the wallet formatted as ₹250.0.
        register(signIn(jwt("known", "meena@mail.example")), "Meena", 250);
        launch(new Intent(app(), SplashActivity.class));
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        List<String> header = drawerTexts(launch(next));
        assertTrue(header.toString(), header.contains("Hi, Meena") && header.contains("₹250.0"));
    }

    @Test
    public void splashSendsUnknownUserToFormAndUserWithoutEmailOrPhoneToLogin() {
        signIn(jwt("newcomer", "new@mail.example"));
        launch(new Intent(app(), SplashActivity.class));
        assertEquals(UserDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());

        // This token lacks the email claim, so the splash must send the user to login and also
        // sign them out, as the next assert checks.
        signIn("not-a-jwt");
        launch(new Intent(app(), SplashActivity.class));
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void splashWithoutServerAnswerOffersRetryThatAsksAgain() throws IOException {
        signIn(jwt("later", "later@mail.example"));
        // With the server stopped, the splash's user lookup fails and shows the retry snackbar.
        // The server is restarted before the click, so the retried lookup finds an unknown user
        // and opens the form.
        server.stop();
        SplashActivity splash = launch(new Intent(app(), SplashActivity.class));
        View retry = awaitRetry(splash, null);
        startFreshServer();
        retry.performClick();
        assertEquals(UserDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void googleAccountSignsInWithItsIdTokenAndOpensMainForKnownUser() throws IOException {
        String token = jwt("g-known", "gita@mail.example");
        register(signIn(token), "Gita", 0);
        // Signing out after registering leaves only the Google flow below to sign the user back
        // in.
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        ShadowActivity.IntentForResult request = clickGoogle(login);
        assertEquals(999, request.requestCode);
        // Delivers the Google screen's answer to the activity's result handling as if the user had
        // picked the account.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(token));
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Gita", next.<User>getParcelableExtra("user_model").name);
        assertEquals("gita@mail.example", FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Test
    public void googleWithoutAccountStaysOnLoginAndServerSilenceOffersRetryToForm() throws IOException {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        ShadowActivity.IntentForResult request = clickGoogle(login);
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        // After a cancelled result, one idle second gives any sign-in work time to run, so the
        // null user and the empty start queue show nothing happened.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(nextStarted());

        server.stop();
        request = clickGoogle(login);
        // The token's account is not registered, so once the server is back the retry must lead to
        // the registration form.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, googleResult(jwt("g-new", "new@mail.example")));
        View retry = awaitRetry(login, null);
        startFreshServer();
        retry.performClick();
        assertEquals(UserDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void phoneCodeSentAndTypedSignsInAndOpensForm() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        Dialog sheet = openPhoneSheet(login);
        EditText phone = sheet.findViewById(R.id.etContact);
        View next = sheet.findViewById(R.id.mbtnContinue);
        phone.setText("987654321");
        // Nine digits keep Continue disabled; the tenth digit enables it.
        assertFalse(next.isEnabled());
        phone.setText("9876543210");
        assertTrue(next.isEnabled());
        next.performClick();
        TextView message = sheet.findViewById(R.id.tvPhoneMessage);
        waitUntil(message::isShown);
        assertEquals("Code is sent to +91 9876543210", message.getText().toString());
        TextView timer = sheet.findViewById(R.id.tvRequestOtp);
        int before = secondsLeft(timer);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The countdown drops one second per second, so 10 idle seconds lower the shown number by
        // exactly 10.
        assertEquals(before - 10, secondsLeft(timer));

        ((OtpTextView) sheet.findViewById(R.id.otp_view)).setOTP(PhoneAuthProvider.getLastSmsCode());
        sheet.findViewById(R.id.mbtnVerify).performClick();
        assertEquals(UserDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals("+919876543210", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    @Test
    public void phoneRejectsShortAndWrongCodesAndResendsANewCodeAfterTheTimer() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        Dialog sheet = openPhoneSheet(login);
        ((EditText) sheet.findViewById(R.id.etContact)).setText("9876500000");
        sheet.findViewById(R.id.mbtnContinue).performClick();
        waitUntil(sheet.findViewById(R.id.tvPhoneMessage)::isShown);
        OtpTextView otp = sheet.findViewById(R.id.otp_view);
        View verify = sheet.findViewById(R.id.mbtnVerify);
        String sent = PhoneAuthProvider.getLastSmsCode();

        // Five digits are rejected locally with a toast, before any code check.
        otp.setOTP("12345");
        verify.performClick();
        assertEquals("Enter full OTP", ShadowToast.getTextOfLatestToast());
        // The wrong code only has to differ from the sent one: 000000 is used unless that was the
        // sent code, then 111111.
        otp.setOTP(sent.equals("000000") ? "111111" : "000000");
        verify.performClick();
        waitUntil(() -> "Invalid OTP!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        TextView resend = sheet.findViewById(R.id.tvRequestOtp);
        // Resend stays disabled while the countdown runs; 60 idle seconds end it, and the label
        // becomes "Resend OTP" and clickable.
        assertFalse(resend.isEnabled());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("Resend OTP", resend.getText().toString());
        assertTrue(resend.isEnabled());
        resend.performClick();
        waitUntil(() -> resend.getText().toString().startsWith("Resend OTP in"));
        // The resent code is read afresh, so verification passes only with the latest code.
        otp.setOTP(PhoneAuthProvider.getLastSmsCode());
        verify.performClick();
        assertEquals(UserDetailsActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void skipOpensMainAsGuestWithoutLogout() {
        LoginActivity login = launch(new Intent(app(), LoginActivity.class));
        login.skipLoginView.performClick();
        Intent next = awaitStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(next);
        assertTrue(drawerTexts(main).contains("Hi, Guest"));
        // A guest has no session to end, so the logout item is hidden.
        assertFalse(main.navigationView.getMenu().findItem(R.id.nav_logout).isVisible());
    }

    @Test
    public void registrationSendsFormAndAccountThenOpensMainWithNewUser() throws IOException {
        String uid = signIn(jwt("reg", "ravi@mail.example"));
        UserDetailsActivity form = launch(new Intent(app(), UserDetailsActivity.class));
        form.dobLayout.getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker's max date must not be in the future, so birth dates can't be later than
        // today.
        assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
        // DatePicker months start at 0, so (1990, 0, 5) is 5 January 1990 and the field shows
        // 1990-01-05.
        picker.updateDate(1990, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("1990-01-05", form.dobLayout.getEditText().getText().toString());
        form.nameLayout.getEditText().setText("Ravi Kumar");
        form.refIdLayout.getEditText().setText("ASHA01");
        form.submitButton.performClick();

        Intent next = awaitStarted();
        assertEquals("Registered Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Ravi Kumar", next.<User>getParcelableExtra("user_model").name);
        // Reads the stored user back from the server to check every field the form and account
        // sent. The phone stays null because a Google sign-in gives only an email, and the user
        // code must be six capitals or digits.
        User saved = api().getUser(uid).execute().body();
        assertEquals("Ravi Kumar", saved.name);
        assertNull(saved.phone);
        assertEquals("ravi@mail.example", saved.email);
        assertEquals("1990-01-05", saved.dateOfBirth);
        assertTrue(saved.userCode, saved.userCode.matches("[A-Z0-9]{6}"));
        assertEquals("ASHA01", saved.referralId);
        assertEquals(OneSignal.getDeviceState().getUserId(), saved.notificationId);
    }

    @Test
    public void registrationNeedsNameAndBirthDateAndRetriesWithTheSameValues() throws IOException {
        String uid = signIn(jwt("retry", "rita@mail.example"));
        UserDetailsActivity form = launch(new Intent(app(), UserDetailsActivity.class));
        form.submitButton.performClick();
        // Submitting empty marks both required fields; once a name is set only the birth-date
        // error remains.
        assertEquals("Field is required!", String.valueOf(form.nameLayout.getError()));
        assertEquals("Field is required!", String.valueOf(form.dobLayout.getError()));
        form.nameLayout.getEditText().setText("Rita");
        form.submitButton.performClick();
        assertNull(form.nameLayout.getError());
        assertEquals("Field is required!", String.valueOf(form.dobLayout.getError()));

        form.dobLayout.getEditText().setText("1991-02-03");
        // With the server stopped the first submit gets no answer and shows a retry.
        server.stop();
        form.submitButton.performClick();
        View noAnswerRetry = awaitRetry(form, null);
        startFreshServer();
        // Registering this uid before the retry makes the server refuse it, which must show a
        // second, different retry button.
        register(uid, "Taken", 0);
        noAnswerRetry.performClick();
        View refusedRetry = awaitRetry(form, noAnswerRetry);
        server.stop();
        // A fresh server from the seed no longer holds the uid registered as "Taken", so the next
        // retry can succeed.
        startFreshServer();
        // Changing the name before the retry shows the retry resends the values of the first
        // submit: the saved name must stay "Rita".
        form.nameLayout.getEditText().setText("Changed");
        refusedRetry.performClick();

        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
        User saved = api().getUser(uid).execute().body();
        assertEquals("Rita", saved.name);
        assertEquals("rita@mail.example", saved.email);
        assertEquals("1991-02-03", saved.dateOfBirth);
    }

    private static ApiService api() {
        // A new ApiService is built on each call rather than kept in a field.
        return new ApiClientFactory(app()).createApiService();
    }

    /** Starts a new server stand-in from the seed and points the app at it. */
    private void startFreshServer() throws IOException {
        // The server's actual base URL is read back and stored in the api_base_url preference, so
        // the app's requests go to this server.
        server = ShopServer.start(0, new File("stubs/server/seed.json"));
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("api_base_url", server.baseUrl()).commit();
    }

    private static void register(String uid, String name, int wallet) throws IOException {
        // Registers the uid on the server with the given name and wallet, a fixed birth date and
        // user code, and fails the test if the call is refused.
        assertTrue(api().register(name, null, null, "1990-01-01", wallet, "CODE01", "", uid, "").execute().isSuccessful());
    }

    /** A Google id token (JWT) for this subject and email, as the stand-in reads it. */
    private static String jwt(String subject, String email) {
        // The claims are joined as plain text without escaping, so the subject and email must not
        // contain quotes or backslashes.
        String claims = "{\"sub\":\"" + subject + "\",\"email\":\"" + email + "\"}";
        // The token has three dot-separated parts: a fixed first part, the claims as unpadded
        // URL-safe Base64, and a fixed last part.
        return "e30." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }

    /** Signs in to the Firebase stand-in with a Google id token and returns the uid. */
    private static String signIn(String idToken) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        // signInWithCredential completes asynchronously, so the uid is read only once a current
        // user exists.
        waitUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null);
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    /** The answer of Google's sign-in screen for this id token, built with the library's own factory. */
    private static Intent googleResult(String idToken) {
        // GoogleSignInAccount.zaa is called with the id token as its second argument and the other
        // fields filled with fixed or empty values.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", idToken, null, null, null, null, null, 0L, "1", new HashSet<>());
        return new Intent().putExtra("googleSignInAccount", account);
    }

    private static ShadowActivity.IntentForResult clickGoogle(LoginActivity login) {
        login.googleLoginButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Also takes the same launch from the started-activity queue, so later nextStarted or
        // awaitStarted calls return the activity started after sign-in.
        nextStarted();
        return request;
    }

    private static Dialog openPhoneSheet(LoginActivity login) {
        login.phoneLoginButton.performClick();
        // Idling runs the click's queued work so the phone sheet is shown before it is fetched as
        // the latest dialog.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> drawerTexts(MainActivity main) {
        // Opens the drawer without animation and idles, so the header views hold their final texts
        // when read.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        return texts(main.navigationView.getHeaderView(0));
    }

    private static int secondsLeft(TextView timer) {
        // Strips the label down to its number, so "Resend OTP in 47 sec" gives 47; any other label
        // makes parseInt throw.
        return Integer.parseInt(timer.getText().toString().replaceAll("Resend OTP in (\\d+) sec", "$1"));
    }

    /** Waits for the error snackbar and returns its shown RETRY action other than the previous one. */
    private static View awaitRetry(Activity activity, View previous) {
        View decor = activity.getWindow().getDecorView();
        // A one-element array lets the lambda record the match, because a captured local variable
        // can't be reassigned.
        View[] found = new View[1];
        waitUntil(() -> {
            // Passing the button already used as previous makes the wait return only a newly shown
            // snackbar's RETRY; a null previous accepts the first one found.
            for (View v : shownWithText(decor, "RETRY")) if (v != previous) found[0] = v;
            return found[0] != null;
        });
        assertTrue(texts(decor).contains("Oops something went wrong!"));
        return found[0];
    }

    private static List<View> shownWithText(View view, String text) {
        List<View> out = new ArrayList<>();
        // Only views that are shown are collected, so a hidden RETRY from a dismissed snackbar is
        // skipped; contentEquals compares against the CharSequence text as it is.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) out.add(view);
        if (view instanceof ViewGroup) {
            // Walks all descendants depth-first, so a matching view anywhere under the decor view
            // is found.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(shownWithText(((ViewGroup) view).getChildAt(i), text));
        }
        return out;
    }
}
