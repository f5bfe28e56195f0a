package com.lw.a59wrong_s.model.wrongBook;

import java.util.ArrayList;

/**
 * One node of the knowledge-point tree (levels 0, 1, 2). dataList holds the direct children;
 * expandAble is true while the node is expanded in the list. The positions are the node's index
 * among its siblings (curPosition) and those of its ancestors, as Knowledge fills them.
 */
public class TreeElement {
    private int parentLevel;//0, 1 or 2
    private int rowIndex;//row in the server's flat list
    private long noteId;
    private String noteName;
    private boolean checked;
    private boolean hasChild;
    private boolean expandAble;
    private ArrayList<TreeElement> dataList;
    private int curPosition;
    private int parentPosition;
    private int titlePosition;

    public TreeElement(int parentLevel, int rowIndex) {
        this.parentLevel = parentLevel;
        this.rowIndex = rowIndex;
    }

    public int getParentLevel() {
        return parentLevel;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public long getNoteId() {
        return noteId;
    }

    public void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public ArrayList<TreeElement> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<TreeElement> dataList) {
        this.dataList = dataList;
    }

    public int getCurPosition() {
        return curPosition;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }
}
