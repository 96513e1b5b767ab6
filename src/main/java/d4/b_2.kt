package d4

/** The source of a named client. */
class b_2
