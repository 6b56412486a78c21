package com.ixbeno.items.profile

import com.adgvcxz.i_2
import com.adgvcxz.recyclerviewmodel.h_2
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.SetPlayerStatus
import com.ixbeno.utils.VoicePlayerController
import io.reactivex.Observable

class VoiceViewModel(detail: UserDetail) : h_2<ItemProfileVoiceModel>() {

    private val voiceModel = ItemProfileVoiceModel(detail.voice_url, detail.voice_length)

    override fun d(): ItemProfileVoiceModel = voiceModel

    override fun b(mutation: Observable<i_2>): Observable<i_2> {
        // Every instance reads the one shared VoicePlayerController.subject, so each status
        // reaches every voice row.
        return Observable.merge(mutation,
                VoicePlayerController.subject.map(PlayMapper))
    }

    override fun a(model: ItemProfileVoiceModel, mutation: i_2): ItemProfileVoiceModel {
        // Status is written into the same model instance, which is then returned.
        when (mutation) {
            is SetPlayerStatus -> model.status = mutation.status
        }
        super.a(model, mutation)
        return model
    }
}
