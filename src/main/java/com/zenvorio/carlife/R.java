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
    }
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
        public static final int bd_wallet_withdraw_userquota_info = 0x7f0a00b8;
        public static final int bd_wallet_withdraw_verify_btn_txt = 0x7f0a00b9;
        public static final int bd_wallet_yuan = 0x7f0a00ba;
        public static final int btg_global_cancel = 0x7f0a0000;
        public static final int btg_global_confirm = 0x7f0a0001;
        public static final int btg_global_error = 0x7f0a0002;
        public static final int btg_global_got_it = 0x7f0a0003;
        public static final int btg_guide_sub_0 = 0x7f0a0004;
        public static final int btg_guide_sub_1 = 0x7f0a0005;
        public static final int btg_guide_sub_2 = 0x7f0a0006;
        public static final int btg_guide_sub_3 = 0x7f0a0007;
        public static final int btg_login_captcha = 0x7f0a0008;
        public static final int btg_login_captcha_needed = 0x7f0a0009;
        public static final int btg_login_do = 0x7f0a000a;
        public static final int btg_login_failed = 0x7f0a000b;
        public static final int btg_login_password = 0x7f0a000c;
        public static final int btg_login_password_empty = 0x7f0a000d;
        public static final int btg_login_progress = 0x7f0a000e;
        public static final int btg_login_succeed = 0x7f0a000f;
        public static final int btg_login_username = 0x7f0a0010;
        public static final int btg_login_username_empty = 0x7f0a0011;
        public static final int btg_logout_confirm = 0x7f0a0012;
        public static final int btg_logout_do = 0x7f0a0013;
        public static final int btg_logout_my_issue = 0x7f0a0014;
        public static final int btg_logout_title = 0x7f0a0015;
        public static final int btg_quick_signin_del = 0x7f0a0016;
        public static final int btg_quick_signin_desc = 0x7f0a0017;
        public static final int btg_quick_signin_title = 0x7f0a0018;
        public static final int btg_report_discard_alert = 0x7f0a0019;
        public static final int btg_report_start = 0x7f0a001a;
        public static final int btg_report_tag_bug = 0x7f0a001b;
        public static final int btg_report_tag_hint = 0x7f0a001c;
        public static final int btg_report_tag_improve = 0x7f0a001d;
        public static final int btg_restart_log_title = 0x7f0a001e;
        public static final int btg_tag_menu_delete = 0x7f0a001f;
        public static final int btg_tag_menu_edit = 0x7f0a0020;
        public static final int btg_tag_menu_info = 0x7f0a0021;
        public static final int btg_tag_num_max = 0x7f0a0022;
        public static final int btg_tag_num_min = 0x7f0a0023;
        public static final int button_pushtocancel = 0x7f0a00bb;
        public static final int button_pushtosend = 0x7f0a00bc;
        public static final int button_pushtotalk = 0x7f0a00bd;
        public static final int button_send = 0x7f0a00be;
        public static final int cancel = 0x7f0a00bf;
        public static final int car_owner_limit_rule = 0x7f0a00c0;
        public static final int car_owner_select_city = 0x7f0a00c1;
        public static final int car_owner_weather = 0x7f0a00c2;
        public static final int carlife_home_AddOilCardUsersData = 0x7f0a00c3;
        public static final int confirm_resend = 0x7f0a00c4;
        public static final int connect_failuer_toast = 0x7f0a00c5;
        public static final int copy_message = 0x7f0a00c6;
        public static final int delete = 0x7f0a00c7;
        public static final int delete_message = 0x7f0a00c8;
        public static final int delete_video = 0x7f0a00c9;
        public static final int delete_voice = 0x7f0a00ca;
        public static final int ebpay_abandon_balance_charge = 0x7f0a00cb;
        public static final int ebpay_abandon_pay = 0x7f0a00cc;
        public static final int ebpay_abandon_withdraw = 0x7f0a00cd;
        public static final int ebpay_accept = 0x7f0a00ce;
        public static final int ebpay_account_safe = 0x7f0a00cf;
        public static final int ebpay_add_bankcard = 0x7f0a00d0;
        public static final int ebpay_add_debit = 0x7f0a00d1;
        public static final int ebpay_add_debit_tip = 0x7f0a00d2;
        public static final int ebpay_another_bank_to_pay = 0x7f0a00d3;
        public static final int ebpay_bank_belong = 0x7f0a00d4;
        public static final int ebpay_bank_bind_phone = 0x7f0a00d5;
        public static final int ebpay_bank_count_beyond = 0x7f0a00d6;
        public static final int ebpay_bank_cvv2 = 0x7f0a00d7;
        public static final int ebpay_bank_phone = 0x7f0a00d8;
        public static final int ebpay_bd_my_coupon = 0x7f0a00d9;
        public static final int ebpay_bd_my_wallet = 0x7f0a00da;
        public static final int ebpay_bd_wallet = 0x7f0a00db;
        public static final int ebpay_calc_payment_loading = 0x7f0a00dc;
        public static final int ebpay_call_kefu = 0x7f0a00dd;
        public static final int ebpay_cancel = 0x7f0a00de;
        public static final int ebpay_cancel_fill_info = 0x7f0a00df;
        public static final int ebpay_cancel_pay = 0x7f0a00e0;
        public static final int ebpay_card_end_dim = 0x7f0a00e1;
        public static final int ebpay_card_no = 0x7f0a00e2;
        public static final int ebpay_card_tip = 0x7f0a00e3;
        public static final int ebpay_card_tip_for_nfc = 0x7f0a00e4;
        public static final int ebpay_check_pc_pass = 0x7f0a00e5;
        public static final int ebpay_check_phone = 0x7f0a00e6;
        public static final int ebpay_check_pwd = 0x7f0a00e7;
        public static final int ebpay_choose_confirm = 0x7f0a00e8;
        public static final int ebpay_choose_credit_tip = 0x7f0a00e9;
        public static final int ebpay_choose_credit_tip2 = 0x7f0a00ea;
        public static final int ebpay_choose_credit_type = 0x7f0a00eb;
        public static final int ebpay_choose_debit_type = 0x7f0a00ec;
        public static final int ebpay_choose_modify_card = 0x7f0a00ed;
        public static final int ebpay_choose_score_balnace_dialog_btn = 0x7f0a00ee;
        public static final int ebpay_complete_pass = 0x7f0a00ef;
        public static final int ebpay_complete_tip = 0x7f0a00f0;
        public static final int ebpay_complete_tip2 = 0x7f0a00f1;
        public static final int ebpay_complete_tip3 = 0x7f0a00f2;
        public static final int ebpay_complete_tip4 = 0x7f0a00f3;
        public static final int ebpay_complete_tip5 = 0x7f0a00f4;
        public static final int ebpay_complete_tip6 = 0x7f0a00f5;
        public static final int ebpay_confirm = 0x7f0a00f6;
        public static final int ebpay_confirm_abandon_balance_charge = 0x7f0a00f7;
        public static final int ebpay_confirm_abandon_pay = 0x7f0a00f8;
        public static final int ebpay_confirm_abandon_withdraw = 0x7f0a00f9;
        public static final int ebpay_confirm_add_card_pay_tips = 0x7f0a00fa;
        public static final int ebpay_confirm_exit = 0x7f0a00fb;
        public static final int ebpay_confirm_pay_account_tips = 0x7f0a00fc;
        public static final int ebpay_confirm_pay_conmpany_name_tips = 0x7f0a00fd;
        public static final int ebpay_confirm_pay_goods_name_tips = 0x7f0a00fe;
        public static final int ebpay_confirm_pay_order_account_tips = 0x7f0a00ff;
        public static final int ebpay_confirm_pay_tips = 0x7f0a0100;
        public static final int ebpay_confirm_pay_tisps = 0x7f0a0101;
        public static final int ebpay_confirm_price = 0x7f0a0102;
        public static final int ebpay_confirm_ret_msg = 0x7f0a0103;
        public static final int ebpay_confirm_title_tips = 0x7f0a0104;
        public static final int ebpay_coupon = 0x7f0a0105;
        public static final int ebpay_cvv2_tip = 0x7f0a0106;
        public static final int ebpay_cvv2_tip_title = 0x7f0a0107;
        public static final int ebpay_date_tip = 0x7f0a0108;
        public static final int ebpay_date_tip_title = 0x7f0a0109;
        public static final int ebpay_discount_yuan = 0x7f0a010a;
        public static final int ebpay_error_cer = 0x7f0a010b;
        public static final int ebpay_error_cvv = 0x7f0a010c;
        public static final int ebpay_error_date = 0x7f0a010d;
        public static final int ebpay_error_id = 0x7f0a010e;
        public static final int ebpay_error_name = 0x7f0a010f;
        public static final int ebpay_error_phone = 0x7f0a0110;
        public static final int ebpay_exit = 0x7f0a0111;
        public static final int ebpay_fill_info = 0x7f0a0112;
        public static final int ebpay_final_price = 0x7f0a0113;
        public static final int ebpay_format_date = 0x7f0a0114;
        public static final int ebpay_get_sms_code = 0x7f0a0115;
        public static final int ebpay_get_sms_error = 0x7f0a0116;
        public static final int ebpay_hint_last4num = 0x7f0a0117;
        public static final int ebpay_id_card = 0x7f0a0118;
        public static final int ebpay_id_cardholder_id_cardnum = 0x7f0a0119;
        public static final int ebpay_img = 0x7f0a011a;
        public static final int ebpay_input_mobile_pwd = 0x7f0a011b;
        public static final int ebpay_input_pc_pass = 0x7f0a011c;
        public static final int ebpay_input_sms_code = 0x7f0a011d;
        public static final int ebpay_input_sms_vcode = 0x7f0a011e;
        public static final int ebpay_know = 0x7f0a011f;
        public static final int ebpay_last_nums = 0x7f0a0120;
        public static final int ebpay_loading = 0x7f0a0121;
        public static final int ebpay_mobile_tip = 0x7f0a0122;
        public static final int ebpay_modified_pwd = 0x7f0a0123;
        public static final int ebpay_modify_success = 0x7f0a0124;
        public static final int ebpay_musteasypay_activity = 0x7f0a0125;
        public static final int ebpay_musteasypay_other = 0x7f0a0126;
        public static final int ebpay_musteasypay_score = 0x7f0a0127;
        public static final int ebpay_name = 0x7f0a0128;
        public static final int ebpay_no_network = 0x7f0a0129;
        public static final int ebpay_no_pwd_complete_tip = 0x7f0a012a;
        public static final int ebpay_noactivity_balance = 0x7f0a012b;
        public static final int ebpay_noactivity_self = 0x7f0a012c;
        public static final int ebpay_noactivity_zhuanzhang = 0x7f0a012d;
        public static final int ebpay_nobalance_activity = 0x7f0a012e;
        public static final int ebpay_nobalance_balance = 0x7f0a012f;
        public static final int ebpay_nobalance_order = 0x7f0a0130;
        public static final int ebpay_nobalance_pwd = 0x7f0a0131;
        public static final int ebpay_nobalance_score = 0x7f0a0132;
        public static final int ebpay_nobalance_sp = 0x7f0a0133;
        public static final int ebpay_noeasypay_balance = 0x7f0a0134;
        public static final int ebpay_none_passid_tips = 0x7f0a0135;
        public static final int ebpay_noscroe_balance = 0x7f0a0136;
        public static final int ebpay_noscroe_order = 0x7f0a0137;
        public static final int ebpay_noscroe_order0 = 0x7f0a0138;
        public static final int ebpay_noscroe_pwd = 0x7f0a0139;
        public static final int ebpay_noscroe_self = 0x7f0a013a;
        public static final int ebpay_noscroe_zhuanzhang = 0x7f0a013b;
        public static final int ebpay_not_exit = 0x7f0a013c;
        public static final int ebpay_only_complete_top_left_tip = 0x7f0a013d;
        public static final int ebpay_operation_tip = 0x7f0a013e;
        public static final int ebpay_operation_tip_baidu_service_phonenum = 0x7f0a013f;
        public static final int ebpay_order_confirm = 0x7f0a0140;
        public static final int ebpay_order_no = 0x7f0a0141;
        public static final int ebpay_overdue_tip = 0x7f0a0142;
        public static final int ebpay_pass_locked_tip = 0x7f0a0143;
        public static final int ebpay_pass_tips = 0x7f0a0144;
        public static final int ebpay_passport_getpass = 0x7f0a0145;
        public static final int ebpay_pay_by_sms_code_tip = 0x7f0a0146;
        public static final int ebpay_pay_error_huafei = 0x7f0a0147;
        public static final int ebpay_pay_error_zhuanzhuang = 0x7f0a0148;
        public static final int ebpay_pay_fail = 0x7f0a0149;
        public static final int ebpay_pay_next = 0x7f0a014a;
        public static final int ebpay_pay_success = 0x7f0a014b;
        public static final int ebpay_pay_wallet_copyright = 0x7f0a014c;
        public static final int ebpay_pay_with_another_card = 0x7f0a014d;
        public static final int ebpay_paying = 0x7f0a014e;
        public static final int ebpay_paying_2 = 0x7f0a014f;
        public static final int ebpay_payresult_huifei = 0x7f0a0150;
        public static final int ebpay_payresult_jiaoyi = 0x7f0a0151;
        public static final int ebpay_payresult_order_amount = 0x7f0a0152;
        public static final int ebpay_payresult_order_coupon = 0x7f0a0153;
        public static final int ebpay_payresult_transfer = 0x7f0a0154;
        public static final int ebpay_pc_pass = 0x7f0a0155;
        public static final int ebpay_pwd_changed = 0x7f0a0156;
        public static final int ebpay_pwd_check_tip = 0x7f0a0157;
        public static final int ebpay_pwd_check_tip2 = 0x7f0a0158;
        public static final int ebpay_pwd_confim_tip = 0x7f0a0159;
        public static final int ebpay_pwd_done = 0x7f0a015a;
        public static final int ebpay_pwd_forget = 0x7f0a015b;
        public static final int ebpay_pwd_forget_success = 0x7f0a015c;
        public static final int ebpay_pwd_set_tip = 0x7f0a015d;
        public static final int ebpay_pwdpay_abandon_pay = 0x7f0a015e;
        public static final int ebpay_pwdpay_balance_pay = 0x7f0a015f;
        public static final int ebpay_pwdpay_balance_pre = 0x7f0a0160;
        public static final int ebpay_pwdpay_balance_tips = 0x7f0a0161;
        public static final int ebpay_pwdpay_balance_txt = 0x7f0a0162;
        public static final int ebpay_pwdpay_bankcard = 0x7f0a0163;
        public static final int ebpay_pwdpay_continue = 0x7f0a0164;
        public static final int ebpay_pwdpay_continue_pay = 0x7f0a0165;
        public static final int ebpay_pwdpay_credit_pay = 0x7f0a0166;
        public static final int ebpay_pwdpay_credit_tips = 0x7f0a0167;
        public static final int ebpay_pwdpay_first_launch_tip = 0x7f0a0168;
        public static final int ebpay_pwdpay_payment_pre = 0x7f0a0169;
        public static final int ebpay_pwdpay_payment_select = 0x7f0a016a;
        public static final int ebpay_pwdpay_score_pre = 0x7f0a016b;
        public static final int ebpay_pwdpay_score_tips = 0x7f0a016c;
        public static final int ebpay_pwdpay_score_txt = 0x7f0a016d;
        public static final int ebpay_resend = 0x7f0a016e;
        public static final int ebpay_resolve_error = 0x7f0a016f;
        public static final int ebpay_safe_encrypt = 0x7f0a0170;
        public static final int ebpay_safe_handle = 0x7f0a0171;
        public static final int ebpay_save_tip = 0x7f0a0172;
        public static final int ebpay_select_credit_unsupport_others = 0x7f0a0173;
        public static final int ebpay_select_other = 0x7f0a0174;
        public static final int ebpay_send_fail = 0x7f0a0175;
        public static final int ebpay_set_pc_pass = 0x7f0a0176;
        public static final int ebpay_set_pc_pass_tip = 0x7f0a0177;
        public static final int ebpay_set_phone_paycode = 0x7f0a0178;
        public static final int ebpay_set_pwd_success = 0x7f0a0179;
        public static final int ebpay_setting = 0x7f0a017a;
        public static final int ebpay_sms_sent = 0x7f0a017b;
        public static final int ebpay_sms_verify = 0x7f0a017c;
        public static final int ebpay_sp_name = 0x7f0a017d;
        public static final int ebpay_ssl = 0x7f0a017e;
        public static final int ebpay_sub_title_find_pwd = 0x7f0a017f;
        public static final int ebpay_submit_pay = 0x7f0a0180;
        public static final int ebpay_supported_cards = 0x7f0a0181;
        public static final int ebpay_tip = 0x7f0a0182;
        public static final int ebpay_tip_balance_charge = 0x7f0a0183;
        public static final int ebpay_tip_compl = 0x7f0a0184;
        public static final int ebpay_tip_complete = 0x7f0a0185;
        public static final int ebpay_tip_find_pwd = 0x7f0a0186;
        public static final int ebpay_title_complete_info = 0x7f0a0187;
        public static final int ebpay_title_find_pwd = 0x7f0a0188;
        public static final int ebpay_to_pay = 0x7f0a0189;
        public static final int ebpay_tobe_active_set_pwd_tips = 0x7f0a018a;
        public static final int ebpay_true_name = 0x7f0a018b;
        public static final int ebpay_unsupport_paywith_coupon = 0x7f0a018c;
        public static final int ebpay_unsupport_paywith_umoney = 0x7f0a018d;
        public static final int ebpay_update_card = 0x7f0a018e;
        public static final int ebpay_update_credit_tip = 0x7f0a018f;
        public static final int ebpay_update_info_tips = 0x7f0a0190;
        public static final int ebpay_update_version_tips = 0x7f0a0191;
        public static final int ebpay_use_balance_pay = 0x7f0a0192;
        public static final int ebpay_use_balance_pay_debits_only_ext = 0x7f0a0193;
        public static final int ebpay_use_new_bankcard = 0x7f0a0194;
        public static final int ebpay_use_new_card = 0x7f0a0195;
        public static final int ebpay_valid_code_sent = 0x7f0a0196;
        public static final int ebpay_valid_code_sent_default = 0x7f0a0197;
        public static final int ebpay_valid_date = 0x7f0a0198;
        public static final int ebpay_valid_mobile = 0x7f0a0199;
        public static final int ebpay_verify_pass = 0x7f0a019a;
        public static final int ebpay_wallet_banlance = 0x7f0a019b;
        public static final int ebpay_wallet_banlance_tip = 0x7f0a019c;
        public static final int ebpay_wallet_continue_pay = 0x7f0a019d;
        public static final int ebpay_withdraw_beyond_amount = 0x7f0a019e;
        public static final int ebpay_withdraw_failed = 0x7f0a019f;
        public static final int ebpay_withdraw_success = 0x7f0a01a0;
        public static final int ebpay_withdraw_success_tips = 0x7f0a01a1;
        public static final int ebpay_year_month = 0x7f0a01a2;
        public static final int ebpay_yuan = 0x7f0a01a3;
        public static final int ebpay_zhuanzhuang = 0x7f0a01a4;
        public static final int file = 0x7f0a01a5;
        public static final int forward = 0x7f0a01a6;
        public static final int fp_get_data_fail = 0x7f0a01a7;
        public static final int fp_img = 0x7f0a01a8;
        public static final int fp_not_login = 0x7f0a01a9;
        public static final int fp_pay_cancel = 0x7f0a01aa;
        public static final int fu_dai_details = 0x7f0a01ab;
        public static final int fu_dai_reciver = 0x7f0a01ac;
        public static final int home_GetHomeImage = 0x7f0a01ad;
        public static final int home_GetMallDetailsUrl = 0x7f0a01ae;
        public static final int home_GetNavigationImage = 0x7f0a01af;
        public static final int home_GetPersonalInfo = 0x7f0a01b0;
        public static final int home_GetScreenAdvertising = 0x7f0a01b1;
        public static final int home_GetWZCities = 0x7f0a01b2;
        public static final int home_GetWeather = 0x7f0a01b3;
        public static final int home_OperateDataReport = 0x7f0a01b4;
        public static final int illegal_CarVerification = 0x7f0a01b5;
        public static final int illegal_CheckOrderStatus = 0x7f0a01b6;
        public static final int illegal_CheckSavedCarInfo = 0x7f0a01b7;
        public static final int illegal_CreateOrder = 0x7f0a01b8;
        public static final int illegal_GetPaymentModeList = 0x7f0a01b9;
        public static final int illegal_GetTicket = 0x7f0a01ba;
        public static final int illegal_GetVaHome = 0x7f0a01bb;
        public static final int illegal_IsJoinActivity = 0x7f0a01bc;
        public static final int illegal_MyStatus = 0x7f0a01bd;
        public static final int illegal_ReplaceCar = 0x7f0a01be;
        public static final int illegal_city_new_url = 0x7f0a01bf;
        public static final int illegal_getCarList = 0x7f0a01c0;
        public static final int is_clear_mes = 0x7f0a01c1;
        public static final int is_contact_customer = 0x7f0a01c2;
        public static final int is_contact_customer_failure_seconed = 0x7f0a01c3;
        public static final int location_message = 0x7f0a01c4;
        public static final int location_prefix = 0x7f0a01c5;
        public static final int location_recv = 0x7f0a01c6;
        public static final int move_up_to_cancel = 0x7f0a01c7;
        public static final int my_traffic_GetUserWeiZhangInfo = 0x7f0a01c8;
        public static final int new_GetUserCoupon = 0x7f0a01c9;
        public static final int new_GetWZVersionInfo = 0x7f0a01ca;
        public static final int new_car_info_check_update_annual = 0x7f0a01cb;
        public static final int new_car_info_insurance_del = 0x7f0a01cc;
        public static final int new_car_info_maintenance_brand = 0x7f0a01cd;
        public static final int new_car_info_maintenance_brand_list = 0x7f0a01ce;
        public static final int new_car_info_maintenance_brand_model_add = 0x7f0a01cf;
        public static final int new_car_info_maintenance_brand_model_del = 0x7f0a01d0;
        public static final int new_car_info_maintenance_brand_model_list = 0x7f0a01d1;
        public static final int new_car_info_maintenance_brand_model_update = 0x7f0a01d2;
        public static final int new_car_info_vehicle_detall_mess = 0x7f0a01d3;
        public static final int new_car_info_vehicle_get_customer_detail = 0x7f0a01d4;
        public static final int new_car_info_vehicle_main = 0x7f0a01d5;
        public static final int new_car_info_vehicle_main_activity = 0x7f0a01d6;
        public static final int new_car_info_vehicle_main_activity_company_collect = 0x7f0a01d7;
        public static final int new_car_info_vehicle_main_activity_get_insurance = 0x7f0a01d8;
        public static final int new_car_info_vehicle_main_activity_get_insurance_add = 0x7f0a01d9;
        public static final int new_car_info_vehicle_main_activity_get_insurance_company = 0x7f0a01da;
        public static final int new_car_info_vehicle_main_activity_get_insurance_rest = 0x7f0a01db;
        public static final int new_car_info_vehicle_main_activity_get_insurance_update = 0x7f0a01dc;
        public static final int new_car_info_vehicle_main_activity_map = 0x7f0a01dd;
        public static final int new_car_info_vehicle_main_activity_map2 = 0x7f0a01de;
        public static final int new_car_info_vehicle_main_activity_map_collect = 0x7f0a01df;
        public static final int new_car_info_vehicle_main_activity_map_collect_action = 0x7f0a01e0;
        public static final int new_car_info_vehicle_main_activity_mes = 0x7f0a01e1;
        public static final int new_car_info_vehicle_main_activity_recommend = 0x7f0a01e2;
        public static final int new_car_info_vehicle_main_activity_use_count = 0x7f0a01e3;
        public static final int new_driving_activity_company = 0x7f0a01e4;
        public static final int new_driving_activity_driver = 0x7f0a01e5;
        public static final int new_driving_activity_driver_cancel_order = 0x7f0a01e6;
        public static final int new_driving_activity_driver_commit_order = 0x7f0a01e7;
        public static final int new_driving_activity_driver_get_order_status = 0x7f0a01e8;
        public static final int new_find_LikeCountClick = 0x7f0a01e9;
        public static final int new_find_getData = 0x7f0a01ea;
        public static final int new_get_UserInformationRecord = 0x7f0a01eb;
        public static final int new_rent_car_add_comment = 0x7f0a01ec;
        public static final int new_rent_car_cancle_order = 0x7f0a01ed;
        public static final int new_rent_car_creat_order = 0x7f0a01ee;
        public static final int new_rent_car_delete_order = 0x7f0a01ef;
        public static final int new_rent_car_get_city_list = 0x7f0a01f0;
        public static final int new_rent_car_get_comment = 0x7f0a01f1;
        public static final int new_rent_car_get_order_detail = 0x7f0a01f2;
        public static final int new_rent_car_get_order_list = 0x7f0a01f3;
        public static final int new_rent_car_home_info = 0x7f0a01f4;
        public static final int new_rent_car_search_info = 0x7f0a01f5;
        public static final int new_rent_car_select_mode_info = 0x7f0a01f6;
        public static final int not_find_image = 0x7f0a01f7;
        public static final int not_get_location = 0x7f0a01f8;
        public static final int now_location = 0x7f0a01f9;
        public static final int ns_http_host = 0x7f0a01fa;
        public static final int ns_http_host_test = 0x7f0a01fb;
        public static final int oil_card_AddUserOilCard = 0x7f0a01fc;
        public static final int oil_card_ApplyForRefund = 0x7f0a01fd;
        public static final int oil_card_CancelOrder = 0x7f0a01fe;
        public static final int oil_card_CheckOrderStatus = 0x7f0a01ff;
        public static final int oil_card_DeleteUserOilCard = 0x7f0a0200;
        public static final int oil_card_GetDiscountInfo = 0x7f0a0201;
        public static final int oil_card_GetLatestInfo = 0x7f0a0202;
        public static final int oil_card_GetOrderDetail = 0x7f0a0203;
        public static final int oil_card_GetPaymentModeList = 0x7f0a0204;
        public static final int oil_card_GetUserCouponAndBalanceValue = 0x7f0a0205;
        public static final int oil_card_GetUserCouponList = 0x7f0a0206;
        public static final int oil_card_GetUserOilCard = 0x7f0a0207;
        public static final int oil_card_SetUpMainCard = 0x7f0a0208;
        public static final int oil_card_VerifyOilCardInfo = 0x7f0a0209;
        public static final int oil_card_YuChongSubmitOrder = 0x7f0a020a;
        public static final int oil_card_ZhiChongSubmitOrder = 0x7f0a020b;
        public static final int oils_comfire_advance_notice = 0x7f0a020c;
        public static final int oils_comfire_coup_notice = 0x7f0a020d;
        public static final int oils_detail_drict_notice = 0x7f0a020e;
        public static final int oils_my_oils_message = 0x7f0a020f;
        public static final int ok = 2131362320;
        public static final int open_scancode_btn_tips = 2131362321;
        public static final int partner = 2131362322;
        public static final int pay_code_tips = 2131362323;
        public static final int personal_center_all_information = 2131362324;
        public static final int personal_center_all_username = 2131362325;
        public static final int picture = 2131362326;
        public static final int presonal_center_DuibaLoginUrl = 2131362327;
        public static final int presonal_center_GoldLogList = 2131362328;
        public static final int prompt = 2131362329;
        public static final int recoding_fail = 2131362330;
        public static final int release_to_cancel = 2131362331;
        public static final int request_key = 2131362332;
        public static final int resend = 2131362333;
        public static final int s_http_formal_header = 2131362334;
        public static final int s_http_formal_header_personal_center_request = 2131362335;
        public static final int s_http_formal_header_personal_center_short_message_request = 2131362336;
        public static final int s_http_formal_header_second_new_request = 2131362337;
        public static final int s_http_formal_header_wei_zhang_request = 2131362338;
        public static final int s_http_host_short_message_add_time = 2131362339;
        public static final int s_http_new_boot_requset = 2131362340;
        public static final int s_http_new_car_info_car_info = 2131362341;
        public static final int s_http_new_car_info_cheak_save_car_info = 2131362342;
        public static final int s_http_new_car_info_delete_car = 2131362343;
        public static final int s_http_new_car_info_get_IsActivity = 2131362344;
        public static final int s_http_new_car_info_get_car_appraisement = 2131362345;
        public static final int s_http_new_car_info_get_car_appraisement_banner = 2131362346;
        public static final int s_http_new_car_info_get_car_company = 2131362347;
        public static final int s_http_new_car_info_get_car_loan_url = 2131362348;
        public static final int s_http_new_car_info_get_car_sell_banner = 2131362349;
        public static final int s_http_new_car_info_get_check_reddot = 2131362350;
        public static final int s_http_new_car_info_sale_send_sms = 2131362351;
        public static final int s_http_new_car_info_save_car_info = 2131362352;
        public static final int s_http_new_car_info_subscribe_sale_car = 2131362353;
        public static final int s_http_new_wei_zhang_get_order_detail = 2131362354;
        public static final int s_http_request_portrait_update = 2131362355;
        public static final int s_http_request_url_app_download_url = 2131362356;
        public static final int s_http_request_url_car_merchant_cancel_collcet = 2131362357;
        public static final int s_http_request_url_get_book_mark_list = 2131362358;
        public static final int s_http_request_url_get_news_collect = 2131362359;
        public static final int s_http_request_url_get_news_detail = 2131362360;
        public static final int s_http_request_url_get_news_head_line = 2131362361;
        public static final int s_http_request_url_get_news_special_topic_include = 2131362362;
        public static final int s_http_request_url_get_news_web_collect = 2131362363;
        public static final int s_http_request_url_message_info = 2131362364;
        public static final int s_http_request_url_message_unread_num = 2131362365;
        public static final int s_http_request_url_message_update_state = 2131362366;
        public static final int s_http_request_url_request_personal_center_U2phone_regist = 2131362367;
        public static final int s_http_request_url_request_personal_center_UpdateUserInfo = 2131362368;
        public static final int s_http_request_url_request_personal_center_UpdateUserpwd = 2131362369;
        public static final int s_http_request_url_request_personal_center_change_pwd_phone = 2131362370;
        public static final int s_http_request_url_request_personal_center_confirm_send_out_short_message = 2131362371;
        public static final int s_http_request_url_request_personal_center_judgejf_phone = 2131362372;
        public static final int s_http_request_url_request_personal_center_send_out_short_message = 2131362373;
        public static final int s_http_request_url_request_personal_center_u2login = 2131362374;
        public static final int s_http_request_url_request_personal_center_u2tplogin = 2131362375;
        public static final int s_http_request_url_request_sencond_hand_car_get_banner_success = 2131362376;
        public static final int s_http_request_url_request_sencond_hand_car_query_brand_success = 2131362377;
        public static final int s_http_request_url_request_sencond_hand_car_query_certified_car_success = 2131362378;
        public static final int s_http_request_url_request_sencond_hand_car_query_get_book_mark_list = 2131362379;
        public static final int s_http_request_url_request_sencond_hand_car_query_hot_words_success = 2131362380;
        public static final int s_http_request_url_request_sencond_hand_car_query_ordinary_car_success = 2131362381;
        public static final int s_http_request_url_request_sencond_hand_car_query_search = 2131362382;
        public static final int s_http_request_url_request_sencond_hand_car_query_used_car_book_mark = 2131362383;
        public static final int s_http_request_url_request_sencond_hand_car_query_used_car_head_details_success = 2131362384;
        public static final int s_http_request_url_request_sencond_hand_car_query_used_car_is_book_mark = 2131362385;
        public static final int s_http_request_url_request_sencond_hand_car_query_vague_search_car_success = 2131362386;
        public static final int s_http_test_header = 2131362387;
        public static final int s_http_test_header_personal_center_request = 2131362388;
        public static final int s_http_test_header_personal_center_short_message_request = 2131362389;
        public static final int s_http_test_header_second_new_request = 2131362390;
        public static final int s_sharedpreference_app_name = 2131362391;
        public static final int s_sharedpreference_data_name = 2131362392;
        public static final int s_sharedpreference_illegal_name = 2131362393;
        public static final int s_sharedpreference_information = 2131362394;
        public static final int scan_code_add_bank_card = 2131362395;
        public static final int scan_code_change_bank_card = 2131362396;
        public static final int scan_code_fresh_tips = 2131362397;
        public static final int scan_code_pay_price = 2131362398;
        public static final int scan_code_pay_type = 2131362399;
        public static final int scan_code_protocol = 2131362400;
        public static final int scan_code_user_help = 2131362401;
        public static final int scan_code_user_rule = 2131362402;
        public static final int sd_not_find = 2131362403;
        public static final int seller = 2131362404;
        public static final int send_fail = 2131362405;
        public static final int send_failure_please = 2131362406;
        public static final int show_code_help_tips = 2131362407;
        public static final int string_phone = 2131362408;
        public static final int text_ack_msg = 2131362409;
        public static final int text_color = 2131362410;
        public static final int text_delivered_msg = 2131362411;
        public static final int text_fahuo = 2131362412;
        public static final int text_kuaidi = 2131362413;
        public static final int text_weight = 2131362414;
        public static final int toChatUsername = 2131362415;
        public static final int traffic_GetUserSavedCarInfo = 2131362416;
        public static final int traffic_GetUserSavedCarInfo2 = 2131362417;
        public static final int traffic_detail_InsertMapLocation = 2131362418;
        public static final int traffic_home_GetWeiZhangDetail = 2131362419;
        public static final int traffic_list_deleteOrder = 2131362420;
        public static final int traffic_result_AddCarinfo = 2131362421;
        public static final int traffic_result_GetUserOrder = 2131362422;
        public static final int uc_http_Get_IntegralBalanceCoupons = 2131362423;
        public static final int uc_http_InviteFriendsLink = 2131362424;
        public static final int uc_http_JPush_Registration_JPushOpenMessage = 2131362425;
        public static final int uc_http_JPush_Registration_JPushReceivedMessage = 2131362426;
        public static final int uc_http_JPush_Registration_JPushUpdateState = 2131362427;
        public static final int uc_http_RecommendedApplication = 2131362428;
        public static final int uc_http_SystemAbout = 2131362429;
        public static final int uc_http_SystemSetting = 2131362430;
        public static final int uc_http_UserFeedback = 2131362431;
        public static final int uc_http_host = 2131362432;
        public static final int uc_http_host_test = 2131362433;
        public static final int video = 2131362434;
        public static final int voice = 2131362435;
        public static final int voice_call = 2131362436;
        public static final int wallet_baizhuanfen = 2131362437;
        public static final int wallet_baizhuanfen_help_ti1 = 2131362438;
        public static final int wallet_baizhuanfen_help_ti1_content = 2131362439;
        public static final int wallet_baizhuanfen_help_ti2 = 2131362440;
        public static final int wallet_baizhuanfen_help_ti2_content = 2131362441;
        public static final int wallet_baizhuanfen_help_ti3 = 2131362442;
        public static final int wallet_baizhuanfen_help_ti3_content = 2131362443;
        public static final int wallet_baizhuanfen_in_format = 2131362444;
        public static final int wallet_baizhuanfen_new_look_tip = 2131362445;
        public static final int wallet_baizhuanfen_new_no_tip = 2131362446;
        public static final int wallet_baizhuanfen_out_format = 2131362447;
        public static final int wallet_baizhuanfen_tip = 2131362448;
        public static final int wallet_balance_history = 2131362449;
        public static final int wallet_balance_titile = 2131362450;
        public static final int wallet_base_bind_success = 2131362451;
        public static final int wallet_base_charge = 2131362452;
        public static final int wallet_base_help_phone_no = 2131362453;
        public static final int wallet_base_loading = 2131362454;
        public static final int wallet_base_login_fail = 2131362455;
        public static final int wallet_base_low_sdkversion_tip = 2131362456;
        public static final int wallet_base_mode_credit = 2131362457;
        public static final int wallet_base_mode_debit = 2131362458;
        public static final int wallet_base_next_step = 2131362459;
        public static final int wallet_base_payresult_goto_next = 2131362460;
        public static final int wallet_base_please_login = 2131362461;
        public static final int wallet_base_safekeyboard_title = 2131362462;
        public static final int wallet_base_security_pp_top_banner = 2131362463;
        public static final int wallet_base_set_pwd_tips = 2131362464;
        public static final int wallet_base_title_cashback_money = 2131362465;
        public static final int wallet_base_traffic = 2131362466;
        public static final int wallet_base_traffic_intro = 2131362467;
        public static final int wallet_base_wrong_number = 2131362468;
        public static final int wallet_card_num = 2131362469;
        public static final int wallet_cashback = 2131362470;
        public static final int wallet_cashback_desc = 2131362471;
        public static final int wallet_cashback_no_tip = 2131362472;
        public static final int wallet_conversion = 2131362473;
        public static final int wallet_curr_baizhuanfen = 2131362474;
        public static final int wallet_dian = 2131362475;
        public static final int wallet_fp_button_disable = 2131362476;
        public static final int wallet_fp_charge_now = 2131362477;
        public static final int wallet_fp_discount = 2131362478;
        public static final int wallet_fp_face_not_have = 2131362479;
        public static final int wallet_fp_fix_sure = 2131362480;
        public static final int wallet_fp_fix_tip = 2131362481;
        public static final int wallet_fp_history_clear = 2131362482;
        public static final int wallet_fp_mobile_bind = 2131362483;
        public static final int wallet_fp_mobile_hint = 2131362484;
        public static final int wallet_fp_mobile_not_in_contacts = 2131362485;
        public static final int wallet_fp_my_number = 2131362486;
        public static final int wallet_fp_no_faces = 2131362487;
        public static final int wallet_fp_price = 2131362488;
        public static final int wallet_fp_price_not_pay = 2131362489;
        public static final int wallet_fp_promotion = 2131362490;
        public static final int wallet_fp_promotion_tip = 2131362491;
        public static final int wallet_fp_select_null_number = 2131362492;
        public static final int wallet_fp_select_wrong_number = 2131362493;
        public static final int wallet_get_score_fail = 2131362494;
        public static final int wallet_home_bi = 2131362495;
        public static final int wallet_home_bindcard = 2131362496;
        public static final int wallet_home_coupon_canuse = 2131362497;
        public static final int wallet_home_feedback = 2131362498;
        public static final int wallet_home_login_cashback_default = 2131362499;
        public static final int wallet_home_login_text = 2131362500;
        public static final int wallet_home_none = 2131362501;
        public static final int wallet_home_receiveble = 2131362502;
        public static final int wallet_home_safe_pay = 2131362503;
        public static final int wallet_home_shading_tip_days = 2131362504;
        public static final int wallet_home_shading_tip_default = 2131362505;
        public static final int wallet_home_title_safe_tip = 2131362506;
        public static final int wallet_home_user_level = 2131362507;
        public static final int wallet_home_user_name = 2131362508;
        public static final int wallet_home_user_title = 2131362509;
        public static final int wallet_lightapp_close = 2131362510;
        public static final int wallet_lightapp_refresh = 2131362511;
        public static final int wallet_lightapp_share = 2131362512;
        public static final int wallet_personal_bank_list_login_tip = 2131362513;
        public static final int wallet_personal_my_bank_card = 2131362514;
        public static final int wallet_personal_no_bank_card_tip = 2131362515;
        public static final int wallet_personal_sms_code_empty_warning = 2131362516;
        public static final int wallet_plugin_downloading = 2131362517;
        public static final int wallet_plugin_network_style_tips = 2131362518;
        public static final int wallet_plugin_update_content_tips = 2131362519;
        public static final int wallet_plugin_update_tips = 2131362520;
        public static final int wallet_plugin_updateing_tips = 2131362521;
        public static final int wallet_recommend_services = 2131362522;
        public static final int wallet_score_dian = 2131362523;
        public static final int wallet_select_correct_phonenumber = 2131362524;
        public static final int wallet_traffic_button_disable = 2131362525;
        public static final int wallet_traffic_charge_now = 2131362526;
        public static final int wallet_traffic_discount = 2131362527;
        public static final int wallet_traffic_face_not_have = 2131362528;
        public static final int wallet_traffic_fix_sure = 2131362529;
        public static final int wallet_traffic_fix_tip = 2131362530;
        public static final int wallet_traffic_history_clear = 2131362531;
        public static final int wallet_traffic_mobile_bind = 2131362532;
        public static final int wallet_traffic_mobile_hint = 2131362533;
        public static final int wallet_traffic_mobile_not_in_contacts = 2131362534;
        public static final int wallet_traffic_msg_intro = 2131362535;
        public static final int wallet_traffic_msg_tip = 2131362536;
        public static final int wallet_traffic_my_number = 2131362537;
        public static final int wallet_traffic_no_faces = 2131362538;
        public static final int wallet_traffic_price = 2131362539;
        public static final int wallet_traffic_price_not_pay = 2131362540;
        public static final int wallet_traffic_promotion = 2131362541;
        public static final int wallet_traffic_promotion_tip = 2131362542;
        public static final int wallet_traffic_select_null_number = 2131362543;
        public static final int wallet_traffic_select_wrong_number = 2131362544;
        public static final int wallet_transfer_above_dayquota_tips = 2131362545;
        public static final int wallet_transfer_above_oncequota_tips = 2131362546;
        public static final int wallet_transfer_account = 2131362547;
        public static final int wallet_transfer_account_baifubao = 2131362548;
        public static final int wallet_transfer_account_hint = 2131362549;
        public static final int wallet_transfer_account_not_baifubao = 2131362550;
        public static final int wallet_transfer_account_tip1 = 2131362551;
        public static final int wallet_transfer_account_title = 2131362552;
        public static final int wallet_transfer_amount = 2131362553;
        public static final int wallet_transfer_amount_tip = 2131362554;
        public static final int wallet_transfer_bankcard = 2131362555;
        public static final int wallet_transfer_cardholder = 2131362556;
        public static final int wallet_transfer_cardnotips1 = 2131362557;
        public static final int wallet_transfer_collect_tip = 2131362558;
        public static final int wallet_transfer_confirm_title = 2131362559;
        public static final int wallet_transfer_cost_time_tip = 2131362560;
        public static final int wallet_transfer_decrption_tip = 2131362561;
        public static final int wallet_transfer_description_hint = 2131362562;
        public static final int wallet_transfer_error_account = 2131362563;
        public static final int wallet_transfer_error_phonenumber = 2131362564;
        public static final int wallet_transfer_fail = 2131362565;
        public static final int wallet_transfer_goto_pay = 2131362566;
        public static final int wallet_transfer_homepage_title = 2131362567;
        public static final int wallet_transfer_hot_bank = 2131362568;
        public static final int wallet_transfer_illega_account = 2131362569;
        public static final int wallet_transfer_name = 2131362570;
        public static final int wallet_transfer_name_invalid = 2131362571;
        public static final int wallet_transfer_no_passid_is_email = 2131362572;
        public static final int wallet_transfer_no_passid_is_phone = 2131362573;
        public static final int wallet_transfer_none_baifubao_user_tips = 2131362574;
        public static final int wallet_transfer_notify_hint = 2131362575;
        public static final int wallet_transfer_notify_user = 2131362576;
        public static final int wallet_transfer_payee_account_hint = 2131362577;
        public static final int wallet_transfer_payee_account_tip = 2131362578;
        public static final int wallet_transfer_payee_name_tip = 2131362579;
        public static final int wallet_transfer_recv_sms_tips = 2131362580;
        public static final int wallet_transfer_select_bank = 2131362581;
        public static final int wallet_transfer_sure_receive = 2131362582;
        public static final int wallet_transfer_title1 = 2131362583;
        public static final int wallet_transfer_to_contact = 2131362584;
        public static final int wallet_transfer_transfer_bankcard_title = 2131362585;
        public static final int wallet_transfer_unrealname_has_passid = 2131362586;
        public static final int wallet_transfer_userquota_info = 2131362587;
        public static final int wallet_transfer_walletuser_tips = 2131362588;
        public static final int wallet_transferauth_info_dialog_title = 2131362589;
        public static final int wallet_transfering = 2131362590;
        public static final int xlistview_footer_hint_normal = 2131362591;
        public static final int xlistview_footer_hint_ready = 2131362592;
        public static final int xlistview_header_hint_loading = 2131362593;
        public static final int xlistview_header_hint_normal = 2131362594;
        public static final int xlistview_header_hint_normal2 = 2131362595;
        public static final int xlistview_header_hint_ready = 2131362596;
        public static final int xlistview_header_hint_ready2 = 2131362597;
        public static final int xlistview_header_last_time = 2131362598;
    }
    public static final class layout {
        public static final int acticity_carinformation_detail = 2130903040;
        public static final int activity_advice_detail = 2130903041;
        public static final int activity_advice_list = 2130903042;
        public static final int activity_baidumap = 2130903043;
        public static final int activity_band_phone_new = 2130903044;
        public static final int activity_bussi_confirm_order = 2130903045;
        public static final int activity_bussi_illegal_order = 2130903046;
        public static final int activity_bussi_illegal_success = 2130903047;
        public static final int activity_car_appraisement = 2130903048;
        public static final int activity_car_appraisement_result = 2130903049;
        public static final int activity_car_bussi_illegal_home = 2130903050;
        public static final int activity_car_finance_home = 2130903051;
        public static final int activity_car_new_owners = 2130903052;
        public static final int activity_car_owner_loan = 2130903053;
        public static final int activity_car_sell = 2130903054;
        public static final int activity_carinfo_check = 2130903055;
        public static final int activity_carinfo_check_edit = 2130903056;
        public static final int activity_carinfo_check_setting = 2130903057;
        public static final int activity_carinfo_mine_maintenance = 2130903058;
        public static final int activity_carinfo_new_webview_activtiy = 2130903059;
        public static final int activity_carinfo_vehicle_main_groud = 2130903060;
        public static final int activity_chat = 2130903061;
        public static final int activity_coin_detail = 2130903062;
        public static final int activity_collect = 2130903063;
        public static final int activity_detail_new_map = 2130903064;
        public static final int activity_driving_apge_info = 2130903065;
        public static final int activity_driving_new_info = 2130903066;
        public static final int activity_explain_detail = 2130903067;
        public static final int activity_find_fragment_new = 2130903068;
        public static final int activity_find_new = 2130903069;
        public static final int activity_friend_webview = 2130903070;
        public static final int activity_good_friend = 2130903071;
        public static final int activity_good_friend_info = 2130903072;
        public static final int activity_illegal_confirm_order = 2130903073;
        public static final int activity_illegal_guarantee_add_car = 2130903074;
        public static final int activity_illegal_guarantee_home = 2130903075;
        public static final int activity_illegal_guarantee_pay = 2130903076;
        public static final int activity_illegal_guarantee_pay_success = 2130903077;
        public static final int activity_illegal_guarantee_status = 2130903078;
        public static final int activity_illegal_new_order_coupon = 2130903079;
        public static final int activity_illegal_new_order_info = 2130903080;
        public static final int activity_illegal_new_owner = 2130903081;
        public static final int activity_illegal_new_success = 2130903082;
        public static final int activity_illegal_order_list = 2130903083;
        public static final int activity_illegal_pay_order = 2130903084;
        public static final int activity_information_comment = 2130903085;
        public static final int activity_information_ding_yue = 2130903086;
        public static final int activity_information_new_web_view = 2130903087;
        public static final int activity_information_search_activity = 2130903088;
        public static final int activity_insurance_order = 2130903089;
        public static final int activity_insurance_order_detail = 2130903090;
        public static final int activity_insurance_pay = 2130903091;
        public static final int activity_main = 2130903092;
        public static final int activity_main_home_main = 2130903093;
        public static final int activity_maintain_modify = 2130903094;
        public static final int activity_mall = 2130903095;
        public static final int activity_map_search = 2130903096;
        public static final int activity_map_search_more = 2130903097;
        public static final int activity_message = 2130903098;
        public static final int activity_new_carinfo_choose_car_models = 2130903099;
        public static final int activity_new_carinfo_insurance = 2130903100;
        public static final int activity_new_carinfo_insurance_add = 2130903101;
        public static final int activity_new_carinfo_insurance_company = 2130903102;
        public static final int activity_new_carinfo_insurance_company_add = 2130903103;
        public static final int activity_new_carinfo_vehicle = 2130903104;
        public static final int activity_new_carinfo_vehicle_invice = 2130903105;
        public static final int activity_new_choose_car_models = 2130903106;
        public static final int activity_new_choose_city = 2130903107;
        public static final int activity_new_guide = 2130903108;
        public static final int activity_new_insurance = 2130903109;
        public static final int activity_new_map = 2130903110;
        public static final int activity_new_oil_order = 2130903111;
        public static final int activity_new_oils_owner = 2130903112;
        public static final int activity_new_personcenter_guide = 2130903113;
        public static final int activity_new_rent_car_home = 2130903114;
        public static final int activity_o2o_store_detail = 2130903115;
        public static final int activity_oil_cards_list = 2130903116;
        public static final int activity_oil_explain = 2130903117;
        public static final int activity_oil_lost_change = 2130903118;
        public static final int activity_oil_redeem = 2130903119;
        public static final int activity_oils_add_card = 2130903120;
        public static final int activity_oils_advance_comfire_order = 2130903121;
        public static final int activity_oils_coupon = 2130903122;
        public static final int activity_oils_coupon_info = 2130903123;
        public static final int activity_oils_home_banner_webview = 2130903124;
        public static final int activity_oils_home_new = 2130903125;
        public static final int activity_oils_order = 0x7f030056;
        public static final int activity_oils_order_detail = 0x7f030057;
        public static final int activity_oils_package_charge_detail = 0x7f030058;
        public static final int activity_oils_pay_complete = 0x7f030059;
        public static final int activity_onlinecustomer = 0x7f03005a;
        public static final int activity_order = 0x7f03005b;
        public static final int activity_person_coin = 0x7f03005c;
        public static final int activity_person_login = 0x7f03005d;
        public static final int activity_person_score = 0x7f03005e;
        public static final int activity_person_set = 0x7f03005f;
        public static final int activity_person_update_phone = 0x7f030060;
        public static final int activity_person_update_pwd = 0x7f030061;
        public static final int activity_personal_home_page = 0x7f030062;
        public static final int activity_personal_pic = 0x7f030063;
        public static final int activity_read_message = 0x7f030064;
        public static final int activity_reciver = 0x7f030065;
        public static final int activity_register_new_band_phone = 0x7f030066;
        public static final int activity_register_new_carlife = 0x7f030067;
        public static final int activity_register_new_code = 0x7f030068;
        public static final int activity_register_new_pwd = 0x7f030069;
        public static final int activity_register_protocol_detail = 0x7f03006a;
        public static final int activity_remain_money = 0x7f03006b;
        public static final int activity_rent_car_comfire_order = 0x7f03006c;
        public static final int activity_rent_car_comment = 0x7f03006d;
        public static final int activity_rent_car_order_detail = 0x7f03006e;
        public static final int activity_rent_car_order_list = 0x7f03006f;
        public static final int activity_rent_car_pay_complete = 0x7f030070;
        public static final int activity_rent_car_select_store = 0x7f030071;
        public static final int activity_rent_car_store_detail = 0x7f030072;
        public static final int activity_rent_more_filter = 0x7f030073;
        public static final int activity_route_plan = 0x7f030074;
        public static final int activity_route_plan_info = 0x7f030075;
        public static final int activity_score_detail = 0x7f030076;
        public static final int activity_search_list = 0x7f030077;
        public static final int activity_second_car_info_web = 0x7f030078;
        public static final int activity_second_car_new_info_img = 0x7f030079;
        public static final int activity_second_hand_car_accurate_filter = 0x7f03007a;
        public static final int activity_second_hand_car_info_two = 0x7f03007b;
        public static final int activity_second_hand_car_new = 0x7f03007c;
        public static final int activity_second_information_special = 0x7f03007d;
        public static final int activity_select_city = 0x7f03007e;
        public static final int activity_sell_car = 0x7f03007f;
        public static final int activity_seller_activity = 0x7f030080;
        public static final int activity_sencond_hand_car_imginfo = 0x7f030081;
        public static final int activity_sencond_hand_car_imginfo_new = 0x7f030082;
        public static final int activity_sencond_hand_car_new = 0x7f030083;
        public static final int activity_sencond_hand_car_new_authentication = 0x7f030084;
        public static final int activity_sencond_hand_car_new_ordinary = 0x7f030085;
        public static final int activity_share = 0x7f030086;
        public static final int activity_show_big_image = 0x7f030087;
        public static final int activity_tab_scrollview_plugin = 0x7f030088;
        public static final int activity_traffic_qurey_result = 0x7f030089;
        public static final int activity_traffic_violation_home = 0x7f03008a;
        public static final int activity_vehicle_budget = 0x7f03008b;
        public static final int activity_web_view = 0x7f03008c;
        public static final int activity_welfare_details = 0x7f03008d;
        public static final int activity_you_hui_juan = 0x7f03008e;
        public static final int add_car_notice_layout = 0x7f03008f;
        public static final int advice_activity = 0x7f030090;
        public static final int alert_dialog = 0x7f030091;
        public static final int bd_wallet_activity_pp = 0x7f030092;
        public static final int bd_wallet_activity_securitycenter = 0x7f030093;
        public static final int bd_wallet_activtiy_pwdfree = 0x7f030094;
        public static final int bd_wallet_pwd_manager = 0x7f030095;
        public static final int bd_wallet_sign_bank_info = 0x7f030096;
        public static final int bd_wallet_sign_channel_list = 0x7f030097;
        public static final int bd_wallet_sign_channel_page = 0x7f030098;
        public static final int btg_activity = 0x7f030099;
        public static final int btg_fragment_guide = 0x7f03009a;
        public static final int btg_fragment_login = 0x7f03009b;
        public static final int btg_fragment_quick_signin = 0x7f03009c;
        public static final int btg_fragment_report = 0x7f03009d;
        public static final int btg_fragment_tag_edit = 0x7f03009e;
        public static final int btg_view_fab_action = 0x7f03009f;
        public static final int btg_view_fab_bg = 0x7f0300a0;
        public static final int btg_view_global_progress = 0x7f0300a1;
        public static final int btg_view_member = 0x7f0300a2;
        public static final int btg_view_priority_pick = 0x7f0300a3;
        public static final int btg_view_quick_signin = 0x7f0300a4;
        public static final int btg_view_tag_state = 0x7f0300a5;
        public static final int bussi_illegal_order_item = 0x7f0300a6;
        public static final int car_info_xlistview = 0x7f0300a7;
        public static final int car_new_add_layout = 0x7f0300a8;
        public static final int car_owner_xlistview_child = 0x7f0300a9;
        public static final int car_owner_xlistview_child2 = 0x7f0300aa;
        public static final int car_owners_child_item = 0x7f0300ab;
        public static final int carinfo_mainitem = 0x7f0300ac;
        public static final int carinfo_subitem = 0x7f0300ad;
        public static final int city_select_adapter_item1 = 0x7f0300ae;
        public static final int commom_back_btn = 0x7f0300af;
        public static final int context_menu_for_image = 0x7f0300b0;
        public static final int context_menu_for_location = 0x7f0300b1;
        public static final int context_menu_for_text = 0x7f0300b2;
        public static final int context_menu_for_video = 0x7f0300b3;
        public static final int context_menu_for_voice = 0x7f0300b4;
        public static final int coupon_item = 0x7f0300b5;
        public static final int custom_tab = 0x7f0300b6;
        public static final int cx_order_list_item = 0x7f0300b7;
        public static final int dialog_app_activity_layout = 0x7f0300b8;
        public static final int dialog_app_update_layout = 0x7f0300b9;
        public static final int dialog_car_choose = 0x7f0300ba;
        public static final int dialog_car_info_vehicle_maintain_delete = 0x7f0300bb;
        public static final int dialog_car_owner_layout = 0x7f0300bc;
        public static final int dialog_car_sell = 0x7f0300bd;
        public static final int dialog_city_notice_layout = 0x7f0300be;
        public static final int dialog_comment_new_layout = 0x7f0300bf;
        public static final int dialog_download_pic = 0x7f0300c0;
        public static final int dialog_draw_back = 0x7f0300c1;
        public static final int dialog_good_friend = 0x7f0300c2;
        public static final int dialog_head_preview_layout = 0x7f0300c3;
        public static final int dialog_illegal_activity_rule = 0x7f0300c4;
        public static final int dialog_illegal_status_get_coup = 0x7f0300c5;
        public static final int dialog_illegal_status_notice = 0x7f0300c6;
        public static final int dialog_layout_band_email = 0x7f0300c7;
        public static final int dialog_layout_phone = 0x7f0300c8;
        public static final int dialog_layout_update_pwd = 0x7f0300c9;
        public static final int dialog_loading_layout = 0x7f0300ca;
        public static final int dialog_loading_new_layout = 0x7f0300cb;
        public static final int dialog_message = 0x7f0300cc;
        public static final int dialog_modify_head_layout = 0x7f0300cd;
        public static final int dialog_network_error_layout = 0x7f0300ce;
        public static final int dialog_new_traffic_query = 0x7f0300cf;
        public static final int dialog_new_traffic_save = 0x7f0300d0;
        public static final int dialog_notice_new_layout = 0x7f0300d1;
        public static final int dialog_notice_score_layout = 0x7f0300d2;
        public static final int dialog_oils_hint = 0x7f0300d3;
        public static final int dialog_oils_home_tab = 0x7f0300d4;
        public static final int dialog_redeem_success = 0x7f0300d5;
        public static final int dialog_rent_car_comment = 0x7f0300d6;
        public static final int dialog_share_friend = 0x7f0300d7;
        public static final int dialog_share_layout = 0x7f0300d8;
        public static final int dialog_share_new = 0x7f0300d9;
        public static final int dialog_weizhang_account_balance = 0x7f0300da;
        public static final int driving_new_adapter_layout = 0x7f0300db;
        public static final int ebpay_activity_bind_sms = 0x7f0300dc;
        public static final int ebpay_activity_confirm_pay = 0x7f0300dd;
        public static final int ebpay_activity_order_home = 0x7f0300de;
        public static final int ebpay_activity_pay_result = 0x7f0300df;
        public static final int ebpay_activity_pay_result_extra = 0x7f0300e0;
        public static final int ebpay_activity_welcome = 0x7f0300e1;
        public static final int ebpay_layout_abc_sms = 0x7f0300e2;
        public static final int ebpay_layout_add_card_layout = 0x7f0300e3;
        public static final int ebpay_layout_base_bind = 0x7f0300e4;
        public static final int ebpay_layout_bind_card_detail = 0x7f0300e5;
        public static final int ebpay_layout_bind_card_no = 0x7f0300e6;
        public static final int ebpay_layout_bind_creditcard_detail = 0x7f0300e7;
        public static final int ebpay_layout_bond_card_view = 0x7f0300e8;
        public static final int ebpay_layout_coupon_item = 0x7f0300e9;
        public static final int ebpay_layout_dialog_image = 0x7f0300ea;
        public static final int ebpay_layout_discount_item = 0x7f0300eb;
        public static final int ebpay_layout_lightapp_webview = 0x7f0300ec;
        public static final int ebpay_layout_pay_result_benefit = 0x7f0300ed;
        public static final int ebpay_layout_pc_pass = 0x7f0300ee;
        public static final int ebpay_layout_set_pwd = 0x7f0300ef;
        public static final int ebpay_layout_setandconfirm_pwd = 0x7f0300f0;
        public static final int ebpay_layout_webview = 0x7f0300f1;
        public static final int ebpay_list_item_bond_card_select = 0x7f0300f2;
        public static final int ebpay_pwdpay_balance_score_item = 0x7f0300f3;
        public static final int ebpay_pwdpay_payment_select = 0x7f0300f4;
        public static final int ebpay_pwdpay_payment_select_item = 0x7f0300f5;
        public static final int ebpay_select_balance_dialog = 0x7f0300f6;
        public static final int exception_layout = 0x7f0300f7;
        public static final int expression_gridview = 0x7f0300f8;
        public static final int fragment_dai_jia = 0x7f0300f9;
        public static final int fragment_date = 0x7f0300fa;
        public static final int fragment_find_item = 0x7f0300fb;
        public static final int fragment_find_title = 0x7f0300fc;
        public static final int fragment_information_activity_new = 0x7f0300fd;
        public static final int fragment_information_new_newevaluation = 0x7f0300fe;
        public static final int fragment_information_new_newguide = 0x7f0300ff;
        public static final int fragment_information_new_news = 0x7f030100;
        public static final int fragment_information_subscribe = 0x7f030101;
        public static final int fragment_information_subscribe_item = 0x7f030102;
        public static final int fragment_main = 0x7f030103;
        public static final int fragment_new_car = 0x7f030104;
        public static final int fragment_oils_advance_discount = 0x7f030105;
        public static final int fragment_share = 0x7f030106;
        public static final int fragment_time = 0x7f030107;
        public static final int header_map_search_listview = 0x7f030108;
        public static final int home_xlistview_header = 0x7f030109;
        public static final int illegal_order_item_info = 0x7f03010a;
        public static final int illegal_order_list_text_item = 0x7f03010b;
        public static final int include_layout_car_ad = 0x7f03010c;
        public static final int include_layout_car_finance = 0x7f03010d;
        public static final int include_layout_car_home_button_view = 0x7f03010e;
        public static final int include_layout_home_scroll_view = 0x7f03010f;
        public static final int include_layout_home_walfare = 0x7f030110;
        public static final int information_second_special_adapter = 0x7f030111;
        public static final int integration_list_item = 0x7f030112;
        public static final int item_advice_list = 0x7f030113;
        public static final int item_car_fragment_new = 0x7f030114;
        public static final int item_car_pai_title = 0x7f030115;
        public static final int item_content_maintenance_new = 0x7f030116;
        public static final int item_credit_card = 0x7f030117;
        public static final int item_cx_detail_list = 0x7f030118;
        public static final int item_finance_main = 0x7f030119;
        public static final int item_financing = 0x7f03011a;
        public static final int item_gridview_map_search_more = 0x7f03011b;
        public static final int item_hot_service = 0x7f03011c;
        public static final int item_illegal_layout = 0x7f03011d;
        public static final int item_illegal_status_car_pai = 0x7f03011e;
        public static final int item_illegal_status_record = 0x7f03011f;
        public static final int item_layout = 0x7f030120;
        public static final int item_life_service = 0x7f030121;
        public static final int item_listview_map_search_more = 0x7f030122;
        public static final int item_listview_map_search_search = 0x7f030123;
        public static final int item_maintain_content_subitem = 0x7f030124;
        public static final int item_maintain_modify_content = 0x7f030125;
        public static final int item_map_search_collection = 0x7f030126;
        public static final int item_map_search_history = 0x7f030127;
        public static final int item_map_search_list_detail2 = 0x7f030128;
        public static final int item_new_rent_car = 0x7f030129;
        public static final int item_no_use_coupon = 0x7f03012a;
        public static final int item_oil_cards = 0x7f03012b;
        public static final int item_oil_explain = 0x7f03012c;
        public static final int item_oils_package_charge_comfire = 0x7f03012d;
        public static final int item_oils_package_charge_detail = 0x7f03012e;
        public static final int item_oils_pay_order = 0x7f03012f;
        public static final int item_oils_service_grid_view = 0x7f030130;
        public static final int item_popupwindow_rent_car = 0x7f030131;
        public static final int item_price_adapter = 0x7f030132;
        public static final int item_rent_car_comment_list = 0x7f030133;
        public static final int item_rent_car_detail = 0x7f030134;
        public static final int item_rent_order_adapter = 0x7f030135;
        public static final int item_score_mission = 0x7f030136;
        public static final int item_weizhang = 0x7f030137;
        public static final int layout_car_choice_item = 0x7f030138;
        public static final int layout_car_dialog = 0x7f030139;
        public static final int layout_car_gradeview_item = 0x7f03013a;
        public static final int layout_car_life = 0x7f03013b;
        public static final int layout_car_owner_card_item = 0x7f03013c;
        public static final int layout_car_owner_item = 0x7f03013d;
        public static final int layout_car_owner_popupwindow_item = 0x7f03013e;
        public static final int layout_car_type_choice = 0x7f03013f;
        public static final int layout_city_choice_item = 0x7f030140;
        public static final int layout_collect_tab_view = 0x7f030141;
        public static final int layout_company_choice_item = 0x7f030142;
        public static final int layout_define_toast = 0x7f030143;
        public static final int layout_dialog_car_operation = 0x7f030144;
        public static final int layout_driving_info_list_item = 0x7f030145;
        public static final int layout_driving_map_main = 0x7f030146;
        public static final int layout_driving_map_main_item = 0x7f030147;
        public static final int layout_driving_map_search = 0x7f030148;
        public static final int layout_driving_map_search_item = 0x7f030149;
        public static final int layout_driving_new_info_list_item = 0x7f03014a;
        public static final int layout_driving_new_order_list_item = 0x7f03014b;
        public static final int layout_find_title = 0x7f03014c;
        public static final int layout_good_friend_item = 0x7f03014d;
        public static final int layout_infomation_viewpage_item = 0x7f03014e;
        public static final int layout_information_comment_item = 0x7f03014f;
        public static final int layout_information_list_new_item = 0x7f030150;
        public static final int layout_loading_new = 0x7f030151;
        public static final int layout_main_ad_item = 0x7f030152;
        public static final int layout_main_bottom_view = 0x7f030153;
        public static final int layout_map_wei_clicon = 0x7f030154;
        public static final int layout_map_wei_icone = 0x7f030155;
        public static final int layout_message_item = 0x7f030156;
        public static final int layout_navi_pop_window_item = 0x7f030157;
        public static final int layout_new_guide_1 = 0x7f030158;
        public static final int layout_new_map_icone_2 = 0x7f030159;
        public static final int layout_o2o_collect_list_item = 0x7f03015a;
        public static final int layout_phone = 0x7f03015b;
        public static final int layout_pop_window = 0x7f03015c;
        public static final int layout_pop_window_item = 0x7f03015d;
        public static final int layout_pop_window_sencond_item = 0x7f03015e;
        public static final int layout_preson_application_list = 0x7f03015f;
        public static final int layout_sapi_exception = 0x7f030160;
        public static final int layout_sapi_webview_login = 0x7f030161;
        public static final int layout_second_car_history_list = 0x7f030162;
        public static final int layout_second_hand_car_info_img = 0x7f030163;
        public static final int layout_second_infomation_item1 = 0x7f030164;
        public static final int layout_second_infomation_item3 = 0x7f030165;
        public static final int layout_second_information_listview = 0x7f030166;
        public static final int layout_sencond_car_new_brand = 0x7f030167;
        public static final int layout_sencond_hand_car_authentication_item = 0x7f030168;
        public static final int layout_sencond_hand_car_certified_item = 0x7f030169;
        public static final int layout_sencond_hand_car_find2 = 0x7f03016a;
        public static final int layout_sencond_hand_car_item = 0x7f03016b;
        public static final int layout_sencond_hand_car_view = 0x7f03016c;
        public static final int layout_sencond_horizontal_scroll_view = 0x7f03016d;
        public static final int layout_sencond_information_horizontal_scroll_view = 0x7f03016e;
        public static final int layout_sencond_pop_window = 0x7f03016f;
        public static final int layout_sencond_pop_window_gridview = 0x7f030170;
        public static final int layout_traffic_qurey_list_item = 0x7f030171;
        public static final int layout_vehicle = 0x7f030172;
        public static final int layout_vehicle_map = 0x7f030173;
        public static final int layout_vehicle_map_icone = 0x7f030174;
        public static final int layout_vehicle_map_icone_2 = 0x7f030175;
        public static final int layout_view_pager_state_view = 0x7f030176;
        public static final int list_car_info_model_group_item = 0x7f030177;
        public static final int list_car_info_model_item = 0x7f030178;
        public static final int list_car_info_model_series_item = 0x7f030179;
        public static final int list_car_model_group_item = 0x7f03017a;
        public static final int list_car_model_item = 0x7f03017b;
        public static final int list_car_vehicle_group_item = 0x7f03017c;
        public static final int list_city_search_item = 0x7f03017d;
        public static final int list_city_select_group_item = 0x7f03017e;
        public static final int list_filter_group_item = 0x7f03017f;
        public static final int list_filter_select_city_item = 0x7f030180;
        public static final int list_illegal_order_item = 0x7f030181;
        public static final int listview_refresh_foot = 0x7f030182;
        public static final int mssage_push_set_activity = 0x7f030183;
        public static final int new_map_detail_slide = 0x7f030184;
        public static final int notic_dialog_layout = 0x7f030185;
        public static final int oils_order_new_list_item = 0x7f030186;
        public static final int pay_result = 0x7f030187;
        public static final int person_webview = 0x7f030188;
        public static final int popupwindow_rent_car_list_view = 0x7f030189;
        public static final int popwindow_second_hand_car_headview = 0x7f03018a;
        public static final int popwindow_second_hand_car_listview_item = 0x7f03018b;
        public static final int popwindow_second_hand_car_type_detail = 0x7f03018c;
        public static final int push_app_activity = 0x7f03018d;
        public static final int row_expression = 0x7f03018e;
        public static final int row_received_file = 0x7f03018f;
        public static final int row_received_location = 0x7f030190;
        public static final int row_received_message = 0x7f030191;
        public static final int row_received_picture = 0x7f030192;
        public static final int row_received_video = 0x7f030193;
        public static final int row_received_voice = 0x7f030194;
        public static final int row_sent_file = 0x7f030195;
        public static final int row_sent_location = 0x7f030196;
        public static final int row_sent_message = 0x7f030197;
        public static final int row_sent_picture = 0x7f030198;
        public static final int row_sent_picture_new = 0x7f030199;
        public static final int row_sent_video = 0x7f03019a;
        public static final int row_sent_voice = 0x7f03019b;
        public static final int select_city_gridview_item = 0x7f03019c;
        public static final int slide_date_time_picker = 0x7f03019d;
        public static final int timedown_layout = 0x7f03019e;
        public static final int timedown_layout_illegal_status = 0x7f03019f;
        public static final int toast_score = 0x7f0301a0;
        public static final int traffic_home_gridview_item = 0x7f0301a1;
        public static final int traffic_qurey_list_item = 0x7f0301a2;
        public static final int view_car_type = 0x7f0301a3;
        public static final int view_map_list_button = 0x7f0301a4;
        public static final int view_order_manager_button = 0x7f0301a5;
        public static final int wallet_balance_baizhuanfen_help_dialog = 0x7f0301a6;
        public static final int wallet_balance_baizhuanfen_help_layout1 = 0x7f0301a7;
        public static final int wallet_balance_baizhuanfen_help_layout2 = 0x7f0301a8;
        public static final int wallet_balance_baizhuanfen_help_layout3 = 0x7f0301a9;
        public static final int wallet_balance_baizhuanfen_new = 0x7f0301aa;
        public static final int wallet_balance_baizhuanfen_new__item = 0x7f0301ab;
        public static final int wallet_balance_baizhuanfen_records_content = 0x7f0301ac;
        public static final int wallet_balance_cashback_item = 0x7f0301ad;
        public static final int wallet_balance_cashbackaccumulate = 0x7f0301ae;
        public static final int wallet_balance_charge = 0x7f0301af;
        public static final int wallet_balance_empty_view_logo = 0x7f0301b0;
        public static final int wallet_balance_main = 0x7f0301b1;
        public static final int wallet_balance_trans = 0x7f0301b2;
        public static final int wallet_balance_trans_item = 0x7f0301b3;
        public static final int wallet_balance_withdraw = 0x7f0301b4;
        public static final int wallet_balance_withdraw_result = 0x7f0301b5;
        public static final int wallet_base_action_bar = 0x7f0301b6;
        public static final int wallet_base_banner_notice_layout = 0x7f0301b7;
        public static final int wallet_base_dialog_notitle = 0x7f0301b8;
        public static final int wallet_base_dialog_tip = 0x7f0301b9;
        public static final int wallet_base_ebpay_pwdpay_activity = 0x7f0301ba;
        public static final int wallet_base_fix_item = 0x7f0301bb;
        public static final int wallet_base_gather_result_activity = 0x7f0301bc;
        public static final int wallet_base_history_item = 0x7f0301bd;
        public static final int wallet_base_layout_dialog_base = 0x7f0301be;
        public static final int wallet_base_layout_edit_dialog = 0x7f0301bf;
        public static final int wallet_base_layout_loading_dialog = 0x7f0301c0;
        public static final int wallet_base_load_more = 0x7f0301c1;
        public static final int wallet_base_menu_item_view = 0x7f0301c2;
        public static final int wallet_base_one_key_pay = 0x7f0301c3;
        public static final int wallet_base_one_key_tip_layout = 0x7f0301c4;
        public static final int wallet_base_plugin = 0x7f0301c5;
        public static final int wallet_base_pluginl_detail = 0x7f0301c6;
        public static final int wallet_base_pwdfree_face_item = 0x7f0301c7;
        public static final int wallet_base_records_content = 0x7f0301c8;
        public static final int wallet_base_refresh_bar = 0x7f0301c9;
        public static final int wallet_base_safekeyboard_popupwindow = 0x7f0301ca;
        public static final int wallet_base_toast = 0x7f0301cb;
        public static final int wallet_base_update_layout_dialog_base = 0x7f0301cc;
        public static final int wallet_base_view_six_pwd = 0x7f0301cd;
        public static final int wallet_fp_charge = 0x7f0301ce;
        public static final int wallet_fp_face_item = 0x7f0301cf;
        public static final int wallet_home_asset_item = 0x7f0301d0;
        public static final int wallet_home_asset_item_vip = 0x7f0301d1;
        public static final int wallet_home_banner = 0x7f0301d2;
        public static final int wallet_home_banner_vip = 0x7f0301d3;
        public static final int wallet_home_basic_item = 0x7f0301d4;
        public static final int wallet_home_focus_image_celllayout = 0x7f0301d5;
        public static final int wallet_home_grid_layout = 0x7f0301d6;
        public static final int wallet_home_main = 0x7f0301d7;
        public static final int wallet_home_main_new = 0x7f0301d8;
        public static final int wallet_home_main_vip = 0x7f0301d9;
        public static final int wallet_home_main_vip_title = 0x7f0301da;
        public static final int wallet_home_o2o_item = 0x7f0301db;
        public static final int wallet_home_o2o_item_vip = 0x7f0301dc;
        public static final int wallet_home_outer_horizontal_gap = 0x7f0301dd;
        public static final int wallet_home_outer_horizontal_seperator = 0x7f0301de;
        public static final int wallet_home_service_item = 0x7f0301df;
        public static final int wallet_home_service_item_new = 0x7f0301e0;
        public static final int wallet_home_service_item_vip = 0x7f0301e1;
        public static final int wallet_lightapp_action_bar = 0x7f0301e2;
        public static final int wallet_lightapp_menu_item_view = 0x7f0301e3;
        public static final int wallet_personal_bank_card_detail = 0x7f0301e4;
        public static final int wallet_personal_bank_card_list_item=0x7f0301e5;
        public static final int wallet_personal_bank_cards=0x7f0301e6;
        public static final int wallet_personal_empty_view_logo=0x7f0301e7;
        public static final int wallet_personal_trans_detail=0x7f0301e8;
        public static final int wallet_personal_trans_item=0x7f0301e9;
        public static final int wallet_personal_trans_records=0x7f0301ea;
        public static final int wallet_personal_transfer_process=0x7f0301eb;
        public static final int wallet_personal_unbind_sms=0x7f0301ec;
        public static final int wallet_scancode_bankinfo_item=0x7f0301ed;
        public static final int wallet_scancode_open_view=0x7f0301ee;
        public static final int wallet_scancode_pwdpay_activity=0x7f0301ef;
        public static final int wallet_scancode_show_code=0x7f0301f0;
        public static final int wallet_traffic_charge=0x7f0301f1;
        public static final int wallet_traffic_face_item=0x7f0301f2;
        public static final int wallet_transfer_account=0x7f0301f3;
        public static final int wallet_transfer_account_confirm=0x7f0301f4;
        public static final int wallet_transfer_auth_dialog=0x7f0301f5;
        public static final int wallet_transfer_bank_info=0x7f0301f6;
        public static final int wallet_transfer_bankcard=0x7f0301f7;
        public static final int wallet_transfer_confirm=0x7f0301f8;
        public static final int wallet_transfer_main=0x7f0301f9;
        public static final int wallet_transfer_payee_history_item=0x7f0301fa;
        public static final int wallet_transfer_select_bank=0x7f0301fb;
        public static final int xlistview_footer=0x7f0301fc;
        public static final int xlistview_header=0x7f0301fd;
        public static final int you_hui_juan_item=0x7f0301fe;
    }
    public static final class raw {
        public static final int carlife = 2131099648;
        public static final int city2 = 2131099649;
    }
    public static final class id {
        public static final int DayFive=0x7f0d0424;
        public static final int DayFiveGetintegral=0x7f0d0423;
        public static final int DayFour=0x7f0d0422;
        public static final int DayFourGetintegral=0x7f0d0421;
        public static final int DayOne=0x7f0d041c;
        public static final int DayOneGetintegral=0x7f0d041b;
        public static final int DaySix=0x7f0d0426;
        public static final int DaySixGetintegral=0x7f0d0425;
        public static final int DayThree=0x7f0d0420;
        public static final int DayThreeGetintegral=0x7f0d041f;
        public static final int DayTwo=0x7f0d041e;
        public static final int DayTwoGetintegral=0x7f0d041d;
        public static final int StartDay=0x7f0d041a;
        public static final int StartValue=0x7f0d0419;
        public static final int ExtensionThreeGridView=0x7f0d028a;
        public static final int ExtensionTwoGridView=0x7f0d0289;
        public static final int Img_car_type_info=0x7f0d08bf;
        public static final int TextViewCarType=0x7f0d09d8;
        public static final int aa=0x7f0d06b0;
        public static final int about=0x7f0d043e;
        public static final int act_map_search=0x7f0d029a;
        public static final int activity_o2o_title_name=0x7f0d009b;
        public static final int activity_res=0x7f0d05b5;
        public static final int activity_rule=0x7f0d01c9;
        public static final int activity_switch=0x7f0d0971;
        public static final int add_car_new_bt_big=0x7f0d07cd;
        public static final int add_car_new_warm=0x7f0d00de;
        public static final int add_car_new_warm1=0x7f0d03c2;
        public static final int add_car_new_warm_tv=0x7f0d00e0;
        public static final int add_car_new_warm_tv1=0x7f0d03c3;
        public static final int add_card=0x7f0d0352;
        public static final int add_card_ok=0x7f0d0382;
        public static final int adress=0x7f0d0474;
        public static final int advace_notice=0x7f0d0396;
        public static final int advance_charge_container=0x7f0d0262;
        public static final int advance_charge_img=0x7f0d0389;
        public static final int advance_container=0x7f0d03b4;
        public static final int advance_discontainer_container=0x7f0d03b8;
        public static final int advance_money_text=0x7f0d0388;
        public static final int advance_month_text=0x7f0d0387;
        public static final int advance_package_charge_container=0x7f0d038a;
        public static final int advance_package_periods_number=0x7f0d0886;
        public static final int advance_package_return_time=0x7f0d0887;
        public static final int advance_package_status=0x7f0d0888;
        public static final int advance_per_money_edit=0x7f0d03b6;
        public static final int advance_type_text=0x7f0d0263;
        public static final int advice_content=0x7f0d05c6;
        public static final int advice_type=0x7f0d05c2;
        public static final int advice_type_text=0x7f0d05c4;
        public static final int after_after_tomorrow_view=0x7f0d0643;
        public static final int after_tomorrow_view=0x7f0d0642;
        public static final int alert_message=0x7f0d05c8;
        public static final int all_img=0x7f0d07f8;
        public static final int all_switch=0x7f0d096f;
        public static final int amount_layout=0x7f0d0a30;
        public static final int amount_tip=0x7f0d0b37;
        public static final int another_needtopay_text=0x7f0d0792;
        public static final int arc_carinfo_check_progress1=0x7f0d0111;
        public static final int arc_carinfo_check_progress2=0x7f0d0118;
        public static final int arc_carinfo_check_setting_progress1=0x7f0d012a;
        public static final int arc_carinfo_check_setting_progress2=0x7f0d012e;
        public static final int arc_maintain_progress1=0x7f0d0133;
        public static final int arc_maintain_progress2=0x7f0d0134;
        public static final int area_list=0x7f0d02fe;
        public static final int arrow=0x7f0d085d;
        public static final int assigneeListView=0x7f0d0617;
        public static final int assigneeView=0x7f0d0613;
        public static final int back=0x7f0d002f;
        public static final int back_btn=0x7f0d01c6;
        public static final int back_button=0x7f0d01d9;
        public static final int back_content=0x7f0d0037;
        public static final int back_time=0x7f0d0039;
        public static final int baidu_pay_notice=0x7f0d088b;
        public static final int baidu_wallet_logo=0x7f0d0b25;
        public static final int baizhuanfen_deduction=0x7f0d09ef;
        public static final int baizhuanfen_icon=0x7f0d09eb;
        public static final int baizhuanfen_right_layout=0x7f0d09ea;
        public static final int baizhuanfen_score=0x7f0d09ee;
        public static final int balance_item_layout=0x7f0d0a02;
        public static final int balance_layout=0x7f0d0788;
        public static final int balance_logo=0x7f0d0789;
        public static final int balance_name=0x7f0d078a;
        public static final int balance_select=0x7f0d078c;
        public static final int balance_tip=0x7f0d078b;
        public static final int bangzhu=0x7f0d0462;
        public static final int bank_bg=0x7f0d0ad6;
        public static final int bank_bg_layout=0x7f0d0a4e;
        public static final int bank_item_layout=0x7f0d05f5;
        public static final int bank_item_title_layout=0x7f0d05f3;
        public static final int bank_listview=0x7f0d0b7b;
        public static final int bank_logo=0x7f0d05f6;
        public static final int bank_name=0x7f0d05f7;
        public static final int bankcard_discount=0x7f0d0782;
        public static final int bankcard_layout=0x7f0d0780;
        public static final int bankcard_logo=0x7f0d0779;
        public static final int bankcard_name=0x7f0d0781;
        public static final int bankcard_select=0x7f0d0723;
        public static final int bankcard_tip=0x7f0d0b5f;
        public static final int banzhuanfen_action_desc=0x7f0d09ec;
        public static final int banzhuanfen_log_time=0x7f0d09ed;
        public static final int bar_bottom=0x7f0d013e;
        public static final int bd_bank_info=0x7f0d0b20;
        public static final int bd_transfer_wallet_account=0x7f0d0b32;
        public static final int bd_wallet_account_tip=0x7f0d09f8;
        public static final int bd_wallet_amount=0x7f0d0b4b;
        public static final int bd_wallet_amount_layout=0x7f0d0b4a;
        public static final int bd_wallet_arrow=0x7f0d0af2;
        public static final int bd_wallet_auth_img=0x7f0d0ad4;
        public static final int bd_wallet_auth_layout=0x7f0d0ad3;
        public static final int bd_wallet_balance=0x7f0d09e5;
        public static final int bd_wallet_balance_history=0x7f0d0a03;
        public static final int bd_wallet_balance_info_img=0x7f0d0a01;
        public static final int bd_wallet_balance_layout=0x7f0d09e2;
        public static final int bd_wallet_balance_loginbtn=0x7f0d09ff;
        public static final int bd_wallet_balance_pay_item_layout=0x7f0d0a05;
        public static final int bd_wallet_balance_tag_image=0x7f0d0a04;
        public static final int bd_wallet_balance_title_layout=0x7f0d0a00;
        public static final int bd_wallet_balance_virtual_account=0x7f0d09e7;
        public static final int bd_wallet_bank_card_triggle=0x7f0d0b21;
        public static final int bd_wallet_bank_info=0x7f0d0b1b;
        public static final int bd_wallet_bank_info_layout=0x7f0d0b1f;
        public static final int bd_wallet_bank_info_listview=0x7f0d0b28;
        public static final int bd_wallet_bank_listview=0x7f0d05ff;
        public static final int bd_wallet_banner_layout=0x7f0d0a10;
        public static final int bd_wallet_charge_account=0x7f0d09f9;
        public static final int bd_wallet_charge_account_del=0x7f0d09fa;
        public static final int bd_wallet_charge_account_layout=0x7f0d09f7;
        public static final int bd_wallet_charge_account_tips=0x7f0d09f6;
        public static final int bd_wallet_clock_img=0x7f0d0b5b;
        public static final int bd_wallet_close_trans=0x7f0d0afe;
        public static final int bd_wallet_credit=0x7f0d05f9;
        public static final int bd_wallet_credit_tab=0x7f0d05f8;
        public static final int bd_wallet_debit=0x7f0d05fb;
        public static final int bd_wallet_debit_tab=0x7f0d05fa;
        public static final int bd_wallet_desc_img=0x7f0d0a0e;
        public static final int bd_wallet_description=0x7f0d0aad;
        public static final int bd_wallet_divide_line=0x7f0d0b4d;
        public static final int bd_wallet_do=0x7f0d0a61;
        public static final int bd_wallet_empty_img=0x7f0d09f2;
        public static final int bd_wallet_empty_list=0x7f0d09f1;
        public static final int bd_wallet_empty_view_tip=0x7f0d09fd;
        public static final int bd_wallet_error_do=0x7f0d09f4;
        public static final int bd_wallet_error_tip=0x7f0d09f3;
        public static final int bd_wallet_extra1=0x7f0d0af1;
        public static final int bd_wallet_extra1_layout=0x7f0d0aef;
        public static final int bd_wallet_extra1_tip=0x7f0d0af0;
        public static final int bd_wallet_extra2=0x7f0d0af5;
        public static final int bd_wallet_extra2_layout=0x7f0d0af3;
        public static final int bd_wallet_extra2_tip=0x7f0d0af4;
        public static final int bd_wallet_extra_layout=0x7f0d0aee;
        public static final int bd_wallet_extra_line=0x7f0d0aed;
        public static final int bd_wallet_fetchcash_to_bankcard_item_layout=0x7f0d0a06;
        public static final int bd_wallet_first_tab=0x7f0d05fc;
        public static final int bd_wallet_focus_image=0x7f0d0aac;
        public static final int bd_wallet_forget_pwd=0x7f0d05ef;
        public static final int bd_wallet_get_info_error=0x7f0d05f2;
        public static final int bd_wallet_get_sms_code=0x7f0d0b17;
        public static final int bd_wallet_goods_desc=0x7f0d0ae7;
        public static final int bd_wallet_goods_name=0x7f0d0a0d;
        public static final int bd_wallet_goods_name_layout=0x7f0d0a0b;
        public static final int bd_wallet_gotocharge_btn=0x7f0d09fb;
        public static final int bd_wallet_input_layout=0x7f0d0a11;
        public static final int bd_wallet_kahao=0x7f0d0b43;
        public static final int bd_wallet_kahao_layout=0x7f0d0b42;
        public static final int bd_wallet_kefu=0x7f0d0b00;
        public static final int bd_wallet_loadmore_text=0x7f0d0a4c;
        public static final int bd_wallet_logo=0x7f0d09fc;
        public static final int bd_wallet_logo_layout=0x7f0d0a63;
        public static final int bd_wallet_modify_pwd=0x7f0d05ee;
        public static final int bd_wallet_my_bank_network_not_avail=0x7f0d05f1;
        public static final int bd_wallet_name_layout=0x7f0d0b66;
        public static final int bd_wallet_notify_phone=0x7f0d0b3d;
        public static final int bd_wallet_notify_user=0x7f0d0b3b;
        public static final int bd_wallet_order_layout=0x7f0d0af6;
        public static final int bd_wallet_paied=0x7f0d0b12;
        public static final int bd_wallet_passfree_switch=0x7f0d05ea;
        public static final int bd_wallet_pay=0x7f0d0aff;
        public static final int bd_wallet_pay_date=0x7f0d0b0d;
        public static final int bd_wallet_pay_time=0x7f0d0b0e;
        public static final int bd_wallet_payee_account=0x7f0d0b72;
        public static final int bd_wallet_payee_account_layout=0x7f0d0b79;
        public static final int bd_wallet_payee_account_triggle=0x7f0d0b74;
        public static final int bd_wallet_payee_account_type=0x7f0d0b7a;
        public static final int bd_wallet_payee_history_listview=0x7f0d0b76;
        public static final int bd_wallet_payee_name=0x7f0d0b78;
        public static final int bd_wallet_payee_phone_del=0x7f0d0b3c;
        public static final int bd_wallet_payinfo_layout=0x7f0d0af8;
        public static final int bd_wallet_payway_txt=0x7f0d0af9;
        public static final int bd_wallet_price=0x7f0d0ae9;
        public static final int bd_wallet_price_tip=0x7f0d0ae8;
        public static final int bd_wallet_process_date=0x7f0d0b0b;
        public static final int bd_wallet_process_layout=0x7f0d0b03;
        public static final int bd_wallet_process_time=0x7f0d0b0c;
        public static final int bd_wallet_processing=0x7f0d0b11;
        public static final int bd_wallet_progress_bar=0x7f0d0a64;
        public static final int bd_wallet_progress_footer=0x7f0d0a4b;
        public static final int bd_wallet_pull_up_view=0x7f0d09f0;
        public static final int bd_wallet_pwd_set_layout=0x7f0d0add;
        public static final int bd_wallet_rece_date=0x7f0d0b09;
        public static final int bd_wallet_rece_time=0x7f0d0b0a;
        public static final int bd_wallet_reced=0x7f0d0b10;
        public static final int bd_wallet_refresh_bar=0x7f0d0a62;
        public static final int bd_wallet_result=0x7f0d0ae6;
        public static final int bd_wallet_result_layout=0x7f0d0ae5;
        public static final int bd_wallet_result_tip=0x7f0d0aeb;
        public static final int bd_wallet_save=0x7f0d0aea;
        public static final int bd_wallet_second_tab=0x7f0d05fd;
        public static final int bd_wallet_security_item_layout=0x7f0d05cd;
        public static final int bd_wallet_security_switch=0x7f0d05ce;
        public static final int bd_wallet_security_tip_text=0x7f0d05cf;
        public static final int bd_wallet_service_tips=0x7f0d05e8;
        public static final int bd_wallet_set_pwd=0x7f0d05f0;
        public static final int bd_wallet_setpwd_img=0x7f0d0ade;
        public static final int bd_wallet_sms_code=0x7f0d0b16;
        public static final int bd_wallet_sms_question=0x7f0d0b1a;
        public static final int bd_wallet_sp_icon=0x7f0d0b01;
        public static final int bd_wallet_sp_name=0x7f0d0af7;
        public static final int bd_wallet_sp_no=0x7f0d0afd;
        public static final int bd_wallet_sp_no_layout=0x7f0d0afc;
        public static final int bd_wallet_status_end=0x7f0d0b05;
        public static final int bd_wallet_status_ing=0x7f0d0b06;
        public static final int bd_wallet_status_layout=0x7f0d0b0f;
        public static final int bd_wallet_status_line=0x7f0d0b04;
        public static final int bd_wallet_status_paied=0x7f0d0b07;
        public static final int bd_wallet_time_layout=0x7f0d0b08;
        public static final int bd_wallet_time_tip=0x7f0d0a18;
        public static final int bd_wallet_tip_img=0x7f0d0a65;
        public static final int bd_wallet_tip_time=0x7f0d0a67;
        public static final int bd_wallet_tip_title=0x7f0d0a66;
        public static final int bd_wallet_to_sp=0x7f0d0aec;
        public static final int bd_wallet_tobe_certitied_img=0x7f0d0ad7;
        public static final int bd_wallet_trans_amount=0x7f0d0a0c;
        public static final int bd_wallet_trans_no=0x7f0d0afb;
        public static final int bd_wallet_trans_records=0x7f0d09e8;
        public static final int bd_wallet_trans_status=0x7f0d0b02;
        public static final int bd_wallet_trans_time=0x7f0d0a0f;
        public static final int bd_wallet_trans_type=0x7f0d0afa;
        public static final int bd_wallet_transfer_account=0x7f0d0b44;
        public static final int bd_wallet_transfer_account_amount=0x7f0d0b4c;
        public static final int bd_wallet_transfer_account_del=0x7f0d0b73;
        public static final int bd_wallet_transfer_account_description=0x7f0d0b54;
        public static final int bd_wallet_transfer_account_input_layout=0x7f0d0b30;
        public static final int bd_wallet_transfer_account_name_layout=0x7f0d0b46;
        public static final int bd_wallet_transfer_account_nextbtn=0x7f0d0b3e;
        public static final int bd_wallet_transfer_account_username=0x7f0d0b48;
        public static final int bd_wallet_transfer_account_usertips=0x7f0d0b55;
        public static final int bd_wallet_transfer_bankcard_number=0x7f0d0b5d;
        public static final int bd_wallet_transfer_banner_img=0x7f0d0b71;
        public static final int bd_wallet_transfer_bg=0x7f0d0b41;
        public static final int bd_wallet_transfer_gotopay_btn=0x7f0d0b56;
        public static final int bd_wallet_transfer_info_img=0x7f0d0b38;
        public static final int bd_wallet_transfer_info_layout=0x7f0d0b40;
        public static final int bd_wallet_transfer_main_next_btn=0x7f0d0b75;
        public static final int bd_wallet_transfer_payee_history_layout=0x7f0d0b77;
        public static final int bd_wallet_transfer_payee_phone=0x7f0d0b51;
        public static final int bd_wallet_transfer_time=0x7f0d0b6b;
        public static final int bd_wallet_transfertime_layout=0x7f0d0b6a;
        public static final int bd_wallet_unbind_btn=0x7f0d0b19;
        public static final int bd_wallet_unbind_sms_code_error_tip=0x7f0d0b18;
        public static final int bd_wallet_unbind_tip=0x7f0d0b14;
        public static final int bd_wallet_unlogin_layout=0x7f0d09fe;
        public static final int bd_wallet_username=0x7f0d0b47;
        public static final int bd_wallet_verify_mobile=0x7f0d0b13;
        public static final int bd_wallet_viewPager=0x7f0d05fe;
        public static final int bd_wallet_withdraw_amount_layout=0x7f0d0a15;
        public static final int bd_wallet_withdraw_bank_layout=0x7f0d0a12;
        public static final int bd_wallet_withdraw_bank_selection_layout=0x7f0d0a1a;
        public static final int bd_wallet_withdraw_btn=0x7f0d0a19;
        public static final int bd_wallet_withdraw_how_much=0x7f0d0a16;
        public static final int bd_wallet_withdraw_info_img=0x7f0d0a17;
        public static final int bd_wallet_withdraw_selected_bank=0x7f0d0a14;
        public static final int bd_wallet_withdraw_tip=0x7f0d0a13;
        public static final int bdactionbar=0x7f0d05cb;
        public static final int bmapView=0x7f0d0042;
        public static final int bottom=0x7f0d0014;
        public static final int bottomPanel=0x7f0d094e;
        public static final int bottomView=0x7f0d0614;
        public static final int bottom_view_1=0x7f0d0274;
        public static final int bottom_view_2=0x7f0d0275;
        public static final int bottom_view_3=0x7f0d0276;
        public static final int bottom_view_4=0x7f0d0277;
        public static final int bpay_sp_name_tip_layout=0x7f0d06e6;
        public static final int brand_unlimited_container=0x7f0d02b9;
        public static final int brand_unlimited_mark=0x7f0d02ba;
        public static final int brand_unlimited_text=0x7f0d02bb;
        public static final int bt_carinfo_check_baike=0x7f0d011a;
        public static final int bt_carinfo_check_edit_bike=0x7f0d0130;
        public static final int bt_carinfo_check_edit_cancel=0x7f0d0122;
        public static final int bt_carinfo_check_edit_save=0x7f0d0121;
        public static final int bt_carinfo_check_setting_save=0x7f0d012f;
        public static final int bt_maintain_modify_confirm=0x7f0d0295;
        public static final int bt_map_search_button1=0x7f0d029d;
        public static final int bt_map_search_button2=0x7f0d029f;
        public static final int bt_map_search_button3=0x7f0d02a0;
        public static final int bt_map_search_button4=0x7f0d029e;
        public static final int btn0=0x7f0d0a73;
        public static final int btn1=0x7f0d0a69;
        public static final int btn2=0x7f0d0a6a;
        public static final int btn3=0x7f0d0a6b;
        public static final int btn4=0x7f0d0a6c;
        public static final int btn5=0x7f0d0a6d;
        public static final int btn6=0x7f0d0a6e;
        public static final int btn7=0x7f0d0a6f;
        public static final int btn8=0x7f0d0a70;
        public static final int btn9=0x7f0d0a71;
        public static final int btn_cancel=0x7f0d05ca;
        public static final int btn_close=0x7f0d071b;
        public static final int btn_del=0x7f0d0a74;
        public static final int btn_line=0x7f0d0a46;
        public static final int btn_location_send=0x7f0d0041;
        public static final int btn_more=0x7f0d0147;
        public static final int btn_next=0x7f0d0797;
        public static final int btn_pay=0x7f0d0a54;
        public static final int btn_picture=0x7f0d0152;
        public static final int btn_press_to_speak=0x7f0d0141;
        public static final int btn_send=0x7f0d0148;
        public static final int btn_set_mode_keyboard=0x7f0d0140;
        public static final int btn_set_mode_voice=0x7f0d013f;
        public static final int btn_take_picture=0x7f0d0151;
        public static final int btn_tv_press_to_speak=0x7f0d0142;
        public static final int btn_x=0x7f0d0a72;
        public static final int button1=0x7f0d01fb;
        public static final int button2=0x7f0d01fc;
        public static final int button3=0x7f0d01f6;
        public static final int button4=0x7f0d01f7;
        public static final int button5=0x7f0d01fd;
        public static final int buttonHorizontalDivider=0x7f0d09c1;
        public static final int buttonVerticalDivider=0x7f0d09c2;
        public static final int button_activity_route_plan_space=0x7f0d0506;
        public static final int button_activity_route_plan_time=0x7f0d0507;
        public static final int button_activity_routeplanInfo_navigation=0x7f0d050a;
        public static final int button_activity_routeplan_check=0x7f0d0502;
        public static final int button_activity_routeplan_navigation=0x7f0d0503;
        public static final int button_add_car_save=0x7f0d0634;
        public static final int button_app_update_view_2_later=0x7f0d067e;
        public static final int button_app_update_view_2_update=0x7f0d067f;
        public static final int button_app_update_view_3_cancel=0x7f0d0683;
        public static final int button_container=0x7f0d0223;
        public static final int button_dialog_city_notice_cancel=0x7f0d068c;
        public static final int button_dialog_city_notice_ok=0x7f0d068b;
        public static final int button_dialog_delete_car_info_cancel=0x7f0d0686;
        public static final int button_dialog_delete_car_info_ok=0x7f0d0685;
        public static final int button_line=0x7f0d0860;
        public static final int button_seller_call=0x7f0d0548;
        public static final int button_seller_guide=0x7f0d0547;
        public static final int button_viewpager=0x7f0d084f;
        public static final int cache_text=0x7f0d043c;
        public static final int cai_pai_container=0x7f0d01fe;
        public static final int cai_pai_container1=0x7f0d01ff;
        public static final int cancelButton=0x7f0d0609;
        public static final int captchaImage=0x7f0d0607;
        public static final int captchaText=0x7f0d0608;
        public static final int captchaView=0x7f0d0606;
        public static final int capturedImage=0x7f0d060d;
        public static final int carInfo_check_warndate_waring=0x7f0d010b;
        public static final int car_add_finish_bt=0x7f0d0626;
        public static final int car_add_new_help_1=0x7f0d0632;
        public static final int car_add_new_help_2=0x7f0d062f;
        public static final int car_add_new_title_tv=0x7f0d0625;
        public static final int car_brand_text=0x7f0d07cb;
        public static final int car_button_line=0x7f0d07d1;
        public static final int car_content_viewPager=0x7f0d07d3;
        public static final int car_finance_listview=0x7f0d00e6;
        public static final int car_image=0x7f0d095c;
        public static final int car_info_circle=0x7f0d0831;
        public static final int car_info_circle2=0x7f0d059f;
        public static final int car_info_fragment_warm=0x7f0d080f;
        public static final int car_info_fragment_warm1=0x7f0d0810;
        public static final int car_info_fragment_warm2=0x7f0d0811;
        public static final int car_info_new_fragment=0x7f0d0806;
        public static final int car_info_new_vehicle_bottom2=0x7f0d0818;
        public static final int car_info_new_vehicle_bottom_mess=0x7f0d0817;
        public static final int car_info_new_violating_bottom=0x7f0d080c;
        public static final int car_info_new_violating_bottom1=0x7f0d080b;
        public static final int car_info_new_violating_bottom2=0x7f0d080e;
        public static final int car_info_new_violating_bottom_mess=0x7f0d080d;
        public static final int car_info_vehicle_del=0x7f0d02e6;
        public static final int car_info_vehicle_first=0x7f0d0962;
        public static final int car_info_vehicle_listview=0x7f0d02e1;
        public static final int car_info_vehicle_listview2=0x7f0d02e4;
        public static final int car_info_vehicle_second=0x7f0d0963;
        public static final int ll_handle_bottom = 0x7f0d008b;
        public static final int ll_handle_default = 0x7f0d0976;
        public static final int ll_handle_default_detail_phone = 0x7f0d097b;
        public static final int ll_handle_default_goThere = 0x7f0d097a;
        public static final int ll_handle_default_search_nearby = 0x7f0d097e;
        public static final int ll_hide = 0x7f0d0307;
        public static final int ll_iv = 0x7f0d05b0;
        public static final int ll_list = 0x7f0d0316;
        public static final int ll_loading = 0x7f0d09a6;
        public static final int ll_location = 0x7f0d09b4;
        public static final int ll_maintain_content = 0x7f0d0833;
        public static final int ll_map_back = 0x7f0d02ae;
        public static final int ll_map_search_detail_nearby = 0x7f0d0879;
        public static final int ll_map_search_detail_phone = 0x7f0d0876;
        public static final int ll_map_search_detail_place = 0x7f0d0875;
        public static final int ll_money_container = 0x7f0d0073;
        public static final int ll_myorder = 0x7f0d045d;
        public static final int ll_panelContent_phone = 0x7f0d0985;
        public static final int ll_panelContent_position_collection = 0x7f0d0988;
        public static final int ll_panelContent_search_nearby = 0x7f0d0987;
        public static final int ll_pay_money = 0x7f0d006f;
        public static final int ll_phone = 0x7f0d046b;
        public static final int ll_popshow = 0x7f0d02ac;
        public static final int ll_redeem_detail_content = 0x7f0d0372;
        public static final int ll_request_changeCard = 0x7f0d0363;
        public static final int ll_road_edog = 0x7f0d030b;
        public static final int ll_score_switch = 0x7f0d00d5;
        public static final int ll_service = 0x7f0d00dd;
        public static final int ll_time_count = 0x7f0d005f;
        public static final int ll_time_count2 = 0x7f0d0090;
        public static final int ll_time_id = 0x7f0d0061;
        public static final int ll_title_location_more = 0x7f0d02b0;
        public static final int ll_title_more = 0x7f0d02af;
        public static final int ll_totalScore = 0x7f0d0428;
        public static final int ll_view = 0x7f0d08ac;
        public static final int ll_waiceng = 0x7f0d0466;
        public static final int ll_wait_pay = 0x7f0d007a;
        public static final int ll_weizhang = 0x7f0d0312;
        public static final int ll_weizhang_pop = 0x7f0d031b;
        public static final int ll_yu_ji_you = 0x7f0d0454;
        public static final int ll_yue = 0x7f0d007d;
        public static final int loading_progress = 0x7f0d06fa;
        public static final int loading_progress_bar = 0x7f0d0718;
        public static final int loan_more = 0x7f0d0842;
        public static final int login_out = 0x7f0d0441;
        public static final int logo = 0x7f0d01a6;
        public static final int look_status = 0x7f0d01e8;
        public static final int lv_bond_card_list = 0x7f0d0754;
        public static final int lv_maintain_modify_content = 0x7f0d0291;
        public static final int lv_map_search_content = 0x7f0d02b3;
        public static final int lv_map_search_detail = 0x7f0d02aa;
        public static final int lv_mine_content = 0x7f0d0135;
        public static final int lv_oil_info = 0x7f0d0353;
        public static final int lv_pop_map_search = 0x7f0d02ad;
        public static final int lv_weizhang = 0x7f0d031d;
        public static final int mTime = 0x7f0d0035;
        public static final int main_advertisement_view = 0x7f0d027c;
        public static final int main_avtivity_cancel = 0x7f0d067a;
        public static final int main_avtivity_image = 0x7f0d067b;
        public static final int main_layout = 0x7f0d06fe;
        public static final int maintain_modify_container = 0x7f0d0868;
        public static final int makesure_pay_order = 0x7f0d01e4;
        public static final int map_driving_main_center_mess = 0x7f0d08d3;
        public static final int map_icon = 0x7f0d08d2;
        public static final int map_pop_text = 0x7f0d0319;
        public static final int map_search_mapView = 0x7f0d050c;
        public static final int map_title = 0x7f0d0028;
        public static final int mapview_o2o = 0x7f0d034f;
        public static final int mapview_route_plan_info = 0x7f0d0504;
        public static final int mask_view = 0x7f0d0b2a;
        public static final int material = 0x7f0d0021;
        public static final int message = 0x7f0d044b;
        public static final int message_dot = 0x7f0d044c;
        public static final int message_vcode_area = 0x7f0d071d;
        public static final int mianmi_tips = 0x7f0d0a39;
        public static final int mic_image = 0x7f0d0156;
        public static final int middleText = 0x7f0d061f;
        public static final int middle_viewpager = 0x7f0d084b;
        public static final int mile = 0x7f0d00b8;
        public static final int mobile_phone_area = 0x7f0d0737;
        public static final int models_line = 0x7f0d095f;
        public static final int modify_forget_layout = 0x7f0d05ed;
        public static final int module_name_text = 0x7f0d07a1;
        public static final int money = 0x7f0d0672;
        public static final int month_count = 0x7f0d07d9;
        public static final int month_pay = 0x7f0d08b8;
        public static final int month_pay_unit = 0x7f0d08b9;
        public static final int month_rate = 0x7f0d08bd;
        public static final int month_rate_type = 0x7f0d08bc;
        public static final int more = 0x7f0d0030;
        public static final int more_charge_detail = 0x7f0d038c;
        public static final int more_img = 0x7f0d03ca;
        public static final int more_new = 0x7f0d0149;
        public static final int more_todition1 = 0x7f0d0331;
        public static final int msg_bg = 0x7f0d02b5;
        public static final int msg_status = 0x7f0d09b1;
        public static final int myType = 0x7f0d0032;
        public static final int myWeb = 0x7f0d0272;
        public static final int my_horizontal_scrollview = 0x7f0d0563;
        public static final int my_illegal_charge_progress = 0x7f0d022d;
        public static final int my_illegal_processing_rate = 0x7f0d022c;
        public static final int my_illegal_right_move = 0x7f0d022e;
        public static final int my_list = 0x7f0d026d;
        public static final int my_oils_back = 0x7f0d031e;
        public static final int my_oils_charge_count = 0x7f0d031f;
        public static final int my_oils_charge_gift = 0x7f0d0321;
        public static final int my_oils_charge_order = 0x7f0d0327;
        public static final int my_oils_charge_progress = 0x7f0d0322;
        public static final int my_oils_charge_total = 0x7f0d0320;
        public static final int my_oils_head_img = 0x7f0d0324;
        public static final int my_oils_refueling = 0x7f0d0325;
        public static final int my_oils_refueling_tv = 0x7f0d0326;
        public static final int my_oils_right_move = 0x7f0d0323;
        public static final int my_oils_share = 0x7f0d0228;
        public static final int my_traffic_back = 0x7f0d0227;
        public static final int my_traffic_displayMsg = 0x7f0d0231;
        public static final int my_traffic_find_form = 0x7f0d0232;
        public static final int my_traffic_handle_container = 0x7f0d0230;
        public static final int my_traffic_sef_valus_mon = 0x7f0d022a;
        public static final int my_traffic_suf_value_num = 0x7f0d022b;
        public static final int my_traffic_user_pic = 0x7f0d022f;
        public static final int my_webView = 0x7f0d0194;
        public static final int mylistview = 0x7f0d0255;
        public static final int mylistview2 = 0x7f0d0258;
        public static final int myshoucang = 0x7f0d0460;
        public static final int name = 0x7f0d013d;
        public static final int name1 = 0x7f0d01cc;
        public static final int name2 = 0x7f0d01cf;
        public static final int name3 = 0x7f0d01d2;
        public static final int name4 = 0x7f0d01d5;
        public static final int nameText = 0x7f0d061d;
        public static final int name_clear = 0x7f0d0730;
        public static final int name_del = 0x7f0d0b61;
        public static final int name_tip = 0x7f0d0b34;
        public static final int negative_btn = 0x7f0d0a45;
        public static final int network_type_tips = 0x7f0d0a78;
        public static final int new_card_layout = 0x7f0d0721;
        public static final int new_card_logo = 0x7f0d0722;
        public static final int new_carinfo_title_bg = 0x7f0d07c7;
        public static final int new_choose_car_list_blade = 0x7f0d02bd;
        public static final int new_choose_car_list_content = 0x7f0d02bc;
        public static final int new_choose_car_list_model = 0x7f0d02bf;
        public static final int new_choose_city_list_blade = 0x7f0d02fd;
        public static final int new_choose_city_list_content = 0x7f0d02fc;
        public static final int new_find_title_bg = 0x7f0d0195;
        public static final int new_find_title_text = 0x7f0d0198;
        public static final int new_map_collection_image = 0x7f0d0989;
        public static final int new_map_collection_text = 0x7f0d098a;
        public static final int new_map_detail_back = 0x7f0d0311;
        public static final int new_mission = 0x7f0d0435;
        public static final int new_oils_owner_left = 0x7f0d0229;
        public static final int new_personal_top = 0x7f0d0449;
        public static final int new_rent_home_listView = 0x7f0d0333;
        public static final int new_rent_line = 0x7f0d033c;
        public static final int new_rent_store_count = 0x7f0d0332;
        public static final int new_rent_store_count1 = 0x7f0d033b;
        public static final int new_version = 0x7f0d03eb;
        public static final int next = 0x7f0d0a36;
        public static final int next_btn = 0x7f0d0720;
        public static final int next_icon = 0x7f0d05c3;
        public static final int no_add_car_container = 0x7f0d07cc;
        public static final int no_coup_countainer = 0x7f0d05be;
        public static final int no_coupon_container = 0x7f0d039c;
        public static final int no_start_status_container = 0x7f0d01ef;
        public static final int no_start_status_text = 0x7f0d01f0;
        public static final int no_user_coup_countainer = 0x7f0d05bd;
        public static final int notice_container1 = 0x7f0d0581;
        public static final int notice_text = 0x7f0d05bf;
        public static final int notice_text1 = 0x7f0d0582;
        public static final int notify_tip = 0x7f0d0b50;
        public static final int object = 0x7f0d0697;
        public static final int observable_scollerView = 0x7f0d0054;
        public static final int oil_card_notice = 0x7f0d0882;
        public static final int oil_card_num = 0x7f0d0883;
        public static final int oil_cards_listView = 0x7f0d0351;
        public static final int oil_new_order_list = 0x7f0d009a;
        public static final int oil_price1 = 0x7f0d0645;
        public static final int oil_price2 = 0x7f0d0646;
        public static final int oil_price3 = 0x7f0d0647;
        public static final int oil_price4 = 0x7f0d0648;
        public static final int oils_home_ViewPagerStateView = 0x7f0d03ab;
        public static final int oils_home_back = 0x7f0d00e1;
        public static final int oils_home_banner_back = 0x7f0d039d;
        public static final int oils_home_banner_share = 0x7f0d039e;
        public static final int oils_home_banner_vp = 0x7f0d03aa;
        public static final int oils_home_button_recharge = 0x7f0d03be;
        public static final int oils_home_card_company = 0x7f0d03ae;
        public static final int oils_home_card_container = 0x7f0d03ad;
        public static final int oils_home_card_num = 0x7f0d03af;
        public static final int oils_home_checkbox = 0x7f0d03bf;
        public static final int oils_home_container = 0x7f0d008d;
        public static final int oils_home_dialog_container = 0x7f0d06b5;
        public static final int oils_home_dialog_content = 0x7f0d06b7;
        public static final int oils_home_dialog_imageView = 0x7f0d06b9;
        public static final int oils_home_dialog_layout = 0x7f0d06b4;
        public static final int oils_home_dialog_title = 0x7f0d06b6;
        public static final int oils_home_fapiao = 0x7f0d0395;
        public static final int oils_home_myoil = 0x7f0d03a0;
        public static final int oils_home_no_car = 0x7f0d03b0;
        public static final int oils_home_no_car_text = 0x7f0d03b1;
        public static final int oils_home_price_grideView = 0x7f0d03b3;
        public static final int oils_home_protocol = 0x7f0d03c0;
        public static final int oils_home_recharge_help = 0x7f0d03c1;
        public static final int oils_home_service_img = 0x7f0d088e;
        public static final int oils_home_service_text = 0x7f0d088f;
        public static final int oils_home_viewpager = 0x7f0d03bb;
        public static final int oils_home_webView = 0x7f0d039f;
        public static final int oils_notice_container1 = 0x7f0d0206;
        public static final int oils_notice_container2 = 0x7f0d03d9;
        public static final int oils_notice_icon1 = 0x7f0d0207;
        public static final int oils_notice_icon2 = 0x7f0d03da;
        public static final int oils_notice_text1 = 0x7f0d0208;
        public static final int oils_notice_text2 = 0x7f0d03db;
        public static final int oils_order_back = 0x7f0d03c4;
        public static final int oils_order_back_img = 0x7f0d008f;
        public static final int oils_order_empty = 0x7f0d003f;
        public static final int oils_order_listview = 0x7f0d03c5;
        public static final int oils_order_scollerView = 0x7f0d0383;
        public static final int oils_order_service = 0x7f0d01b9;
        public static final int oils_order_topView = 0x7f0d01b8;
        public static final int oils_pay_order_list = 0x7f0d01e2;
        public static final int oils_pay_status_back = 0x7f0d019a;
        public static final int oils_pay_status_connection = 0x7f0d03e4;
        public static final int oils_pay_status_container = 0x7f0d03e2;
        public static final int oils_pay_status_continueText = 0x7f0d03e3;
        public static final int oils_pay_status_head = 0x7f0d03de;
        public static final int oils_pay_status_iv = 0x7f0d03e0;
        public static final int oils_pay_status_share = 0x7f0d03e6;
        public static final int oils_pay_status_success_notication = 0x7f0d03df;
        public static final int oils_pay_status_tel_num = 0x7f0d03e5;
        public static final int oils_pay_status_text = 0x7f0d03e1;
        public static final int oils_result_back = 0x7f0d057b;
        public static final int oils_scollView = 0x7f0d03a9;
        public static final int oils_switch = 0x7f0d00d6;
        public static final int oils_traffic_ViewPagerStateView = 0x7f0d0580;
        public static final int okButton = 0x7f0d0601;
        public static final int olis_home_dialog_button = 0x7f0d06b8;
        public static final int online_advice = 0x7f0d03ee;
        public static final int online_customer = 0x7f0d03ea;
        public static final int online_dianhua = 0x7f0d03ed;
        public static final int online_phone = 0x7f0d03ec;
        public static final int online_question = 0x7f0d03e9;
        public static final int order_comfire_base_safe = 0x7f0d0493;
        public static final int order_comfire_man = 0x7f0d048d;
        public static final int order_comfire_real_money = 0x7f0d0495;
        public static final int order_comfire_rentMoney = 0x7f0d0492;
        public static final int order_comfire_rent_extal_money = 0x7f0d0494;
        public static final int order_comfire_rent_store = 0x7f0d048b;
        public static final int order_comfire_return_store = 0x7f0d048c;
        public static final int order_comfire_woman = 0x7f0d048e;
        public static final int order_detail_amount_price = 0x7f0d04a8;
        public static final int order_detail_cancle = 0x7f0d04ac;
        public static final int order_detail_connection = 0x7f0d04aa;
        public static final int order_detail_online = 0x7f0d04ab;
        public static final int order_detail_pay = 0x7f0d04a9;
        public static final int order_detail_person = 0x7f0d04a2;
        public static final int order_detail_phone = 0x7f0d04a3;
        public static final int order_detail_pick_position = 0x7f0d04a4;
        public static final int order_detail_rent_time = 0x7f0d04a6;
        public static final int order_detail_return_position = 0x7f0d04a5;
        public static final int order_detail_return_time = 0x7f0d04a7;
        public static final int order_fa_piao_container = 0x7f0d03ce;
        public static final int order_id_text = 0x7f0d01de;
        public static final int order_pay = 0x7f0d0397;
        public static final int order_status = 0x7f0d01e0;
        public static final int package_charge_listView = 0x7f0d038b;
        public static final int panelContent = 0x7f0d0345;
        public static final int panelHandle = 0x7f0d094f;
        public static final int part_img = 0x7f0d0858;
        public static final int part_title = 0x7f0d0859;
        public static final int passwordText = 0x7f0d0604;
        public static final int pay_amount = 0x7f0d03cc;
        public static final int pay_amount_before_channel = 0x7f0d0a31;
        public static final int pay_amount_layout = 0x7f0d0a51;
        public static final int pay_amount_text = 0x7f0d01e1;
        public static final int pay_amount_tip = 0x7f0d0a53;
        public static final int pay_balance_amount_tip = 0x7f0d0a50;
        public static final int pay_btn = 0x7f0d0a3b;
        public static final int pay_cancel = 0x7f0d0712;
        public static final int pay_img = 0x7f0d088d;
        public static final int pay_info_container = 0x7f0d0066;
        public static final int pay_layout = 0x7f0d0a3a;
        public static final int pay_money_detail = 0x7f0d03cb;
        public static final int pay_order_banner = 0x7f0d023a;
        public static final int pay_status_des = 0x7f0d01e7;
        public static final int pay_success_benefit_content = 0x7f0d0766;
        public static final int pay_success_benifit_title = 0x7f0d0765;
        public static final int pay_success_bt = 0x7f0d0710;
        public static final int pay_way_des = 0x7f0d088c;
        public static final int pay_way_img = 0x7f0d0889;
        public static final int pay_way_text = 0x7f0d088a;
        public static final int payee_phone_del = 0x7f0d0b6d;
        public static final int payment = 0x7f0d0a34;
        public static final int payment_area = 0x7f0d0a33;
        public static final int payment_discount = 0x7f0d0a35;
        public static final int payment_layout = 0x7f0d0a32;
        public static final int payresult_btn_group = 0x7f0d070f;
        public static final int payresult_item_key = 0x7f0d0715;
        public static final int payresult_item_value = 0x7f0d0716;
        public static final int payresult_layout = 0x7f0d06ff;
        public static final int payresult_maininfo = 0x7f0d0700;
        public static final int payresult_maininfo_icon = 0x7f0d0701;
        public static final int payresult_maininfo_main_tip = 0x7f0d0702;
        public static final int payresult_money_layout = 0x7f0d0705;
        public static final int payresult_order_amount_layout = 0x7f0d0709;
        public static final int payresult_order_amount_text = 0x7f0d070a;
        public static final int payresult_order_coupon_layout = 0x7f0d070b;
        public static final int payresult_order_coupon_text = 0x7f0d070c;
        public static final int payresult_order_layout = 0x7f0d0708;
        public static final int payresult_real_money_layout = 0x7f0d0706;
        public static final int payresult_real_money_text = 0x7f0d0707;
        public static final int payresult_union_pay_info = 0x7f0d070d;
        public static final int payresult_union_pay_line = 0x7f0d070e;
        public static final int pb_load_local = 0x7f0d0562;
        public static final int pb_load_more = 0x7f0d0153;
        public static final int pb_sending = 0x7f0d099d;
        public static final int percentage = 0x7f0d09a7;
        public static final int person_score_back = 0x7f0d0418;
        public static final int personal_center_home = 0x7f0d045c;
        public static final int phone = 0x7f0d0473;
        public static final int phone1 = 0x7f0d069f;
        public static final int phone2 = 0x7f0d06a1;
        public static final int phone3 = 0x7f0d06a3;
        public static final int phone_container = 0x7f0d01ea;
        public static final int phone_tip_img = 0x7f0d0739;
        public static final int pickerLayout = 0x7f0d061e;
        public static final int pinImage = 0x7f0d060f;
        public static final int ping_lun_img = 0x7f0d07a3;
        public static final int ping_lun_text = 0x7f0d07a4;
        public static final int plugin_detail_layout = 0x7f0d0a58;
        public static final int plugin_download_tips = 0x7f0d0a5b;
        public static final int plugin_image = 0x7f0d0a59;
        public static final int plugin_name = 0x7f0d0a5a;
        public static final int pop_rent_list = 0x7f0d098e;
        public static final int popupwindow_left_container = 0x7f0d0991;
        public static final int popupwindow_unlimited_text = 0x7f0d0990;
        public static final int popwindow_bar_second_car_height_textView = 0x7f0d0995;
        public static final int popwindow_item_tv1 = 0x7f0d0993;
        public static final int popwindow_item_tv2 = 0x7f0d0992;
        public static final int popwindow_type_listview = 0x7f0d0996;
        public static final int popwindow_type_unlimited = 0x7f0d098f;
        public static final int positive_btn = 0x7f0d0a47;
        public static final int pre_charge_money = 0x7f0d0486;
        public static final int pre_charge_money1 = 0x7f0d049d;
        public static final int presonal_jinbi = 0x7f0d0458;
        public static final int price = 0x7f0d00b5;
        public static final int priorityPickView = 0x7f0d0616;
        public static final int priorityView = 0x7f0d0612;
        public static final int processStatus = 0x7f0d085e;
        public static final int proctect_view = 0x7f0d0807;
        public static final int produce_feature1 = 0x7f0d08b6;
        public static final int produce_feature2 = 0x7f0d08b7;
        public static final int produce_name = 0x7f0d08b5;
        public static final int product_deadline = 0x7f0d0855;
        public static final int product_name = 0x7f0d0854;
        public static final int product_type = 0x7f0d0856;
        public static final int progress = 0x7f0d00d3;
        public static final int progress2 = 0x7f0d00db;
        public static final int progressBar = 0x7f0d0619;
        public static final int progressBar_app_update_dialog = 0x7f0d0681;
        public static final int progress_layout = 0x7f0d0a5c;
        public static final int progress_line = 0x7f0d0764;
        public static final int progress_name = 0x7f0d061a;
        public static final int protocol_area = 0x7f0d073b;
        public static final int push = 0x7f0d0439;
        public static final int pushContainer = 0x7f0d0600;
        public static final int push_app_list = 0x7f0d0997;
        public static final int pwd1 = 0x7f0d0442;
        public static final int pwd2 = 0x7f0d0444;
        public static final int pwd3 = 0x7f0d0446;
        public static final int pwd_bg = 0x7f0d0a4f;
        public static final int pwd_done = 0x7f0d076f;
        public static final int pwd_done_confirm = 0x7f0d0778;
        public static final int pwd_input = 0x7f0d0a87;
        public static final int pwd_input_box = 0x7f0d076c;
        public static final int pwd_input_box_confirm = 0x7f0d0775;
        public static final int pwd_input_box_set = 0x7f0d0772;
        public static final int pwd_iv_1 = 0x7f0d0a7c;
        public static final int pwd_iv_2 = 0x7f0d0a7e;
        public static final int pwd_iv_3 = 0x7f0d0a80;
        public static final int pwd_iv_4 = 0x7f0d0a82;
        public static final int pwd_iv_5 = 0x7f0d0a84;
        public static final int pwd_iv_6 = 0x7f0d0a86;
        public static final int pwd_pay_layout = 0x7f0d0a2f;
        public static final int pwd_tip = 0x7f0d076b;
        public static final int pwd_tip_confirm = 0x7f0d0774;
        public static final int pwd_tip_set = 0x7f0d0771;
        public static final int pwd_warp1 = 0x7f0d0a7b;
        public static final int pwd_warp2 = 0x7f0d0a7d;
        public static final int pwd_warp3 = 0x7f0d0a7f;
        public static final int pwd_warp4 = 0x7f0d0a81;
        public static final int pwd_warp5 = 0x7f0d0a83;
        public static final int pwd_warp6 = 0x7f0d0a85;
        public static final int qr_code_image = 0x7f0d0b24;
        public static final int qr_code_layout = 0x7f0d0b1e;
        public static final int query_count_text = 0x7f0d0566;
        public static final int quickSignIn = 0x7f0d0602;
        public static final int radial = 0x7f0d001f;
        public static final int reason = 0x7f0d085f;
        public static final int reciver = 0x7f0d0472;
        public static final int recording_container = 0x7f0d0155;
        public static final int recording_hint = 0x7f0d0157;
        public static final int refresh_progress = 0x7f0d0b26;
        public static final int rent_car_baiduMap = 0x7f0d033e;
        public static final int rent_car_button_container = 0x7f0d033f;
        public static final int rent_car_comfire_nameEdit = 0x7f0d048f;
        public static final int rent_car_comfire_passengerEdit = 0x7f0d0491;
        public static final int rent_car_comfire_phoneEdit = 0x7f0d0490;
        public static final int rent_car_comment_container = 0x7f0d04c8;
        public static final int rent_car_comment_count = 0x7f0d04ca;
        public static final int rent_car_comment_emptyView = 0x7f0d049f;
        public static final int rent_car_comment_list = 0x7f0d049e;
        public static final int rent_car_container_mode1 = 0x7f0d04f3;
        public static final int rent_car_container_mode2 = 0x7f0d04f5;
        public static final int rent_car_container_mode3 = 0x7f0d04f7;
        public static final int rent_car_container_mode4 = 0x7f0d04f9;
        public static final int rent_car_container_mode5 = 0x7f0d04fb;
        public static final int rent_car_detail_address = 0x7f0d04c6;
        public static final int rent_car_detail_baiduMap = 0x7f0d04be;
        public static final int rent_car_detail_baiduMapContainer = 0x7f0d04bd;
        public static final int rent_car_detail_date = 0x7f0d04cb;
        public static final int rent_car_detail_distance = 0x7f0d04c3;
        public static final int rent_car_detail_gradeView = 0x7f0d04c9;
        public static final int rent_car_detail_img = 0x7f0d04c1;
        public static final int rent_car_detail_line1 = 0x7f0d04cf;
        public static final int rent_car_detail_line10 = 0x7f0d04e9;
        public static final int rent_car_detail_line2 = 0x7f0d04d1;
        public static final int rent_car_detail_line3 = 0x7f0d04d3;
        public static final int rent_car_detail_line4 = 0x7f0d04d5;
        public static final int rent_car_detail_line5 = 0x7f0d04d7;
        public static final int rent_car_detail_line6 = 0x7f0d04e1;
        public static final int rent_car_detail_line7 = 0x7f0d04e3;
        public static final int rent_car_detail_line8 = 0x7f0d04e5;
        public static final int rent_car_detail_line9 = 0x7f0d04e7;
        public static final int rent_car_detail_listView = 0x7f0d04d9;
        public static final int rent_car_detail_name = 0x7f0d04c2;
        public static final int rent_car_detail_notice = 0x7f0d04c5;
        public static final int rent_car_detail_scrollView = 0x7f0d04bf;
        public static final int rent_car_detail_text1 = 0x7f0d04ce;
        public static final int rent_car_detail_text10 = 0x7f0d04e8;
        public static final int rent_car_detail_text2 = 0x7f0d04d0;
        public static final int rent_car_detail_text3 = 0x7f0d04d2;
        public static final int rent_car_detail_text4 = 0x7f0d04d4;
        public static final int rent_car_detail_text5 = 0x7f0d04d6;
        public static final int rent_car_detail_text6 = 0x7f0d04e0;
        public static final int rent_car_detail_text7 = 0x7f0d04e2;
        public static final int rent_car_detail_text8 = 0x7f0d04e4;
        public static final int rent_car_detail_text9 = 0x7f0d04e6;
        public static final int rent_car_detail_time = 0x7f0d04c7;
        public static final int rent_car_detail_timeContainer = 0x7f0d0487;
        public static final int rent_car_home_back = 0x7f0d0329;
        public static final int rent_car_home_cancle = 0x7f0d04ea;
        public static final int rent_car_home_text = 0x7f0d032a;
        public static final int rent_car_line1 = 0x7f0d04d8;
        public static final int rent_car_list_container = 0x7f0d032d;
        public static final int rent_car_mapContaienr = 0x7f0d033d;
        public static final int text_sub_title=2131560445;
        public static final int text_success=2131558557;
        public static final int text_success_get_jinbi=2131558558;
        public static final int text_tag1=2131559758;
        public static final int text_tag2=2131559759;
        public static final int text_tag3=2131559760;
        public static final int text_tag4=2131559761;
        public static final int text_taocan=2131559334;
        public static final int text_taocan_container=2131559333;
        public static final int text_taocan_gift=2131559335;
        public static final int text_taocan_line=2131559336;
        public static final int text_ti1=2131560110;
        public static final int text_ti2=2131560111;
        public static final int text_time=2131558576;
        public static final int text_title=2131558565;
        public static final int text_title2=2131558949;
        public static final int text_title3=2131558950;
        public static final int text_type=2131560449;
        public static final int text_type3=2131560740;
        public static final int text_update_pwd_animation=2131559436;
        public static final int text_user_card=2131559301;
        public static final int text_user_name=2131559302;
        public static final int text_vehicle_map_marker_address=2131560787;
        public static final int text_vehicle_map_marker_address_2=2131559238;
        public static final int text_vehicle_map_marker_km=2131560786;
        public static final int text_vehicle_map_marker_km_2=2131559246;
        public static final int text_vehicle_map_marker_name=2131560785;
        public static final int text_vehicle_map_marker_name_2=2131559245;
        public static final int text_vehicle_map_marker_phone_2=2131559239;
        public static final int text_view3=2131558944;
        public static final int text_view4=2131558946;
        public static final int text_weather_close=2131560821;
        public static final int text_weather_today=2131560819;
        public static final int text_weather_tomorrow=2131560820;
        public static final int text_web_view_title=2131559852;
        public static final int text_xia=2131559542;
        public static final int text_yao_qing=2131558820;
        public static final int text_yes=2131560081;
        public static final int text_yu_price=2131558832;
        public static final int text_zhi_fu=2131558930;
        public static final int text_zhu=2131558797;
        public static final int texte_content=2131559823;
        public static final int textview_city=2131559728;
        public static final int textview_question1=2131558730;
        public static final int textview_question2=2131558731;
        public static final int textview_question3=2131558732;
        public static final int textview_question4=2131558733;
        public static final int time=2131558583;
        public static final int timePicker=2131560418;
        public static final int time_container=2131558874;
        public static final int time_down_view=2131558894;
        public static final int time_icon=2131558875;
        public static final int time_type_img=2131558893;
        public static final int timedown_hour=2131560899;
        public static final int timedown_hour1=2131560902;
        public static final int timedown_hour2=2131560903;
        public static final int timedown_min=2131560900;
        public static final int timedown_min1=2131560904;
        public static final int timedown_min2=2131560905;
        public static final int timedown_second=2131560901;
        public static final int timedown_second1=2131560906;
        public static final int timedown_second2=2131560907;
        public static final int timestamp=2131560857;
        public static final int tip_bottom_right=2131560222;
        public static final int tip_center_left=2131560262;
        public static final int tip_container=2131561303;
        public static final int tip_content=2131561047;
        public static final int tip_list_layout=2131561045;
        public static final int tip_top_left=2131560220;
        public static final int tip_type=2131561046;
        public static final int title=2131558464;
        public static final int title1=2131558859;
        public static final int title2=2131558862;
        public static final int title3=2131558865;
        public static final int title4=2131558868;
        public static final int titleText=2131559947;
        public static final int title_all_img=2131560435;
        public static final int title_bar=2131558546;
        public static final int title_block_layout=2131559888;
        public static final int title_bottom_seperator=2131561000;
        public static final int title_center_safe_layout=2131560995;
        public static final int title_center_safe_tip=2131560996;
        public static final int title_center_text=2131560994;
        public static final int title_close_txt=2131561170;
        public static final int title_container=2131558639;
        public static final int title_content=2131560434;
        public static final int title_img=2131560432;
        public static final int title_img_all=2131560439;
        public static final int title_left_imgzone2=2131560991;
        public static final int title_left_imgzone2_img=2131560992;
        public static final int title_left_imgzone2_notify=2131560993;
        public static final int title_location_name=2131559089;
        public static final int title_name=2131558439;
        public static final int title_right_imgzone2=2131560997;
        public static final int title_right_imgzone2_img=2131560998;
        public static final int title_right_imgzone2_notify=2131560999;
        public static final int title_text=2131560433;
        public static final int title_view=2131560792;
        public static final int to_marker=2131559485;
        public static final int toast_text=2131560646;
        public static final int today_news=2131559999;
        public static final int today_temperature=2131559995;
        public static final int today_traffic_controls_container1=2131559998;
        public static final int today_traffic_controls_container2=2131560000;
        public static final int today_traffic_controls_num1=2131559993;
        public static final int today_traffic_controls_num2=2131559994;
        public static final int today_traffic_controls_text=2131559992;
        public static final int today_weather_iv=2131559996;
        public static final int today_weather_text=2131559997;
        public static final int tomorrow_view=2131560001;
        public static final int top=2131558421;
        public static final int topView=2131559952;
        public static final int top_bar=2131558716;
        public static final int top_divider=2131561034;
        public static final int top_line=2131561343;
        public static final int top_txt_banner=2131561001;
        public static final int top_viewpager=2131560512;
        public static final int total_interest=2131560634;
        public static final int total_interest_unit=2131560635;
        public static final int total_money=2131559309;
        public static final int total_score=2131560113;
        public static final int traffic_FrameView=2131558848;
        public static final int traffic_banner_imageView=2131559807;
        public static final int traffic_can_container=2131559786;
        public static final int traffic_can_payCount=2131559787;
        public static final int traffic_can_payList=2131559789;
        public static final int traffic_car_gridView=2131559821;
        public static final int traffic_detail_back=2131558759;
        public static final int traffic_detail_chargeAmount=2131558765;
        public static final int traffic_detail_container1=2131558761;
        public static final int traffic_detail_feeAmount=2131558766;
        public static final int traffic_detail_location=2131558763;
        public static final int traffic_detail_processStatus=2131558769;
        public static final int traffic_detail_time=2131558762;
        public static final int traffic_dialog_content=2131560106;
        public static final int traffic_dialog_ok=2131560107;
        public static final int traffic_dialog_saveCarInfo=2131560108;
        public static final int traffic_dialog_title=2131560109;
        public static final int traffic_engineView=2131558851;
        public static final int traffic_home_bao=2131559818;
        public static final int traffic_home_bao_text=2131559819;
        public static final int traffic_home_carNumEdt=2131558847;
        public static final int traffic_home_char=2131558846;
        public static final int traffic_home_city=2131558844;
        public static final int traffic_home_city_abbreviation=2131558845;
        public static final int traffic_home_city_container=2131558843;
        public static final int traffic_home_engineNumEdt=2131558853;
        public static final int traffic_home_frameNumEdt=2131558850;
        public static final int traffic_home_help1=2131558852;
        public static final int traffic_home_help2=2131558849;
        public static final int traffic_home_kuai=2131559812;
        public static final int traffic_home_kuai_text=2131559813;
        public static final int traffic_home_qurey=2131559820;
        public static final int traffic_home_table1=2131559811;
        public static final int traffic_home_table2=2131559814;
        public static final int traffic_home_table3=2131559817;
        public static final int traffic_home_zhun=2131559815;
        public static final int traffic_home_zhun_text=2131559816;
        public static final int traffic_itme_text_last=2131560911;
        public static final int traffic_itme_text_pre=2131560910;
        public static final int traffic_line0=2131559788;
        public static final int traffic_line1=2131559790;
        public static final int traffic_line2=2131559793;
        public static final int traffic_line3=2131559795;
        public static final int traffic_my_traffic=2131559836;
        public static final int traffic_not_car=2131559822;
        public static final int traffic_not_container=2131559791;
        public static final int traffic_not_payCount=2131559792;
        public static final int traffic_not_payList=2131559794;
        public static final int traffic_order_ok=2131559800;
        public static final int traffic_pay_container=2131559796;
        public static final int traffic_query_chargeAmount=2131560915;
        public static final int traffic_query_emptyView=2131559801;
        public static final int traffic_query_feeAmount=2131560914;
        public static final int traffic_query_fen=2131560916;
        public static final int traffic_query_last_text=2131559784;
        public static final int traffic_query_location=2131560773;
        public static final int traffic_query_pre_text=2131559783;
        public static final int traffic_query_processStatus=2131560917;
        public static final int traffic_query_reason=2131560774;
        public static final int traffic_query_result_select_all=2131559798;
        public static final int traffic_query_result_total_money=2131559799;
        public static final int traffic_query_select_container=2131559797;
        public static final int traffic_query_select_order=2131560913;
        public static final int traffic_query_select_order_container=2131560918;
        public static final int traffic_query_time=2131560775;
        public static final int traffic_result_scrollView=2131559781;
        public static final int traffic_title_container=2131558599;
        public static final int traffic_traffic_reason=2131558764;
        public static final int transfer_amount=2131561320;
        public static final int transfer_description=2131561327;
        public static final int transfer_description_layout=2131561298;
        public static final int transfer_info_img=2131561315;
        public static final int transfer_notify_user_layout=2131561295;
        public static final int true_name_area=2131560238;
        public static final int tv1=2131559860;
        public static final int tv2=2131559862;
        public static final int tv3=2131559863;
        public static final int tv4=2131559865;
        public static final int tv_BalanceFee=2131558519;
        public static final int tv_CouponFee=2131558517;
        public static final int tv_Latefee=2131558506;
        public static final int tv_PenaltyFee=2131558505;
        public static final int tv_ScoreNum=2131558508;
        public static final int tv_ServiceFee=2131558509;
        public static final int tv_ack=2131560882;
        public static final int tv_add_Money=2131558530;
        public static final int tv_back_jine=2131559289;
        public static final int tv_back_time=2131559291;
        public static final int tv_back_time_container=2131559290;
        public static final int tv_back_yue=2131559288;
        public static final int tv_bank_name=2131560315;
        public static final int tv_bujiao_status=2131558529;
        public static final int tv_cancel_order=2131558535;
        public static final int tv_carType=2131559013;
        public static final int tv_cardNum=2131559019;
        public static final int tv_cardType=2131559018;
        public static final int tv_card_no=2131560316;
        public static final int tv_cardetail_subtitle_cname=2131558444;
        public static final int tv_cardetail_subtitle_ename=2131558445;
        public static final int tv_cardetail_subtitle_phonenumber=2131558442;
        public static final int tv_carinfo_check_apply=2131560483;
        public static final int tv_carinfo_check_apply2=2131560486;
        public static final int tv_carinfo_check_apply_after_info_date=2131558695;
        public static final int tv_carinfo_check_apply_afterdate_time=2131558668;
        public static final int tv_carinfo_check_apply_online_date=2131558699;
        public static final int tv_carinfo_check_apply_textView1=2131558671;
        public static final int tv_carinfo_check_apply_textView2=2131558672;
        public static final int tv_carinfo_check_online=2131558676;
        public static final int tv_carinfo_check_online_textView3=2131558679;
        public static final int tv_carinfo_check_regdate_show=2131558686;
        public static final int tv_carinfo_check_warndate_show=2131558688;
        public static final int tv_carinfo_insurance_apply=2131560475;
        public static final int tv_carinfo_insurance_apply_textView1=2131560476;
        public static final int tv_carinfo_mainitem_text=2131560040;
        public static final int tv_carinfo_subitem_content=2131560044;
        public static final int tv_carinfo_subitem_name=2131560043;
        public static final int tv_changeCard=2131559263;
        public static final int tv_chatcontent=2131560867;
        public static final int tv_city=2131558504;
        public static final int tv_companyName=2131559006;
        public static final int tv_content=2131560453;
        public static final int tv_createDate=2131560845;
        public static final int tv_createdtime=2131560055;
        public static final int tv_cxCompany=2131560053;
        public static final int tv_cx_guige=2131560510;
        public static final int tv_cx_money=2131560511;
        public static final int tv_cx_type=2131560509;
        public static final int tv_date=2131558605;
        public static final int tv_day=2131559476;
        public static final int tv_dayMisson=2131559469;
        public static final int tv_delivered=2131560883;
        public static final int tv_doMain=2131559022;
        public static final int tv_end_time=2131559009;
        public static final int tv_file_name=2131560862;
        public static final int tv_file_size=2131560863;
        public static final int tv_file_state=2131560864;
        public static final int tv_finish_num=2131559284;
        public static final int tv_frozen=2131558750;
        public static final int tv_get_verify_Code=2131559271;
        public static final int tv_goHandle=2131558620;
        public static final int tv_goPay=2131558533;
        public static final int tv_handle_cuidan=2131558540;
        public static final int tv_handle_default_address=2131560824;
        public static final int tv_handle_default_distance=2131560825;
        public static final int tv_handle_default_name=2131560823;
        public static final int tv_handle_default_phone_txt=2131560829;
        public static final int tv_info=2131560538;
        public static final int tv_kindName=2131559015;
        public static final int tv_late_fee=2131558606;
        public static final int tv_length=2131560879;
        public static final int tv_location=2131560866;
        public static final int tv_look_dan=2131558609;
        public static final int tv_look_drive=2131558617;
        public static final int tv_lostCard=2131559260;
        public static final int tv_maintain_content_date=2131560505;
        public static final int tv_maintain_content_drive_drive_mile=2131560503;
        public static final int tv_maintain_content_fee=2131560504;
        public static final int tv_maintain_content_maintai1=2131560498;
        public static final int tv_maintain_content_maintai2=2131560501;
        public static final int tv_maintain_content_maintain_mile=2131560502;
        public static final int tv_maintain_content_subitem=2131560551;
        public static final int tv_maintain_modify_remarkNum=2131559059;
        public static final int tv_maintain_modify_remarkTotal=2131559060;
        public static final int tv_maintain_modify_title=2131560553;
        public static final int tv_map_search_collection_name=2131560557;
        public static final int tv_map_search_history_name=2131560559;
        public static final int tv_map_search_list_address=2131560562;
        public static final int tv_map_search_list_distance=2131560564;
        public static final int tv_map_search_list_name=2131560561;
        public static final int tv_map_search_phone_txt=2131560568;
        public static final int tv_map_search_title_tv1=2131559076;
        public static final int tv_map_search_title_tv2=2131559079;
        public static final int tv_mapsearch_item_address=2131560549;
        public static final int tv_mapsearch_item_location=2131560547;
        public static final int tv_mapsearch_item_name=2131560548;
        public static final int tv_mi=2131560563;
        public static final int tv_money=2131559007;
        public static final int tv_name=2131559016;
        public static final int tv_new=2131559479;
        public static final int tv_newMisson=2131559472;
        public static final int tv_oilCompany=2131560843;
        public static final int tv_oil_applyInfo=2131559272;
        public static final int tv_oil_cancel_redeem=2131559293;
        public static final int tv_oil_cant_redeem_num=2131559280;
        public static final int tv_oil_card_num=2131559254;
        public static final int tv_oil_confirm_redeem=2131559292;
        public static final int tv_oil_have_recharge=2131559256;
        public static final int tv_oil_redeem_num=2131559278;
        public static final int tv_oil_wait_recharge=2131559255;
        public static final int tv_order=2131560891;
        public static final int tv_orderStatus=2131560056;
        public static final int tv_order_id=2131558499;
        public static final int tv_order_no=2131558503;
        public static final int tv_order_status=2131558498;
        public static final int tv_order_time=2131558500;
        public static final int tv_order_total_money=2131558516;
        public static final int tv_panelContent_address=2131560836;
        public static final int tv_panelContent_phone=2131560838;
        public static final int tv_payAddMoney=2131558536;
        public static final int tv_payAmount=2131559283;
        public static final int tv_payStatus=2131558512;
        public static final int tv_payTime=2131559008;
        public static final int tv_personType=2131559014;
        public static final int tv_phone=2131559532;
        public static final int tv_phoneNum=2131559017;
        public static final int tv_plateNum=2131559012;
        public static final int tv_province=2131558601;
        public static final int tv_reOrder=2131558538;
        public static final int tv_redeem_status=2131559275;
        public static final int tv_scorll=2131558747;
        public static final int tv_selected=2131560318;
        public static final int tv_send_desc=2131560892;
        public static final int tv_send_name=2131560886;
        public static final int tv_send_price=2131560887;
        public static final int tv_send_price_new=2131560893;
        public static final int tv_shouxufei=2131559287;
        public static final int tv_showHandle_distance=2131560834;
        public static final int tv_showHandle_name=2131560833;
        public static final int tv_sign=2131559466;
        public static final int tv_state=2131560452;
        public static final int tv_state_finished=2131558553;
        public static final int tv_state_going=2131558551;
        public static final int tv_state_unpay=2131558549;
        public static final int tv_status=2131558452;
        public static final int tv_status_text=2131559258;
        public static final int tv_text=2131559502;
        public static final int tv_time=2131559970;
        public static final int tv_time_count=2131558496;
        public static final int tv_time_count2=2131558545;
        public static final int tv_title=2131560545;
        public static final int tv_toast_score=2131560909;
        public static final int tv_topUpValue=2131560844;
        public static final int tv_totalMoney=2131558513;
        public static final int tv_totalPremium=2131560054;
        public static final int tv_type=2131560451;
        public static final int tv_unfinish_num=2131559285;
        public static final int tv_userid=2131560859;
        public static final int tv_username=2131559530;
        public static final int tv_wait_BalanceFee=2131558526;
        public static final int tv_wait_CouponFee=2131558524;
        public static final int tv_wait_totalMoney=2131558527;
        public static final int tv_weiAddress=2131559187;
        public static final int tv_weiNum=2131559189;
        public static final int tv_weiType=2131559188;
        public static final int tv_xianxing=2131560390;
        public static final int tv_xianzhong=2131559020;
        public static final int tv_youhuiquan=2131559286;
        public static final int type=2131558451;
        public static final int typeView=2131559953;
        public static final int umoney_credit_layout=2131560333;
        public static final int umoney_credit_logo=2131560334;
        public static final int umoney_credit_name=2131560335;
        public static final int umoney_credit_select=2131560337;
        public static final int umoney_credit_tip=2131560336;
        public static final int untreated_fraction_text=2131560458;
        public static final int untreated_money_text=2131560457;
        public static final int up_per_100=2131559351;
        public static final int use=2131559867;
        public static final int user_area=2131560237;
        public static final int user_name=2131561319;
        public static final int usernameText=2131559939;
        public static final int vPager=2131558735;
        public static final int valid_data=2131560267;
        public static final int valid_date_area=2131560265;
        public static final int vehicle_guidance_1=2131560788;
        public static final int vehicle_guidance_2=2131559248;
        public static final int vehicle_main_bg=2131560791;
        public static final int vehicle_main_title=2131559152;
        public static final int vehicle_main_view=2131560781;
        public static final int vehicle_map_text=2131560717;
        public static final int versionIntruction=2131559400;
        public static final int version_no=2131559890;
        public static final int verson_text=2131559487;
        public static final int view=2131558654;
        public static final int view1=2131558801;
        public static final int view2=2131558993;
        public static final int viewCarType=2131560919;
        public static final int viewPager=2131560896;
        public static final int viewPagerStateView_button=2131560528;
        public static final int viewPagerStateView_main_ad=2131558568;
        public static final int viewPagerStateView_main_ad1=2131559048;
        public static final int viewPagerStateView_middle=2131560524;
        public static final int viewPagerStateView_top=2131560513;
        public static final int viewPager_guide=2131559167;
        public static final int viewPager_information_new=2131560375;
        public static final int viewPager_main_ad=2131558567;
        public static final int viewPager_main_ad1=2131559047;
        public static final int view_accurate_authent=2131559770;
        public static final int view_activity_read_message_back=2131559534;
        public static final int view_activity_second_car_find=2131559729;
        public static final int view_activity_second_car_ordinary_accurate=2131559774;
        public static final int view_add=2131559824;
        public static final int view_add_car_engine_view=2131559985;
        public static final int view_add_car_frame_view=2131559982;
        public static final int view_all=2131558467;
        public static final int view_animation_get_back=2131559437;
        public static final int view_animation_info=2131558823;
        public static final int view_animation_login=2131558479;
        public static final int view_animation_name=2131558470;
        public static final int view_animation_pwd=2131558476;
        public static final int view_animation_top=2131558468;
        public static final int view_app_update_view_1=2131560060;
        public static final int view_app_update_view_2=2131560057;
        public static final int view_app_update_view_3=2131560064;
        public static final int view_application=2131559488;
        public static final int view_appraisement_item=2131560489;
        public static final int view_appraisement_no=2131560490;
        public static final int view_appraisement_yes=2131560491;
        public static final int view_back=2131558542;
        public static final int view_back_city_choice=2131559480;
        public static final int view_back_collect=2131558752;
        public static final int view_back_coupon=2131559095;
        public static final int view_back_cx_order=2131559002;
        public static final int view_back_information_web=2131558978;
        public static final int view_back_new_information=2131558973;
        public static final int view_back_new_map=2131559024;
        public static final int view_back_new_oil_order=2131558547;
        public static final int view_back_new_oils=2131559023;
        public static final int view_back_new_oils_coupon=2131559322;
        public static final int view_back_oil_explain=2131558803;
        public static final int view_back_order=2131559407;
        public static final int view_back_person=2131559399;
        public static final int view_back_web_view=2131559851;
        public static final int view_back_message=2131559092;
        public static final int view_back_mall=2131559063;
        public static final int view_ban_li=2131558933;
        public static final int view_bg=2131560382;
        public static final int view_bottom=2131558651;
        public static final int view_bottom1 = 2131560144;
        public static final int view_bottom2 = 2131560649;
        public static final int view_brand = 2131558573;
        public static final int view_cancel = 2131558650;
        public static final int view_car = 2131558569;
        public static final int view_car_model = 2131559975;
        public static final int view_car_model_choose_filter = 2131560794;
        public static final int view_changeCard = 2131559264;
        public static final int view_check = 2131558836;
        public static final int view_city = 2131558571;
        public static final int view_close = 2131558658;
        public static final int view_close2 = 2131560138;
        public static final int view_close_gridview = 2131560771;
        public static final int view_collect = 2131559703;
        public static final int view_collect_tab_state = 2131560645;
        public static final int view_container = 2131558891;
        public static final int view_content = 2131558941;
        public static final int view_coupon_price = 2131558829;
        public static final int view_cw_order = 2131559412;
        public static final int view_cx_order = 2131559418;
        public static final int view_day = 2131559475;
        public static final int view_day_indicator = 2131559468;
        public static final int view_dialog = 2131560114;
        public static final int view_divider = 2131558501;
        public static final int view_dj_order = 2131559416;
        public static final int view_driver1 = 2131558781;
        public static final int view_driver2 = 2131558785;
        public static final int view_error = 2131558481;
        public static final int view_excellent = 2131558586;
        public static final int view_good = 2131558588;
        public static final int view_gridview = 2131558995;
        public static final int view_head = 2131558636;
        public static final int view_img = 2131559547;
        public static final int view_indicater = 2131558602;
        public static final int view_info = 2131558815;
        public static final int view_infomation_collection = 2131558979;
        public static final int view_infomation_share = 2131558981;
        public static final int view_information_item_new_1 = 2131560365;
        public static final int view_information_item_new_2 = 2131560367;
        public static final int view_information_item_new_3 = 2131560369;
        public static final int view_information_item_new_4 = 2131560371;
        public static final int view_information_item_new_5 = 2131560363;
        public static final int view_information_item_new_6 = 2131560373;
        public static final int view_line = 2131558521;
        public static final int view_line_bg1 = 2131558475;
        public static final int view_listview = 2131558914;
        public static final int view_locale_pay = 2131559574;
        public static final int view_login_animations = 2131559443;
        public static final int view_lostCard = 2131559261;
        public static final int view_main_choose_city = 2131558628;
        public static final int view_main_weather = 2131560386;
        public static final int view_map_list_button_selected_state = 2131560922;
        public static final int view_mileage = 2131558577;
        public static final int view_more = 2131558821;
        public static final int view_more1 = 2131560764;
        public static final int view_more2 = 2131560766;
        public static final int view_name_yao = 2131558471;
        public static final int view_new = 2131559478;
        public static final int view_new_indicator = 2131559471;
        public static final int view_no = 2131559825;
        public static final int view_normal = 2131558590;
        public static final int view_o2o_map_container = 2131559243;
        public static final int view_o2o_map_marker = 2131560784;
        public static final int view_o2o_map_marker_2 = 2131560789;
        public static final int view_ok = 2131558883;
        public static final int view_online_pay = 2131559576;
        public static final int view_order = 2131558561;
        public static final int view_order_illegal_order = 2131559408;
        public static final int view_order_manager_button_state = 2131560925;
        public static final int view_phone = 2131558563;
        public static final int view_pic = 2131559762;
        public static final int view_pic2 = 2131559768;
        public static final int view_ping_lun = 2131558986;
        public static final int view_pop = 2131558649;
        public static final int view_price = 2131558640;
        public static final int view_price_ok = 2131558652;
        public static final int view_price_shang = 2131558934;
        public static final int view_price_xia = 2131558835;
        public static final int view_qq = 2131559445;
        public static final int view_re = 2131560742;
        public static final int view_register_info = 2131559442;
        public static final int view_scroll = 2131558824;
        public static final int view_search_no = 2131558999;
        public static final int view_second_car_info_new_img_viewPager_ad = 2131559697;
        public static final int view_sencond_car_new_viewPager_ad = 2131559755;
        public static final int view_sencond_new_car_new_pager = 2131559754;
        public static final int view_sencond_search2 = 2131559001;
        public static final int view_show = 2131560428;
        public static final int view_show_zi = 2131558983;
        public static final int view_shuaxin = 2131558913;
        public static final int view_shuo_ming = 2131558659;
        public static final int view_shuoming = 2131558770;
        public static final int view_sort = 2131558644;
        public static final int view_statu1 = 2131558485;
        public static final int view_statu2 = 2131558487;
        public static final int view_statu3 = 2131558491;
        public static final int view_store_pop = 2131559609;
        public static final int view_time = 2131558575;
        public static final int view_title = 2131558637;
        public static final int view_top = 2131558566;
        public static final int view_top_bar_city_choice = 2131558437;
        public static final int view_top_bar_dai_jia = 2131560347;
        public static final int view_top_bar_mall = 2131559062;
        public static final int view_top_bar_register_protocol_detail = 2131559550;
        public static final int view_top_bar_route_plan_info = 2131559685;
        public static final int view_top_bar_second_car_height = 2131558710;
        public static final int view_top_bar_seller = 2131559746;
        public static final int view_top_bar_share = 2131560410;
        public static final int view_top_bar_web_view = 2131559850;
        public static final int view_tui = 2131558923;
        public static final int view_vehicle_map_view = 2131559160;
        public static final int view_wei_zhang_pin_zheng = 2131558940;
        public static final int view_weibo = 2131559446;
        public static final int view_weixin = 2131559444;
        public static final int view_wide = 2131559473;
        public static final int view_xiang = 2131558819;
        public static final int view_xin = 2131560379;
        public static final int view_yp_order = 2131559410;
        public static final int view_yue_price = 2131558831;
        public static final int view_zhi1 = 2131558928;
        public static final int view_zhi2 = 2131558932;
        public static final int view_zhuangtai = 2131558768;
        public static final int view_zhuangtai2 = 2131558767;
        public static final int view_zhuce = 2131559429;
        public static final int viewpager = 2131560926;
        public static final int viewpagerLayout = 2131558807;
        public static final int visible = 2131558419;
        public static final int wallet_asset_new = 2131561117;
        public static final int wallet_baizhuanfen_help = 2131560931;
        public static final int wallet_baizhuanfen_tip = 2131560932;
        public static final int wallet_balance_charge_tip = 2131560934;
        public static final int wallet_bankcard = 2131561312;
        public static final int wallet_banzhuanfen_bannner = 2131560929;
        public static final int wallet_base_toast_icon = 2131561077;
        public static final int wallet_base_toast_message = 2131561078;
        public static final int wallet_basic_icon = 2131561127;
        public static final int wallet_basic_new = 2131561131;
        public static final int wallet_basic_point = 2131561130;
        public static final int wallet_basic_type = 2131561128;
        public static final int wallet_basic_value = 2131561129;
        public static final int wallet_bottom_banner = 2131561141;
        public static final int wallet_bottom_banner_close = 2131561143;
        public static final int wallet_bottom_banner_icon = 2131561142;
        public static final int wallet_btn_layout = 2131560179;
        public static final int wallet_cardnumber = 2131561317;
        public static final int wallet_charge_promotion_big_image = 2131561097;
        public static final int wallet_charge_promotion_image_del = 2131561098;
        public static final int wallet_charge_promotion_img = 2131561099;
        public static final int wallet_contacts = 2131561105;
        public static final int wallet_copyright = 2131560212;
        public static final int wallet_display_layout = 2131561106;
        public static final int wallet_face = 2131561115;
        public static final int wallet_face_layout = 2131561107;
        public static final int wallet_face_no_image = 2131561108;
        public static final int wallet_face_no_msg = 2131561109;
        public static final int wallet_grid = 2131561135;
        public static final int wallet_grid_tip = 2131561134;
        public static final int wallet_home_asset_balance = 2131561150;
        public static final int wallet_home_asset_bankcard = 2131561151;
        public static final int wallet_home_asset_cashback = 2131561152;
        public static final int wallet_home_asset_discount = 2131561153;
        public static final int wallet_home_asset_history = 2131561154;
        public static final int wallet_home_asset_layout = 2131561149;
        public static final int wallet_home_asset_point = 2131561120;
        public static final int wallet_home_asset_title = 2131561119;
        public static final int wallet_home_asset_title_layout = 2131561118;
        public static final int wallet_home_asset_value = 2131561123;
        public static final int wallet_home_asset_value_bg = 2131561122;
        public static final int wallet_home_asset_value_layout = 2131561121;
        public static final int wallet_home_banner_close = 2131561126;
        public static final int wallet_home_banner_gallery = 2131561124;
        public static final int wallet_home_banner_indicators = 2131561125;
        public static final int wallet_home_basic_layout = 2131561139;
        public static final int wallet_home_content = 2131561145;
        public static final int wallet_home_content_layout = 2131561146;
        public static final int wallet_home_feedback = 2131561155;
        public static final int wallet_home_login = 2131561164;
        public static final int wallet_home_o2o_img = 2131561165;
        public static final int wallet_home_o2o_txt = 2131561166;
        public static final int wallet_home_paycode_layout = 2131561144;
        public static final int wallet_home_service_layout = 2131561140;
        public static final int wallet_home_shading = 2131561148;
        public static final int wallet_home_title = 2131561156;
        public static final int wallet_home_topgap = 2131561147;
        public static final int wallet_home_user_bg = 2131561158;
        public static final int wallet_home_user_cashback = 2131561163;
        public static final int wallet_home_user_layout = 2131561157;
        public static final int wallet_home_user_layout_text = 2131561159;
        public static final int wallet_home_user_level = 2131561161;
        public static final int wallet_home_user_name = 2131561162;
        public static final int wallet_home_user_title = 2131561160;
        public static final int wallet_host = 2131561104;
        public static final int wallet_login = 2131561185;
        public static final int wallet_mobile_fix_layout = 2131561111;
        public static final int wallet_mobile_fix_list = 2131561113;
        public static final int wallet_mobile_fix_msg = 2131561112;
        public static final int wallet_mobile_fix_select = 2131561114;
        public static final int wallet_mobile_layout = 2131561102;
        public static final int wallet_my_bank_card_btn = 2131561186;
        public static final int wallet_my_bank_content_layout = 2131561183;
        public static final int wallet_my_bank_layout = 2131561184;
        public static final int wallet_name = 2131561026;
        public static final int wallet_name_fix = 2131561021;
        public static final int wallet_operator = 2131561103;
        public static final int wallet_pay_pp_top_banner_ib = 2131560970;
        public static final int wallet_pay_pp_top_banner_ll = 2131560969;
        public static final int wallet_payee_phone = 2131561326;
        public static final int wallet_personal_bank_detail_webview = 2131561173;
        public static final int wallet_personal_empty_view_tip = 2131561188;
        public static final int wallet_personal_icon_layout = 2131561176;
        public static final int wallet_personal_logo = 2131561187;
        public static final int wallet_personal_my_bank_card_icon = 2131561177;
        public static final int wallet_personal_my_bank_card_name = 2131561178;
        public static final int wallet_personal_my_bank_card_no = 2131561180;
        public static final int wallet_personal_my_bank_card_type = 2131561179;
        public static final int wallet_phone = 2131561025;
        public static final int wallet_phone_fix = 2131561020;
        public static final int wallet_price = 2131561116;
        public static final int wallet_promotion = 2131561096;
        public static final int wallet_promotion_desc = 2131561101;
        public static final int wallet_promotion_txt = 2131561100;
        public static final int wallet_pwdfree_face_layout = 2131559915;
        public static final int wallet_pwdfree_faces_imagebutton = 2131561055;
        public static final int wallet_pwdfree_faces_text = 2131561056;
        public static final int wallet_pwdfree_tips = 2131559916;
        public static final int wallet_scrollview = 2131561260;
        public static final int wallet_service_icon = 2131561167;
        public static final int wallet_service_new = 2131561169;
        public static final int wallet_service_type = 2131561168;
        public static final int wallet_to_charge = 2131561110;
        public static final int wallet_top_banner = 2131561136;
        public static final int wallet_top_banner_gallery = 2131561137;
        public static final int wallet_top_banner_indicators = 2131561138;
        public static final int wallet_transfer_account_title1 = 2131561262;
        public static final int wallet_transfer_account_title2 = 2131561263;
        public static final int wallet_transfer_amount = 2131561273;
        public static final int wallet_transfer_amount_layout = 2131561270;
        public static final int wallet_transfer_bank_layout = 2131561310;
        public static final int wallet_transfer_cardnumber_layout = 2131561265;
        public static final int wallet_transfer_costtime = 2131561306;
        public static final int wallet_transfer_name_layout = 2131561267;
        public static final int wallet_transfer_nextbtn = 2131561316;
        public static final int wallet_transfer_notify_layout = 2131561274;
        public static final int wallet_transfer_title1 = 2131561305;
        public static final int wallet_transfer_title_layout = 2131561304;
        public static final int wallet_truename = 2131561269;
        public static final int wallet_username = 2131561314;
        public static final int warm_text1 = 2131558697;
        public static final int warm_text2 = 2131558701;
        public static final int water_drop = 2131558436;
        public static final int weather_switch = 2131560818;
        public static final int webView = 2131559168;
        public static final int webView_information_new_web_view = 2131558982;
        public static final int webView_mall = 2131559064;
        public static final int webView_web_view = 2131559854;
        public static final int webview = 2131558595;
        public static final int webview1 = 2131558812;
        public static final int webview2 = 2131558813;
        public static final int webview_dai_jia = 2131560348;
        public static final int webview_second = 2131559699;
        public static final int webview_sencond = 2131559693;
        public static final int webview_two = 2131558712;
        public static final int wei_message = 2131559505;
        public static final int welare_detail_content_container = 2131559855;
        public static final int welcome_page = 2131560215;
        public static final int welfare_container = 2131560441;
        public static final int welfare_home_container = 2131559038;
        public static final int withdraw_success_bt = 2131560990;
        public static final int wz_icon = 2131559409;
        public static final int xListView = 2131559971;
        public static final int xListView1 = 2131559161;
        public static final int xListView_collect_information = 2131558756;
        public static final int xListView_collect_second_car = 2131558758;
        public static final int xListView_collect_seller = 2131558757;
        public static final int xListView_information_comment = 2131558974;
        public static final int xListView_information_ding_yue = 2131558977;
        public static final int xListView_information_new_newevaluation = 2131560376;
        public static final int xListView_information_new_newguide = 2131560377;
        public static final int xListView_information_new_news = 2131560378;
        public static final int xListView_sencond_hand_car_authentication = 2131559772;
        public static final int xListView_sencond_hand_car_new_newcar = 2131559730;
        public static final int xListView_sencond_hand_car_ordinary = 2131559775;
        public static final int xianxing = 2131560389;
        public static final int xlistview_footer_content = 2131561340;
        public static final int xlistview_footer_hint_textview = 2131561342;
        public static final int xlistview_footer_progressbar = 2131561341;
        public static final int xlistview_header_arrow = 2131560423;
        public static final int xlistview_header_content = 2131560419;
        public static final int xlistview_header_hint_textview = 2131560421;
        public static final int xlistview_header_refreshing = 2131560424;
        public static final int xlistview_header_text = 2131560420;
        public static final int xlistview_header_time = 2131560422;
        public static final int yaoqinghaoyou = 2131559521;
        public static final int you_hui_juan = 2131559514;
        public static final int you_hui_ma = 2131559858;
        public static final int yp_icon = 2131559413;
        public static final int yu_e = 2131559509;
        public static final int yu_e_container = 2131559313;
        public static final int yu_e_text = 2131559314;
        public static final int zc_icon = 2131559411;
        public static final int zhenbuju = 2131560385;
        public static final int zhong_shi_hua = 2131559295;
        public static final int zhong_shi_you = 2131559294;
    }
    public static final class drawable {
        public static final int add_car_help_bg = 2130837504;
        public static final int add_car_new_warm_image = 2130837505;
        public static final int advice_bad = 2130837506;
        public static final int advice_clik_bad = 2130837507;
        public static final int advice_clik_good = 2130837508;
        public static final int advice_good = 2130837509;
        public static final int app_panel_video_icon = 2130837510;
        public static final int back_button_selector = 2130837511;
        public static final int background_guhua = 2130837512;
        public static final int bd_wallet_add_card = 2130837513;
        public static final int bd_wallet_arrow_down = 2130837514;
        public static final int bd_wallet_arrow_up = 2130837515;
        public static final int bd_wallet_cashback_logo = 2130837516;
        public static final int bd_wallet_faq_icon = 2130837517;
        public static final int bd_wallet_h_line = 2130837518;
        public static final int bd_wallet_pp_icon = 2130837519;
        public static final int bd_wallet_pwd_icon = 2130837520;
        public static final int bd_wallet_pwd_item_selector = 2130837521;
        public static final int bd_wallet_scancode_refresh = 2130837522;
        public static final int bd_wallet_security_icon = 2130837523;
        public static final int bd_wallet_security_protection_icon = 2130837524;
        public static final int bd_wallet_single_item_bg = 2130837525;
        public static final int bd_wallet_single_item_hover_bg = 2130837526;
        public static final int bd_wallet_single_item_selector = 2130837527;
        public static final int bd_wallet_v_line = 2130837528;
        public static final int bg_add_oil_card_unuser = 2130837529;
        public static final int bg_button_white_1 = 2130837530;
        public static final int bg_button_white_2 = 2130837531;
        public static final int bg_button_white_fang_1 = 2130837532;
        public static final int bg_button_white_fang_2 = 2130837533;
        public static final int bg_car_owner_limited1 = 2130837534;
        public static final int bg_car_owner_limited2 = 2130837535;
        public static final int bg_car_owner_map = 2130837536;
        public static final int bg_car_owner_map_detail = 2130837537;
        public static final int bg_car_owner_map_masking = 2130837538;
        public static final int bg_carpai_select = 2130837539;
        public static final int bg_carpai_unselect = 2130837540;
        public static final int bg_child_page = 2130837541;
        public static final int bg_city_name = 2130837542;
        public static final int bg_collect_search = 2130837543;
        public static final int bg_home_fl_type = 2130837544;
        public static final int bg_illegal_activity_status = 2130837545;
        public static final int bg_illegal_status_time_down = 2130837546;
        public static final int bg_illegal_status_top = 2130837547;
        public static final int bg_information_item = 2130837548;
        public static final int bg_kuang = 2130837549;
        public static final int bg_location_city_name = 2130837550;
        public static final int bg_lost = 2130837551;
        public static final int bg_mainhome_title = 2130837552;
        public static final int bg_map_list_button_selected = 2130837553;
        public static final int bg_map_top_bar = 2130837554;
        public static final int bg_my_oils = 2130837555;
        public static final int bg_no_network = 2130837556;
        public static final int bg_off_line_series_bar = 2130837557;
        public static final int bg_oil_detail = 2130837558;
        public static final int bg_oil_drict_price = 2130837559;
        public static final int bg_oil_drict_price1 = 2130837560;
        public static final int bg_oil_redeem = 2130837561;
        public static final int bg_oils_home_dialog = 2130837562;
        public static final int bg_oils_home_price = 2130837563;
        public static final int bg_oils_home_price1 = 2130837564;
        public static final int bg_oils_home_recharge_at_once = 2130837565;
        public static final int bg_order_manager_state = 2130837566;
        public static final int bg_red_dot = 2130837567;
        public static final int bg_rent_car_comment_dialog = 2130837568;
        public static final int bg_rent_text = 2130837569;
        public static final int bg_score_toast = 2130837570;
        public static final int bg_selected_totle = 2130837571;
        public static final int bg_shadow = 2130837572;
        public static final int bg_sing_after_btn = 2130837573;
        public static final int bg_sing_btn = 2130837574;
        public static final int bg_text_white = 2130837575;
        public static final int bg_top_bar_1 = 2130837576;
        public static final int bg_traffic_dialog = 2130837577;
        public static final int bg_traffic_dialog_save = 2130837578;
        public static final int bg_yellow_button = 2130837579;
        public static final int btg_bg_dialog = 2130837580;
        public static final int btg_bg_guide = 2130837581;
        public static final int btg_bg_tag_left = 2130837582;
        public static final int btg_bg_tag_right = 2130837583;
        public static final int btg_btn_arrow_down = 2130837584;
        public static final int btg_btn_blue_rect = 2130837585;
        public static final int btg_btn_blue_rect_normal = 2130837586;
        public static final int btg_btn_blue_rect_pressed = 2130837587;
        public static final int btg_btn_cross = 2130837588;
        public static final int btg_btn_exchange = 2130837589;
        public static final int btg_btn_fab = 2130837590;
        public static final int btg_btn_left = 2130837591;
        public static final int btg_btn_priority_0 = 2130837592;
        public static final int btg_btn_priority_1 = 2130837593;
        public static final int btg_btn_priority_2 = 2130837594;
        public static final int btg_btn_priority_3 = 2130837595;
        public static final int btg_btn_publish = 2130837596;
        public static final int btg_btn_quick_signin = 2130837597;
        public static final int btg_btn_report = 2130837598;
        public static final int btg_btn_right = 2130837599;
        public static final int btg_btn_tick = 2130837600;
        public static final int btg_btn_user = 2130837601;
        public static final int btg_btn_white_rect = 2130837602;
        public static final int btg_btn_white_rect_normal = 2130837603;
        public static final int btg_btn_white_rect_pressed = 2130837604;
        public static final int btg_icon_account = 2130837605;
        public static final int btg_icon_arrow_down_normal = 2130837606;
        public static final int btg_icon_arrow_down_selected = 2130837607;
        public static final int btg_icon_arrow_left_normal = 2130837608;
        public static final int btg_icon_arrow_left_selected = 2130837609;
        public static final int btg_icon_arrow_right_normal = 2130837610;
        public static final int btg_icon_arrow_right_selected = 2130837611;
        public static final int btg_icon_assistivebutton_submit = 2130837612;
        public static final int btg_icon_assistivebutton_submit_pressed = 2130837613;
        public static final int btg_icon_captcha = 2130837614;
        public static final int btg_icon_checkmark = 2130837615;
        public static final int btg_icon_cross_normal = 2130837616;
        public static final int btg_icon_cross_pressed = 2130837617;
        public static final int btg_icon_exchange_normal = 2130837618;
        public static final int btg_icon_exchange_pressed = 2130837619;
        public static final int btg_icon_invoker_normal = 2130837620;
        public static final int btg_icon_invoker_pressed = 2130837621;
        public static final int btg_icon_issue_type_bug = 2130837622;
        public static final int btg_icon_issue_type_improve = 2130837623;
        public static final int btg_icon_password = 2130837624;
        public static final int btg_icon_priority_0_full = 2130837625;
        public static final int btg_icon_priority_0_normal = 2130837626;
        public static final int btg_icon_priority_0_selected = 2130837627;

        public static final int btg_icon_priority_1_full = 0x7f02007c;
        public static final int btg_icon_priority_1_normal = 0x7f02007d;
        public static final int btg_icon_priority_1_selected = 0x7f02007e;
        public static final int btg_icon_priority_2_full = 0x7f02007f;
        public static final int btg_icon_priority_2_normal = 0x7f020080;
        public static final int btg_icon_priority_2_selected = 0x7f020081;
        public static final int btg_icon_priority_3_full = 0x7f020082;
        public static final int btg_icon_priority_3_normal = 0x7f020083;
        public static final int btg_icon_priority_3_selected = 0x7f020084;
        public static final int btg_icon_quick_signin_normal = 0x7f020085;
        public static final int btg_icon_quick_signin_selected = 0x7f020086;
        public static final int btg_icon_report_normal = 0x7f020087;
        public static final int btg_icon_report_pressed = 0x7f020088;
        public static final int btg_icon_tag_pin = 0x7f020089;
        public static final int btg_icon_tag_priority = 0x7f02008a;
        public static final int btg_icon_tick_normal = 0x7f02008b;
        public static final int btg_icon_tick_pressed = 0x7f02008c;
        public static final int btg_icon_tips_tag_1 = 0x7f02008d;
        public static final int btg_icon_tips_tag_2 = 0x7f02008e;
        public static final int btg_icon_tips_tag_3 = 0x7f02008f;
        public static final int btg_icon_user_normal = 0x7f020090;
        public static final int btg_icon_user_pressed = 0x7f020091;
        public static final int btg_line_horizontal = 0x7f020092;
        public static final int btg_line_vertical = 0x7f020093;
        public static final int btg_logo = 0x7f020094;
        public static final int btg_text_black = 0x7f020095;
        public static final int btg_text_white = 0x7f020096;
        public static final int btn_blue_normal_shape = 0x7f020097;
        public static final int btn_blue_pressed_shape = 0x7f020098;
        public static final int btn_blue_selector = 0x7f020099;
        public static final int btn_cancel_bj = 0x7f02009a;
        public static final int btn_cancel_normal_shape = 0x7f02009b;
        public static final int btn_cancel_pressed_shape = 0x7f02009c;
        public static final int bussi_ask = 0x7f02009d;
        public static final int bussi_black_bg = 0x7f02009e;
        public static final int bussi_camera = 0x7f02009f;
        public static final int bussi_close = 0x7f0200a0;
        public static final int bussi_grey_bg = 0x7f0200a1;
        public static final int bussi_red_bg = 0x7f0200a2;
        public static final int button_blue_selector_1 = 0x7f0200a3;
        public static final int button_car_owner_bg = 0x7f0200a4;
        public static final int button_map_search_title = 0x7f0200a5;
        public static final int button_qq_selector = 0x7f0200a6;
        public static final int button_wechat_moments_selector = 0x7f0200a7;
        public static final int button_wechat_selector = 0x7f0200a8;
        public static final int button_weibo_selector = 0x7f0200a9;
        public static final int button_white_fang_selector = 0x7f0200aa;
        public static final int button_white_selector_1 = 0x7f0200ab;
        public static final int car_add_choose = 0x7f0200ac;
        public static final int car_add_help = 0x7f0200ad;
        public static final int car_bussi_dan = 0x7f0200ae;
        public static final int car_bussi_drive = 0x7f0200af;
        public static final int car_grade1 = 0x7f0200b0;
        public static final int car_grade2 = 0x7f0200b1;
        public static final int car_info_new_del_prompt_bg = 0x7f0200b2;
        public static final int car_info_new_warm = 0x7f0200b3;
        public static final int car_info_new_warm_touch = 0x7f0200b4;
        public static final int car_info_page_state_choose = 0x7f0200b5;
        public static final int car_info_page_state_unchoose = 0x7f0200b6;
        public static final int car_info_vehicle_last_bg = 0x7f0200b7;
        public static final int car_license_registration_bg = 0x7f0200b8;
        public static final int car_new = 0x7f0200b9;
        public static final int car_new_defult = 0x7f0200ba;
        public static final int car_new_del_bt = 0x7f0200bb;
        public static final int car_owner_air_element = 0x7f0200bc;
        public static final int car_owner_cancelx = 0x7f0200bd;
        public static final int car_owner_city = 0x7f0200be;
        public static final int car_owner_electric_generator = 0x7f0200bf;
        public static final int car_owner_gas_station = 0x7f0200c0;
        public static final int car_owner_money = 0x7f0200c1;
        public static final int car_owner_more = 0x7f0200c2;
        public static final int car_owner_pick = 0x7f0200c3;
        public static final int car_owner_share = 0x7f0200c4;
        public static final int car_owner_share2 = 0x7f0200c5;
        public static final int car_owner_sun = 0x7f0200c6;
        public static final int car_owner_warning = 0x7f0200c7;
        public static final int car_owner_wet = 0x7f0200c8;
        public static final int carinfo_new_check_logo = 0x7f0200c9;
        public static final int carinfo_new_insurance_logo = 0x7f0200ca;
        public static final int carinfo_new_vehicle_logo = 0x7f0200cb;
        public static final int carinfo_owner_more = 0x7f0200cc;
        public static final int carinfo_vehicle_address = 0x7f0200cd;
        public static final int carinfo_vehicle_bottom_line_new = 0x7f0200ce;
        public static final int carinfo_vehicle_budget_guan = 0x7f0200cf;
        public static final int carinfo_vehicle_budget_need = 0x7f0200d0;
        public static final int carinfo_vehicle_budget_warm = 0x7f0200d1;
        public static final int carinfo_vehicle_first_bg = 0x7f0200d2;
        public static final int carinfo_vehicle_first_bg2 = 0x7f0200d3;
        public static final int carinfo_vehicle_list = 0x7f0200d4;
        public static final int carinfo_vehicle_love = 0x7f0200d5;
        public static final int carinfo_vehicle_map = 0x7f0200d6;
        public static final int carinfo_vehicle_phone = 0x7f0200d7;
        public static final int chat_image_normal = 0x7f0200d8;
        public static final int chat_image_pressed = 0x7f0200d9;
        public static final int chat_image_selector = 0x7f0200da;
        public static final int chat_item_file = 0x7f0200db;
        public static final int chat_press_speack_btn_2_normal = 0x7f0200dc;
        public static final int chat_press_speack_btn_2_press = 0x7f0200dd;
        public static final int chat_press_speak_btn_2 = 0x7f0200de;
        public static final int chat_press_speak_btn_2_warning = 0x7f0200df;
        public static final int chat_send_btn_selector = 0x7f0200e0;
        public static final int chat_takepic_normal = 0x7f0200e1;
        public static final int chat_takepic_pressed = 0x7f0200e2;
        public static final int chat_takepic_selector = 0x7f0200e3;
        public static final int chat_video_mask_to = 0x7f0200e4;
        public static final int chatfrom_bg = 0x7f0200e5;
        public static final int chatfrom_bg_focused = 0x7f0200e6;
        public static final int chatfrom_bg_normal = 0x7f0200e7;
        public static final int chatfrom_voice_playing = 0x7f0200e8;
        public static final int chatfrom_voice_playing_f1 = 0x7f0200e9;
        public static final int chatfrom_voice_playing_f2 = 0x7f0200ea;
        public static final int chatfrom_voice_playing_f3 = 0x7f0200eb;
        public static final int chatting_biaoqing_btn_normal = 0x7f0200ec;
        public static final int chatting_setmode_keyboard_btn = 0x7f0200ed;
        public static final int chatting_setmode_keyboard_btn_normal = 0x7f0200ee;
        public static final int chatting_setmode_keyboard_btn_pressed = 0x7f0200ef;
        public static final int chatting_setmode_voice_btn = 0x7f0200f0;
        public static final int chatting_setmode_voice_btn_normal = 0x7f0200f1;
        public static final int chatting_setmode_voice_btn_pressed = 0x7f0200f2;
        public static final int chatto_bg = 0x7f0200f3;
        public static final int chatto_bg_focused = 0x7f0200f4;
        public static final int chatto_bg_normal = 0x7f0200f5;
        public static final int chatto_voice_playing = 0x7f0200f6;
        public static final int chatto_voice_playing_f1 = 0x7f0200f7;
        public static final int chatto_voice_playing_f2 = 0x7f0200f8;
        public static final int chatto_voice_playing_f3 = 0x7f0200f9;
        public static final int cion_car_life_xlistview_bg1 = 0x7f0200fa;
        public static final int cion_car_life_xlistview_bg2 = 0x7f0200fb;
        public static final int cion_car_life_xlistview_bg3 = 0x7f0200fc;
        public static final int coin_icon = 0x7f0200fd;
        public static final int comment_bg1 = 0x7f0200fe;
        public static final int common_tab_bg = 0x7f0200ff;
        public static final int context_menu_item_bg = 0x7f020100;
        public static final int coupon_use_bg = 0x7f020101;
        public static final int cw_icon = 0x7f020102;
        public static final int cx_icon = 0x7f020103;
        public static final int default_avatar = 0x7f020104;
        public static final int default_image = 0x7f020105;
        public static final int denglu = 0x7f020106;
        public static final int denglu_bg = 0x7f020107;
        public static final int dingtu_daohang = 0x7f020108;
        public static final int dj_new_icon = 0x7f020109;
        public static final int driving_edrive_logo = 0x7f02010a;
        public static final int driving_main_pulse = 0x7f02010b;
        public static final int driving_new_cancle_bt = 0x7f02010c;
        public static final int driving_new_main_localization = 0x7f02010d;
        public static final int driving_search_go = 0x7f02010e;
        public static final int driving_search_logo = 0x7f02010f;
        public static final int driving_viewpager_bg = 0x7f020110;
        public static final int driving_viewpager_bg2 = 0x7f020111;
        public static final int driving_viewpager_driver = 0x7f020112;
        public static final int drtving_new_erro_mess = 0x7f020113;
        public static final int ebpay_balance_logo = 0x7f020114;
        public static final int ebpay_balance_logo_disable = 0x7f020115;
        public static final int ebpay_bg_check_box = 0x7f020116;
        public static final int ebpay_bg_check_box_seletor = 0x7f020117;
        public static final int ebpay_bg_checkbox_checked = 0x7f020118;
        public static final int ebpay_bg_checkbox_for_corner_coupon = 0x7f020119;
        public static final int ebpay_bg_checkbox_for_coupon = 0x7f02011a;
        public static final int ebpay_bg_checkbox_normal = 0x7f02011b;
        public static final int ebpay_bg_checkbox_seletor = 0x7f02011c;
        public static final int ebpay_discount_icon = 0x7f02011d;
        public static final int ebpay_help_cvv = 0x7f02011e;
        public static final int ebpay_help_date = 0x7f02011f;
        public static final int ebpay_list_selector = 0x7f020120;
        public static final int ebpay_pwd_checkbox_selector = 0x7f020121;
        public static final int ebpay_pwdpay_check_bg = 0x7f020122;
        public static final int ebpay_pwdpay_check_disable = 0x7f020123;
        public static final int ebpay_pwdpay_check_sel = 0x7f020124;
        public static final int ebpay_pwdpay_next_gray = 0x7f020125;
        public static final int ebpay_pwdpay_radio_bg = 0x7f020126;
        public static final int ebpay_pwdpay_radio_sel = 0x7f020127;
        public static final int ebpay_pwdpay_save_tip_bg = 0x7f020128;
        public static final int ebpay_score_logo = 0x7f020129;
        public static final int ebpay_score_logo_disable = 0x7f02012a;
        public static final int ebpay_textview_bg_selector = 0x7f02012b;
        public static final int ebpay_umoneypay_disable = 0x7f02012c;
        public static final int ebpay_umoneypay_normal = 0x7f02012d;
        public static final int ed_search_bg = 0x7f02012e;
        public static final int edit_car_owner_diolag_bg = 0x7f02012f;
        public static final int edit_text_bg = 0x7f020130;
        public static final int ee_1 = 0x7f020131;
        public static final int ee_10 = 0x7f020132;
        public static final int ee_11 = 0x7f020133;
        public static final int ee_12 = 0x7f020134;
        public static final int ee_13 = 0x7f020135;
        public static final int ee_14 = 0x7f020136;
        public static final int ee_15 = 0x7f020137;
        public static final int ee_16 = 0x7f020138;
        public static final int ee_17 = 0x7f020139;
        public static final int ee_18 = 0x7f02013a;
        public static final int ee_19 = 0x7f02013b;
        public static final int ee_2 = 0x7f02013c;
        public static final int ee_20 = 0x7f02013d;
        public static final int ee_21 = 0x7f02013e;
        public static final int ee_22 = 0x7f02013f;
        public static final int ee_23 = 0x7f020140;
        public static final int ee_24 = 0x7f020141;
        public static final int ee_25 = 0x7f020142;
        public static final int ee_26 = 0x7f020143;
        public static final int ee_27 = 0x7f020144;
        public static final int ee_28 = 0x7f020145;
        public static final int ee_29 = 0x7f020146;
        public static final int ee_3 = 0x7f020147;
        public static final int ee_30 = 0x7f020148;
        public static final int ee_31 = 0x7f020149;
        public static final int ee_32 = 0x7f02014a;
        public static final int ee_33 = 0x7f02014b;
        public static final int ee_34 = 0x7f02014c;
        public static final int ee_35 = 0x7f02014d;
        public static final int ee_4 = 0x7f02014e;
        public static final int ee_5 = 0x7f02014f;
        public static final int ee_6 = 0x7f020150;
        public static final int ee_7 = 0x7f020151;
        public static final int ee_8 = 0x7f020152;
        public static final int ee_9 = 0x7f020153;
        public static final int eight_refresh = 0x7f020154;
        public static final int eleven_refresh = 0x7f020155;
        public static final int f_car_quick = 0x7f020156;
        public static final int f_car_safeguard = 0x7f020157;
        public static final int f_car_standard = 0x7f020158;
        public static final int f_internal_title_bg = 0x7f020159;
        public static final int financing_cricle_ring = 0x7f02015a;
        public static final int find_new = 0x7f02015b;
        public static final int find_new_defult = 0x7f02015c;
        public static final int five_refresh = 0x7f02015d;
        public static final int four_refresh = 0x7f02015e;
        public static final int fragment_new_car_main_vehicle_warm = 0x7f02015f;
        public static final int grade_ban = 0x7f020160;
        public static final int grade_quan = 0x7f020161;
        public static final int grade_wu = 0x7f020162;
        public static final int hand_car_blue_bg = 0x7f020163;
        public static final int hand_car_gray_bg = 0x7f020164;
        public static final int hand_car_propmt_point = 0x7f020165;
        public static final int home_down_time_bg = 0x7f020166;
        public static final int home_new = 0x7f020167;
        public static final int home_new_defult = 0x7f020168;
        public static final int ic_launcher = 0x7f020169;
        public static final int icon = 0x7f02016a;
        public static final int icon_activity_car_new_info_more = 0x7f02016b;
        public static final int icon_activity_route_plan_bg = 0x7f02016c;
        public static final int icon_add_car_big = 0x7f02016d;
        public static final int icon_add_car_top = 0x7f02016e;
        public static final int icon_appraisement_label = 0x7f02016f;
        public static final int icon_appraisement_person = 0x7f020170;
        public static final int icon_appraisment_car_dealer = 0x7f020171;
        public static final int icon_appraisment_location = 0x7f020172;
        public static final int icon_appraisment_mile = 0x7f020173;
        public static final int icon_appraisment_price_bg = 0x7f020174;
        public static final int icon_appraisment_retailer = 0x7f020175;
        public static final int icon_appraisment_time = 0x7f020176;
        public static final int icon_appraisment_title_bg = 0x7f020177;
        public static final int icon_arrow_bule = 0x7f020178;
        public static final int icon_ban = 0x7f020179;
        public static final int icon_bangzhu = 0x7f02017a;
        public static final int icon_bao_yang_bg = 0x7f02017b;
        public static final int icon_button_blue_1 = 0x7f02017c;
        public static final int icon_button_blue_2 = 0x7f02017d;
        public static final int icon_button_off = 0x7f02017e;
        public static final int icon_button_on = 0x7f02017f;
        public static final int icon_buy_insurance = 0x7f020180;
        public static final int icon_car_illegal_proctet_close = 0x7f020181;
        public static final int icon_car_illegal_proctet_open = 0x7f020182;
        public static final int icon_car_info_vehicle_last = 0x7f020183;
        public static final int icon_car_info_vehicle_next = 0x7f020184;
        public static final int icon_car_mile_bg = 0x7f020185;
        public static final int icon_car_notice = 0x7f020186;
        public static final int icon_car_owner_choose_bg1 = 0x7f020187;
        public static final int icon_car_owner_choose_bg2 = 0x7f020188;
        public static final int icon_car_owner_loan_bg = 0x7f020189;
        public static final int icon_car_owner_loan_choose_bg = 0x7f02018a;
        public static final int icon_car_owner_temp = 0x7f02018b;
        public static final int icon_car_owner_title1 = 0x7f02018c;
        public static final int icon_car_owner_title2 = 0x7f02018d;
        public static final int icon_car_owner_title_bg1 = 0x7f02018e;
        public static final int icon_car_owner_title_bg2 = 0x7f02018f;
        public static final int icon_carinfo_guide_bg = 0x7f020190;
        public static final int icon_carlife_register_bg = 0x7f020191;
        public static final int icon_carlife_register_code_bg = 0x7f020192;
        public static final int icon_carlife_register_tan = 0x7f020193;
        public static final int icon_check_fault = 0x7f020194;
        public static final int icon_coin_dialog = 0x7f020195;
        public static final int icon_coup_help = 0x7f020196;
        public static final int icon_dialog_close = 0x7f020197;
        public static final int icon_dialog_ensure = 0x7f020198;
        public static final int icon_dialog_illegal_discount = 0x7f020199;
        public static final int icon_dialog_oils_coup = 0x7f02019a;
        public static final int icon_dianzhan_0 = 0x7f02019b;
        public static final int icon_dianzhan_1 = 0x7f02019c;
        public static final int icon_download_pic = 0x7f02019d;
        public static final int icon_driving_notice1 = 0x7f02019e;
        public static final int icon_driving_notice2 = 0x7f02019f;
        public static final int icon_driving_notice3 = 0x7f0201a0;
        public static final int icon_driving_notice4 = 0x7f0201a1;
        public static final int icon_driving_notice_bg = 0x7f0201a2;
        public static final int icon_driving_order_comment_bg = 0x7f0201a3;
        public static final int icon_driving_top_bg = 0x7f0201a4;
        public static final int icon_driving_top_bg2 = 0x7f0201a5;
        public static final int icon_empty_notice = 0x7f0201a6;
        public static final int icon_find_top_title = 0x7f0201a7;
        public static final int icon_formation_loding_bg = 0x7f0201a8;
        public static final int icon_friend_info_title_bg = 0x7f0201a9;
        public static final int icon_good_friend_itme_bg1 = 0x7f0201aa;
        public static final int icon_good_friend_itme_bg2 = 0x7f0201ab;
        public static final int icon_good_friend_price = 0x7f0201ac;
        public static final int icon_illegal_coupon_shua = 0x7f0201ad;
        public static final int icon_illegal_data_empty = 0x7f0201ae;
        public static final int icon_illegal_data_error = 0x7f0201af;
        public static final int icon_illegal_proctet = 0x7f0201b0;
        public static final int icon_illegal_rule_arrow = 0x7f0201b1;
        public static final int icon_illegal_status_get_btn = 0x7f0201b2;
        public static final int icon_illegal_status_notice = 0x7f0201b3;
        public static final int icon_illegal_time_surplus_exchange = 0x7f0201b4;
        public static final int icon_illegal_time_surplus_protect = 0x7f0201b5;
        public static final int icon_illegal_title_bg1 = 0x7f0201b6;
        public static final int icon_illegal_title_bg2 = 0x7f0201b7;
        public static final int icon_illegal_title_bg3 = 0x7f0201b8;
        public static final int icon_infoemation_second_top_bg = 0x7f0201b9;
        public static final int icon_infomation_web_dian_pin_bg = 0x7f0201ba;
        public static final int icon_information = 0x7f0201bb;
        public static final int icon_information_content_bg = 0x7f0201bc;
        public static final int icon_information_dingyue_bg = 0x7f0201bd;
        public static final int icon_information_line_search = 0x7f0201be;
        public static final int icon_information_no_bg1 = 0x7f0201bf;
        public static final int icon_information_no_bg2 = 0x7f0201c0;
        public static final int icon_information_no_bg3 = 0x7f0201c1;
        public static final int icon_information_ok_bg = 0x7f0201c2;
        public static final int icon_information_ping_bg = 0x7f0201c3;
        public static final int icon_information_ping_lun_bg = 0x7f0201c4;
        public static final int icon_information_praise = 0x7f0201c5;
        public static final int icon_information_praise2 = 0x7f0201c6;
        public static final int icon_information_second_collect_bg2 = 0x7f0201c7;
        public static final int icon_information_second_collect_bg3 = 0x7f0201c8;
        public static final int icon_information_second_share_bg2 = 0x7f0201c9;
        public static final int icon_information_seekbar_bg = 0x7f0201ca;
        public static final int icon_information_zi_ti_bg = 0x7f0201cb;
        public static final int icon_iols_coupon_bg = 0x7f0201cc;
        public static final int icon_jifenshangcheng = 0x7f0201cd;
        public static final int icon_jinbishangcheng = 0x7f0201ce;
        public static final int icon_kong = 0x7f0201cf;
        public static final int icon_layout_illegal_order_pop_cancal = 0x7f0201d0;
        public static final int icon_list_new_item_bg = 0x7f0201d1;
        public static final int icon_liulangliang = 0x7f0201d2;
        public static final int icon_load = 0x7f0201d3;
        public static final int icon_load_1 = 0x7f0201d4;
        public static final int icon_load_10 = 0x7f0201d5;
        public static final int icon_load_11 = 0x7f0201d6;
        public static final int icon_load_12 = 0x7f0201d7;
        public static final int icon_load_2 = 0x7f0201d8;
        public static final int icon_load_3 = 0x7f0201d9;
        public static final int icon_load_4 = 0x7f0201da;
        public static final int icon_load_5 = 0x7f0201db;
        public static final int icon_load_6 = 0x7f0201dc;
        public static final int icon_load_7 = 0x7f0201dd;
        public static final int icon_load_8 = 0x7f0201de;
        public static final int icon_load_9 = 0x7f0201df;
        public static final int icon_load_a = 0x7f0201e0;
        public static final int icon_load_b = 0x7f0201e1;
        public static final int icon_loading_bg = 0x7f0201e2;
        public static final int icon_loading_regist_logo = 0x7f0201e3;
        public static final int icon_loding_bg = 0x7f0201e4;
        public static final int icon_main_info_illegal_2 = 0x7f0201e5;
        public static final int icon_marka = 0x7f0201e6;
        public static final int icon_morenbiaoqian = 0x7f0201e7;
        public static final int icon_my_illegal_handle_rate_oval = 0x7f0201e8;
        public static final int icon_my_oils_animation = 0x7f0201e9;
        public static final int icon_my_oils_charge_gift = 0x7f0201ea;
        public static final int icon_my_oils_charge_total = 0x7f0201eb;
        public static final int icon_my_traffic = 0x7f0201ec;
        public static final int icon_myshoucang = 0x7f0201ed;
        public static final int icon_new_car_appraisement = 0x7f0201ee;
        public static final int icon_new_car_edit = 0x7f0201ef;
        public static final int icon_new_map_clikmarker = 0x7f0201f0;
        public static final int icon_new_rent_car_list = 0x7f0201f1;
        public static final int icon_new_rent_car_map = 0x7f0201f2;
        public static final int icon_new_share_er = 0x7f0201f3;
        public static final int icon_new_share_fu = 0x7f0201f4;
        public static final int icon_new_share_qq = 0x7f0201f5;
        public static final int icon_new_share_qq2 = 0x7f0201f6;
        public static final int icon_new_share_weibo = 0x7f0201f7;
        public static final int icon_new_share_weibo2 = 0x7f0201f8;
        public static final int icon_new_share_weixin = 0x7f0201f9;
        public static final int icon_new_share_weixin2 = 0x7f0201fa;
        public static final int icon_new_share_weixin_pengyou = 0x7f0201fb;
        public static final int icon_no_data = 0x7f0201fc;
        public static final int icon_no_order = 0x7f0201fd;
        public static final int icon_no_related = 0x7f0201fe;
        public static final int icon_no_related_records = 0x7f0201ff;
        public static final int icon_no_search_result = 0x7f020200;
        public static final int icon_no_traffic_recodes = 0x7f020201;
        public static final int icon_notical = 0x7f020202;
        public static final int icon_off_line_search = 0x7f020203;
        public static final int icon_oil_card_shi_hua_selected = 0x7f020204;
        public static final int icon_oil_card_shi_hua_unselected = 0x7f020205;
        public static final int icon_oil_card_shi_you_selected = 0x7f020206;
        public static final int icon_oil_card_shi_you_unselected = 0x7f020207;
        public static final int icon_oiline_no = 0x7f020208;
        public static final int icon_oils_ali_pay1 = 0x7f020209;
        public static final int icon_oils_baidu_pay1 = 0x7f02020a;
        public static final int icon_oils_home_checked = 0x7f02020b;
        public static final int icon_oils_home_petro_china = 0x7f02020c;
        public static final int icon_oils_home_sinopec = 0x7f02020d;
        public static final int icon_oils_home_unchecked = 0x7f02020e;
        public static final int icon_oils_order_cancel_bg = 0x7f02020f;
        public static final int icon_oils_order_ok_bg = 0x7f020210;
        public static final int icon_oils_pay_status_button = 0x7f020211;
        public static final int icon_oils_pay_status_right = 0x7f020212;
        public static final int icon_oils_text_price_bg = 0x7f020213;
        public static final int you_hui_juan_defult_bg = 0x7f02045f;
        public static final int youhuijuan_item_bg = 0x7f020460;
        public static final int youjian = 0x7f020461;
        public static final int yp_new_icon = 0x7f020462;
        public static final int zc_new_icon = 0x7f020463;
        public static final int wallet_base_bg_input_normal = 0x7f02039a;
        public static final int wallet_base_black_point_in_pwd = 0x7f02039b;
        public static final int wallet_base_bottom_1 = 0x7f02039c;
        public static final int wallet_base_bottom_1_hover = 0x7f02039d;
        public static final int wallet_base_bottom_1_none = 0x7f02039e;
        public static final int wallet_base_broken_line = 0x7f02039f;
        public static final int wallet_base_btn = 0x7f0203a0;
        public static final int wallet_base_btn_default_off = 0x7f0203a1;
        public static final int wallet_base_btn_disable = 0x7f0203a2;
        public static final int wallet_base_btn_pressed_on = 0x7f0203a3;
        public static final int wallet_base_btn_switch = 0x7f0203a4;
        public static final int wallet_base_clear_normal = 0x7f0203a5;
        public static final int wallet_base_clear_pressed = 0x7f0203a6;
        public static final int wallet_base_close_normal = 0x7f0203a7;
        public static final int wallet_base_close_pressed = 0x7f0203a8;
        public static final int wallet_base_close_selector = 0x7f0203a9;
        public static final int wallet_base_contacts_icon = 0x7f0203aa;
        public static final int wallet_base_contacts_icon_normal = 0x7f0203ab;
        public static final int wallet_base_contacts_icon_pressed = 0x7f0203ac;
        public static final int wallet_base_corners_bg = 0x7f0203ad;
        public static final int wallet_base_dash_btn_selector = 0x7f0203ae;
        public static final int wallet_base_dashed_shape_normal = 0x7f0203af;
        public static final int wallet_base_dashed_shape_press = 0x7f0203b0;
        public static final int wallet_base_delete = 0x7f0203b1;
        public static final int wallet_base_delete_normal = 0x7f0203b2;
        public static final int wallet_base_delete_pressed = 0x7f0203b3;
        public static final int wallet_base_dialog_bg = 0x7f0203b4;
        public static final int wallet_base_dialog_btn_selector = 0x7f0203b5;
        public static final int wallet_base_dialog_leftbtn_press = 0x7f0203b6;
        public static final int wallet_base_dialog_leftbtn_selector = 0x7f0203b7;
        public static final int wallet_base_dialog_rightbtn_press = 0x7f0203b8;
        public static final int wallet_base_dialog_rightbtn_selector = 0x7f0203b9;
        public static final int wallet_base_dialog_singlebtn_press = 0x7f0203ba;
        public static final int wallet_base_ebpay_pwdpay_next = 0x7f0203bb;
        public static final int wallet_base_edit_text_board_for_nfc = 0x7f0203bd;
        public static final int wallet_base_face_disable = 0x7f0203be;
        public static final int wallet_base_history__bg_border = 0x7f0203bf;
        public static final int wallet_base_history_item_bg = 0x7f0203c0;
        public static final int wallet_base_history_item_bg_pressed = 0x7f0203c1;
        public static final int wallet_base_history_item_selector = 0x7f0203c2;
        public static final int wallet_base_historyfix_item_selector = 0x7f0203c3;
        public static final int wallet_base_ic_menu_h_line = 0x7f0203c4;
        public static final int wallet_base_icon_info = 0x7f0203c5;
        public static final int wallet_base_icon_more = 0x7f0203c6;
        public static final int wallet_base_indicator_arrow = 0x7f0203c7;
        public static final int wallet_base_info = 0x7f0203c8;
        public static final int wallet_base_info_btn_selector = 0x7f0203c9;
        public static final int wallet_base_info_dialog_bg = 0x7f0203ca;
        public static final int wallet_base_info_hover = 0x7f0203cb;
        public static final int wallet_base_listview_divider_line = 0x7f0203cc;
        public static final int wallet_base_listview_item_bg = 0x7f0203cd;
        public static final int wallet_base_loading = 0x7f0203ce;
        public static final int wallet_base_loading_gray = 0x7f0203cf;
        public static final int wallet_base_loading_img = 0x7f0203d0;
        public static final int wallet_base_loading_img_gray = 0x7f0203d1;
        public static final int wallet_base_menu_bg = 0x7f0203d2;
        public static final int wallet_base_menu_item_bg = 0x7f0203d3;
        public static final int wallet_base_neg_btn_bg = 0x7f0203d4;
        public static final int wallet_base_neg_btn_normal = 0x7f0203d5;
        public static final int wallet_base_neg_btn_pressed = 0x7f0203d6;
        public static final int wallet_base_order_bottom_line = 0x7f0203d7;
        public static final int wallet_base_password_bg = 0x7f0203d8;
        public static final int wallet_base_pp_top_banner_bg = 0x7f0203d9;
        public static final int wallet_base_pp_top_banner_x = 0x7f0203da;
        public static final int wallet_base_progressbar = 0x7f0203db;
        public static final int wallet_base_pwdfree_checkbox_selector = 0x7f0203dc;
        public static final int wallet_base_pwdfree_faces_selector = 0x7f0203dd;
        public static final int wallet_base_pwdfree_switch_selector = 0x7f0203de;
        public static final int wallet_base_pwdpay_activity_bg = 0x7f0203df;
        public static final int wallet_base_pwdpay_banklist_bg = 0x7f0203e0;
        public static final int wallet_base_pwdpay_channel_activity_bg = 0x7f0203e1;
        public static final int wallet_base_pwdpay_close_normal = 0x7f0203e2;
        public static final int wallet_base_pwdpay_close_pressed = 0x7f0203e3;
        public static final int wallet_base_pwdpay_close_selector = 0x7f0203e4;
        public static final int wallet_base_pwdpay_down_selector = 0x7f0203e5;
        public static final int wallet_base_pwdpay_item_bg_down = 0x7f0203e6;
        public static final int wallet_base_pwdpay_item_bg_up = 0x7f0203e7;
        public static final int wallet_base_pwdpay_logo_disable = 0x7f0203e8;
        public static final int wallet_base_pwdpay_logo_normal = 0x7f0203e9;
        public static final int wallet_base_pwdpay_middle_selector = 0x7f0203ea;
        public static final int wallet_base_pwdpay_submit_bg_disable = 0x7f0203eb;
        public static final int wallet_base_pwdpay_submit_bg_normal = 0x7f0203ec;
        public static final int wallet_base_pwdpay_submit_bg_pressed = 0x7f0203ed;
        public static final int wallet_base_pwdpay_submit_selector = 0x7f0203ee;
        public static final int wallet_base_pwdpay_title_bg = 0x7f0203ef;
        public static final int wallet_base_pwdpay_up_selector = 0x7f0203f0;
        public static final int wallet_base_refresh_arrow = 0x7f0203f1;
        public static final int wallet_base_refresh_loading = 0x7f0203f2;
        public static final int wallet_base_refresh_loading_img = 0x7f0203f3;
        public static final int wallet_base_refresh_loading_small = 0x7f0203f4;
        public static final int wallet_base_refresh_loading_small_img = 0x7f0203f5;
        public static final int wallet_base_result_fail = 0x7f0203f6;
        public static final int wallet_base_result_success = 0x7f0203f7;
        public static final int wallet_base_result_success_benefit = 0x7f0203f8;
        public static final int wallet_base_safekeyboard_close_default = 0x7f0203f9;
        public static final int wallet_base_safekeyboard_delete_default_bottom = 0x7f0203fa;
        public static final int wallet_base_safekeyboard_delete_icon = 0x7f0203fb;
        public static final int wallet_base_safekeyboard_delete_pressed_bottom = 0x7f0203fc;
        public static final int wallet_base_safekeyboard_delkey_selector = 0x7f0203fd;
        public static final int wallet_base_safekeyboard_numkey_default_bottom = 0x7f0203fe;
        public static final int wallet_base_safekeyboard_numkey_pressed_bottom = 0x7f0203ff;
        public static final int wallet_base_safekeyboard_numkey_selector = 0x7f020400;
        public static final int wallet_base_select_bank_item_selector = 0x7f020401;
        public static final int wallet_base_service_squared_item_bg = 0x7f020402;
        public static final int wallet_base_shape_scrollbar = 0x7f020403;
        public static final int wallet_base_six_no_bg_left = 0x7f020404;
        public static final int wallet_base_six_no_bg_midle = 0x7f020405;
        public static final int wallet_base_six_no_bg_right = 0x7f020406;
        public static final int wallet_base_tab_bar_bg = 0x7f020407;
        public static final int wallet_base_title_back_selector = 0x7f020408;
        public static final int wallet_base_toast_bg = 0x7f020409;
        public static final int wallet_base_trans_noneed_pay = 0x7f02040a;
        public static final int wallet_base_trans_tip = 0x7f02040b;
        public static final int wallet_base_uparrow = 0x7f02040c;
        public static final int wallet_fp_bg_face = 0x7f02040d;
        public static final int wallet_fp_rect_disable=0x7f02040e;
        public static final int wallet_fp_rect_gray=0x7f02040f;
        public static final int wallet_fp_rect_red=0x7f020410;
        public static final int wallet_home_balancenew=0x7f020411;
        public static final int wallet_home_banner_close=0x7f020412;
        public static final int wallet_home_cashbacknew=0x7f020413;
        public static final int wallet_home_focus_default=0x7f020414;
        public static final int wallet_home_img_logo=0x7f020415;
        public static final int wallet_home_indicators=0x7f020416;
        public static final int wallet_home_indicators_bg=0x7f020417;
        public static final int wallet_home_item_bg=0x7f020418;
        public static final int wallet_home_login_bg=0x7f020419;
        public static final int wallet_home_login_shape_default=0x7f02041a;
        public static final int wallet_home_login_shape_pressed=0x7f02041b;
        public static final int wallet_home_logo=0x7f02041c;
        public static final int wallet_home_o2o_fuma=0x7f02041d;
        public static final int wallet_home_service_new=0x7f02041e;
        public static final int wallet_home_shading_logo=0x7f02041f;
        public static final int wallet_home_shape_indic_normal=0x7f020420;
        public static final int wallet_home_shape_indic_selected=0x7f020421;
        public static final int wallet_home_shape_red_point=0x7f020422;
        public static final int wallet_home_title_bg=0x7f020423;
        public static final int wallet_lightapp_action_bar_back_normal=0x7f020424;
        public static final int wallet_lightapp_action_bar_back_pressed=0x7f020425;
        public static final int wallet_lightapp_ic_menu_h_line=0x7f020426;
        public static final int wallet_lightapp_icon_cross=0x7f020427;
        public static final int wallet_lightapp_icon_refresh=0x7f020428;
        public static final int wallet_lightapp_icon_share=0x7f020429;
        public static final int wallet_lightapp_menu_bg=0x7f02042a;
        public static final int wallet_lightapp_menu_sel_1=0x7f02042b;
        public static final int wallet_lightapp_menu_sel_1_selector=0x7f02042c;
        public static final int wallet_lightapp_menu_sel_bottom=0x7f02042d;
        public static final int wallet_lightapp_menu_sel_bottom_selector=0x7f02042e;
        public static final int wallet_lightapp_menu_sel_mid=0x7f02042f;
        public static final int wallet_lightapp_menu_sel_mid_selector=0x7f020430;
        public static final int wallet_lightapp_menu_sel_top=0x7f020431;
        public static final int wallet_lightapp_menu_sel_top_selector=0x7f020432;
        public static final int wallet_lightapp_overflow_normal=0x7f020433;
        public static final int wallet_lightapp_overflow_pressed=0x7f020434;
        public static final int wallet_lightapp_overflow_selector=0x7f020435;
        public static final int wallet_lightapp_title_back_selector=0x7f020436;
        public static final int wallet_personal_blue_color_bg_selector=0x7f020437;
        public static final int wallet_personal_circle_blue=0x7f020438;
        public static final int wallet_personal_circle_white=0x7f020439;
        public static final int wallet_personal_input_box=0x7f02043a;
        public static final int wallet_personal_my_bank_card_list_item_bg_normal=0x7f02043b;
        public static final int wallet_personal_my_bank_card_list_item_bg_pressed=0x7f02043c;
        public static final int wallet_personal_mybank_bg=0x7f02043d;
        public static final int wallet_personal_mybankcar_bg=0x7f02043e;
        public static final int wallet_personal_overflow=0x7f02043f;
        public static final int wallet_personal_overflow_normal=0x7f020440;
        public static final int wallet_personal_overflow_pressed=0x7f020441;
        public static final int wallet_personal_right_arrow=0x7f020442;
        public static final int wallet_personal_service_img=0x7f020443;
        public static final int wallet_personal_to_be_certified=0x7f020444;
        public static final int wallet_personal_trans_need_pay=0x7f020445;
        public static final int wallet_personal_trans_process_tip_bg=0x7f020446;
        public static final int wallet_pwdfree_faces_image_icon_default=0x7f020447;
        public static final int wallet_pwdfree_faces_image_icon_selected=0x7f020448;
        public static final int wallet_pwdfree_icon=0x7f020449;
        public static final int wallet_scancode_icon_refresh=0x7f02044a;
        public static final int wallet_scancode_img_line=0x7f02044b;
        public static final int wallet_scancode_img_tiaoma=0x7f02044c;
        public static final int wallet_scancode_logo=0x7f02044d;
        public static final int wallet_scancode_refresh=0x7f02044e;
        public static final int wallet_traffic_bg_face=0x7f02044f;
        public static final int wallet_traffic_rect_disable=0x7f020450;
        public static final int wallet_traffic_rect_gray=0x7f020451;
        public static final int wallet_traffic_rect_red=0x7f020452;
        public static final int wallet_transfer_account__no_name_bg=0x7f020453;
        public static final int wallet_transfer_account_bg=0x7f020454;
        public static final int wallet_transfer_banner=0x7f020455;
        public static final int wallet_transfer_bg=0x7f020456;
        public static final int wallet_transfer_blueline=0x7f020457;
        public static final int wallet_transfer_clock=0x7f020458;
        public static final int windy_botton=0x7f020459;
        public static final int windy_top=0x7f02045a;
        public static final int wz_new_icon=0x7f02045b;
        public static final int xian=0x7f02045c;
        public static final int xian2=0x7f02045d;
        public static final int xiugaimima=0x7f02045e;

        public static final int wallet_base_edit_text_board = 0x7f0203bc;
    }
    public static final class dimen {

        public static final int activity_vertical_margin = 0x7f07000c;

        public static final int back_button_size = 0x7f07000d;

        public static final int bd_wallet_dialog_bottombutton_height = 0x7f07000e;
        public static final int bd_wallet_dialog_title_height = 0x7f07000f;
        public static final int bd_wallet_empty_view_logo_height = 0x7f070010;
        public static final int bd_wallet_empty_view_logo_width = 0x7f070011;
        public static final int bd_wallet_footer_height = 0x7f070012;
        public static final int bd_wallet_fp_text_size_fix_tip = 0x7f070013;
        public static final int bd_wallet_fp_text_size_history_mobile = 0x7f070014;
        public static final int bd_wallet_fp_text_size_history_name = 0x7f070015;
        public static final int bd_wallet_fp_text_size_largest = 0x7f070016;
        public static final int bd_wallet_fp_text_size_mobile = 0x7f070017;
        public static final int bd_wallet_fp_text_size_mobile_hint = 0x7f070018;
        public static final int bd_wallet_fp_text_size_msg = 0x7f070019;
        public static final int bd_wallet_fp_text_size_small = 0x7f07001a;
        public static final int bd_wallet_header_max_padding = 0x7f07001b;
        public static final int bd_wallet_home_group_gap_width = 0x7f07001c;
        public static final int bd_wallet_home_separator_line_width = 0x7f07001d;
        public static final int bd_wallet_item_padding_left = 0x7f07001e;
        public static final int bd_wallet_keyboard_button_height = 0x7f07001f;
        public static final int bd_wallet_lightapp_titlebar_height = 0x7f070020;
        public static final int bd_wallet_menu_item_height = 0x7f070021;
        public static final int bd_wallet_menu_item_margin = 0x7f070022;
        public static final int bd_wallet_menu_item_width = 0x7f070023;
        public static final int bd_wallet_mybankcard_item_margin = 0x7f070024;
        public static final int bd_wallet_pwdpay_item_height = 0x7f070025;
        public static final int bd_wallet_pwdpay_item_padding_right = 0x7f070026;
        public static final int bd_wallet_pwdpay_select_payment_title_height = 0x7f070027;
        public static final int bd_wallet_safekeyboard_button_height = 0x7f070028;
        public static final int bd_wallet_safekeyboard_closebtn_marginright = 0x7f070029;
        public static final int bd_wallet_safekeyboard_grayline_width_0_5 = 0x7f07002a;
        public static final int bd_wallet_safekeyboard_grayline_width_1 = 0x7f07002b;
        public static final int bd_wallet_safekeyboard_keynum_textsize = 0x7f07002c;
        public static final int bd_wallet_safekeyboard_title_height = 0x7f07002d;
        public static final int bd_wallet_safekeyboard_title_textsize = 0x7f07002e;
        public static final int bd_wallet_scancode_br_one_show_heigh = 0x7f07002f;
        public static final int bd_wallet_scancode_br_one_show_width = 0x7f070030;
        public static final int bd_wallet_scancode_br_width = 0x7f070031;
        public static final int bd_wallet_scancode_qr_height = 0x7f070032;
        public static final int bd_wallet_scancode_qr_one_show_width = 0x7f070033;
        public static final int bd_wallet_scancode_qr_width = 0x7f070034;
        public static final int bd_wallet_scancode_round_radius = 0x7f070035;
        public static final int bd_wallet_scancode_usehelp_iconlayout_height = 0x7f070036;
        public static final int bd_wallet_scancode_usehelp_paragraph_margintop = 0x7f070037;
        public static final int bd_wallet_scancode_usehelp_textview_linespace = 0x7f070038;
        public static final int bd_wallet_scancode_usehelp_textview_tip_textsize = 0x7f070039;
        public static final int bd_wallet_service_item_s_icon_height = 0x7f07003a;
        public static final int bd_wallet_service_item_s_icon_width = 0x7f07003b;
        public static final int bd_wallet_text_size_large = 0x7f07003c;
        public static final int bd_wallet_text_size_largest = 0x7f07003d;
        public static final int bd_wallet_text_size_medium = 0x7f07003e;
        public static final int bd_wallet_text_size_normal = 0x7f07003f;
        public static final int bd_wallet_text_size_small = 0x7f070040;
        public static final int bd_wallet_text_size_xsmall = 0x7f070041;
        public static final int bd_wallet_text_size_xxxlarge = 0x7f070042;
        public static final int bd_wallet_tip_with = 0x7f070043;
        public static final int bd_wallet_transfer_item_height = 0x7f070044;
        public static final int bd_wallet_transfer_item_margin_horizontal = 0x7f070045;
        public static final int bladeview_fontsize = 0x7f070046;
        public static final int bladeview_popup_fontsize = 0x7f070047;
        public static final int bladeview_popup_height = 0x7f070048;

        public static final int bd_wallet_contact_name_width = 0x7f070000;

        public static final int btg_fab_action_offset = 0x7f070049;
        public static final int btg_fab_action_size = 0x7f07004a;
        public static final int btg_fab_menu_base_size = 0x7f07004b;
        public static final int btg_fab_menu_item_overshoot = 0x7f07004c;
        public static final int btg_fab_menu_item_size = 0x7f07004d;
        public static final int btg_fab_menu_item_spacing = 0x7f07004e;
        public static final int btg_global_font_big = 0x7f07004f;
        public static final int btg_global_font_grand = 0x7f070050;
        public static final int btg_global_font_great = 0x7f070051;
        public static final int btg_global_font_large = 0x7f070052;
        public static final int btg_global_font_less_big = 0x7f070053;
        public static final int btg_global_font_standard = 0x7f070054;
        public static final int btg_global_margin_great = 0x7f070055;
        public static final int btg_global_margin_large = 0x7f070056;
        public static final int btg_global_margin_standard = 0x7f070057;
        public static final int btg_global_margin_tiny = 0x7f070058;
        public static final int btg_guide_button_height = 0x7f070059;
        public static final int btg_guide_view_width = 0x7f07005a;
        public static final int btg_login_captcha_width = 0x7f07005b;
        public static final int btg_login_dialog_width = 0x7f07005c;
        public static final int btg_login_logo_height = 0x7f07005d;
        public static final int btg_login_logo_width = 0x7f07005e;
        public static final int btg_login_margin_top = 0x7f07005f;
        public static final int btg_login_text_height = 0x7f070060;
        public static final int btg_quick_signin_height = 0x7f070061;
        public static final int btg_quick_signin_item_height = 0x7f070062;
        public static final int btg_report_dialog_btn_height = 0x7f070063;
        public static final int btg_report_dialog_btn_width = 0x7f070064;
        public static final int btg_report_dialog_height = 0x7f070065;
        public static final int btg_report_dialog_margin_top = 0x7f070066;
        public static final int btg_report_dialog_picker_height = 0x7f070067;
        public static final int btg_report_dialog_width = 0x7f070068;
        public static final int btg_report_member_icon_size = 0x7f070069;
        public static final int btg_report_member_item_height = 0x7f07006a;
        public static final int btg_report_member_item_width = 0x7f07006b;
        public static final int btg_report_tag_assignee_size = 0x7f07006c;
        public static final int btg_report_tag_state_text_width = 0x7f07006d;
        public static final int btg_report_top_height = 0x7f07006e;
        public static final int btg_tag_height_max = 0x7f07006f;
        public static final int btg_tag_ripple_foreground_size = 0x7f070070;
        public static final int btg_tag_ripple_size = 0x7f070071;

        public static final int driving_scroll_title_heigh = 0x7f070072;
        public static final int ebpay_bt_height = 0x7f070073;
        public static final int ebpay_dialog_img_height = 0x7f070001;
        public static final int ebpay_dialog_img_width = 0x7f070002;
        public static final int ebpay_dialog_width = 0x7f070003;
        public static final int ebpay_dimen_20dp = 0x7f070074;
        public static final int ebpay_dimen_30dp = 0x7f070075;
        public static final int ebpay_dimen_50dp = 0x7f070076;
        public static final int ebpay_fast_max_width = 0x7f070004;
        public static final int ebpay_line_margin_10 = 0x7f070077;
        public static final int ebpay_line_margin_12 = 0x7f070078;
        public static final int ebpay_line_margin_15 = 0x7f070079;
        public static final int ebpay_line_margin_20 = 0x7f07007a;
        public static final int ebpay_order_padding_bottom = 0x7f070005;
        public static final int ebpay_order_padding_top = 0x7f070006;
        public static final int ebpay_order_text_pitch = 0x7f070007;
        public static final int ebpay_text_size_12 = 0x7f07007b;
        public static final int ebpay_text_size_14 = 0x7f07007c;
        public static final int ebpay_text_size_15 = 0x7f07007d;
        public static final int ebpay_text_size_16 = 0x7f07007e;
        public static final int ebpay_text_size_18 = 0x7f07007f;
        public static final int ebpay_text_size_20 = 0x7f070080;
        public static final int ebpay_text_size_25 = 0x7f070081;
        public static final int ebpay_text_size_32 = 0x7f070082;
        public static final int ebpay_text_size_36 = 0x7f070083;
        public static final int ebpay_title_heigth = 0x7f070084;
        public static final int ebpay_white_line_height = 0x7f070085;
        public static final int height_top_bar = 0x7f070086;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070087;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070088;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f070089;
        public static final int margin_chat_activity = 0x7f07008a;
        public static final int new_title_height = 0x7f07008b;
        public static final int new_title_textsize = 0x7f07008c;
        public static final int notification_bar_height = 0x7f07008d;
        public static final int rangbar_price_text_size = 0x7f07008e;
        public static final int rent_scroll_title_heigh = 0x7f07008f;
        public static final int rent_type__heigh = 0x7f070090;
        public static final int scroll_information_heigh = 0x7f070091;
        public static final int scroll_new_title_heigh = 0x7f070092;
        public static final int scroll_title_heigh = 0x7f070093;
        public static final int second_hand_car_accurate_filter_dimen = 0x7f070094;
        public static final int security_text_margin_top = 0x7f070008;

        public static final int security_text_padding_btm = 0x7f070009;

        public static final int selectcity_group_item_padding = 0x7f070095;
        public static final int size_avatar = 0x7f070096;
        public static final int store_scroll_title_heigh = 0x7f070097;
        public static final int wallet_base_42dp = 0x7f070098;
        public static final int wallet_fp_button_padding_top = 0x7f07000a;
        public static final int wallet_fp_face_padding_top = 0x7f07000b;
    }
    public static final class color {
        public static final int bd_wallet_bg_color_gray = 2131492864;
        public static final int bd_wallet_bg_color_gray2 = 2131492865;
        public static final int bd_wallet_black = 2131492866;
        public static final int bd_wallet_black3 = 2131492867;
        public static final int bd_wallet_blue = 2131492868;
        public static final int bd_wallet_circle_blue = 2131492869;
        public static final int bd_wallet_circle_gray = 2131492870;
        public static final int bd_wallet_dialog_bg = 2131492871;
        public static final int bd_wallet_dialog_btndisable = 2131492872;
        public static final int bd_wallet_dialog_btnpress_bg = 2131492873;
        public static final int bd_wallet_dialog_contenttext = 2131492874;
        public static final int bd_wallet_dialog_lineblue = 2131492875;
        public static final int bd_wallet_dialog_linegray = 2131492876;
        public static final int bd_wallet_dialog_titletext = 2131492877;
        public static final int bd_wallet_discount_normal = 2131492878;
        public static final int bd_wallet_discount_selected = 2131492879;
        public static final int bd_wallet_edittextdialog_textcolor_gray = 2131492880;
        public static final int bd_wallet_edittextdialog_textcolor_normal = 2131492881;
        public static final int bd_wallet_fp_boader = 2131492882;
        public static final int bd_wallet_fp_disable = 2131492883;
        public static final int bd_wallet_fp_fix_character = 2131492884;
        public static final int bd_wallet_fp_fix_tip = 2131492885;
        public static final int bd_wallet_fp_history = 2131492886;
        public static final int bd_wallet_fp_history_pressed = 2131492887;
        public static final int bd_wallet_fp_select = 2131492888;
        public static final int bd_wallet_fp_text_error = 2131492889;
        public static final int bd_wallet_fp_text_white = 2131492890;
        public static final int bd_wallet_fp_txt_default = 2131492891;
        public static final int bd_wallet_fp_txt_disable = 2131492892;
        public static final int bd_wallet_fp_txt_select = 2131492893;
        public static final int bd_wallet_gray = 2131492894;
        public static final int bd_wallet_home_bg = 2131492895;
        public static final int bd_wallet_home_cashback_text_color = 2131492896;
        public static final int bd_wallet_home_inner_separator = 2131492897;
        public static final int bd_wallet_home_item_normal_bg = 2131492898;
        public static final int bd_wallet_home_item_pressed_bg = 2131492899;
        public static final int bd_wallet_home_o2o_text_0 = 2131492900;
        public static final int bd_wallet_home_o2o_text_1 = 2131492901;
        public static final int bd_wallet_home_outer_separator = 2131492902;
        public static final int bd_wallet_home_text_gray = 2131492903;
        public static final int bd_wallet_home_text_highlight_dark = 2131492904;
        public static final int bd_wallet_home_user_level_text_yellow = 2131492905;
        public static final int bd_wallet_home_user_name_text_yellow = 2131492906;
        public static final int bd_wallet_home_user_title_text_yellow = 2131492907;
        public static final int bd_wallet_item_bg_blue = 2131492908;
        public static final int bd_wallet_item_bg_blue_hover = 2131492909;
        public static final int bd_wallet_lightapp_title_background_color = 2131492910;
        public static final int bd_wallet_lightapp_title_btntext_sel = 2131492911;
        public static final int bd_wallet_listitem_bg_grey2 = 2131492912;
        public static final int bd_wallet_pwdfree_faces_default_color = 2131492913;
        public static final int bd_wallet_pwdfree_faces_selected_color = 2131492914;
        public static final int bd_wallet_pwdfree_gray = 2131492915;
        public static final int bd_wallet_pwdfree_gray2 = 2131492916;
        public static final int bd_wallet_pwdpay_light_gray = 2131492917;
        public static final int bd_wallet_pwdpay_light_gray2 = 2131492918;
        public static final int bd_wallet_pwdpay_text_before_channel = 2131492919;
        public static final int bd_wallet_pwdpay_text_blue = 2131492920;
        public static final int bd_wallet_pwdpay_title_bg = 2131492921;
        public static final int bd_wallet_safekeyboard_keynum_textcolor = 2131492922;
        public static final int bd_wallet_safekeyboard_linegray = 2131492923;
        public static final int bd_wallet_safekeyboard_title_bg = 2131492924;
        public static final int bd_wallet_safekeyboard_title_textcolor = 2131492925;
        public static final int bd_wallet_text_banner_bg_color = 2131492926;
        public static final int bd_wallet_text_banner_color = 2131492927;
        public static final int bd_wallet_text_banner_divider_color = 2131492928;
        public static final int bd_wallet_text_e4e4e4 = 2131492929;
        public static final int bd_wallet_text_gray = 2131492930;
        public static final int bd_wallet_text_gray2 = 2131492931;
        public static final int bd_wallet_text_gray3 = 2131492932;
        public static final int bd_wallet_text_gray_color = 2131492933;
        public static final int bd_wallet_text_press_bg_color = 2131492934;
        public static final int bd_wallet_traffic_txt_default = 2131492935;
        public static final int bd_wallet_white = 2131492936;
        public static final int black = 2131492937;
        public static final int btg_global_black = 2131492938;
        public static final int btg_global_black_content = 2131492939;
        public static final int btg_global_black_title = 2131492940;
        public static final int btg_global_gray = 2131492941;
        public static final int btg_global_light_white = 2131492942;
        public static final int btg_global_text_blue = 2131492943;
        public static final int btg_global_translucent_white = 2131492944;
        public static final int btg_global_transparent = 2131492945;
        public static final int btn_blue_normal = 2131492946;
        public static final int btn_blue_pressed = 2131492947;
        public static final int btn_gray_normal = 2131492948;
        public static final int btn_gray_pressed_status = 2131492949;
        public static final int car_model_choose_selected_color = 2131492950;
        public static final int car_models_bgcolor = 2131492951;
        public static final int car_models_chose_textcolor = 2131492952;
        public static final int car_models_textcolor = 2131492953;
        public static final int car_models_title_textcolor = 2131492954;
        public static final int color1 = 2131492955;
        public static final int color2 = 2131492956;
        public static final int color3 = 2131492957;
        public static final int color_transparent = 2131492958;
        public static final int coupon_money = 2131492959;
        public static final int coupon_used = 2131492960;
        public static final int default_blue_color = 2131492961;
        public static final int default_line_color = 2131492962;
        public static final int default_page_bg_color = 2131492963;
        public static final int default_red_color = 2131492964;
        public static final int default_text_color = 2131492965;
        public static final int ebpay_black = 2131492966;
        public static final int ebpay_black_transparent = 2131492967;
        public static final int ebpay_blue = 2131492968;
        public static final int ebpay_gray = 2131492969;
        public static final int ebpay_gray2 = 2131492970;
        public static final int ebpay_gray3 = 2131492971;
        public static final int ebpay_gray4 = 2131492972;
        public static final int ebpay_gray_999999 = 2131492973;
        public static final int ebpay_gray_disable = 2131492974;
        public static final int ebpay_gray_pressed = 2131492975;
        public static final int ebpay_list_ffe09f = 2131492976;
        public static final int ebpay_red = 2131492977;
        public static final int ebpay_red_dark = 2131492978;
        public static final int ebpay_scroll_bar = 2131492979;
        public static final int ebpay_text_111111 = 2131492980;
        public static final int ebpay_text_222222 = 2131492981;
        public static final int ebpay_text_333 = 2131492982;
        public static final int ebpay_text_333333 = 2131492983;
        public static final int ebpay_text_blue = 2131492984;
        public static final int ebpay_text_blue2 = 2131492985;
        public static final int ebpay_text_blue3 = 2131492986;
        public static final int ebpay_text_cashback_red = 2131492987;
        public static final int ebpay_text_gray = 2131492988;
        public static final int ebpay_text_hint = 2131492989;
        public static final int ebpay_text_link_hover = 2131492990;
        public static final int ebpay_text_link_nomal = 2131492991;
        public static final int ebpay_text_normal = 2131492992;
        public static final int ebpay_text_orange = 2131492993;
        public static final int ebpay_text_orange1 = 2131492994;
        public static final int ebpay_text_red = 2131492995;
        public static final int ebpay_text_red2 = 2131492996;
        public static final int ebpay_title_bg = 2131492997;
        public static final int ebpay_toast_bg = 2131492998;
        public static final int ebpay_translucence_color = 2131492999;
        public static final int ebpay_transparent = 2131493000;
        public static final int ebpay_white = 2131493001;
        public static final int gray = 2131493002;
        public static final int gray_1 = 2131493003;
        public static final int gray_holo_dark = 2131493004;
        public static final int gray_holo_light = 2131493005;
        public static final int gray_normal = 2131493006;
        public static final int information_color_clicked = 2131493007;
        public static final int information_text_bg = 2131493008;
        public static final int main_function_button_text_color_1 = 2131493009;
        public static final int main_function_button_text_color_2 = 2131493010;
        public static final int main_home_text = 2131493011;
        public static final int main_tab_default_color = 2131493012;
        public static final int main_tab_selected_color = 2131493013;
        public static final int main_text_color = 2131493014;
        public static final int my_oils_look_for_value = 2131493015;
        public static final int new_car_add_bg = 2131493016;
        public static final int new_car_add_text_line = 2131493017;
        public static final int new_car_add_title_text = 2131493018;
        public static final int new_car_add_warn_bg = 2131493019;
        public static final int new_car_del_cancle_bt = 2131493020;
        public static final int new_car_del_ok_bt = 2131493021;
        public static final int new_car_info_car_check_info_warm_text = 2131493022;
        public static final int new_car_info_car_insurance_add_text = 2131493023;
        public static final int new_car_info_car_insurance_pass_text = 2131493024;
        public static final int new_car_info_car_model_choose_tv = 2131493025;
        public static final int new_car_info_car_vehicle_add_item_text = 2131493026;
        public static final int new_car_info_car_vehicle_bg = 2131493027;
        public static final int new_car_info_car_vehicle_edit_text = 2131493028;
        public static final int new_car_info_car_vehicle_first_bottom_text = 2131493029;
        public static final int new_car_info_car_vehicle_main_adapter_text = 2131493030;
        public static final int new_car_info_car_vehicle_main_list_bg = 2131493031;
        public static final int new_car_info_car_vehicle_main_list_title = 2131493032;
        public static final int new_car_info_car_vehicle_text_km = 2131493033;
        public static final int new_car_info_maintenance_course_tv = 2131493034;
        public static final int new_car_info_maintenance_protect_tv = 2131493035;
        public static final int new_car_info_maintenance_tv = 2131493036;
        public static final int new_car_license_registration_text = 2131493037;
        public static final int new_car_prompt_text = 2131493038;
        public static final int new_car_refresh_time = 2131493039;
        public static final int new_car_son_title = 2131493040;
        public static final int new_driving_main_bottom_text = 2131493041;
        public static final int new_driving_main_text = 2131493042;
        public static final int new_driving_main_text_bg = 2131493043;
        public static final int new_driving_main_top_text_bg = 2131493044;
        public static final int new_map_searchlis_phone_enable = 2131493045;
        public static final int new_map_searchlis_phone_unenable = 2131493046;
        public static final int new_oil_tab_color_select = 2131493047;
        public static final int new_oil_tab_color_unselect = 2131493048;
        public static final int new_title_color = 2131493049;
        public static final int o2o_item_text_color = 2131493050;
        public static final int oils_order_list_item_bg = 2131493051;
        public static final int oils_order_unselector = 2131493052;
        public static final int orange = 2131493053;
        public static final int penson_collect_new_bg = 2131493054;
        public static final int penson_collect_new_bg_textcolor = 2131493055;
        public static final int personal_center_quan = 2131493056;
        public static final int second_hand_car_filter_textcolor = 2131493057;
        public static final int sencond_new_car_tag_color = 2131493058;
        public static final int sencond_new_pop_bg = 2131493059;
        public static final int sencond_new_tbar_bg = 2131493060;
        public static final int str_home_title_color = 2131493061;
        public static final int text_color_1 = 2131493062;
        public static final int top_bar_normal_bg = 2131493063;
        public static final int transparent = 2131493064;
        public static final int view_color = 2131493065;
        public static final int wallet_balance_baizhuanfen_orange = 2131493066;
        public static final int wallet_balance_baizhuanfen_red = 2131493067;
        public static final int wallet_balance_baizhuanfen_text_blue = 2131493068;
        public static final int wallet_balance_baizhuanfen_text_normal = 2131493069;
        public static final int wallet_balance_baizhuanfen_text_transparent = 2131493070;
        public static final int wallet_base_6c = 2131493071;
        public static final int wallet_base_blue = 2131493072;
        public static final int wallet_base_text_blue = 2131493073;
        public static final int wallet_base_window_bg = 2131493074;
        public static final int wallet_scancode_widget_shapeprogressbar_roudcolor = 2131493075;
        public static final int wallet_scancode_widget_shapeprogressbar_roudprogresscolor = 2131493076;
        public static final int welfare_chaetosema_tv = 2131493077;
        public static final int welfare_tv_activity_bt_text = 2131493078;
        public static final int welfare_tv_activity_text = 2131493079;
        public static final int white = 2131493080;
        public static final int selector_blue_gray_button = 2131493081;
        public static final int selector_oils_home_recharge_text = 2131493082;
        public static final int selector_red_gray_button = 2131493083;
        public static final int selector_rent_car_detail_text_color = 2131493084;
        public static final int wallet_base_click_text_color = 2131493085;
        public static final int wallet_base_dialog_btntext_color_selector = 2131493086;
        public static final int wallet_lightapp_title_btntext_color_selector = 2131493087;
        public static final int wallet_pwdfree_faces_text_color = 2131493088;
    }
    public static final class bool {
        public static final int bd_wallet_switch_global_debug = 2131427328;
    }
    public static final class attr {
        public static final int ImageDefault = 2130772018;
        public static final int ImageSelect = 2130772019;
        public static final int MainFunctionButton1_ImageSrc = 2130772025;
        public static final int MainFunctionButton1_Text = 2130772024;
        public static final int MainFunctionButton1_Title = 2130772023;
        public static final int MainFunctionButton2_ImageSrc = 2130772028;
        public static final int MainFunctionButton2_Text = 2130772027;
        public static final int MainFunctionButton2_Title = 2130772026;
        public static final int NoticeState = 2130772020;
        public static final int Text = 2130772017;
        public static final int TextColorDefault = 2130772021;
        public static final int TextColorSelect = 2130772022;
        public static final int angle = 2130772064;
        public static final int animationDuration = 2130772029;
        public static final int arc_angle = 2130771969;
        public static final int arc_bottom_text = 2130771979;
        public static final int arc_bottom_text_size = 2130771980;
        public static final int arc_finished_color = 2130771973;
        public static final int arc_max = 2130771971;
        public static final int arc_progress = 2130771968;
        public static final int arc_stroke_width = 2130771970;
        public static final int arc_suffix_text = 2130771976;
        public static final int arc_suffix_text_padding = 2130771978;
        public static final int arc_suffix_text_size = 2130771977;
        public static final int arc_text_color = 2130771975;
        public static final int arc_text_size = 2130771974;
        public static final int arc_unfinished_color = 2130771972;
        public static final int auto_start = 2130772058;
        public static final int base_alpha = 2130772059;
        public static final int btg_dividerWidth = 2130771981;
        public static final int btg_rv_background = 2130771982;
        public static final int btg_rv_foreground = 2130771983;
        public static final int bubble_angle = 2130771988;
        public static final int bubble_arrowHeight = 2130771986;
        public static final int bubble_arrowLocation = 2130771989;
        public static final int bubble_arrowOffset = 2130771987;
        public static final int bubble_arrowTop = 2130771984;
        public static final int bubble_arrowWidth = 2130771985;
        public static final int closedHandle = 2130772036;
        public static final int content = 2130772032;
        public static final int donut_background_color = 2130772001;
        public static final int donut_circle_starting_degree = 2130772004;
        public static final int donut_finished_color = 2130771993;
        public static final int donut_finished_stroke_width = 2130771994;
        public static final int donut_inner_bottom_text = 2130772005;
        public static final int donut_inner_bottom_text_color = 2130772003;
        public static final int donut_inner_bottom_text_size = 2130772002;
        public static final int donut_max = 2130771991;
        public static final int donut_prefix_text = 2130771999;
        public static final int donut_progress = 2130771990;
        public static final int donut_suffix_text = 2130772000;
        public static final int donut_text = 2130771998;
        public static final int donut_text_color = 2130771997;
        public static final int donut_text_size = 2130771996;
        public static final int donut_unfinished_color = 2130771992;
        public static final int donut_unfinished_stroke_width = 2130771995;
        public static final int dropoff = 2130772065;
        public static final int duration = 2130772060;
        public static final int emojiconSize = 2130772006;
        public static final int emojiconTextLength = 2130772008;
        public static final int emojiconTextStart = 2130772007;
        public static final int fixed_height = 2130772067;
        public static final int fixed_width = 2130772066;
        public static final int handle = 2130772031;
        public static final int intensity = 2130772068;
        public static final int layoutManager = 2130772047;
        public static final int limitThumbRange = 2130772038;
        public static final int linearFlying = 2130772033;
        public static final int openedHandle = 2130772035;
        public static final int orientation = 2130772037;
        public static final int position = 2130772030;
        public static final int progress_reached_bar_height = 2130772011;
        public static final int progress_reached_color = 2130772010;
        public static final int progress_text_color = 2130772014;
        public static final int progress_text_offset = 2130772015;
        public static final int progress_text_size = 2130772013;
        public static final int progress_text_visibility = 2130772016;
        public static final int progress_unreached_bar_height = 2130772012;
        public static final int progress_unreached_color = 2130772009;
        public static final int range = 2130772046;
        public static final int rect_adius = 2130772057;
        public static final int reflectionColor = 2130772073;
        public static final int refreshColor = 2130772077;
        public static final int refreshColors = 2130772076;
        public static final int refreshType = 2130772075;
        public static final int relative_height = 2130772070;
        public static final int relative_width = 2130772069;
        public static final int repeat_count = 2130772061;
        public static final int repeat_delay = 2130772062;
        public static final int repeat_mode = 2130772063;
        public static final int reverseLayout = 2130772049;
        public static final int roundHeight = 2130772056;
        public static final int roundWidth = 2130772055;
        public static final int rvp_flingFactor = 2130772052;
        public static final int rvp_singlePageFling = 2130772053;
        public static final int rvp_triggerOffset = 2130772051;
        public static final int scaleMax = 2130772040;
        public static final int scaleMin = 2130772039;
        public static final int scaleStep = 2130772041;
        public static final int shape = 2130772071;
        public static final int spanCount = 2130772048;
        public static final int stackFromEnd = 2130772050;
        public static final int textSize = 2130772074;
        public static final int thumb = 2130772042;
        public static final int thumbHeight = 2130772045;
        public static final int thumbWidth = 2130772044;
        public static final int thumbs = 2130772043;
        public static final int tilt = 2130772072;
        public static final int type = 2130772054;
        public static final int weight = 2130772034;
    }
    public static final class array {
        public static final int btg_report_tag_priority_name = 2131296256;
        public static final int btg_tag_priority_res = 2131296257;
    }
    public static final class anim {
        public static final int animation_image_load = 2130968576;
        public static final int animation_zan = 2130968577;
        public static final int cycle = 2130968578;
        public static final int ebpay_slide_from_left = 2130968579;
        public static final int ebpay_slide_from_right = 2130968580;
        public static final int ebpay_slide_to_left = 2130968581;
        public static final int ebpay_slide_to_right = 2130968582;
        public static final int fade_in = 2130968583;
        public static final int fade_out = 2130968584;
        public static final int first_regist_anim = 2130968585;
        public static final int head_in = 2130968586;
        public static final int head_out = 2130968587;
        public static final int hide_anim = 2130968588;
        public static final int hold = 2130968589;
        public static final int home_loading = 2130968590;
        public static final int in_from_left = 2130968591;
        public static final int in_from_right = 2130968592;
        public static final int information_out = 2130968593;
        public static final int my_oils_anim = 2130968594;
        public static final int out_to_left = 2130968595;
        public static final int out_to_right = 2130968596;
        public static final int push_bottom_in = 2130968597;
        public static final int push_bottom_out = 2130968598;
        public static final int push_left_in = 2130968599;
        public static final int push_left_out = 2130968600;
        public static final int push_top_in = 2130968601;
        public static final int push_top_in2 = 2130968602;
        public static final int push_top_out = 2130968603;
        public static final int push_top_out2 = 2130968604;
        public static final int push_up_in = 2130968605;
        public static final int push_up_out = 2130968606;
        public static final int shake_x = 2130968607;
        public static final int show_anim = 2130968608;
        public static final int slide_in_from_left = 2130968609;
        public static final int slide_in_from_right = 2130968610;
        public static final int slide_out_to_left = 2130968611;
        public static final int slide_out_to_right = 2130968612;
        public static final int subscride_enter = 2130968613;
        public static final int subscride_out = 2130968614;
        public static final int voice_from_icon = 2130968615;
        public static final int voice_to_icon = 2130968616;
        public static final int wallet_base_dismiss_dialog_anim = 2130968617;
        public static final int wallet_base_rotate_down = 2130968618;
        public static final int wallet_base_rotate_up = 2130968619;
        public static final int wallet_base_safekeyboard_slide_from_down = 2130968620;
        public static final int wallet_base_safekeyboard_slide_to_down = 2130968621;
        public static final int wallet_base_show_dialog_anim = 2130968622;
        public static final int wallet_base_slide_from_left = 2130968623;
        public static final int wallet_base_slide_from_right = 2130968624;
        public static final int wallet_base_slide_to_left = 2130968625;
        public static final int wallet_base_slide_to_right = 2130968626;
        public static final int window_in = 2130968627;
        public static final int window_out = 2130968628;
        public static final int window_top_in = 2130968629;
        public static final int window_top_out = 2130968630;
    }
}
