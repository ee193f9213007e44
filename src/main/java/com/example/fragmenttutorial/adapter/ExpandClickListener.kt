package com.example.fragmenttutorial.adapter

import android.support.constraint.ConstraintLayout
import android.view.View

// Shows height and weight in place of the date.
internal class ExpandClickListener (
    private val holder: BmiListAdapter.BmiViewHolder,
    private val params: ConstraintLayout.LayoutParams
) : View.OnClickListener{
    /**
     * Moves the guide's bias to 1 while expanded; both collapse listeners set it back to 0.
     */
    override fun onClick(view: View?) {
        holder.dateView.visibility = View.GONE
        holder.heightView.visibility = View.VISIBLE
        holder.weightView.visibility = View.VISIBLE
        params.horizontalBias = 1.0f
        holder.guideView.layoutParams = params
    }
}
