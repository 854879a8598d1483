// Stand-in for Firebase (ktx): the entry object that the storage extension hangs on.
package com.google.firebase.ktx

object Firebase
