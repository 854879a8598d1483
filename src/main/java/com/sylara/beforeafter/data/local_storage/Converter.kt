/*
 * Lets Room store a project's Song column by turning it into JSON text with Gson and reading it
 * back.
 */
package com.sylara.beforeafter.data.local_storage

import androidx.room.TypeConverter
import com.sylara.beforeafter.domain.models.Song
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class Converter {
    @TypeConverter
    fun fromSong(song: Song?): String? {
        // A null song is written as the JSON text null, which toSong reads back as null.
        return Gson().toJson(song)
    }

    @TypeConverter
    fun toSong(json: String): Song? {
        return Gson().fromJson(json, object : TypeToken<Song>(){}.type)
    }
}
