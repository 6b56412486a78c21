// What the kotlin-android-extensions plugin would generate for the ids of res/layout/ac_video_record_new.xml that the code uses.
package kotlinx.android.synthetic.main.ac_video_record_new

import com.sudy.les.R

val android.app.Activity.cameraView: com.ixbeno.widgets.CameraView get() = findViewById(R.id.cameraView)
val android.app.Activity.playView: android.view.TextureView get() = findViewById(R.id.playView)
val android.app.Activity.momentsLayout: android.widget.LinearLayout get() = findViewById(R.id.momentsLayout)
val android.app.Activity.postToMoment: android.widget.CheckBox get() = findViewById(R.id.postToMoment)
val android.app.Activity.take: com.ixbeno.widgets.CaptureButton get() = findViewById(R.id.take)
