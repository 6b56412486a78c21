package com.ixbeno.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * A column of section letters. While a finger is on it, action emits the index of the letter
 * under the finger; when the finger lifts it emits -1.
 */
class QuickLetterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var letters: List<String> = emptyList()
    private val touched = PublishSubject.create<Int>()
    val action: Observable<Int> = touched
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
        color = Color.DKGRAY
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat() / letters.size.coerceAtLeast(1)
        letters.forEachIndexed { i, letter -> canvas.drawText(letter, width / 2f, h * i + (h + paint.textSize) / 2, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE ->
                touched.onNext((event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1))
            else -> touched.onNext(-1)
        }
        return true
    }
}
