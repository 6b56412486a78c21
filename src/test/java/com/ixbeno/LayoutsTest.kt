/*
 * Checks under Robolectric that every layout named in the map inflates with the app theme and
 * holds each listed view, reached through its container path, as an instance of the listed class.
 * Entries are plain strings: the single test turns layout and id names into R fields by
 * reflection, resolves short class names against three platform packages, and walks each path with
 * findViewById. One themed activity is built once and shared. Layouts holding a fragment are set
 * as its content in map order, each replacing the last, and all others are inflated detached.
 */
package com.ixbeno

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.sudy.les.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Every layout inflates and holds the views the code looks up, of the types the code casts them to. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    // "id:Type" a view of the layout, "container>id:Type" one looked up inside another, "root:Type" the root view;
    // Type is an android.widget/android.view/android.webkit class or a full class name, "fragment" a <fragment>
    private val layouts = mapOf(
        "ac_about" to "gdpr:LinearLayout privacyPolicy:LinearLayout termsOfServices:LinearLayout version:TextView",
        "ac_change_email" to "currentEmail:TextView newEmail:EditText originPassword:EditText submit:TextView",
        "ac_change_name" to "editText:EditText",
        "ac_choose_contact_info" to "checkbox0:CheckBox checkbox1:CheckBox checkbox2:CheckBox checkbox3:CheckBox checkbox4:CheckBox checkbox5:CheckBox checkbox6:CheckBox checkbox7:CheckBox layout0:View layout1:View layout2:View layout3:View layout4:View layout5:View layout6:View layout7:View type1:TextView type2:TextView type3:TextView type4:TextView type5:TextView type6:TextView type7:TextView type8:TextView",
        "ac_contact_info" to "add:LinearLayout content1:EditText content2:EditText content3:EditText delete1:ImageView delete2:ImageView delete3:ImageView layout1:LinearLayout layout2:LinearLayout layout3:LinearLayout type1:TextView type2:TextView type3:TextView",
        "ac_deactivate_account" to "checkBox1:com.google.android.material.checkbox.MaterialCheckBox checkBox2:com.google.android.material.checkbox.MaterialCheckBox checkBox3:com.google.android.material.checkbox.MaterialCheckBox checkBox4:com.google.android.material.checkbox.MaterialCheckBox checkBox5:com.google.android.material.checkbox.MaterialCheckBox checkBox6:com.google.android.material.checkbox.MaterialCheckBox feedback:EditText layout1:LinearLayout layout2:LinearLayout layout3:LinearLayout layout4:LinearLayout layout5:LinearLayout layout6:LinearLayout submit:TextView success:View",
        "ac_delete_account" to "description:TextView forgotPassword:TextView password:EditText passwordLayout:LinearLayout submit:TextView",
        "ac_earn_free_coins" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView ac_earn_free_coins_anim_fragment:fragment noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "ac_edit_profile" to "question1>question:TextView question2>question:TextView question3>question:TextView question1>answer:TextView question2>answer:TextView question3>answer:TextView question1>delete:ImageView question2>delete:ImageView question3>delete:ImageView aboutMe:TextView ac_edit_profile_add_contact:View ac_edit_profile_contact_info_1:ImageView ac_edit_profile_contact_info_2:ImageView ac_edit_profile_contact_info_3:ImageView ac_edit_profile_contact_info_add:View addQuestionLayout:androidx.constraintlayout.widget.ConstraintLayout address:TextView addressLayout:View birthday:TextView birthdayLayout:View bodyType:TextView bodyTypeLayout:LinearLayout children:TextView childrenLayout:LinearLayout dateSwitch:Switch drinking:TextView drinkingLayout:LinearLayout edit_profile_image_layout:FrameLayout ethnicity:TextView ethnicityLayout:LinearLayout eyeColor:TextView eyeColorLayout:LinearLayout greetingTitle:TextView greetingWords:TextView hairColor:TextView hairColorLayout:LinearLayout height:TextView heightLayout:LinearLayout idealDating:TextView income:TextView incomeLayout:LinearLayout incomeTitle:TextView interested:TextView interestedLayout:LinearLayout joinDateLayout:View language:TextView languageLayout:View live:TextView liveLayout:LinearLayout looking:TextView lookingLayout:LinearLayout lookingTitle:TextView name:TextView nameLayout:View occupation:TextView occupationLayout:View question1:View question2:View question3:View relationship:TextView relationshipLayout:LinearLayout smoking:TextView smokingLayout:LinearLayout voiceImage:ImageView voiceLayout:View voiceText:TextView",
        "ac_email" to "ac_email_change_email:View ac_email_email:TextView ac_email_verify_email:ImageView ac_email_verify_text:TextView ac_mail_send_verification_email:TextView sendEmail:ImageView sendEmailDescription:View toolbar:androidx.appcompat.widget.Toolbar",
        "ac_email_subscribe" to "toolbar:androidx.appcompat.widget.Toolbar subscription:androidx.appcompat.widget.SwitchCompat",
        "ac_get_coins" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView ac_get_coins_enter_free_layout:RelativeLayout ac_get_coins_fragment:fragment coinNumber:TextView freeCoins:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "ac_input_email" to "ac_input_email_email:EditText ac_input_email_submit:TextView",
        "ac_lbs_choose" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "ac_main" to "container:FrameLayout ac_main_tab_sudy:View ac_main_tab_tapit:View ac_main_tab_message_view:View ac_main_tab_moments:View ac_main_tab_profile:View ac_main_unread_text:TextView editLayout:View edit:EditText send:View",
        "ac_map" to "ac_map_location:View container:FrameLayout toolbar:androidx.appcompat.widget.Toolbar",
        "ac_media_player" to "playerView:com.google.android.exoplayer2.ui.PlayerView progress:ProgressBar videoCover:ImageView",
        "ac_my_account" to "deleteAccount:RelativeLayout resetPassword:RelativeLayout",
        "ac_notifications" to "toolbar:androidx.appcompat.widget.Toolbar ac_notification_message_layout:androidx.appcompat.widget.SwitchCompat",
        "ac_post_moment" to "ac_post_moment_edit:EditText ac_post_moment_location:TextView ac_post_moment_pic_1:ImageView ac_post_moment_pic_2:ImageView ac_post_moment_pic_3:ImageView ac_post_moment_pic_4:ImageView ac_post_moment_switch:com.google.android.material.switchmaterial.SwitchMaterial hashTag:TextView",
        "ac_post_moment_preview" to "viewPager:androidx.viewpager.widget.ViewPager",
        "ac_report_moment" to "ac_report_upload_text:TextView block_him:TextView blockLayout:LinearLayout blockSwitch:com.google.android.material.switchmaterial.SwitchMaterial box1:com.google.android.material.checkbox.MaterialCheckBox box2:com.google.android.material.checkbox.MaterialCheckBox box3:com.google.android.material.checkbox.MaterialCheckBox box4:com.google.android.material.checkbox.MaterialCheckBox box5:com.google.android.material.checkbox.MaterialCheckBox image1:ImageView image2:ImageView image3:ImageView image4:ImageView image5:ImageView image6:ImageView imageLayout1:LinearLayout imageLayout2:LinearLayout layout1:LinearLayout layout2:LinearLayout layout3:LinearLayout layout4:LinearLayout layout5:LinearLayout reasonText:EditText submit:TextView",
        "ac_reset_password" to "ac_reset_password_current_password_layout:View currentPassword:EditText forgotPassword:View newPassword:EditText repeatPassword:EditText submit:View",
        "ac_send_gifts" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView ac_send_gifts_anim_layout:RelativeLayout ac_send_gifts_anim_light:ImageView ac_send_gifts_anim_plus:TextView ac_send_gifts_send_guide:TextView ac_send_sugar_anim_sugar:ImageView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "ac_setting" to "ac_setting_about_sudy:TextView ac_setting_block_user:TextView ac_setting_email:TextView ac_setting_email_layout:RelativeLayout ac_setting_log_out:TextView ac_setting_message_layout:TextView ac_setting_my_count:TextView ac_setting_my_failed_payment:TextView ac_setting_rate_sudy:TextView ac_setting_sid:TextView acceleratedCheck:CheckBox acceleratedLayout:RelativeLayout acceleratedLayoutLine:View clearCache:TextView toolbar:androidx.appcompat.widget.Toolbar",
        "ac_socially_share" to "ac_socially_share_anim_fragment:fragment ac_socially_share_content:TextView ac_socially_share_facebook:ImageView ac_socially_share_image:com.ixbeno.widgets.SquareImageView ac_socially_share_instagram:ImageView ac_socially_share_twitter:ImageView",
        "ac_sugars" to "tabs:com.google.android.material.tabs.TabLayout upgrade:TextView viewPager:androidx.viewpager.widget.ViewPager",
        "ac_unavailable_profile" to "avatar:ImageView edit:View name:TextView toolbar:androidx.appcompat.widget.Toolbar",
        "ac_verify_email" to "captcha:EditText description:TextView send:TextView submit:View supportEmail:View",
        "ac_video_record_new" to "cameraView:com.ixbeno.widgets.CameraView momentsLayout:View playView:TextureView postToMoment:CheckBox take:com.ixbeno.widgets.CaptureButton",
        "ac_visitor" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView ac_visitor_upgrade:View noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout unreadNum:TextView upgrade:View upgradeLayout:View",
        "ac_webview" to "feedback:View refresh:androidx.swiperefreshlayout.widget.SwipeRefreshLayout webview:android.webkit.WebView",
        "activity_add_info" to "back:ImageView bodyType:com.ixbeno.widgets.TagGroup children:TextView childrenLayout:LinearLayout drinking:com.ixbeno.widgets.TagGroup ethnicity:TextView ethnicityLayout:LinearLayout eyeColor:com.ixbeno.widgets.TagGroup hairColor:com.ixbeno.widgets.TagGroup height:TextView heightLayout:LinearLayout liveStatus:com.ixbeno.widgets.TagGroup lookingFor:com.ixbeno.widgets.TagGroup next:TextView smoking:com.ixbeno.widgets.TagGroup viewFlipper:com.ixbeno.widgets.TwoWayViewFlipper",
        "activity_add_question" to "answer:EditText cancel:TextView done:TextView question:TextView sampleAnswer:TextView textCount:TextView",
        "activity_base_list" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "activity_beauty_verified" to "hide:TextView reVerify:View verifyImage:ImageView verifyText:TextView why:View",
        "activity_beauty_verify" to "upload:View why:View",
        "activity_beauty_verify_camera" to "cameraView:com.ixbeno.widgets.CameraView image:ImageView notice:TextView retake:View take:View upload:View",
        "activity_beauty_verify_padding" to "",
        "activity_choose_address" to "cityRecyclerView:androidx.recyclerview.widget.RecyclerView countryRecyclerView:androidx.recyclerview.widget.RecyclerView letter:com.ixbeno.widgets.QuickLetterView locationFlipper:ViewFlipper stateRecyclerView:androidx.recyclerview.widget.RecyclerView toolbar:androidx.appcompat.widget.Toolbar",
        "activity_create_meet_up" to "accessLocation:TextView displayLocation:com.google.android.material.checkbox.MaterialCheckBox done:TextView image1:ImageView image2:ImageView image3:ImageView input:EditText locationImage:ImageView selectedImg:ImageView textCount:TextView toolbarTitle:TextView",
        "activity_feature" to "days:TextView expiryDateLayout:View featureBoost0:TextView featureBoost1:TextView featureBoost2:TextView featureBoost3:TextView featureCoins0:TextView featureCoins1:TextView featureCoins2:TextView featureCoins3:TextView featureOff0:TextView featureOff1:TextView featureOff2:TextView featureOff3:TextView hours:TextView mins:TextView priceLayout1:View priceLayout2:View priceLayout3:View priceLayout4:View seconds:TextView",
        "activity_image_preview" to "apply:TextView back:TextView checkBox:androidx.appcompat.widget.AppCompatCheckBox checkBoxLayout:com.torririx.picker.InterceptRelativeLayout viewPager:com.torririx.picker.PreviewViewPager",
        "activity_income_verified" to "incomeImage:ImageView toolbar:androidx.appcompat.widget.Toolbar verifyTime:TextView",
        "activity_income_verify" to "contactSudy:TextView step1:ImageView step1Btn:View step2:ImageView step2Btn:View step3:ImageView step3Btn:View verify:View why:View",
        "activity_income_verify_padding" to "toolbar:androidx.appcompat.widget.Toolbar",
        "activity_login" to "baby:View chinaSocialLayout:View daddy:View facebook:View googleSocialLayout:View loginIn:TextView privacyPolicy:View termsOfServices:View",
        "activity_match" to "continueTapit:TextView leftAvatar:ImageView likeIcon:ImageView message:TextView rightAvatar:ImageView",
        "activity_moments_detail" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView edit:EditText noDataLayout:View prevent:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout send:View toolbar:androidx.appcompat.widget.Toolbar",
        "activity_my_meet_up" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView create:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "activity_my_moments" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView cameraLayout:View edit:EditText editLayout:View noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout send:View toolbarTitle:TextView",
        "activity_new_sudy_filter" to "contactLayout:View contactSwitch:com.google.android.material.switchmaterial.SwitchMaterial distanceSlider:com.ixbeno.widgets.SingleRangeSlider line:View locationLayout:View locationText:TextView maxAge:TextView maxDistance:TextView minAge:TextView minDistance:View online15d:TextView online1d:TextView online30d:TextView online3h:TextView online7d:TextView onlineAll:TextView rangeSlider:com.ixbeno.widgets.RangeSlider recyclerView:androidx.recyclerview.widget.RecyclerView toolbar:androidx.appcompat.widget.Toolbar",
        "activity_play_story" to "avatar:ImageView close:ImageView content:FrameLayout coverImage:ImageView drag:View loading:ProgressBar playView:TextureView report:ImageView storyTime:TextView text:TextView toggleLike:ImageView username:TextView",
        "activity_popularity" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView close:TextView iconPopularity:com.ixbeno.widgets.PopularCountView level:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout score:TextView",
        "activity_premium" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView back:View noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout upgrade:View",
        "activity_premium_pending" to "back:View contactSudy:TextView expiry:TextView",
        "activity_profile" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView animLayout:FrameLayout backBtn:View bottomBar:View edit:EditText editBtn:ImageView editLayout:View message:View noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout send:View sugar:View topLayout:View userIdButton:TextView userIdSpace:View",
        "activity_register" to "back:ImageView chinaSocialLayout:LinearLayout email:EditText eye:ImageView facebook:ImageView googleSocialLayout:LinearLayout next:TextView password:EditText privacyPolicy:TextView termsOfServices:TextView",
        "activity_register_input_info" to "arrow1:ImageView arrow2:ImageView arrow3:ImageView arrow4:ImageView avatar:ImageView birthday:TextView birthdayLayout:LinearLayout dot1:ImageView dot2:ImageView dot3:ImageView dot4:ImageView dot5:ImageView greetingWords:EditText location:TextView locationLayout:LinearLayout next:TextView toolbar:androidx.appcompat.widget.Toolbar username:EditText viewFlipper:com.ixbeno.widgets.TwoWayViewFlipper",
        "activity_register_select_gender" to "next:TextView recyclerView:androidx.recyclerview.widget.RecyclerView toolbar:androidx.appcompat.widget.Toolbar",
        "activity_self_question" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView close:TextView noDataLayout:View qTitle:TextView recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout subtitle:TextView",
        "activity_send_email" to "code:TextView copyCode:View copyEmail:View description:TextView send:View support:TextView",
        "activity_sugar_tips" to "agree:TextView backInfoSwitch:com.google.android.material.switchmaterial.SwitchMaterial escortSwitch:com.google.android.material.switchmaterial.SwitchMaterial tip1:TextView tip2:TextView tip3:TextView tip4:TextView tipDescription1:TextView tipDescription2:TextView tipDescription3:TextView tipDescription4:TextView trySellingSwitch:com.google.android.material.switchmaterial.SwitchMaterial tryStaySwitch:com.google.android.material.switchmaterial.SwitchMaterial",
        "activity_upload_record" to "delete:ImageView length:TextView mic:ImageView recordLayout:com.ixbeno.widgets.SquareLayout recordLengthText:TextView recordText:TextView soundCircleView:com.ixbeno.widgets.SoundCircleView soundView:com.q42.android.scrollingimageview.ScrollingImageView voiceLayout:LinearLayout voiceText:TextView",
        "activity_user_recommend" to "tab1>tabImage:ImageView tab2>tabImage:ImageView tab3>tabImage:ImageView tab4>tabImage:ImageView tab1>leftImage:View tab2>leftImage:View tab3>leftImage:View tab4>leftImage:View tab1>line:View tab2>line:View tab3>line:View tab4>line:View tab1>triangle:View tab2>triangle:View tab3>triangle:View tab4>triangle:View tab1:View tab2:View tab3:View tab4:View toolbar:androidx.appcompat.widget.Toolbar typeTitle:TextView viewPager:androidx.viewpager.widget.ViewPager",
        "activity_vip" to "layout1>month:TextView layout2>month:TextView layout3>month:TextView layout4>month:TextView layout1>save:TextView layout2>save:TextView layout3>save:TextView layout4>save:TextView layout1>totalMoney:TextView layout2>totalMoney:TextView layout3>totalMoney:TextView layout4>totalMoney:TextView background1:ImageView background2:ImageView close:ImageView indicator:com.ixbeno.widgets.PremiumCircleIndicator layout1:View layout2:View layout3:View layout4:View viewPager:com.ixbeno.widgets.ViewPagerFixed",
        "bar_user_notification" to "cardView:androidx.cardview.widget.CardView checkOut:TextView info:TextView",
        "conversation" to "conversation:fragment noDataImage:ImageView noDataLayout:LinearLayout noDataText:TextView toolbar:androidx.appcompat.widget.Toolbar",
        "dialog_contact" to "close:TextView contact:EditText icon:ImageView save:TextView title:TextView",
        "dialog_feature" to "accountCoins:TextView buy:TextView cancel:TextView spendCoins:TextView title:TextView",
        "dialog_hashtag" to "hashTags:androidx.recyclerview.widget.RecyclerView noTag:TextView",
        "dialog_meetup_type" to "meetupTypes:androidx.recyclerview.widget.RecyclerView",
        "dialog_register_get_coin" to "addInfo:ImageView enterSudy:TextView",
        "dialog_register_trial" to "close:ImageView purchase:TextView",
        "dialog_register_vip" to "background1:ImageView background2:ImageView buy:View close:View indicator:com.ixbeno.widgets.PremiumCircleIndicator viewPager:androidx.viewpager.widget.ViewPager",
        "dialog_visitor" to "layout1>username:TextView layout2>username:TextView layout3>username:TextView layout4>username:TextView layout1>verify:ImageView layout2>verify:ImageView layout3>verify:ImageView layout4>verify:ImageView layout1>vip:ImageView layout2>vip:ImageView layout3>vip:ImageView layout4>vip:ImageView layout1>avatar:ImageView layout2>avatar:ImageView layout3>avatar:ImageView layout4>avatar:ImageView layout1>baseInfo:TextView layout2>baseInfo:TextView layout3>baseInfo:TextView layout4>baseInfo:TextView count:TextView layout1:View layout2:View layout3:View layout4:View member:TextView tryPurchase:TextView",
        "dl_contact_info" to "dl_contact_info_content_1:TextView dl_contact_info_content_2:TextView dl_contact_info_content_3:TextView dl_contact_info_copy_1:View dl_contact_info_copy_2:View dl_contact_info_copy_3:View dl_contact_info_layout_1:View dl_contact_info_layout_2:View dl_contact_info_layout_3:View dl_contact_info_number:TextView dl_contact_info_number_layout:View dl_contact_info_type_1:ImageView dl_contact_info_type_2:ImageView dl_contact_info_type_3:ImageView",
        "dl_contact_info_me" to "dl_contact_info_me_content_1:TextView dl_contact_info_me_content_2:TextView dl_contact_info_me_content_3:TextView dl_contact_info_me_layout_1:View dl_contact_info_me_layout_2:View dl_contact_info_me_layout_3:View dl_contact_info_me_type_1:ImageView dl_contact_info_me_type_2:ImageView dl_contact_info_me_type_3:ImageView",
        "dl_other_verify" to "dl_other_verify_image:ImageView dl_other_verify_info:TextView dl_other_verify_invite:TextView dl_other_verify_layout:LinearLayout dl_other_verify_none_layout:LinearLayout dl_other_verify_owner:ImageView",
        "dl_send_moment" to "dl_send_moment_cancel:TextView dl_send_moment_premium:TextView dl_send_moment_verify:TextView",
        "dl_sudy" to "dl_sudy_cancel:TextView dl_sudy_content:TextView dl_sudy_neutral:TextView dl_sudy_positive:TextView dl_sudy_title:TextView",
        "dl_sugar_info" to "bg:ImageView description:TextView number:TextView title:TextView",
        "dl_unlock_feature_dialog" to "cancel:TextView content:TextView premium:TextView title:TextView verify:TextView",
        "dl_upload_video" to "dl_upload_video_camera:View dl_upload_video_description:TextView dl_upload_video_photo:View dl_upload_video_video:View",
        "fm_edit_profile_image" to "add:LinearLayout addSecretImage:LinearLayout normalImage1:ImageView normalImage2:ImageView normalImage3:ImageView normalImage4:ImageView normalImage5:ImageView normalImage6:ImageView secretImage1:ImageView secretImage2:ImageView secretImage3:ImageView secretImage4:ImageView secretImage5:ImageView secretImage6:ImageView videoImage:ImageView videoLayout:RelativeLayout",
        "fm_send_gift_anim" to "ac_send_gifts_anim_bg:View ac_send_gifts_anim_light:View ac_send_gifts_anim_plus:TextView ac_send_sugar_anim_sugar:ImageView",
        "fm_tapit" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView avatar:ImageView circle1:View circle2:View completeLayout:View interceptLayout:com.ixbeno.widgets.InterceptRelativeLayout item_tapit_card_next_round:TextView item_tapit_next_round_time:TextView item_tapit_upgrade:View itemsRecycler:androidx.recyclerview.widget.RecyclerView loadingLayout:View nextRound:View noDataLayout:View popularity:View premium_layout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout retry:TextView retryImage:ImageView retryLayout:View retryText:TextView skip:View space:View title:TextView tomorrow_tapit_image:ImageView tomorrow_tapit_layout:View tomorrow_tapit_text:TextView upgrade_premium_layout:View",
        "fragment_all_moments" to "container:FrameLayout spinner:Spinner",
        "fragment_base_list" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "fragment_chip_container" to "chips>onlineChip:com.google.android.material.chip.Chip chips>nearbyChip:com.google.android.material.chip.Chip chips:com.google.android.material.chip.ChipGroup container:FrameLayout",
        "fragment_find_main" to "filter:ImageView tabLayout:com.google.android.material.tabs.TabLayout viewPager:androidx.viewpager.widget.ViewPager",
        "fragment_hot" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "fragment_hot_moments" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "fragment_likeme" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView ac_visitor_upgrade:View noDataLayout:View recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout unreadNum:TextView upgradeLayout:View",
        "fragment_me_new" to "avatar:ImageView coins:TextView completed:TextView editProfile:ImageView feature:TextView iconPopularity:com.ixbeno.widgets.PopularCountView level:TextView moments:TextView name:TextView pending:com.google.android.material.button.MaterialButton popularity:com.google.android.material.card.MaterialCardView premium:TextView premiumLayout:com.google.android.material.card.MaterialCardView setting:ImageView story:TextView verify:TextView verifyLayout:com.google.android.material.card.MaterialCardView",
        "fragment_moment_main" to "filter:ImageView myMeetup:View tabLayout:com.google.android.material.tabs.TabLayout viewPager:androidx.viewpager.widget.ViewPager",
        "fragment_moments" to "noDataLayout>noDataImage:ImageView noDataLayout>noDataText:TextView noDataLayout>noDataFilter:TextView noDataLayout:LinearLayout recyclerView:androidx.recyclerview.widget.RecyclerView refreshLayout:androidx.swiperefreshlayout.widget.SwipeRefreshLayout",
        "fragment_ranking" to "tabs:com.google.android.material.tabs.TabLayout viewPager:androidx.viewpager.widget.ViewPager",
        "include_coin_item" to "coin:TextView off:TextView price:TextView",
        "include_no_gps" to "openLocation:TextView",
        "item_address" to "name:TextView",
        "item_blocked_user" to "avatar:ImageView layout:View userName:TextView",
        "item_complete_contact" to "contact:TextView icon:ImageView",
        "item_complete_info" to "text:TextView",
        "item_dialog_hashtag" to "text:CheckedTextView",
        "item_drop_down" to "text:TextView underline:ImageView",
        "item_empty" to "",
        "item_feature_user" to "avatar:ImageView username:TextView",
        "item_first_comment" to "",
        "item_fm_hotter" to "item_fm_hotter_avatar:ImageView item_fm_hotter_name:TextView item_fm_hotter_no_image:ImageView item_fm_hotter_no_text:TextView item_fm_hotter_number:TextView item_fm_hotter_user_verify:ImageView item_fm_hotter_user_vip:ImageView",
        "item_fm_star_weekly" to "item_fm_star_weekly_date:TextView item_fm_star_weekly_hottest_avatar:ImageView item_fm_star_weekly_hottest_name:TextView item_fm_star_weekly_hottest_sugar:TextView item_fm_star_weekly_hottest_user_verify:ImageView item_fm_star_weekly_hottest_user_vip:ImageView item_fm_star_weekly_richest_avatar:ImageView item_fm_star_weekly_richest_name:TextView item_fm_star_weekly_richest_sugar:TextView item_fm_star_weekly_richest_user_verify:ImageView item_fm_star_weekly_richest_user_vip:ImageView",
        "item_free_coins_task" to "coinNumber:TextView day1:View day2:View day3:View daysLayout:LinearLayout description:TextView image:ImageView title:TextView",
        "item_hot_moments_story" to "avatar:ImageView avatarBg:ImageView image:ImageView",
        "item_hot_moments_story_list" to "all:TextView recyclerView:androidx.recyclerview.widget.RecyclerView",
        "item_hot_user" to "audioCount:TextView avatar:com.ixbeno.widgets.SquareImageView baseInfo:TextView baseInfo2:TextView contact:ImageView imageCount:TextView like:TextView likeLayout:RelativeLayout messageLayout:RelativeLayout premium:ImageView recommendTips:TextView username:TextView verify:ImageView videoCount:TextView",
        "item_lbs_location" to "item_lbs_location_address:TextView item_lbs_location_check:com.google.android.material.checkbox.MaterialCheckBox item_lbs_location_info:TextView",
        "item_lbs_location_header" to "",
        "item_loading" to "",
        "item_meet_up" to "apply:Button avatar:ImageView content:TextView image1:ImageView image2:ImageView image3:ImageView location:TextView lookingFor:TextView nickName:TextView",
        "item_meetup_type" to "type:TextView",
        "item_moment_news" to "item_moment_news_avatar:ImageView item_moment_news_content:TextView item_moment_news_moment:com.ixbeno.widgets.SquareImageView item_moment_news_moment_video:ImageView item_moment_news_name:TextView",
        "item_moments_add_story" to "",
        "item_moments_default_story" to "",
        "item_moments_story" to "avatar:ImageView image:ImageView",
        "item_moments_topic_list" to "recyclerView:androidx.recyclerview.widget.RecyclerView",
        "item_my_meetup" to "content:TextView delete:ImageView location:TextView type:TextView",
        "item_picker_camera" to "camera:TextView",
        "item_picker_image" to "checkBox:androidx.appcompat.widget.AppCompatCheckBox checkBoxLayout:com.torririx.picker.InterceptRelativeLayout image:ImageView",
        "item_picker_image_preview" to "imageView:it.sephiroth.android.library.imagezoom.ImageViewTouch",
        "item_popularity" to "action:TextView icon:ImageView score:TextView title:TextView",
        "item_premium_dialog" to "all:TextView description:TextView image:ImageView linearLayout:LinearLayout title:TextView",
        "item_premium_switch" to "description:TextView image:ImageView selected:ImageView switchCompat:androidx.appcompat.widget.SwitchCompat title:TextView",
        "item_premium_switch_extra" to "description:TextView extraDescription:TextView extraTitle:TextView image:ImageView selected:ImageView switchCompat:androidx.appcompat.widget.SwitchCompat switchLayout:View title:TextView",
        "item_profile_base_info" to "baseInfo:TextView time:TextView",
        "item_profile_image_normal" to "root:ImageView",
        "item_profile_image_secret" to "freeViewingLayout:LinearLayout freeViewingUnlock:ImageView freeViewNumber:TextView freeViewText:TextView item_profile_image_secret_view:View item_profile_image_secret_view_layout:LinearLayout profile_secret_image:ImageView",
        "item_profile_image_video" to "freeVideoLayout:LinearLayout freeVideoNumber:TextView freeVideoText:TextView video_frame_image:ImageView video_play:ImageView",
        "item_profile_info" to "image:ImageView info:TextView",
        "item_profile_join" to "joinDate:TextView",
        "item_profile_location" to "location:TextView",
        "item_profile_moments" to "recyclerView:androidx.recyclerview.widget.RecyclerView",
        "item_profile_name" to "contactInfo1:ImageView contactInfo2:ImageView contactInfo3:ImageView contactLayout:LinearLayout premium:ImageView username:TextView verify:ImageView",
        "item_profile_normal" to "root:TextView",
        "item_profile_question" to "answer:TextView question:TextView",
        "item_profile_send_sugar_layout" to "number:TextView recyclerView:androidx.recyclerview.widget.RecyclerView rise:View sendNullText:TextView",
        "item_profile_sugar" to "sugar:com.ixbeno.widgets.SquareImageView sugarCount:TextView",
        "item_profile_sugar_layout" to "number:TextView recyclerView:androidx.recyclerview.widget.RecyclerView rise:View sendNullText:TextView",
        "item_profile_title" to "root:TextView",
        "item_profile_verify" to "avatar:ImageView invite:TextView inviteLayout:LinearLayout inviteText:TextView verifyImage:ImageView verifyLayout:LinearLayout verifyText:TextView",
        "item_profile_voice" to "duration:TextView progress:ProgressBar soundView:com.q42.android.scrollingimageview.ScrollingImageView voiceLayout:LinearLayout",
        "item_quick_letter" to "root:TextView",
        "item_recyclerview" to "recyclerView:androidx.recyclerview.widget.RecyclerView",
        "item_register_chip" to "chips:TextView chipsLayout:LinearLayout",
        "item_register_coin" to "coinsLayout:LinearLayout getCoins:TextView",
        "item_register_sub_title" to "subTitle:TextView",
        "item_self_question" to "answer:TextView question:TextView",
        "item_send_gifts" to "item_send_gifts_image:com.ixbeno.widgets.SendGiftImageView item_send_gifts_number:TextView item_send_gifts_price:TextView item_send_gifts_send:TextView item_send_gifts_title:TextView",
        "item_sent_sugar" to "avatar:ImageView name:TextView sugar:TextView time:TextView verify:ImageView vip:View",
        "item_simple_user" to "avatar:ImageView baseInfo:TextView isVerify:ImageView isVip:ImageView remark:TextView username:TextView",
        "item_social_moments" to "avatar:ImageView commentAll:TextView commentAvatar0:ImageView commentAvatar1:ImageView commentAvatar2:ImageView commentContent0:TextView commentContent1:TextView commentContent2:TextView commentLayout:LinearLayout commentLayout0:LinearLayout commentLayout1:LinearLayout commentLayout2:LinearLayout commentName0:TextView commentName1:TextView commentName2:TextView commentNumber:TextView commentNumberLayout:LinearLayout content:TextView distance:TextView distanceImage:ImageView distanceLayout:LinearLayout divider:View dot:ImageView hashTag:TextView headerLayout:LinearLayout info:TextView likeCommentLayout:LinearLayout likeImage:ImageView likeLayout:LinearLayout likeNumber:TextView line1:View line2:View line3:View linkTitle:TextView location:TextView more:ImageView moreLayout:LinearLayout multiImage0:com.ixbeno.widgets.SquareImageView multiImage1:com.ixbeno.widgets.SquareImageView multiImage2:com.ixbeno.widgets.SquareImageView multiImage3:com.ixbeno.widgets.SquareImageView multiImageLayout0:LinearLayout multiImageLayout1:LinearLayout name:TextView play:ImageView position:TextView recommend:TextView recommendTips:ImageView singleImage:com.ixbeno.widgets.SquareImageView singleImageLayout:com.ixbeno.widgets.SquareLayout time:TextView topLine:View username:TextView verify:ImageView vip:ImageView vipMedal:ImageView",
        "item_social_moments_comment" to "avatar:ImageView content:TextView name:TextView time:TextView",
        "item_square_pager" to "avatarLayout:com.ixbeno.widgets.TranslateSquareLayout indicator:com.ixbeno.widgets.InkPageIndicator like:Button premium:ImageView viewPager:com.ixbeno.widgets.ViewPager",
        "item_story" to "avatar:ImageView avatarBg:View image:ImageView",
        "item_sudy_premium" to "expiry:TextView space:Space upgrade:TextView",
        "item_sudy_user" to "item_sudy_user_avatar:ImageView item_sudy_user_base_info:TextView item_sudy_user_location_time:TextView item_sudy_user_name:TextView item_sudy_user_signature:TextView item_sudy_user_verify:ImageView item_sudy_user_vip:View media_number:TextView photo_number:TextView socialIcon:ImageView vip:View voice_number:TextView",
        "item_tapit_card" to "avatar:ImageView baseInfo:TextView greetingWords:TextView isVerify:ImageView isVip:ImageView like:ImageView skip:ImageView username:TextView",
        "item_topic" to "hashTag:TextView",
        "item_user_push" to "avatar1:ImageView avatar2:ImageView baseInfo1:TextView baseInfo2:TextView contact1:ImageView contact2:ImageView filterContent:TextView linearLayout:View linearLayout2:View nearby1:TextView nearby2:TextView picture1:TextView picture2:TextView username1:TextView username2:TextView verify1:ImageView verify2:ImageView video1:TextView video2:TextView vip1:View vip2:View voice1:View voice2:View",
        "pop_login" to "close:ImageView email:EditText eye:ImageView forgot:TextView next:TextView password:EditText",
        "pop_register_choose_avatar" to "camera:TextView close:ImageView photo:TextView",
        "pop_register_coin" to "close:ImageView",
    )

    /**
     * Turns a type name from an entry into a Class. A name with a dot is taken as fully qualified
     * and loaded directly, so "com.google.android.material.chip.Chip" needs no prefix. A bare name
     * is tried under android.widget., then android.view., then android.webkit., and the first that
     * loads wins. For "View", android.widget.View fails, runCatching turns the
     * ClassNotFoundException into null, and android.view.View is returned. If no prefix loads,
     * firstNotNullOf throws NoSuchElementException, and that message does not name the layout.
     * Class.forName also runs the loaded class's static initialisers.
     */
    private fun type(name: String): Class<*> = if ('.' in name) Class.forName(name) else
        listOf("android.widget.", "android.view.", "android.webkit.").firstNotNullOf { runCatching { Class.forName(it + name) }.getOrNull() }

    /**
     * Reads the int value of the static field R.id.<name> by reflection; getInt takes null because
     * the field is static. Ids are written as strings in the map, so a misspelt or removed id is
     * not a compile error. It fails with NoSuchFieldException only when its entry is reached. R.id
     * is shared by all layouts, so a name such as "avatar" resolves to one int whichever layout is
     * being checked; which view matches depends only on where the search starts.
     */
    private fun idOf(name: String) = R.id::class.java.getField(name).getInt(null)

    /**
     * Runs every layout inside one test method, so the first failing entry ends the run and later
     * layouts are not checked. Assertion messages start with the layout name and the path, for
     * example "activity_profile: no noDataLayout>noDataText" for a missing view. Missing views and
     * wrong classes fail as AssertionError. An unknown layout name, id or class, or a layout that
     * cannot inflate, fails with the reflection or inflation exception instead. Adding a layout
     * takes one more map pair.
     */
    @Test
    fun everyLayoutHoldsTheViewsTheCodeUses() {
        // Creates a Robolectric controller for a bare AppCompatActivity; the activity object
        // exists, but none of its lifecycle methods have run yet. Because this is the library
        // class and not an app screen, no app-specific onCreate code runs. The activity serves
        // only as a themed context, a layout inflater and a host for fragment tags. The same
        // instance is reused for every layout in the loop, so the content view left by one
        // fragment layout is still in place when the next layout is checked.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Applies AppTheme to the activity before it is created. This must happen before setup():
        // AppCompatActivity checks during creation and content setup that its theme is an
        // AppCompat one and throws otherwise. The Material checkboxes, switches, chips and cards
        // in these layouts also read theme attributes when they are constructed. Every later
        // inflation uses this activity as its context, directly or through FrameLayout(activity),
        // so all layouts resolve their ?attr references against this theme.
        controller.get().setTheme(R.style.AppTheme)
        // setup() drives the activity through create, start, post-create, resume and becoming
        // visible, and get() then returns the same instance. After this the activity has a window
        // and a decor view containing android.R.id.content, which the fragment branch reads from.
        // Its fragment manager is also in a started state, so <fragment> tags in a content layout
        // are instantiated while that layout inflates.
        val activity = controller.setup().get()
        // Iterates in the order the pairs are written, because mapOf keeps insertion order. name
        // is the layout's resource name and views is its space-separated entry string. A key
        // repeated in the literal would keep only its last value, so all of a layout's entries
        // must sit in one string. Order matters only for layouts set as content:
        // ac_earn_free_coins, ac_get_coins, ac_socially_share and conversation each replace the
        // previous content in turn. Detached inflations leave the activity as it was.
        for ((name, views) in layouts) {
            // Looks up the layout's int id in R.layout by field name, using the same static-field
            // reflection that idOf uses for R.id. The key must match the XML file name exactly:
            // "ac_about" stands for res/layout/ac_about.xml. An unknown name throws
            // NoSuchFieldException before anything is inflated for it, and only when the loop
            // reaches that key, after earlier layouts have already passed.
            val layout = R.layout::class.java.getField(name).getInt(null)
            // Chooses how to get the root. The condition is a substring match on the whole entry
            // string, so it is true for an entry typed fragment and for any id containing the
            // word, as in "ac_get_coins_fragment:fragment". Those layouts become the activity
            // content. All others are inflated with a throwaway FrameLayout as parent and
            // attachToRoot false. That builds the top view's layout params from its XML attributes
            // but returns the view unattached, leaving the activity content untouched. A layout
            // whose top element is <merge> cannot be inflated this way.
            val root: View = if ("fragment" in views) {
                // Inflates the layout as the activity's content; AppCompatActivity places it under
                // the view with id android.R.id.content and removes whatever an earlier fragment
                // layout put there. Inflating through the activity lets its fragment manager
                // create each <fragment> tag's fragment and put that fragment's view where the tag
                // stands. The fragment classes named in the XML must therefore exist and be
                // instantiable by the fragment factory, and their view-creation code runs during
                // this call.
                activity.setContentView(layout)
                // Takes the first child of the content frame as the root; with the earlier
                // children removed, this is the top-level view of the layout just set. If the
                // frame were empty, getChildAt would return null, and assigning that to the
                // non-null root would throw NullPointerException here rather than an assertion.
                // Searches then start at the layout's own root, so views the window adds around
                // the content are never matched.
                activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0)
            } else activity.layoutInflater.inflate(layout, FrameLayout(activity), false)
            // Splits the entry string on single spaces and drops empty pieces. An empty string, as
            // for item_empty or activity_beauty_verify_padding, yields no entries, and only the
            // inflation itself is checked. Doubled or trailing spaces are harmless. An entry
            // cannot contain a space itself, so ids and class names must be written without one.
            // Every entry is checked against the same root in the order written, and that order
            // only decides which failure is reported first.
            for (entry in views.split(' ').filter { it.isNotEmpty() }) {
                // Separates the path from the type name at the colon, with destructuring taking
                // the first two parts. For "noDataLayout>noDataText:TextView" the path is
                // "noDataLayout>noDataText" and the type is "TextView". An entry with no colon has
                // only one part, so reading the second throws IndexOutOfBoundsException. The type
                // name "fragment" is a marker, not a class, and is handled at the type check.
                val (path, typeName) = entry.split(':')
                // Splits the path into the chain of ids to search, outermost first.
                // "tab1>tabImage" becomes ["tab1", "tabImage"], and a plain "toolbar" becomes
                // ["toolbar"]. A container lets an entry name one particular copy of a repeated
                // id. In activity_vip, month, save and totalMoney each appear under layout1 to
                // layout4, and searching from the root alone would always return the first in tree
                // order. Any depth is allowed, though the map uses at most one container per
                // entry.
                val parts = path.split('>')
                // The path "root" on its own means the root itself with no lookup, so it needs no
                // R.id field, as in item_profile_normal. Any other path is folded from the root,
                // each step calling findViewById on the view the previous step found.
                // "noDataLayout>noDataText" finds noDataLayout anywhere under the root, then
                // noDataText under that. findViewById also matches the view it is called on. A
                // missing id at any step throws an AssertionError naming the layout and the full
                // path.
                val view = if (path == "root") root else parts.fold(root) { v, id -> v.findViewById(idOf(id)) ?: throw AssertionError("$name: no $path") }
                assertNotNull("$name: $path", view)
                // Checks the class with isInstance, so a subclass passes and an entry typed View
                // accepts any view at all. Entries typed fragment skip the class check: the view
                // under a fragment's id is whatever that fragment created, so only its presence is
                // tested. On failure the message gives the layout, the path and the actual class.
                // A plain ImageView where SquareImageView was listed would read "item_hot_user:
                // avatar is android.widget.ImageView".
                if (typeName != "fragment") assertTrue("$name: $path is ${view.javaClass.name}", type(typeName).isInstance(view))
            }
        }
    }
}
