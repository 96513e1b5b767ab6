package p3

import android.content.Context

/** The vision API client: what it is built with is kept for its calls. */
class b_2(
    @JvmField val context: Context,
    @JvmField val api: Any,
    @JvmField val options: n3.m_2,
    @JvmField val settings: l3.e_2,
) {
    /**
     * i is compared by identity, and a fresh Any() equals nothing else.
     */
    companion object {
        /** Identifies the API this client calls. */
        @JvmField
        val i = Any()
    }
}
