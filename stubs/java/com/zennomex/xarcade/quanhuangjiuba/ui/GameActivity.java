/*
 * Stand-in for the MAME4all emulator activity, which is not part of this source. It shows the ROM
 * name, path, number of buttons and D+X that the app gave it, and answers RESULT_CODE_EXIT when it
 * is left.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zennomex.xarcade.quanhuangjiuba.Constants;

public class GameActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    TextView tv = new TextView(this);
    tv.setText(intent.getStringExtra("ROM_NAME") + "\n" + intent.getStringExtra("ROM_PATH") + "\n"
        + intent.getIntExtra("NUM_OF_BUTTON", 0) + "\n" + intent.getIntExtra("BPLUSX", 0));
    setContentView(tv);
    setResult(Constants.RESULT_CODE_EXIT);
  }
}
