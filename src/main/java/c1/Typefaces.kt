package c1

import android.graphics.Typeface
import android.os.Handler
import java.util.concurrent.Executor

/** A typeface request's result: the typeface a, or the reason b it failed (0 when it did not). */
class h_2(@JvmField val a: Typeface?, @JvmField val b: Int)

/** Runs callbacks on the handler's thread. */
class m_2(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        // Returns before the command runs; commands run on the handler's thread in the order
        // posted.
        handler.post(command)
    }
}

/** Tells the callback why its typeface request failed. */
class a_2(private val callback: x6.r_2?, private val reason: Int) : Runnable {
    /**
     * A null callback makes this a no-op.
     */
    override fun run() {
        callback?.onTypefaceRequestFailed(reason)
    }
}
