/*
 * Spins the splash logo once and then opens MainActivity, after first checking the runtime package
 * name. The spin's end action creates the Handler that posts the switch, and onDestroy cancels
 * both, so nothing launches after the splash is gone.
 */
package transfer.sharing.sendfiles

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    lateinit var handler: Handler
   
    /**
     * These four pieces are read only by the package-name check in onCreate, joined in this order.
     */
    val v1 = "transfe"

    val v2 = "r.shar"

    val v3 = "ing.sen"

    val v4 = "dfiles"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Refuse to start when running under a different package name
        if (this.packageName.compareTo(v1+v2+v3+v4) !=0){
            throw KotlinNullPointerException()
        }

        setContentView(R.layout.activity_splash)

        findViewById<ImageView>(R.id.logospash).animate().apply {
        // Timing: a 1000 ms delay, a 1000 ms spin, then a 2000 ms post, so MainActivity opens
        // about 4000 ms after the spin starts.
        startDelay = 1000
        duration = 1000L
        rotationYBy(360f)
        withEndAction {
            handler = Handler()
            handler.postDelayed({
                val intent = Intent(this@SplashActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }, 2000L)
        }
        start()
    }
    }

    override fun onDestroy() {
        // Leaving the splash cancels the spin and the wait, so MainActivity doesn't open afterwards.
        findViewById<ImageView>(R.id.logospash).animate().cancel()
        if (::handler.isInitialized) handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
