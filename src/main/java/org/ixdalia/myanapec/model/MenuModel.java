package org.ixdalia.myanapec.model;

/**
 * One entry of the side menu: its title and its icon (a drawable resource id).
 */
public class MenuModel {

	private String title;
	private int icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

}
