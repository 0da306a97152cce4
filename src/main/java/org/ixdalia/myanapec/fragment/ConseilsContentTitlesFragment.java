/*
 * Shows a list of advice titles and opens the matching detail screen when one is tapped. The list
 * comes in through the constructor and is stored in the arguments under "contents". onCreate reads
 * it back so that onCreateView can hand it to ConseilsTitlesContentAdapter.
 */
package org.ixdalia.myanapec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.activity.ConseilsDetailsAccordionActivity;
import org.ixdalia.myanapec.activity.ConseilsDetailsArticleActivity;
import org.ixdalia.myanapec.adapter.ConseilsTitlesContentAdapter;
import org.ixdalia.myanapec.model.ConseilContentModel;

public class ConseilsContentTitlesFragment extends LeafFragment {
	ArrayList<ConseilContentModel> conseilContent;

	/**
	 * Used by the system to rebuild the fragment; onCreate then takes the list from the arguments.
	 */
	public ConseilsContentTitlesFragment() {
	}

	/**
	 * The list is kept by reference and handed to the adapter in onCreateView. It is also kept in
	 * the arguments, which survive a rebuild.
	 */
	public ConseilsContentTitlesFragment(ArrayList<ConseilContentModel> conseilContent) {
		this.conseilContent = conseilContent;
		Bundle args = new Bundle();
		args.putSerializable("contents", conseilContent);
		setArguments(args);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigns the field from the arguments, which covers the case where the system rebuilt
		// the fragment with the empty constructor.
		conseilContent = (ArrayList<ConseilContentModel>) getArguments().getSerializable("contents");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.conseils_content_title_fragment, container, false);

		ListView lvConseilsTitlesContent = (ListView) view.findViewById(R.id.lv_conseils_titles_content);

		// The adapter is built from conseilContent as set in onCreate, which runs before this
		// method.
		final ConseilsTitlesContentAdapter adapter = new ConseilsTitlesContentAdapter(getActivity(), conseilContent);
		lvConseilsTitlesContent.setAdapter(adapter);
		lvConseilsTitlesContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				Log.d("ConseilsContentTitlesFragment", String.valueOf(pos));
				// Reads the row from the adapter's own data, so pos indexes what is on screen.
				ArrayList<ConseilContentModel> contentList = adapter.getData();
				ConseilContentModel info = contentList.get(pos);
				// The type picks the screen. "accordion" passes the nested contents, and "article"
				// passes the title, body and picture. Any other type does nothing.
				if (info.optType().equals("accordion")) {
					Intent accordionConseil = new Intent(getActivity(), ConseilsDetailsAccordionActivity.class);
					accordionConseil.putExtra("contents", info.optContents());
					startActivity(accordionConseil);
				} else if (info.optType().equals("article")) {
					Intent articleConseil = new Intent(getActivity(), ConseilsDetailsArticleActivity.class);
					articleConseil.putExtra("titreConseil", info.optTitle());
					articleConseil.putExtra("contenuConseil", info.optBody());
					articleConseil.putExtra("pictureConseil", info.optPicture());
					startActivity(articleConseil);
				}
			}
		});

		return view;
	}
}
