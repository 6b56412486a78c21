package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every field is held as a String, even flags, counts and day totals.
 */
data class Task(
    val task_id: String,//တာဝန်id
    val task_subject: String,//တာဝန်ခေါင်းစဉ်
    val task_summary: String,//တာဝန်အနှစ်ချုပ်
    val task_type: String,
    val is_completed: String,//ပြီးသည်ဟုတ်မဟုတ်
    val can_get_coins_num: String,//တာဝန်ရယူနိုင်သော coinအရေအတွက်
    val login_consecutive_days: String,//Login ဝင်သည့် ရက်
    val need_enter_detail: String
) : BaseContent()
