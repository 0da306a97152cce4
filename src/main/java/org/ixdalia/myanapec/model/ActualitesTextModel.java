/*
 * Holds one news text item, made of a title, a body, a date and a list of picture strings. It has
 * plain getters and setters and a toString that prints all four fields.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;

import java.util.ArrayList;

public class ActualitesTextModel {
   
    
    private String title;	
    private String body;
    private String date;
    /**
     * Starts as an empty list, so optPicture is non-null on a default-constructed object; the full
     * constructor and setPicture replace it with the caller's list, which may be null.
     */
    ArrayList<String> picture = new ArrayList<String>();
   
    public ActualitesTextModel() {}

    public ActualitesTextModel(String title, String body,String date,ArrayList<String> picture)
    {
    	this.title = title;
        this.body = body;
        this.date = date;
        // The caller's list is stored as is, not copied, so later changes to that list show
        // through this object.
        this.picture= picture;
       
    }

   

	public String optTitle() {
		return title;
	}

	@Override
	public String toString() {
		return "ActualitesModel [title=" + title + ", body=" + body
				+ ", date=" + date + ", picture=" + picture + "]";
	}


	public void setTitle(String title) {
		this.title = title;
	}

	public String optBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}

	public String optDate() {
		return date;
	}


	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Returns the stored list itself, so a caller that changes it changes this object.
	 */
	public ArrayList<String> optPicture() {
		return picture;
	}

	public void setPicture(ArrayList<String> picture) {
		this.picture = picture;
	}

	public void save() {
		ContentValues values = new ContentValues();
		values.put("title",this.title);
		values.put("body", this.body);
		values.put("date", this.date);
	}	
	
	public static ArrayList<ActualitesTextModel> getAll()
	{
		return new ArrayList<ActualitesTextModel>();
	}
	
	public static void truncate()
	{
		
	}
    
}
