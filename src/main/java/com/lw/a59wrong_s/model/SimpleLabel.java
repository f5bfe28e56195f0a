package com.lw.a59wrong_s.model;

/**
 * A text with an id and a selected flag, for simple choice lists. toString is the text, which is
 * what CommonListDialog shows. Note the two constructors take text and id in different orders.
 */
public class SimpleLabel {
    private String id;
    private String txt;
    private boolean selected;

    public SimpleLabel(String txt, String id) {
        this(id, txt, false);
    }

    public SimpleLabel(String id, String txt, boolean selected) {
        this.id = id;
        this.txt = txt;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTxt() {
        return txt;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return txt;
    }
}
