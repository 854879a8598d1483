/*
 * Shows projects as a grid of square photo previews and passes taps and long presses to a
 * ClickListener. addData replaces the whole list, deleteProject removes one row, and
 * onBindViewHolder reads rows through getItem. Each bound row's listeners capture that row's
 * position and project, so rows after a removal must be rebound. Taps that come within 500 ms of
 * the last accepted tap on any row are dropped.
 */
package com.sylara.beforeafter.ui.projects_fragment

import android.app.Activity
import android.net.Uri
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.sylara.beforeafter.R
import com.sylara.beforeafter.data.local_storage.entities.BeforeAfterProject
import com.sylara.beforeafter.databinding.ProjectListItemBinding
import com.sylara.beforeafter.utils.extensions.windowSize
import com.sylara.beforeafter.utils.extensions.px

class ProjectsAdapter(private val context: Activity, private val clickListener: ClickListener) :
    RecyclerView.Adapter<ProjectsAdapter.ViewHolder>() {
    /**
     * elapsedRealtime of the last accepted tap, shared by all rows, so a quick second tap on a
     * different row is also ignored.
     */
    private var lastClickTime: Long = 0
    private val projects = mutableListOf<BeforeAfterProject>()

    /**
     * Replaces rather than appends; an empty list clears the grid.
     */
    fun addData(projects: List<BeforeAfterProject>) {
        this.projects.clear()
        this.projects.addAll(projects)
        notifyDataSetChanged()
    }

    /**
     * Rows after the removed one are rebound so their listeners capture their new positions;
     * removing position 1 of 4 leaves 3 rows and rebinds from 1 onward. A position outside the
     * list makes removeAt throw IndexOutOfBoundsException.
     */
    fun deleteProject(position: Int) {
        projects.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, projects.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ProjectListItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val project = getItem(position)

        // Decoded at most 1024x1024 and center-cropped. The placeholder shows until the bitmap
        // arrives or if loading fails. Loading into the view cancels the load of the row it was
        // bound to before.
        Glide.with(context)
            .asBitmap()
            .load(Uri.parse(project.first_photo_uri))
            .apply(RequestOptions().override(1024, 1024).centerCrop())
            .placeholder(R.drawable.image_not_found)
            .into(holder.viewBinding.preview)

        // position and project are the values from this bind, which stay correct only because
        // deleteProject rebinds the shifted rows.
        holder.itemView.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            // With an accepted tap at 1000 ms, a tap at 1400 is dropped (400 < 500), and one at
            // 1600 is accepted.
            if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                return@setOnClickListener
            }

            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClick(project)
        }

        holder.itemView.setOnLongClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnLongClickListener false
            // Returning true consumes the long press, so no click fires after it.
            clickListener.onLongClick(position, holder.itemView, project.project_id)
            true
        }
    }

    private fun getItem(position: Int): BeforeAfterProject {
        return projects[position]
    }

    override fun getItemCount() = projects.size

    inner class ViewHolder(var viewBinding: ProjectListItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Makes each preview square with side (windowSize.x - 50.px) / 2, using integer division,
         * which is computed once per holder rather than per bind.
         */
        init {
            context.windowManager.windowSize.let {
                val size = (it.x - 50.px) / 2
                viewBinding.preview.apply {
                    layoutParams.width = size
                    layoutParams.height = size
                }
            }
        }
    }

    /**
     * onLongClick gets the adapter position so the caller can later hand it back to deleteProject.
     */
    interface ClickListener {
        fun onClick(project: BeforeAfterProject)
        fun onLongClick(position: Int, view: View, id: Int)
    }
}
