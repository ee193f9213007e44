package com.example.fragmenttutorial.adapter

import android.support.constraint.ConstraintLayout
import android.view.View

/**
 * Returns the row to its collapsed state: date shown, height and weight hidden, guide bias 0.
 */
internal class CollapseClickListener (
    private val holder: BmiListAdapter.BmiViewHolder,
    private val params: ConstraintLayout.LayoutParams
) : View.OnClickListener{
    override fun onClick(view: View?) {
        holder.weightView.visibility = View.GONE
        holder.heightView.visibility = View.GONE
        holder.dateView.visibility = View.VISIBLE
        params.horizontalBias = 0.0f
        holder.guideView.layoutParams = params
    }
}
