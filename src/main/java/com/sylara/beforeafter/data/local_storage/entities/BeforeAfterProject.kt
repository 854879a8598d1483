/*
 * One saved before/after project row. It holds two photo URIs and the rendering settings as plain
 * numbers. It also holds an optional song, serialized through Converter, with its song_page.
 * cache_date is what the DAO sorts on to list the newest projects first. The primary key is not
 * generated, so callers must supply project_id, and reusing one replaces the earlier row.
 */
package com.sylara.beforeafter.data.local_storage.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.sylara.beforeafter.domain.models.Song

@Entity(tableName = BeforeAfterProject.TABLE_NAME)
data class BeforeAfterProject(
    @PrimaryKey @ColumnInfo(name = "project_id")
    val project_id: Int,

    @ColumnInfo(name = "first_photo_uri")
    val first_photo_uri: String,

    @ColumnInfo(name = "second_photo_uri")
    val second_photo_uri: String,

    @ColumnInfo(name = "rounded_corners_radius")
    val rounded_corners_radius: Int,

    @ColumnInfo(name = "format")
    val format: Int,

    @ColumnInfo(name = "speed")
    val speed: Int,

    @ColumnInfo(name = "transition")
    val transition: Int,

    @ColumnInfo(name = "line_width")
    val line_width: Float,

    @ColumnInfo(name = "line_color")
    val line_color: Int,

    @ColumnInfo(name = "song")
    val song: Song?,

    @ColumnInfo(name = "song_page")
    val song_page: Int?,

    @ColumnInfo(name = "cache_date")
    val cache_date: Long,
) {
    companion object {
        /**
         * The DAO's SQL strings repeat this table name literally, so renaming it here alone breaks
         * those queries.
         */
        const val TABLE_NAME = "before_after_projects_table"
    }
}
