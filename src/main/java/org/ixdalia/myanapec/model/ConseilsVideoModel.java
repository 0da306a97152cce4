/*
 * Describes one advice video by id, title, image and duration, all as text. Its save, getAll and
 * truncate keep the shape of the database-backed models, but they read and write no table.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;

import java.util.ArrayList;

public class ConseilsVideoModel {

	private String title;
	private String videoId;
	private String image;
	private String duration;
	
	public ConseilsVideoModel(){
	}

	/**
	 * The parameters run videoId then title, unlike the field order, so swapping the first two
	 * arguments stores each value in the wrong field with no error.
	 */
	public ConseilsVideoModel(String videoId, String title,String image ,String duration) {
		super();
		this.videoId = videoId;
		this.title = title;
		this.image = image;
		this.duration = duration;
	}

	@Override
	public String toString() {
		// For id abc, title Intro, image img.jpg and duration 3:10 this gives
		// ['abc','Intro','img.jpg',' 3:10'], with a space before the duration.
		return "['" + videoId + "','" + title + "','" + image + "',' " + duration + "']";
	}
	
	public void setTitle(String title) {
		this.title = title;
	}


	public String optTitle() {
		return title;
	}

	public String optVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String optImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String optDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	/** Builds the row values; nothing is written to the database. **/
	public void save() {
		ContentValues values = new ContentValues();
		values.put("video_id", videoId);
		values.put("title", title);
		values.put("image", image);
		values.put("duraton", duration);

	}

	/** Always returns an empty list. **/
	public static ArrayList<ConseilsVideoModel> getAll() {
		return new ArrayList<>();
	}

	/**
	 * The body is empty, so calling it changes no state.
	 */
	public static void truncate() {
	}

}
