/*
 * Resolves data-binding requests for this module's layouts. Given a layout resource id and an
 * inflated root view, it returns the matching ViewDataBinding subclass; given a root tag string,
 * it returns the layout resource id. A layout id is first turned into a 1-based index through
 * layoutIds. That index picks one of four factory methods, each covering a block of 50 indices.
 * The chosen method's switch checks the view's tag against the layout's expected tag string before
 * constructing the binding. getLayoutId goes the other way through a lazily built tag table in
 * LayoutTagLookup. collectDependencies supplies four further mappers from other packages.
 */
package com.mingle.twine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.databinding.AppBarBindingImpl;
import com.mingle.twine.databinding.ActivityAddTagBinding;
import com.mingle.twine.databinding.ActivityCountrySelectionBinding;
import com.mingle.twine.databinding.ActivityEditProfileBinding;
import com.mingle.twine.databinding.ActivityFacebookAlbumsBinding;
import com.mingle.twine.databinding.ActivityFacebookPhotosBinding;
import com.mingle.twine.databinding.ActivityFeedbackBinding;
import com.mingle.twine.databinding.ActivityFilterBinding;
import com.mingle.twine.databinding.ActivityForgotPasswordBinding;
import com.mingle.twine.databinding.ActivityGdprBinding;
import com.mingle.twine.databinding.ActivityGetCoinsBinding2;
import com.mingle.twine.databinding.ActivityImageDetailViewBinding;
import com.mingle.twine.databinding.ActivityInboxBlockedUsersBinding2;
import com.mingle.twine.databinding.ProfileBindingImpl;
import com.mingle.twine.databinding.CoordinatorToolbarBindingImpl;
import com.mingle.twine.databinding.ActivityInviteFriendBinding;
import com.mingle.twine.databinding.ActivityItemsSelectionBinding;
import com.mingle.twine.databinding.ActivityLanguageSelectionBinding;
import com.mingle.twine.databinding.ActivityLoginBinding;
import com.mingle.twine.databinding.ActivityMediaViewerBinding;
import com.mingle.twine.databinding.ActivityMyFansBinding;
import com.mingle.twine.databinding.ActivityMyProfileBinding;
import com.mingle.twine.databinding.ActivityMyViewProfileBinding;
import com.mingle.twine.databinding.ActivityNotificationsBinding;
import com.mingle.twine.databinding.ActivityPeopleILikedBinding;
import com.mingle.twine.databinding.ActivityPhotoViewerBinding;
import com.mingle.twine.databinding.FrameLayoutBindingImpl;
import com.mingle.twine.databinding.PremiumBenefitBindingImpl;
import com.mingle.twine.databinding.ActivityPlusPayToUseBinding;
import com.mingle.twine.databinding.ActivityPreviewMediaBinding;
import com.mingle.twine.databinding.ActivityPrivacyPolicyBinding;
import com.mingle.twine.databinding.ActivityPushNotificationConfigBinding;
import com.mingle.twine.databinding.ActivityRandomRewardBinding;
import com.mingle.twine.databinding.MeetCardBinding;
import com.mingle.twine.databinding.ActivityResetPasswordBinding;
import com.mingle.twine.databinding.ActivityReviewUsBinding2;
import com.mingle.twine.databinding.ActivityScammedReviewingVerifyPhotoBinding;
import com.mingle.twine.databinding.ActivitySignUpBinding2;
import com.mingle.twine.databinding.ActivitySignupInfoBinding;
import com.mingle.twine.databinding.SplashBindingImpl;
import com.mingle.twine.databinding.WebTermsBindingImpl;
import com.mingle.twine.databinding.ActivityTutorialBinding;
import com.mingle.twine.databinding.ActivityVerifyAccountBinding;
import com.mingle.twine.databinding.ActivityVerifyPhotoBinding;
import com.mingle.twine.databinding.ActivityWebViewDialogBinding;
import com.mingle.twine.databinding.ActivityWhoViewedMeBinding;
import com.mingle.twine.databinding.CoinsToolbarBinding;
import com.mingle.twine.databinding.DialogChangePasswordSuccessBinding2;
import com.mingle.twine.databinding.DialogCommonErrorLayoutBinding;
import com.mingle.twine.databinding.DialogConfirmBinding;
import com.mingle.twine.databinding.DialogDeleteAccountBinding;
import com.mingle.twine.databinding.DialogFlagOptionBinding2;
import com.mingle.twine.databinding.ChatMessageBinding;
import com.mingle.twine.databinding.ConfirmDialogBindingImpl;
import com.mingle.twine.databinding.DialogGetCoinsBinding;
import com.mingle.twine.databinding.DialogHowToTakeScreenshotBinding2;
import com.mingle.twine.databinding.DialogLuckySpinBinding;
import com.mingle.twine.databinding.DialogLuckySpinClaimBinding;
import com.mingle.twine.databinding.DialogMatchingBinding;
import com.mingle.twine.databinding.SayHiCardBinding;
import com.mingle.twine.databinding.DialogPhotosViewpagerBinding;
import com.mingle.twine.databinding.DialogRandomOfferDiscountExpiredBinding;
import com.mingle.twine.databinding.DialogRemindInfoBinding;
import com.mingle.twine.databinding.DialogRequireAboutBinding;
import com.mingle.twine.databinding.DialogRequireEducationBinding;
import com.mingle.twine.databinding.EmailDialogBinding;
import com.mingle.twine.databinding.RequireOccupationDialogBindingImpl;
import com.mingle.twine.databinding.DialogRetryBinding;
import com.mingle.twine.databinding.DialogRewardedVideoOutofcoinsBinding;
import com.mingle.twine.databinding.DialogSayHiConfirmBinding;
import com.mingle.twine.databinding.DialogSayHiRewardBinding;
import com.mingle.twine.databinding.DialogSimpleBinding;
import com.mingle.twine.databinding.DialogContentBinding;
import com.mingle.twine.databinding.DialogUnderMaintenanceBinding;
import com.mingle.twine.databinding.DialogVerifyPhotoBinding;
import com.mingle.twine.databinding.ForgotEmailSentDialogBinding;
import com.mingle.twine.databinding.FragmentAccountSettingsBinding;
import com.mingle.twine.databinding.FragmentAdOverlayDialogBinding;
import com.mingle.twine.databinding.CameraBinding;
import com.mingle.twine.databinding.FragmentChangePasswordBinding;
import com.mingle.twine.databinding.FragmentCsBadFeedbackBinding;
import com.mingle.twine.databinding.FragmentCsFeedbackBinding;
import com.mingle.twine.databinding.FragmentCsHappyFeedbackBinding;
import com.mingle.twine.databinding.FragmentEditProfileBinding2;
import com.mingle.twine.databinding.FragmentFeedMediaBinding;
import com.mingle.twine.databinding.FragmentFeedProfileBindingImpl;
import com.mingle.twine.databinding.HorizontalListBinding;
import com.mingle.twine.databinding.FragmentForgotPasswordBinding;
import com.mingle.twine.databinding.FragmentFullscreenFeaturedPhotosBinding;
import com.mingle.twine.databinding.FragmentInboxBinding;
import com.mingle.twine.databinding.FragmentInboxBlockedUsersBinding;
import com.mingle.twine.databinding.FragmentInboxCharmBinding;
import com.mingle.twine.databinding.ChatRoomBinding;
import com.mingle.twine.databinding.FragmentInboxConversationsBinding;
import com.mingle.twine.databinding.FragmentInputLocationBinding;
import com.mingle.twine.databinding.FragmentItemsSelectionBinding;
import com.mingle.twine.databinding.FragmentLocationEnableDialogBinding;
import com.mingle.twine.databinding.FragmentLoginBinding;
import com.mingle.twine.databinding.FragmentMatchingVerifyPhotoBinding;
import com.mingle.twine.databinding.ProfileSettingsBinding;
import com.mingle.twine.databinding.FragmentMeetBinding;
import com.mingle.twine.databinding.FragmentMyMediaBinding;
import com.mingle.twine.databinding.FragmentMyMediaProfileBinding;
import com.mingle.twine.databinding.FragmentMyProfileBinding;
import com.mingle.twine.databinding.FragmentNameAgeSelectionBinding;
import com.mingle.twine.databinding.ContentItemBinding;
import com.mingle.twine.databinding.FragmentNotificationsBinding;
import com.mingle.twine.databinding.FragmentPhotoReviewBinding;
import com.mingle.twine.databinding.FragmentPlaceSearchBinding2;
import com.mingle.twine.databinding.FragmentProfileInfoDialogBinding;
import com.mingle.twine.databinding.FragmentPushNotificationConfigBinding;
import com.mingle.twine.databinding.FragmentRandomRewardBinding;
import com.mingle.twine.databinding.ProfileDetailBinding;
import com.mingle.twine.databinding.FragmentReligionSeriousnessSelectionBinding;
import com.mingle.twine.databinding.FragmentSetPasswordBinding;
import com.mingle.twine.databinding.FragmentShowMeFilterBinding;
import com.mingle.twine.databinding.FragmentSignupInfoBinding;
import com.mingle.twine.databinding.FragmentUnlockSuccessBinding;
import com.mingle.twine.databinding.UploadPhotoDialogBinding;
import com.mingle.twine.databinding.FragmentVerifyPhotoBinding;
import com.mingle.twine.databinding.FragmentVideoReviewBinding;
import com.mingle.twine.databinding.FragmentWebviewBinding;
import com.mingle.twine.databinding.FragmentWhoOnlineBinding;
import com.mingle.twine.databinding.ItemSuggestTagLayoutBinding;
import com.mingle.twine.databinding.LayoutBlurryUnpublicProfileBinding;
import com.mingle.twine.databinding.TextMessageBinding;
import com.mingle.twine.databinding.LayoutLogoutConfirmBinding;
import com.mingle.twine.databinding.LayoutMediaItemBinding;
import com.mingle.twine.databinding.LayoutMeetNewBinding;
import com.mingle.twine.databinding.LayoutMeetNewItemBinding;
import com.mingle.twine.databinding.LayoutMeetNewTutorialBinding;
import com.mingle.twine.databinding.SingleTextBinding2;
import com.mingle.twine.databinding.LayoutNativeAdInboxBinding;
import com.mingle.twine.databinding.LayoutNativeAdMeetBinding;
import com.mingle.twine.databinding.LayoutNativeAdProfileFullBinding;
import com.mingle.twine.databinding.LayoutNewfaceItemBinding;
import com.mingle.twine.databinding.LayoutPaPackageBinding;
import com.mingle.twine.databinding.LayoutPaPackagePayBinding;
import com.mingle.twine.databinding.LayoutSetPasswordConfirmBinding2;
import com.mingle.twine.databinding.LayoutSuccessfullyPurchasePaDialogBinding;
import com.mingle.twine.databinding.LayoutUpgradePaLookingForCountriesBinding;
import com.mingle.twine.databinding.LayoutVideoFeedBinding;
import com.mingle.twine.databinding.LayoutVideosFragmentBinding;
import com.mingle.twine.databinding.MeetSkeletonViewBinding;
import com.mingle.twine.databinding.GalleryAlbumBinding;
import com.mingle.twine.databinding.TopSheetDialogBinding;
import com.mingle.twine.databinding.TwCheckableCountryItemBinding;
import com.mingle.twine.databinding.ViewAppBarLayoutBinding;
import com.mingle.twine.databinding.ViewBlockedUserItemBinding;
import com.mingle.twine.databinding.ViewCharmItemBinding;
import com.mingle.twine.databinding.ViewContentMainBinding;
import com.mingle.twine.databinding.ViewConversationItemBinding;
import com.mingle.twine.databinding.ViewFacebookAlbumItemBinding;
import com.mingle.twine.databinding.ViewFacebookPhotoItemBinding;
import com.mingle.twine.databinding.ViewFeedFooterBinding;
import com.mingle.twine.databinding.ViewFeedNoVideoBinding;
import com.mingle.twine.databinding.ViewFeedPhotoBinding;
import com.mingle.twine.databinding.MatchCardBinding;
import com.mingle.twine.databinding.ViewGdprBinding;
import com.mingle.twine.databinding.ViewGetCoinsBinding;
import com.mingle.twine.databinding.ViewInboxTabHisBinding;
import com.mingle.twine.databinding.ViewInboxTabMessagesBinding;
import com.mingle.twine.databinding.ViewIntroduceDescriptionBinding;
import com.mingle.twine.databinding.ViewLinkAccountPagerItemBinding;
import com.mingle.twine.databinding.ViewMediaPopupMenuWindowBinding;
import com.mingle.twine.databinding.ViewNotificationItemBinding;
import com.mingle.twine.databinding.ViewPlaceDetailBinding;
import com.mingle.twine.databinding.ViewPlusBenefitItemBinding;
import com.mingle.twine.databinding.ViewPlusSubscriptionItemBinding;
import com.mingle.twine.databinding.ViewPowerAccountBinding;
import com.mingle.twine.databinding.SquarePhotoItemBinding;
import com.mingle.twine.databinding.ViewPurchaseItemBinding;
import com.mingle.twine.databinding.ViewPurchaseItemDialogBinding;
import com.mingle.twine.databinding.ViewSayhiItemBinding;
import com.mingle.twine.databinding.ViewSuggestTagTokenBinding;
import com.mingle.twine.databinding.ViewSystemMessageItemBinding;
import com.mingle.twine.databinding.ViewTagTokenBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Three tables must agree for every layout: layoutIds gives the index, the factory method whose
 * block holds that index has a case that builds the binding, and LayoutTagLookup maps the tag back
 * to the layout id. Adding a layout therefore takes three steps: choose the next unused index, add
 * its case in the method that (index - 1) / 50 selects, and add its tag entry. An index above 200
 * also needs a new case in getDataBinder, because no factory method covers it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps each layout resource to its 1-based internal index.
  private static final SparseIntArray layoutIds = new SparseIntArray(176);

  static {
    // Indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
    // getDataBinder reads 0 as a layout not handled here, so an entry given index 0 would never be
    // dispatched.
    layoutIds.put(R.layout.activity_account_settings, 1);
    // Each resource id should appear once as a key. SparseIntArray.put replaces the value of an
    // existing key, so a repeated key would keep only the later index and leave the earlier one's
    // case unreachable.
    layoutIds.put(R.layout.activity_add_tag, 2);
    // Index values must also stay unique. Two layouts sharing an index would reach the same case,
    // and the one whose tag does not match that case would throw IllegalArgumentException.
    layoutIds.put(R.layout.activity_country_selection, 3);
    layoutIds.put(R.layout.activity_edit_profile, 4);
    layoutIds.put(R.layout.activity_facebook_albums, 5);
    layoutIds.put(R.layout.activity_facebook_photos, 6);
    layoutIds.put(R.layout.activity_feedback, 7);
    layoutIds.put(R.layout.activity_filter, 8);
    layoutIds.put(R.layout.activity_forgot_password, 9);
    layoutIds.put(R.layout.activity_gdpr, 10);
    layoutIds.put(R.layout.activity_get_coins, 11);
    layoutIds.put(R.layout.activity_image_detail_view, 12);
    layoutIds.put(R.layout.activity_inbox_blocked_users, 13);
    // activity_inbox_conversation (14) and fragment_inbox_conversation (92) are separate resources
    // with separate indices and different binding classes. They differ only in prefix, so an index
    // copied from one to the other would send a view to the wrong case and fail its tag check at
    // run time.
    layoutIds.put(R.layout.activity_inbox_conversation, 14);
    layoutIds.put(R.layout.activity_input_location, 15);
    layoutIds.put(R.layout.activity_invite_friend, 16);
    layoutIds.put(R.layout.activity_items_selection, 17);
    layoutIds.put(R.layout.activity_language_selection, 18);
    layoutIds.put(R.layout.activity_login, 19);
    layoutIds.put(R.layout.activity_media_viewer, 20);
    layoutIds.put(R.layout.activity_my_fans, 21);
    layoutIds.put(R.layout.activity_my_profile, 22);
    layoutIds.put(R.layout.activity_my_view_profile, 23);
    layoutIds.put(R.layout.activity_notifications, 24);
    layoutIds.put(R.layout.activity_people_i_liked, 25);
    layoutIds.put(R.layout.activity_photo_viewer, 26);
    layoutIds.put(R.layout.activity_place_search, 27);
    layoutIds.put(R.layout.activity_plus, 28);
    layoutIds.put(R.layout.activity_plus_pay_to_use, 29);
    layoutIds.put(R.layout.activity_preview_media, 30);
    layoutIds.put(R.layout.activity_privacy_policy, 31);
    layoutIds.put(R.layout.activity_push_notification_config, 32);
    layoutIds.put(R.layout.activity_random_reward, 33);
    layoutIds.put(R.layout.activity_redesign_profile, 34);
    layoutIds.put(R.layout.activity_reset_password, 35);
    layoutIds.put(R.layout.activity_review_us, 36);
    layoutIds.put(R.layout.activity_scammed_reviewing_verify_photo, 37);
    layoutIds.put(R.layout.activity_sign_up, 38);
    layoutIds.put(R.layout.activity_signup_info, 39);
    layoutIds.put(R.layout.activity_splash_screen, 40);
    layoutIds.put(R.layout.activity_term_conditions, 41);
    layoutIds.put(R.layout.activity_tutorial, 42);
    layoutIds.put(R.layout.activity_verify_account, 43);
    layoutIds.put(R.layout.activity_verify_photo, 44);
    layoutIds.put(R.layout.activity_web_view_dialog, 45);
    layoutIds.put(R.layout.activity_who_viewed_me, 46);
    // app_bar_main sits at 47, inside the 1-to-50 block, so createActivityBinding builds it even
    // though its name has no activity prefix. The block follows from the number alone, never from
    // the name.
    layoutIds.put(R.layout.app_bar_main, 47);
    layoutIds.put(R.layout.dialog_change_password_success, 48);
    layoutIds.put(R.layout.dialog_common_error_layout, 49);
    // Index 50 is the last one for createActivityBinding, since (50 - 1) / 50 = 0.
    layoutIds.put(R.layout.dialog_confirm, 50);
    // Index 51 opens block 1, handled by createDialogBinding, since (51 - 1) / 50 = 1.
    layoutIds.put(R.layout.dialog_delete_account, 51);
    layoutIds.put(R.layout.dialog_flag_option, 52);
    layoutIds.put(R.layout.dialog_flash_message_preview, 53);
    layoutIds.put(R.layout.dialog_free_chat_confirm, 54);
    layoutIds.put(R.layout.dialog_get_coins, 55);
    layoutIds.put(R.layout.dialog_how_to_take_screenshot, 56);
    layoutIds.put(R.layout.dialog_lucky_spin, 57);
    layoutIds.put(R.layout.dialog_lucky_spin_claim, 58);
    layoutIds.put(R.layout.dialog_matching, 59);
    layoutIds.put(R.layout.dialog_multi_say_hi, 60);
    layoutIds.put(R.layout.dialog_photos_viewpager, 61);
    layoutIds.put(R.layout.dialog_random_offer_discount_expired, 62);
    layoutIds.put(R.layout.dialog_remind_info, 63);
    layoutIds.put(R.layout.dialog_require_about, 64);
    layoutIds.put(R.layout.dialog_require_education, 65);
    layoutIds.put(R.layout.dialog_require_email, 66);
    layoutIds.put(R.layout.dialog_require_occupation, 67);
    layoutIds.put(R.layout.dialog_retry, 68);
    layoutIds.put(R.layout.dialog_rewarded_video_outofcoins, 69);
    layoutIds.put(R.layout.dialog_say_hi_confirm, 70);
    layoutIds.put(R.layout.dialog_say_hi_reward, 71);
    layoutIds.put(R.layout.dialog_simple, 72);
    layoutIds.put(R.layout.dialog_test_mode, 73);
    layoutIds.put(R.layout.dialog_under_maintenance, 74);
    layoutIds.put(R.layout.dialog_verify_photo, 75);
    layoutIds.put(R.layout.forgot_email_sent_dialog, 76);
    // fragment_account_settings at 77 falls in block 1, because (77 - 1) / 50 = 1. Its case
    // therefore lives in createDialogBinding despite the fragment prefix.
    layoutIds.put(R.layout.fragment_account_settings, 77);
    layoutIds.put(R.layout.fragment_ad_overlay_dialog, 78);
    layoutIds.put(R.layout.fragment_camera, 79);
    layoutIds.put(R.layout.fragment_change_password, 80);
    layoutIds.put(R.layout.fragment_cs_bad_feedback, 81);
    layoutIds.put(R.layout.fragment_cs_feedback, 82);
    layoutIds.put(R.layout.fragment_cs_happy_feedback, 83);
    layoutIds.put(R.layout.fragment_edit_profile, 84);
    layoutIds.put(R.layout.fragment_feed_media, 85);
    layoutIds.put(R.layout.fragment_feed_muti_media, 86);
    layoutIds.put(R.layout.fragment_forgot_password, 87);
    layoutIds.put(R.layout.fragment_fullscreen_featured_photos, 88);
    layoutIds.put(R.layout.fragment_inbox, 89);
    layoutIds.put(R.layout.fragment_inbox_blocked_users, 90);
    layoutIds.put(R.layout.fragment_inbox_charm, 91);
    layoutIds.put(R.layout.fragment_inbox_conversation, 92);
    layoutIds.put(R.layout.fragment_inbox_conversations, 93);
    layoutIds.put(R.layout.fragment_input_location, 94);
    layoutIds.put(R.layout.fragment_items_selection, 95);
    layoutIds.put(R.layout.fragment_location_enable_dialog, 96);
    layoutIds.put(R.layout.fragment_login, 97);
    layoutIds.put(R.layout.fragment_matching_verify_photo, 98);
    layoutIds.put(R.layout.fragment_me, 99);
    // Index 100 is the last one for createDialogBinding, since (100 - 1) / 50 = 1.
    layoutIds.put(R.layout.fragment_meet, 100);
    // Index 101 starts block 2, since (101 - 1) / 50 = 2, so createFragmentBinding builds it.
    layoutIds.put(R.layout.fragment_my_media, 101);
    layoutIds.put(R.layout.fragment_my_media_profile, 102);
    layoutIds.put(R.layout.fragment_my_profile, 103);
    layoutIds.put(R.layout.fragment_name_age_selection, 104);
    // fragment_notification (105) and fragment_notifications (106) differ by one letter. Each has
    // its own tag string and case, and they build different classes. An index copied between them
    // would not be caught when the code is built; it would show up as an IllegalArgumentException
    // when the view is bound.
    layoutIds.put(R.layout.fragment_notification, 105);
    layoutIds.put(R.layout.fragment_notifications, 106);
    layoutIds.put(R.layout.fragment_photo_review, 107);
    layoutIds.put(R.layout.fragment_place_search, 108);
    layoutIds.put(R.layout.fragment_profile_info_dialog, 109);
    layoutIds.put(R.layout.fragment_push_notification_config, 110);
    layoutIds.put(R.layout.fragment_random_reward, 111);
    layoutIds.put(R.layout.fragment_redesign_profile_info_dialog, 112);
    layoutIds.put(R.layout.fragment_religion_seriousness_selection, 113);
    layoutIds.put(R.layout.fragment_set_password, 114);
    layoutIds.put(R.layout.fragment_show_me_filter, 115);
    layoutIds.put(R.layout.fragment_signup_info, 116);
    layoutIds.put(R.layout.fragment_unlock_success, 117);
    layoutIds.put(R.layout.fragment_upload_photo_dialog, 118);
    layoutIds.put(R.layout.fragment_verify_photo, 119);
    layoutIds.put(R.layout.fragment_video_review, 120);
    layoutIds.put(R.layout.fragment_webview, 121);
    layoutIds.put(R.layout.fragment_who_online, 122);
    // item_suggest_tag_layout at 123 is in block 2 and so in createFragmentBinding. The factory
    // methods group layouts by number range only.
    layoutIds.put(R.layout.item_suggest_tag_layout, 123);
    layoutIds.put(R.layout.layout_blurry_unpublic_profile, 124);
    layoutIds.put(R.layout.layout_ice_break_item, 125);
    layoutIds.put(R.layout.layout_logout_confirm, 126);
    layoutIds.put(R.layout.layout_media_item, 127);
    layoutIds.put(R.layout.layout_meet_new, 128);
    layoutIds.put(R.layout.layout_meet_new_item, 129);
    layoutIds.put(R.layout.layout_meet_new_tutorial, 130);
    layoutIds.put(R.layout.layout_mode_item, 131);
    layoutIds.put(R.layout.layout_native_ad_inbox, 132);
    layoutIds.put(R.layout.layout_native_ad_meet, 133);
    layoutIds.put(R.layout.layout_native_ad_profile_full, 134);
    layoutIds.put(R.layout.layout_newface_item, 135);
    layoutIds.put(R.layout.layout_pa_package, 136);
    layoutIds.put(R.layout.layout_pa_package_pay, 137);
    layoutIds.put(R.layout.layout_set_password_confirm, 138);
    layoutIds.put(R.layout.layout_successfully_purchase_pa_dialog, 139);
    layoutIds.put(R.layout.layout_upgrade_pa_looking_for_countries, 140);
    layoutIds.put(R.layout.layout_video_feed, 141);
    layoutIds.put(R.layout.layout_videos_fragment, 142);
    layoutIds.put(R.layout.meet_skeleton_view, 143);
    layoutIds.put(R.layout.photo_fragment, 144);
    layoutIds.put(R.layout.top_sheet_dialog, 145);
    layoutIds.put(R.layout.tw_checkable_country_item, 146);
    layoutIds.put(R.layout.view_app_bar_layout, 147);
    layoutIds.put(R.layout.view_blocked_user_item, 148);
    layoutIds.put(R.layout.view_charm_item, 149);
    // Index 150 is the last for createFragmentBinding, since (150 - 1) / 50 = 2.
    layoutIds.put(R.layout.view_content_main, 150);
    // Index 151 begins block 3, since (151 - 1) / 50 = 3, and is covered by createViewBinding.
    layoutIds.put(R.layout.view_conversation_item, 151);
    layoutIds.put(R.layout.view_facebook_album_item, 152);
    layoutIds.put(R.layout.view_facebook_photo_item, 153);
    layoutIds.put(R.layout.view_feed_footer, 154);
    layoutIds.put(R.layout.view_feed_no_video, 155);
    layoutIds.put(R.layout.view_feed_photo, 156);
    layoutIds.put(R.layout.view_feed_video, 157);
    layoutIds.put(R.layout.view_gdpr, 158);
    layoutIds.put(R.layout.view_get_coins, 159);
    layoutIds.put(R.layout.view_inbox_tab_his, 160);
    layoutIds.put(R.layout.view_inbox_tab_messages, 161);
    layoutIds.put(R.layout.view_introduce_description, 162);
    layoutIds.put(R.layout.view_link_account_pager_item, 163);
    layoutIds.put(R.layout.view_media_popup_menu_window, 164);
    layoutIds.put(R.layout.view_notification_item, 165);
    layoutIds.put(R.layout.view_place_detail, 166);
    layoutIds.put(R.layout.view_plus_benefit_item, 167);
    layoutIds.put(R.layout.view_plus_subscription_item, 168);
    layoutIds.put(R.layout.view_power_account, 169);
    layoutIds.put(R.layout.view_profile_item, 170);
    layoutIds.put(R.layout.view_purchase_item, 171);
    layoutIds.put(R.layout.view_purchase_item_dialog, 172);
    layoutIds.put(R.layout.view_sayhi_item, 173);
    layoutIds.put(R.layout.view_suggest_tag_token, 174);
    layoutIds.put(R.layout.view_system_message_item, 175);
    // Entry 176 falls in block 3 of getDataBinder, since (176 - 1) / 50 = 3.
    layoutIds.put(R.layout.view_tag_token, 176);
    // fragment_feed_profile takes index 177 and is put after view_tag_token, out of name order.
    // Only the index decides the factory method: (177 - 1) / 50 = 3 sends it to createViewBinding,
    // whose case 177 must match. The table ends with 177 entries although it was created with
    // capacity 176. SparseIntArray grows as needed, so that constructor argument is only a
    // starting size.
    layoutIds.put(R.layout.fragment_feed_profile, 177);
  }

  /**
   * Returns a new list on each call, holding new instances of four mappers: the base adapters
   * mapper of androidx data binding and three mappers from the modules and app packages. Nothing
   * in this class consults those mappers. This class's own getDataBinder still returns null for
   * any layout outside layoutIds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the four mappers added below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Entries appear in the returned list in the order they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new modules.binding.base.BaseDataBinderMapper());
    result.add(new modules.binding.shared.SharedDataBinderMapper());
    result.add(new app.sticker.StickerDataBinderMapper());
    return result;
  }

  /**
   * Builds the binding for indices 1 to 50. Each case accepts the view only if its tag equals that
   * layout's expected tag string exactly, then constructs the class named in the case from the
   * component and the root view. Any other tag throws IllegalArgumentException naming the layout
   * and the tag received. An index with no case leaves the switch and returns null. getDataBinder,
   * its only caller in the shown code, has already rejected a null tag.
   */
  private ViewDataBinding createActivityBinding(DataBindingComponent component, View view, int viewId, Object tag) {
    // Cases are keyed by the index from layoutIds, not by R.layout values, so each case number
    // must equal the number put for its layout in the static table.
    switch(viewId) {
        // The class built for activity_account_settings is AppBarBindingImpl. The pairing comes
        // only from this case, not from any naming pattern, so a search by layout name will not
        // find the class.
        case 1: {
          // equals is called on the string literal, so any tag object can be compared. A tag of
          // another type, such as an Integer, is simply unequal and takes the throw below.
          if ("layout/activity_account_settings_0".equals(tag)) {
            return new AppBarBindingImpl(component, view);
          }
          // Reached when the layout id says activity_account_settings but the root view's tag
          // names something else, for example a view inflated from a different layout. The message
          // appends the received tag through its string form. Every case ends by returning or
          // throwing, so no case falls through to the next.
          throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_add_tag_0".equals(tag)) {
            return new ActivityAddTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_tag is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/activity_country_selection_0".equals(tag)) {
            return new ActivityCountrySelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/activity_facebook_albums_0".equals(tag)) {
            return new ActivityFacebookAlbumsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_facebook_albums is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/activity_facebook_photos_0".equals(tag)) {
            return new ActivityFacebookPhotosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_facebook_photos is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/activity_gdpr_0".equals(tag)) {
            return new ActivityGdprBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
        }
        // The class for activity_get_coins is ActivityGetCoinsBinding2, with a trailing 2. The
        // import and this constructor call must name the same class.
        case 11: {
          if ("layout/activity_get_coins_0".equals(tag)) {
            return new ActivityGetCoinsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_get_coins is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/activity_image_detail_view_0".equals(tag)) {
            return new ActivityImageDetailViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_detail_view is invalid. Received: " + tag);
        }
        // activity_inbox_blocked_users builds ActivityInboxBlockedUsersBinding2.
        // fragment_inbox_blocked_users at 90 builds FragmentInboxBlockedUsersBinding, a different
        // class.
        case 13: {
          if ("layout/activity_inbox_blocked_users_0".equals(tag)) {
            return new ActivityInboxBlockedUsersBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inbox_blocked_users is invalid. Received: " + tag);
        }
        // activity_inbox_conversation builds ProfileBindingImpl. fragment_inbox_conversation at 92
        // builds ChatRoomBinding, so the two inbox-conversation layouts do not share a binding
        // class.
        case 14: {
          if ("layout/activity_inbox_conversation_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inbox_conversation is invalid. Received: " + tag);
        }
        // activity_input_location builds CoordinatorToolbarBindingImpl. fragment_input_location at
        // 94 builds FragmentInputLocationBinding instead.
        case 15: {
          if ("layout/activity_input_location_0".equals(tag)) {
            return new CoordinatorToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_input_location is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/activity_invite_friend_0".equals(tag)) {
            return new ActivityInviteFriendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/activity_items_selection_0".equals(tag)) {
            return new ActivityItemsSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_items_selection is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/activity_language_selection_0".equals(tag)) {
            return new ActivityLanguageSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/activity_media_viewer_0".equals(tag)) {
            return new ActivityMediaViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_viewer is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/activity_my_fans_0".equals(tag)) {
            return new ActivityMyFansBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_fans is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/activity_my_profile_0".equals(tag)) {
            return new ActivityMyProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/activity_my_view_profile_0".equals(tag)) {
            return new ActivityMyViewProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_view_profile is invalid. Received: " + tag);
        }
        case 24: {
          if ("layout/activity_notifications_0".equals(tag)) {
            return new ActivityNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
        }
        case 25: {
          if ("layout/activity_people_i_liked_0".equals(tag)) {
            return new ActivityPeopleILikedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_people_i_liked is invalid. Received: " + tag);
        }
        case 26: {
          if ("layout/activity_photo_viewer_0".equals(tag)) {
            return new ActivityPhotoViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
        }
        // activity_place_search builds FrameLayoutBindingImpl. fragment_place_search at 108 builds
        // FragmentPlaceSearchBinding2.
        case 27: {
          if ("layout/activity_place_search_0".equals(tag)) {
            return new FrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_place_search is invalid. Received: " + tag);
        }
        // activity_plus builds PremiumBenefitBindingImpl. The neighbouring
        // activity_plus_pay_to_use at 29 has its own tag string and builds its own class.
        case 28: {
          if ("layout/activity_plus_0".equals(tag)) {
            return new PremiumBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plus is invalid. Received: " + tag);
        }
        case 29: {
          if ("layout/activity_plus_pay_to_use_0".equals(tag)) {
            return new ActivityPlusPayToUseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_plus_pay_to_use is invalid. Received: " + tag);
        }
        case 30: {
          if ("layout/activity_preview_media_0".equals(tag)) {
            return new ActivityPreviewMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preview_media is invalid. Received: " + tag);
        }
        case 31: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case 32: {
          if ("layout/activity_push_notification_config_0".equals(tag)) {
            return new ActivityPushNotificationConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_notification_config is invalid. Received: " + tag);
        }
        case 33: {
          if ("layout/activity_random_reward_0".equals(tag)) {
            return new ActivityRandomRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_random_reward is invalid. Received: " + tag);
        }
        // activity_redesign_profile builds MeetCardBinding. The binding class name bears no
        // relation to the layout name, so only this case ties them together.
        case 34: {
          if ("layout/activity_redesign_profile_0".equals(tag)) {
            return new MeetCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_redesign_profile is invalid. Received: " + tag);
        }
        case 35: {
          if ("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        // activity_review_us builds the class with the trailing 2, ActivityReviewUsBinding2.
        case 36: {
          if ("layout/activity_review_us_0".equals(tag)) {
            return new ActivityReviewUsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_review_us is invalid. Received: " + tag);
        }
        case 37: {
          if ("layout/activity_scammed_reviewing_verify_photo_0".equals(tag)) {
            return new ActivityScammedReviewingVerifyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scammed_reviewing_verify_photo is invalid. Received: " + tag);
        }
        // activity_sign_up builds ActivitySignUpBinding2. activity_signup_info at 39, spelled
        // without the underscore, is a separate layout with its own case.
        case 38: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new ActivitySignUpBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case 39: {
          if ("layout/activity_signup_info_0".equals(tag)) {
            return new ActivitySignupInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signup_info is invalid. Received: " + tag);
        }
        // activity_splash_screen builds SplashBindingImpl.
        case 40: {
          if ("layout/activity_splash_screen_0".equals(tag)) {
            return new SplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
        }
        // activity_term_conditions builds WebTermsBindingImpl.
        case 41: {
          if ("layout/activity_term_conditions_0".equals(tag)) {
            return new WebTermsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_term_conditions is invalid. Received: " + tag);
        }
        case 42: {
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case 43: {
          if ("layout/activity_verify_account_0".equals(tag)) {
            return new ActivityVerifyAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_account is invalid. Received: " + tag);
        }
        case 44: {
          if ("layout/activity_verify_photo_0".equals(tag)) {
            return new ActivityVerifyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_photo is invalid. Received: " + tag);
        }
        case 45: {
          if ("layout/activity_web_view_dialog_0".equals(tag)) {
            return new ActivityWebViewDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view_dialog is invalid. Received: " + tag);
        }
        case 46: {
          if ("layout/activity_who_viewed_me_0".equals(tag)) {
            return new ActivityWhoViewedMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_who_viewed_me is invalid. Received: " + tag);
        }
        // app_bar_main builds CoinsToolbarBinding. The case sits in this method only because its
        // index 47 is at or below 50.
        case 47: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new CoinsToolbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        // dialog_change_password_success builds DialogChangePasswordSuccessBinding2, with the
        // trailing 2.
        case 48: {
          if ("layout/dialog_change_password_success_0".equals(tag)) {
            return new DialogChangePasswordSuccessBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_password_success is invalid. Received: " + tag);
        }
        case 49: {
          if ("layout/dialog_common_error_layout_0".equals(tag)) {
            return new DialogCommonErrorLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_error_layout is invalid. Received: " + tag);
        }
        // Case 50 is the last one here. Index 51 is dispatched to createDialogBinding instead, so
        // a case 51 added to this switch would never run.
        case 50: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
    }
    // Reached only for an index from 1 to 50 with no case. Every index from 1 to 50 in layoutIds
    // has one, so a layout sent here yields either a binding or an exception.
    return null;
  }

  /**
   * Same scheme as createActivityBinding for indices 51 to 100, which getDataBinder sends here
   * because (index - 1) / 50 = 1 for each. The block holds dialog layouts and also the fragment
   * layouts from fragment_account_settings to fragment_meet, since entries are grouped by index
   * range, not by name. Returns null for an index with no case.
   */
  private ViewDataBinding createDialogBinding(DataBindingComponent component, View view, int viewId, Object tag) {
    // An index from another block passed here matches no case and yields null rather than an
    // exception.
    switch(viewId) {
        // First case of block 1. Index 51 reaches it because (51 - 1) / 50 = 1.
        case 51: {
          if ("layout/dialog_delete_account_0".equals(tag)) {
            return new DialogDeleteAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_account is invalid. Received: " + tag);
        }
        // dialog_flag_option builds DialogFlagOptionBinding2, with the trailing 2.
        case 52: {
          if ("layout/dialog_flag_option_0".equals(tag)) {
            return new DialogFlagOptionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_flag_option is invalid. Received: " + tag);
        }
        // dialog_flash_message_preview builds ChatMessageBinding. The pairing is fixed only here.
        case 53: {
          if ("layout/dialog_flash_message_preview_0".equals(tag)) {
            return new ChatMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_flash_message_preview is invalid. Received: " + tag);
        }
        // dialog_free_chat_confirm builds ConfirmDialogBindingImpl. This class is distinct from
        // DialogConfirmBinding at 50 and DialogSayHiConfirmBinding at 70, although all three
        // layouts are confirmations by name.
        case 54: {
          if ("layout/dialog_free_chat_confirm_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_free_chat_confirm is invalid. Received: " + tag);
        }
        case 55: {
          if ("layout/dialog_get_coins_0".equals(tag)) {
            return new DialogGetCoinsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_get_coins is invalid. Received: " + tag);
        }
        // dialog_how_to_take_screenshot builds DialogHowToTakeScreenshotBinding2, with the
        // trailing 2.
        case 56: {
          if ("layout/dialog_how_to_take_screenshot_0".equals(tag)) {
            return new DialogHowToTakeScreenshotBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_how_to_take_screenshot is invalid. Received: " + tag);
        }
        case 57: {
          if ("layout/dialog_lucky_spin_0".equals(tag)) {
            return new DialogLuckySpinBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lucky_spin is invalid. Received: " + tag);
        }
        case 58: {
          if ("layout/dialog_lucky_spin_claim_0".equals(tag)) {
            return new DialogLuckySpinClaimBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lucky_spin_claim is invalid. Received: " + tag);
        }
        case 59: {
          if ("layout/dialog_matching_0".equals(tag)) {
            return new DialogMatchingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_matching is invalid. Received: " + tag);
        }
        // dialog_multi_say_hi builds SayHiCardBinding. dialog_say_hi_confirm and
        // dialog_say_hi_reward at 70 and 71 build their own classes.
        case 60: {
          if ("layout/dialog_multi_say_hi_0".equals(tag)) {
            return new SayHiCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_multi_say_hi is invalid. Received: " + tag);
        }
        case 61: {
          if ("layout/dialog_photos_viewpager_0".equals(tag)) {
            return new DialogPhotosViewpagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_photos_viewpager is invalid. Received: " + tag);
        }
        case 62: {
          if ("layout/dialog_random_offer_discount_expired_0".equals(tag)) {
            return new DialogRandomOfferDiscountExpiredBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_random_offer_discount_expired is invalid. Received: " + tag);
        }
        case 63: {
          if ("layout/dialog_remind_info_0".equals(tag)) {
            return new DialogRemindInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remind_info is invalid. Received: " + tag);
        }
        case 64: {
          if ("layout/dialog_require_about_0".equals(tag)) {
            return new DialogRequireAboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_require_about is invalid. Received: " + tag);
        }
        case 65: {
          if ("layout/dialog_require_education_0".equals(tag)) {
            return new DialogRequireEducationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_require_education is invalid. Received: " + tag);
        }
        // dialog_require_email builds EmailDialogBinding. Its siblings dialog_require_about and
        // dialog_require_education build classes named after their layouts.
        case 66: {
          if ("layout/dialog_require_email_0".equals(tag)) {
            return new EmailDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_require_email is invalid. Received: " + tag);
        }
        // dialog_require_occupation builds RequireOccupationDialogBindingImpl.
        case 67: {
          if ("layout/dialog_require_occupation_0".equals(tag)) {
            return new RequireOccupationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_require_occupation is invalid. Received: " + tag);
        }
        case 68: {
          if ("layout/dialog_retry_0".equals(tag)) {
            return new DialogRetryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_retry is invalid. Received: " + tag);
        }
        case 69: {
          if ("layout/dialog_rewarded_video_outofcoins_0".equals(tag)) {
            return new DialogRewardedVideoOutofcoinsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rewarded_video_outofcoins is invalid. Received: " + tag);
        }
        case 70: {
          if ("layout/dialog_say_hi_confirm_0".equals(tag)) {
            return new DialogSayHiConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_say_hi_confirm is invalid. Received: " + tag);
        }
        case 71: {
          if ("layout/dialog_say_hi_reward_0".equals(tag)) {
            return new DialogSayHiRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_say_hi_reward is invalid. Received: " + tag);
        }
        case 72: {
          if ("layout/dialog_simple_0".equals(tag)) {
            return new DialogSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
        }
        // dialog_test_mode builds DialogContentBinding.
        case 73: {
          if ("layout/dialog_test_mode_0".equals(tag)) {
            return new DialogContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_test_mode is invalid. Received: " + tag);
        }
        case 74: {
          if ("layout/dialog_under_maintenance_0".equals(tag)) {
            return new DialogUnderMaintenanceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_under_maintenance is invalid. Received: " + tag);
        }
        case 75: {
          if ("layout/dialog_verify_photo_0".equals(tag)) {
            return new DialogVerifyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_verify_photo is invalid. Received: " + tag);
        }
        case 76: {
          if ("layout/forgot_email_sent_dialog_0".equals(tag)) {
            return new ForgotEmailSentDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for forgot_email_sent_dialog is invalid. Received: " + tag);
        }
        // fragment_account_settings is handled here, not in createFragmentBinding, because 77 lies
        // in block 1. activity_account_settings at 1 builds AppBarBindingImpl, a different class.
        case 77: {
          if ("layout/fragment_account_settings_0".equals(tag)) {
            return new FragmentAccountSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
        }
        case 78: {
          if ("layout/fragment_ad_overlay_dialog_0".equals(tag)) {
            return new FragmentAdOverlayDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad_overlay_dialog is invalid. Received: " + tag);
        }
        // fragment_camera builds CameraBinding.
        case 79: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new CameraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case 80: {
          if ("layout/fragment_change_password_0".equals(tag)) {
            return new FragmentChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
        }
        case 81: {
          if ("layout/fragment_cs_bad_feedback_0".equals(tag)) {
            return new FragmentCsBadFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cs_bad_feedback is invalid. Received: " + tag);
        }
        case 82: {
          if ("layout/fragment_cs_feedback_0".equals(tag)) {
            return new FragmentCsFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cs_feedback is invalid. Received: " + tag);
        }
        case 83: {
          if ("layout/fragment_cs_happy_feedback_0".equals(tag)) {
            return new FragmentCsHappyFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cs_happy_feedback is invalid. Received: " + tag);
        }
        // fragment_edit_profile builds FragmentEditProfileBinding2. activity_edit_profile at 4
        // builds ActivityEditProfileBinding.
        case 84: {
          if ("layout/fragment_edit_profile_0".equals(tag)) {
            return new FragmentEditProfileBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
        }
        case 85: {
          if ("layout/fragment_feed_media_0".equals(tag)) {
            return new FragmentFeedMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_media is invalid. Received: " + tag);
        }
        // fragment_feed_muti_media builds HorizontalListBinding. The layout name is spelled muti,
        // and the tag literal must carry the same spelling to match.
        case 86: {
          if ("layout/fragment_feed_muti_media_0".equals(tag)) {
            return new HorizontalListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_muti_media is invalid. Received: " + tag);
        }
        case 87: {
          if ("layout/fragment_forgot_password_0".equals(tag)) {
            return new FragmentForgotPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
        }
        case 88: {
          if ("layout/fragment_fullscreen_featured_photos_0".equals(tag)) {
            return new FragmentFullscreenFeaturedPhotosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fullscreen_featured_photos is invalid. Received: " + tag);
        }
        case 89: {
          if ("layout/fragment_inbox_0".equals(tag)) {
            return new FragmentInboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
        }
        case 90: {
          if ("layout/fragment_inbox_blocked_users_0".equals(tag)) {
            return new FragmentInboxBlockedUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_blocked_users is invalid. Received: " + tag);
        }
        case 91: {
          if ("layout/fragment_inbox_charm_0".equals(tag)) {
            return new FragmentInboxCharmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_charm is invalid. Received: " + tag);
        }
        // fragment_inbox_conversation builds ChatRoomBinding, while activity_inbox_conversation
        // builds ProfileBindingImpl.
        case 92: {
          if ("layout/fragment_inbox_conversation_0".equals(tag)) {
            return new ChatRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_conversation is invalid. Received: " + tag);
        }
        case 93: {
          if ("layout/fragment_inbox_conversations_0".equals(tag)) {
            return new FragmentInboxConversationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_conversations is invalid. Received: " + tag);
        }
        case 94: {
          if ("layout/fragment_input_location_0".equals(tag)) {
            return new FragmentInputLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_input_location is invalid. Received: " + tag);
        }
        case 95: {
          if ("layout/fragment_items_selection_0".equals(tag)) {
            return new FragmentItemsSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_items_selection is invalid. Received: " + tag);
        }
        case 96: {
          if ("layout/fragment_location_enable_dialog_0".equals(tag)) {
            return new FragmentLocationEnableDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location_enable_dialog is invalid. Received: " + tag);
        }
        case 97: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case 98: {
          if ("layout/fragment_matching_verify_photo_0".equals(tag)) {
            return new FragmentMatchingVerifyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_matching_verify_photo is invalid. Received: " + tag);
        }
        // fragment_me builds ProfileSettingsBinding.
        case 99: {
          if ("layout/fragment_me_0".equals(tag)) {
            return new ProfileSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        // Case 100 is the last in this method. Index 101 gives (101 - 1) / 50 = 2 and goes to
        // createFragmentBinding.
        case 100: {
          if ("layout/fragment_meet_0".equals(tag)) {
            return new FragmentMeetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_meet is invalid. Received: " + tag);
        }
    }
    // Reached only for an index in 51 to 100 with no case. All of 51 to 100 have one, so for the
    // indices getDataBinder sends here this return is not reached.
    return null;
  }

  /**
   * Same scheme for indices 101 to 150, the ones for which getDataBinder computes (index - 1) / 50
   * = 2. Besides fragment layouts, the block holds item_, layout_, meet_skeleton_view,
   * photo_fragment, top_sheet_dialog, tw_checkable_country_item, and view_ layouts up to
   * view_content_main, as the index ranges dictate. Throws on a wrong tag and returns null for an
   * index with no case.
   */
  private ViewDataBinding createFragmentBinding(DataBindingComponent component, View view, int viewId, Object tag) {
    switch(viewId) {
        // First case of block 2. Index 101 reaches it because (101 - 1) / 50 = 2.
        case 101: {
          if ("layout/fragment_my_media_0".equals(tag)) {
            return new FragmentMyMediaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_media is invalid. Received: " + tag);
        }
        case 102: {
          if ("layout/fragment_my_media_profile_0".equals(tag)) {
            return new FragmentMyMediaProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_media_profile is invalid. Received: " + tag);
        }
        case 103: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new FragmentMyProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        case 104: {
          if ("layout/fragment_name_age_selection_0".equals(tag)) {
            return new FragmentNameAgeSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_name_age_selection is invalid. Received: " + tag);
        }
        // fragment_notification builds ContentItemBinding. fragment_notifications at 106 builds
        // FragmentNotificationsBinding, so the one-letter difference in names selects a different
        // class.
        case 105: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new ContentItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case 106: {
          if ("layout/fragment_notifications_0".equals(tag)) {
            return new FragmentNotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case 107: {
          if ("layout/fragment_photo_review_0".equals(tag)) {
            return new FragmentPhotoReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_review is invalid. Received: " + tag);
        }
        // fragment_place_search builds FragmentPlaceSearchBinding2.
        case 108: {
          if ("layout/fragment_place_search_0".equals(tag)) {
            return new FragmentPlaceSearchBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_place_search is invalid. Received: " + tag);
        }
        case 109: {
          if ("layout/fragment_profile_info_dialog_0".equals(tag)) {
            return new FragmentProfileInfoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_info_dialog is invalid. Received: " + tag);
        }
        case 110: {
          if ("layout/fragment_push_notification_config_0".equals(tag)) {
            return new FragmentPushNotificationConfigBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_push_notification_config is invalid. Received: " + tag);
        }
        case 111: {
          if ("layout/fragment_random_reward_0".equals(tag)) {
            return new FragmentRandomRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_random_reward is invalid. Received: " + tag);
        }
        // fragment_redesign_profile_info_dialog builds ProfileDetailBinding.
        // fragment_profile_info_dialog at 109 builds FragmentProfileInfoDialogBinding, so the two
        // profile info dialogs have different bindings.
        case 112: {
          if ("layout/fragment_redesign_profile_info_dialog_0".equals(tag)) {
            return new ProfileDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_redesign_profile_info_dialog is invalid. Received: " + tag);
        }
        case 113: {
          if ("layout/fragment_religion_seriousness_selection_0".equals(tag)) {
            return new FragmentReligionSeriousnessSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_religion_seriousness_selection is invalid. Received: " + tag);
        }
        case 114: {
          if ("layout/fragment_set_password_0".equals(tag)) {
            return new FragmentSetPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
        }
        case 115: {
          if ("layout/fragment_show_me_filter_0".equals(tag)) {
            return new FragmentShowMeFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_show_me_filter is invalid. Received: " + tag);
        }
        case 116: {
          if ("layout/fragment_signup_info_0".equals(tag)) {
            return new FragmentSignupInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_signup_info is invalid. Received: " + tag);
        }
        case 117: {
          if ("layout/fragment_unlock_success_0".equals(tag)) {
            return new FragmentUnlockSuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unlock_success is invalid. Received: " + tag);
        }
        // fragment_upload_photo_dialog builds UploadPhotoDialogBinding.
        case 118: {
          if ("layout/fragment_upload_photo_dialog_0".equals(tag)) {
            return new UploadPhotoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_photo_dialog is invalid. Received: " + tag);
        }
        case 119: {
          if ("layout/fragment_verify_photo_0".equals(tag)) {
            return new FragmentVerifyPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_photo is invalid. Received: " + tag);
        }
        case 120: {
          if ("layout/fragment_video_review_0".equals(tag)) {
            return new FragmentVideoReviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_review is invalid. Received: " + tag);
        }
        case 121: {
          if ("layout/fragment_webview_0".equals(tag)) {
            return new FragmentWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
        }
        case 122: {
          if ("layout/fragment_who_online_0".equals(tag)) {
            return new FragmentWhoOnlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_who_online is invalid. Received: " + tag);
        }
        case 123: {
          if ("layout/item_suggest_tag_layout_0".equals(tag)) {
            return new ItemSuggestTagLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_suggest_tag_layout is invalid. Received: " + tag);
        }
        case 124: {
          if ("layout/layout_blurry_unpublic_profile_0".equals(tag)) {
            return new LayoutBlurryUnpublicProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_blurry_unpublic_profile is invalid. Received: " + tag);
        }
        // layout_ice_break_item builds TextMessageBinding.
        case 125: {
          if ("layout/layout_ice_break_item_0".equals(tag)) {
            return new TextMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ice_break_item is invalid. Received: " + tag);
        }
        case 126: {
          if ("layout/layout_logout_confirm_0".equals(tag)) {
            return new LayoutLogoutConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_logout_confirm is invalid. Received: " + tag);
        }
        case 127: {
          if ("layout/layout_media_item_0".equals(tag)) {
            return new LayoutMediaItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_media_item is invalid. Received: " + tag);
        }
        case 128: {
          if ("layout/layout_meet_new_0".equals(tag)) {
            return new LayoutMeetNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_meet_new is invalid. Received: " + tag);
        }
        case 129: {
          if ("layout/layout_meet_new_item_0".equals(tag)) {
            return new LayoutMeetNewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_meet_new_item is invalid. Received: " + tag);
        }
        case 130: {
          if ("layout/layout_meet_new_tutorial_0".equals(tag)) {
            return new LayoutMeetNewTutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_meet_new_tutorial is invalid. Received: " + tag);
        }
        // layout_mode_item builds SingleTextBinding2.
        case 131: {
          if ("layout/layout_mode_item_0".equals(tag)) {
            return new SingleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mode_item is invalid. Received: " + tag);
        }
        case 132: {
          if ("layout/layout_native_ad_inbox_0".equals(tag)) {
            return new LayoutNativeAdInboxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_ad_inbox is invalid. Received: " + tag);
        }
        case 133: {
          if ("layout/layout_native_ad_meet_0".equals(tag)) {
            return new LayoutNativeAdMeetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_ad_meet is invalid. Received: " + tag);
        }
        case 134: {
          if ("layout/layout_native_ad_profile_full_0".equals(tag)) {
            return new LayoutNativeAdProfileFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_native_ad_profile_full is invalid. Received: " + tag);
        }
        case 135: {
          if ("layout/layout_newface_item_0".equals(tag)) {
            return new LayoutNewfaceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_newface_item is invalid. Received: " + tag);
        }
        case 136: {
          if ("layout/layout_pa_package_0".equals(tag)) {
            return new LayoutPaPackageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pa_package is invalid. Received: " + tag);
        }
        case 137: {
          if ("layout/layout_pa_package_pay_0".equals(tag)) {
            return new LayoutPaPackagePayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pa_package_pay is invalid. Received: " + tag);
        }
        // layout_set_password_confirm builds LayoutSetPasswordConfirmBinding2.
        // fragment_set_password at 114 builds a separate class.
        case 138: {
          if ("layout/layout_set_password_confirm_0".equals(tag)) {
            return new LayoutSetPasswordConfirmBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_set_password_confirm is invalid. Received: " + tag);
        }
        case 139: {
          if ("layout/layout_successfully_purchase_pa_dialog_0".equals(tag)) {
            return new LayoutSuccessfullyPurchasePaDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_successfully_purchase_pa_dialog is invalid. Received: " + tag);
        }
        case 140: {
          if ("layout/layout_upgrade_pa_looking_for_countries_0".equals(tag)) {
            return new LayoutUpgradePaLookingForCountriesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_upgrade_pa_looking_for_countries is invalid. Received: " + tag);
        }
        case 141: {
          if ("layout/layout_video_feed_0".equals(tag)) {
            return new LayoutVideoFeedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_feed is invalid. Received: " + tag);
        }
        case 142: {
          if ("layout/layout_videos_fragment_0".equals(tag)) {
            return new LayoutVideosFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_videos_fragment is invalid. Received: " + tag);
        }
        case 143: {
          if ("layout/meet_skeleton_view_0".equals(tag)) {
            return new MeetSkeletonViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for meet_skeleton_view is invalid. Received: " + tag);
        }
        // photo_fragment builds GalleryAlbumBinding. Despite the name, it is placed in this block
        // only by its index, 144.
        case 144: {
          if ("layout/photo_fragment_0".equals(tag)) {
            return new GalleryAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_fragment is invalid. Received: " + tag);
        }
        case 145: {
          if ("layout/top_sheet_dialog_0".equals(tag)) {
            return new TopSheetDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for top_sheet_dialog is invalid. Received: " + tag);
        }
        case 146: {
          if ("layout/tw_checkable_country_item_0".equals(tag)) {
            return new TwCheckableCountryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for tw_checkable_country_item is invalid. Received: " + tag);
        }
        case 147: {
          if ("layout/view_app_bar_layout_0".equals(tag)) {
            return new ViewAppBarLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_app_bar_layout is invalid. Received: " + tag);
        }
        case 148: {
          if ("layout/view_blocked_user_item_0".equals(tag)) {
            return new ViewBlockedUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_blocked_user_item is invalid. Received: " + tag);
        }
        case 149: {
          if ("layout/view_charm_item_0".equals(tag)) {
            return new ViewCharmItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_charm_item is invalid. Received: " + tag);
        }
        // Case 150 is the last here. Index 151 gives (151 - 1) / 50 = 3 and goes to
        // createViewBinding.
        case 150: {
          if ("layout/view_content_main_0".equals(tag)) {
            return new ViewContentMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_content_main is invalid. Received: " + tag);
        }
    }
    // Reached only for an index in 101 to 150 with no case. Every such index has one, so this
    // return is not reached for the indices dispatched here.
    return null;
  }

  /**
   * Same scheme for indices 151 to 200, the ones for which getDataBinder computes (index - 1) / 50
   * = 3. Cases exist for 151 to 177 only. Besides the view_ layouts, it builds
   * fragment_feed_profile, whose index 177 places it in this block.
   */
  private ViewDataBinding createViewBinding(DataBindingComponent component, View view, int viewId, Object tag) {
    switch(viewId) {
        // First case of block 3. Index 151 reaches it because (151 - 1) / 50 = 3.
        case 151: {
          if ("layout/view_conversation_item_0".equals(tag)) {
            return new ViewConversationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_conversation_item is invalid. Received: " + tag);
        }
        case 152: {
          if ("layout/view_facebook_album_item_0".equals(tag)) {
            return new ViewFacebookAlbumItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_facebook_album_item is invalid. Received: " + tag);
        }
        case 153: {
          if ("layout/view_facebook_photo_item_0".equals(tag)) {
            return new ViewFacebookPhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_facebook_photo_item is invalid. Received: " + tag);
        }
        case 154: {
          if ("layout/view_feed_footer_0".equals(tag)) {
            return new ViewFeedFooterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_footer is invalid. Received: " + tag);
        }
        case 155: {
          if ("layout/view_feed_no_video_0".equals(tag)) {
            return new ViewFeedNoVideoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_no_video is invalid. Received: " + tag);
        }
        case 156: {
          if ("layout/view_feed_photo_0".equals(tag)) {
            return new ViewFeedPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_photo is invalid. Received: " + tag);
        }
        // view_feed_video builds MatchCardBinding, while its neighbours view_feed_no_video and
        // view_feed_photo at 155 and 156 build classes named after their layouts.
        case 157: {
          if ("layout/view_feed_video_0".equals(tag)) {
            return new MatchCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_feed_video is invalid. Received: " + tag);
        }
        case 158: {
          if ("layout/view_gdpr_0".equals(tag)) {
            return new ViewGdprBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_gdpr is invalid. Received: " + tag);
        }
        case 159: {
          if ("layout/view_get_coins_0".equals(tag)) {
            return new ViewGetCoinsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_get_coins is invalid. Received: " + tag);
        }
        case 160: {
          if ("layout/view_inbox_tab_his_0".equals(tag)) {
            return new ViewInboxTabHisBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inbox_tab_his is invalid. Received: " + tag);
        }
        case 161: {
          if ("layout/view_inbox_tab_messages_0".equals(tag)) {
            return new ViewInboxTabMessagesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_inbox_tab_messages is invalid. Received: " + tag);
        }
        case 162: {
          if ("layout/view_introduce_description_0".equals(tag)) {
            return new ViewIntroduceDescriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_introduce_description is invalid. Received: " + tag);
        }
        case 163: {
          if ("layout/view_link_account_pager_item_0".equals(tag)) {
            return new ViewLinkAccountPagerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_link_account_pager_item is invalid. Received: " + tag);
        }
        case 164: {
          if ("layout/view_media_popup_menu_window_0".equals(tag)) {
            return new ViewMediaPopupMenuWindowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_media_popup_menu_window is invalid. Received: " + tag);
        }
        case 165: {
          if ("layout/view_notification_item_0".equals(tag)) {
            return new ViewNotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_notification_item is invalid. Received: " + tag);
        }
        case 166: {
          if ("layout/view_place_detail_0".equals(tag)) {
            return new ViewPlaceDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_place_detail is invalid. Received: " + tag);
        }
        case 167: {
          if ("layout/view_plus_benefit_item_0".equals(tag)) {
            return new ViewPlusBenefitItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_plus_benefit_item is invalid. Received: " + tag);
        }
        case 168: {
          if ("layout/view_plus_subscription_item_0".equals(tag)) {
            return new ViewPlusSubscriptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_plus_subscription_item is invalid. Received: " + tag);
        }
        case 169: {
          if ("layout/view_power_account_0".equals(tag)) {
            return new ViewPowerAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_power_account is invalid. Received: " + tag);
        }
        // view_profile_item builds SquarePhotoItemBinding.
        case 170: {
          if ("layout/view_profile_item_0".equals(tag)) {
            return new SquarePhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_item is invalid. Received: " + tag);
        }
        case 171: {
          if ("layout/view_purchase_item_0".equals(tag)) {
            return new ViewPurchaseItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_purchase_item is invalid. Received: " + tag);
        }
        case 172: {
          if ("layout/view_purchase_item_dialog_0".equals(tag)) {
            return new ViewPurchaseItemDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_purchase_item_dialog is invalid. Received: " + tag);
        }
        case 173: {
          if ("layout/view_sayhi_item_0".equals(tag)) {
            return new ViewSayhiItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sayhi_item is invalid. Received: " + tag);
        }
        case 174: {
          if ("layout/view_suggest_tag_token_0".equals(tag)) {
            return new ViewSuggestTagTokenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_suggest_tag_token is invalid. Received: " + tag);
        }
        case 175: {
          if ("layout/view_system_message_item_0".equals(tag)) {
            return new ViewSystemMessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_system_message_item is invalid. Received: " + tag);
        }
        case 176: {
          if ("layout/view_tag_token_0".equals(tag)) {
            return new ViewTagTokenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tag_token is invalid. Received: " + tag);
        }
        // fragment_feed_profile lands here because its index 177 is in block 3, not because of its
        // name, and it builds FragmentFeedProfileBindingImpl. A layout added with index 178 would
        // also belong here, as would any index up to 200.
        case 177: {
          if ("layout/fragment_feed_profile_0".equals(tag)) {
            return new FragmentFeedProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_profile is invalid. Received: " + tag);
        }
    }
    // Reached only for an index from 151 to 200 with no case. Indices 178 to 200 are not in
    // layoutIds at present, so this is not reached.
    return null;
  }

  /**
   * Entry point for a single root view. It turns the resource id into an index, requires a tag on
   * the view, and hands off to the factory method for the index's block of 50. Returns null when
   * layoutId is not in layoutIds or the index is above 200. Throws RuntimeException when the view
   * has no tag, and the factory throws IllegalArgumentException when the tag belongs to another
   * layout. Example: R.layout.view_gdpr gives 158, and (158 - 1) / 50 = 3, so createViewBinding
   * builds ViewGdprBinding if the tag equals layout/view_gdpr_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a resource id never put in the static block, and the next
    // test treats 0 as unknown.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only known layouts get the tag check. For an unknown layout the view is not inspected at
    // all, and null is returned even if its tag is missing.
    if(localizedLayoutId > 0) {
      // This is the root view's tag, which each factory case compares with the expected tag string
      // for its layout.
      final Object tag = view.getTag();
      // Any non-null object passes this test. Whether it is the right tag is decided in the
      // factory case, which throws a different exception.
      if(tag == null) {
        // A plain RuntimeException, not the IllegalArgumentException used for a wrong tag. A
        // caller that catches only IllegalArgumentException will therefore not catch a missing
        // tag.
        throw new RuntimeException("view must have a tag");
      }
      // Internal indices are split into blocks of 50 per factory method.
      switch((localizedLayoutId - 1) / 50) {
        // Integer division maps 1..50 to 0, 51..100 to 1, 101..150 to 2 and 151..200 to 3. For
        // example, index 100 gives 99 / 50 = 1 and index 101 gives 100 / 50 = 2, so the boundary
        // between two factory methods lies between those two indices.
        case 0: {
          return createActivityBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 51 to 100, such as 68 for dialog_retry, since 67 / 50 = 1.
        case 1: {
          return createDialogBinding(component, view, localizedLayoutId, tag);
        }
        // Indices 101 to 150, such as 123 for item_suggest_tag_layout, since 122 / 50 = 2.
        case 2: {
          return createFragmentBinding(component, view, localizedLayoutId, tag);
        }
        // Block 3 is the highest handled. An index of 201 or more gives 4 or more, matches no case
        // here, and ends in the final return null without an error.
        case 3: {
          return createViewBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // This null covers an unknown layoutId and a block with no factory method. A factory's own
    // null result is passed back through the returns above.
    return null;
  }

  /**
   * Variant for a layout whose root is an array of views. It returns null for a null or empty
   * array. It throws RuntimeException when a layout in layoutIds has a first view without a tag.
   * In every other case it returns null, because no branch here constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array never causes an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same SparseIntArray lookup as the single-view getDataBinder, with 0 meaning a layout this
    // class does not list.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. The other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view path.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned whenever no exception was thrown, including for a layoutId missing from layoutIds.
    return null;
  }

  /**
   * Reverse of the tag checks: returns the R.layout id whose expected tag equals the argument, or
   * 0 when the tag is null or not listed. The first call with a non-null tag triggers
   * LayoutTagLookup's static initializer. Example: layout/dialog_retry_0 gives
   * R.layout.dialog_retry, which layoutIds maps to 68 and createDialogBinding then handles.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered before LayoutTagLookup is touched, so it never forces the table to be
    // built.
    if (tag == null) {
      return 0;
    }
    // The tag is matched as an exact string through HashMap lookup. Any difference in spelling,
    // case or suffix finds no entry.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // Unboxes the stored Integer. A missing key gives 0, the same value returned for a null tag,
    // so callers cannot tell the two cases apart.
    return tmpVal == null ? 0 : tmpVal.intValue();
  }

  /**
   * Holder class: the JVM runs its static initializer on the first access to tagToLayoutId, and
   * only getLayoutId makes that access. The table is therefore built at most once and only when
   * needed. Class initialization finishes before any thread can read the map.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the tag strings that the factory cases compare, and values are R.layout ids, boxed
     * to Integer on put. The shown code writes this map only in the static block below. The
     * constructor argument of 176 is an initial size, not a limit, and 177 entries are put.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(176);

    static {
      // Each string here must equal, character for character, the literal in the matching factory
      // case. Otherwise getLayoutId returns a layout id whose case then rejects that same tag.
      tagToLayoutId.put("layout/activity_account_settings_0", R.layout.activity_account_settings);
      // A repeated key would keep only its later value, because HashMap.put replaces an existing
      // mapping.
      tagToLayoutId.put("layout/activity_add_tag_0", R.layout.activity_add_tag);
      tagToLayoutId.put("layout/activity_country_selection_0", R.layout.activity_country_selection);
      tagToLayoutId.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      tagToLayoutId.put("layout/activity_facebook_albums_0", R.layout.activity_facebook_albums);
      tagToLayoutId.put("layout/activity_facebook_photos_0", R.layout.activity_facebook_photos);
      tagToLayoutId.put("layout/activity_feedback_0", R.layout.activity_feedback);
      tagToLayoutId.put("layout/activity_filter_0", R.layout.activity_filter);
      tagToLayoutId.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      tagToLayoutId.put("layout/activity_gdpr_0", R.layout.activity_gdpr);
      tagToLayoutId.put("layout/activity_get_coins_0", R.layout.activity_get_coins);
      tagToLayoutId.put("layout/activity_image_detail_view_0", R.layout.activity_image_detail_view);
      tagToLayoutId.put("layout/activity_inbox_blocked_users_0", R.layout.activity_inbox_blocked_users);
      // Paired with fragment_inbox_conversation further down. The two keys differ only in prefix
      // and map to different layout ids.
      tagToLayoutId.put("layout/activity_inbox_conversation_0", R.layout.activity_inbox_conversation);
      tagToLayoutId.put("layout/activity_input_location_0", R.layout.activity_input_location);
      tagToLayoutId.put("layout/activity_invite_friend_0", R.layout.activity_invite_friend);
      tagToLayoutId.put("layout/activity_items_selection_0", R.layout.activity_items_selection);
      tagToLayoutId.put("layout/activity_language_selection_0", R.layout.activity_language_selection);
      tagToLayoutId.put("layout/activity_login_0", R.layout.activity_login);
      tagToLayoutId.put("layout/activity_media_viewer_0", R.layout.activity_media_viewer);
      tagToLayoutId.put("layout/activity_my_fans_0", R.layout.activity_my_fans);
      tagToLayoutId.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      tagToLayoutId.put("layout/activity_my_view_profile_0", R.layout.activity_my_view_profile);
      tagToLayoutId.put("layout/activity_notifications_0", R.layout.activity_notifications);
      tagToLayoutId.put("layout/activity_people_i_liked_0", R.layout.activity_people_i_liked);
      tagToLayoutId.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
      tagToLayoutId.put("layout/activity_place_search_0", R.layout.activity_place_search);
      tagToLayoutId.put("layout/activity_plus_0", R.layout.activity_plus);
      tagToLayoutId.put("layout/activity_plus_pay_to_use_0", R.layout.activity_plus_pay_to_use);
      tagToLayoutId.put("layout/activity_preview_media_0", R.layout.activity_preview_media);
      tagToLayoutId.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      tagToLayoutId.put("layout/activity_push_notification_config_0", R.layout.activity_push_notification_config);
      tagToLayoutId.put("layout/activity_random_reward_0", R.layout.activity_random_reward);
      tagToLayoutId.put("layout/activity_redesign_profile_0", R.layout.activity_redesign_profile);
      tagToLayoutId.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      tagToLayoutId.put("layout/activity_review_us_0", R.layout.activity_review_us);
      tagToLayoutId.put("layout/activity_scammed_reviewing_verify_photo_0", R.layout.activity_scammed_reviewing_verify_photo);
      tagToLayoutId.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      tagToLayoutId.put("layout/activity_signup_info_0", R.layout.activity_signup_info);
      tagToLayoutId.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      tagToLayoutId.put("layout/activity_term_conditions_0", R.layout.activity_term_conditions);
      tagToLayoutId.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      tagToLayoutId.put("layout/activity_verify_account_0", R.layout.activity_verify_account);
      tagToLayoutId.put("layout/activity_verify_photo_0", R.layout.activity_verify_photo);
      tagToLayoutId.put("layout/activity_web_view_dialog_0", R.layout.activity_web_view_dialog);
      tagToLayoutId.put("layout/activity_who_viewed_me_0", R.layout.activity_who_viewed_me);
      tagToLayoutId.put("layout/app_bar_main_0", R.layout.app_bar_main);
      tagToLayoutId.put("layout/dialog_change_password_success_0", R.layout.dialog_change_password_success);
      tagToLayoutId.put("layout/dialog_common_error_layout_0", R.layout.dialog_common_error_layout);
      tagToLayoutId.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      tagToLayoutId.put("layout/dialog_delete_account_0", R.layout.dialog_delete_account);
      tagToLayoutId.put("layout/dialog_flag_option_0", R.layout.dialog_flag_option);
      tagToLayoutId.put("layout/dialog_flash_message_preview_0", R.layout.dialog_flash_message_preview);
      tagToLayoutId.put("layout/dialog_free_chat_confirm_0", R.layout.dialog_free_chat_confirm);
      tagToLayoutId.put("layout/dialog_get_coins_0", R.layout.dialog_get_coins);
      tagToLayoutId.put("layout/dialog_how_to_take_screenshot_0", R.layout.dialog_how_to_take_screenshot);
      tagToLayoutId.put("layout/dialog_lucky_spin_0", R.layout.dialog_lucky_spin);
      tagToLayoutId.put("layout/dialog_lucky_spin_claim_0", R.layout.dialog_lucky_spin_claim);
      tagToLayoutId.put("layout/dialog_matching_0", R.layout.dialog_matching);
      tagToLayoutId.put("layout/dialog_multi_say_hi_0", R.layout.dialog_multi_say_hi);
      tagToLayoutId.put("layout/dialog_photos_viewpager_0", R.layout.dialog_photos_viewpager);
      tagToLayoutId.put("layout/dialog_random_offer_discount_expired_0", R.layout.dialog_random_offer_discount_expired);
      tagToLayoutId.put("layout/dialog_remind_info_0", R.layout.dialog_remind_info);
      tagToLayoutId.put("layout/dialog_require_about_0", R.layout.dialog_require_about);
      tagToLayoutId.put("layout/dialog_require_education_0", R.layout.dialog_require_education);
      tagToLayoutId.put("layout/dialog_require_email_0", R.layout.dialog_require_email);
      tagToLayoutId.put("layout/dialog_require_occupation_0", R.layout.dialog_require_occupation);
      tagToLayoutId.put("layout/dialog_retry_0", R.layout.dialog_retry);
      tagToLayoutId.put("layout/dialog_rewarded_video_outofcoins_0", R.layout.dialog_rewarded_video_outofcoins);
      tagToLayoutId.put("layout/dialog_say_hi_confirm_0", R.layout.dialog_say_hi_confirm);
      tagToLayoutId.put("layout/dialog_say_hi_reward_0", R.layout.dialog_say_hi_reward);
      tagToLayoutId.put("layout/dialog_simple_0", R.layout.dialog_simple);
      tagToLayoutId.put("layout/dialog_test_mode_0", R.layout.dialog_test_mode);
      tagToLayoutId.put("layout/dialog_under_maintenance_0", R.layout.dialog_under_maintenance);
      tagToLayoutId.put("layout/dialog_verify_photo_0", R.layout.dialog_verify_photo);
      tagToLayoutId.put("layout/forgot_email_sent_dialog_0", R.layout.forgot_email_sent_dialog);
      tagToLayoutId.put("layout/fragment_account_settings_0", R.layout.fragment_account_settings);
      tagToLayoutId.put("layout/fragment_ad_overlay_dialog_0", R.layout.fragment_ad_overlay_dialog);
      tagToLayoutId.put("layout/fragment_camera_0", R.layout.fragment_camera);
      tagToLayoutId.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      tagToLayoutId.put("layout/fragment_cs_bad_feedback_0", R.layout.fragment_cs_bad_feedback);
      tagToLayoutId.put("layout/fragment_cs_feedback_0", R.layout.fragment_cs_feedback);
      tagToLayoutId.put("layout/fragment_cs_happy_feedback_0", R.layout.fragment_cs_happy_feedback);
      tagToLayoutId.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      tagToLayoutId.put("layout/fragment_feed_media_0", R.layout.fragment_feed_media);
      // The key keeps the muti spelling of the layout name, so only a tag spelled the same way
      // resolves.
      tagToLayoutId.put("layout/fragment_feed_muti_media_0", R.layout.fragment_feed_muti_media);
      tagToLayoutId.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      tagToLayoutId.put("layout/fragment_fullscreen_featured_photos_0", R.layout.fragment_fullscreen_featured_photos);
      tagToLayoutId.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      tagToLayoutId.put("layout/fragment_inbox_blocked_users_0", R.layout.fragment_inbox_blocked_users);
      tagToLayoutId.put("layout/fragment_inbox_charm_0", R.layout.fragment_inbox_charm);
      tagToLayoutId.put("layout/fragment_inbox_conversation_0", R.layout.fragment_inbox_conversation);
      tagToLayoutId.put("layout/fragment_inbox_conversations_0", R.layout.fragment_inbox_conversations);
      tagToLayoutId.put("layout/fragment_input_location_0", R.layout.fragment_input_location);
      tagToLayoutId.put("layout/fragment_items_selection_0", R.layout.fragment_items_selection);
      tagToLayoutId.put("layout/fragment_location_enable_dialog_0", R.layout.fragment_location_enable_dialog);
      tagToLayoutId.put("layout/fragment_login_0", R.layout.fragment_login);
      tagToLayoutId.put("layout/fragment_matching_verify_photo_0", R.layout.fragment_matching_verify_photo);
      tagToLayoutId.put("layout/fragment_me_0", R.layout.fragment_me);
      tagToLayoutId.put("layout/fragment_meet_0", R.layout.fragment_meet);
      tagToLayoutId.put("layout/fragment_my_media_0", R.layout.fragment_my_media);
      tagToLayoutId.put("layout/fragment_my_media_profile_0", R.layout.fragment_my_media_profile);
      tagToLayoutId.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      tagToLayoutId.put("layout/fragment_name_age_selection_0", R.layout.fragment_name_age_selection);
      // fragment_notification and fragment_notifications on the next line are separate keys with
      // separate layout ids.
      tagToLayoutId.put("layout/fragment_notification_0", R.layout.fragment_notification);
      tagToLayoutId.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      tagToLayoutId.put("layout/fragment_photo_review_0", R.layout.fragment_photo_review);
      tagToLayoutId.put("layout/fragment_place_search_0", R.layout.fragment_place_search);
      tagToLayoutId.put("layout/fragment_profile_info_dialog_0", R.layout.fragment_profile_info_dialog);
      tagToLayoutId.put("layout/fragment_push_notification_config_0", R.layout.fragment_push_notification_config);
      tagToLayoutId.put("layout/fragment_random_reward_0", R.layout.fragment_random_reward);
      tagToLayoutId.put("layout/fragment_redesign_profile_info_dialog_0", R.layout.fragment_redesign_profile_info_dialog);
      tagToLayoutId.put("layout/fragment_religion_seriousness_selection_0", R.layout.fragment_religion_seriousness_selection);
      tagToLayoutId.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      tagToLayoutId.put("layout/fragment_show_me_filter_0", R.layout.fragment_show_me_filter);
      tagToLayoutId.put("layout/fragment_signup_info_0", R.layout.fragment_signup_info);
      tagToLayoutId.put("layout/fragment_unlock_success_0", R.layout.fragment_unlock_success);
      tagToLayoutId.put("layout/fragment_upload_photo_dialog_0", R.layout.fragment_upload_photo_dialog);
      tagToLayoutId.put("layout/fragment_verify_photo_0", R.layout.fragment_verify_photo);
      tagToLayoutId.put("layout/fragment_video_review_0", R.layout.fragment_video_review);
      tagToLayoutId.put("layout/fragment_webview_0", R.layout.fragment_webview);
      tagToLayoutId.put("layout/fragment_who_online_0", R.layout.fragment_who_online);
      tagToLayoutId.put("layout/item_suggest_tag_layout_0", R.layout.item_suggest_tag_layout);
      tagToLayoutId.put("layout/layout_blurry_unpublic_profile_0", R.layout.layout_blurry_unpublic_profile);
      tagToLayoutId.put("layout/layout_ice_break_item_0", R.layout.layout_ice_break_item);
      tagToLayoutId.put("layout/layout_logout_confirm_0", R.layout.layout_logout_confirm);
      tagToLayoutId.put("layout/layout_media_item_0", R.layout.layout_media_item);
      tagToLayoutId.put("layout/layout_meet_new_0", R.layout.layout_meet_new);
      tagToLayoutId.put("layout/layout_meet_new_item_0", R.layout.layout_meet_new_item);
      tagToLayoutId.put("layout/layout_meet_new_tutorial_0", R.layout.layout_meet_new_tutorial);
      tagToLayoutId.put("layout/layout_mode_item_0", R.layout.layout_mode_item);
      tagToLayoutId.put("layout/layout_native_ad_inbox_0", R.layout.layout_native_ad_inbox);
      tagToLayoutId.put("layout/layout_native_ad_meet_0", R.layout.layout_native_ad_meet);
      tagToLayoutId.put("layout/layout_native_ad_profile_full_0", R.layout.layout_native_ad_profile_full);
      tagToLayoutId.put("layout/layout_newface_item_0", R.layout.layout_newface_item);
      tagToLayoutId.put("layout/layout_pa_package_0", R.layout.layout_pa_package);
      tagToLayoutId.put("layout/layout_pa_package_pay_0", R.layout.layout_pa_package_pay);
      tagToLayoutId.put("layout/layout_set_password_confirm_0", R.layout.layout_set_password_confirm);
      tagToLayoutId.put("layout/layout_successfully_purchase_pa_dialog_0", R.layout.layout_successfully_purchase_pa_dialog);
      tagToLayoutId.put("layout/layout_upgrade_pa_looking_for_countries_0", R.layout.layout_upgrade_pa_looking_for_countries);
      tagToLayoutId.put("layout/layout_video_feed_0", R.layout.layout_video_feed);
      tagToLayoutId.put("layout/layout_videos_fragment_0", R.layout.layout_videos_fragment);
      tagToLayoutId.put("layout/meet_skeleton_view_0", R.layout.meet_skeleton_view);
      tagToLayoutId.put("layout/photo_fragment_0", R.layout.photo_fragment);
      tagToLayoutId.put("layout/top_sheet_dialog_0", R.layout.top_sheet_dialog);
      tagToLayoutId.put("layout/tw_checkable_country_item_0", R.layout.tw_checkable_country_item);
      tagToLayoutId.put("layout/view_app_bar_layout_0", R.layout.view_app_bar_layout);
      tagToLayoutId.put("layout/view_blocked_user_item_0", R.layout.view_blocked_user_item);
      tagToLayoutId.put("layout/view_charm_item_0", R.layout.view_charm_item);
      tagToLayoutId.put("layout/view_content_main_0", R.layout.view_content_main);
      tagToLayoutId.put("layout/view_conversation_item_0", R.layout.view_conversation_item);
      tagToLayoutId.put("layout/view_facebook_album_item_0", R.layout.view_facebook_album_item);
      tagToLayoutId.put("layout/view_facebook_photo_item_0", R.layout.view_facebook_photo_item);
      tagToLayoutId.put("layout/view_feed_footer_0", R.layout.view_feed_footer);
      tagToLayoutId.put("layout/view_feed_no_video_0", R.layout.view_feed_no_video);
      tagToLayoutId.put("layout/view_feed_photo_0", R.layout.view_feed_photo);
      tagToLayoutId.put("layout/view_feed_video_0", R.layout.view_feed_video);
      tagToLayoutId.put("layout/view_gdpr_0", R.layout.view_gdpr);
      tagToLayoutId.put("layout/view_get_coins_0", R.layout.view_get_coins);
      tagToLayoutId.put("layout/view_inbox_tab_his_0", R.layout.view_inbox_tab_his);
      tagToLayoutId.put("layout/view_inbox_tab_messages_0", R.layout.view_inbox_tab_messages);
      tagToLayoutId.put("layout/view_introduce_description_0", R.layout.view_introduce_description);
      tagToLayoutId.put("layout/view_link_account_pager_item_0", R.layout.view_link_account_pager_item);
      tagToLayoutId.put("layout/view_media_popup_menu_window_0", R.layout.view_media_popup_menu_window);
      tagToLayoutId.put("layout/view_notification_item_0", R.layout.view_notification_item);
      tagToLayoutId.put("layout/view_place_detail_0", R.layout.view_place_detail);
      tagToLayoutId.put("layout/view_plus_benefit_item_0", R.layout.view_plus_benefit_item);
      tagToLayoutId.put("layout/view_plus_subscription_item_0", R.layout.view_plus_subscription_item);
      tagToLayoutId.put("layout/view_power_account_0", R.layout.view_power_account);
      tagToLayoutId.put("layout/view_profile_item_0", R.layout.view_profile_item);
      tagToLayoutId.put("layout/view_purchase_item_0", R.layout.view_purchase_item);
      tagToLayoutId.put("layout/view_purchase_item_dialog_0", R.layout.view_purchase_item_dialog);
      tagToLayoutId.put("layout/view_sayhi_item_0", R.layout.view_sayhi_item);
      tagToLayoutId.put("layout/view_suggest_tag_token_0", R.layout.view_suggest_tag_token);
      tagToLayoutId.put("layout/view_system_message_item_0", R.layout.view_system_message_item);
      tagToLayoutId.put("layout/view_tag_token_0", R.layout.view_tag_token);
      // Mirrors index 177 in layoutIds and case 177 in createViewBinding. Its position among the
      // entries has no effect on lookups; only its key and value must agree with those two places.
      tagToLayoutId.put("layout/fragment_feed_profile_0", R.layout.fragment_feed_profile);
    }
  }
}
