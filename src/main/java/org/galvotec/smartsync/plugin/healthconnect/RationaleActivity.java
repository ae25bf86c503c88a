/*
 * Builds the Health Connect rationale screen in code: it sets the title, puts the rationale text
 * in a padded TextView and wraps that in a ScrollView so long text can scroll.
 */
package org.galvotec.smartsync.plugin.healthconnect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import org.galvotec.gshockGoogleSync.R;

/**
 * Health Connect privacy-rationale activity that displays our data-use
 * statement in a scrollable text view.
 */
public final class RationaleActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setTitle(getString(R.string.hc_rationale_title));

    // Converts 24 dp to pixels; at density 2.0 this gives 48 px of padding on every side.
    int padding = (int) (24 * getResources().getDisplayMetrics().density);

    TextView body = new TextView(this);
    body.setText(R.string.hc_rationale_text);
    body.setTextSize(16);
    body.setPadding(padding, padding, padding, padding);

    ScrollView scroll = new ScrollView(this);
    scroll.addView(body);

    setContentView(scroll);
  }
}
