package app.zip

import net.lingala.zip4j.ZipFile
import java.io.File

/** Takes single entries out of a zip archive. */
class ZipExtractor(private val zip: File) {

    /** Writes the entry [fileName] into the folder [destinationPath] (as destinationPath/fileName). */
    fun extract(fileName: String, destinationPath: String) {
        ZipFile(zip).use { it.extractFile(fileName, destinationPath) }
    }
}
