/*
 * Groups advice content under one title: a title string plus a list of ConseilContentModel items,
 * both null until set; unlike its items, this class is not Serializable.
 */
package org.ixdalia.myanapec.model;

import java.util.ArrayList;

public class ConseilTextsModel{

    ArrayList<ConseilContentModel> contents;

    public ArrayList<ConseilContentModel> optContents() {
        return contents;
    }

    public void setContents(ArrayList<ConseilContentModel> contents) {
        this.contents = contents;
    }

    private String title;

    public ConseilTextsModel() {
    }

    public String optTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
