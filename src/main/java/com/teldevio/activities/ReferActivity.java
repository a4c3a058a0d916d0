/*
 * Shows the user's referral code from the "user_model" intent extra, with the search and location
 * bars hidden, and hands share clicks to ReferShareClickListener along with this activity.
 */
package com.teldevio.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.teldevio.R;
import com.google.android.material.button.MaterialButton;

import app.listeners.ReferShareClickListener;
import app.model.User;

public class ReferActivity extends AppCompatActivity {
    public TextView codeText;
    public RelativeLayout searchLayout, locationLayout;
    public MaterialButton shareButton;
    public User userModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer);

        searchLayout = findViewById(R.id.rlSearchLyt);
        locationLayout = findViewById(R.id.rlLocationLayout);
        codeText = findViewById(R.id.tvCode);
        shareButton = findViewById(R.id.mbtnShare);

        searchLayout.setVisibility(View.GONE);
        locationLayout.setVisibility(View.GONE);

        Toolbar toolbar = findViewById(R.id.tbMainToolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.ic_baseline_arrow_back_24));
        }

        // If reading the extra throws, the stack trace is printed and userModel stays null, so the
        // code text keeps whatever the layout gives it.
        try {
            userModel = getIntent().getParcelableExtra("user_model");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userModel != null) {
            codeText.setText(userModel.userCode);
        }

        shareButton.setOnClickListener(new ReferShareClickListener(ReferActivity.this));
    }

    /**
     * The toolbar's up arrow acts like the back button; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
