package v7

/** A reference to a value, UNSET until one is stored. */
class l_2 {
    /**
     * Compare against UNSET by identity, because null is a value that can be stored.
     */
    @JvmField
    var a: Any? = UNSET

    companion object {
        @JvmField
        val UNSET = Any()
    }
}
