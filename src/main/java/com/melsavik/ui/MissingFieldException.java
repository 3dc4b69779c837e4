/*
 * Reports required fields that were missing for a serial type name, and keeps the list of missing
 * names.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class MissingFieldException extends InvalidArgumentException {

    public final ArrayList missingFields;

    public MissingFieldException(String message, ArrayList missingFields) {
        // One name, as in [id] with User, gives "Field 'id' is required for type with serial name
        // 'User', but it was missing". Any other count, empty included, prints the list's
        // toString, such as [id, name].
        super(
            missingFields.size() == 1
                ? "Field '" + ((String) missingFields.get(0)) + "' is required for type with serial name '" + message + "', but it was missing"
                : "Fields " + missingFields + " are required for type with serial name '" + message + "', but they were missing",
            null);
        this.missingFields = missingFields;
    }

    /**
     * The caller's message and chained cause are kept as given.
     */
    public MissingFieldException(ArrayList missingFields, String str, MissingFieldException cause) {
        super(str, cause);
        this.missingFields = missingFields;
    }
}
