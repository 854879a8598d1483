// Stand-in for Firebase Storage: a path in the bucket folder; listing and download are local file work.
package com.google.firebase.storage

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class StorageReference internal constructor(private val bucket: File, private val segments: List<String>) {

    val name: String get() = segments.lastOrNull() ?: ""

    val path: String get() = "/" + segments.joinToString("/")

    private val file: File get() = File(bucket, segments.joinToString(File.separator))

    fun child(pathString: String) =
        StorageReference(bucket, segments + pathString.split('/').filter { it.isNotEmpty() })

    // Folders are prefixes, files are items, both in name order; a missing folder lists empty.
    fun listAll(): Task<ListResult> = complete {
        val entries = file.listFiles().orEmpty().sortedBy { it.name }
        ListResult(
            entries.filter { it.isDirectory }.map { child(it.name) },
            entries.filter { it.isFile }.map { child(it.name) }
        )
    }

    fun getFile(destinationFile: File): Task<FileDownloadTask.TaskSnapshot> = complete {
        file.copyTo(destinationFile, overwrite = true)
        FileDownloadTask.TaskSnapshot()
    }

    // The work runs now; listeners still get the outcome on the main thread, as Tasks delivers it.
    private fun <T> complete(work: () -> T): Task<T> =
        try {
            Tasks.forResult(work())
        } catch (e: Exception) {
            Tasks.forException(e)
        }
}
