package a3

/** The source of emoji metadata. */
class a_2
