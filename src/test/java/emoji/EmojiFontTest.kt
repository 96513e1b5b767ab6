/*
 * Robolectric tests of emoji support in MultiRoleHandler and DispatchTask. They cover loading the
 * emoji font through a task on a one-thread pool and checking whether a Paint can draw an emoji,
 * with the answer cached in metadata. They also cover deleting a whole emoji span on a delete key
 * and delivering a typeface or a failure reason through a main-looper Handler. Loading completes a
 * FontLoadCallback, which the tests read as a future. The span and glyph tests work on small
 * in-memory texts and a hand-built metadata buffer.
 */
package emoji

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Selection
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import app.core.FontLoadCallback
import app.core.MultiRoleHandler
import app.dispatch.DispatchTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EmojiFontTest {
    /**
     * One thread with a one-second keep-alive. Both loading tests expect the task to shut the pool
     * down once it is done.
     */
    private val executor = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Test
    fun kind10LoadsTheFontThroughTheProvider() {
        val font = File.createTempFile("emoji", ".ttf").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val callback = FontLoadCallback()
        // run() is called on the test thread, and the font bytes arrive later through the
        // callback, so get waits up to five seconds.
        DispatchTask(EmojiConfig(font), callback, executor, 10).run()
        // The buffer must hold exactly the file's three bytes.
        assertEquals(ByteBuffer.wrap(byteArrayOf(1, 2, 3)), callback.get(5, TimeUnit.SECONDS))
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS))
    }

    @Test
    fun kind10FailsWithoutProvider() {
        val callback = FontLoadCallback()
        // A missing font file is reported as a missing provider.
        DispatchTask(EmojiConfig(File("/no/such/font.ttf")), callback, executor, 10).run()
        // The callback acts as a future, so the failure comes out wrapped in an
        // ExecutionException.
        val failure = runCatching { callback.get() }.exceptionOrNull() as ExecutionException
        assertEquals("EmojiCompat font provider not available on this device.", failure.cause!!.message)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun hasGlyphChecksOnceAndCachesTheAnswer() {
        val checked = ArrayList<String>()
        // Records every string asked about and can draw only "bc". ArrayList.add always returns
        // true, so the answer is the comparison.
        val paint = object : Paint() {
            override fun hasGlyph(string: String): Boolean = checked.add(string) && string == "bc"
        }
        // A table at 4 whose vtable at 0 holds no fields.
        val buffer = ByteBuffer.allocate(8).putShort(0, 4).putShort(2, 8).putInt(4, 4)
        val handler = MultiRoleHandler(a3.a_2(), s5.a_2(), n1.d_2(paint))
        val metadata = n1.l_2(n1.l_2.Item(buffer, 4))
        // Characters 1 to 3 of "abcd" are "bc". The second call must be answered from the metadata
        // without asking Paint again.
        assertTrue(handler.hasGlyph("abcd", 1, 3, metadata))
        assertTrue(handler.hasGlyph("abcd", 1, 3, metadata))
        assertEquals(listOf("bc"), checked)
        val missing = n1.l_2(n1.l_2.Item(buffer, 4))
        // Fresh metadata over the same buffer: "ab" can't be drawn, and the answer is stored as 1
        // in c.
        assertFalse(handler.hasGlyph("abcd", 0, 2, missing))
        assertEquals(1, missing.c)
    }

    /**
     * Builds "ab12cd" with a span over "12" (2 to 4), sets the selection and sends a delete
     * key-down event. Returns the new text if the handler consumed the key, else null.
     */
    private fun delete(cursor: Int, end: Int = cursor, forward: Boolean = false, meta: Int = 0): String? {
        val text = SpannableStringBuilder("ab12cd")
        text.setSpan(n1.s_2(), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        Selection.setSelection(text, cursor, end)
        val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, meta)
        return if (MultiRoleHandler.deleteSpanAtCursor(text, event, forward)) text.toString() else null
    }

    @Test
    fun deleteSpanAtCursorRemovesTheWholeEmoji() {
        // With the cursor at 4, just after the span, a backward delete removes all of "12".
        assertEquals("abcd", delete(4))
        assertEquals("abcd", delete(2, forward = true))
        // A cursor inside the span with a forward delete also removes the whole span.
        assertEquals("abcd", delete(3, forward = true))
    }

    @Test
    fun deleteSpanAtCursorLeavesSelectionsModifiersAndOtherPlaces() {
        // These cases are not handled: a non-empty selection, a Shift modifier, a backward delete
        // at the span start, and a cursor away from the span.
        assertEquals(null, delete(2, 4))
        assertEquals(null, delete(4, meta = KeyEvent.META_SHIFT_ON))
        assertEquals(null, delete(2))
        assertEquals(null, delete(1))
    }

    @Test
    fun dispatchTypefaceResultDeliversTypefaceOrReason() {
        val callback = x6.r_2()
        val handler = MultiRoleHandler(callback, 0, c1.m_2(Handler(Looper.getMainLooper())))
        // Both results are posted to the main looper, and idle() runs them before the asserts.
        handler.dispatchTypefaceResult(c1.h_2(Typeface.MONOSPACE, 0))
        handler.dispatchTypefaceResult(c1.h_2(null, 3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Typeface.MONOSPACE, callback.typeface)
        assertEquals(3, callback.reason)
    }
}
