package rgh.datastore

import android.content.Context
import java.io.File

/** Returns the file [fileName] inside the app's `datastore` directory under `filesDir`. */
fun Context.getDataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
