/*
 * Shows a preset question with a sample answer and lets the user write and submit their own
 * answer. The question and sample arrive as intent extras set by launch and are read lazily in
 * initView. A TextWatcher keeps the done button's enabled state, its colour and a character
 * counter in step with the answer field. When a touch on done is released, the answer is sent as
 * an AddSelfQuestion request. On success an AddQuestionSuccess event is posted and the screen
 * closes.
 */
package com.ixbeno.ui.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.request.AddSelfQuestion
import com.ixbeno.content.response.SelfQuestion
import com.ixbeno.content.response.Success
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.utils.AddQuestionSuccess
import com.ixbeno.utils.ex.LengthLimitFilter
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.showKeyboard
import top.defaults.drawabletoolbox.DrawableBuilder
import com.adgvcxz.addTo

class AddQuestionActivity : EmptyActivity() {
    override val layoutId: Int get() = R.layout.activity_add_question

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(ViewIds.question).apply {
            text = _question
        }
        findViewById<TextView>(ViewIds.sampleAnswer).apply {
            text = _answer
        }
        findViewById<EditText>(ViewIds.answer).requestFocus()
        findViewById<EditText>(ViewIds.answer).background = DrawableBuilder()
            .cornerRadius(ResourceUtils.dpToPx(8).toInt())
            .solidColor(ResourceUtils.getColor(R.color.c13))
            .build()
        findViewById<EditText>(ViewIds.answer).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Runs after each edit, so the button state and the counter always follow the current
            // text. For example, 9 characters leaves done disabled and greyed, and a 10th
            // character enables it.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.isNotEmpty() && s.toString().length >= 10) {
                    findViewById<TextView>(ViewIds.done).isEnabled = true
                    findViewById<TextView>(ViewIds.done).setTextColor(ResourceUtils.getColor(R.color.c1))
                } else {
                    findViewById<TextView>(ViewIds.done).isEnabled = false
                    findViewById<TextView>(ViewIds.done).setTextColor(ResourceUtils.getColor(R.color.c101a50))
                }
                // Shows the current length out of 140, such as "12/140", or "0/140" when the text
                // is null.
                findViewById<TextView>(ViewIds.textCount).text = "${s?.toString()?.length ?: 0}/140"
            }
        })
        // Installs a LengthLimitFilter built with 140, the same maximum the counter and the submit
        // check use.
        findViewById<EditText>(ViewIds.answer).filters = arrayOf(LengthLimitFilter(140, "", 140))
        // This touch listener returns true for every event, so it consumes all touches on done.
        // While the finger is down or moving, it calls showKeyboard on the answer field.
        findViewById<TextView>(ViewIds.done).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    showKeyboard(findViewById<EditText>(ViewIds.answer))
                }
                MotionEvent.ACTION_UP -> {
                    // The request identifies the question by its position in the questions array,
                    // sent as text. If the question is not in that array, this becomes "-1".
                    val questionIndex =
                        ResourceUtils.getStringArray(R.array.questions).indexOf(_question).toString()
                    val answerText = findViewById<EditText>(ViewIds.answer).text.toString()
                    // Applies the 10 to 140 character rule again before sending. Text outside that
                    // range ends the touch with no request.
                    if (answerText.length < 10 || answerText.length > 140) {
                        return@setOnTouchListener true
                    }
                    // The subscriber only handles a success result. It broadcasts the question,
                    // its index and the answer, then closes the screen.
                    val disposable = AddSelfQuestion(listOf(SelfQuestion(questionIndex, answerText)))
                        .request(true)
                        .loading()
                        .subscribe { t: Success? ->
                            EventBus.post(AddQuestionSuccess(questionIndex, _question, answerText))
                            finish()
                        }
                    // The subscription is kept in disposables.
                    disposable.addTo(disposables)
                }
            }
            true
        }
        findViewById<TextView>(ViewIds.cancel).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    showKeyboard(findViewById<EditText>(ViewIds.answer))
                }
                MotionEvent.ACTION_UP -> {
                    finish()
                }
            }
            true
        }
    }

    /**
     * Overridden with an empty body, so a touch outside the field triggers nothing extra here.
     */
    override fun hideKeyboardOnTouchOutside(event: MotionEvent) {
        // No extra handling for touches on this screen.
    }

    /**
     * Read on first use. This is null if the "data" extra was not supplied.
     */
    private val _question by lazy {
        intent.getStringExtra("data")
    }

    private val _answer by lazy {
        intent.getStringExtra("data1")
    }

    /**
     * Writes the same "data" and "data1" keys that _question and _answer read.
     */
    companion object Launcher {
        @JvmStatic
        fun launch(context: Context, question: String, answer: String) {
            context.startActivity(
                Intent(context, AddQuestionActivity::class.java)
                    .putExtra("data", question)
                    .putExtra("data1", answer)
            )
        }
    }
}
