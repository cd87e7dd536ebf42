package com.zenvorio.carlife;

public final class R {
    public static final class styleable {
        public static final int[] ArcProgress = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c
        };
        public static final int ArcProgress_arc_angle = 1;
        public static final int ArcProgress_arc_bottom_text = 11;
        public static final int ArcProgress_arc_bottom_text_size = 12;
        public static final int ArcProgress_arc_finished_color = 5;
        public static final int ArcProgress_arc_max = 3;
        public static final int ArcProgress_arc_progress = 0;
        public static final int ArcProgress_arc_stroke_width = 2;
        public static final int ArcProgress_arc_suffix_text = 8;
        public static final int ArcProgress_arc_suffix_text_padding = 10;
        public static final int ArcProgress_arc_suffix_text_size = 9;
        public static final int ArcProgress_arc_text_color = 7;
        public static final int ArcProgress_arc_text_size = 6;
        public static final int ArcProgress_arc_unfinished_color = 4;
        public static final int[] BtgHorizontalListView = {
                0x010100e0, 0x01010129, 0x010103a5, 0x7f01000d
        };
        public static final int BtgHorizontalListView_android_divider = 1;
        public static final int BtgHorizontalListView_android_fadingEdgeLength = 0;
        public static final int BtgHorizontalListView_android_requiresFadingEdge = 2;
        public static final int BtgHorizontalListView_btg_dividerWidth = 3;
        public static final int[] BtgRippleView = {
                0x7f01000e, 0x7f01000f
        };
        public static final int BtgRippleView_btg_rv_background = 0;
        public static final int BtgRippleView_btg_rv_foreground = 1;
        public static final int[] BubbleImageView = {
                0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
                0x7f010014, 0x7f010015
        };
        public static final int BubbleImageView_bubble_angle = 4;
        public static final int BubbleImageView_bubble_arrowHeight = 2;
        public static final int BubbleImageView_bubble_arrowLocation = 5;
        public static final int BubbleImageView_bubble_arrowOffset = 3;
        public static final int BubbleImageView_bubble_arrowTop = 0;
        public static final int BubbleImageView_bubble_arrowWidth = 1;
        public static final int[] DonutProgress = {
                0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
                0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
                0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
                0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025
        };
        public static final int DonutProgress_donut_background_color = 11;
        public static final int DonutProgress_donut_circle_starting_degree = 14;
        public static final int DonutProgress_donut_finished_color = 3;
        public static final int DonutProgress_donut_finished_stroke_width = 4;
        public static final int DonutProgress_donut_inner_bottom_text = 15;
        public static final int DonutProgress_donut_inner_bottom_text_color = 13;
        public static final int DonutProgress_donut_inner_bottom_text_size = 12;
        public static final int DonutProgress_donut_max = 1;
        public static final int DonutProgress_donut_prefix_text = 9;
        public static final int DonutProgress_donut_progress = 0;
        public static final int DonutProgress_donut_suffix_text = 10;
        public static final int DonutProgress_donut_text = 8;
        public static final int DonutProgress_donut_text_color = 7;
        public static final int DonutProgress_donut_text_size = 6;
        public static final int DonutProgress_donut_unfinished_color = 2;
        public static final int DonutProgress_donut_unfinished_stroke_width = 5;
        public static final int[] Emojicon = {
                0x7f010026, 0x7f010027, 0x7f010028
        };
        public static final int Emojicon_emojiconSize = 0;
        public static final int Emojicon_emojiconTextLength = 2;
        public static final int Emojicon_emojiconTextStart = 1;
        public static final int[] HorizontalProgressBarWithNumber = {
                0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
                0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030
        };
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 2;
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 5;
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6;
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 7;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 3;
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 0;
        public static final int[] MainBottomView = {
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
                0x7f010035, 0x7f010036
        };
        public static final int MainBottomView_ImageDefault = 1;
        public static final int MainBottomView_ImageSelect = 2;
        public static final int MainBottomView_NoticeState = 3;
        public static final int MainBottomView_Text = 0;
        public static final int MainBottomView_TextColorDefault = 4;
        public static final int MainBottomView_TextColorSelect = 5;
        public static final int[] MainFunctionButton1 = {
                0x7f010037, 0x7f010038, 0x7f010039
        };
        public static final int MainFunctionButton1_MainFunctionButton1_ImageSrc = 2;
        public static final int MainFunctionButton1_MainFunctionButton1_Text = 1;
        public static final int MainFunctionButton1_MainFunctionButton1_Title = 0;
        public static final int[] MainFunctionButton2 = {
                0x7f01003a, 0x7f01003b, 0x7f01003c
        };
        public static final int MainFunctionButton2_MainFunctionButton2_ImageSrc = 2;
        public static final int MainFunctionButton2_MainFunctionButton2_Text = 1;
        public static final int MainFunctionButton2_MainFunctionButton2_Title = 0;
        /**
         * <p>This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#rect_adius}
         * attribute's value can be found in the {@link #RoundImageView} array.
         * @attr name com.zenvorio.carlife:rect_adius
         */
        public static final int RoundImageView_rect_adius = 0;
        public static final int[] RoundImageView = {
                0x7f010059
        };
        /**
         * Attributes that can be used with a Panel.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #Panel_animationDuration com.zenvorio.carlife:animationDuration}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_position com.zenvorio.carlife:position}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_handle com.zenvorio.carlife:handle}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_content com.zenvorio.carlife:content}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_linearFlying com.zenvorio.carlife:linearFlying}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_weight com.zenvorio.carlife:weight}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_openedHandle com.zenvorio.carlife:openedHandle}</code></td><td></td></tr>
         * <tr><td><code>{@link #Panel_closedHandle com.zenvorio.carlife:closedHandle}</code></td><td></td></tr>
         * </table>
         * @see #Panel_animationDuration
         * @see #Panel_position
         * @see #Panel_handle
         * @see #Panel_content
         * @see #Panel_linearFlying
         * @see #Panel_weight
         * @see #Panel_openedHandle
         * @see #Panel_closedHandle
         */
        public static final int[] Panel = {
                0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
                0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044
        };
        /**
         * <p>This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#animationDuration}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:animationDuration
         */
        public static final int Panel_animationDuration = 0;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#closedHandle}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:closedHandle
         */
        public static final int Panel_closedHandle = 7;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#content}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:content
         */
        public static final int Panel_content = 3;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#handle}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:handle
         */
        public static final int Panel_handle = 2;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#linearFlying}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:linearFlying
         */
        public static final int Panel_linearFlying = 4;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#openedHandle}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:openedHandle
         */
        public static final int Panel_openedHandle = 6;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#position}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:position
         */
        public static final int Panel_position = 1;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#weight}
         * attribute's value can be found in the {@link #Panel} array.
         * @attr name com.zenvorio.carlife:weight
         */
        public static final int Panel_weight = 5;
        /**
         * Attributes that can be used with a RangeSeekBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RangeSeekBar_orientation com.zenvorio.carlife:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_limitThumbRange com.zenvorio.carlife:limitThumbRange}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_scaleMin com.zenvorio.carlife:scaleMin}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_scaleMax com.zenvorio.carlife:scaleMax}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_scaleStep com.zenvorio.carlife:scaleStep}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_thumb com.zenvorio.carlife:thumb}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_thumbs com.zenvorio.carlife:thumbs}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_thumbWidth com.zenvorio.carlife:thumbWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_thumbHeight com.zenvorio.carlife:thumbHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #RangeSeekBar_range com.zenvorio.carlife:range}</code></td><td></td></tr>
         * </table>
         * @see #RangeSeekBar_orientation
         * @see #RangeSeekBar_limitThumbRange
         * @see #RangeSeekBar_scaleMin
         * @see #RangeSeekBar_scaleMax
         * @see #RangeSeekBar_scaleStep
         * @see #RangeSeekBar_thumb
         * @see #RangeSeekBar_thumbs
         * @see #RangeSeekBar_thumbWidth
         * @see #RangeSeekBar_thumbHeight
         * @see #RangeSeekBar_range
         */
        public static final int[] RangeSeekBar = {
                0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
                0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
                0x7f01004d, 0x7f01004e
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#limitThumbRange}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:limitThumbRange
         */
        public static final int RangeSeekBar_limitThumbRange = 1;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#orientation}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:orientation
         */
        public static final int RangeSeekBar_orientation = 0;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#range}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:range
         */
        public static final int RangeSeekBar_range = 9;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#scaleMax}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:scaleMax
         */
        public static final int RangeSeekBar_scaleMax = 3;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#scaleMin}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:scaleMin
         */
        public static final int RangeSeekBar_scaleMin = 2;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#scaleStep}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:scaleStep
         */
        public static final int RangeSeekBar_scaleStep = 4;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#thumb}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:thumb
         */
        public static final int RangeSeekBar_thumb = 5;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#thumbHeight}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:thumbHeight
         */
        public static final int RangeSeekBar_thumbHeight = 8;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#thumbWidth}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:thumbWidth
         */
        public static final int RangeSeekBar_thumbWidth = 7;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#thumbs}
         * attribute's value can be found in the {@link #RangeSeekBar} array.
         * @attr name com.zenvorio.carlife:thumbs
         */
        public static final int RangeSeekBar_thumbs = 6;
        /**
         * Attributes that can be used with a RecyclerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_layoutManager com.zenvorio.carlife:layoutManager}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_spanCount com.zenvorio.carlife:spanCount}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_reverseLayout com.zenvorio.carlife:reverseLayout}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerView_stackFromEnd com.zenvorio.carlife:stackFromEnd}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerView_android_orientation
         * @see #RecyclerView_android_descendantFocusability
         * @see #RecyclerView_layoutManager
         * @see #RecyclerView_spanCount
         * @see #RecyclerView_reverseLayout
         * @see #RecyclerView_stackFromEnd
         */
        public static final int[] RecyclerView = {
                0x010100c4, 0x010100f1, 0x7f01004f, 0x7f010050,
                0x7f010051, 0x7f010052
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#reverseLayout}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name com.zenvorio.carlife:reverseLayout
         */
        public static final int RecyclerView_reverseLayout = 4;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#spanCount}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name com.zenvorio.carlife:spanCount
         */
        public static final int RecyclerView_spanCount = 3;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#stackFromEnd}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name com.zenvorio.carlife:stackFromEnd
         */
        public static final int RecyclerView_stackFromEnd = 5;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#layoutManager}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name com.zenvorio.carlife:layoutManager
         */
        public static final int RecyclerView_layoutManager = 2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name android:descendantFocusability
         */
        public static final int RecyclerView_android_descendantFocusability = 1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #RecyclerView} array.
         * @attr name android:orientation
         */
        public static final int RecyclerView_android_orientation = 0;
        /**
         * Attributes that can be used with a RecyclerViewPager.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RecyclerViewPager_rvp_triggerOffset com.zenvorio.carlife:rvp_triggerOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerViewPager_rvp_flingFactor com.zenvorio.carlife:rvp_flingFactor}</code></td><td></td></tr>
         * <tr><td><code>{@link #RecyclerViewPager_rvp_singlePageFling com.zenvorio.carlife:rvp_singlePageFling}</code></td><td></td></tr>
         * </table>
         * @see #RecyclerViewPager_rvp_triggerOffset
         * @see #RecyclerViewPager_rvp_flingFactor
         * @see #RecyclerViewPager_rvp_singlePageFling
         */
        public static final int[] RecyclerViewPager = {
                0x7f010053, 0x7f010054, 0x7f010055
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#rvp_flingFactor}
         * attribute's value can be found in the {@link #RecyclerViewPager} array.
         * @attr name com.zenvorio.carlife:rvp_flingFactor
         */
        public static final int RecyclerViewPager_rvp_flingFactor = 1;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#rvp_singlePageFling}
         * attribute's value can be found in the {@link #RecyclerViewPager} array.
         * @attr name com.zenvorio.carlife:rvp_singlePageFling
         */
        public static final int RecyclerViewPager_rvp_singlePageFling = 2;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#rvp_triggerOffset}
         * attribute's value can be found in the {@link #RecyclerViewPager} array.
         * @attr name com.zenvorio.carlife:rvp_triggerOffset
         */
        public static final int RecyclerViewPager_rvp_triggerOffset = 0;
        /**
         * Attributes that can be used with a RefreshView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RefreshView_type com.zenvorio.carlife:type}</code></td><td> </td></tr>
         * </table>
         * @see #RefreshView_type
         */
        public static final int[] RefreshView = {
                0x7f010056
        };
        public static final int RefreshView_type = 0;
        /**
         * Attributes that can be used with a RoundAngleImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #RoundAngleImageView_roundWidth com.zenvorio.carlife:roundWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #RoundAngleImageView_roundHeight com.zenvorio.carlife:roundHeight}</code></td><td></td></tr>
         * </table>
         * @see #RoundAngleImageView_roundWidth
         * @see #RoundAngleImageView_roundHeight
         */
        public static final int[] RoundAngleImageView = {
                0x7f010057, 0x7f010058
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#roundHeight}
         * attribute's value can be found in the {@link #RoundAngleImageView} array.
         * @attr name com.zenvorio.carlife:roundHeight
         */
        public static final int RoundAngleImageView_roundHeight = 1;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#roundWidth}
         * attribute's value can be found in the {@link #RoundAngleImageView} array.
         * @attr name com.zenvorio.carlife:roundWidth
         */
        public static final int RoundAngleImageView_roundWidth = 0;
        public static final int[] ShimmerFrameLayout = {
                0x7f01005a, 0x7f01005b, 0x7f01005c, 0x7f01005d,
                0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
                0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065,
                0x7f010066, 0x7f010067, 0x7f010068
        };
        public static final int ShimmerFrameLayout_angle = 6;
        public static final int ShimmerFrameLayout_auto_start = 0;
        public static final int ShimmerFrameLayout_base_alpha = 1;
        public static final int ShimmerFrameLayout_dropoff = 7;
        public static final int ShimmerFrameLayout_duration = 2;
        public static final int ShimmerFrameLayout_fixed_height = 9;
        public static final int ShimmerFrameLayout_fixed_width = 8;
        public static final int ShimmerFrameLayout_intensity = 10;
        public static final int ShimmerFrameLayout_relative_height = 12;
        public static final int ShimmerFrameLayout_relative_width = 11;
        public static final int ShimmerFrameLayout_repeat_count = 3;
        public static final int ShimmerFrameLayout_repeat_delay = 4;
        public static final int ShimmerFrameLayout_repeat_mode = 5;
        public static final int ShimmerFrameLayout_shape = 13;
        public static final int ShimmerFrameLayout_tilt = 14;
        /**
         * Attributes that can be used with a ShimmerView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ShimmerView_reflectionColor com.zenvorio.carlife:reflectionColor}</code></td><td></td></tr>
         * </table>
         * @see #ShimmerView_reflectionColor
         */
        public static final int[] ShimmerView = {
                0x7f010069
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#reflectionColor}
         * attribute's value can be found in the {@link #ShimmerView} array.
         * @attr name com.zenvorio.carlife:reflectionColor
         */
        public static final int ShimmerView_reflectionColor = 0;
        /**
         * Attributes that can be used with a auto3d.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #auto3d_textSize com.zenvorio.carlife:textSize}</code></td><td></td></tr>
         * </table>
         * @see #auto3d_textSize
         */
        public static final int[] auto3d = {
                0x7f01006a
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#textSize}
         * attribute's value can be found in the {@link #auto3d} array.
         * @attr name com.zenvorio.carlife:textSize
         */
        public static final int auto3d_textSize = 0;
        /**
         * Attributes that can be used with a refresh_PullRefreshLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #refresh_PullRefreshLayout_refreshType com.zenvorio.carlife:refreshType}</code></td><td></td></tr>
         * <tr><td><code>{@link #refresh_PullRefreshLayout_refreshColors com.zenvorio.carlife:refreshColors}</code></td><td></td></tr>
         * <tr><td><code>{@link #refresh_PullRefreshLayout_refreshColor com.zenvorio.carlife:refreshColor}</code></td><td></td></tr>
         * </table>
         * @see #refresh_PullRefreshLayout_refreshType
         * @see #refresh_PullRefreshLayout_refreshColors
         * @see #refresh_PullRefreshLayout_refreshColor
         */
        public static final int[] refresh_PullRefreshLayout = {
                0x7f01006b, 0x7f01006c, 0x7f01006d
        };
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#refreshColor}
         * attribute's value can be found in the {@link #refresh_PullRefreshLayout} array.
         * @attr name com.zenvorio.carlife:refreshColor
         */
        public static final int refresh_PullRefreshLayout_refreshColor = 2;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#refreshColors}
         * attribute's value can be found in the {@link #refresh_PullRefreshLayout} array.
         * @attr name com.zenvorio.carlife:refreshColors
         */
        public static final int refresh_PullRefreshLayout_refreshColors = 1;
        /**
         * This symbol is the offset where the {@link com.zenvorio.carlife.R.attr#refreshType}
         * attribute's value can be found in the {@link #refresh_PullRefreshLayout} array.
         * @attr name com.zenvorio.carlife:refreshType
         */
        public static final int refresh_PullRefreshLayout_refreshType = 0;
    };

    public static final class xml {
        public static final int nfc_tech_filter = 0x7f050000;
    }

    public static final class style {
        public static final int AnimBottom = 0x7f080002;
        
        public static final int AnimFade = 0x7f080003;
        
        public static final int AnimFade2 = 0x7f080004;
        
        public static final int AnimHead = 0x7f080005;
        
        public static final int AnimTop = 0x7f080006;
        
        public static final int AnimTop2 = 0x7f080007;
        
        public static final int Anim_style = 0x7f080008;

        
        public static final int Anim_style2 = 0x7f080009;

        public static final int Animation_Popup = 0x7f08000a;
        
        public static final int AppBaseTheme = 0x7f080000;
        
        public static final int AppStartTheme = 0x7f08000b;
        
        public static final int AppTheme = 0x7f08000c;
        
        public static final int BtgAlertDialog = 0x7f080001;
        
        public static final int EbpayActivityAnim = 0x7f08000d;
        
        public static final int EbpayActivityAnim2 = 0x7f08000e;
        
        public static final int EbpayPromptDialog = 0x7f08000f;
        
        public static final int EbpayThemeActivit = 0x7f080010;
        
        public static final int EbpayThemeActivitTranslucent = 0x7f080011;
        
        public static final int EbpayThemeActivityBase = 0x7f080012;
        
        public static final int EbpayThemeActivityWelcome = 0x7f080013;
        
        public static final int EditCommonStyle = 0x7f080014;
        
        public static final int HeadScale = 0x7f080015;
        
        public static final int MyAlertDialog = 0x7f080016;
        
        public static final int MyDialogStyle = 0x7f080017;
        
        public static final int MyDialogStyleBottom = 0x7f080018;
        
        public static final int MyDialogStyleTop = 0x7f080019;
        
        public static final int bd_wallet_custom_dialog_theme = 0x7f08001a;
        
        public static final int bd_wallet_plugin_update_progressbar = 0x7f08001b;
        
        public static final int bd_wallet_safekeyboard_popwindown_anim = 0x7f08001c;
        
        public static final int bottom_line_edit_text_style = 0x7f08001d;
        
        public static final int btg_global_text_btn_negative = 0x7f08001e;
        
        public static final int btg_global_text_btn_positive = 0x7f08001f;
        
        public static final int btg_global_text_content = 0x7f080020;
        
        public static final int btg_global_text_gray = 0x7f080021;
        
        public static final int btg_progress_dialog = 0x7f080022;
        
        public static final int btg_tag_priority_text_light_content = 0x7f080023;
        
        public static final int car_owner_oil_text = 0x7f080024;
        
        public static final int chat_content_date_style = 0x7f080025;
        
        public static final int chat_text_date_style = 0x7f080026;
        
        public static final int chat_text_name_style = 0x7f080027;
        
        public static final int checkbox_withoutbutton = 0x7f080028;
        
        public static final int horizontal_slide = 0x7f080029;
        
        public static final int information_animstyle = 0x7f08002a;
        
        public static final int line_1dp = 0x7f08002b;
        
        public static final int main_menu_animstyle = 0x7f08002c;
        
        public static final int main_menu_dialog = 0x7f08002d;
        
        public static final int main_top_in_animstyle = 0x7f08002e;
        
        public static final int my_dialog = 0x7f08002f;
        
        public static final int nornal_style = 0x7f080030;
        
        public static final int second_hand_text_type_style = 0x7f080031;
        
        public static final int second_hand_title_style = 0x7f080032;
        
        public static final int title_center_safe_icon = 0x7f080033;

        public static final int wallet_title = 0x7f080034;
        
        public static final int wallet_titlebar_bottom_seperator = 0x7f080035;
        
        public static final int wallet_titlebar_center_safe_tip = 0x7f080036;
        
        public static final int wallet_titlebar_center_text = 0x7f080037;
        
        public static final int wallet_titlebar_left_imgzone2 = 0x7f080038;
        
        public static final int wallet_titlebar_left_imgzone2_img = 0x7f080039;
        
        public static final int wallet_titlebar_left_imgzone2_notify = 0x7f08003a;
        
        public static final int wallet_titlebar_right_imgzone2_notify = 0x7f08003b;
    }
    public static final class string {
		public static final int CarFinancial_GetCFHomePage = 0x7f0a0024;
		
		public static final int CarFinancial_GetCarownerBank = 0x7f0a0025;
		
		public static final int CarFinancial_GetCarownerCreditcardList = 0x7f0a0026;

		public static final int CarFinancial_GetCarownerLoadList = 0x7f0a0027;

		public static final int CarFinancial_GetManageMoneyList = 0x7f0a0028;
		
        public static final int Download_the_pictures = 0x7f0a0029;
       
        public static final int Download_the_pictures_new = 0x7f0a002a;
      
        public static final int Is_download_voice_click_later = 0x7f0a002b;
       
        public static final int Recording_without_permission = 0x7f0a002c;
        
        public static final int Send_voice_need_sdcard_support = 0x7f0a002d;
        
        public static final int The_recording_time_is_too_short = 0x7f0a002e;
        
        public static final int app_name = 0x7f0a002f;
        
        public static final int attach_picture = 0x7f0a0030;
        
        public static final int attach_smile = 0x7f0a0031;
        
        public static final int attach_take_pic = 0x7f0a0032;
        
        public static final int baidupay_id = 0x7f0a0033;
        
        public static final int bd_wallet_account_balance = 0x7f0a0034;
        
        public static final int bd_wallet_add_new_card = 0x7f0a0035;
        
        public static final int bd_wallet_auth_rightnow = 0x7f0a0036;
        
        public static final int bd_wallet_auth_tip = 0x7f0a0037;
        
        public static final int bd_wallet_back = 0x7f0a0038;
        
        public static final int bd_wallet_balance = 0x7f0a0039;
        
        public static final int bd_wallet_balance_charge = 0x7f0a003a;
        
        public static final int bd_wallet_balance_charge_account = 0x7f0a003b;
        
        public static final int bd_wallet_balance_charge_account_tips = 0x7f0a003c;
        
        public static final int bd_wallet_balance_charge_tips = 0x7f0a003d;
        
        public static final int bd_wallet_balance_freeze_account_tips = 0x7f0a003e;
        
        public static final int bd_wallet_balance_goto_charge = 0x7f0a003f;
        
        public static final int bd_wallet_balance_pwd_setting_tip = 0x7f0a0040;
        
        public static final int bd_wallet_balance_pwd_setting_tip2 = 0x7f0a0041;
        
        public static final int bd_wallet_balance_setting_rightnow = 0x7f0a0042;
        
        public static final int bd_wallet_balance_tip = 0x7f0a0043;
        
        public static final int bd_wallet_balance_virtual_amount_dialog_tips = 0x7f0a0044;
        
        public static final int bd_wallet_balance_virtual_amount_dialog_title = 0x7f0a0045;
        
        public static final int bd_wallet_cancel_bind = 0x7f0a0046;
        
        public static final int bd_wallet_cancel_bind_tip = 0x7f0a0047;
        
        public static final int bd_wallet_cancel_bind_title = 0x7f0a0048;
        
        public static final int bd_wallet_channelid = 0x7f0a0049;
        
        public static final int bd_wallet_chargeid = 0x7f0a004a;
        
        public static final int bd_wallet_check_balance = 0x7f0a004b;
        
        public static final int bd_wallet_close_trans = 0x7f0a004c;
        
        public static final int bd_wallet_close_trans_fail = 0x7f0a004d;
        
        public static final int bd_wallet_close_trans_success = 0x7f0a004e;
        
        public static final int bd_wallet_confirm_colose_trans = 0x7f0a004f;
        
        public static final int bd_wallet_confirm_pay = 0x7f0a0050;
        
        public static final int bd_wallet_credit = 0x7f0a0051;
        
        public static final int bd_wallet_day_quota = 0x7f0a0052;
        
        public static final int bd_wallet_debit = 0x7f0a0053;
        
        public static final int bd_wallet_disabled = 0x7f0a0054;
        
        public static final int bd_wallet_downloading = 0x7f0a0055;
        
        public static final int bd_wallet_enabled = 0x7f0a0056;
        
        public static final int bd_wallet_fail_tips = 0x7f0a0057;
        
        public static final int bd_wallet_fee = 0x7f0a0058;
        
        public static final int bd_wallet_fetch_cash_to_bankcard = 0x7f0a0059;
        
        public static final int bd_wallet_forget_phone_pwd = 0x7f0a005a;
        
        public static final int bd_wallet_gathering_failed = 0x7f0a005b;
        
        public static final int bd_wallet_gathering_success = 0x7f0a005c;
        
        public static final int bd_wallet_get_pwd_info_error = 0x7f0a005d;
        
        public static final int bd_wallet_how_much_can_withdraw = 0x7f0a005e;
        
        public static final int bd_wallet_how_much_withdraw_tip = 0x7f0a005f;
        
        public static final int bd_wallet_install = 0x7f0a0060;
        
        public static final int bd_wallet_install_complete = 0x7f0a0061;
        
        public static final int bd_wallet_kefu = 0x7f0a0062;
        
        public static final int bd_wallet_load_complete_tips = 0x7f0a0063;
        
        public static final int bd_wallet_load_error = 0x7f0a0064;
        
        public static final int bd_wallet_load_fail = 0x7f0a0065;
        
        public static final int bd_wallet_load_fail_tips = 0x7f0a0066;
        
        public static final int bd_wallet_login_now = 0x7f0a0067;
        
        public static final int bd_wallet_modify_card_no = 0x7f0a0068;
        
        public static final int bd_wallet_modify_phone_pwd = 0x7f0a0069;
        
        public static final int bd_wallet_money_transfer = 0x7f0a006a;
        
        public static final int bd_wallet_next_update_tips = 0x7f0a006b;
        
        public static final int bd_wallet_no_data = 0x7f0a006c;
        
        public static final int bd_wallet_no_more = 0x7f0a006d;
        
        public static final int bd_wallet_no_record = 0x7f0a006e;
        
        public static final int bd_wallet_non_update_home_index_btn = 0x7f0a006f;
        
        public static final int bd_wallet_non_wifi_info = 0x7f0a0070;
        
        public static final int bd_wallet_not_login = 0x7f0a0071;
        
        public static final int bd_wallet_own_parent_banks = 0x7f0a0072;
        
        public static final int bd_wallet_passfree_no_pwd_tips = 0x7f0a0073;
        
        public static final int bd_wallet_passfree_no_pwd_toset = 0x7f0a0074;
        
        public static final int bd_wallet_passfree_pwdcheck_tip = 0x7f0a0075;
        
        public static final int bd_wallet_passfree_pwdcheck_title = 0x7f0a0076;
        
        public static final int bd_wallet_passfree_save = 0x7f0a0077;
        
        public static final int bd_wallet_passfree_save_success_tips = 0x7f0a0078;
        
        public static final int bd_wallet_passfree_title = 0x7f0a0079;
        
        public static final int bd_wallet_pay_by_order_price = 0x7f0a007a;
        
        public static final int bd_wallet_pay_handling = 0x7f0a007b;
        
        public static final int bd_wallet_pay_pwd_free_pp = 0x7f0a007c;
        
        public static final int bd_wallet_pay_security = 0x7f0a007d;
        
        public static final int bd_wallet_pay_security_desp_1 = 0x7f0a007e;
        
        public static final int bd_wallet_pay_security_desp_2 = 0x7f0a007f;
        
        public static final int bd_wallet_pay_security_pp = 0x7f0a0080;
        
        public static final int bd_wallet_pay_security_pp_tip = 0x7f0a0081;
        
        public static final int bd_wallet_pay_security_pp_tip1 = 0x7f0a0082;
        
        public static final int bd_wallet_pay_security_prompt_set = 0x7f0a0083;
        
        public static final int bd_wallet_pay_security_protection = 0x7f0a0084;
        
        public static final int bd_wallet_pay_security_protection_install = 0x7f0a0085;
        
        public static final int bd_wallet_pay_security_protection_message_install = 0x7f0a0086;
        
        public static final int bd_wallet_pay_security_protection_message_update = 0x7f0a0087;
        
        public static final int bd_wallet_pay_security_protection_update = 0x7f0a0088;
        
        public static final int bd_wallet_pay_security_services_tip = 0x7f0a0089;
        
        public static final int bd_wallet_pay_security_set_fail = 0x7f0a008a;
        
        public static final int bd_wallet_pay_security_set_pay_pwd_tip = 0x7f0a008b;
        
        public static final int bd_wallet_pay_security_set_success = 0x7f0a008c;
        
        public static final int bd_wallet_pay_security_tip = 0x7f0a008d;
        
        public static final int bd_wallet_pay_security_title = 0x7f0a008e;
        
        public static final int bd_wallet_pay_securtiy_faq = 0x7f0a008f;
        
        public static final int bd_wallet_pay_success = 0x7f0a0090;
        
        public static final int bd_wallet_payway = 0x7f0a0091;
        
        public static final int bd_wallet_phone_pwd = 0x7f0a0092;
        
        public static final int bd_wallet_please_input_correct_charge_amount = 0x7f0a0093;
        
        public static final int bd_wallet_plugin_title = 0x7f0a0094;
        
        public static final int bd_wallet_rece_time = 0x7f0a0095;
        
        public static final int bd_wallet_received = 0x7f0a0096;
        
        public static final int bd_wallet_refresh_loading = 0x7f0a0097;
        
        public static final int bd_wallet_refresh_pull_down = 0x7f0a0098;
        
        public static final int bd_wallet_refresh_release = 0x7f0a0099;
        
        public static final int bd_wallet_refresh_time = 0x7f0a009a;
        
        public static final int bd_wallet_reload = 0x7f0a009b;
        
        public static final int bd_wallet_save_yuan = 0x7f0a009c;
        
        public static final int bd_wallet_set_phone_pwd = 0x7f0a009d;
        
        public static final int bd_wallet_sp_name = 0x7f0a009e;
        
        public static final int bd_wallet_sp_no = 0x7f0a009f;
        
        public static final int bd_wallet_tab_bill = 0x7f0a00a0;
        
        public static final int bd_wallet_to_sp = 0x7f0a00a1;
        
        public static final int bd_wallet_trans_cancel = 0x7f0a00a2;
        
        public static final int bd_wallet_trans_detail = 0x7f0a00a3;
        
        public static final int bd_wallet_trans_no = 0x7f0a00a4;
        
        public static final int bd_wallet_trans_price = 0x7f0a00a5;
        
        public static final int bd_wallet_trans_sucess = 0x7f0a00a6;
        
        public static final int bd_wallet_trans_time = 0x7f0a00a7;
        
        public static final int bd_wallet_trans_type = 0x7f0a00a8;
        
        public static final int bd_wallet_transfer_price = 0x7f0a00a9;
        
        public static final int bd_wallet_transfer_to = 0x7f0a00aa;
        
        public static final int bd_wallet_unbind_sms_code_has_sent = 0x7f0a00ab;
        
        public static final int bd_wallet_unlogin_tip = 0x7f0a00ac;
        
        public static final int bd_wallet_update_again_btn = 0x7f0a00ad;
        
        public static final int bd_wallet_update_btn = 0x7f0a00ae;
        
        public static final int bd_wallet_update_ret_home_index_btn = 0x7f0a00af;
        
        public static final int bd_wallet_withdraw = 0x7f0a00b0;
        
        public static final int bd_wallet_withdraw_btn_txt = 0x7f0a00b1;
        
        public static final int bd_wallet_withdraw_card_invalid = 0x7f0a00b2;
        
        public static final int bd_wallet_withdraw_info_dialog_title = 0x7f0a00b3;
        
        public static final int bd_wallet_withdraw_no_card = 0x7f0a00b4;
        
        public static final int bd_wallet_withdraw_repair = 0x7f0a00b5;
        
        public static final int bd_wallet_withdraw_to_bank_tip = 0x7f0a00b6;
        
        public static final int bd_wallet_withdraw_top_tip = 0x7f0a00b7;
    }
}
