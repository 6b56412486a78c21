/*
 * Builds an ItemUserPushModel from the first two entries of a PushUser array, copying text fields
 * and turning flag strings into booleans; any later entries are ignored.
 */
package com.ixbeno.items.find.push

import com.ixbeno.content.response.PushUser
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.formatDistance

/**
 * Needs at least two elements: first() throws on an empty array, and this[1] throws when there is
 * only one.
 */
fun Array<PushUser>.model(type: String): ItemUserPushModel {
    return ItemUserPushModel(
            type,
            first().user_id,
            first().realname,
            first().avatar,
            if (first().isDaddy()) {
                first().age().toString() + " / " + first().net_assets
            } else {
                // Only the first character of the translated sex is kept, so age 25 with a
                // translation of "Female" gives "25 / F".
                first().age().toString() + " / " + Translator.translate(first().sex).take(1)
            },
            first().contact_info_type,
            first().images_count,
            first().video_count,
            first().audio_count,
            first().nearby.formatDistance(),
            first().is_vip == "1",
            first().is_verify == "2",
            first().type == "d",

            this[1].user_id,
            this[1].realname,
            this[1].avatar,
            if (this[1].isDaddy()) {
                this[1].age().toString() + " / " + this[1].net_assets
            } else {
                this[1].age().toString() + " / " + Translator.translate(this[1].sex).take(1)
            },
            this[1].contact_info_type,
            this[1].images_count,
            this[1].video_count,
            this[1].audio_count,
            this[1].nearby.formatDistance(),
            this[1].is_vip == "1",
            this[1].is_verify == "2",
            this[1].type == "d")
}
