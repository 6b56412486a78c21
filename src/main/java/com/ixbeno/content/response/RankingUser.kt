/*
 * Describes one ranked user. The ranking, the counts and the yes-no flags all arrive as strings,
 * so callers must parse them before comparing or sorting.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class RankingUser(
    val avatar: String,
    val user_name: String,
    val user_id: String,
    val ranking: String,
    val received_sugars_count: String,
    val cost_coins_count: String,
    val is_verify: String,
    val is_vip: String,
    val verify_type: String,
    val is_anonymous: String,
) : BaseContent()
