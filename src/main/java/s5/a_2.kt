package s5

/** Extra settings of the emoji glyph check. */
class a_2
