/*
 * Builds the rows of a menu list, each showing a MenuModel's icon and title. getView inflates
 * adapter_menu_list only when no row is given to reuse, caching the icon and text views in a
 * holder kept as the row's tag. It then sets both from the item at that position. setData swaps in
 * new items and refreshes the list.
 */
package org.ixdalia.myanapec.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixdalia.myanapec.R;
import org.ixdalia.myanapec.model.MenuModel;

public class MenuAdapter extends BaseAdapter {

	/**
	 * Holds the icon and text views, looked up once per inflated row.
	 */
	private static class VHolder {
		/** Image view */
		public ImageView iconeMenuList;
		/** Text view */
		public TextView textMenuList;
		
	}

	private LayoutInflater inflater;
	ArrayList<MenuModel> itemsMenu;
	FragmentActivity context;

	public MenuAdapter(FragmentActivity context, ArrayList<MenuModel> itemsMenu) {
		super();
		this.context = context;
		this.itemsMenu = itemsMenu;
	}

	public void setData(ArrayList<MenuModel> data) {
		this.itemsMenu = data;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.itemsMenu.size();
	}

	@Override
	public MenuModel getItem(int i) {
		return this.itemsMenu.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The item id is its position.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VHolder holder;

		if (convertView == null) {

			if (this.inflater == null)
				this.inflater = LayoutInflater.from(parent.getContext());
			convertView = this.inflater.inflate(R.layout.adapter_menu_list, null);
			holder = new VHolder();
			holder.iconeMenuList = (ImageView) convertView.findViewById(R.id.menu_icone_list);
			holder.textMenuList = (TextView) convertView.findViewById(R.id.menu_text_list);
			convertView.setTag(holder);
		} else {
			holder = (VHolder) convertView.getTag();
		}
		holder.textMenuList.setText(itemsMenu.get(position).getTitle());
		// The value of getIcon is passed as a drawable resource id.
		holder.iconeMenuList.setImageResource(itemsMenu.get(position).getIcon());
		
		return convertView;
	}
}
