/*
 * Hands feedback to other apps through implicit intents: a URL opens in a viewer, and feedback
 * text opens in an email app.
 */
package com.sylara.beforeafter.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object FeedbackUtils {

    fun openWebPage(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens an email app with the feedback as the message body.
     */
    fun sentEmail(context: Context, text: String, subject: String) {
        // ACTION_SENDTO with a bare mailto: Uri limits the choice to email apps, and no recipient
        // is filled in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(intent)
    }
}
