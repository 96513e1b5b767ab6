package q4

/** A named event channel on a messenger. */
class c_2(private val messenger: y6.g, private val name: String) {
    /**
     * handler is passed on under name unchanged, even when it is null.
     */
    fun l(handler: y6.i?) {
        messenger.a(name, handler)
    }
}
