/*
 * Supplies student rows to an auto-complete list. Count and positions refer to filteredStudents,
 * which starts as the same list object as students. Each row shows the full name, plus either the
 * stored photo decoded from bytes or a tinted placeholder icon, and a separator hidden on the last
 * row. Rows are recycled through a view holder kept in each view's tag. getFilter() provides a
 * StudentFilter built with this adapter.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melsavik.additio.R;
import com.melsavik.model.Student;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class StudentAutoCompleteAdapter extends BaseListAdapter implements Filterable {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Full source list. filteredStudents refers to this same instance until it is reassigned.
     */
    public ArrayList<Student> students;
    public ArrayList<Student> filteredStudents;

    /**
     * A new filter is created on each call, built with this adapter and the value 2.
     */
    @Override
    public Filter getFilter() {
        return new StudentFilter(this, (byte) 2);
    }

    public StudentAutoCompleteAdapter(Context context, ArrayList<Student> students) {
        super(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.students = students;
        this.filteredStudents = students;
    }

    @Override
    public final int getCount() {
        return filteredStudents.size();
    }

    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final boolean isEnabled(int position) {
        return true;
    }

    /**
     * Reuses customView only if its tag holds a holder; otherwise a new row is inflated and its
     * holder stored. Any exception during binding is printed, and the possibly partly bound view
     * is still returned.
     */
    @Override
    public final View getView(int position, View customView, ViewGroup parent) {
        View toReturn = customView;

        try {
            StudentViewHolder holder;
            if (toReturn == null || toReturn.getTag() == null) {
                StudentItemBinding itemBinding = StudentItemBinding.inflate(this.inflater);
                toReturn = (LinearLayout) itemBinding.root;
                holder = new StudentViewHolder(itemBinding);
                toReturn.setTag(holder);
            } else {
                holder = (StudentViewHolder) toReturn.getTag();
            }
            // Positions outside filteredStudents throw here and are caught below. A null student
            // skips binding, but the separator is still set.
            Student student = filteredStudents.get(position);

            if (student != null) {
                holder.studentId = student.getId();

                ImageView ivPng = (ImageView) holder.binding.photoImage;

                TypefaceTextView tvStudentName = (TypefaceTextView) holder.binding.nameText;
                tvStudentName.setText(student.getFirstName() + " " + student.getLastName());

                byte[] studentImage = student.getPicture();

                ImageView ivSVG = (ImageView) holder.binding.placeholderImage;
                // Photo path: hide the placeholder and clear any tint a recycled placeholder row
                // left, then decode the bytes and pass the bitmap through
                // ColorUtils.transformBitmap.
                if (studentImage != null) {
                    ivSVG.setVisibility(View.GONE);
                    ivPng.clearColorFilter();
                    ivPng.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    byte[] encodeByte = student.getPicture();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    ivPng.setImageBitmap(ColorUtils.transformBitmap(bitmap));
                } else {
                    ivSVG.setVisibility(View.VISIBLE);
                    ivPng.setImageResource(R.drawable.ic_student_photo);
                    ivPng.setColorFilter(context.getColor(R.color.color_neutral_400), PorterDuff.Mode.MULTIPLY);
                }
            }
            View v = (View) holder.binding.separator;
            // Separator only between rows: with 3 results, positions 0 and 1 show it and position
            // 2 hides it.
            int visibility = position != filteredStudents.size() - 1 ? View.VISIBLE : View.GONE;
            v.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }
}
