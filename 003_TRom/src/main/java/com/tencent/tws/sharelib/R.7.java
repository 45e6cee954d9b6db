package com.tencent.tws.sharelib;

// Styleable groups: each array of attribute ids with the index constants into that array.
public final class R {
    public static final class styleable {
        public final static int[] DashboardView = {
                2130772531, 2130772532, 2130772533, 2130772534, 2130772535,
                2130772536, 2130772537, 2130772538, 2130772539, 2130772540, 2130772541, 2130772542
        };
        public static int DashboardView_inside_progress_color = 0;
        public static int DashboardView_external_progress_color = 1;
        public static int DashboardView_progress_blur_color = 2;
        public static int DashboardView_bottom_dashboard_color = 3;
        public static int DashboardView_internal_dashboard_color = 4;
        public static int DashboardView_needle_color = 5;
        public static int DashboardView_needle_blur_color = 6;
        public static int DashboardView_digital_number_color = 7;
        public static int DashboardView_digital_number_blur_color = 8;
        public static int DashboardView_max = 9;
        public static int DashboardView_units = 10;
        public static int DashboardView_show_bottom_bar = 11;

        public final static int[] ExpandableListView = {
                2130772057, 2130772058, 2130772059, 2130772060, 2130772163, 2130772185,
                2130772186};
        public static int ExpandableListView_childDivider = 0;
        public static int ExpandableListView_childIndicator = 1;
        public static int ExpandableListView_childIndicatorLeft = 2;
        public static int ExpandableListView_childIndicatorRight = 3;
        public static int ExpandableListView_groupIndicator = 4;
        public static int ExpandableListView_indicatorLeft = 5;
        public static int ExpandableListView_indicatorRight = 6;


        public final static int[] ExpandableListChildIndicatorState = { 2130772347 };
        public static int ExpandableListChildIndicatorState_state_last = 0;

        public final static int[] ExpandableListGroupIndicatorState = { 2130772343, 2130772344 };
        public static int ExpandableListGroupIndicatorState_state_empty = 0;
        public static int ExpandableListGroupIndicatorState_state_expanded = 1;

        public final static int[] GifTextureView = { 2130772158, 2130772190 };
        public static int GifTextureView_gifSource = 0;
        public static int GifTextureView_isOpaque = 1;

        public final static int[] GifView = { 2130772044, 2130772153 };
        public static int GifView_cachePercent = 0;
        public static int GifView_freezesAnimation = 1;

        public final static int[] ListView = {
                2130772099, 2130772100, 2130772114, 2130772115, 2130772116, 2130772117,
                2130772118, 2130772119, 2130772120, 2130772121, 2130772122,
                2130772123, 2130772124, 2130772125, 2130772128, 2130772152,
                2130772165, 2130772235, 2130772236
        };

        public static int ListView_divider = 0;
        public static int ListView_dividerHeight = 1;
        public static int ListView_emptyListBackground = 2;
        public static int ListView_emptyListIcon = 3;
        public static int ListView_emptyListMarginBottom = 4;
        public static int ListView_emptyListMarginLeft = 5;
        public static int ListView_emptyListMarginRight = 6;
        public static int ListView_emptyListMarginTop = 7;
        public static int ListView_emptyListMaxHeight = 8;
        public static int ListView_emptyListSecondText = 9;
        public static int ListView_emptyListSecondTextAppearance = 10;
        public static int ListView_emptyListText = 11;
        public static int ListView_emptyListTextAppearance = 12;
        public static int ListView_enableSelectedState = 13;
        public static int ListView_entries = 14;
        public static int ListView_footerDividersEnabled = 15;
        public static int ListView_headerDividersEnabled = 16;
        public static int ListView_overScrollFooter = 17;
        public static int ListView_overScrollHeader = 18;

        public static final int[] LinearLayoutICS = {
                2130772099, 2130772102, 2130772329
        };
        public static int LinearLayoutICS_divider = 0;
        public static int LinearLayoutICS_dividerPadding = 1;
        public static int LinearLayoutICS_showDividers = 2;

        public static final int[] MenuGroup = {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        public static int MenuGroup_android_enabled = 0;
        public static int MenuGroup_android_id = 1;
        public static int MenuGroup_android_visible = 2;
        public static int MenuGroup_android_menuCategory = 3;
        public static int MenuGroup_android_orderInCategory = 4;
        public static int MenuGroup_android_checkableBehavior = 5;

        public static final int[] MenuItem = {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
                16843233, 16843234, 16843235, 16843236, 16843237, 16843375,
                2130771984, 2130772002, 2130772003, 2130772327
        };
        public static int MenuItem_android_icon = 0;
        public static int MenuItem_android_enabled = 1;
        public static int MenuItem_android_id = 2;
        public static int MenuItem_android_checked = 3;
        public static int MenuItem_android_visible = 4;
        public static int MenuItem_android_menuCategory = 5;
        public static int MenuItem_android_orderInCategory = 6;
        public static int MenuItem_android_title = 7;
        public static int MenuItem_android_titleCondensed = 8;
        public static int MenuItem_android_alphabeticShortcut = 9;
        public static int MenuItem_android_numericShortcut = 10;
        public static int MenuItem_android_checkable = 11;
        public static int MenuItem_android_onClick = 12;
        public static int MenuItem_actionLayout = 13;
        public static int MenuItem_actionProviderClass = 14;
        public static int MenuItem_actionViewClass = 15;
        public static int MenuItem_showAsAction = 16;

        public static final int[] MenuView = {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
                16843829, 2130772164, 2130772171, 2130772192, 2130772193, 2130772195,
                2130772266, 2130772505, 2130772512
        };
        public static int MenuView_android_windowAnimationStyle = 0;
        public static int MenuView_android_itemTextAppearance = 1;
        public static int MenuView_android_horizontalDivider = 2;
        public static int MenuView_android_verticalDivider = 3;
        public static int MenuView_android_headerBackground = 4;
        public static int MenuView_android_itemBackground = 5;
        public static int MenuView_android_itemIconDisabledAlpha = 6;
        public static int MenuView_android_preserveIconSpacing = 7;
        public static int MenuView_headerBackground = 8;
        public static int MenuView_horizontalDivider = 9;
        public static int MenuView_itemBackground = 10;
        public static int MenuView_itemIconDisabledAlpha = 11;
        public static int MenuView_itemTextAppearance = 12;
        public static int MenuView_preserveIconSpacing = 13;
        public static int MenuView_verticalDivider = 14;
        public static int MenuView_windowAnimationStyle = 15;

        public static final int[] NumberPicker = {
                2130772148, 2130772196, 2130772217, 2130772218, 2130772222,
                2130772223, 2130772225, 2130772226, 2130772324, 2130772325,
                2130772326, 2130772331, 2130772506
        };
        public static int NumberPicker_flingable = 0;
        public static int NumberPicker_layout = 1;
        public static int NumberPicker_maxHeight = 2;
        public static int NumberPicker_maxWidth = 3;
        public static int NumberPicker_minHeight = 4;
        public static int NumberPicker_minWidth = 5;
        public static int NumberPicker_normalTextColor = 6;
        public static int NumberPicker_normalTextSize = 7;
        public static int NumberPicker_selectionDivider = 8;
        public static int NumberPicker_selectionDividerHeight = 9;
        public static int NumberPicker_selectionDividersDistance = 10;
        public static int NumberPicker_solidColor = 11;
        public static int NumberPicker_virtualButtonPressedDrawable = 12;

        public static final int[] PopupWindow = {
                2130772248, 2130772249
        };
        public static int PopupWindow_popupAnimationStyle = 0;
        public static int PopupWindow_popupBackground = 1;

        public static final int[] PopupWindowBackgroundState = {
                2130772342
        };
        public static int PopupWindowBackgroundState_state_above_anchor = 0;

        public static final int[] PreferenceFrameLayout = {
                2130772023, 2130772024, 2130772025,
                2130772026};
        public static final int[] PreferenceFrameLayout_Layout = {
                2130772197};
        public static int PreferenceFrameLayout_borderBottom = 0;
        public static int PreferenceFrameLayout_borderLeft = 1;
        public static int PreferenceFrameLayout_borderRight = 2;
        public static int PreferenceFrameLayout_borderTop = 3;
        public static int PreferenceFrameLayout_Layout_layout_removeBorders = 0;

        public static final int[] PreferenceGroup = {
                2130772234
        };
        public static int PreferenceGroup_orderingFromXml = 0;

        public static final int[] DatePicker = {
                2130772045,
                2130772127,
                2130772196,
                2130772216,
                2130772221,
                2130772336,
                2130772341
        };
        public static int DatePicker_calendarViewShown = 0;
        public static int DatePicker_endYear = 1;
        public static int DatePicker_layout = 2;
        public static int DatePicker_maxDate = 3;
        public static int DatePicker_minDate = 4;
        public static int DatePicker_spinnersShown = 5;
        public static int DatePicker_startYear = 6;

        public static final int[] EdgeEffect = {
                2130772074
        };
        public static int EdgeEffect_colorEdgeEffect = 0;

        public static final int[] LayerDrawable = {
                16842966, 16842967,
                16842968, 16842969,
                16843699, 16843700,
                2130772015,
                2130772233,
                2130772238
        };
        public static int LayerDrawable_android_paddingLeft = 0;
        public static int LayerDrawable_android_paddingTop = 1;
        public static int LayerDrawable_android_paddingRight = 2;
        public static int LayerDrawable_android_paddingBottom = 3;
        public static int LayerDrawable_android_paddingStart = 4;
        public static int LayerDrawable_android_paddingEnd = 5;
        public static int LayerDrawable_autoMirrored = 6;
        public static int LayerDrawable_opacity = 7;
        public static int LayerDrawable_paddingMode = 8;

        public static final int[] LayerDrawableItem = {
                16842927, 16842960, 16843161,
                2130772029, 2130772126, 2130772166,
                2130772198, 2130772295, 2130772340,
                2130772434, 2130772509
        };
        public static int LayerDrawableItem_android_gravity = 0;
        public static int LayerDrawableItem_android_id = 1;
        public static int LayerDrawableItem_android_drawable = 2;
        public static int LayerDrawableItem_bottom = 3;
        public static int LayerDrawableItem_end = 4;
        public static int LayerDrawableItem_height = 5;
        public static int LayerDrawableItem_left = 6;
        public static int LayerDrawableItem_right = 7;
        public static int LayerDrawableItem_start = 8;
        public static int LayerDrawableItem_top = 9;
        public static int LayerDrawableItem_width = 10;

        public static final int[] RadioGroup = {
                16842948,
                16843080
        };
        public static int RadioGroup_android_orientation = 0;
        public static int RadioGroup_android_checkedButton = 1;

        public static final int[] RippleDrawable = {
                16843173,
                16843176
        };
        public static int RippleDrawable_android_color = 0;
        public static int RippleDrawable_android_radius = 1;

        public static final int[] SearchView = {
                16843296, 16843364,
                2130772149, 2130772178,
                2130772218, 2130772281,
        };
        public static int SearchView_android_inputType = 0;
        public static int SearchView_android_imeOptions = 1;
        public static int SearchView_focusable = 2;
        public static int SearchView_iconifiedByDefault = 3;
        public static int SearchView_maxWidth = 4;
        public static int SearchView_queryHint = 5;

        public static final int[] SideBar = {
		        16842930,
		        16842964,
		        16842994,
		        2130772055,
		        2130772061,
		        2130772062,
		        2130772063,
		        2130772064,
		        2130772065,
                2130772173,
                2130772174,
                2130772175,
                2130772176,
        };
	    public static int SideBar_android_entries = 0;
	    public static int SideBar_android_background = 1;
	    public static int SideBar_android_layout = 2;
	    public static int SideBar_checkedLetter = 3;
	    public static int SideBar_childNonExistTextColor = 4;
	    public static int SideBar_childNormalTextColor = 5;
	    public static int SideBar_childSelectedBackground = 6;
	    public static int SideBar_childSelectedTextColor = 7;
	    public static int SideBar_childTextSize = 8;
        public static int SideBar_hubbleNonExistBackground = 9;
        public static int SideBar_hubbleNonExistTextColor = 10;
        public static int SideBar_hubbleNormalBackground = 11;
        public static int SideBar_hubbleNormalTextColor = 12;

        public static final int[] SegmentBar = {
		        16842948,
		        16842964,
		        2130772054
        };
        public static int SegmentBar_android_orientation = 0;
        public static int SegmentBar_android_background = 1;
        public static int SegmentBar_checkedButton = 2;

        public static final int[] SegmentButton = {
		        2130772034,
		        2130772053
        };
        public static int SegmentButton_button = 0;
        public static int SegmentButton_checked = 1;

        public static final int[] Spinner = {
                16842927, 16843125, 16843126, 16843362, 16843436, 16843437,
                2130772092, 2130772251, 2130772280, 2130772334
        };
        public static int Spinner_android_gravity = 0;
        public static int Spinner_android_dropDownSelector = 1;
        public static int Spinner_android_popupBackground = 2;
        public static int Spinner_android_dropDownWidth = 3;
        public static int Spinner_android_dropDownHorizontalOffset = 4;
        public static int Spinner_android_dropDownVerticalOffset = 5;
        public static int Spinner_disableChildrenWhenDisabled = 6;
        public static int Spinner_popupPromptView = 7;
        public static int Spinner_prompt = 8;
        public static int Spinner_spinnerMode = 9;

        public static final int[] StateListDrawableItem = {
                16843161
        };
        public static int StateListDrawableItem_android_drawable = 0;

        public static final int[] StateListDrawable = {
                16843036,
                16843156,
                16843157,
                16843158,
                16843532,
                16843533
        };
        public static int StateListDrawable_android_dither = 0;
        public static int StateListDrawable_android_visible = 1;
        public static int StateListDrawable_android_variablePadding = 2;
        public static int StateListDrawable_android_constantSize = 3;
        public static int StateListDrawable_android_enterFadeDuration = 4;
        public static int StateListDrawable_android_exitFadeDuration = 5;

        public static final int[] Switch = {
                2130772358, 2130772359, 2130772425, 2130772426, 2130772427,
                2130772428, 2130772436, 2130772437, 2130772438, 2130772439
        };
        public static int Switch_switchMinWidth = 0;
        public static int Switch_switchPadding = 1;
        public static int Switch_thumb = 2;
        public static int Switch_thumbOverLayer = 3;
        public static int Switch_thumbTint = 4;
        public static int Switch_thumbTintMode = 5;
        public static int Switch_track = 6;
        public static int Switch_trackOverLayer = 7;
        public static int Switch_trackTint = 8;
        public static int Switch_trackTintMode = 9;

        public static final int[] TabWidget = {
                2130772363, 2130772364, 2130772365, 2130772366,
        };
        public static int TabWidget_tabLayout = 0;
        public static int TabWidget_tabStripEnabled = 1;
        public static int TabWidget_tabStripLeft = 2;
        public static int TabWidget_tabStripRight = 3;

        public static final int[] TabIndicator = {
                16842964,
                16843033,
                2130772182,
                2130772183,
                2130772184,
                2130772187
        };
        public static int TabIndicator_android_background = 0;
        public static int TabIndicator_android_src = 1;
        public static int TabIndicator_indicatorFadeDelay = 2;
        public static int TabIndicator_indicatorFadeLength = 3;
        public static int TabIndicator_indicatorFades = 4;
        public static int TabIndicator_indicatorSelectedColor = 5;

        public static final int[] TextAppearance = {
                16842901, 16842902, 16842903,
                16842904, 16843105,
                16843106, 16843107, 16843108,
                2130772369
        };
        public static int TextAppearance_android_textSize = 0;
        public static int TextAppearance_android_typeface = 1;
        public static int TextAppearance_android_textStyle = 2;
        public static int TextAppearance_android_textColor = 3;
        public static int TextAppearance_android_shadowColor = 4;
        public static int TextAppearance_android_shadowDx = 5;
        public static int TextAppearance_android_shadowDy = 6;
        public static int TextAppearance_android_shadowRadius = 7;
        public static int TextAppearance_textAllCaps = 8;

        public static final int[] Theme = {
                2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
                2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982,
                2130771983, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992,
                2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772001,
                2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014,
                2130772018, 2130772019, 2130772028, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039,
                2130772040, 2130772046, 2130772047, 2130772048, 2130772052, 2130772056, 2130772067, 2130772068,
                2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772075, 2130772076, 2130772077,
                2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772084, 2130772085, 2130772086,
                2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772094, 2130772101, 2130772103,
                2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
                2130772129, 2130772130, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137,
                2130772138, 2130772139, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147,
                2130772155, 2130772156, 2130772157, 2130772159, 2130772162, 2130772167, 2130772172, 2130772179,
                2130772180, 2130772199, 2130772200, 2130772201, 2130772202, 2130772203, 2130772204, 2130772205,
                2130772206, 2130772207, 2130772208, 2130772209, 2130772211, 2130772212, 2130772213, 2130772215,
                2130772229, 2130772230, 2130772231, 2130772232, 2130772240, 2130772241, 2130772242, 2130772243,
                2130772244, 2130772245, 2130772246, 2130772247, 2130772250, 2130772252, 2130772254, 2130772256,
                2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262, 2130772264, 2130772265,
                2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276, 2130772277,
                2130772282, 2130772283, 2130772284, 2130772285, 2130772286, 2130772287, 2130772288, 2130772289,
                2130772291, 2130772292, 2130772293, 2130772296, 2130772297, 2130772299, 2130772300, 2130772301,
                2130772303, 2130772304, 2130772305, 2130772306, 2130772307, 2130772308, 2130772309, 2130772310,
                2130772311, 2130772312, 2130772313, 2130772314, 2130772315, 2130772316, 2130772317, 2130772318,
                2130772319, 2130772322, 2130772323, 2130772332, 2130772333, 2130772335, 2130772338, 2130772339,
                2130772360, 2130772361, 2130772367, 2130772370, 2130772371, 2130772372, 2130772373, 2130772374,
                2130772375, 2130772376, 2130772377, 2130772378, 2130772379, 2130772380, 2130772381, 2130772382,
                2130772383, 2130772384, 2130772385, 2130772386, 2130772388, 2130772389, 2130772391, 2130772392,
                2130772393, 2130772394, 2130772395, 2130772396, 2130772397, 2130772398, 2130772399, 2130772400,
                2130772401, 2130772402, 2130772403, 2130772404, 2130772405, 2130772406, 2130772407, 2130772408,
                2130772409, 2130772410, 2130772411, 2130772412, 2130772416, 2130772417, 2130772418, 2130772419,
                2130772421, 2130772422, 2130772423, 2130772424, 2130772429, 2130772433, 2130772445, 2130772472,
                2130772507, 2130772508, 2130772510, 2130772511, 2130772512, 2130772513, 2130772514, 2130772515,
                2130772516, 2130772517, 2130772518, 2130772519, 2130772520, 2130772521, 2130772522, 2130772523,
                2130772524, 2130772525, 2130772526, 2130772527, 2130772528, 2130772529, 2130772530
        };
        public static int Theme_absListViewStyle = 0;
        public static int Theme_actionBarDivider = 1;
        public static int Theme_actionBarItemBackground = 2;
        public static int Theme_actionBarSize = 3;
        public static int Theme_actionBarSplitStyle = 4;
        public static int Theme_actionBarStyle = 5;
        public static int Theme_actionBarSubTabStyle = 6;
        public static int Theme_actionBarSubTabTextStyle = 7;
        public static int Theme_actionBarTabBarStyle = 8;
        public static int Theme_actionBarTabStyle = 9;
        public static int Theme_actionBarTabTextStyle = 10;
        public static int Theme_actionBarWidgetTheme = 11;
        public static int Theme_actionButtonStyle = 12;
        public static int Theme_actionButtonStyle_menuitem = 13;
        public static int Theme_actionDropDownStyle = 14;
        public static int Theme_actionMenuTextColor = 15;
        public static int Theme_actionModeBackground = 16;
        public static int Theme_actionModeCloseButtonStyle = 17;
        public static int Theme_actionModeCloseDrawable = 18;
        public static int Theme_actionModeCopyDrawable = 19;
        public static int Theme_actionModeCutDrawable = 20;
        public static int Theme_actionModeFindDrawable = 21;
        public static int Theme_actionModePasteDrawable = 22;
        public static int Theme_actionModePopupWindowStyle = 23;
        public static int Theme_actionModeSelectAllDrawable = 24;
        public static int Theme_actionModeShareDrawable = 25;
        public static int Theme_actionModeSplitBackground = 26;
        public static int Theme_actionModeStyle = 27;
        public static int Theme_actionModeWebSearchDrawable = 28;
        public static int Theme_actionOverflowButtonStyle = 29;
        public static int Theme_activatedBackgroundIndicator = 30;
        public static int Theme_activityChooserViewStyle = 31;
        public static int Theme_alertDialogButtonGroupStyle = 32;
        public static int Theme_alertDialogCenterButtons = 33;
        public static int Theme_alertDialogIcon = 34;
        public static int Theme_alertDialogStyle = 35;
        public static int Theme_alertDialogTheme = 36;
        public static int Theme_autoCompleteTextViewStyle = 37;
        public static int Theme_backgroundDimAmount = 38;
        public static int Theme_backgroundDimEnabled = 39;
        public static int Theme_borderlessButtonStyle = 40;
    }
}
