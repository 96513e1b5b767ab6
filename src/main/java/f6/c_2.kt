package f6

import java.util.concurrent.atomic.AtomicBoolean

/** Share state: T is true while no share is pending; S is the pending call's result. */
class c_2 {
    /**
     * Starts true, so no share is pending until one claims it.
     */
    @JvmField
    val T = AtomicBoolean(true)

    @JvmField
    var S: b6.d_2? = null
}
