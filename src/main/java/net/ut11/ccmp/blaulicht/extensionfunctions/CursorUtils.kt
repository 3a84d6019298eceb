/*
 * Iterates Android Cursors from the first row and reads columns by name, falling back to a default
 * when a column is absent.
 */
package net.ut11.ccmp.blaulicht.extensionfunctions

import android.database.Cursor
import android.net.Uri
import java.util.Date

/**
 * A null cursor gives an empty list, and rows for which function returns null are left out.
 */
fun <T> Cursor?.collectToList(function: Cursor.() -> T?): List<T> {
    val result = mutableListOf<T>()
    this?.apply {
        // Rewinding to -1 makes moveToNext start at row 0 whatever position the cursor was in.
        moveToPosition(-1)
        while (moveToNext()) {
            function.invoke(this)?.also { result.add(it) }
        }
    }

    return result
}

inline fun Cursor.forEach(function: Cursor.() -> Unit) {
    moveToPosition(-1)
    while (moveToNext()) {
        function.invoke(this)
    }
}

fun Cursor.getInt(column: String): Int {
    return getColumnIndex(column, { getInt(it) }) { -1 }
}

fun Cursor.getLong(column: String): Long {
    return getColumnIndex(column, { getLong(it) }) { -1 }
}

fun Cursor.getString(column: String): String {
    // A missing column and a SQL NULL string both come back as "".
    return getColumnIndex(column, { getString(it) }) { "" } ?: ""
}

fun Cursor.getDate(column: Int): Date {
    // The column holds epoch seconds, so 1 becomes 1000 ms.
    return Date(getLong(column) * 1000)
}

private inline fun <T> Cursor.getColumnIndex(column: String, hasColumn: (column: Int) -> T, function: () -> T): T {
    val actualColumn = getColumnIndex(column)
    return if (actualColumn >= 0) hasColumn.invoke(actualColumn) else function.invoke()
}

fun Cursor.getBoolean(column: String): Boolean {
    // Only a stored 1 reads as true; 0, 2 or -1 read as false.
    return getInt(getColumnIndex(column)) == 1
}

fun Cursor.getBoolean(columnIndex: Int): Boolean {
    return getInt(columnIndex) == 1
}

/**
 * Appends the community id and then the post id as path segments, e.g. ids 5 and 7 add /5/7.
 */
fun Uri.withCasaviId(communityId: Long, postId: Long): Uri {
    return buildUpon()
        .appendPath(communityId.toString())
        .appendPath(postId.toString())
        .build()
}
