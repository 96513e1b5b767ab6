package z2

/** A provider of the client parts. */
interface b_2 : h7.a_2
