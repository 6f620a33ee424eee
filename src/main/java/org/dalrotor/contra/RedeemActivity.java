/*
 * A two-button form: OK trims the typed code and, if anything remains, passes it on and closes;
 * Cancel closes without redeeming.
 */
package org.dalrotor.contra;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.RedeemPayHandler;

/**
 * Asks for a redeem code and hands it to RedeemPayHandler.
 */
public class RedeemActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redeem_activity);

		final EditText codeText = findViewById(R.id.redeem_editText_code);
		findViewById(R.id.redeem_button_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming means "  ABC " is sent as "ABC" and a blank-only entry counts as empty.
				String code = codeText.getText().toString().trim();
				if (code.length() == 0) {
					Toast.makeText(RedeemActivity.this, R.string.redeem_text_empty, Toast.LENGTH_SHORT).show();
				} else {
					RedeemPayHandler.redeemWithCode(code);
					// The screen closes once redeemWithCode returns; an empty code keeps it open
					// with the toast instead.
					finish();
				}
			}
		});
		findViewById(R.id.redeem_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
