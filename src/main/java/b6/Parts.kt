package b6

import app.core.MultiRoleHandler

/** Task by kind: 9 sends a scan result to a scanner handler's sink; 16 and 20 hand a frame to a node's processor. */
class b_2(private val owner: Any?, private val kind: Int, private val value: Any?) : Runnable {
    override fun run() {
        // Every kind but 9 takes the else branch, which needs an l0.d_2 owner.
        when (kind) {
            9 -> {
                val handler = owner as MultiRoleHandler
                // Other kinds send straight to primary, and the result is dropped when primary is
                // null.
                if (handler.kind != 6) {
                    (handler.primary as y6.h_2?)?.b(value as Map<*, *>?)
                } else if (handler.secondary == null) {
                    // No listener yet: kept until one comes.
                    @Suppress("UNCHECKED_CAST")
                    (handler.primary as ArrayList<Any?>).add(value)
                } else {
                    (handler.secondary as y6.h_2).b(value as Map<*, *>?)
                }
            }
            else -> (owner as l0.d_2).processor.accept(value as l0.m_2)
        }
    }
}

/** A method call's result: a() not implemented, b() an error, c() success. */
interface d_2 : y6.p_2 {
    fun a()

    fun b(code: String, message: String?, details: Any?)

    fun c(value: Any?)
}
