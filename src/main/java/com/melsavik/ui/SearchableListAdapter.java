/*
 * Adapter that keeps all of StudentAutoCompleteAdapter's behaviour except filtering, which goes to
 * a new SearchableListFilter with tag 0 on each call.
 */
package com.melsavik.ui;

import android.content.Context;
import android.widget.Filter;

import java.util.ArrayList;

public final class SearchableListAdapter extends StudentAutoCompleteAdapter {

  @Override
  public final Filter getFilter() {
    return new SearchableListFilter(this, (byte) 0);
  }

  public SearchableListAdapter(Context context, ArrayList list) {
    super(context, list);
  }
}
