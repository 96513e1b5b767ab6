package p0

/** Capture types of use cases. */
object e_2 {
    /**
     * This always returns a one-element list holding the config's u() value.
     */
    @JvmStatic
    fun G(useCase: x.s1_2): List<Int> = listOf(useCase.g_2.u())
}
