/*
 * Binds note items to list rows. For each position it inflates a fresh row and fills in the title,
 * time, session date, body, related info, rubric name, a numbered badge and attachment chips from
 * the NoteItem. Each view is shown or hidden depending on whether its field has a value. Text and
 * badge colors come from the item's ownerId when it is non-zero, and from a fixed resource color
 * otherwise. Each row carries a TimestampHolder tag, which the chips' click listener also
 * receives. Any failure while building a row is printed, and the row is returned in whatever state
 * it reached.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.AdditioLabelsTextView;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class AnnotationListAdapter extends BaseCheckableAdapter {
    /**
     * System layout inflater, fetched once in the constructor and passed to NoteBinding.inflate
     * for every row.
     */
    public final LayoutInflater inflater;

    public AnnotationListAdapter(Context context, ArrayList<NoteItem> items) {
        super(context, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row reports itself enabled, so each one can be clicked or selected whatever its
        // content.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Starts as the recycled view, so if inflation throws before the root is assigned, the
        // caller gets convertView back.
        View view = convertView;
        try {
            // A new binding is inflated on every call, so each row's views start from the layout's
            // defaults rather than from an earlier item.
            NoteBinding binding = NoteBinding.inflate(inflater);

            FrameLayout chip = (FrameLayout) binding.chipContainer;

            RelativeLayout relatedInfo = (RelativeLayout) binding.relatedInfoLayout;

            TextView badgeText = binding.badgeText;

            TypefaceTextView descriptionText = binding.descriptionText;

            TypefaceTextView studentNameText = binding.studentText;

            TypefaceTextView groupOrSubjectText = binding.relatedInfoText;

            TypefaceTextView dateText = binding.dateText;

            TypefaceTextView titleText = binding.titleText;

            AdditioLabelsTextView labelContainer = (AdditioLabelsTextView) binding.badgeView;

            LinearLayout rootLayout = binding.rootLayout;
            view = rootLayout;

            // The holder is attached as the tag before any field is read, so even a null item
            // gives a tagged but unfilled row.
            TimestampHolder timestampHolder = new TimestampHolder();
            view.setTag(timestampHolder);

            NoteItem item = (NoteItem) items.get(position);

            if (item == null) {
                return view;
            }

            // Fallback text color, used wherever ownerId is 0.
            int ownerColor = context.getColor(R.color.additio_new_black);

            // The holder's timestamp is set to the note id only when a title is present; otherwise
            // it is left unset.
            if (item.title != null && !item.title.isEmpty()) {
                timestampHolder.timestamp = item.noteId;

                titleText.setText(item.title);

                // a value of 0 means no color of its own, so the default one is used
                int ownerColorValue = item.ownerId != 0 ? item.ownerId : ownerColor;
                titleText.setTextColor(ownerColorValue);
                titleText.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the title's space in the row, so the lines
                // below it do not shift up.
                titleText.setVisibility(View.INVISIBLE);
            }

            String timeText = item.timeText;
            // With no time text, the view keeps whatever the inflated layout holds, since there is
            // no else branch.
            if (timeText != null && !timeText.isEmpty()) {
                String lastModifiedString = item.timeText + " ";
                binding.lastModifiedText.setText(lastModifiedString);
            }

            if (item.dateLabel != null) {
                // A label X gives the annotation_session string followed by ":X ", with no space
                // after the colon and one trailing space.
                String dateString = context.getString(R.string.annotation_session) + ":" + item.dateLabel + " ";
                dateText.setText(dateString);

                int ownerColorValue = item.ownerId != 0 ? item.ownerId : ownerColor;
                dateText.setTextColor(ownerColorValue);
                dateText.setVisibility(View.VISIBLE);
            } else {
                dateText.setVisibility(View.GONE);
            }

            if (item.body != null && !item.body.isEmpty()) {
                descriptionText.setVisibility(View.VISIBLE);
                // Collapses blank lines in a single left-to-right pass, then trims; e.g. three
                // newlines between a and b become two.
                descriptionText.setText(item.body.replace("\n\n", "\n").trim());
            } else {
                descriptionText.setVisibility(View.GONE);
            }

            if (item.ownerName != null && !item.ownerName.isEmpty()) {
                groupOrSubjectText.setText(item.ownerName);

                int ownerColorValue = item.ownerId != 0 ? item.ownerId : ownerColor;
                groupOrSubjectText.setTextColor(ownerColorValue);
                groupOrSubjectText.setVisibility(View.VISIBLE);
                // The related-info container is shown or hidden together with its text, so an
                // empty ownerName removes the whole block.
                relatedInfo.setVisibility(View.VISIBLE);
            } else {
                groupOrSubjectText.setVisibility(View.GONE);
                relatedInfo.setVisibility(View.GONE);
            }


            if (item.rubricName != null && !item.rubricName.isEmpty()) {
                studentNameText.setText(item.rubricName);

                int ownerColorValue = item.ownerId != 0 ? item.ownerId : ownerColor;
                studentNameText.setTextColor(ownerColorValue);
                studentNameText.setVisibility(View.VISIBLE);
            } else {
                studentNameText.setVisibility(View.GONE);
            }

            // A positive colorIndex shows the chip with that number as its badge text; zero or a
            // negative value hides the whole chip.
            if (item.colorIndex > 0) {
                chip.setVisibility(View.VISIBLE);
                // Here the fallback is light_red instead of the black used elsewhere; the color is
                // multiplied into the icon and also tints the badge background.
                int ownerColorValue = item.ownerId != 0 ? item.ownerId : context.getColor(R.color.light_red);
                ((ImageView) binding.iconContainer).setColorFilter(new PorterDuffColorFilter(ownerColorValue, PorterDuff.Mode.MULTIPLY));
                badgeText.setVisibility(View.VISIBLE);
                // Concatenating with an empty string turns the int into its decimal text, e.g. 3
                // gives "3".
                badgeText.setText(item.colorIndex + "");
                badgeText.getBackground().setTint(ownerColorValue);
            } else {
                chip.setVisibility(View.GONE);
            }

            // A non-empty attachment list is shown as plain chips through an ArrayAdapter over
            // that same list. A tap on the chips view goes to ItemClickListener2 with the row,
            // position and holder.
            if (!item.attachments.isEmpty()) {
                labelContainer.setVisibility(View.VISIBLE);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_item_1, item.attachments);
                labelContainer.setAdapter(adapter);
                labelContainer.setCreator(new ChipCreator((byte) 2));
                labelContainer.setOnFocusShrinkChips(false);
                labelContainer.setOnClickListener(new ItemClickListener2(rootLayout, position, timestampHolder));
                labelContainer.setLabels(item.attachments);
            } else {
                labelContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are only printed; the method still returns whichever view was assigned last,
            // which may be only partly filled.
            e.printStackTrace();
        }

        return view;
    }
}
