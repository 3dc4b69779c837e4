package com.melsavik.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table "PENDING_EDVOICE_NOTIFICATION".
 */
public class PendingEdvoiceNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String channel;
    private Boolean deletable;
    private String externalGuid;
    private String groupTitle;
    private Boolean isTypeIcon;
    private String text;
    private String title;
    private Integer type;


    public PendingEdvoiceNotification() {
    }

    public PendingEdvoiceNotification(Long id) {
        this.id = id;
    }

    public PendingEdvoiceNotification(Long id, String channel, Boolean deletable, String externalGuid, String groupTitle, Boolean isTypeIcon, String text, String title, Integer type) {
        this.id = id;
        this.channel = channel;
        this.deletable = deletable;
        this.externalGuid = externalGuid;
        this.groupTitle = groupTitle;
        this.isTypeIcon = isTypeIcon;
        this.text = text;
        this.title = title;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    public String getExternalGuid() {
        return externalGuid;
    }

    public void setExternalGuid(String externalGuid) {
        this.externalGuid = externalGuid;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public Boolean getIsTypeIcon() {
        return isTypeIcon;
    }

    public void setIsTypeIcon(Boolean isTypeIcon) {
        this.isTypeIcon = isTypeIcon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
