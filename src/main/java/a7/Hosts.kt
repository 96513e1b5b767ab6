package a7

/** The host a camera handler serves. */
class b_2

/** State shared by camera handlers. */
class a_2
