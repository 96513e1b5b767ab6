package r3

/** A camera target; T is the callback it reports to. */
class e_2 {
    /**
     * This is null until a callback is attached, so read it with a null check.
     */
    @JvmField
    var T: q5.c_2? = null
}
