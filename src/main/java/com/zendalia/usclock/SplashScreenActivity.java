package com.zendalia.usclock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashScreenActivity extends AppCompatActivity {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreenActivity myActivity = this;

        // Finishing right after the start keeps Back in MainActivity from returning to this
        // screen.
        myActivity.startActivity(new Intent((Context)myActivity, MainActivity.class));
        myActivity.finish();
    }
}
