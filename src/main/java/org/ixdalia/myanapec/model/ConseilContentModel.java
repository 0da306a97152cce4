/*
 * Holds one piece of advice content, a title, body, picture and type, all as text, and can nest a
 * list of further items of the same class to form a tree. The whole tree serializes together,
 * since ArrayList and every nested element are Serializable as well.
 */
package org.ixdalia.myanapec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ConseilContentModel implements Serializable {

    /**
     * Stays null until setContents is called, so code walking the tree has to treat null as having
     * no children.
     */
    private ArrayList<ConseilContentModel> contents;

    public ArrayList<ConseilContentModel> optContents() {
        return contents;
    }

    public void setContents(ArrayList<ConseilContentModel> contents) {
        this.contents = contents;
    }

    private String title;
    private String body;
    private String picture;
    private String type;

    public ConseilContentModel() {
    }

    public String optTitle() {
        return title;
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

    public String optPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String optType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
