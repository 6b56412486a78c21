/*
 * Holds the analytics event names as constant strings. Each property passes its literal through
 * EventTracker.track, which returns it unchanged, so every value equals the string shown and is
 * computed once, when the object is first touched. The property names do not map mechanically to
 * the strings: the first group keeps camelCase literals, later groups use snake_case, and some
 * words are joined without an underscore. The getter functions and capitalised properties at the
 * end return the same values under other names for callers that expect them.
 */
package com.ixbeno.utils

object EventNames {
    /**
     * These are camelCase literals for the login and registration flow, and each value equals its
     * property name.
     */
    val enterLogin = EventTracker.track("enterLogin")
    val enterSelectGender = EventTracker.track("enterSelectGender")
    val enterUserShow = EventTracker.track("enterUserShow")
    val enterRegister1 = EventTracker.track("enterRegister1")
    val enterRegister2 = EventTracker.track("enterRegister2")
    val enterRegister3 = EventTracker.track("enterRegister3")
    val enterRegisterEmail = EventTracker.track("enterRegisterEmail")
    val completeRegister = EventTracker.track("completeRegister")
    val enterCompleteInfo = EventTracker.track("enterCompleteInfo")
    val uploadCompleteInfo = EventTracker.track("uploadCompleteInfo")

    /**
     * The redeem literals join enterpremium and redeem with no underscore, unlike continue and
     * close, so copy the literal rather than derive it from the property name.
     */
    val signupEnterPremium = EventTracker.track("signup_enterpremium")
    val signupEnterPremiumContinue = EventTracker.track("signup_enterpremium_continue")
    val signupEnterPremiumClose = EventTracker.track("signup_enterpremium_close")
    val signupEnterPremiumRedeem = EventTracker.track("signup_enterpremiumredeem")
    val signupEnterPremiumRedeemStart = EventTracker.track("signup_enterpremiumredeem_start")
    val signupEnterPremiumRedeemClose = EventTracker.track("signup_enterpremiumredeem_close")


    val visitorPopup = EventTracker.track("visitor_popup")
    val visitorPopupTry = EventTracker.track("visitor_popup_try")
    val visitorPopupClose = EventTracker.track("visitor_popup_close")

    val upgradeNoVisitorPopup = EventTracker.track("upgrade_novisitor_popup")
    val upgradeNoVisitorContinue = EventTracker.track("upgrade_novisitor_continue")
    val upgradeNoVisitorClose = EventTracker.track("upgrade_novisitor_close")

    val popularity = EventTracker.track("popularity")
    val popularityUpgrade = EventTracker.track("popularity_upgrade")
    val popularityVerify = EventTracker.track("popularity_verify")
    val popularityProfile = EventTracker.track("popularity_profile")
    val popularityPost = EventTracker.track("popularity_post")
    val popularityFeatured = EventTracker.track("popularity_featured")


    val profile = EventTracker.track("profile")
    val profileContact = EventTracker.track("profile_contact")
    val profileContactBuySuccess = EventTracker.track("profile_contact_buysuccess")
    val profileContactBuyCoin = EventTracker.track("profile_contact_buycoin")

    val messageLimitation = EventTracker.track("message_limitation")
    val messageUpgrade = EventTracker.track("message_upgrade")
    val messageContact = EventTracker.track("message_contact")
    val messageContactBuySuccess = EventTracker.track("message_contact_buysuccess")
    val messageContactBuyCoin = EventTracker.track("message_contact_buycoin")

    val storyAddMoment = EventTracker.track("story_add_moment")
    val storyClickMoment = EventTracker.track("story_click_moment")
    val storyAddStory = EventTracker.track("story_add_story")
    val storyClickStory = EventTracker.track("story_click_story")
    val storyPost = EventTracker.track("story_post")
    val storyPostRecording = EventTracker.track("story_post_recording")
    val storyPostAddwords = EventTracker.track("story_post_addwords")
    val storyPostPublish = EventTracker.track("story_post_publish")
    val storyPlay = EventTracker.track("story_play")
    val storyPlayProfile = EventTracker.track("story_play_profile")
    val storyPlayLike = EventTracker.track("story_play_like")
    val storyAddMystory = EventTracker.track("story_add_mystory")
    val storyClickProfile = EventTracker.track("story_click_profile")
    val storyMystory = EventTracker.track("story_mystory")
	
    /**
     * This entry sits apart from the other popularity entries, and its literal joins post and
     * story with no underscore.
     */
    val popularityPostStory = EventTracker.track("popularity_poststory")

    // The getter form some callers use.
    @JvmName("enterCompleteInfoName")
    fun getEnterCompleteInfo() = enterCompleteInfo

    /**
     * Each JvmName rename here is required: a property such as profileContact already has a JVM
     * getter named getProfileContact, so a parameterless function with that name would clash
     * without a new JVM name. From Kotlin these functions are still called by their declared
     * names.
     */
    @JvmName("profileContactName")
    fun getProfileContact() = profileContact

    @JvmName("popularityUpgradeName")
    fun getPopularityUpgrade() = popularityUpgrade

    @JvmName("popularityVerifyName")
    fun getPopularityVerify() = popularityVerify

    @JvmName("popularityProfileName")
    fun getPopularityProfile() = popularityProfile

    @JvmName("popularityPostName")
    fun getPopularityPost() = popularityPost

    @JvmName("popularityFeaturedName")
    fun getPopularityFeatured() = popularityFeatured

    @JvmName("popularityPostStoryName")
    fun getPopularityPostStory() = popularityPostStory

    @JvmName("enterSelectGenderName")
    fun getEnterSelectGender() = enterSelectGender

    // The capitalised names some callers use.
    @get:JvmName("StoryAddMystoryName")
    val StoryAddMystory get() = storyAddMystory

    @get:JvmName("StoryAddStoryName")
    val StoryAddStory get() = storyAddStory

    @get:JvmName("StoryMystoryName")
    val StoryMystory get() = storyMystory
}
