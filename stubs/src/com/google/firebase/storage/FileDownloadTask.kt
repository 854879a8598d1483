// Stand-in for Firebase Storage: what a finished file download reports.
package com.google.firebase.storage

object FileDownloadTask {
    class TaskSnapshot(val totalByteCount: Long)
}
