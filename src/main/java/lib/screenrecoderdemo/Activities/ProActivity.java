/*
 * Shows the activity_pro layout with no logic or state of its own.
 */
package lib.screenrecoderdemo.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lib.screenrecoderdemo.R;

public class ProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
    }
}
