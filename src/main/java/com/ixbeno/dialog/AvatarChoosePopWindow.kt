/*
 * Shows a popup for picking an avatar source and reports each pick as a number on a serialized
 * subject: 1 for the photo row and 2 for the camera row. The close icon dismisses the window and
 * emits nothing.
 */
package com.ixbeno.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.sudy.les.R
import com.ixbeno.ViewIds
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class AvatarChoosePopWindow(activity: AppCompatActivity) :
    BasePopWindow(activity, R.layout.pop_register_choose_avatar) {
    /**
     * The subject is hot, so a subscriber sees only taps made after it subscribes to choices().
     */
    private val subject = PublishSubject.create<Int>().toSerialized()

    init {
        val contentView = window.contentView
        contentView.findViewById<TextView>(ViewIds.photo).setOnClickListener {
            subject.onNext(1)
        }
        contentView.findViewById<TextView>(ViewIds.camera).setOnClickListener {
            subject.onNext(2)
        }
        contentView.findViewById<ImageView>(ViewIds.close).setOnClickListener {
            window.dismiss()
        }
    }

    fun choices(): Subject<Int> {
        return subject
    }
}
