/*
 * Shows earned coins as a large centred "+N" that animates in and then hides itself. showCoins
 * needs the lateinit text, so it must only be called after onCreateView has run.
 */
package com.ixbeno.ui.coin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.sudy.les.R

/**
 * Shows the coins just earned as "+N" rising over the screen for a moment.
 */
class GetCoinsAnimFragment : Fragment() {

    private lateinit var text: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        text = TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            textSize = 40f
            setTextColor(ContextCompat.getColor(context, R.color.c1))
            visibility = View.GONE
        }
        return text
    }

    fun showCoins(coins: String) {
        text.text = "+$coins"
        text.visibility = View.VISIBLE
        text.startAnimation(AnimationUtils.loadAnimation(text.context, R.anim.sugar_text_anim))
        // Each call posts its own hide after 1600 ms, so an earlier pending hide can cut a newer
        // display short.
        text.postDelayed({ text.visibility = View.GONE }, 1600)
    }
}
