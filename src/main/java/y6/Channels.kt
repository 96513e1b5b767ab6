package y6

/** The host's message channel end, handed in by the Flutter engine. */
interface g {
    /** Makes handler the stream handler of the named event channel. */
    fun a(channel: String, handler: i?)
}

/** Handles a stream's listen and cancel. */
interface i {
    /**
     * This is called when a listener attaches. The sink is nullable, so check it before sending.
     */
    fun a(eventSink: h_2?)

    fun onCancel()
}

/** Where a stream's events go, handed in by the engine. */
interface h_2 {
    /**
     * Events are maps, such as a scan's name and data, and null is accepted.
     */
    fun b(event: Map<*, *>?)
}

/** Handles method calls. */
interface o_2 {
    fun onMethodCall(call: n, result: p_2)
}

/** A method call: its name a and its arguments b. */
class n(@JvmField val a: String, @JvmField val b: Any?) {
    /** The argument under key, when the arguments are a map. */
    fun a(key: String): Any? = (b as? Map<*, *>)?.get(key)
}

/** A method call's result, handed in by the engine. */
interface p_2
