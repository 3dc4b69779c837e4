package com.melsavik.helper;

import org.json.simple.JSONObject;

/**
 * The app's own clipboard for group items (a skill, a standard, or an average column's data as
 * JSON), held by AppCommons between the copy on one screen and the paste on another.
 */
public class ClipboardManager {

    /** Accepts clipboard items of one type. */
    public static class TypeValidator<T> {
        private final Class<T> type;

        public TypeValidator(Class<T> type) {
            this.type = type;
        }

        public boolean isValid(Object item) {
            return type.isInstance(item);
        }
    }

    /** The copied item (the column menu reads and replaces it directly); null when nothing is copied. */
    public Object content;

    public void copyItem(Object item) {
        this.content = item;
    }

    public void clearItem() {
        content = null;
    }

    /** Whether the clipboard holds an item the validator accepts. */
    public boolean hasClipboard(TypeValidator<?> validator) {
        return content != null && validator.isValid(content);
    }

    /** The held item; a JSON item comes as a copy, so changing it leaves the clipboard as it was. */
    public Object cloneItem() {
        if (content instanceof JSONObject) {
            return new JSONObject((JSONObject) content);
        }
        return content;
    }

    public Object getContent() {
        return content;
    }
}
