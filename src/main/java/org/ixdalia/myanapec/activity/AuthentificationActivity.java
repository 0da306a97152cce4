/*
 * Reads the login screen's inputs and routes each button. A filled CIN and password start
 * LoginTask, and the public button opens MainMenuActivity with isPublic set. One button shows or
 * hides the forgotten-password panel, and another sends that panel's three fields to
 * ForgetPasswordTask. When a required field is empty, only a toast appears and no task starts.
 * Because startActivity is overridden to also finish, any screen started from here closes this
 * one.
 */
package org.ixdalia.myanapec.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.ForgetPasswordTask;
import org.ixdalia.myanapec.tasks.LoginTask;
import org.ixdalia.myanapec.util.Tools;

/**
 * Login with CIN and password (LoginTask opens the member menu), guest access (public menu) and
 * the forgotten-password form (ForgetPasswordTask).
 */
public class AuthentificationActivity extends FragmentActivity {

	/**
	 * The views are looked up once in onCreate. The listeners read them at click time, so the text
	 * used is whatever is typed when the button is pressed.
	 */
	EditText etCin, etMotDePasse, etOubliCin, etOubliEmail, etOubliTel;
	Button bConnexion, bAccesPublic, bMotDePasseOublie, bOubliEnvoyer;
	LinearLayout layoutOubli;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authentification);

		etCin = (EditText) findViewById(R.id.et_auth_cin);
		etMotDePasse = (EditText) findViewById(R.id.et_auth_mot_de_passe);
		etOubliCin = (EditText) findViewById(R.id.et_auth_oubli_cin);
		etOubliEmail = (EditText) findViewById(R.id.et_auth_oubli_email);
		etOubliTel = (EditText) findViewById(R.id.et_auth_oubli_tel);
		bConnexion = (Button) findViewById(R.id.b_auth_connexion);
		bAccesPublic = (Button) findViewById(R.id.b_auth_acces_public);
		bMotDePasseOublie = (Button) findViewById(R.id.b_auth_mot_de_passe_oublie);
		bOubliEnvoyer = (Button) findViewById(R.id.b_auth_oubli_envoyer);
		layoutOubli = (LinearLayout) findViewById(R.id.layout_auth_oubli);

		bConnexion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both fields must pass Tools.isNotEmpty. If either is blank, the toast below is
				// shown and nothing is sent.
				if (Tools.isNotEmpty(etCin) && Tools.isNotEmpty(etMotDePasse)) {
					new LoginTask(AuthentificationActivity.this, etCin.getText().toString(), etMotDePasse.getText()
							.toString()).execute();
				} else {
					Toast.makeText(AuthentificationActivity.this, "Merci de saisir votre CIN et votre mot de passe",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		bAccesPublic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intentPublic = new Intent(AuthentificationActivity.this, MainMenuActivity.class);
				// The isPublic extra marks this as guest access for the menu screen, with no login
				// done.
				intentPublic.putExtra("isPublic", true);
				// This call goes through the override below, so this screen also finishes.
				startActivity(intentPublic);
			}
		});

		bMotDePasseOublie.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap flips the panel between shown and gone. Its fields keep their text
				// while hidden.
				layoutOubli.setVisibility(layoutOubli.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});

		bOubliEnvoyer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// All three fields are required. A single blank one shows the toast instead of
				// starting the task.
				if (Tools.isNotEmpty(etOubliCin) && Tools.isNotEmpty(etOubliEmail) && Tools.isNotEmpty(etOubliTel)) {
					new ForgetPasswordTask(AuthentificationActivity.this, etOubliCin.getText().toString(), etOubliEmail
							.getText().toString(), etOubliTel.getText().toString()).execute();
				} else {
					Toast.makeText(AuthentificationActivity.this, "Merci de remplir tous les champs", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * Every screen opened from here (the member menu, started by LoginTask, or the public menu)
	 * replaces this one, so Back does not return to it; the menus lead back here by starting it anew.
	 */
	@Override
	public void startActivity(Intent intent) {
		// finish runs after the start request, so the next screen is already requested when this
		// one closes.
		super.startActivity(intent);
		finish();
	}
}
