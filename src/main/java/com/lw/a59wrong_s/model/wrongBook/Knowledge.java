/*
 * Models a knowledge point that can form a tree through parent and child links, and turns a flat
 * list of three-level rows into display trees. As a Parcelable, each node writes its whole child
 * subtree, and parent links are restored on read. uploadKnowledgeToShow builds Knowledge nodes and
 * uploadKnowledgeToShow2 builds TreeElement nodes from the same KnowLedgeInfo rows. Both keep
 * already-built nodes in a HashMap keyed by id so that later rows can find their parent, which
 * requires every parent row to come before its children.
 */
package com.lw.a59wrong_s.model.wrongBook;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Knowledge implements Serializable, Parcelable, Comparable<Knowledge> {

    private static final String TAG = "KnowledgeInfo";
    private static final long serialVersionUID = -83681399754473425L;
    static Map<String, Field> filedMap = new HashMap<String, Field>();

    protected long knowledgeId;

    protected int subjectId;

    protected String name;

    protected long parentId;

    protected int educationStep;

    /**
     * Back link to the enclosing node, set by setParent or by CREATOR. It takes no part in equals,
     * in hashCode or in the parcel itself.
     */
    private Knowledge parent;

    private boolean isChecked;

    private List<Knowledge> children;

    private int sort;

    private int levels;

    //二级菜单的index
    private int twoIndex = -1;

    //一级菜单的index
    private int oneIndex = -1;



    public Knowledge() {
        this.isChecked = false;
        this.children = new ArrayList<Knowledge>();
    }

    public int getLevels() {
        return levels;
    }

    public void setLevels(int levels) {
        this.levels = levels;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Knowledge getParent() {
        return parent;
    }

    /**
     * Links both ways: it stores the parent and appends this node to the parent's children. A null
     * argument only logs the stored parentId and keeps any earlier parent. Nothing checks for
     * duplicates or detaches the node from a previous parent, so two calls with the same node list
     * this node twice.
     */
    public void setParent(Knowledge parent) {
        if (parent == null) {
            Log.i(TAG, " my parent is null and its id is " + this.parentId);
        } else {
            this.parent = parent;
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(long knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    /**
     * The int field is boxed on return. setSubjectId unboxes its argument, so passing null there
     * throws NullPointerException.
     */
    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public List<Knowledge> getChildren() {
        return children;
    }

    public void setChildren(List<Knowledge> children) {
        this.children = children;
    }

    public int getEducationStep() {
        return educationStep;
    }

    public void setEducationStep(int educationStep) {
        this.educationStep = educationStep;
    }

    /**
     * Orders by knowledgeId alone, so two nodes with the same id but different parentId or
     * subjectId compare as 0 while equals returns false.
     */
    @Override
    public int compareTo(Knowledge another) {
        return this.knowledgeId < another.knowledgeId ? -1 : (this.knowledgeId == another.knowledgeId ? 0 : 1);
    }

    /**
     * Uses the same three fields as equals (knowledgeId, parentId, subjectId), folding each long
     * into an int by XOR of its high and low 32 bits. Name, checked state, sort, levels and tree
     * links are ignored. Example: knowledgeId 5, parentId 0, subjectId 2 gives 31*1+5=36, then
     * 36*31+0=1116, then 1116*31+2=34598.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (knowledgeId ^ (knowledgeId >>> 32));
        result = prime * result + (int) (parentId ^ (parentId >>> 32));
        result = prime * result + subjectId;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof Knowledge))
            return false;
        Knowledge other = (Knowledge) obj;
        if (knowledgeId != other.knowledgeId)
            return false;
        if (parentId != other.parentId)
            return false;
        if (subjectId != other.subjectId)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Knowledge [knowledgeId=" + knowledgeId + ", subjectId="
                + subjectId + ", name=" + name + ", parentId=" + parentId
                + ", educationStep=" + educationStep + ", isChecked="
                + isChecked + ", sort=" + sort + ", levels=" + levels + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match CREATOR's read order field by field. writeList at the end writes each child
        // through its own writeToParcel, so the whole subtree below this node goes into the
        // parcel.
        dest.writeLong(knowledgeId);
        dest.writeInt(subjectId);
        dest.writeString(name);
        dest.writeLong(parentId);
        dest.writeInt(educationStep);
        // The parent slot stays empty; each parent sets itself on its children when read back.
        dest.writeParcelable(null, flags);
        dest.writeInt(isChecked ? 1 : 0);
        dest.writeInt(sort);
        dest.writeInt(levels);
        dest.writeList(children);
    }

    public static final Creator<Knowledge> CREATOR = new Creator<Knowledge>() {
        @Override
        public Knowledge createFromParcel(Parcel source) {
            Knowledge knowledge = new Knowledge();
            knowledge.knowledgeId = source.readLong();
            knowledge.subjectId = source.readInt();
            knowledge.name = source.readString();
            knowledge.parentId = source.readLong();
            knowledge.educationStep = source.readInt();
            // Reads back the null written in place of the parent, so parent is null here. For a
            // nested node, the enclosing CREATOR call sets it in the loop below.
            Parcelable parcelable = source.readParcelable(Knowledge.class.getClassLoader());
            knowledge.parent =  (Knowledge) parcelable;
            knowledge.isChecked = source.readInt() == 1;
            knowledge.sort = source.readInt();
            knowledge.levels = source.readInt();
            // Each element is rebuilt by this same CREATOR through the class loader, so the
            // subtree is restored depth first. The result is null only if a null list was written,
            // which the check below allows for.
            knowledge.children = source.readArrayList(Knowledge.class.getClassLoader());
            if (knowledge.children != null) {
                for (Knowledge child : knowledge.children) {
                    child.parent = knowledge;
                }
            }
            return knowledge;
        }

        @Override
        public Knowledge[] newArray(int size) {
            return new Knowledge[size];
        }
    };

    /**
     * Builds a forest of Knowledge nodes from the flat rows and returns only the level-1 nodes;
     * deeper nodes are reached through getChildren. A row's depth comes from its zero ids: if
     * level-2 and level-3 are both 0 it is level 1, if only level-3 is 0 it is level 2, and
     * anything else counts as level 3. Only children lists are filled; parent links stay null. A
     * null or empty row list gives an empty result.
     */
    public List<Knowledge> uploadKnowledgeToShow(KnowLedgeInfo knowLedgeInfo) {
        List<KnowledgePosition> knowPosList = knowLedgeInfo.getData();
        Log.e("知识点",String.valueOf(knowPosList));
        List<Knowledge> knowList = new ArrayList<Knowledge>();

        HashMap<Long, Knowledge> map = new HashMap<Long, Knowledge>();
        if (knowPosList != null && knowPosList.size() != 0) {
            for (int i = 0; i < knowPosList.size(); i++) {

                if (knowPosList.get(i).getKnowledge_level_2() == 0 && knowPosList.get(i).getKnowledge_level_3() == 0) {
                    Knowledge knowledge = new Knowledge();
                    knowledge.setName(knowPosList.get(i).getLevel1());
                    knowledge.setKnowledgeId(knowPosList.get(i).getKnowledge_level_1());
                    knowList.add(knowledge);
                    map.put(knowledge.getKnowledgeId(), knowledge);
                } else if (knowPosList.get(i).getKnowledge_level_2()!= 0 && knowPosList.get(i).getKnowledge_level_3() == 0) {
                    Knowledge knowledge = new Knowledge();
                    knowledge.setName(knowPosList.get(i).getLevel2());
                    knowledge.setKnowledgeId(knowPosList.get(i).getKnowledge_level_2());

                    // The level-1 row with this id must have appeared earlier. Otherwise map.get
                    // returns null and this line throws NullPointerException.
                    if (map.get(knowPosList.get(i).getKnowledge_level_1()).getChildren() == null) {
                        map.get(knowPosList.get(i).getKnowledge_level_1()).setChildren(new ArrayList<Knowledge>());
                    }
                    map.get(knowPosList.get(i).getKnowledge_level_1()).getChildren().add(knowledge);
                    map.put(knowledge.getKnowledgeId(), knowledge);
                } else {
                    Knowledge knowledge = new Knowledge();
                    knowledge.setName(knowPosList.get(i).getLevel3());
                    knowledge.setKnowledgeId(knowPosList.get(i).getKnowledge_level_3());

                    // Same lookup one level down. Level-3 nodes are never put in the map. Example:
                    // rows (1,0,0), (1,7,0), (1,7,9) put 7 under 1 and 9 under 7, and the returned
                    // list holds only node 1.
                    if (map.get(knowPosList.get(i).getKnowledge_level_2()).getChildren() == null) {
                        map.get(knowPosList.get(i).getKnowledge_level_2()).setChildren(new ArrayList<Knowledge>());
                    }
                    map.get(knowPosList.get(i).getKnowledge_level_2()).getChildren().add(knowledge);
                }
            }
        }
        return knowList;
    }

    /**
     * Builds the same three-level tree from TreeElement nodes, which also record their position
     * among siblings. A node is marked checked when its id, as a decimal string, is in
     * knowNumList. Only level-1 elements are returned; children hang in each element's data list.
     * Example: rows L1 A, L2 B, L3 C, L3 D, L2 E, L1 F give positions A 0, B 0, C 0, D 1, E 1, F
     * 1.
     */
    public ArrayList<TreeElement> uploadKnowledgeToShow2(KnowLedgeInfo knowLedgeInfo, ArrayList<String> knowNumList) {
        // Running sibling counters for the current level-1, level-2 and level-3 group. The value
        // -1 means none seen yet, so the first sibling gets position 0.
        int firstIndex = -1;
        int secondIndex = -1;
        int thirdIndex = -1;
        List<KnowledgePosition> knowPosList = knowLedgeInfo.getData();
        ArrayList<TreeElement> knowList = new ArrayList<TreeElement>();
        HashMap<Long, TreeElement> map = new HashMap<Long, TreeElement>();
        if (knowPosList != null && knowPosList.size() != 0) {
            for (int i = 0; i < knowPosList.size(); i++) {

                if (knowPosList.get(i).getKnowledge_level_2() == 0 && knowPosList.get(i).getKnowledge_level_3() == 0) {

                    //每有第一级时，置二三级的position为-1
                    firstIndex ++;
                    secondIndex =-1;
                    thirdIndex =-1;

                    TreeElement treeElement = new TreeElement(0, i);
                    treeElement.setNoteName(knowPosList.get(i).getLevel1());
                    treeElement.setNoteId(knowPosList.get(i).getKnowledge_level_1());
                    //第一级是第几个
                    treeElement.setCurPosition(firstIndex);
                    // Matches exact text, so id 105 is checked only by the entry "105". A null or
                    // empty knowNumList leaves every element unchecked.
                    if(knowNumList != null && !knowNumList.isEmpty()){
                       if(knowNumList.contains(String.valueOf(treeElement.getNoteId()))){
                           treeElement.setChecked(true);
                       }
                    }
                    knowList.add(treeElement);
                    map.put(treeElement.getNoteId(), treeElement);
                } else if (knowPosList.get(i).getKnowledge_level_2() != 0 && knowPosList.get(i).getKnowledge_level_3() == 0) {
                    // A new level-2 group starts, so level-3 numbering restarts at 0 under it.
                    thirdIndex = -1;
                    secondIndex ++;

                    TreeElement treeElement = new TreeElement(1, i);
                    treeElement.setNoteName(knowPosList.get(i).getLevel2());
                    treeElement.setNoteId(knowPosList.get(i).getKnowledge_level_2());

                    //第二集是第几个
                    treeElement.setCurPosition(secondIndex);
                    if(knowNumList != null && !knowNumList.isEmpty()){
                        if(knowNumList.contains(String.valueOf(treeElement.getNoteId()))){
                            treeElement.setChecked(true);
                        }
                    }

                    if (null == map.get(knowPosList.get(i).getKnowledge_level_1()).getDataList()) {
                        map.get(knowPosList.get(i).getKnowledge_level_1()).setDataList(new ArrayList<TreeElement>());
                    }
                    map.get(knowPosList.get(i).getKnowledge_level_1()).getDataList().add(treeElement);
                    // When a child arrives, its parent is flagged as having children and given
                    // firstIndex, which at this point is the parent's own position among level-1
                    // elements.
                    map.get(knowPosList.get(i).getKnowledge_level_1()).setHasChild(true);
                    map.get(knowPosList.get(i).getKnowledge_level_1()).setParentPosition(firstIndex);
                    map.put(treeElement.getNoteId(), treeElement);
                } else {
                    thirdIndex ++;

                    TreeElement treeElement = new TreeElement(2, i);
                    treeElement.setNoteName(knowPosList.get(i).getLevel3());
                    treeElement.setNoteId(knowPosList.get(i).getKnowledge_level_3());
                    treeElement.setCurPosition(thirdIndex);

                    if(knowNumList != null && !knowNumList.isEmpty()){
                        if(knowNumList.contains(String.valueOf(treeElement.getNoteId()))){
                            treeElement.setChecked(true);
                        }
                    }

                    if (null == map.get(knowPosList.get(i).getKnowledge_level_2()).getDataList()) {
                        map.get(knowPosList.get(i).getKnowledge_level_2()).setDataList(new ArrayList<TreeElement>());
                    }
                    map.get(knowPosList.get(i).getKnowledge_level_2()).getDataList().add(treeElement);
                    // The level-2 parent gets its own sibling position from secondIndex and its
                    // group's level-1 position from firstIndex. The new level-3 element is not
                    // stored in the map.
                    map.get(knowPosList.get(i).getKnowledge_level_2()).setHasChild(true);
                    map.get(knowPosList.get(i).getKnowledge_level_2()).setParentPosition(secondIndex);
                    map.get(knowPosList.get(i).getKnowledge_level_2()).setTitlePosition(firstIndex);
                }
            }
        }
        return knowList;
    }

}
