// Stand-in for Firebase Storage: a bucket that is a local folder.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage(bucket: File) {
    val reference = StorageReference(bucket, emptyList())
}
