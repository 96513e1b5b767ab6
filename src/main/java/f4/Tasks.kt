package f4

/** Told when a task completes. */
interface c_2 {
    fun k(task: k_2?)
}

/** A task's outcome: the exception it failed with, if it did. */
class k_2 {
    @JvmField
    var exception: Exception? = null
}

/** Completes its task. */
open class g {
    @JvmField
    val task = k_2()

    /** Fails the task. */
    fun a(exception: Exception) {
        // A second call overwrites the first exception; null means the task did not fail.
        task.exception = exception
    }
}
