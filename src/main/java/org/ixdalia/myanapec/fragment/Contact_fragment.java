/*
 * Contact screen with a button that places a call, buttons that open social pages, and a form
 * whose fields are checked before ContactSendTask sends them. onCreateView inflates the layout,
 * binds every view and reads the stored phone number. onActivityCreated then attaches the single
 * shared click listener, which switches on the view id.
 */
package org.ixdalia.myanapec.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.tasks.ContactSendTask;
import org.ixdalia.myanapec.util.Tools;

public class Contact_fragment extends RootFragment {

	Button bContactezNous;
	Button bFb;
	Button bTwitter;
	Button bLinkedin;
	Button bContactViadeo;
	Button bYoutube;
	Button bEnvoyer;

	EditText etNomPrenom;
	EditText etMail;
	EditText etSujet;
	EditText etMessage;

	String sNomPrenom;
	String sMail;
	String sSujet;
	String sMessage;

	/**
	 * onCreateView replaces this with the stored value, so the call button dials that number
	 * rather than this initial one.
	 */
	String numTelIxdalia = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so every button is already bound; all seven buttons share
		// onClickListener.
		bContactezNous.setOnClickListener(onClickListener);
		bFb.setOnClickListener(onClickListener);
		bTwitter.setOnClickListener(onClickListener);
		bLinkedin.setOnClickListener(onClickListener);
		bContactViadeo.setOnClickListener(onClickListener);
		bYoutube.setOnClickListener(onClickListener);
		bEnvoyer.setOnClickListener(onClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.contact, container, false);

		//hide the keyboard
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		//Ceci permet de ne pas faire un clic au travers. Par exemple, il est impossible de cliquer au travers
		//d'un dialogue d'information
	    View.OnTouchListener consume_clic_through_listener = new View.OnTouchListener() {
	        @Override  
	        public boolean onTouch(View v, MotionEvent event) {  
	            return true;  
	        }  
	    };
		view.setOnTouchListener(consume_clic_through_listener);

		//binding de tous les boutons avec les variables java (plus facile)
		bContactezNous = (Button) view.findViewById(R.id.bContactContactezNous);
		bFb = (Button) view.findViewById(R.id.bContactFb);
		bTwitter = (Button) view.findViewById(R.id.bContactTwitter);
		bLinkedin = (Button) view.findViewById(R.id.bContactLinkedin);
		bContactViadeo = (Button) view.findViewById(R.id.bContactViadeo);
		bYoutube = (Button) view.findViewById(R.id.bContactYoutube);
		bEnvoyer = (Button)view.findViewById(R.id.bContactEnvoyer);
		
		//binding des editView
		etNomPrenom = (EditText)view.findViewById(R.id.etContactNomPrenom);
		etMail = (EditText)view.findViewById(R.id.etContactAdresseMail);
		etSujet = (EditText)view.findViewById(R.id.etContactSujet);
		etMessage = (EditText)view.findViewById(R.id.etContactMessage);
		
		setTitle(R.string.menu_contact);

		//initialisation du numéro de l'ixdalia
		numTelIxdalia = Tools.readByApp(getActivity(), "numTelKey", "0500000000");

		return view;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	Intent callIntent; 
			Intent browserIntent;
	    	switch(v.getId()) {
	    	case R.id.bContactContactezNous:
			// ACTION_CALL dials at once, with no confirmation screen, and the platform requires
			// the CALL_PHONE permission for it.
			callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + numTelIxdalia));
			startActivity(callIntent);
	    	break;

	    	case R.id.bContactFb:
			// Each social button opens a fixed web address with ACTION_VIEW, and the system
			// chooses which app handles it.
			Intent browserIntentFb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleagency"));
			startActivity(browserIntentFb);
	    	break;

	    	case R.id.bContactTwitter:
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/exampleagency"));
			startActivity(browserIntent);
	    	break;

	    	case R.id.bContactLinkedin:
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/exampleagency"));
			startActivity(browserIntent);
	    	break;

	    	case R.id.bContactViadeo:
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ma.viadeo.com/fr/company/exampleagency"));
			startActivity(browserIntent);
	    	break;

	    	case R.id.bContactYoutube:
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/EXAMPLEAGENCYTV"));
			startActivity(browserIntent);
	    	break;

	    	case R.id.bContactEnvoyer:
				sNomPrenom = etNomPrenom.getText().toString();
				sMail = etMail.getText().toString();
				sSujet = etSujet.getText().toString();
				sMessage = etMessage.getText().toString();

				// Fields are checked after trimming, so a field made only of spaces counts as
				// empty. The first check that fails shows its toast, and nothing is sent.
				if(sNomPrenom.trim().equals("") || sMail.trim().equals("") || sSujet.trim().equals("") || sMessage.trim().equals("")){
					Toast.makeText(getActivity(), "Il faut remplir tous les champs", Toast.LENGTH_SHORT).show();
				} else if (!Patterns.EMAIL_ADDRESS.matcher(sMail.trim()).matches()) {
					Toast.makeText(getActivity(), "Email incorrect", Toast.LENGTH_SHORT).show();
				} else {
					// The task receives the text read again from the fields, untrimmed, not the
					// trimmed strings that were checked.
					ContactSendTask task = new ContactSendTask(getActivity(), "Contact",
							etNomPrenom.getText().toString(),
							etMail.getText().toString(),
							etSujet.getText().toString(),
							etMessage.getText().toString());
					task.execute();
				}

	    		break;
	    	}
			}

	};

}
