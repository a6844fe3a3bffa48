/*
 * Forwards a tap on a memory-boost row to ActivityMemoryBooster.toggleItem, passing the position
 * that MemoryBoostAdapter stored in the view's tag.
 */
package app.adapter

import android.view.View

import com.zensaro.fastjunkclean.smartcleantoolbox.ActivityMemoryBooster

class MemoryBoostClickListener : View.OnClickListener {
    private val adapter: MemoryBoostAdapter

    constructor(memoryBoostAdapter: MemoryBoostAdapter) {
        adapter = memoryBoostAdapter
    }

    override fun onClick(view: View) {
        (MemoryBoostAdapter.getActivity(adapter) as ActivityMemoryBooster).toggleItem(view.tag.toString().toInt())
    }
}
