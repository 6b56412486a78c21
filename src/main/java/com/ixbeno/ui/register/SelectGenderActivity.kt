/*
 * Lets the user pick sexual orientation, and gender when a user is signed in, as chips in a
 * RecyclerView laid out by ChipsLayoutManager. The item list is built once per activity instance,
 * with initial selections taken from RegisterManager's stored data. A chip click clears the other
 * items of its class, selects the tapped one, redraws the list and calls updateNextButton, which
 * enables Next only when each shown group has a choice. Next writes the choices to RegisterManager
 * and opens RegisterInputInfoActivity. A companion flag shared by all instances stops initView
 * from auto-opening that screen more than once.
 */
package com.ixbeno.ui.register

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.adgvcxz.IModel
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.UserService
import com.ixbeno.dialog.RegisterCoinPopWindow
import com.ixbeno.parameters
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.ex.getIxbeNo

import org.jetbrains.anko.startActivity

import top.defaults.drawabletoolbox.DrawableBuilder

class SelectGenderActivity : EmptyActivity() {
    override val layoutId = R.layout.activity_register_select_gender

    class SubTitleViewHolder(view: View) : RecyclerView.ViewHolder(view)

    inner class CoinViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Common type for both chip groups; the adapter and updateNextButton work only through this
     * interface.
     */
    interface SelectableItem : IModel {
        fun getText(): String
        fun setSelected(selected: Boolean)
        fun isSelected(): Boolean
    }

    /**
     * Carries no data; the adapter's default view type renders it as the coin reward card.
     */
    class SpacerItem() : IModel

    class TitleItem(
        private val content: String
    ) : IModel {
        fun getContent(): String {
            return this.content
        }
    }

    class OrientationItem(
        private val text: String,
        private val value: String,
        private var selected: Boolean = RegisterManager.instance.registerData.sexOrientation == value
    ) : SelectableItem {
        override fun getText(): String {
            return this.text
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun isSelected(): Boolean {
            return this.selected
        }

        fun getValue(): String {
            return this.value
        }
    }

    class GenderItem(
        private val text: String,
        private val value: String,
        private var selected: Boolean = RegisterManager.instance.registerData.type == value
    ) : SelectableItem {
        override fun getText(): String {
            return this.text
        }

        override fun setSelected(selected: Boolean) {
            this.selected = selected
        }

        override fun isSelected(): Boolean {
            return this.selected
        }

        fun getValue(): String {
            return this.value
        }
    }

    fun updateNextButton() {
        // Counts selections across both groups; a group can hold at most one, so the count reaches
        // 2 only with one gender and one orientation.
        val count = items.asSequence().filterIsInstance<SelectableItem>().filter { it.isSelected() }.count()
        // Gender and orientation both have to be chosen when the gender list is shown
        findViewById<TextView>(ViewIds.next).isEnabled = if (UserService.instance.user != null) {
            count == 2
        } else {
            count == 1
        }
    }

    inner class ChipsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * TYPE_DEFAULT is what SpacerItem maps to, and onCreateViewHolder builds the coin card for
         * it.
         */
        private val TYPE_DEFAULT = 0x00
        private val TYPE_TITLE = 0x01
        private val TYPE_CHIP = 0x02

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            val item = items[position]
            return when (item) {
                is TitleItem -> TYPE_TITLE
                is SelectableItem -> TYPE_CHIP
                else -> TYPE_DEFAULT
            }
        }

        /**
         * Only titles and chips are bound here; the coin card is fully set up when its holder is
         * created.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item) {
                is TitleItem -> {
                    val title = holder.itemView.findViewById<TextView>(ViewIds.subTitle)
                    title.text = item.getContent()
                }
                is SelectableItem -> {
                    val chipLayout = holder.itemView.findViewById<LinearLayout>(ViewIds.chipsLayout)
                    // The container's selected state follows the item, so state-dependent
                    // backgrounds match the text colour set below.
                    chipLayout.isSelected = item.isSelected()
                    if (item.isSelected()) {
                        holder.itemView.findViewById<TextView>(ViewIds.chips).setTextColor(ResourceUtils.getColor(R.color.c4))
                    } else {
                        holder.itemView.findViewById<TextView>(ViewIds.chips).setTextColor(ResourceUtils.getColor(R.color.c5))
                    }
                    val chip = holder.itemView.findViewById<TextView>(ViewIds.chips)
                    chip.text = item.getText()

                    // The listener is replaced on every bind, so a recycled view always acts on
                    // the item currently at its position.
                    holder.itemView.findViewById<TextView>(ViewIds.chips).setOnClickListener {
                        // Tapping a chip that is already selected does nothing, so once a group
                        // has a choice it can never drop back to none.
                        if (item.isSelected().not()) {
                            // Only one item of the same kind may stay selected
                            items.asSequence().filter {
                                // The item's exact class defines its group, so choosing a gender
                                // leaves the orientation choice untouched and vice versa.
                                it.javaClass == item.javaClass
                            }.filterIsInstance<SelectableItem>().forEach {
                                it.setSelected(false)
                            }
                            item.setSelected(true)
                            // The whole list is redrawn because the position of the chip that was
                            // just cleared is not tracked.
                            notifyDataSetChanged()
                            updateNextButton()
                        }
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_TITLE -> {
                    val view = LayoutInflater.from(this@SelectGenderActivity).inflate(
                        R.layout.item_register_sub_title, parent, false
                    )
                    // Width is the screen width minus 32dp on each side; on a 1080px screen at
                    // density 3 that gives 1080 - 96 * 2 = 888px.
                    view.layoutParams = view.layoutParams.apply {
                        this.width =
                            getIxbeNo().resources.displayMetrics.widthPixels - ResourceUtils.dpToPx(32).toInt() * 2
                        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    SubTitleViewHolder(view)
                }
                TYPE_CHIP -> {
                    val view = LayoutInflater.from(this@SelectGenderActivity).inflate(
                        R.layout.item_register_chip, parent, false
                    )
                    // No fields are held; the bind step looks up the chip views each time.
                    object : RecyclerView.ViewHolder(view) {

                    }
                }
                else -> {
                    val view = LayoutInflater.from(this@SelectGenderActivity).inflate(
                        R.layout.item_register_coin, parent, false
                    )

                    val top_coins =
                        ResourceUtils.getString(R.string.add_your_profile_info_you_will_get_49_coins_rewarded)
                    // The string resource is formatted with the configured reward amount from
                    // parameters.register_receive_coins.
                    view.findViewById<TextView>(ViewIds.getCoins).text =
                        top_coins.format(parameters.register_receive_coins)

                    // Rounded rectangle with a 45-degree gradient between the two given colours.
                    view.findViewById<LinearLayout>(ViewIds.coinsLayout).background = DrawableBuilder().apply {
                        rectangle()
                        rounded()
                        build()
                        gradient()
                        angle(45)
                        startColor(Color.parseColor("#3495f5"))
                        endColor(Color.parseColor("#5eadff"))
                    }.build()
                    // Tapping the card opens the coin reward popup.
                    view.findViewById<LinearLayout>(ViewIds.coinsLayout).setOnClickListener {
                        RegisterCoinPopWindow(this@SelectGenderActivity).show()
                    }
                    CoinViewHolder(view)
                }
            }
        }

    }

    /**
     * When signed in, back closes this activity together with the ones below it in the task
     * instead of returning to an earlier screen.
     */
    override fun onBackPressed() {
        if (UserService.instance.user == null) {
            super.onBackPressed()
        } else {
            finishAffinity()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (UserService.instance.user == null) {
            // The back arrow appears only when there is no user, matching the onBackPressed
            // behaviour.
            findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.mipmap.ic_back)
        } else {
            findViewById<Toolbar>(ViewIds.toolbar).navigationIcon = null
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = ChipsLayoutManager.newBuilder(context).apply {
                setOrientation(ChipsLayoutManager.HORIZONTAL)
            }.build()
        }
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = ChipsAdapter()
        findViewById<TextView>(ViewIds.next).setOnClickListener {
            // Next is enabled only once an orientation is chosen, and disabled views deliver no
            // clicks, so first finds a match here.
            val orientation =
                items.filterIsInstance<OrientationItem>().first { it.isSelected() }.getValue()
            // The gender group is absent when there is no user, so this can be null and setType2
            // is then skipped.
            val type = items.filterIsInstance<GenderItem>().firstOrNull {
                it.isSelected()
            }
            type?.getValue()?.let(RegisterManager.instance::setType2)
            RegisterManager.instance.updateSexOrientation(orientation)
            startActivity<RegisterInputInfoActivity>()
            // Marks navigation as done so a later initView does not forward automatically.
            setNavigated(true)
        }
        // Must run before the check below so the enabled state reflects the preselected chips.
        updateNextButton()
        // When stored data already fills every group, the input screen opens at once without
        // waiting for Next; the shared flag limits this to once per process unless reset.
        if (navigatedToInput.not() && (findViewById<TextView>(ViewIds.next).isEnabled)) {
            startActivity<RegisterInputInfoActivity>()
            navigatedToInput = true
        }
    }

    /**
     * Built at construction from the sign-in state, so signing in or out later does not change
     * which groups this instance shows.
     */
    private val items: List<IModel> = UserService.instance.user?.let {
        arrayListOf(
            SpacerItem(),
            TitleItem(ResourceUtils.getString(R.string.what_gender_are_you)),
            GenderItem(ResourceUtils.getString(R.string.male), "d"),
            GenderItem(ResourceUtils.getString(R.string.female), "b"),
            TitleItem(ResourceUtils.getString(R.string.what_your_sexual_orientation)),
            OrientationItem(ResourceUtils.getString(R.string.straight), "0"),
            OrientationItem(ResourceUtils.getString(R.string.gay), "1"),
            OrientationItem(ResourceUtils.getString(R.string.bisexual), "2")
        )

    } ?: kotlin.run {
        // Without a user only the orientation group is shown, which is why updateNextButton then
        // needs one selection.
        arrayListOf(
            SpacerItem(),
            TitleItem(
                ResourceUtils.getString(R.string.what_your_sexual_orientation)
            ),
            OrientationItem(ResourceUtils.getString(R.string.straight), "0"),
            OrientationItem(ResourceUtils.getString(R.string.gay), "1"),
            OrientationItem(ResourceUtils.getString(R.string.bisexual), "2")
        )
    }


    companion object {
        /**
         * Lives on the class, not the instance, so it holds across recreated activities until
         * setNavigated changes it.
         */
        private var navigatedToInput = false

        fun setNavigated(enable: Boolean) {
            navigatedToInput = enable
        }
    }
}
