/*
 * Checks whether a local database version is outdated for a city list, asks which database version
 * to fetch, and downloads that version as a zip file. The Long returned by getDatabaseToDownload
 * is the name passed to downloadDatabase. The download is streamed to disk, and progress is
 * reported on the main thread.
 */
package com.brarobex.page.main

import android.util.Log
import com.brarobex.data.manager.TimeForPrayApiManager
import com.brarobex.utils.getDatabaseTimestampAsync
import com.brarobex.utils.isTimeTableWasUpdatedForCurrentAsync
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

class MainModel(private val timeForPrayApiManager: TimeForPrayApiManager) {

	suspend fun isDatabaseChanged(databaseVersion: Long, cities: String): Boolean {
		val checkUpdatesForCity = timeForPrayApiManager.isTimeTableWasUpdatedForCurrentAsync(databaseVersion.toString(), cities)
		Log.d("check database", "version: $databaseVersion cities: $cities, isChanged: ${checkUpdatesForCity.changed}")
		// A missing changed flag counts as unchanged.
		return checkUpdatesForCity.changed ?: false
	}

	suspend fun getDatabaseToDownload(): Long {
		val timestamp = timeForPrayApiManager.getDatabaseTimestampAsync()
		Log.i("check database", "databaseToDownload: ${timestamp.timestamp} ")
		return timestamp.timestamp
	}

	suspend fun downloadDatabase(databaseName: Long, dir: File, processCallback: (Long, Long) -> Unit): File {
		// The file is named after the version, so version 1700 becomes "1700.zip" inside dir.
		val file = File(dir, "$databaseName.zip")
		return download(file, timeForPrayApiManager.downloadDatabase(databaseName), processCallback)
	}

	private suspend fun download(file: File, call: Call<ResponseBody>, progressCallback: (Long, Long) -> Unit): File {
		// Creates the target directory first so that opening the output stream does not fail.
		file.parentFile?.mkdirs()
		val response = call.awaitResponse()
		response.body()?.let { body ->
			if (response.isSuccessful) {
				body.byteStream().use { inputStream ->
					file.outputStream().use { output ->
						var total = 0L
						val buffer = ByteArray(8192)
						// OkHttp reports -1 here when the length is unknown, and that value
						// reaches the callback as the total size.
						val size = body.contentLength()
						while (true) {
							val read = inputStream.read(buffer)
							if (read == -1) {
								// Report completion as full size once the stream ends
								withContext(Dispatchers.Main) {
									progressCallback(size, size)
								}
								break
							}
							output.write(buffer, 0, read)
							total += read
							// Progress is reported once per chunk of up to 8192 bytes. For a
							// 20000-byte body this gives 8192, 16384 and 20000, followed by the
							// final (size, size) call.
							withContext(Dispatchers.Main) {
								progressCallback(total, size)
							}
						}
					}
					return file
				}
			}
		}
		// Reached when the body is null or the response is unsuccessful.
		throw HttpException(response)
	}
}
