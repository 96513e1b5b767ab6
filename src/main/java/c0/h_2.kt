package c0

/** A camera's open state: a whether it is open, b its id. */
class h_2 {
    /**
     * A new instance is closed and has no id until these are set.
     */
    @JvmField
    var a = false

    @JvmField
    var b: String? = null
}
