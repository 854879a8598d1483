// Stand-in for Firebase Storage: what a finished file download hands its listeners.
package com.google.firebase.storage

object FileDownloadTask {
    class TaskSnapshot
}
