package com.melsavik.magicbox;

import com.melsavik.model.FileRelation;
import com.melsavik.model.RubricMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The value prepared in the Magic Box: a mark, an icon, a comment, rubric marks and attached
 * files that are not yet tied to a student. Dropping it on a grid cell copies it into that
 * cell's ColumnValue (StateHolder); the pickers pass it on as the "MagicBoxColumnValue" extra.
 */
public class MagicBoxColumnValue implements Serializable {
    private String value;
    private Double numericValue;
    private String textValue;
    private Long markTypeId;
    private String comment;
    private String iconValue;
    private String iconName;
    private String description;
    private List<RubricMark> rubricMarks = new ArrayList<>();
    private List<FileRelation> fileRelations = new ArrayList<>();

    public MagicBoxColumnValue() {
    }

    /** An empty value of a mark type (the box's current one). */
    public MagicBoxColumnValue(Long markTypeId) {
        this.markTypeId = markTypeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    /** The shown value (the rubric grid's computed mark, formatted); the drop copies it as the cell's value. */
    public void setDisplayValue(String displayValue) {
        this.value = displayValue;
    }

    /** The rubric marks the value was computed from (the rubric grid's picked levels). */
    public void setSourceValues(List sourceValues) {
        this.rubricMarks = sourceValues != null ? new ArrayList<RubricMark>(sourceValues) : new ArrayList<RubricMark>();
    }

    public Long getMarkTypeId() {
        return markTypeId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIconValue() {
        return iconValue;
    }

    public void setIconValue(String iconValue) {
        this.iconValue = iconValue;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getDescription() {
        return description;
    }

    public List<RubricMark> getRubricMarks() {
        return rubricMarks;
    }

    public List<FileRelation> getFileRelations() {
        return fileRelations;
    }

    public void setFileRelations(List fileRelations) {
        this.fileRelations = new ArrayList<>(fileRelations);
    }

    /** The attached files, as their relations: the drop turns each into a relation of the cell. */
    public List<FileRelation> getFiles() {
        return fileRelations;
    }
}
