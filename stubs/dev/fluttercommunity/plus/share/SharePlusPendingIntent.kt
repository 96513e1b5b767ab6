// Stand-in for share_plus's chooser receiver (not available here): a is the target last chosen.
package dev.fluttercommunity.plus.share

object SharePlusPendingIntent {
    @JvmField
    var a: String = ""
}
