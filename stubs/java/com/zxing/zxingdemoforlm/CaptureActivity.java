/*
 * Stand-in for the camera scanner (a device that can't be had here): the person types the text
 * that the code holds and confirms; it is returned with RESULT_OK under RESULT. An empty field
 * returns nothing and keeps the screen open.
 */
package com.zxing.zxingdemoforlm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
	public static final String RESULT = "result";
	public EditText codeText;
	public Button confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeText = new EditText(this);
		codeText.setHint("code text");
		confirm = new Button(this);
		confirm.setText("OK");
		layout.addView(codeText);
		layout.addView(confirm);
		setContentView(layout);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = codeText.getText().toString();
				if (!text.isEmpty()) {
					setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
					finish();
				}
			}
		});
	}
}
