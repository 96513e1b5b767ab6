package m0

import java.util.concurrent.Executor
import java.util.function.Consumer

/** A dual surface processor node; g is its released flag. */
class e_2(executor: Executor, processor: Consumer<l0.m_2>) : l0.d_2(executor, processor) {
    /**
     * g is the same AtomicBoolean as e, not a copy, so setting either one sets both.
     */
    @JvmField
    val g = e
}
