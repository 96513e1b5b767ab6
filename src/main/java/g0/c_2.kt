package g0

/** Told a future's outcome: c() with its result, s() with its failure. */
interface c_2 {
    fun c(result: Any?)

    /**
     * th is nullable, so a failure may arrive without a throwable.
     */
    fun s(th: Throwable?)
}
