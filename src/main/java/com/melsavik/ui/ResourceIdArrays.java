/*
 * Fixed arrays of int attribute ids, plus planningListAttrs taken from the generated styleable
 * table. Each literal array is in ascending order. Some ids appear in several arrays; the single
 * id in imageAttrIds, for example, is also in buttonAttrIds, toolbarAttrIds, sliderAttrIds,
 * switchAttrIds and textAttrIds. Inserting or reordering ids shifts the index of every later entry
 * in that array.
 */
package com.melsavik.ui;

public abstract class ResourceIdArrays {
    public static final int[] itemAttrIds = new int[]{2130903460, 2130903461, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903469};
    public static final int[] buttonAttrIds = new int[]{2130903641, 2130903737, 2130903741, 2130903742, 2130903812};
    public static final int[] chipAttrIds = new int[]{2130903646, 2130903647, 2130903648, 2130903649, 2130903650, 2130903651, 2130903652, 2130903653, 2130903654, 2130903655};
    /**
     * The second id here is shared with buttonAttrIds and sliderAttrIds.
     */
    public static final int[] cardAttrIds = new int[]{2130903141, 2130903641, 2130903777, 2130904545};
    public static final int[] dialogAttrIds = new int[]{2130903864, 2130903865, 2130903866, 2130903867};
    public static final int[] spinnerAttrIds = new int[]{2130903085, 2130903180, 2130903640, 2130904336};
    public static final int[] tabAttrIds = new int[]{2130903248, 2130903750, 2130904485};
    public static final int[] toolbarAttrIds = new int[]{2130903737, 2130903823};
    public static final int[] imageAttrIds = new int[]{2130903737};
    public static final int[] sliderAttrIds = new int[]{2130903641, 2130903737, 2130903813, 2130903825, 2130904668};
    /**
     * Shares ids with sliderAttrIds, textAttrIds and toolbarAttrIds, including the id that makes
     * up imageAttrIds.
     */
    public static final int[] switchAttrIds = new int[]{2130903737, 2130903813, 2130903820, 2130903821, 2130903823, 2130903825, 2130903826};
    public static final int[] textAttrIds = new int[]{2130903737, 2130903813, 2130903814, 2130903816, 2130903824};
    /**
     * The ids run in sequence except for one gap between the seventh and eighth entries.
     */
    public static final int[] themeAttrIds = new int[]{2130904431, 2130904432, 2130904433, 2130904434, 2130904435, 2130904436, 2130904437, 2130904439, 2130904440, 2130904441, 2130904442, 2130904443};
    public static final int[] viewAttrIds = new int[]{2130903706};
    public static final int[] menuAttrIds = new int[]{2130903501, 2130904407};
    /** PlanningListView's attributes: 0 group colour, 1 read-only. */
    public static final int[] planningListAttrs = com.melsavik.additio.R.styleable.PlanningListView;
    public static final int[] widgetAttrIds = new int[]{2130903391, 2130903485, 2130903487, 2130903585, 2130903586, 2130903587, 2130903588, 2130903589, 2130903590, 2130903645, 2130903743, 2130903744, 2130903745, 2130903748, 2130903749, 2130903772, 2130903773, 2130903774, 2130904178, 2130904199, 2130904563, 2130904596, 2130904597, 2130904617, 2130904618};
}
