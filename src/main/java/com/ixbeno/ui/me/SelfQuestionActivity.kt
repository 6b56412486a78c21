/*
 * Shows a list of suggested question-and-answer pairs the user has not used yet, and closes once
 * one is added. Callers open it through Launcher.start with the questions already chosen.
 * requestList pairs the bundled question and answer arrays and removes those questions, and each
 * remaining pair becomes a QuestionViewModel drawn by QuestionItemBinder. initView changes the
 * heading when some questions already exist and listens for AddQuestionSuccess to finish the
 * screen.
 */
package com.ixbeno.ui.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.question.ItemQuestionModel
import com.ixbeno.question.QuestionItemBinder
import com.ixbeno.question.QuestionViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.utils.AddQuestionSuccess
import io.reactivex.Observable
import com.adgvcxz.DisposableUtil
import com.adgvcxz.ItemData
import com.adgvcxz.recyclerviewmodel.RecyclerItem

class SelfQuestionActivity : BaseRequestListActivity<Pair<String, String>>() {

    companion object Launcher {
        @JvmStatic
        fun start(context: Context, questions: Array<String>) {
            // The array travels under the "data" key, which the questions property reads back.
            context.startActivity(Intent(context, SelfQuestionActivity::class.java).putExtra("data", questions))
        }
    }

    /**
     * Read once, on first use, from the extra that start sets.
     */
    private val questions by lazy { intent.getStringArrayExtra("data") }

    override val layoutId = R.layout.activity_self_question

    override fun createDataSource(): ListLoader<Pair<String, String>> {
        return object : ListLoader<Pair<String, String>> {
            /**
             * Ignores refresh and rebuilds the whole list each time. zip pairs the two arrays by
             * index and stops at the shorter one, and the filter compares question text exactly.
             * For example, questions [Q1, Q2, Q3] with answers [A1, A2, A3] and Q2 passed in yield
             * (Q1, A1) and (Q3, A3).
             */
            override fun requestList(refresh: Boolean?): Observable<List<Pair<String, String>>> {
                // Offer only the question/answer pairs whose question was not passed in
                return ResourceUtils.getStringArray(R.array.questions)
                        .zip(ResourceUtils.getStringArray(R.array.answers))
                        .filter { !questions.contains(it.first) }
                        .toObservable()
            }
        }
    }

    /**
     * position is not used, and each pair gets its own view model.
     */
    override fun createItem(position: Int, model: Pair<String, String>): Observable<RecyclerItem<out ItemData>> {
        return QuestionViewModel(ItemQuestionModel(model)).toObservable()
    }

    /**
     * Returns a new binder for every item, whatever its view model.
     */
    override fun createItemBinder(viewModel: RecyclerItem<out ItemData>): QuestionItemBinder {
        return QuestionItemBinder()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(ViewIds.close).setOnClickListener { finish() }
        // With no existing questions, the title and subtitle keep the text from the layout.
        if (!questions.isEmpty()) {
            findViewById<TextView>(ViewIds.qTitle).text = ResourceUtils.getString(R.string.great_start)
            findViewById<TextView>(ViewIds.subtitle).text = ResourceUtils.getString(R.string.great_start_sub)
        }

        // An added question posted from anywhere closes this screen. The subscription joins
        // disposables, so it ends together with the rest of them.
        EventBus.observe(AddQuestionSuccess::class.java)
                .subscribe { finish() }
                .let { DisposableUtil.addTo(it, disposables) }
    }
}
