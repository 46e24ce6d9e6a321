package com.cocos.game.PrivacyPolicy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cocos.game.AppActivity;

/**
 * The launcher: starts the game and finishes. Its intent carries the deep link that
 * Helper.getQueryParameterFromIntent reads.
 */
public class MainActivity extends Activity {
    public static MainActivity _activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity = this;
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
