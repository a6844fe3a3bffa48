package app.monitor

import java.io.File

/**
 * Reads processor facts from /proc and /sys: /proc/cpuinfo entries, the core count, single-line
 * /sys files (clock frequencies), the CPU temperature and the CPU load. Every reader answers
 * null or a negative/zero value when the file cannot be read, which the screens show as "N/A" or
 * replace with an estimate.
 */
object CpuMonitor {
    private const val THERMAL_ZONE = "/sys/class/thermal/thermal_zone0/temp"

    // The text after key on the first /proc/cpuinfo line that contains it, or null.
    fun findCpuInfoValue(key: String): String? {
        return try {
            // Only the text before key is cut off. A key without its colon leaves the colon, so
            // "Hardware" gives ": value".
            File("/proc/cpuinfo").readLines().firstOrNull { it.contains(key) }?.substringAfter(key)?.trim()
        } catch (e: Exception) {
            null
        }
    }

    // Number of cpuN entries under /sys/devices/system/cpu, or the runtime's count.
    fun getCoreCount(): Int {
        // The pattern skips cpufreq and cpuidle, which also start with "cpu".
        val cores = File("/sys/devices/system/cpu/").listFiles { f -> f.name.matches(Regex("cpu[0-9]+")) }
        return if (cores != null && cores.isNotEmpty()) cores.size else Runtime.getRuntime().availableProcessors()
    }

    // The first line of a /sys (or other) file, trimmed, or null when it cannot be read.
    fun readSysFile(path: String): String? {
        return try {
            File(path).bufferedReader().use { it.readLine() }?.trim()
        } catch (e: Exception) {
            null
        }
    }

    // CPU temperature in tenths of a degree; the thermal zone reports millidegrees. 0 when unread.
    fun getCpuTempRaw(): Double {
        val milli = readSysFile(THERMAL_ZONE)?.toDoubleOrNull() ?: return 0.0
        // For example, 45000 millidegrees gives 450.0, which is 45.0 degrees.
        return milli / 100.0
    }

    fun getTemperature(): Double = getCpuTempRaw()

    // CPU load in percent over a short sample of /proc/stat, or -1 when /proc/stat is not readable.
    fun getBatteryTempRaw(): Int {
        val first = readCpuTimes() ?: return -1
        try {
            // Both samples are taken 360 ms apart. An interrupt gives -1, like an unreadable file.
            Thread.sleep(360)
        } catch (e: InterruptedException) {
            return -1
        }
        val second = readCpuTimes() ?: return -1
        val total = second[0] - first[0]
        val idle = second[1] - first[1]
        // For example, 1000 more jiffies of which 750 idle gives 25. No elapsed jiffies gives 0
        // instead of dividing by zero.
        return if (total <= 0) 0 else ((total - idle) * 100 / total).toInt()
    }

    // Total and idle jiffies from the "cpu" line of /proc/stat.
    private fun readCpuTimes(): LongArray? {
        val line = readSysFile("/proc/stat") ?: return null
        // The first line of /proc/stat is the "cpu" total. drop(1) removes that label.
        val fields = line.split(Regex("\\s+")).drop(1).mapNotNull { it.toLongOrNull() }
        if (fields.size < 4) return null
        // Idle counts the idle and iowait columns. The total adds every column present.
        return longArrayOf(fields.sum(), fields[3] + (fields.getOrNull(4) ?: 0L))
    }
}
