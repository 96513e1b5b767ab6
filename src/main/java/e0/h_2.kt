/*
 * Turns a Rect's width and height into a Size, dropping its position.
 */
package e0

import android.graphics.Rect
import android.util.Size

object h_2 {
    @JvmStatic
    fun f(rect: Rect) = Size(rect.width(), rect.height())
}
