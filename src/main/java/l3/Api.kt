package l3

import com.google.android.gms.common.api.Status

/** An API call that failed with status. */
class d_2(@JvmField val status: Status?) : Exception(status?.toString())

/** API client settings. */
class e_2 {
    /**
     * b is one shared instance, and e_2 has no fields of its own.
     */
    companion object {
        @JvmField
        val b = e_2()
    }
}
