package com.melsavik.dto;

import java.io.Serializable;

/**
 * A module of the app that the server has enabled for the user (in the user answer's
 * "user_modules"); AppFlags.moduleKeys maps its key to the account flag it sets.
 */
public class UserModules implements Serializable {

    private static final long serialVersionUID = 1L;

    private String moduleKey;

    public String getModuleKey() {
        return moduleKey;
    }
}
