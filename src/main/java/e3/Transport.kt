package e3

/** Transport defaults. */
class a_2 {
    companion object {
        /**
         * One shared defaults instance serves every caller, since a_2 holds no state.
         */
        @JvmField
        val f = a_2()
    }
}

/** Transport configuration. */
class h_2

/** Transport made of its clients, defaults, configuration and the provider it came from. */
class f_2(
    @JvmField val a: r5.b_2,
    @JvmField val b: p5.a_2,
    @JvmField val c: a_2,
    @JvmField val d: h_2?,
    @JvmField val e: h7.a_2?,
)
