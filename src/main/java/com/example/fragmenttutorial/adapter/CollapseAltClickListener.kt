/*
 * Puts a row back into its collapsed state when the height text is tapped: it hides height and
 * weight, shows the date, and sets the shared guide bias back to 0.
 */
package com.example.fragmenttutorial.adapter

import android.support.constraint.ConstraintLayout
import android.view.View

internal class CollapseAltClickListener (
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
