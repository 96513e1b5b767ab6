package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/** The share client: starts Android's share chooser. S holds the dual surface node it serves. */
class e2_2(private val context: Context?) {
    @JvmField
    var S: Any? = null

    fun g(text: String, subject: String?) {
        // Only text is sent here, so the type is always text/plain.
        start(Intent(Intent.ACTION_SEND).setType("text/plain"), text, subject)
    }

    fun h(paths: List<*>, mimeTypes: List<*>?, text: String?, subject: String?) {
        // Every path must be a String, or the cast throws ClassCastException.
        val uris = ArrayList(paths.map { Uri.fromFile(File(it as String)) })
        // Exactly one file uses ACTION_SEND with a single stream; zero or several use
        // ACTION_SEND_MULTIPLE.
        val intent = Intent(if (uris.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE)
        // One mime type shared by all files is kept; mixed types become "*/*".
        intent.type = mimeTypes?.distinct()?.singleOrNull() as String? ?: "*/*"
        if (uris.size == 1) intent.putExtra(Intent.EXTRA_STREAM, uris[0]) else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        // Lets the app picked in the chooser read the shared file URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(intent, text, subject)
    }

    private fun start(intent: Intent, text: String?, subject: String?) {
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // NEW_TASK lets a non-activity context start the chooser; a null context throws
        // NullPointerException.
        context!!.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
