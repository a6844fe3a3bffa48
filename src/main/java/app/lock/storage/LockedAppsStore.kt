/*
 * Loads the locked packages from apps_locked.json into lockedApps on construction and writes them
 * back with save. The constructor builds the path, seeds the file with a default entry if it is
 * missing, then parses the data array and resolves each package's label through PackageManager.
 * Callers change lockedApps directly and must call save to persist those changes. Only package
 * names are written, so labels are looked up again on every load.
 */
package app.lock.storage

import android.content.Context
import android.content.pm.PackageManager
import app.lock.model.AppInfo
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.Hashtable

class LockedAppsStore(val context: Context) {

    @JvmField
    val lockedApps: Hashtable<String, AppInfo> = Hashtable()
    /**
     * Set once in init; save rewrites this same file.
     */
    val filePath: String

    init {
        val filesDir = context.filesDir.path.takeIf { it.isNotEmpty() }
            ?: run {
                val dir = "/data/data/${context.packageName}/filesAppsLock"
                dir.takeIf { File(it).mkdirs() }
            }
        filePath = "$filesDir${File.separatorChar}apps_locked.json"

        // Seed the file with a default entry when it does not exist yet
        val file = File(filePath)
        // A directory at this path also counts as missing; writing to it then throws, and the
        // IOException is only printed.
        if (!file.exists() || file.isDirectory) {
            try {
                BufferedWriter(FileWriter(filePath)).use { writer ->
                    writer.write("{\n  \"data\": [{\"package_name\":\"com.android.exam\"}  ]\n}\n")
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        try {
            val stringBuilder = StringBuilder()
            val content = try {
                val reader = BufferedReader(FileReader(filePath))
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    stringBuilder.append(line).append('\n')
                }
                reader.close()
                stringBuilder.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }

            // If reading failed, content is null and parsing the empty text throws, which the
            // outer JSONException catch absorbs, leaving lockedApps empty.
            val json = JSONObject(content ?: "")
            val dataArray = json.getJSONArray("data")
            for (i in 0 until dataArray.length()) {
                val packageName = dataArray.getJSONObject(i).getString("package_name")
                val appName = try {
                    val packageManager = context.applicationContext.packageManager
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
                } catch (e: PackageManager.NameNotFoundException) {
                    "Unknown App"
                }

                lockedApps[packageName] = AppInfo(appName, packageName, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Two saves on the same store run one after another. The file is replaced by one data array
     * with an object per key that holds only package_name.
     */
    @Synchronized
    fun save() {
        try {
            val jsonArray = JSONArray()
            for (packageName in lockedApps.keys) {
                val obj = JSONObject()
                val info = lockedApps[packageName]
                obj.put("package_name", info!!.packageName)
                jsonArray.put(obj)
            }

            val jsonObj = JSONObject()
            jsonObj.put("data", jsonArray)

            val content = jsonObj.toString()
            BufferedWriter(FileWriter(filePath)).use { writer ->
                writer.write(content)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
