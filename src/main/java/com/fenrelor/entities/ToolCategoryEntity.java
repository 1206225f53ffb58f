// greenDAO entity of a tool category tab (table TOOL_CATEGORY_ENTITY), with the members its callers use.
package com.fenrelor.entities;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 工具分类
 */
@Entity
public class ToolCategoryEntity extends BaseEntity {

    /**
     * 分类id
     */
    private int sortId;
    /**
     * 分类名
     */
    private String sortName;

    public ToolCategoryEntity(int sortId, String sortName) {
        this.sortId = sortId;
        this.sortName = sortName;
    }

    public ToolCategoryEntity() {
    }

    public int getSortId() {
        return this.sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getSortName() {
        return this.sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
