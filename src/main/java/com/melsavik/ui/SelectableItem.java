package com.melsavik.ui;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * An entity that the share and search lists offer for selection: its title, the words a search
 * matches, and the map it is shared as.
 */
public interface SelectableItem {

    String getDisplayTitle();

    ArrayList<String> getSearchTokens();

    Map toMap(Gson gson, Map mapEntity);
}
