// Stand-in for Firebase Storage (ktx): Firebase.storage, whose bucket is the folder named by firebase.storage.dir.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import java.io.File

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage(File(System.getProperty("firebase.storage.dir", "firebase-storage")).absoluteFile)
