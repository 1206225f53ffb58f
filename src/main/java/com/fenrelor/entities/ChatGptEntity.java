/*
 * Holds one chat message: sender id and name, the text, whether the local side sent it, and a
 * waiting flag. Each constructor sets a different subset, and the rest keep Java defaults.
 */
package com.fenrelor.entities;

public class ChatGptEntity {
    /**
     * 发件人id
     */
    private Long id;

    /**
     * Only the four-argument constructor and setWait set this, so the other constructors leave it
     * false.
     */
    private boolean isWait;
    /**
     * 是否是自己发的
     */
    private boolean isSelf;
    /**
     * 发件内容
     */
    private String content;
    /**
     * 名字
     */
    private String name;

    public ChatGptEntity(Long id, boolean isSelf, String content, String name) {
        this.id = id;
        this.isSelf = isSelf;
        this.content = content;
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    /**
     * Named getIsSelf rather than isSelf, matching setIsSelf.
     */
    public boolean getIsSelf() {
        return isSelf;
    }

    public String getName() {
        return name;
    }

    public boolean isWait() {
        return isWait;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWait(boolean wait) {
        isWait = wait;
    }

    public ChatGptEntity() {
    }

    /**
     * Leaves id and name null, so getId() returns null for messages built this way.
     */
    public ChatGptEntity(boolean isSelf, String content) {
        this.isSelf = isSelf;
        this.content = content;
    }

    public ChatGptEntity(boolean isSelf, String content, String name, boolean isWait) {
        this.isSelf = isSelf;
        this.content = content;
        this.name = name;
        this.isWait = isWait;
    }
}
