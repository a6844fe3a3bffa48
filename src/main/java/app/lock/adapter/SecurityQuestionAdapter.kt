/*
 * Supplies the rows of a spinner of security questions from a fixed string array, with one row
 * layout for the closed spinner and another for its drop-down list. Both view methods reuse a
 * given row or inflate a new one, then apply the regular font and set the question text on every
 * bind.
 */
package app.lock.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.monitor.FontManager
import com.zensaro.fastjunkclean.smartcleantoolbox.R

class SecurityQuestionAdapter(context: Context, resource: Int, private val items: Array<String>) :
    ArrayAdapter<String>(context, resource, items) {
    private val context: Context = context

    /**
     * Drop-down rows use item_security_question_row_spn; a position outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun getDropDownView(position: Int, cv: View?, parent: ViewGroup): View? {
        var cv = cv
        val vi = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (cv == null) {
            cv = vi.inflate(R.layout.item_security_question_row_spn, parent, false)
        }
        if (cv != null) {
            val item = cv.findViewById<View>(R.id.row_spn_tv) as TextView

            FontManager.applyProductSansRegularFromContext(context, item)
            item.text = items[position]
        }
        return cv
    }

    /**
     * Reads the constructor's array directly rather than the ArrayAdapter's own storage.
     */
    override fun getItem(position: Int): String? {
        return items[position]
    }

    /**
     * The closed spinner's row uses the _dropdown layout and its row_spn_tv_dropdown text view.
     */
    override fun getView(position: Int, cv: View?, parent: ViewGroup): View? {
        var cv = cv
        val vi = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (cv == null) {
            cv = vi.inflate(R.layout.item_security_question_row_spn_dropdown, parent, false)
        }
        if (cv != null) {
            val item = cv.findViewById<View>(R.id.row_spn_tv_dropdown) as TextView

            FontManager.applyProductSansRegularFromContext(context, item)
            item.text = items[position]
        }
        return cv
    }
}
