package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.chip.ChipGroup
import com.sudy.les.R

/**
 * Tags laid out in wrapping rows. A tap on a tag hands its text to the tag click listener.
 */
class TagGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChipGroup(context, attrs) {

    private var onTagClick: ((String) -> Unit)? = null

    /**
     * Adds one tag per text; checkable tags show their checked state.
     */
    fun addTags(tags: List<String>, checkable: Boolean) {
        tags.forEach { addView(TagView(context, it, checkable)) }
    }

    fun setOnTagClickListener(listener: (String) -> Unit) {
        onTagClick = listener
    }

    fun getTagViews(): List<TagView> = (0 until childCount).mapNotNull { getChildAt(it) as? TagView }

    operator fun get(index: Int): TagView = getTagViews()[index]

    inner class TagView(context: Context, text: String, private val checkable: Boolean) : AppCompatTextView(context) {

        var checked = false
            set(value) {
                field = value
                isSelected = value && checkable
            }

        init {
            this.text = text
            val padding = (8 * resources.displayMetrics.density).toInt()
            setPadding(2 * padding, padding, 2 * padding, padding)
            setBackgroundResource(R.drawable.bg_tag)
            setTextColor(ContextCompat.getColorStateList(context, R.color.tag_text))
            setOnClickListener { onTagClick?.invoke(text) }
        }
    }
}
