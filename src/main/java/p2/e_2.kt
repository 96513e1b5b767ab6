package p2

/** A request to create a platform view of view type b. */
class e_2(@JvmField val b: Any?)
