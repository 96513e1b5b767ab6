// Stand-ins for the Flutter engine's platform-view parts (no engine here): the handler interface, and
// two controllers that record each call they get in calls.
package io.flutter.plugin.platform

import io.flutter.embedding.engine.FlutterJNI

/** Handles the engine's platform-view calls. */
interface j_2 {
    fun D(): Boolean
    fun d(bridge: io.flutter.view.k_2?)
    fun e(request: p2.e_2?): Long
    fun f(viewId: Int, dx: Double, dy: Double)
    fun g(viewId: Int, value: Int)
    fun h(viewId: Int): Boolean
    fun i(viewId: Int)
    fun j()
    fun l(request: p2.e_2?)
    fun m(request: x6.l_2, callback: o6.l_2?)
    fun n(viewId: Int)
    fun t(viewId: Int)
    fun u(touch: x6.k_2)
    fun p(request: p2.e_2)
}

/** Holds what is handed to it: a, or T. */
class Slot<A>(@JvmField var a: A, @JvmField var T: Any? = null)

/** The platform views controller; m0 and m0.T are itself. */
class l_2 {
    @JvmField val calls = ArrayList<String>()
    @JvmField val Z = Slot<io.flutter.view.k_2?>(null)
    @JvmField val m0 = this
    @JvmField val T: Any = this
    @JvmField var i0 = false

    fun e(request: p2.e_2?) { calls.add("e ${request?.b}") }
    fun f(viewId: Int, dx: Double, dy: Double) { calls.add("f $viewId $dx $dy") }
    fun g(viewId: Int, value: Int) { calls.add("g $viewId $value") }
    fun h(viewId: Int): Boolean = calls.add("h $viewId")
    fun i(viewId: Int) { calls.add("i $viewId") }
    fun j() { calls.add("j") }
    fun l(request: p2.e_2?) { calls.add("l ${request?.b}") }
    fun m(request: x6.l_2, callback: o6.l_2?) { calls.add("m ${request.a}") }
    fun n(viewId: Int) { calls.add("n $viewId") }
    fun t(viewId: Int) { calls.add("t $viewId") }
    fun u(touch: x6.k_2) { calls.add("u ${touch.a}") }
}

/** The second platform views controller; f0.T is itself, S.a its view factories by type. */
class k_2(@JvmField val V: FlutterJNI?) {
    @JvmField val calls = ArrayList<String>()
    @JvmField val X = Slot<io.flutter.view.k_2?>(null)
    @JvmField val f0 = Slot<Any?>(null, this)
    @JvmField val S = Slot(HashMap<String?, Any>())

    fun i(viewId: Int) { calls.add("i $viewId") }
    fun j() { calls.add("j") }
}
