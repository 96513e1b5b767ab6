// Stand-in for Play services' API status (Play services are not available here).
package com.google.android.gms.common.api

class Status(@JvmField val code: Int, @JvmField val message: String?) {
    override fun toString() = "$code: $message"
}
