// Stand-in for Firebase Storage: the folders and files found under a reference.
package com.google.firebase.storage

class ListResult(val prefixes: List<StorageReference>, val items: List<StorageReference>)
