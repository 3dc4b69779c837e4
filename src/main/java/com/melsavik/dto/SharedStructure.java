/*
 * Describes a shared structure: its name, description, platform, type, a school-sharing number,
 * the structure text itself and an optional key. There are no setters, so values are fixed once
 * built. The second constructor delegates to the first and then adds the key.
 */
package com.melsavik.dto;

@SuppressWarnings({"WeakerAccess", "unused"})
public class SharedStructure {

    private String name;
    private String description;
    private int platform;
    private int type;
    private int schoolShared;
    private String structure;
    private String key;

    // Leaves key null. Platform and schoolShared are stored but have no getter here.
    public SharedStructure(String name, String description, int platform, int type, int schoolShared, String structure) {
        this.name = name;
        this.description = description;
        this.platform = platform;
        this.type = type;
        this.schoolShared = schoolShared;
        this.structure = structure;
    }

    public SharedStructure(String name, String description, int platform, int type, int schoolShared, String structure, String key) {
        this(name, description, platform, type, schoolShared, structure);
        this.key = key;
    }

    public final String getDescription() {
        return description;
    }

    public final String getKey() {
        return key;
    }

    public final String getName() {
        return name;
    }

    public final String getStructure() {
        return structure;
    }

    public final int getType() {
        return type;
    }
}
