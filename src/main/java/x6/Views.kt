package x6

import android.graphics.Typeface

/** Follows the system theme setting. */
interface m_2 {
    fun b(followsSystemTheme: Boolean)
}

/** A touch on a platform view. */
class k_2(@JvmField val a: Int)

/** A resize of a platform view. */
class l_2(@JvmField val a: Int)

/** Typeface request callback: keeps the typeface that arrived, or why the request failed. */
class r_2 {
    @JvmField
    var typeface: Typeface? = null

    /**
     * This stays 0 until a failure arrives. Neither callback clears the other's field, so both can
     * end up set.
     */
    @JvmField
    var reason = 0

    fun onTypefaceRetrieved(typeface: Typeface?) {
        this.typeface = typeface
    }

    fun onTypefaceRequestFailed(reason: Int) {
        this.reason = reason
    }
}
