/*
 * Walks the app's screens with no clicks, following only the starts the app makes on its own. Each
 * turn builds the activity for the intent last started and waits for it to start the next one. It
 * then saves a picture of the screen and takes that start off the queue, until none is left.
 */
package transfer.sharing.sendfiles

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import site.SiteServer
import java.io.File
import java.time.Duration

/**
 * The start: does the host's part and no more. It serves src/test/site through the site stand-in, launches
 * the launcher activity as Android does, lets the clock run, and brings up each activity that the app asks
 * for in turn, printing its name and writing a PNG of its screen under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val site = SiteServer(File("src/test/site"))
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            println(type.simpleName)
            // Each of the 80 rounds with no start pending sleeps 100 ms and moves the looper on
            // 100 ms, so one screen gets at most 8 s; once a start is pending, the remaining
            // rounds do nothing.
            repeat(80) {
                if (shadowOf(app).peekNextStartedActivity() == null) {
                    Thread.sleep(100)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                }
            }
            val screen = activity.window.decorView
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            // The file is named by the activity's simple name, so a screen reached twice
            // overwrites its earlier picture.
            File("target/${type.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // This takes the oldest start off the queue; null ends the walk.
            intent = shadowOf(app).nextStartedActivity
        }
        // NON means the app never stored a flag.
        println("Snack flag: " + app.getSharedPreferences("STATUSSNACK", Context.MODE_PRIVATE).getString("SNACK", "NON"))
        site.stop()
    }
}
