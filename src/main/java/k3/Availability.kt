package k3

/** Availability of the device's services. */
class d_2 {
    /**
     * d is one shared instance, and d_2 holds no state of its own.
     */
    companion object {
        @JvmField
        val d = d_2()
    }
}

/** Extra options of a services client. */
class g
