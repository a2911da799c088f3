/*
 * Reads a trimmed name, sends it to AppHelper.login, and on success notifies the static listener
 * and closes.
 */
package com.callavex.sexlady.saree.sareeactivities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.callavex.sexlady.saree.R;
import com.callavex.sexlady.saree.e.TabSetupCallback;
import com.callavex.sexlady.saree.utils.AppHelper;

/** Logs in by name. The user is kept and the listener builds its tabs again. */
public final class SareeLoginActivity extends AppCompatActivity {
    /**
     * Static, so it must be set before this activity starts, and it stays set after the activity
     * finishes.
     */
    private static TabSetupCallback listener;

    public static void setListener(TabSetupCallback tabSetupCallback) {
        listener = tabSetupCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sareeactivity_login);
        AppHelper appHelper = new AppHelper(SareeLoginActivity.this);
        EditText nameEditText = findViewById(R.id.et_name);
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            String name = nameEditText.getText().toString().trim();
            // A blank or whitespace-only name is rejected here, without a request.
            if (name.isEmpty()) {
                appHelper.showToast(getString(R.string.enter_name));
                return;
            }
            appHelper.login(name, user -> {
                // Null covers network, HTTP and parse failures alike, and the screen stays open.
                // On success, keepUser has already stored the user before this runs.
                if (user == null) {
                    appHelper.showToast(getString(R.string.login_failed));
                    return;
                }
                if (listener != null) listener.setupTabs();
                finish();
            });
        });
    }
}
