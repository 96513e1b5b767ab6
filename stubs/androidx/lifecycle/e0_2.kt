// Stand-in for an androidx task (not available here): closes a frame that could not be handed on.
package androidx.lifecycle

class e0_2(kind: Int, private val frame: l0.m_2) : Runnable {
    override fun run() {
        frame.close()
    }
}
