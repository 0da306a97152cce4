// Stand-in for net.dialy.qrcode.ReaderHostActivity (a QR code reader library's camera screen).
// The camera is replaced by a text field: OK returns the text as extra "qrCodeValue" with RESULT_OK;
// Back leaves, as any Activity does, with RESULT_CANCELED.
package net.dialy.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ReaderHostActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Code QR");
		final EditText code = new EditText(this);
		code.setHint("Code QR");
		code.setSingleLine(true);
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("qrCodeValue", code.getText().toString()));
				finish();
			}
		});
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(code);
		layout.addView(ok);
		setContentView(layout);
	}
}
