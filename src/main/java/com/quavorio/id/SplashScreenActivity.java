/*
 * Shows a splash layout with a version label, then asks Firebase Dynamic Links whether the
 * launching intent carries a pending link. The answer is stored as the "splashScreenActive" flag
 * in the "MyPrefs" shared preferences. proceedToNextScreen reads that flag back to choose between
 * opening MainActivity after a 3000 ms delay or at once. Either way, the launching intent's extras
 * are copied onto the new intent and the splash activity finishes itself.
 */
package com.quavorio.id;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class SplashScreenActivity extends AppCompatActivity {

    boolean splashActive;
    SharedPreferences prefs;

    TextView versionText;
    // Duration of wait
    private final int SPLASH_DISPLAY_LENGTH = 3000;

    /**
     * Copying the extras lets MainActivity receive whatever arrived with the splash intent, and
     * finish() drops the splash from the back stack so Back cannot return to it.
     */
    private void openMainActivity(){
        Intent mainIntent = new Intent(this, MainActivity.class);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mainIntent.putExtras(extras);
        }

        startActivity(mainIntent);
        SplashScreenActivity.this.finish();
    }

    // Checks to see if a dynamic link was clicked to get to the app
    public void checkDynamicLink() {
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // A non-null result means the app was opened through a dynamic link,
                            // so the flag is cleared to skip the delay; the link is read but not
                            // kept.
                            if (pendingDynamicLinkData != null) {
                                pendingDynamicLinkData.getLink();
                                SharedPreferences.Editor editor = prefs.edit();
                                splashActive = false;
                                editor.putBoolean("splashScreenActive",false);
                                // apply() updates the in-memory preferences immediately, so the
                                // read in proceedToNextScreen just below already sees this value.
                                editor.apply();
                            } else {
                                SharedPreferences.Editor editor = prefs.edit();
                                splashActive = true;
                                editor.putBoolean("splashScreenActive",true);
                                editor.apply();
                            }
                            proceedToNextScreen();
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // Nothing is written on failure, so the next screen follows whatever
                            // flag was stored earlier, which is true on a first launch.
                            Log.i("Error", "EERORRR Splash Screen");
                            proceedToNextScreen();
                        }
                    });
    }

    protected void proceedToNextScreen() {

        // A missing key defaults to true, giving the delayed path.
        boolean splashScreenActive = prefs.getBoolean("splashScreenActive", true);

        // When true, openMainActivity runs after SPLASH_DISPLAY_LENGTH (3000 ms) on this thread's
        // looper. When false, the same extras-copying start happens right away.
        if(splashScreenActive)
        {

            /* New Handler to start the main activity
             * and close this Splash-Screen after some seconds.*/
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    /* Create an Intent that will start the main activity. */
                    openMainActivity();
                }
            }, SPLASH_DISPLAY_LENGTH);
        }
        else
        {

            Intent mainIntent = new Intent(SplashScreenActivity.this, MainActivity.class);

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mainIntent.putExtras(extras);
            }

            startActivity(mainIntent);
            SplashScreenActivity.this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        versionText = findViewById(R.id.tvVersion);
        versionText.setText("V5.4.0");

        splashActive = prefs.getBoolean("splashScreenActive",true);
        // This must run after prefs is assigned, because both callbacks use it.
        checkDynamicLink();
    }
}
