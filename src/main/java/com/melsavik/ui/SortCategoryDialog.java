/*
 * Dialog fragment that shows the child columns of a ColumnConfig in a SortListView. onCreate reads
 * the ColumnConfig argument and creates listItems. onCreateView opens the DAO session, binds the
 * layout, creates selectedColumns and attaches SortCategoryClickListener instances. onStart then
 * refills listItems each time the dialog starts, letting an entry of selectedColumns take the
 * place of the child column at the same position. A configuration change posts a
 * SortCategoryLayoutRunnable to the root view.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.DaoSession;
import com.melsavik.widget.SortListView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class SortCategoryDialog extends BaseDialogFragment {
   public AiJobAlertViews binding;
   public Context context;
   public ColumnConfig columnConfig;
   public DaoSession daoSession;
   public ColumnConfigDao columnConfigDao;
   public ArrayList listItems;
   public ArrayList selectedColumns;
   public DialogDismissListener sortHelper;


   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(0, 0);
      if(this.getArguments() != null && this.getArguments().containsKey("ColumnConfig")) {
         this.columnConfig = (ColumnConfig)this.getArguments().getSerializable("ColumnConfig");
      }

      this.listItems = new ArrayList();
   }

   @Override
   public void onConfigurationChanged(final Configuration configuration) {
      // binding is read here, so onCreateView must already have run. Posting runs the runnable on
      // a later turn of the main thread's message queue, after the current configuration handling
      // returns.
      super.onConfigurationChanged(configuration);
      ((RelativeLayout)this.binding.root).post(new SortCategoryLayoutRunnable(this, (byte)0));
   }

   @Override
   public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
      // FEATURE_NO_TITLE must be requested before the content view is set.
      this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      this.getDialog().setCanceledOnTouchOutside(false);
      this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
      this.context = this.getActivity().getApplicationContext();
      // The application context is cast to AppCommons, so the app's Application object must be of
      // that type. The session is kept, and the dao is fetched through a second lookup of the same
      // kind.
      this.daoSession = ((AppCommons)this.context).getDaoSession();
      this.columnConfigDao = ((AppCommons)this.context.getApplicationContext()).getDaoSession().getColumnConfigDao();
      View view = inflater.inflate(R.layout.dlgfragment_sort_category_column, container, false);
      RelativeLayout root = (RelativeLayout)view;
      // missingId is set before each lookup, so the error names the first absent id. layout_title,
      // line, ll_column_config, title_description and txt_title are only checked for presence.
      int missingId = R.id.layout_title;
      if((RelativeLayout)ViewBinder.findChildViewById(view, R.id.layout_title) != null) {
         missingId = R.id.line;
         if(ViewBinder.findChildViewById(view, R.id.line) != null) {
            missingId = R.id.listview;
            SortListView listView = (SortListView)ViewBinder.findChildViewById(view, R.id.listview);
            if(listView != null) {
               missingId = R.id.ll_column_config;
               if((LinearLayout)ViewBinder.findChildViewById(view, R.id.ll_column_config) != null) {
                  missingId = R.id.title_column_config;
                  TypefaceTextView titleView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.title_column_config);
                  if(titleView != null) {
                     missingId = R.id.title_description;
                     if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.title_description) != null) {
                        missingId = R.id.txt_cancel;
                        TypefaceTextView cancelView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_cancel);
                        if(cancelView != null) {
                           missingId = R.id.txt_save;
                           TypefaceTextView saveView = (TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_save);
                           if(saveView != null) {
                              missingId = R.id.txt_title;
                              if((TypefaceTextView)ViewBinder.findChildViewById(view, R.id.txt_title) != null) {
                                 this.binding = new AiJobAlertViews(root, root, listView, titleView, cancelView, saveView, (byte)10);
                                 // Created here, before onStart runs, so onStart can read it;
                                 // while it is empty, every row comes from the ColumnConfig's
                                 // children.
                                 this.selectedColumns = new ArrayList();
                                 ((TypefaceTextView)this.binding.timeText).setOnClickListener(new SortCategoryClickListener(this, (byte)0));
                                 ((TypefaceTextView)this.binding.fifth).setOnClickListener(new SortCategoryClickListener(this, (byte)1));
                                 if(this.columnConfig != null) {
                                    ((TypefaceTextView)this.binding.titleView).setText(this.columnConfig.getTitle());
                                 }
                                 // Red is the default. When a ColumnConfig is present, its tab's
                                 // group color replaces it, unboxed from an Integer, so the tab,
                                 // group and color must then be non-null.
                                 int color = this.context.getColor(R.color.additio_red);
                                 if(this.columnConfig != null) {
                                    color = this.columnConfig.getTab().getGroup().getColor().intValue();
                                 }

                                 ((TypefaceTextView)this.binding.timeText).setTextColor(color);
                                 return root;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      ErrorLog.fail("Missing required view with ID: " + view.getResources().getResourceName(missingId));
      return null;
   }

   @Override
   public void applyDialogSize() {
      this.setWideDialogSize();
   }

   @Override
   public void onStart() {
      super.onStart();
      // A copy of the child list is walked, so rebuilding listItems never alters the
      // ColumnConfig's own list. Clearing first keeps a repeated onStart from appending rows
      // twice.
      ArrayList columns = this.columnConfig != null ? new ArrayList(this.columnConfig.getChildColumns()) : new ArrayList();
      this.listItems.clear();
      Iterator iterator = columns.iterator();
      int position = 0;

      while(iterator.hasNext()) {
         ColumnConfig column = (ColumnConfig)iterator.next();
         // Positional override: with three children and two selected columns, rows 0 and 1 come
         // from selectedColumns and row 2 from the third child. Selected entries beyond the child
         // count are ignored, since the loop runs once per child.
         if(!this.selectedColumns.isEmpty() && this.selectedColumns.size() > position) {
            this.listItems.add(SortItem.from((ColumnConfig)this.selectedColumns.get(position)));
         } else {
            this.listItems.add(SortItem.from(column));
         }

         ++position;
      }

      // The same listItems list goes to both the adapter and the list view; choice mode 1 is
      // CHOICE_MODE_SINGLE in Android's list views.
      SortListAdapter adapter = new SortListAdapter(this.getActivity().getApplicationContext(), this.listItems);
      ((SortListView)this.binding.third).setAdapter(adapter);
      ((SortListView)this.binding.third).setChoiceMode(1);
      ((SortListView)this.binding.third).setListItems(this.listItems);
   }
}
