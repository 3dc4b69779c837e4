/*
 * Shows a list of rows that can't be clicked. Each row has a line of bold title labels and, below
 * it, a line of regular subtitle labels joined by arrow glyphs. Every label's text and color come
 * from the row's item. getView reuses a recycled row only when labelCountsMatch confirms it
 * already has as many title labels and subtitle children as the item needs; otherwise it inflates
 * a row and adds labels to fit. Either way it then writes the texts and colors. Fonts and sizes
 * are loaded once in the constructor and shared by all labels.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public final class FileRelationInfoAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    /**
     * Elements are cast to FileRelationInfo when read; a null element yields a row with no labels.
     */
    public final ArrayList items;
    public final Typeface boldTypeface;
    public final Typeface regularTypeface;
    /**
     * Pixel sizes read from dimension resources: the first for title labels, the second for
     * subtitle labels and arrows.
     */
    public final int textSize13;
    public final int textSize12;

    public FileRelationInfoAdapter(Context context, ArrayList array) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = array;
        // Both fonts are read from the app's assets once here, and a missing font file makes
        // construction fail.
        this.boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");
        this.regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_regular.ttf");
        Resources resources = context.getResources();
        this.textSize13 = (int) resources.getDimension(R.dimen.text_size_13);
        this.textSize12 = (int) resources.getDimension(R.dimen.text_size_12);
    }

    /**
     * Builds a single-line label that is cut with a trailing ellipsis instead of wrapping.
     */
    public final TypefaceTextView createTextView(Typeface typeface, int textSize) {
        TypefaceTextView typefaceTextView = new TypefaceTextView(this.context);
        typefaceTextView.setEllipsize(TextUtils.TruncateAt.END);
        typefaceTextView.setSingleLine();
        // 19 is Gravity.CENTER_VERTICAL (16) plus Gravity.LEFT (3).
        typefaceTextView.setGravity(19);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel values returned by
        // getDimension.
        typefaceTextView.setTextSize(0, (float) textSize);
        typefaceTextView.setPadding(0, 0, 5, 0);
        // Style 0 is Typeface.NORMAL, so the weight comes from the font file itself.
        typefaceTextView.setTypeface(typeface, 0);
        return typefaceTextView;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int n) {
        // Returns the position itself, not the list element; code that needs the element must read
        // items.
        return n;
    }

    @Override
    public final long getItemId(int n) {
        return n;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ArrayList items = this.items;
        try {
            FileRelationInfoViewHolder holder;
            // A recycled row is reused only when its label counts match the item at this position;
            // otherwise a new row is built.
            if (convertView != null && convertView.getTag() != null
                    && labelCountsMatch((FileRelationInfoViewHolder) convertView.getTag(), (FileRelationInfo) items.get(position))) {
                holder = (FileRelationInfoViewHolder) convertView.getTag();
            } else {
                // The row is inflated with no parent, so it takes no layout params from one.
                View root = this.inflater.inflate(R.layout.list_item_file_relation_info, null, false);
                FolderItemViews views = null;
                // missingId always names the view being looked up, so the error reports the one
                // that was absent.
                int missingId = R.id.ll_subtitle;
                LinearLayout subtitleLayout = (LinearLayout) ViewLookup.findChildViewById(root, R.id.ll_subtitle);
                if (subtitleLayout != null) {
                    missingId = R.id.ll_title;
                    LinearLayout titleLayout = (LinearLayout) ViewLookup.findChildViewById(root, R.id.ll_title);
                    if (titleLayout != null) {
                        views = new FolderItemViews((LinearLayout) root, subtitleLayout, titleLayout);
                    } else {
                        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                    }
                } else {
                    ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
                }
                ViewGroup subtitles = views.llSubtitle;
                convertView = views.rootView;
                holder = new FileRelationInfoViewHolder(views);
                FileRelationInfo item = (FileRelationInfo) items.get(position);
                // A null item leaves both containers empty, and labelCountsMatch later counts that
                // as zero titles and zero subtitles.
                if (item != null) {
                    if (item.titles != null) {
                        for (int i = 0; i < item.titles.size(); i++) {
                            ViewGroup titleGroup = views.llTitle;
                            int textSize = this.textSize13;
                            titleGroup.addView(createTextView(this.boldTypeface, textSize));
                        }
                    }
                    if (item.subtitles != null) {
                        for (int i = 0; i < item.subtitles.size(); i++) {
                            Typeface typeface = this.regularTypeface;
                            int textSize = this.textSize12;
                            // An arrow goes before every subtitle label except the first, so n
                            // subtitles give 2n-1 children.
                            if (i > 0) {
                                // Arrow separator between consecutive subtitle parts
                                Context context = this.context;
                                // The arrow is a plain TextView, not a TypefaceTextView, so the
                                // binding loop below passes over it.
                                TextView arrowView = new TextView(context);
                                arrowView.setText("\u2192");
                                arrowView.setTextColor(context.getColor(R.color.additio_new_black));
                                arrowView.setTextSize(0, (float) textSize);
                                arrowView.setPadding(0, 0, 5, 0);
                                arrowView.setTypeface(typeface, 0);
                                subtitles.addView(arrowView);
                            }
                            subtitles.addView(createTextView(typeface, textSize));
                        }
                    }
                }
                // The holder is stored as the tag so the next recycle of this view can compare
                // label counts.
                convertView.setTag(holder);
            }
            // Binding runs for both reused and newly built rows.
            FileRelationInfo item = (FileRelationInfo) items.get(position);
            if (item != null) {
                ArrayList titles = item.titles;
                if (titles != null && titles.size() > 0) {
                    for (int i = 0; i < holder.views.llTitle.getChildCount(); i++) {
                        View child = holder.views.llTitle.getChildAt(i);
                        // A reused row has one label per title of this item.
                        if (child instanceof TypefaceTextView && i < item.titles.size()) {
                            TextView textView = (TypefaceTextView) child;
                            String text = ((ColoredText) item.titles.get(i)).text;
                            int color = ((ColoredText) item.titles.get(i)).color;
                            textView.setText(text);
                            textView.setTextColor(color);
                        }
                    }
                }
                ArrayList subtitleItems = item.subtitles;
                // A null or empty subtitle list hides the whole subtitle line.
                if (subtitleItems == null || subtitleItems.size() <= 0) {
                    holder.views.llSubtitle.setVisibility(View.GONE);
                } else {
                    FolderItemViews views = holder.views;
                    ViewGroup subtitleGroup = views.llSubtitle;
                    views.llSubtitle.setVisibility(View.VISIBLE);
                    // index counts only labels, while i also counts arrows. For children label,
                    // arrow, label, positions i=0 and i=2 get subtitles 0 and 1.
                    int index = 0;
                    for (int i = 0; i < subtitleGroup.getChildCount(); i++) {
                        View child = subtitleGroup.getChildAt(i);
                        if (child instanceof TypefaceTextView && index < item.subtitles.size()) {
                            TextView textView = (TypefaceTextView) child;
                            String text = ((ColoredText) item.subtitles.get(index)).text;
                            int color = ((ColoredText) item.subtitles.get(index)).color;
                            textView.setText(text);
                            textView.setTextColor(color);
                            index++;
                        }
                    }
                }
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            return convertView;
        }
    }

    private boolean labelCountsMatch(FileRelationInfoViewHolder holder, FileRelationInfo item) {
        int titles = item == null || item.titles == null ? 0 : item.titles.size();
        int subtitles = item == null || item.subtitles == null ? 0 : item.subtitles.size();
        // Expected children are labels plus arrows: 3 subtitles give 3*2-1 = 5, and 0 gives 0
        // rather than -1.
        int subtitleChildren = subtitles > 0 ? subtitles * 2 - 1 : 0;
        return holder.views.llTitle.getChildCount() == titles
                && holder.views.llSubtitle.getChildCount() == subtitleChildren;
    }

    @Override
    public final boolean isEnabled(int n) {
        // Every row reports itself disabled, so rows can't be clicked or selected.
        return false;
    }
}
