package i2

/** The source of an API call's task. */
class b_2 : f4.g()

/** Marks what watches an API call's task. */
interface h_2
