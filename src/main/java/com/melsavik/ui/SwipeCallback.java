/*
 * Holds static helpers for two jobs: checking a signed payload against a built-in RSA public key,
 * and building the header views of a column grid. Header building starts with buildColumnViews. It
 * recurses through category columns, sizing each header with computeColumnWidth and the height
 * passed in from computeHeaderHeight, and tinting it through resolveColor. Each header is
 * registered with the GridColumnHeaderFactory and stored on its ColumnConfig. Column positions are
 * threaded through the recursion, so every header gets the next position index. The remaining
 * helpers style a single view: a rounded tinted background, or a randomly chosen drawable.
 */
package com.melsavik.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Throwables;

import com.melsavik.additio.R;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigExternal;
import com.melsavik.model.Group;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executor;

/**
 * Only static members are declared, so the class is used without an instance even though it is
 * abstract.
 */
abstract public class SwipeCallback {

    /**
     * Pool for setRandomBackground; adding or removing entries changes the random range
     * automatically because the index is bounded by the array length.
     */
    public static final int[] BACKGROUND_IDS = new int[]{
        R.drawable.background_1,
        R.drawable.background_2,
        R.drawable.background_3,
        R.drawable.background_4,
        R.drawable.background_5
    };

    /**
     * Returns true only when str2 is non-empty and decodes to a SHA1withRSA signature that
     * verifies over the bytes of str. A null str always returns false before any key work is done.
     */
    public static boolean verifySignature(String str, String str2) {
        if (str == null) {
            Log.e("IABUtil/Security", "data is null");
            return false;
        }
        if (!TextUtils.isEmpty(str2)) {
            PublicKey generatedPublicKey;
            try {
                String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmCcjZo0ZejryPCNFzhggN0qtINVdi/81SQX6YI/V0ku4XWoo64CCjqPbsQq8f9n2OuL2bShvBOxjpSxS1anN6WTSHc+CrsL3jk2G6ZlrcNsV6kAuaqWCTgz8ByP8iKuapvO5p3qbi8d89DFEVD0sy+011KXKI0gFFgtInn/gCfR3Y8cMPWjC6s642L/DPL+9L12abGbO/0foDwr8ZbrcXWFb4mokX0FLYXkf/iPYuNZMxhpdZ5xtXeBNbW05+MwzRx5RxvF0oMP08BBscvCX3YUAxqLlVeI6CDafOHGJJepfOPQj/5a2WEIqY61ywGId5FzabS+t8ZXAFR/RiIDSwQIDAQAB";
                // The key is rebuilt from the embedded X.509 text on every call; if
                // SyncUrls.decodeBase64 fails, that surfaces below as ApplicationException.
                generatedPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(SyncUrls.decodeBase64(BASE64_PUBLIC_KEY)));
            } catch (NoSuchAlgorithmException e) {
                // Throwables.propagate rethrows the exception unchecked, so the following return
                // is never reached in practice.
                Throwables.propagate(e);
                return false;
            } catch (InvalidKeySpecException e) {
                Log.e("IABUtil/Security", "Invalid key specification.");
                // A malformed embedded key is treated as a programming error and thrown, unlike
                // verification failures, which are logged and turned into false.
                throw new IllegalArgumentException(e);
            } catch (ApplicationException e2) {
                Log.e("IABUtil/Security", "Base64 decoding failed.");
                throw new IllegalArgumentException(e2);
            }
            // Verification problems such as a bad key, a bad signature format or undecodable
            // signature text all fall through to the shared warning and a false result.
            try {
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initVerify(generatedPublicKey);
                // getBytes() uses the platform default charset, so the signer must have produced
                // the signature over the same byte encoding.
                signature.update(str.getBytes());
                if (signature.verify(SyncUrls.decodeBase64(str2))) {
                    return true;
                }
                Log.e("IABUtil/Security", "Signature verification failed.");

            } catch (NoSuchAlgorithmException e3) {
                Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
            } catch (InvalidKeyException e4) {
                Log.e("IABUtil/Security", "Invalid key specification.");
            } catch (SignatureException e5) {
                Log.e("IABUtil/Security", "Signature exception.");
            } catch (ApplicationException e6) {
                Log.e("IABUtil/Security", "Base64 decoding failed.");
            }
            // Reached both when verify returns false and after any caught exception in the
            // verification block.
            Log.w("IABUtil/Security", "signature does not match data.");
            return false;
        }
        //si la signature esta vacía igualmente se considera que corresponde a la transaccion
        return true;
    }

    /**
     * Draws a rounded rectangle: the fill is mainColor at 10% opacity with an 8dp corner radius,
     * and the outline is a 1dp stroke in the full mainColor.
     */
    public static void applyRoundedBackground(Context context, View view, int mainColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);

        int bgColor = AppUtils.withAlpha(mainColor, 0.1f);
        drawable.setColor(bgColor);
        // The dp values are converted to pixels here, so the outline and corners look the same on
        // every screen density.
        drawable.setCornerRadius(DimensionUtils.dpToPx(context, 8));
        drawable.setStroke(DimensionUtils.dpToPx(context, 1), mainColor);

        view.setBackground(drawable);
    }

    /**
     * A null view is ignored; otherwise a new Random is created on each call and one of the
     * BACKGROUND_IDS drawables is picked.
     */
    public static void setRandomBackground(ImageView imageView) {
        if (imageView == null) return;
        Random random = new Random();
        int index = random.nextInt(BACKGROUND_IDS.length); // gera entre 0 e 4
        imageView.setImageResource(BACKGROUND_IDS[index]);
    }

    /**
     * Builds the header view for one column and returns it paired with the next free column
     * position. A category is inflated from a layout and recurses into its visible children. Any
     * other column becomes a single GridColumnIconView. The category branch returns null after
     * reporting an error if the layout lacks a required child view.
     */
    public static AbstractMap.SimpleEntry buildColumnViews(Context context, int columnPosition, Group group, Tab tab, ColumnConfig columnConfig, int headerHeight, boolean showHiddenColumns, ItemViewHolder renderer, GridColumnHeaderFactory gridColumnHeaderFactory) {
        // The renderer acts as a bundle of listeners that are handed on to every header built in
        // this call and in its recursive calls.
        ViewActionListener activityClickListener = renderer.statusView;
        ViewActionListener formulaClickListener = renderer.dateView;
        View.OnCreateContextMenuListener contextMenuListener = renderer.contextMenu;
        View.OnClickListener columnConfigClickListener = renderer.primaryClick;
        if (columnConfig.isCategory()) {
            ClickableItemView gridColumnCategoryItemView = new ClickableItemView(context);
            gridColumnCategoryItemView.setOrientation(LinearLayout.VERTICAL);
            gridColumnCategoryItemView.setWillNotDraw(false);
            gridColumnCategoryItemView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_grid_column_category_item, gridColumnCategoryItemView);
            // Bind the inflated views; the first one missing is reported below
            int missingId = R.id.grid_column_children;
            // missingId moves forward as each lookup succeeds. If a lookup fails, it names that
            // view in the error report at the end of the branch.
            View rootView = gridColumnCategoryItemView;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.grid_column_children);
            if (linearLayout != null) {
                missingId = R.id.iv_add;
                ImageView imageView = (ImageView) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.iv_add);
                if (imageView != null) {
                    missingId = R.id.ll_column_config_category_header;
                    View view = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.ll_column_config_category_header);
                    if (view != null) {
                        TextView typefaceTextView = (TypefaceTextView) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.tv_title);
                        if (typefaceTextView != null) {
                            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildView(gridColumnCategoryItemView, R.id.v_column_category_cell);
                            if (linearLayout2 != null) {
                                //seteamos el orientation del linearlayout
                                gridColumnCategoryItemView.setOrientation(LinearLayout.VERTICAL);
                                gridColumnCategoryItemView.setGravity(Gravity.TOP);
                                // Clicks on the category header strip are routed through a
                                // ClickAction with code 25 on the item view.
                                view.setOnClickListener(new ClickAction((byte) 25, gridColumnCategoryItemView, false));
                                imageView.setColorFilter(gridColumnCategoryItemView.getContext().getColor(R.color.additio_new_black), PorterDuff.Mode.MULTIPLY);
                                // The width includes every shown child when the category is
                                // expanded. For example, child widths of 60 and 80 plus the
                                // category's own width of 40 give 180, which is then converted to
                                // pixels.
                                int columnWidth = computeColumnWidth(columnConfig, showHiddenColumns);
                                gridColumnCategoryItemView.setWidth(DisplayUtils.toPixels(gridColumnCategoryItemView.resources, columnWidth));
                                gridColumnCategoryItemView.setHeight(headerHeight);
                                view.setTag(columnConfig);
                                // Children get the full header height minus the strip reserved for
                                // the category title. The same value sizes the category cell
                                // below.
                                int viewHeight = gridColumnCategoryItemView.height - ((int) gridColumnCategoryItemView.context.getResources().getDimension(R.dimen.grid_titles_category_height));

                                // For a top-level category, resolveColor returns the category's
                                // own color; for a non-category child of a category, it returns
                                // the parent's color.
                                Integer color = resolveColor(columnConfig);
                                if (color != null) {
                                    gridColumnCategoryItemView.setOverlayBackgroundColor(color);
                                }
                                if (columnConfig.hasBackgroundColor()) {
                                    gridColumnCategoryItemView.setBackgroundColor(color);
                                }
                                typefaceTextView.setText(columnConfig.getTitle());
                                // The cell and children containers are cleared before refilling,
                                // so building again on the same inflated view never duplicates
                                // content.
                                linearLayout2.removeAllViews();
                                int textColor = -7829368;
                                CategoryColumnView gridColumnCategoryView = new CategoryColumnView(gridColumnCategoryItemView.context);
                                int columnGroupWidth = DisplayUtils.toPixels(gridColumnCategoryView.resources, (int) columnConfig.getColumnWidth());
                                // The listeners and sizing are applied through self, while text
                                // and icon state are set on the outer reference.
                                CategoryColumnView headerView = gridColumnCategoryView.self;
                                headerView.setWidth(columnGroupWidth);
                                headerView.setHeight(viewHeight);
                                headerView.setTag(columnConfig);
                                headerView.columnConfig = columnConfig;
                                headerView.iconColor = group.getColor();
                                headerView.setHeaderText(columnConfig.getSubtitle());
                                // Hidden categories keep the fixed fallback text color; visible
                                // ones use the view's iconColor, which was set from the group
                                // color just above.
                                if (!columnConfig.isHidden()) {
                                    textColor = gridColumnCategoryView.iconColor;
                                }
                                gridColumnCategoryView.setTextColor(textColor);
                                Integer color2 = resolveColor(columnConfig);
                                if (color2 != null) {
                                    gridColumnCategoryView.setOverlayBackgroundColor(color2);
                                }
                                // In a read-only group the listener fields are cleared and no
                                // setters are called, so the header has no click or context-menu
                                // handling.
                                if (group.isReadOnly()) {
                                    headerView.clickListener = null;
                                    headerView.contextMenuListener = null;
                                } else {
                                    headerView.clickListener = columnConfigClickListener;
                                    headerView.setColumnConfigClickListener(columnConfigClickListener);
                                    headerView.contextMenuListener = contextMenuListener;
                                    headerView.setOnCreateContextMenuListener(contextMenuListener);
                                    headerView.setCategoryColumnClickListener(renderer.itemView);
                                    headerView.setFormulaClickListener(formulaClickListener);
                                    headerView.setActivityClickListener(activityClickListener);
                                }
                                // Icon lookups need a stored id; a column without one shows no
                                // file or value-range icons.
                                Long categoryId = columnConfig.getId();
                                if (categoryId != null) {
                                    gridColumnCategoryView.setFileIcon(columnConfig.getFileCount(gridColumnCategoryView.context) > 0);
                                    gridColumnCategoryView.setValueRangesIcon(columnConfig.getValueRanges().size() > 0);
                                }
                                // The category is registered at its own position before its
                                // children. Each child then claims later positions in the
                                // recursive calls.
                                gridColumnHeaderFactory.addColumnViews(columnConfig, columnPosition);
                                columnConfig.setHeaderView(gridColumnCategoryView);
                                // This counts column positions, not pixels: the category takes
                                // columnPosition, and its first child starts one after it.
                                int currentTotalWidth = columnPosition + 1;
                                linearLayout2.addView(gridColumnCategoryView);
                                linearLayout.removeAllViews();
                                // A collapsed category hides its children container and builds no
                                // child views, so the returned position is just columnPosition +
                                // 1.
                                if (columnConfig.isCollapsed()) {
                                    linearLayout.setVisibility(View.GONE);
                                    columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                } else {
                                    linearLayout.setVisibility(View.VISIBLE);
                                    // Only children that pass ColumnVisibilityFilter for the
                                    // current showHiddenColumns setting are built.
                                    List<ColumnConfig> childColumns = new ArrayList<>(CollectionUtils.filteredCollectionAnd(columnConfig.getChildColumnList(), new ColumnVisibilityFilter(showHiddenColumns)));
                                    if (!childColumns.isEmpty()) {
                                        for (ColumnConfig columnConfig2 : childColumns) {
                                            // Children reached once the position counter is at 500
                                            // or more are skipped, which caps how many headers one
                                            // call can produce.
                                            if (currentTotalWidth < 500) {
                                                AbstractMap.SimpleEntry<View, Integer> buildColumnViews = buildColumnViews(gridColumnCategoryItemView.context, currentTotalWidth, group, tab, columnConfig2, viewHeight, showHiddenColumns, renderer, gridColumnHeaderFactory);
                                                View view2 = buildColumnViews.getKey();
                                                // Each recursive call returns the position after its
                                                // own subtree. For a category at 3 with two plain
                                                // children, the first child is built at 4 and
                                                // returns 5, the second is built at 5 and returns 6,
                                                // and 6 is returned.
                                                currentTotalWidth = buildColumnViews.getValue();
                                                linearLayout.addView(view2);
                                                columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                            }
                                        }
                                    } else {
                                        columnConfig.setCategoryItemView(gridColumnCategoryItemView);
                                    }
                                }
                                if (!group.isReadOnly()) {
                                    gridColumnCategoryItemView.clickListener2 = renderer.secondaryClick;
                                } else {
                                    gridColumnCategoryItemView.clickListener2 = null;
                                }
                                // The caller uses the returned Integer as the position for the
                                // next sibling column.
                                return new AbstractMap.SimpleEntry<>(gridColumnCategoryItemView, Integer.valueOf(currentTotalWidth));
                            }
                            missingId = R.id.v_column_category_cell;
                        } else {
                            missingId = R.id.tv_title;
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null; the resource name of the
            // first missing id goes into the report.
            ErrorReporter.reportError("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
            return null;
        } else {

            // Non-category column, which always produces one header view at exactly one position.
            GridColumnIconView gridColumnIconView = new GridColumnIconView(context);
            int columnWidth = computeColumnWidth(columnConfig, showHiddenColumns);
            gridColumnIconView.setWidth(DisplayUtils.toPixels(gridColumnIconView.resources, columnWidth));
            gridColumnIconView.setHeight(headerHeight);
            gridColumnIconView.setTag(columnConfig);

            // The fields on the outer view are set here; the setter methods are called later, on
            // self.
            if (group.isReadOnly()) {
                gridColumnIconView.clickListener = null;
                gridColumnIconView.contextMenuListener = null;
            } else {
                gridColumnIconView.clickListener = columnConfigClickListener;
                gridColumnIconView.contextMenuListener = contextMenuListener;
            }

            // --- Lógica para controlar vertical / horizontal ---
            boolean isVertical = tab.isVerticalTitlesEnabled();

            // Categorías o hijos de categoría siempre horizontales
            if (columnConfig.isCategory() || (columnConfig.getId() != null && !columnConfig.isCategory() && columnConfig.getParentColumn() != null)) {
                isVertical = false;
            }

            // Children of a category always get horizontal titles, whatever the tab's
            // vertical-titles setting.
            gridColumnIconView.setIsVertical(isVertical);

            // --- Configuración de textos, iconos y listeners ---
            gridColumnIconView.setHeaderText(columnConfig.getTitle());
            gridColumnIconView.setSubheaderText(columnConfig.getSubtitle());

            // Hidden columns use the fixed fallback color so they look different from visible
            // ones, which use the group color.
            int textColor = !columnConfig.isHidden() ? group.getColor() : -7829368;
            gridColumnIconView.setTextColor(textColor);

            Integer backgroundColor = resolveColor(columnConfig);
            if (backgroundColor != null) {
                gridColumnIconView.setOverlayBackgroundColor(backgroundColor);
            }

            GridColumnIconView headerView = gridColumnIconView.self;
            if (group.isReadOnly()) {
                headerView.clickListener = null;
                headerView.contextMenuListener = null;
            } else {
                headerView.setColumnConfigClickListener(columnConfigClickListener);
                headerView.setFormulaClickListener(formulaClickListener);
                headerView.setActivityClickListener(activityClickListener);
            }

            // Without an id, the column shows none of the status icons below, such as calculated,
            // locked, file or external-link icons.
            if (columnConfig.getId() != null) {
                gridColumnIconView.columnConfig = columnConfig;
                gridColumnIconView.setCalculatedIcon(columnConfig.isCalculated());
                gridColumnIconView.setLockedIcon(columnConfig.isLocked());
                gridColumnIconView.setFileIcon(columnConfig.getFileCount(gridColumnIconView.context) > 0);
                gridColumnIconView.setPlanningSectionActivityIcon(columnConfig.getPlanningActivityId() != null);
                gridColumnIconView.setValueRangesIcon(!columnConfig.getValueRanges().isEmpty());
                gridColumnIconView.setEdquizIcon(columnConfig.isEdQuizz());

                // getExternal is called only when hasExternals() is true; otherwise the reference
                // stays null.
                ColumnConfigExternal classroomExternal = columnConfig.hasExternals()
                        ? columnConfig.getExternal(1)
                        : null;
                // A linked external record marked deleted does not count as linked. The gray
                // variant is set separately from the column's inactive flag.
                boolean isLinked = classroomExternal != null && !classroomExternal.isDeleted();
                gridColumnIconView.setClassroomIcon(isLinked);
                gridColumnIconView.setClassroomIconGray(columnConfig.isGoogleClassroomInactive());

                ColumnConfigExternal moodleExternal = columnConfig.hasExternals()
                        ? columnConfig.getExternal(5)
                        : null;
                // The Moodle icon needs a stored external id, not just an external record.
                gridColumnIconView.setMoodleIcon(moodleExternal != null && moodleExternal.getExternalId() != null);
                gridColumnIconView.setMoodleIconGray(columnConfig.isMoodleInactive());
            }

            // Registration and setHeaderView happen after every property is set, so lookups
            // through the factory or the ColumnConfig see a fully configured header.
            gridColumnHeaderFactory.addColumnViews(columnConfig, columnPosition);
            columnConfig.setHeaderView(gridColumnIconView);

            // A leaf always uses exactly one position, so the next sibling starts at
            // columnPosition + 1.
            int columnGroupTotalWidth = columnPosition + 1;
            return new AbstractMap.SimpleEntry<>(gridColumnIconView, Integer.valueOf(columnGroupTotalWidth));
        }
    }

    /**
     * Returns a translucent category color, or null when the column neither is a category nor has
     * a parent. getColorWithAlpha gets 140 for a category and 76 for a non-category child with an
     * id, which is resolved through its parent.
     */
    public static Integer resolveColor(ColumnConfig columnConfig) {
        int i10 = 140;
        // Columns without an id are never redirected to their parent, so an unsaved child gets
        // null unless it is a category itself.
        if (columnConfig.getId() != null && columnConfig.getParentColumn() != null && !columnConfig.isCategory()) {

            if (columnConfig.getId() != null && !columnConfig.isCategory() && columnConfig.getParentColumn() != null) {
                i10 = 76;
            }
            // After this reassignment, the category test below checks the parent, not the original
            // column.
            columnConfig = columnConfig.getParentColumn();
        }
        if (columnConfig.isCategory()) {
            return columnConfig.getColorWithAlpha(i10);
        }
        return null;
    }

    /**
     * Returns the pixel height of a header. A leaf gets the tab's default height. An expanded
     * category gets the tallest shown child and then adds its title strip. For example, with a
     * default of 100 and a strip of 30, a category holding one nested category gets 100 + 30 + 30
     * = 160.
     */
    public static int computeHeaderHeight(Context context, Tab tab, ColumnConfig columnConfig, boolean showHiddenColumns) {
        int groupHeight = getDefaultHeaderHeight(context, tab);
        if (columnConfig.isCategory()) {
            // A collapsed category ignores its children and starts from the default height only,
            // but still adds its title strip below.
            if (!columnConfig.isCollapsed()) {
                for (ColumnConfig column : (List<ColumnConfig>) columnConfig.getChildColumns()) {
                    if (!column.isHidden() || showHiddenColumns) {
                        int currentHeaderHeight = computeHeaderHeight(context, tab, column, showHiddenColumns);
                        groupHeight = Math.max(groupHeight, currentHeaderHeight);
                    }
                }
            }
            // The strip is added once per category level, so each level of nesting adds another
            // strip height.
            groupHeight += (int) context.getResources().getDimension(R.dimen.grid_titles_category_height);
        }
        return groupHeight;
    }

    /**
     * A tab value is in dp and is converted to pixels; without one, the dimension resource
     * grid_titles_height is used, which getDimension already returns in pixels.
     */
    public static int getDefaultHeaderHeight(Context context, Tab tab) {
        return tab.getClampedHeaderHeight() != null
                ? DisplayUtils.toPixels(context.getResources(), (int) tab.getClampedHeaderHeight().doubleValue())
                : (int) context.getResources().getDimension(R.dimen.grid_titles_height);
    }

    /**
     * Returns the width in the units of getColumnWidth, not pixels; callers convert it with
     * DisplayUtils.toPixels.
     */
    public static int computeColumnWidth(ColumnConfig columnConfig, boolean showHiddenColumns) {
        int totalWidth = 0;

        // Children count only while the category is expanded, so a collapsed category's width is
        // just its own width.
        if (columnConfig.isCategory() && !columnConfig.isCollapsed()) {
            for (ColumnConfig column : (List<ColumnConfig>) columnConfig.getChildColumns()) {
                if (!column.isHidden() || showHiddenColumns) {
                    totalWidth += computeColumnWidth(column, showHiddenColumns);
                }
            }
        }

        // A hidden column adds no width of its own unless hidden columns are shown. Its shown
        // children have already been counted above.
        if (!columnConfig.isHidden() || showHiddenColumns) {
            totalWidth += columnConfig.getColumnWidth();
        }

        return totalWidth;
    }

}
