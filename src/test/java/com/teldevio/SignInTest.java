package com.teldevio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.teldevio.activities.LoginActivity;
import com.teldevio.activities.SplashActivity;

import org.junit.Test;

/** Issue 7: splash, Google and phone sign-in, registration. */
public class SignInTest extends AppTestBase {

    @Test
    public void splashWithNobodySignedInOpensLoginAfterItsDelay() {
        launch(new Intent(app(), SplashActivity.class));
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
