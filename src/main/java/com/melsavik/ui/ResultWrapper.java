/*
 * An adapter whose behaviour depends on tag and on what target holds. As a fragment result
 * listener, it turns a result bundle into an Intent and forwards it, with a request code chosen
 * per tag, to an onActivityResult reached through target. Built from ClipData, it wraps a
 * ContentInfo.Builder. With an ExportTask target it yields the header and rows of a student
 * export, and with a DialogFragment target it attaches the fragment's view to its dialog. Each
 * method casts target, so it works only with the matching constructor or tag.
 */
package com.melsavik.ui;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ResultWrapper implements FragmentResultListener, CustomTabsBuilder, HeaderedItems, ValueReceiver {
   /**
    * Selects the branch in onFragmentResult. The constructors fix it at 6, 5 or 21, or take it
    * from the caller.
    */
   public final byte tag;
   public Object target;

   public ResultWrapper() {
      this.tag = (byte)6;
   }

   public ResultWrapper(ClipData data, int source) {
      this.tag = (byte)5;
      // Only this constructor makes target a ContentInfo.Builder, which setUri, build,
      // setToolbarColor and setExtras all cast to.
      this.target = new ContentInfo.Builder(data, source);
   }

   public ResultWrapper(ImageView imageView, ImageView secondImageView, TypefaceTextView textView) {
      this.tag = (byte)21;
      this.target = imageView;
   }

   public ResultWrapper(Object target, byte tag) {
      this.tag = tag;
      this.target = target;
   }

   @Override
   public void onFragmentResult(String key, Bundle bundle) {
      // Every branch reads the result code from "ResultCode". Most tags pass a fixed request code,
      // for example 44 for tag 0. The default branch and tags 15 and 28 prefer a "RequestCode"
      // entry. Java picks default for any tag without its own case wherever it sits, so tags such
      // as 5 to 13, 18, 21 and 24 reach the planning controller branch.
      switch(this.tag) {
      case 0:
         Intent intent = BundleUtils.toIntent(bundle);
         ((ColumnConfigClickListener)this.target).host.onActivityResult(44, bundle.getInt("ResultCode"), intent);
         break;
      case 1:
         intent = BundleUtils.toIntent(bundle);
         ColumnConfigDialog dialog = (ColumnConfigDialog)((BackgroundTask3)this.target).owner;
         // The callback is optional, but the dialog is dismissed either way.
         if (dialog.callback != null) {
            dialog.callback.onActivityResult(57, bundle.getInt("ResultCode"), intent);
         }

         dialog.dismiss();
         break;
      case 2:
         intent = BundleUtils.toIntent(bundle);
         ((DialogOpenListener)this.target).host.onActivityResult(130, bundle.getInt("ResultCode"), intent);
         break;
      case 3:
         intent = BundleUtils.toIntent(bundle);
         ((ConditionalValuesFragment)((ToolbarMenuCallback)this.target).host).onActivityResult(148, bundle.getInt("ResultCode"), intent);
         break;
      case 4:
         intent = BundleUtils.toIntent(bundle);
         ((ConditionalValuesFragment)((ClickAction)((ActionMenuListener)this.target).target).target).onActivityResult(67, bundle.getInt("ResultCode"), intent);
         break;
      default:
         intent = BundleUtils.toIntent(bundle);
         int requestCode;
         if (bundle.containsKey("RequestCode")) {
            requestCode = bundle.getInt("RequestCode");
         } else {
            requestCode = 32;
         }

         ((com.melsavik.controller.planning.PlanningWeekViewController)((DragHost)this.target).target).fragment.onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
         break;
      case 14:
         intent = BundleUtils.toIntent(bundle);
         ((EventClickListener)this.target).fragment.onActivityResult(62, bundle.getInt("ResultCode"), intent);
         break;
      case 15:
         intent = BundleUtils.toIntent(bundle);
         if (bundle.containsKey("RequestCode")) {
            requestCode = bundle.getInt("RequestCode");
         } else {
            requestCode = 78;
         }

         ((ActionClickListener7)this.target).host.onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
         break;
      case 16:
         intent = BundleUtils.toIntent(bundle);
         ((ActionClickListener7)this.target).host.onActivityResult(35, bundle.getInt("ResultCode"), intent);
         break;
      case 17:
         intent = BundleUtils.toIntent(bundle);
         ((ActionClickListener7)this.target).host.onActivityResult(156, bundle.getInt("ResultCode"), intent);
         break;
      case 19:
         intent = BundleUtils.toIntent(bundle);
         ((FilesFragment)((ToolbarMenuCallback)this.target).host).onActivityResult(149, bundle.getInt("ResultCode"), intent);
         break;
      case 20:
         intent = BundleUtils.toIntent(bundle);
         ((DatePickerClickListener)this.target).dateFieldDialog.onActivityResult(74, bundle.getInt("ResultCode"), intent);
         break;
      case 22:
         intent = BundleUtils.toIntent(bundle);
         ((ColumnPickerClickListener)this.target).owner.onActivityResult(56, bundle.getInt("ResultCode"), intent);
         break;
      case 23:
         intent = BundleUtils.toIntent(bundle);
         ((FormulaKeypadListener)this.target).host.onActivityResult(57, bundle.getInt("ResultCode"), intent);
         break;
      case 25:
         intent = BundleUtils.toIntent(bundle);
         ((RubricRowClickListener)this.target).fragment.onActivityResult(151, bundle.getInt("ResultCode"), intent);
         break;
      case 26:
         intent = BundleUtils.toIntent(bundle);
         ((TabMenuController)((ActionRunnable3)((FolderClickHandler)this.target).target).target).fragment.onActivityResult(52, bundle.getInt("ResultCode"), intent);
         break;
      case 27:
         intent = BundleUtils.toIntent(bundle);
         ((RefreshRunnable)((ConfirmListener)this.target).target).target.onActivityResult(124, bundle.getInt("ResultCode"), intent);
         break;
      case 28:
         intent = BundleUtils.toIntent(bundle);
         if (bundle.containsKey("RequestCode")) {
            requestCode = bundle.getInt("RequestCode");
         } else {
            requestCode = 32;
         }

         ((EventDatePickerClickListener)this.target).host.onActivityResult(requestCode, bundle.getInt("ResultCode"), intent);
         break;
      }

   }

   @Override
   public String toLabel(Object item) {
      Student student = (Student)item;
      ExportTask task = (ExportTask)this.target;
      String separator = task.tag;
      // Joins 15 student fields with the export's separator, starting with the name and its
      // separator from CommonHelpers.concat. Null fields append as "null" and are then removed.
      // For example, name Ann, surname Lee, separator ";" and every other field null gives
      // "Ann;Lee" followed by 13 more separators.
      String line = (new StringBuilder(CommonHelpers.concat(student.getName(), separator))).append(student.getSurname()).append(separator).append(student.getIdentifier()).append(separator).append(student.getAddress()).append(separator).append(student.getPhone()).append(separator).append(student.getEmail()).append(separator).append(student.getBirthday()).append(separator).append(student.getResponsible1Name()).append(separator).append(student.getResponsible1Surname()).append(separator).append(student.getResponsible1Phone()).append(separator).append(student.getResponsible1Email()).append(separator).append(student.getResponsible2Name()).append(separator).append(student.getResponsible2Surname()).append(separator).append(student.getResponsible2Phone()).append(separator).append(student.getResponsible2Email()).toString().replace("null", "");
      // In HTML mode each separator becomes a cell boundary, so "Ann;Lee" turns into
      // "<tr><td>Ann</td><td>Lee</td></tr>".
      if (task.exporter.html) {
         line = StringUtils.concat("<tr><td>", line.replace(separator, "</td><td>"), "</td></tr>");
      }

      return line;
   }

   @Override
   public void setUri(Uri uri) {
      ((ContentInfo.Builder)this.target).setLinkUri(uri);
   }

   @Override
   public androidx.core.view.ContentInfoCompat build() {
      // Builds the platform ContentInfo and wraps it in the AndroidX compat type.
      return androidx.core.view.ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder)this.target).build());
   }

   @Override
   public void setToolbarColor(int flags) {
      ((ContentInfo.Builder)this.target).setFlags(flags);
   }


   @Override
   public void receive(Object value) {
      // value must be a LifecycleOwner. Nothing happens when it is null or when the fragment is
      // not shown as a dialog.
      androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner)value;
      DialogFragment fragment = (DialogFragment)this.target;
      if (owner != null && fragment.getShowsDialog()) {
         View view = fragment.requireView();
         // A view with no parent becomes the dialog's content view, or is skipped when no dialog
         // exists yet. A view that already sits in a container raises an illegal state error.
         if (view.getParent() == null) {
            if (fragment.getDialog() == null) {
               return;
            }

            // Level 3 is Log.DEBUG.
            if (androidx.fragment.app.FragmentManager.isLoggingEnabled(3)) {
               Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.getDialog());
            }

            fragment.getDialog().setContentView(view);
         } else {
            ExceptionThrower.throwIllegalStateMessage("DialogFragment can not be attached to a container view");
         }

      }
   }

   @Override
   public String getHeader() {
      ExportTask task = (ExportTask)this.target;
      CsvExporter exporter = task.exporter;
      String separator = task.tag;
      // Builds the same 15 columns as toLabel, in the same order, from localized string resources.
      // In HTML mode the separators become header cell boundaries.
      String header = (new StringBuilder(CommonHelpers.concat(((Context)exporter.context).getString(R.string.title_name), separator))).append(((Context)exporter.context).getString(R.string.title_surname)).append(separator).append(((Context)exporter.context).getString(R.string.student_ident)).append(separator).append(((Context)exporter.context).getString(R.string.student_address)).append(separator).append(((Context)exporter.context).getString(R.string.student_phone)).append(separator).append(((Context)exporter.context).getString(R.string.email)).append(separator).append(((Context)exporter.context).getString(R.string.student_birthday)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible1_name)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible1_surname)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible1_phone)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible1_email)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible2_name)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible2_surname)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible2_phone)).append(separator).append(((Context)exporter.context).getString(R.string.export_students_report_responsible2_email)).toString();
      if (exporter.html) {
         header = StringUtils.concat("<th>", header.replace(separator, "</th><th>"), "</th>");
      }

      return header;
   }

   @Override
   public Iterator items() {
      // Rows come from the export group's students, in the order its iterator returns them.
      return ((ExportTask)this.target).group.getStudents().iterator();
   }

   @Override
   public void setExtras(Bundle extras) {
      ((ContentInfo.Builder)this.target).setExtras(extras);
   }
}
