/*
 * Shows the formatted registration date as a profile info row. It clears the text once a hide
 * event arrives on the EventBus, and it never restores it.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IMutation
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.dateFormat
import com.ixbeno.utils.ShowRegisterDate2
import com.ixbeno.utils.ex.getIxbeNo
import io.reactivex.Observable
import com.ixbeno.utils.ex.application

class RegisterDateViewModel(private val detail: UserDetail) : BaseDetailViewModel() {

    /**
     * Empty regist_date gives empty content. Otherwise regist_date is read as seconds and
     * multiplied into milliseconds before formatting, e.g. "1500000000" becomes 1500000000000.
     * Non-numeric text makes toLong throw.
     */
    private val initialModel: ItemProfileInfoModel = ItemProfileInfoModel(R.mipmap.ic_profile_detail_date,
            if (detail.regist_date == "") "" else application.getString(R.string.register_date, dateFormat.format(detail.regist_date.toLong() * 1000)))

    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        super.transformMutation(mutation)
        return Observable.merge(mutation,
                EventBus.toObservable(ShowRegisterDate2::class.java).filter(HiddenDateFilter))
    }

    override fun scan(model: ItemProfileInfoModel, mutation: IMutation): ItemProfileInfoModel {

        when (mutation) {
            is ShowRegisterDate2 -> model.content = ""
        }
        super.scan(model, mutation)
        return model
    }

    override val initModel: ItemProfileInfoModel get() = initialModel
}
