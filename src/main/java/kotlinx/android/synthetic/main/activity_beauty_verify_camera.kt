// What the kotlin-android-extensions plugin would generate for the ids of res/layout/activity_beauty_verify_camera.xml that the code uses.
package kotlinx.android.synthetic.main.activity_beauty_verify_camera

import com.sudy.les.R

val android.app.Activity.cameraView: com.ixbeno.widgets.CameraView get() = findViewById(R.id.cameraView)
val android.app.Activity.image: android.widget.ImageView get() = findViewById(R.id.image)
val android.app.Activity.notice: android.widget.TextView get() = findViewById(R.id.notice)
val android.app.Activity.retake: android.widget.TextView get() = findViewById(R.id.retake)
val android.app.Activity.take: android.widget.TextView get() = findViewById(R.id.take)
val android.app.Activity.upload: android.widget.TextView get() = findViewById(R.id.upload)
