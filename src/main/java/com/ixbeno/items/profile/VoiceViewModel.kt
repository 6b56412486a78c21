/*
 * Voice profile item built from the detail's url and length. Each integer status emitted by the
 * shared VoicePlayerController subject becomes a SetPlayerStatus mutation. That status is copied
 * into the model, so all voice items follow the one player.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.SetPlayerStatus
import com.ixbeno.utils.VoicePlayerController
import io.reactivex.Observable

class VoiceViewModel(detail: UserDetail) : RecyclerItemViewModel<ItemProfileVoiceModel>() {

    /**
     * Status starts at the model default of 0.
     */
    private val voiceModel = ItemProfileVoiceModel(detail.voice_url, detail.voice_length)

    override val initModel: ItemProfileVoiceModel get() = voiceModel

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        return Observable.merge(mutation,
                VoicePlayerController.subject.map(PlayMapper))
    }

    override fun scan(model: ItemProfileVoiceModel, mutation: IMutation): ItemProfileVoiceModel {
        when (mutation) {
            is SetPlayerStatus -> model.status = mutation.status
        }
        super.scan(model, mutation)
        return model
    }
}
