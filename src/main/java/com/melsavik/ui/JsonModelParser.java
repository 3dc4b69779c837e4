/*
 * Contract for turning a JSONObject into a JsonModel with the help of a ChipCreator.
 */
package com.melsavik.ui;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonModelParser {
    public JsonModel parse(ChipCreator creator, JSONObject jsonValue) throws JSONException;
}
