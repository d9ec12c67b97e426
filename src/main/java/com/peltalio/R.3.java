package com.peltalio;

public final class R {
	public static final class style {
		public static final int AppBaseTheme=0x7f0c0033;
		public static final int AppTheme=0x7f0c0034;
		public static final int CustomCheckboxTheme=0x7f0c0040;
		public static final int Dialog=0x7f0c003f;
		public static final int FilterToggleButton=0x7f0c0042;
		public static final int MessengerButton=0x7f0c0017;
		public static final int MessengerButtonText=0x7f0c001e;
		public static final int MessengerButtonText_Blue=0x7f0c001f;
		public static final int MessengerButtonText_Blue_Large=0x7f0c0020;
		public static final int MessengerButtonText_Blue_Small=0x7f0c0021;
		public static final int MessengerButtonText_White=0x7f0c0022;
		public static final int MessengerButtonText_White_Large=0x7f0c0023;
		public static final int MessengerButtonText_White_Small=0x7f0c0024;
		public static final int MessengerButton_Blue=0x7f0c0018;
		public static final int MessengerButton_Blue_Large=0x7f0c0019;
		public static final int MessengerButton_Blue_Small=0x7f0c001a;
		public static final int MessengerButton_White=0x7f0c001b;
		public static final int MessengerButton_White_Large=0x7f0c001c;
		public static final int MessengerButton_White_Small=0x7f0c001d;
		/**
		 * 自定义dialog样式
		 */
		public static final int MyDialogStyle=0x7f0c0032;
		public static final int PopupWindowAnimation=0x7f0c0036;
		public static final int RCTheme=0x7f0c0004;
		public static final int RCTheme_Message_RichContent_TextView=0x7f0c000f;
		public static final int RCTheme_Message_TextView=0x7f0c000d;
		public static final int RCTheme_Message_Username_TextView=0x7f0c000e;
		public static final int RCTheme_Notification=0x7f0c000c;
		public static final int RCTheme_TextView=0x7f0c0005;
		public static final int RCTheme_TextView_Large=0x7f0c0007;
		public static final int RCTheme_TextView_Large_Inverse=0x7f0c0009;
		public static final int RCTheme_TextView_Medium=0x7f0c0008;
		public static final int RCTheme_TextView_New=0x7f0c000a;
		public static final int RCTheme_TextView_Small=0x7f0c0006;
		public static final int RcDialog=0x7f0c000b;
		public static final int SundayDialogs=0x7f0c0046;
		public static final int Theme_UMDefault=0x7f0c002e;
		public static final int Theme_UMDialog=0x7f0c002d;
		public static final int TopbarStyle=0x7f0c0041;
		public static final int com_facebook_button=0x7f0c0011;
		public static final int com_facebook_button_like=0x7f0c0012;
		public static final int com_facebook_button_send=0x7f0c0015;
		public static final int com_facebook_button_share=0x7f0c0016;
		public static final int com_facebook_loginview_default_style=0x7f0c0013;
		public static final int com_facebook_loginview_silver_style=0x7f0c0014;
		public static final int custom_checkbox=0x7f0c0000;
		public static final int horizontal_light_thin_divider=0x7f0c0002;
		public static final int main_radio_botton=0x7f0c0035;
		public static final int my_ratingbar_style=0x7f0c0043;
		/**
		 * popwindow 动画样式
		 */
		public static final int mypopwindow_anim_style=0x7f0c0037;
		public static final int pingjia_ratingbar_style=0x7f0c0044;
		public static final int popupAnimation=0x7f0c0038;
		public static final int preview_checkbox=0x7f0c0001;
		public static final int sdw_79351b=0x7f0c003c;
		public static final int sdw_white=0x7f0c003b;
		public static final int store_ratingbar_style=0x7f0c0045;
		public static final int text_15_666666_sdw=0x7f0c003e;
		public static final int text_15_ffffff_sdw=0x7f0c003d;
		public static final int text_16_666666=0x7f0c003a;
		public static final int text_18_ffffff=0x7f0c0039;
		public static final int tooltip_bubble_text=0x7f0c0010;
		public static final int umeng_socialize_action_bar_item_im=0x7f0c0026;
		public static final int umeng_socialize_action_bar_item_tv=0x7f0c0027;
		public static final int umeng_socialize_action_bar_itemlayout=0x7f0c0025;
		public static final int umeng_socialize_dialog_anim_fade=0x7f0c002b;
		public static final int umeng_socialize_dialog_animations=0x7f0c002a;
		public static final int umeng_socialize_divider=0x7f0c002f;
		public static final int umeng_socialize_edit_padding=0x7f0c0031;
		public static final int umeng_socialize_list_item=0x7f0c0030;
		public static final int umeng_socialize_popup_dialog=0x7f0c0029;
		public static final int umeng_socialize_popup_dialog_anim=0x7f0c0028;
		public static final int umeng_socialize_shareboard_animation=0x7f0c002c;
		public static final int vertical_light_thin_divider=0x7f0c0003;
	}
	
	
	public static final class styleable {
		public static final int[] AsyncImageView = {
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
		};
		public static final int AsyncImageView_RCMinShortSideSize = 0;
		public static final int AsyncImageView_RCCornerRadius = 1;
		public static final int AsyncImageView_RCShape = 2;
		public static final int AsyncImageView_RCDefDrawable = 3;
		public static final int[] InputView = {
			0x7f010004
		};
		public static final int InputView_RCStyle = 0;
		public static final int[] RCViewFlow = {
			0x7f010005
		};
		public static final int RCViewFlow_RCSideBuffer = 0;
		public static final int[] RCCircleFlowIndicator = {
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
			0x7f01000e
		};
		public static final int RCCircleFlowIndicator_RCActiveColor = 0;
		public static final int RCCircleFlowIndicator_RCInactiveColor = 1;
		public static final int RCCircleFlowIndicator_RCRadius = 2;
		public static final int RCCircleFlowIndicator_RCSpacing = 3;
		public static final int RCCircleFlowIndicator_RCCentered = 4;
		public static final int RCCircleFlowIndicator_RCFadeOut = 5;
		public static final int RCCircleFlowIndicator_RCInactiveType = 6;
		public static final int RCCircleFlowIndicator_RCActiveType = 7;
		public static final int RCCircleFlowIndicator_RCSnap = 8;
		public static final int[] StickyListHeadersListView = {
			0x0101007f, 0x010100d5, 0x010100d6, 0x010100d7,
			0x010100d8, 0x010100d9, 0x010100de, 0x010100e0,
			0x010100eb, 0x010100fb, 0x010100fc, 0x010100fe,
			0x01010100, 0x01010101, 0x01010129, 0x0101012a,
			0x0101012b, 0x01010226, 0x010102c1, 0x01010335,
			0x010103a5, 0x7f010020, 0x7f010021
		};
		public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
		public static final int StickyListHeadersListView_android_padding = 1;
		public static final int StickyListHeadersListView_android_paddingLeft = 2;
		public static final int StickyListHeadersListView_android_paddingTop = 3;
		public static final int StickyListHeadersListView_android_paddingRight = 4;
		public static final int StickyListHeadersListView_android_paddingBottom = 5;
		public static final int StickyListHeadersListView_android_scrollbars = 6;
		public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
		public static final int StickyListHeadersListView_android_clipToPadding = 8;
		public static final int StickyListHeadersListView_android_listSelector = 9;
		public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
		public static final int StickyListHeadersListView_android_scrollingCache = 11;
		public static final int StickyListHeadersListView_android_transcriptMode = 12;
		public static final int StickyListHeadersListView_android_cacheColorHint = 13;
		public static final int StickyListHeadersListView_android_divider = 14;
		public static final int StickyListHeadersListView_android_dividerHeight = 15;
		public static final int StickyListHeadersListView_android_choiceMode = 16;
		public static final int StickyListHeadersListView_android_fastScrollEnabled = 17;
		public static final int StickyListHeadersListView_android_overScrollMode = 18;
		public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 19;
		public static final int StickyListHeadersListView_android_requiresFadingEdge = 20;
		public static final int StickyListHeadersListView_hasStickyHeaders = 21;
		public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 22;
		public static final int[] com_facebook_like_view = {
			0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
			0x7f010019, 0x7f01001a
		};
		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
		public static final int com_facebook_like_view_com_facebook_object_id = 1;
		public static final int com_facebook_like_view_com_facebook_object_type = 2;
		public static final int com_facebook_like_view_com_facebook_style = 3;
		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
		public static final int[] com_facebook_login_view = {
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
		};
		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
		public static final int com_facebook_login_view_com_facebook_login_text = 1;
		public static final int com_facebook_login_view_com_facebook_logout_text = 2;
		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
		public static final int[] com_facebook_profile_picture_view = {
			0x7f010013, 0x7f010014
		};
		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
		public static final int[] SwipyRefreshLayout = {
				0x7f01001b
		};
				public static final int SwipyRefreshLayout_direction = 0;
				public static final int[] CircleImageView = {
					0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
				};
				public static final int CircleImageView_civ_border_width = 0;
				public static final int CircleImageView_civ_border_color = 1;
				public static final int CircleImageView_civ_border_overlay = 2;
				public static final int CircleImageView_civ_fill_color = 3;
	}
}
