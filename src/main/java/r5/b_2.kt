package r5

/** A network client of the given kind. */
class b_2(@JvmField val kind: Int)
