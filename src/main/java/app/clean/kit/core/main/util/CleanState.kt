package app.clean.kit.core.main.util

/**
 * What the home screen knows of the last junk scan: the junk total stored by the last scan and
 * whether junk was cleaned within the last five minutes. After such a clean, with nothing found
 * since, the home screen shows its result without a new scan.
 */
class CleanState private constructor() {
    private var junkFound = 0f
    private var recentlyCleaned = false

    fun setCleanData(storedJunkTotal: Float) {
        junkFound = storedJunkTotal
    }

    fun setRecentlyCleaned(cleaned: Boolean) {
        recentlyCleaned = cleaned
    }

    fun hasScanResult(): Boolean = recentlyCleaned && junkFound == 0f

    companion object {
        @JvmStatic
        val instance = CleanState()
    }
}
