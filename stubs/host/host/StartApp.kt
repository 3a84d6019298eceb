/*
 * The start command (see README): starts the stand-in server, lets Robolectric create BlaulichtApp from
 * the manifest and launch the manifest's launcher activity, follows the screens the app opens, prints
 * the texts each shows and writes a PNG of the last one (target/start-screen.png).
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package host

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import stubserver.BlaulichtServer
import java.io.File

@RunWith(BlaulichtHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var server: BlaulichtServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BlaulichtHost.startServer()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        var activity = BlaulichtHost.launch()
        while (true) {
            println("== ${activity.javaClass.name}")
            BlaulichtHost.texts(activity).forEach { println("   $it") }
            activity = BlaulichtHost.next(activity) ?: break
        }
        val png = File("target/start-screen.png")
        BlaulichtHost.screenshot(activity, png)
        println("screen written to ${png.absolutePath}")
    }
}
