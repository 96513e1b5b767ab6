package h0

import android.util.Range

/** The configs a new use case is merged with: a extended, b defaults. */
class f_2(@JvmField val a: d0.t2_2?, @JvmField val b: d0.t2_2?)

/** Resolved stream specs by use case, and the max frame rate b. */
class j_2(@JvmField val a: Map<*, *>, @JvmField val b: Int)

/**
 * Config helpers for new use cases. v always leaves the extended config a null, so only the
 * defaults b carry the target frame rate.
 */
object g {
    /** Pairs each new use case with defaults that carry the target frame rate. */
    @JvmStatic
    fun v(useCases: List<*>, factory: d0.w2_2?, settings: q.j0_2?, targetFrameRate: Range<*>): Map<Any?, f_2> =
        useCases.associateWith { f_2(null, d0.t2_2((it as x.s1_2).g_2.r(), mapOf(d0.t2_2.y to targetFrameRate))) }

    /** Whether the use case asks for a strict frame rate. */
    @JvmStatic
    fun z(useCase: x.s1_2): Boolean = useCase.g_2.g(d0.t2_2.z, false) == true
}
