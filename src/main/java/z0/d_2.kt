package z0

/** Paint helpers; a is their shared lock. */
object d_2 {
    @JvmField
    val a = Any()
}
