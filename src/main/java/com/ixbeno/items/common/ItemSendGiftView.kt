/*
 * Renders one gift row in a recycler list and handles sending that gift to a user. The bind method
 * ties the view model's properties to the row's views and routes clicks either to an info dialog
 * or through the send flow. The send flow checks the model's flags and the user's coin balance,
 * then may ask for authorization and confirmation before requestSendSugar calls the server. A
 * result either lowers the stored balance and posts a success event, or reports that the gift was
 * already sent, or posts an error. Every subscription goes into holder.disposables.
 */
package com.ixbeno.items.common

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bind
import com.torririx.base.util.extensions.bindAction
import com.torririx.base.util.extensions.bindClick
import com.torririx.base.util.extensions.bindProperty
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.SendSugarResult
import com.ixbeno.dialog.SugarInfoDialog
import com.ixbeno.dialog.showAuthorizationDialogAction
import com.ixbeno.network.request.account.SendSugarRequest
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.SendSugarSuccessEvent
import com.ixbeno.utils.SugarAlreadySentEvent
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading
import com.ixbeno.widgets.SendGiftImageView
import org.jetbrains.anko.startActivity
import com.jakewharton.rxbinding3.view.clicks

class ItemSendGiftView : com.adgvcxz.recyclerviewmodel.IDefaultView<UserSugarViewModel> {
    override val layoutId: Int get() = R.layout.item_send_gifts

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ItemViewHolder, viewModel: UserSugarViewModel, position: Int) {
        super.bind(holder, viewModel, position)
        val itemView = holder.itemView
        viewModel.bind(holder.disposables) {
            bindProperty({ image }, {
                GlideBuilder(itemView.findViewById<SendGiftImageView>(ViewIds.item_send_gifts_image), it).apply {
                    errorRes = R.mipmap.ic_sugar_default
                }.load()
            })
            // The string must equal "1" exactly to get the singular label: "1" gives "1 " plus the
            // sugar string, while "3" or "01" get the plural sugars string.
            bindProperty({ number }, {
                itemView.findViewById<TextView>(ViewIds.item_send_gifts_number)
                    .text = "$it " +
                        if(it == "1")
                            ResourceUtils.getString(R.string.sugar)
                        else  ResourceUtils.getString(R.string.sugars)
            })
            bindProperty({ price }, {
                itemView.findViewById<TextView>(ViewIds.item_send_gifts_price).text = it
            })
            // Because the selector negates isChecked, an unchecked model paints the send button c5
            // and a checked one paints it c1.
            bindProperty({ !isChecked }, {
                itemView.findViewById<TextView>(ViewIds.item_send_gifts_send).setBackgroundColor(
                        ResourceUtils.getColor(if(it) R.color.c5 else R.color.c1))
            })
            bindProperty({ subject }, {
                itemView.findViewById<TextView>(ViewIds.item_send_gifts_title)
                    .text = Translator.instance.translate(it)
            })
        }

        // Each handler reads currentModel() when the click happens, so it acts on the model's
        // state at that moment rather than at bind time.
        viewModel.bindAction(holder.disposables) {

            // click events of the gift image
            bindClick({ view: SendGiftImageView -> view.clicks() },
                    itemView.findViewById<SendGiftImageView>(ViewIds.item_send_gifts_image)) {
                   with(itemView.context) {
                       SugarInfoDialog(this, viewModel.currentModel().sugar).showWithSize()
                   }
                }

            // click events of the send button
            bindClick({ view: TextView -> view.clicks() },
                    itemView.findViewById<TextView>(ViewIds.item_send_gifts_send)) {
                    // Gifts flagged isDatumSugar skip the coin check. They are sent only while
                    // isChecked is true; otherwise the same already-sent dialog as the server's
                    // has_sugar reply is shown, with its wording picked by isVip.
                    if(viewModel.currentModel().isDatumSugar){
                        if (viewModel.currentModel().isChecked) {
                            requestSendSugar(viewModel, holder)
                        } else {
                                val messageRes = if(viewModel.currentModel().isVip)
                                    R.string.have_send_sugar_him
                                else R.string.have_send_sugar_her
                                MaterialDialog(itemView.context).apply {
                                    message(messageRes)
                                    positiveButton(R.string.ok)
                                }.show()
                            }
                    }else {
                        // The comparison is strictly less-than, so an exact balance still sends:
                        // with coinNum 10, a balance of 10 opens the confirmation and a balance of
                        // 9 opens CoinActivity.
                        if (UserService.instance.coinBalance < viewModel.currentModel().coinNum) {
                            itemView.context.startActivity<CoinActivity>()
                        } else {  itemView.sendSugarDialog(viewModel, holder) }
                    }
                }
        }
    }

    /**
     * This is an extension on the row view so that context is the row's context. The confirmation
     * dialog appears only inside the authorization callback, and the request starts only from its
     * positive button.
     */
    private fun View.sendSugarDialog(viewModel: UserSugarViewModel, holder: ItemViewHolder) {

        this.context.showAuthorizationDialogAction {

            MaterialDialog(context).apply {
                // The format arguments go in the order username, translated subject, then coin
                // count as text, and must match the placeholders of send_user_a_gifts.
                message(null,
                        String.format(ResourceUtils.getString(R.string.send_user_a_gifts),
                        viewModel.currentModel().username,
                        Translator.instance.translateSubject(viewModel.currentModel().subject),
                        viewModel.currentModel().coinNum.toString()))
                positiveButton(R.string.ok) { requestSendSugar(viewModel, holder) }
                negativeButton(R.string.cancel)
            }.show()
        }
    }

    private fun requestSendSugar(viewModel: UserSugarViewModel, holder: ItemViewHolder) {
        holder.itemView.context.run {
            // The view model is read again inside the subscriber, so coin cost, sugar and vip flag
            // come from the model as it stands when the response arrives.
            val disposable = SendSugarRequest(viewModel.currentModel().userId, viewModel.currentModel().sugarId, this)
            .request().loading(250)
                    .subscribe { result: SendSugarResult ->
                        if (result.succeed == "1") {
                            // The local balance is lowered at once, for example 50 minus 20 gives
                            // 30, before refreshCoin is asked to update it.
                            UserService.instance.setCoinBalance(UserService.instance.coinBalance - viewModel.currentModel().coinNum)
                            UserService.instance.refreshCoin()
                            EventBus.post(SendSugarSuccessEvent(viewModel.currentModel().sugar, viewModel.currentModel().userId))

                        } else if (result.has_sugar == "1") {
                            // The "already sent" event is posted before the dialog, so listeners
                            // hear about it even if the dialog is dismissed.
                            EventBus.post(SugarAlreadySentEvent)
                            val messageRes = if(viewModel.currentModel().isVip)
                                R.string.have_send_sugar_him
                            else R.string.have_send_sugar_her

                            MaterialDialog(holder.itemView.context).apply {
                                message(messageRes)
                                positiveButton(R.string.ok)
                            }.show()
                        } else EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.failed_to_send)))
                    }
            // Adding the request to the holder's disposables keeps it with the row's other
            // subscriptions.
            disposable.addTo(holder.disposables)
        }
    }
}
