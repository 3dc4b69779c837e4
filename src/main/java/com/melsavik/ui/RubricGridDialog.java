/*
 * Shows a rubric as a scrollable grid dialog, with column headers, row descriptions and one value
 * cell per row and column, and hands marks or change flags back to the parent fragment under the
 * "RubricGridDialog" result key "RequestKeyRubricGrid". The dialog runs in one of three modes: a
 * student's column value, whose marks are edited in place; a column configuration, which starts
 * with an empty mark list; or a plain rubric, which shows placeholder texts and an edit button.
 * The onCreate method reads the arguments and onCreateView builds the screen, then BackgroundTask6
 * loads the grid. The bind methods refresh single headers, rows or cells, either when the grid is
 * built or when an editor returns its result to onActivityResult. The updateMarkLabels method
 * repaints the cells from rubricMarks and recomputes the shown mark.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricRow;
import com.melsavik.model.RubricValue;
import com.melsavik.model.Skill;
import com.melsavik.widget.ObservableHorizontalScrollView;
import com.melsavik.widget.TypefaceTextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RubricGridDialog extends BaseDialogFragment {

    /**
     * Held in static fields, so every instance shares the last typefaces that onCreateView loaded.
     */
    public static Typeface boldTypeface;
    public static Typeface lightTypeface;
    public Boolean jumpToNextStudent;
    /**
     * Points at this instance; onCreate reads the arguments through it.
     */
    public final RubricGridDialog self = this;
    public DaoSession daoSession;
    public Context context;
    public FragmentActivity host;
    public Resources resources;
    public Rubric rubric;
    public ColumnValue columnValue;
    /**
     * Holds clones of the column value's marks taken in onCreate, so later edits to rubricMarks do
     * not change them.
     */
    public ArrayList markCopies;
    public ColumnConfig columnConfig;
    /**
     * Holds one list of RubricValue cells per grid row; each loop over it casts get(i) to
     * ArrayList and its items to RubricValue.
     */
    public CellMatrix valueGrid;
    public Integer columnWidth;
    public Integer rowHeight;
    public Integer titlesHeight;
    public Integer cellMarginRight;
    public Integer cellMarginTop;
    public Integer gridBackgroundColor;
    /**
     * In the column value mode this is the same list object that the ColumnValue returns, so
     * removing or adding marks changes that value directly.
     */
    public List rubricMarks;
    public RubricGridBinding binding;
    /**
     * Set only when result 112 comes back OK; in the plain rubric mode it decides whether
     * returnResultAndDismiss reports RESULT_OK or 0.
     */
    public boolean dataChanged = false;

    public final RubricClickHandler onAddMarkListener = new RubricClickHandler(this, (byte) 5);

    public final RubricItemClickHandler onColumnClickListener = new RubricItemClickHandler(this, (byte) 0);

    public final RubricClickHandler onRowClickListener = new RubricClickHandler(this, (byte) 0);

    public final RubricItemClickHandler onValueClickListener = new RubricItemClickHandler(this, (byte) 1);

    public final RubricClickHandler onEditClickListener = new RubricClickHandler(this);


    /**
     * Expects a column value whose column configuration is not null, since its rubric is read
     * here. The flag is unboxed by putBoolean, so a null flag throws. No "ColumnConfig" argument
     * is set, so onCreate takes the column value path.
     */
    public static RubricGridDialog newInstance(ColumnValue columnValue, Boolean jumpToNextStudent) {

        RubricGridDialog f = new RubricGridDialog();

        Bundle args = new Bundle();
        args.putSerializable("ColumnValue", columnValue);
        Rubric rubric = columnValue.getColumnConfig().getRubric();
        args.putSerializable("Rubric", rubric);
        args.putBoolean("jumpToNextStudent", jumpToNextStudent);
        f.setArguments(args);

        return f;
    }

    /**
     * Posts the column configuration and the current mark list with RESULT_OK, then closes. The
     * cast needs the list to be Serializable at run time.
     */
    public final void returnMarksAndDismiss() {
        Bundle bundle = new Bundle();

        bundle.putSerializable("ColumnConfig", columnConfig);
        bundle.putSerializable("RubricMarkList", (Serializable) rubricMarks);
        bundle.putInt("ResultCode", Activity.RESULT_OK);
        getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", bundle);
        dismiss();
    }

    /**
     * Finds the first non-null mark whose rubric row id equals that of the given mark and removes
     * only that one. For example, with marks for rows 3 and 7, removing a mark for row 7 stops the
     * scan at index 1 and removes it. Objects.equals treats two null row ids as equal. A second
     * mark for the same row stays in the list.
     */
    public final void removeMark(RubricMark mark) {
        boolean found = false;
        int pos = 0;
        while ((pos < rubricMarks.size()) && !found) {
            RubricMark rm = (RubricMark) rubricMarks.get(pos);
            if ((rm != null) && Objects.equals(rm.getRubricRowId(), mark.getRubricRowId())) {
                found = true;
            } else {
                pos++;
            }
        }
        if (found) {
            rubricMarks.remove(pos);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch reads data.getExtras(), so an OK result must carry an intent. For any code
        // not listed here, nothing happens.
        switch (requestCode) {
            case 105:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    Rubric receivedRubric = (Rubric) bundle.get("Rubric");
                    // Keeps the current rubric when the returned one is missing, but reloads the
                    // grid in both cases.
                    if (receivedRubric != null) {
                        rubric = receivedRubric;
                    }
                    new BackgroundTask6(this, (byte) 12).execute();
                }
                break;
            case 82:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    RubricColumn receivedRubricColumn = (RubricColumn) bundle.get("RubricColumn");

                    if (receivedRubricColumn != null) {
                        // Looks up the rubric's own column with the same id, because the header
                        // view is read from that instance and not from the received copy.
                        RubricColumn rubricColumn = null;
                        List<RubricColumn> rubricColums = rubric.getRubricColumns();
                        for (RubricColumn c : rubricColums) {
                            if ((c != null) && c.getId().equals(receivedRubricColumn.getId())) {
                                rubricColumn = c;
                                break;
                            }
                        }
                        if (rubricColumn != null) {
                            // The matched column keeps its old data; only the view is rebound from
                            // it.
                            bindColumnHeader(rubricColumn, (GridRubricColumnView) rubricColumn.getView());
                        }
                    }
                }
                break;
            case 83:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    RubricRow receivedRubricRow = (RubricRow) bundle.get("RubricRow");

                    // Matches rows by id the same way as columns. The total is then recomputed
                    // even when no row matched, because the row weights shown in the total may
                    // have changed.
                    RubricRow rubricRow = null;
                    List<RubricRow> rubricRows = rubric.getRubricRows();
                    for (RubricRow r : rubricRows) {
                        if ((receivedRubricRow != null) && r.getId().equals(receivedRubricRow.getId())) {
                            rubricRow = r;
                            break;
                        }
                    }
                    if (rubricRow != null) {
                        bindRowView(rubricRow, (GridRubricRowView) rubricRow.getView());
                    }
                    updateTotalWidth();
                }
                break;
            case 84:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    RubricValue receivedRubricValue = (RubricValue) bundle.get("RubricValue");

                    RubricValue rubricValue = null;
                    // Searches the whole value grid by id. The second break leaves the outer loop
                    // as soon as the inner loop has found a match.
                    for (int i = 0; i < valueGrid.size(); i++) {
                        for (int j = 0; j < ((ArrayList) valueGrid.get(i)).size(); j++) {
                            RubricValue v = (RubricValue) ((ArrayList) valueGrid.get(i)).get(j);
                            if ((receivedRubricValue != null) && receivedRubricValue.getId().equals(v.getId())) {
                                rubricValue = v;
                                break;
                            }
                        }
                        if (rubricValue != null) {
                            break;
                        }
                    }
                    if (rubricValue != null) {
                        bindValueCell(rubricValue, (GridRubricValueView) rubricValue.getView());
                    }
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    dataChanged = true;
                    // Resets the header text to empty when the rubric has no title, so a stale
                    // title is not left on screen.
                    if (rubric.getTitle() != null) {
                        binding.headerTextView.setText(rubric.getTitle());
                    } else {
                        binding.headerTextView.setText("");
                    }
                    new BackgroundTask6(this, (byte) 12).execute();
                } else if (resultCode == 23) {
                    // The result code 23 closes the dialog with RESULT_OK but without a mark list
                    // or column configuration in the bundle.
                    Bundle bundle = WindowUtils.createIntBundle(Activity.RESULT_OK, "ResultCode");
                    getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", bundle);
                    dismiss();
                }
                break;
        }
    }

    /**
     * Paints each cell with its column's colour when rubricMarks holds a mark for it, and white
     * otherwise; invalidate makes the new fill show at once.
     */
    public final void updateMarkLabels() {
        for (int i = 0; i < valueGrid.size(); i++) {
            for (int j = 0; j < ((ArrayList) valueGrid.get(i)).size(); j++) {

                RubricValue rubricValue = (RubricValue) ((ArrayList) valueGrid.get(i)).get(j);
                RubricMark rubricMark = rubricValue.findMark(rubricMarks);
                GridRubricValueView rubricValueView = (GridRubricValueView) rubricValue.getView();

                if (rubricMark != null) {
                    int color = rubricValue.getRubricColumn().getColor();
                    rubricValueView.fillPaint.setColor(color);
                    rubricValueView.invalidate();
                } else {
                    rubricValueView.fillPaint.setColor(Color.WHITE);
                    rubricValueView.invalidate();
                }
            }
        }

        // REFRESH RUBRIC FROM DDBB
        if (!rubric.isTemporary()) {
            // The rubric is reloaded only when it has a positive id, so the mark below is computed
            // from the stored rubric and not from an edited copy in memory.
            Long rubricId = rubric.getId();
            if ((rubricId != null) && (rubricId > 0)) {
                rubric = (Rubric) daoSession.getRubricDao().load(rubricId);
            }
        }

        // The label is written only while the fragment is attached, because getString needs a
        // context. Result types other than 0, 1 and 2 leave the text as it was.
        if (isAdded()) {
            Double rubricMark = rubric.calculateMark(rubricMarks);
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            switch (rubric.getResultType()) {
                case 1:
                    // For result type 1, the raw value is shown as is when the maximum score is
                    // zero. Otherwise it is multiplied by 100 and rounded, so a value of 0.756
                    // becomes 75.6 before WindowUtils.roundMark; the "0.##" pattern keeps at most
                    // two decimals.
                    String rubricMarkStr = decimalFormat.format(rubricMark);
                    if (rubric.getMaxScore() > 0) {
                        rubricMark = rubricMark * 100;
                        rubricMark = WindowUtils.roundMark(rubric, rubricMark);
                        rubricMarkStr = decimalFormat.format(rubricMark);
                    }
                    String markStr = getString(R.string.text_mark) + ": " + rubricMarkStr + " %";
                    ((TypefaceTextView) binding.markTextView).setText(markStr);
                    break;
                case 2:
                    String rubricMaxMarkStr;
                    // The mark is scaled to the maximum value only when useMaxValue is TRUE, the
                    // maximum value is set and the maximum score is above zero. Otherwise the raw
                    // mark is shown over the maximum score, for example "3 / 4".
                    if (Boolean.TRUE.equals(rubric.getUseMaxValue()) && (rubric.getMaxValue() != null)) {
                        if (rubric.getMaxScore() > 0) {
                            rubricMark = rubricMark * rubric.getMaxValue();
                            rubricMark = WindowUtils.roundMark(rubric, rubricMark);
                        }
                        rubricMaxMarkStr = decimalFormat.format(rubric.getMaxValue());
                    } else {
                        rubricMaxMarkStr = decimalFormat.format(rubric.getMaxScore());
                    }
                    String rubricMarkMeanStr = decimalFormat.format(rubricMark);
                    markStr = getString(R.string.text_mark) + ": " + rubricMarkMeanStr + " / " + rubricMaxMarkStr;
                    ((TypefaceTextView) binding.markTextView).setText(markStr);
                    break;
                case 0:
                    // Result type 0 scales the mark by the mark scale. For example, 0.5 with a
                    // scale of 10 becomes 5 before rounding and is shown as "5 / 10".
                    if (rubric.getMaxScore() > 0) {
                        rubricMark = rubricMark * rubric.getMarkScale();
                        rubricMark = WindowUtils.roundMark(rubric, rubricMark);
                    }
                    String rubricMarkWeightedStr = decimalFormat.format(rubricMark);
                    String rubricWeightStr = decimalFormat.format(rubric.getMarkScale());
                    markStr = getString(R.string.text_mark) + ": " + rubricMarkWeightedStr + " / " + rubricWeightStr;
                    ((TypefaceTextView) binding.markTextView).setText(markStr);
                    break;
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the activity so that onCreateView can take its application context; onCreateView
        // falls back to getActivity() when this was not called.
        this.host = (FragmentActivity) activity;
    }

    @Override
    public final void onConfirm() {
        returnResultAndDismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the rubric from the arguments, then prefers the stored copy with the same id when
        // the database has one.
        setStyle(0, 0);
        Bundle arguments = self.getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Rubric")) {
                rubric = (Rubric) self.getArguments().getSerializable("Rubric");
                if ((rubric != null) && (rubric.getId() != null)) {
                    Rubric storedRubric = (Rubric) ((AppCommons) getActivity().getApplicationContext()).getDaoSession().getRubricDao().load(rubric.getId());
                    if (storedRubric != null) {
                        rubric = storedRubric;
                    }
                }
            }
            if (self.getArguments().containsKey("ColumnValue")) {
                columnValue = (ColumnValue) self.getArguments().getSerializable("ColumnValue");
                List<RubricMark> aux = columnValue.getRubricMarks();
                jumpToNextStudent = self.getArguments().getBoolean("jumpToNextStudent");
                // The marks are referenced, not copied, while markCopies gets clones of them. If
                // "ColumnConfig" is also present, the block below replaces both lists with empty
                // ones.
                rubricMarks = aux;
                markCopies = new ArrayList();
                for (RubricMark mark : aux) {
                    markCopies.add(mark.clone());
                }
            }
            if (self.getArguments().containsKey("ColumnConfig")) {
                columnConfig = (ColumnConfig) self.getArguments().getSerializable("ColumnConfig");
                jumpToNextStudent = false;
                markCopies = new ArrayList();
                rubricMarks = new ArrayList();
            }
        }
    }

    @Override
    public final void applyDialogSize() {
        // Passes the dialog size as width and height fractions; on tablets the width is reduced to
        // 0.95 as well.
        if (isTablet()) {
            setDialogSize(0.95f, 0.95f);
        } else {
            setDialogSize(1.0f, 0.95f);
        }
    }

    public final void returnResultAndDismiss() {

        Bundle bundle = new Bundle();

        // In the column value and column configuration modes, the bundle carries the column value
        // with result code 0 and jumpToNextStudent false. Only the plain rubric mode can report
        // RESULT_OK, and it does so when dataChanged is set.
        if ((columnValue != null) || (columnConfig != null)) {

            bundle = new Bundle();
            bundle.putSerializable("ColumnValue", columnValue);
            bundle.putBoolean("jumpToNextStudent", false);

            bundle.putInt("ResultCode", 0);
        } else {

            if (dataChanged) {
                bundle.putInt("ResultCode", Activity.RESULT_OK);
            } else {
                bundle.putInt("ResultCode", 0);
            }
        }
        getParentFragmentManager().setFragmentResult("RequestKeyRubricGrid", bundle);

        dismiss();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature must be requested before the content view is attached, so this runs
        // before the binding is inflated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Window w = getDialog().getWindow();
        WindowUtils.setWindowBackground(0, w);
        getDialog().setCanceledOnTouchOutside(false);

        binding = RubricGridBinding.inflate(inflater, container);
        View v = (RelativeLayout) binding.root;

        if (host == null) {
            host = (FragmentActivity) getActivity();
        }
        // The application context is used for resources, colours and the DAO session, so none of
        // them depends on the activity's lifetime.
        context = host.getApplicationContext();
        resources = context.getResources();
        daoSession = ((AppCommons) context.getApplicationContext()).getDaoSession();

        // DIMENSIONS
        updateDimensions();
        titlesHeight = (int) resources.getDimension(R.dimen.grid_rubric_titles_height);
        cellMarginRight = (int) resources.getDimension(R.dimen.grid_cell_margin_right);
        cellMarginTop = (int) resources.getDimension(R.dimen.grid_cell_margin_top);
        gridBackgroundColor = context.getColor(R.color.grid_background);

        // FONTS
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_bold.ttf");
        lightTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/inter_light.ttf");

        // HEADER
        ((TypefaceTextView) binding.headerButton).setOnClickListener(new RubricClickHandler(this, (byte) 2));

        // ADD ROW BUTTON
        binding.addRowButton.setOnClickListener(new RubricClickHandler(this, (byte) 3));

        // FOOTER
        binding.editButton.setOnClickListener(new RubricClickHandler(this, (byte) 4));

        // SCROLL
        PlanningCallbacks scrollViewListener = new PlanningCallbacks(this, (byte) 28);
        ((ObservableHorizontalScrollView) binding.headerScrollView).setScrollViewListener(scrollViewListener);
        ((ObservableHorizontalScrollView) binding.contentScrollView).setScrollViewListener(scrollViewListener);

        ((ObservableHorizontalScrollView) binding.headerScrollView).post(new ScrollSyncRunnable(this, (byte) 0));
        ((ObservableHorizontalScrollView) binding.contentScrollView).post(new ScrollSyncRunnable(this, (byte) 1));

        // BUILD GRID

        Rubric currentRubric = rubric;
        // The grid is loaded only when the rubric has both column and row lists. Otherwise the
        // dialog shows just its header and footer.
        if ((currentRubric != null) && (currentRubric.getRubricColumns() != null) && (rubric.getRubricRows() != null)) {

            if (binding != null) {
                GradientShaderFactory mLinearGradientBuilder = new GradientShaderFactory(this, (byte) 1);
                // LISTENER FOR CHANGES IN SIZE
                ShapeDrawable mDrawable = new PaintDrawable();
                mDrawable.setShape(new RectShape());
                mDrawable.setShaderFactory(mLinearGradientBuilder);
                binding.gridContainer.setBackground(mDrawable);
            }
            new BackgroundTask6(this, (byte) 12).execute();
        }

        // RUBRIC TOTAL
        ((TypefaceTextView) binding.totalTextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) DimensionUtils.getScaledDimension(resources, R.dimen.grid_rubric_text_size_item));

        if (columnValue != null) {
            // With a student, the header shows the student's name and the subtitle shows the
            // column title, and editing is hidden. A column value without a student keeps the edit
            // button.
            if ((columnValue.getGroupStudent() != null) && (columnValue.getGroupStudent().getStudent() != null)) {
                binding.headerTextView.setVisibility(View.VISIBLE);
                binding.headerTextView.setText(columnValue.getGroupStudent().getStudent().getFullName(((AppCommons) context.getApplicationContext()).getDaoSession()));

                String header = null;
                if (columnValue.getColumnConfig() != null) {
                    header = columnValue.getColumnConfig().getTitle();
                }

                if (header != null) {
                    binding.subtitleTextView.setText(header);
                    binding.subtitleTextView.setVisibility(View.VISIBLE);
                }

                binding.editButton.setVisibility(View.GONE);
            } else {
                binding.editButton.setVisibility(View.VISIBLE);
            }

            (binding.totalLayout).setVisibility(View.GONE);
            (binding.markLayout).setVisibility(View.VISIBLE);

            // DISABLE OR ENABLE GO TO NEXT STUDENT CHECK BOX
            binding.jumpToNextStudentCheckBox.setOnCheckedChangeListener(new CheckedChangeListener3((byte) 1));
            binding.jumpToNextStudentCheckBox.setChecked(jumpToNextStudent);

            //COLOR MARK CHECKBOX
            Drawable backgroundDrawableM = binding.jumpToNextStudentCheckBox.getBackground().mutate();
            if (columnValue.getGroupStudent().getGroup().getColor() != null) {
                backgroundDrawableM.setColorFilter(columnValue.getGroupStudent().getGroup().getColor(), PorterDuff.Mode.MULTIPLY);
            } else {
                backgroundDrawableM.setColorFilter(context.getColor(R.color.light_red), PorterDuff.Mode.MULTIPLY);
            }

        } else {
            if (columnConfig != null) {
                binding.editButton.setVisibility(View.GONE);

                if (columnConfig.getTitle() != null) {
                    binding.titleTextView.setText(columnConfig.getTitle());
                    binding.titleTextView.setVisibility(View.VISIBLE);
                } else {
                    binding.titleTextView.setVisibility(View.GONE);
                }

                (binding.totalLayout).setVisibility(View.GONE);
                (binding.markLayout).setVisibility(View.VISIBLE);
                (binding.bottomLayout).setVisibility(View.GONE);
            } else {
                if ((rubric != null) && (rubric.getTitle() != null)) {
                    binding.titleTextView.setText(rubric.getTitle());
                    binding.titleTextView.setVisibility(View.VISIBLE);
                } else {
                    binding.titleTextView.setVisibility(View.GONE);
                }

                binding.editButton.setVisibility(View.VISIBLE);
                (binding.markLayout).setVisibility(View.GONE);
            }
        }

        // HIDE EDIT ICON

        Bundle arguments = this.getArguments();
        boolean hideEdit = false;
        if (arguments != null) {
            // The "hideEdit" argument overrides every visibility choice made above for the edit
            // button.
            hideEdit = arguments.getBoolean("hideEdit", false);
        }
        if (hideEdit) {
            binding.editButton.setVisibility(View.GONE);
        }

        // AI ANIMATION
        if (((columnValue == null) || (columnValue.getGroupStudent() == null) || (columnValue.getGroupStudent().getStudent() == null))
                && (Objects.equals(rubric != null ? rubric.getAiGenerated() : null, true))) {

            int[] colorArray = new int[]{
                    context.getColor(R.color.ai_primary_color),
                    context.getColor(R.color.ai_secondary_color)};

            // The border widths are 2 dp and 6 dp converted to pixels; at a density of 2.0 they
            // are 4 and 12 pixels.
            float startSize = 2.0f * getResources().getDisplayMetrics().density;
            float endSize = 6.0f * getResources().getDisplayMetrics().density;

            AiGradientDrawable gradientDrawable = new AiGradientDrawable(colorArray, startSize, endSize);
            binding.aiBorderView.setBackground(gradientDrawable);

            int visibilityGradient = View.VISIBLE;
            binding.aiBorderView.setVisibility(visibilityGradient);

            int visibility = View.VISIBLE;
            // The border stays visible even when AppFlags hides the icon.
            if (!AppFlags.getInstance().canSeeAi()) {
                visibility = View.GONE;
            }
            binding.aiIconView.setVisibility(visibility);
        } else {
            binding.aiBorderView.setVisibility(View.GONE);
        }

        return v;
    }

    public final void bindColumnHeader(RubricColumn column, GridRubricColumnView header) {

        // An untitled column shows the gray placeholder only in the plain rubric mode, and an
        // empty text in the other modes.
        if (!CollectionUtils2.isNullOrEmpty(column.getTitle())) {
            header.setHeaderTextColor(context.getColor(R.color.additio_new_black));
            header.setHeaderText(column.getTitle());
        } else {
            if ((columnValue == null) && (columnConfig == null)) {
                header.setHeaderTextColor(Color.GRAY);
                header.setHeaderText(context.getString(R.string.rubric_title));
            } else {
                header.setHeaderTextColor(Color.GRAY);
                header.setHeaderText("");
            }
        }

        if (column.getNumericValue() != null) {
            // The "0.##" pattern drops trailing zeros, so 3.0 shows as "3" and 2.456 as "2.46".
            header.setMarkText(new DecimalFormat("0.##").format(column.getNumericValue()));
            header.setMarkTextColor(context.getColor(R.color.additio_new_black));
        } else {
            header.setMarkText("");
            header.setMarkTextColor(Color.GRAY);
        }

        header.invalidate();
    }

    /**
     * Rebinds one row view from its skills, standards, title, weight and description, then redraws
     * it. A null row leaves the view untouched.
     */
    public final void bindRowView(RubricRow row, GridRubricRowView view) {
        if (row == null) {
            return;
        }
        ArrayList<String> skillNamesList = new ArrayList<>();
        ArrayList<String> skillColorsList = new ArrayList<>();
        // Keeps each skill code once, with the colour of its first skill, so the names list and
        // the colours list stay at the same indexes.
        for (Skill skill : row.getSkills()) {
            String skillName = skill.getCode();
            if (!skillNamesList.contains(skillName)) {
                skillNamesList.add(skillName);
                skillColorsList.add(skill.getColor());
            }
        }
        String csl = "";
        for (String name : skillNamesList) {
            csl = csl.concat(" " + name);
        }
        csl = csl.trim();
        SpannableString ss1 = new SpannableString(csl);
        // Each span starts where its name begins in the joined text. The offset moves by the
        // name's length plus one for the separating space, so codes "AB" and "C" give "AB C" with
        // spans 0 to 2 and 3 to 4.
        int offset = 0;
        int idx = 0;
        for (String name : skillNamesList) {
            int end = offset + name.length();
            if ((idx < skillColorsList.size()) && (skillColorsList.get(idx) != null)) {
                String color = skillColorsList.get(idx);
                // Only colours of up to seven characters are applied. A leading "#" is added when
                // missing, so "FF0000" becomes "#FF0000"; longer strings leave the name in the
                // default colour.
                if (color.length() <= 7) {
                    if (!color.contains("#")) {
                        color = "#" + color;
                    }
                    ss1.setSpan(new ForegroundColorSpan(Color.parseColor(color)), offset, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            offset += name.length() + 1;
            idx++;
        }
        view.setSkills(ss1);

        String standards = "";
        List rowStandards = row.getStandards();
        if (!rowStandards.isEmpty()) {
            // Each standard is mapped through the ColumnComparator function and the results are
            // joined with commas.
            standards = TextUtils.join(", ", com.google.common.collect.Collections2.transform(rowStandards, new ColumnComparator((byte) 21)));
            standards = standards.trim();
        }
        view.setStandards(standards);

        view.setTitleColor(context.getColor(R.color.additio_new_black));
        if (!CollectionUtils2.isNullOrEmpty(row.getTitle())) {
            view.setTitle(row.getTitle());
        } else {
            if ((columnValue == null) && (columnConfig == null)) {
                view.setTitle(context.getString(R.string.rubric_title));
            } else {
                view.setTitle("");
            }
        }

        // The row weight is shown as a percentage only when rows are not equally weighted.
        if (!Boolean.TRUE.equals(rubric.getUseEqualWeightInRows()) && (row.getNumericValue() != null)) {
            view.setMarkText(new DecimalFormat("0.##").format(row.getNumericValue()) + "%");
        } else {
            view.setMarkText("");
        }

        view.setTextColor(context.getColor(R.color.additio_new_black));
        // This local variable shadows the field: it holds the column value's configuration, while
        // the field is still read below through this.columnConfig.
        ColumnConfig columnConfig = null;
        if (this.columnValue != null) {
            columnConfig = this.columnValue.getColumnConfig();
        }
        if ((columnConfig != null) && (columnConfig.getRowDescriptions() != null)) {
            Integer i = row.getPosition();

            String result = "";
            try {
                JSONObject jObject = new JSONObject(columnConfig.getRowDescriptions());
                // Takes the value of the key whose position in iteration order equals the row's
                // position. For position 1, the loop runs with p at 0 and 1 and ends on the second
                // key. A position past the last key, or a JSON error, leaves the text empty; the
                // value is cast to String.
                if (i < jObject.length()) {
                    int p;
                    Iterator<String> iterator = jObject.keys();
                    String key = "";
                    for (p = 0; iterator.hasNext() && (p <= i); p++) {
                        key = iterator.next();
                    }
                    result = (String) jObject.get(key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            view.setText(result);
        } else if (!CollectionUtils2.isNullOrEmpty(row.getDetail())) {
            view.setText(row.getDetail());
        } else {
            if ((columnValue == null) && (this.columnConfig == null)) {
                if (getActivity() != null) {
                    view.setText(getActivity().getString(R.string.rubric_row_description));
                } else {
                    view.setText(context.getString(R.string.rubric_row_description));
                }
            } else {
                view.setText("");
            }
        }

        view.invalidate();
    }

    public final void bindValueCell(RubricValue value, GridRubricValueView viewCell) {
        // With no detail, only the plain rubric mode shows the gray placeholder; the other modes
        // leave the cell's current text as it was.
        if (!CollectionUtils2.isNullOrEmpty(value.getDetail())) {
            viewCell.setText(value.getDetail());
            viewCell.setTextColor(context.getColor(R.color.additio_new_black));
        } else {
            if ((columnValue == null) && (columnConfig == null)) {
                if (getActivity() != null) {
                    viewCell.setText(getActivity().getString(R.string.rubric_row_description));
                } else {
                    viewCell.setText(context.getString(R.string.rubric_row_description));
                }
                viewCell.setTextColor(Color.GRAY);
            }
        }
        viewCell.invalidate();
    }

    /** Before the grid is loaded again (BackgroundTask6 12): no cells yet, and the rubric's sizes as they are now. */
    public final void resetGrid() {
        valueGrid = new CellMatrix();
        updateDimensions();
    }

    public final void updateDimensions() {
        // A rubric's own width or height is first scaled, then converted to pixels. When it is
        // null, the default dimension resource, already in pixels, is used instead.
        Resources res = resources;
        Integer rubricColumnWidth = rubric.getColumnWidth();
        if (rubricColumnWidth != null) {
            columnWidth = DisplayUtils.toPixels(res, DisplayUtils.toScaledSize(res, rubric.getColumnWidth()));
        } else {
            columnWidth = (int) res.getDimension(R.dimen.grid_rubric_column_width);
        }
        Integer rubricRowHeight = rubric.getRowHeight();
        if (rubricRowHeight != null) {
            rowHeight = DisplayUtils.toPixels(res, DisplayUtils.toScaledSize(res, rubric.getRowHeight()));
        } else {
            rowHeight = (int) res.getDimension(R.dimen.grid_rubric_row_height);
        }
    }

    public final void updateTotalWidth() {
        // Sums the row weights and counts null weights as zero, so 40, 35 and null give "Total:
        // 75%". The total is hidden when rows are equally weighted.
        if (!Boolean.TRUE.equals(rubric.getUseEqualWeightInRows())) {
            Double totalUnity = 0d;
            List<RubricRow> rubricRows = rubric.getRubricRows();
            for (RubricRow row : rubricRows) {
                totalUnity += (row.getNumericValue() != null) ? row.getNumericValue() : 0d;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            String total = resources.getString(R.string.report_attendance_total) + ": " + decimalFormat.format(totalUnity) + "%";
            ((TypefaceTextView) binding.totalTextView).setText(total);

            // The layout parameters are changed in place: the width becomes the scaled column
            // width plus 20 converted to pixels.
            ViewGroup.LayoutParams params = binding.totalLayout.getLayoutParams();
            int basePixels = DisplayUtils.toScaledSize(resources, columnWidth);
            params.width = DisplayUtils.toPixels(resources, 20) + basePixels;
            binding.totalLayout.invalidate();
            binding.totalLayout.setVisibility(View.VISIBLE);
        } else {
            binding.totalLayout.setVisibility(View.GONE);
        }
    }
}
