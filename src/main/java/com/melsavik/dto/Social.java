/*
 * Pairs an external account id with a numeric account type. The constructor sets both once, and
 * neither has a getter here.
 */
package com.melsavik.dto;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Social {

    //region Fields
    private String external_id;
    private int type;
    //endregion

    //region Constructors

    public Social(String external_id, int type) {
        this.external_id = external_id;
        this.type = type;
    }

    //endregion
}
