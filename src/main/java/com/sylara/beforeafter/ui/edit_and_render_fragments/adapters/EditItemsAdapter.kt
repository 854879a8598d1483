/*
 * Shows the edit tools as a list of icons with names, with the one selected item in pink and the
 * rest in black. setChecked clears every flag and marks one position. changeMusicIcon swaps the
 * icon at position 3 for a fixed music drawable. Both of them redraw the whole list. Taps go to
 * the ClickListener with the item and its position, after a 500 ms guard that all rows share.
 */
package com.sylara.beforeafter.ui.edit_and_render_fragments.adapters

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sylara.beforeafter.R
import com.sylara.beforeafter.databinding.EditListItemBinding
import com.sylara.beforeafter.domain.models.EditItem

class EditItemsAdapter(private val context: Context, private val clickListener: ClickListener) :
    RecyclerView.Adapter<EditItemsAdapter.ViewHolder>() {

    private var lastClickTime: Long = 0


    inner class ViewHolder(var viewBinding: EditListItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    interface ClickListener {
        fun onClick(editItem: EditItem, position: Int)
    }

    private val editList = mutableListOf<EditItem>()

    /**
     * When true, the item at position 3 shows the selected-music drawable without a tint, in place
     * of its own icon.
     */
    private var changeMusicIcon = false

    fun addData(items: List<EditItem>) {
        editList.clear()
        editList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Keeps a single selection because every flag is cleared first. For example, setChecked(2)
     * after setChecked(0) leaves only index 2 pink.
     */
    fun setChecked(position: Int) {
        resetAllChecked()
        editList[position].isChecked = true
        notifyDataSetChanged()
    }

    fun changeMusicIcon(isChecked: Boolean) {
        changeMusicIcon = isChecked
        notifyDataSetChanged()
    }

    private fun resetAllChecked() {
        for (item in editList) {
            item.isChecked = false
        }
    }

    private fun getItem(position: Int): EditItem {
        return editList[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            EditListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val editItem = getItem(position)

        var color = ResourcesCompat.getColor(
            context.resources,
            R.color.pink_checked, null
        )

        val blackColor = ResourcesCompat.getColor(
            context.resources,
            R.color.black, null
        )

        // An unchecked row uses black for both the icon tint and the name.
        if (!editList[position].isChecked) {
            color = blackColor
        }
        if (changeMusicIcon && position == 3) {
            // The tint is cleared because a recycled view may still hold the color filter from the
            // other branch, and this drawable keeps its own colors.
            holder.viewBinding.icon.clearColorFilter()
            holder.viewBinding.icon.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_group_selected_music,
                    null
                )
            )
        } else {
            holder.viewBinding.icon.setImageDrawable(
                editList[position].icon
            )
            // Tints the item's own icon with the same color as its name.
            holder.viewBinding.icon.setColorFilter(color)
        }
        holder.viewBinding.editName.text = editList[position].name
        holder.viewBinding.editName.setTextColor(color)
        holder.itemView.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            val clickTime = SystemClock.elapsedRealtime()
            // ignore repeated clicks within 500 ms
            if ((clickTime - lastClickTime < 500)) {
                return@setOnClickListener
            }
            // Updated only on accepted taps, so quick repeated taps on any row let through at most
            // one tap every 500 ms.
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClick(editItem, position)
        }
    }

    override fun getItemCount() = editList.size
}
