/*
 * Shows a list of choices for one profile field, picked by ItemsType, and saves the tapped choice
 * to the server. The list is read once from string resources when the adapter is built, and the
 * type alone decides the row layout and holder for every row. Income, education and looking rows
 * use the tapped position as an index into the matching Translator list to get the value to send.
 * Contact rows open an input dialog and send what the user types. On success each path updates the
 * cached profile and calls finish, and each subscription is passed to DisposableUtil.add with the
 * caller's CompositeDisposable.
 */
package com.ixbeno.ui.tapit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.adgvcxz.DisposableUtil
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.UpdateContactInfo
import com.ixbeno.content.request.UpdateEdu
import com.ixbeno.content.request.UpdateIncome
import com.ixbeno.content.request.UpdateLooking
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.dialog.showInputContactDialog
import com.ixbeno.ui.tapit.ItemsType.CONTACT
import com.ixbeno.ui.tapit.ItemsType.EDUCATION
import com.ixbeno.ui.tapit.ItemsType.INCOME
import com.ixbeno.ui.tapit.ItemsType.LOOKING
import com.ixbeno.utils.Translator
import com.ixbeno.utils.enums.ContactIcons
import com.ixbeno.utils.ex.loading

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * finish is only invoked inside the success consumers of the update requests, so the caller is
 * only told to close after the server responds.
 */
class ItemsAdapter(val type: ItemsType, val dispose: CompositeDisposable, val finish: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Income and education get an extra "no disclosure" choice at the end
    private val items = when(type){
        INCOME -> ResourceUtils.getStringArray(R.array.income_arr) + ResourceUtils.getString(
            R.string.no_disclosure)
        EDUCATION -> ResourceUtils.getStringArray(R.array.education_arr) + ResourceUtils.getString(
            R.string.no_disclosure)
        LOOKING -> ResourceUtils.getStringArray(R.array.looking_for)
        CONTACT -> ResourceUtils.getStringArray(R.array.contact_info_type)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Every row in one adapter returns the same ordinal, so onCreateViewHolder ignores viewType
     * and switches on type instead.
     */
    override fun getItemViewType(position: Int): Int = type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let { inf ->
            when(type) {
                CONTACT -> {
                    val view = inf.inflate(R.layout.item_complete_contact, parent, false)
                    ItemsContactViewHolder(view)
                }
                else -> {
                    val view = inf.inflate(R.layout.item_complete_info, parent, false)
                    ItemsViewHolder(view)
                }
            }
        }
    }

    inner class ItemsViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val text by lazy { view.findViewById<TextView>(R.id.text) }
    }

    inner class ItemsContactViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val image by lazy { view.findViewById<ImageView>(R.id.icon) }
        val text by lazy { view.findViewById<TextView>(R.id.contact) }
    }

    /**
     * CONTACT rows always get an ItemsContactViewHolder, so the empty else branch in the first
     * when is never reached for them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemsViewHolder) {
            holder.text.text = items[position]
            // The listener is replaced on each bind and captures the current position; this is
            // correct because items never changes after construction.
            holder.view.setOnClickListener { _ ->
                when(type) {
                    INCOME -> {
                        // position indexes both items and netAssets(), so the lists must line up
                        // by index, including the appended no-disclosure row at the last index.
                        val r1 = UpdateIncome(Translator.instance.netAssets()[position]).request(true).loading().subscribe(Consumer {
                            // The value is written in two places: the user record through
                            // updateUserAction and the first element of the cached profileDetail
                            // pair.
                            UserService.instance.updateUserAction{
                                net_assets = Translator.instance.netAssets()[position]
                            }
                            // If profileDetail is null, both safe calls give null, so the cache
                            // becomes the pair (null, null) rather than staying null.
                            UserService.instance.profileDetail = UserService.instance.profileDetail?.first?.copy(
                                net_assets = Translator.instance.netAssets()[position]
                            ) to UserService.instance.profileDetail?.second
                            finish.invoke()
                        })
                        DisposableUtil.add(r1, dispose)
                    }
                    EDUCATION -> {
                        val r1 =
                            UpdateEdu(Translator.instance.education()[position])
                                .request(true)
                                .loading()
                                .subscribe(Consumer {
                                    UserService.instance.updateUserAction {
                                        education = Translator.instance.education()[position]
                                    }

                                    // As with income, only the first element of the pair is copied
                                    // with the new value, and the second element is kept as it
                                    // was.
                                    UserService.instance.profileDetail =
                                        UserService.instance.profileDetail?.first?.copy(education = Translator.instance.education()[position]
                                        ) to UserService.instance.profileDetail?.second
                                    finish.invoke()
                                }
                                )
                        DisposableUtil.add(r1, dispose)
                    }
                    LOOKING -> {
                        val r1 =
                            UpdateLooking(Translator.instance.looking()[position])
                                .request(true)
                                .loading()
                                .subscribe(Consumer {
                                    // Looking-for lives in the second element of the pair, and
                                    // unlike income and education this path does not call
                                    // updateUserAction.
                                    UserService.instance.profileDetail = UserService.instance.profileDetail?.first to UserService.instance.profileDetail?.second?.copy(
                                        looking_for = Translator.instance.looking()[position])
                                    finish.invoke()
                                })
                        DisposableUtil.add(r1, dispose)
                    }
                    else -> {}
                }
            }
        }else if(holder is ItemsContactViewHolder) {
            // The row index, turned into a string, is the key for the icon, and the same string
            // becomes the contact type id sent at save time.
            holder.image.setImageResource(ContactIcons.getIcon(position.toString()))
            holder.text.text = items[position]
            holder.view.setOnClickListener { _ ->
                holder.view.context.showInputContactDialog(items[position], position) {
                    // A single-entry list is both sent and cached. For example, tapping row 2 and
                    // typing a value gives [ContactInfo("2", value)], which replaces all of
                    // contact_info in the cache.
                    val listOf = listOf(ContactInfo(position.toString(), it))
                    val r1 = UpdateContactInfo(listOf).request(true).loading().subscribe(Consumer {
                        UserService.instance.profileDetail = UserService.instance.profileDetail?.first to UserService.instance.profileDetail?.second?.copy(
                            contact_info = listOf)
                        // Only the contact path sets clickedTapitSkip in the user cache.
                        UserService.instance.userCache?.edit2 {
                            putBoolean("clickedTapitSkip", true)
                        }
                        finish.invoke()
                    })
                    DisposableUtil.add(r1, dispose)
            }
        }
    }
    }
}
