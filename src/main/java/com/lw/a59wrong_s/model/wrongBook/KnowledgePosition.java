/*
 * Carries one row of a three-level path: an id and a name for each level. Knowledge reads these
 * rows and uses the zero ids to decide each row's depth, then attaches the row under the node
 * whose id matches the level above.
 */
package com.lw.a59wrong_s.model.wrongBook;

import java.io.Serializable;

public class KnowledgePosition implements Serializable {
    private static final long serialVersionUID = 3963571027579133461L;

    private long knowledge_level_1;

    private String level1;

    /**
     * A 0 here, with knowledge_level_3 also 0, marks a level-1 row. A nonzero value with
     * knowledge_level_3 at 0 marks a level-2 row.
     */
    private long knowledge_level_2;

    private String level2;

    /**
     * Any nonzero value makes Knowledge treat the row as level 3, whatever knowledge_level_2
     * holds.
     */
    private long knowledge_level_3;

    private String level3;

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public long getKnowledge_level_1() {
        return knowledge_level_1;
    }

    public void setKnowledge_level_1(long knowledge_level_1) {
        this.knowledge_level_1 = knowledge_level_1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public long getKnowledge_level_2() {
        return knowledge_level_2;
    }

    public void setKnowledge_level_2(long knowledge_level_2) {
        this.knowledge_level_2 = knowledge_level_2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }

    public long getKnowledge_level_3() {
        return knowledge_level_3;
    }

    public void setKnowledge_level_3(long knowledge_level_3) {
        this.knowledge_level_3 = knowledge_level_3;
    }

    @Override
    public String toString() {
        return "KnowledgePosition{" +
                "level1='" + level1 + '\'' +
                ", knowledge_level_1=" + knowledge_level_1 +
                ", level2='" + level2 + '\'' +
                ", knowledge_level_2=" + knowledge_level_2 +
                ", level3='" + level3 + '\'' +
                ", knowledge_level_3=" + knowledge_level_3 +
                '}';
    }
}
