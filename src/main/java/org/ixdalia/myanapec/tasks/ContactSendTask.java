/*
 * Sends the contact form to URL_CONTACT as a URL-encoded POST and reports whether it went through.
 * onPreExecute, on the UI thread, opens a progress dialog and looks up the four form fields.
 * doInBackground posts the name, address, subject and message given to the constructor and keeps
 * only the response's status code and reason phrase. onPostExecute closes the dialog, then either
 * confirms and clears the fields or asks the user to retry.
 */
package org.ixdalia.myanapec.tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.util.URLS;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ContactSendTask extends AsyncTask<Void, Void, Void>{
	private static final String TAG = "ContactSendTask";

	/**
	 * These hold the status code and reason phrase of the response. They stay 0 and null when the
	 * request throws.
	 */
	int codeOnly;
	String messageOnly;
	ProgressDialog progressContact;
	/**
	 * These views are found in onPreExecute and cleared after a successful send. The values posted
	 * come from the constructor, not from these views.
	 */
	EditText etNomPrenom,etMail,etSujet,etMessage;
	FragmentActivity context;
	String tag;
	String name, mailAdresse, subject, message;
	
	
	public ContactSendTask(FragmentActivity context, String tag,
			String name, String mailAdresse, String subject, String message) {
		super();
		this.context = context;
		this.tag = tag;
		this.name = name;
		this.mailAdresse = mailAdresse;
		this.subject = subject;
		this.message = message;
	}


	@Override
	protected void onPostExecute(Void result) {
		
		progressContact.cancel();
				
		// Success needs status 200 and a reason phrase of "ok" in any case. When the request
		// failed, codeOnly is 0, so the && stops before equalsIgnoreCase is called on the null
		// messageOnly.
		if (codeOnly == HttpStatus.SC_OK && messageOnly.equalsIgnoreCase("ok"))
		{
			Toast.makeText(context, "Message envoyé", Toast.LENGTH_LONG).show();
			etNomPrenom.setText("");
			etMail.setText("");
			etSujet.setText("");
			etMessage.setText("");
		}
		else
		{
			Toast.makeText(context, "Message non envoyé, veuillez réessayer", Toast.LENGTH_LONG).show();
		}	

		super.onPostExecute(result);
	}


	@Override
	protected void onPreExecute() {
				
		progressContact = ProgressDialog.show(context, context.getResources().getString(R.string.patienter), context.getResources().getString(R.string.chargement));
		
		etNomPrenom = (EditText)context.findViewById(R.id.etContactNomPrenom);
		etMail = (EditText)context.findViewById(R.id.etContactAdresseMail);
		etSujet = (EditText)context.findViewById(R.id.etContactSujet);
		etMessage = (EditText)context.findViewById(R.id.etContactMessage);
		
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected Void doInBackground(Void... params) 
	{
		
		HttpClient httpclient = new DefaultHttpClient();
	    HttpPost httppost = new HttpPost(URLS.URL_CONTACT);

	    try {
	      List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
	      
	      // The bracketed keys nest the four values under data[mail] in the form body.
	      nameValuePairs.add(new BasicNameValuePair("data[mail][name]", name));
	      nameValuePairs.add(new BasicNameValuePair("data[mail][mail_address]", mailAdresse));
	      nameValuePairs.add(new BasicNameValuePair("data[mail][subject]", subject));
	      nameValuePairs.add(new BasicNameValuePair("data[mail][message]", message));
	      
	      // UTF-8 encoding keeps accented characters in the fields intact in the body.
	      httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

	      // Execute HTTP Post Request
	      HttpResponse response = httpclient.execute(httppost);

	      StatusLine statusLine = response.getStatusLine();
	      messageOnly = statusLine.getReasonPhrase();
	      codeOnly = statusLine.getStatusCode();
	      

	    } catch (ClientProtocolException e) {
	       e.printStackTrace();
	    } catch (IOException e) {
	       e.printStackTrace();
	    }
		// Only the status line is read: the client and its connection are released here.
		httpclient.getConnectionManager().shutdown();
	
		return null;
	}
}
