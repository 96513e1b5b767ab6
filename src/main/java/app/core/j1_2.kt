package app.core

import android.graphics.Typeface

/** Delivers a retrieved typeface to the callback. */
class j1_2(private val callback: x6.r_2?, kind: Int, private val typeface: Typeface?) : Runnable {
    /**
     * Runs on whatever executor it is posted to; a null callback does nothing.
     */
    override fun run() {
        callback?.onTypefaceRetrieved(typeface)
    }
}
