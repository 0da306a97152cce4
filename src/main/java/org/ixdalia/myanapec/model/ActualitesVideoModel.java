/*
 * Holds one news video item as four strings: an id, a title, an image and a duration. It has
 * getters, setters and a toString that prints the four values as a bracketed list of quoted
 * strings.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;

import java.util.ArrayList;

public class ActualitesVideoModel {
   
    
    /**
     * All four fields stay null after the no-argument constructor until their setters are called.
     */
    private String videoId,title,image,duration ;	
  
   
    public ActualitesVideoModel() {}

    public ActualitesVideoModel(String videoId, String title, String image,String duration)
    {
    	this.videoId = videoId;
        this.title = title;
        this.image = image;
        this.duration = duration;    
    }


	@Override
	public String toString() {
		// For example, id v1, title T, image i and duration 3:00 give ['v1','T','i',' 3:00'], with
		// a space just inside the quote before the duration.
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

	

	public void save() {
		ContentValues values = new ContentValues();
		
		values.put("video_id",this.videoId);
		values.put("title", this.title);
		values.put("image", this.image);
		values.put("duraton", this.duration);
				    
	}	
	
	public static ArrayList<ActualitesVideoModel> getAll()
	{
		return new ArrayList<ActualitesVideoModel>();
	}
	
	public static void truncate()
	{
		
	}
  
}
