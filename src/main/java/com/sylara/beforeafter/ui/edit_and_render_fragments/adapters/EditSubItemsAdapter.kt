/*
 * Shows edit sub-items in a RecyclerView, each as an icon that is drawn either untinted in a color
 * slot or tinted in a plain icon slot, with a pink or black look set by its checked flag. addData
 * replaces the whole list, and setChecked clears every flag before setting one, so right after
 * that call exactly one item is checked. Taps are throttled by one shared timestamp and passed to
 * the ClickListener as a position; a tap does not change the checked item by itself.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments.adapters

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.EditListSubItemBinding
import com.sylara.beforeafter.domain.models.EditSubItem
import com.sylara.beforeafter.utils.extensions.setGone
import com.sylara.beforeafter.utils.extensions.setVisible

class EditSubItemsAdapter(
    private val context: Context,
    private val clickListener: ClickListener,
) :
    RecyclerView.Adapter<EditSubItemsAdapter.ViewHolder>() {

    /**
     * Shared by all rows, so a tap on any row within 500 ms of an accepted tap on another row is
     * dropped too.
     */
    private var lastClickTime: Long = 0
    /**
     * Holds the same EditSubItem objects given to addData, so setChecked changes their isChecked
     * flags in place.
     */
    private val editSubItems = ArrayList<EditSubItem>()

    interface ClickListener {
        fun onClick(position: Int)
    }

    inner class ViewHolder(var viewBinding: EditListSubItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    fun addData(items: List<EditSubItem>) {
        editSubItems.clear()
        editSubItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Does nothing on an empty list; otherwise position must lie in 0 until size. A full rebind is
     * needed because the previously checked row must redraw as well.
     */
    fun setChecked(position: Int) {
        if (editSubItems.size > 0) {
            resetAllChecked()
            editSubItems[position].isChecked = true
            notifyDataSetChanged()
        }
    }

    private fun resetAllChecked() {
        for (item in editSubItems) item.isChecked = false
    }

    private fun getItem(position: Int): EditSubItem {
        return editSubItems[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding =
            EditListSubItemBinding.inflate(from, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var item = getItem(position)

        val colorChecked: Int =
            ResourcesCompat.getColor(context.resources, R.color.pink_checked, null)
        val colorUnChecked: Int =
            ResourcesCompat.getColor(context.resources, R.color.black, null)

        val color = if (editSubItems[position].isChecked) colorChecked else colorUnChecked

        val bag = if (editSubItems[position].isChecked)
            AppCompatResources.getDrawable(context, R.drawable.sub_item_stroke_bg_checked)
        else
            AppCompatResources.getDrawable(context, R.drawable.sub_item_stroke_bg_unchecked)

        // Both views get their visibility set on every bind because holders are recycled between
        // color and non-color items; only non-color icons are tinted.
        if (item.isColor) {
            holder.viewBinding.icon.setGone(true)
            holder.viewBinding.iconColor.setVisible(true)
            holder.viewBinding.iconColor.setImageDrawable(editSubItems[position].icon)
            holder.viewBinding.iconColor.setBackground(bag)
        } else {
            holder.viewBinding.icon.setVisible(true)
            holder.viewBinding.iconColor.setGone(true)
            holder.viewBinding.icon.setImageDrawable(editSubItems[position].icon)
            holder.viewBinding.icon.setColorFilter(color)
            holder.viewBinding.icon.setBackground(bag)
        }
        // The listener captures the position of this bind, and that value is what onClick
        // receives.
        holder.itemView.setOnClickListener {
            if (position == -1) return@setOnClickListener
            // Ignore repeated clicks within 500 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClick(position)
        }
    }

    override fun getItemCount(): Int  = editSubItems.size
}
