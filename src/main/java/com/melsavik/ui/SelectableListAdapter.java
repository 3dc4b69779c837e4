/*
 * Spinner adapter over strings that lets rows be switched on or off. allItems keeps the full list,
 * selections holds a Boolean for each entry, and items is the visible subset, rebuilt by
 * setSelected. The drop-down rows and the count come from items. The closed spinner instead shows
 * the entry of allItems at selectedIndex, or the first entry when no index is set.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

public final class SelectableListAdapter extends ArrayAdapter 
{
  public final Context context;
  /**
   * Parallel to allItems. setSelected reads one entry for every item, so it must be at least as
   * long as allItems.
   */
  public final ArrayList selections;
  /**
   * Starts as the same list as allItems and is replaced with a new filtered list on each
   * setSelected.
   */
  public List items;
  public final List allItems;
  /**
   * Indexes allItems, not the filtered items.
   */
  public Integer selectedIndex;

  public SelectableListAdapter(FragmentActivity context, ArrayList values, ArrayList selections) 
  {
    super(context, R.layout.spinner_item_center, values);
    // The application context is kept and used only to get the layout inflater.
    this.context = context.getApplicationContext();
    this.items = values;
    this.allItems = values;
    this.selections = selections;
  }

  @Override
  public final View getDropDownView(int RI, View CV, ViewGroup P) 
  {
    View rowView = CV;
    if (rowView == null) 
    {
      LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      rowView = layoutInflater.inflate(R.layout.dropdown_item, P, false);
    }

    // Positions beyond the filtered list get a hidden row instead of text.
    if (RI < items.size()) 
    {
      String text = (String) items.get(RI);

      if (text != null) 
      {
        final TextView textView = ViewHolder2.bindDescription(rowView).textView;
        textView.setText(text);
      }
    } 
    else 
    {
      rowView.setVisibility(View.GONE);
    }

    return rowView;
  }

  @Override
  public final Object getItem(int position) 
  {
    return (String) items.get(position);
  }

  @Override
  public final int getCount() 
  {
    return items.size();
  }

  @Override
  public final View getView(int position, View CV, ViewGroup P) 
  {
    View rowView;

    // A new view is inflated on every call. Since items is a subset of allItems, a valid position
    // also means allItems is non-empty, so reading index 0 is within range.
    if (items != null && position < items.size()) 
    {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      final TypefaceTextView typefaceTextView = (TypefaceTextView) inflater.inflate(R.layout.spinner_item_center, P, false);

      rowView = typefaceTextView;

      if (selectedIndex != null) 
      {
        typefaceTextView.setText((CharSequence) allItems.get(selectedIndex));
      } 
      else 
      {
        typefaceTextView.setText((CharSequence) allItems.get(0));
      }

    } 
    else if (CV != null) 
    {
      rowView = CV;
    } 
    else 
    {
      // With no items and no view to reuse, a hidden empty TextView is returned.
      final TextView textView = new TextView(context);
      textView.setVisibility(View.GONE);
      rowView = textView;
    }

    return rowView;
  }

  /**
   * Method to set selected or unselected item in the list
   *
   * @param idx Index of the selected or unselected item
   * @param selected whether the item at the specified position is shown
   */
  public final void setSelected(int idx, Boolean selected) 
  {
    // An out-of-range idx leaves items unchanged, but the change is still notified below. For
    // example, with allItems [A,B,C] and selections [true,false,true], setSelected(1, true)
    // rebuilds items as [A,B,C].
    if (idx < selections.size()) 
    {
      selections.set(idx, selected);
      items = new ArrayList<>();

      for (int i = 0; i < allItems.size(); i++) 
      {
        if ((Boolean) selections.get(i)) 
        {
          items.add((String) allItems.get(i));
        }
      }
    }

    // flushes change
    notifyDataSetChanged();
  }
}
