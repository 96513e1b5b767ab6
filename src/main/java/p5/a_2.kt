package p5

/** A network receiver of the given kind. */
class a_2(@JvmField val kind: Int)
