package com.melsavik.domain;

public class Constants {
	public static final String ACCOUNT_TYPE = "com.melsavik.additio.catalyst";
	/**
	 * This is a placeholder sender ID. It is a non-final field, so it can be assigned at runtime.
	 */
	public static String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static String BROADCAST_ACTION = "com.melsavik.additio.ACTION";

	/** Off in the released app: crash reports are sent only when this is false. */
	public static final boolean DEVELOPMENT_MODE = false;
	/** Read by ConstantsHolder2 to load this class; same value as MemoryConstants.DEFAULT_VALUE. */
	public static final int DEFAULT_VALUE = 0;

	/** Minimum time in ms between two clicks on the same view of the group screens. */
	public static final long GROUP_DETAILS_TIME_BETWEEN_CLICKS = 1000L;
	/** Back stack name and tag of the group details screen. */
	public static final String TAG_GROUP_DETAILS = "GroupDetails";
	/** Fixed tabs before a group's own tabs: a tab at position 5 is the group's tab 2. */
	public static final int TABS_DEFAULT_NUMBER = 3;

	/** SkillGroup types: 0 the key (primary) skills, 1 the specific (secondary) skills. */
	public static final int TYPE_KEY_SKILL = 0;
	public static final int TYPE_SPECIFIC_SKILL = 1;

	/** How the tabs of an imported planning come in, in the order the import dialog lists them. */
	public static final int TAB_MODE_SEARCH = 0;
	public static final int TAB_MODE_SINGLE = 1;
	public static final int TAB_MODE_DUPLICATE = 2;
	public static final int TAB_MODE_WITHOUT_ACTIVITIES = 3;

	/** Store products: subscription_04 is plan 9 (new price), subscription_03 plan 8 (old price). */
	public static final String PRODUCT_SUBSCRIPTION_PLAN_ADDITIO_FOR_TEACHERS = "com.melsavik.subscription_04";
	public static final String PRODUCT_SUBSCRIPTION_PLAN_PLUS_AUTORENEWABLE_NO_TRIAL = "com.melsavik.subscription_03";
}
