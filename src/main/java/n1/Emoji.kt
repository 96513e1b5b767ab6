package n1

import android.graphics.Paint
import java.nio.ByteBuffer

/** An emoji's metadata; c caches whether the paint has its glyph (0 unknown, 1 no, 2 yes). */
class l_2(private val item: Item) {
    @JvmField
    var c = 0

    fun b(): Item = item

    /** The emoji's table in the metadata buffer V, starting at S. */
    class Item(@JvmField val V: ByteBuffer, @JvmField val S: Int) {
        /** Where the field at the vtable offset lies from S, or 0 when the table lacks it. */
        fun a(vtableOffset: Int): Int {
            // The int at S is the distance back to the vtable. For example, S 100 holding 20 puts
            // the vtable at 80.
            val vtable = S - V.getInt(S)
            // The vtable's first short is its length. Offsets at or past that length are absent
            // fields and give 0.
            return if (vtableOffset < V.getShort(vtable)) V.getShort(vtable + vtableOffset).toInt() else 0
        }
    }
}

/** Checks glyphs against its paint; b keeps each thread's text builder. */
class d_2(@JvmField val a: Paint) {
    companion object {
        @JvmField
        val b = ThreadLocal<StringBuilder>()
    }
}

/** Marks emoji text in an editable. */
class s_2
