/*
 * Mutates the list inside a MutableLiveData and reassigns value so observers are notified; a null
 * value starts as a new empty list.
 */
package com.sylara.beforeafter.utils.extensions

import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<MutableList<T>>.addNewItem(item: T) {
    val cList = value ?: mutableListOf<T>()
    cList.add(item)
    // Reassigning the same list instance still notifies observers.
    this.value = cList
}

fun <T> MutableLiveData<List<T>>.addAllItems(items: Collection<T>) {
    val cList = value?.toMutableList() ?: mutableListOf<T>()
    // Clearing first makes this replace the contents rather than append.
    cList.clear()
    cList.addAll(items)
    this.value = cList
}

fun <T> MutableLiveData<MutableList<T>>.addNewItemAt(index:Int,item: T) {
    val cList = value ?: mutableListOf<T>()
    cList.add(index,item)
    this.value = cList
}

fun <T> MutableLiveData<MutableList<T>>.removeItemAt(index:Int) {
    if(value?.isNotEmpty() == true){
        val cList = value
        cList?.removeAt(index)
        this.value = cList
    }else this.value= mutableListOf()
}
