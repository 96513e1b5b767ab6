package l0

import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

/** A camera frame; close() gives its buffer back. */
open class m_2 : AutoCloseable {
    @JvmField
    var closed = false

    /**
     * This only sets closed, so closing twice changes nothing further.
     */
    override fun close() {
        closed = true
    }
}

/** A surface processor node: hands frames to its processor on its executor until e (released) is set. */
open class d_2(private val executor: Executor, @JvmField val processor: Consumer<m_2>) {
    @JvmField
    val e = AtomicBoolean()

    /** Runs task on the node's executor, or onFailure when the executor takes no more tasks. */
    fun b(task: Runnable, onFailure: androidx.lifecycle.e0_2) {
        try {
            executor.execute(task)
        } catch (rejected: RejectedExecutionException) {
            // The executor refused the task, for example because it was shut down. onFailure then
            // runs on the calling thread instead.
            onFailure.run()
        }
    }
}

/** A node's output: f is its target (1 preview, 2 video capture, 4 image capture). */
class l_2(@JvmField val f: Int)
