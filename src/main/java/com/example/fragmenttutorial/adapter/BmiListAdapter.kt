/*
 * Shows a list of BMIEntity records as RecyclerView rows, each with BMI, a colour marker, date,
 * height and weight. Every bind resets the row to a collapsed state that shows the date. It then
 * attaches three click listeners that share the guide view's LayoutParams: tapping the date shows
 * height and weight instead, and tapping either of those goes back. Delete passes the entry to the
 * listener and redraws every row. Nothing shows until setItems supplies a list.
 */
package com.example.fragmenttutorial.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.example.fragmenttutorial.db.BMIEntity
import java.text.SimpleDateFormat
import solutions.ad_astra.bmitracker.R

class BmiListAdapter(
    context: Context,
    private val onEntryDeleteListener: OnEntryDeleteListener,
    private val typeface: Typeface
) : RecyclerView.Adapter<BmiListAdapter.BmiViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var items: List<BMIEntity>? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BmiViewHolder {
        val view = inflater.inflate(R.layout.bmi_entity_list_item, parent, false)
        return BmiViewHolder(view)
    }


    @SuppressLint("SimpleDateFormat")
    override fun onBindViewHolder(holder: BmiListAdapter.BmiViewHolder, position: Int) {
        // getItemCount returns 0 while items is null, so binding only happens after setItems has
        // stored a list.
        val current = items!![position]
        holder.bmiView.text = current.bmi.toString()
        var params : ConstraintLayout.LayoutParams = holder.guideView.layoutParams  as ConstraintLayout.LayoutParams
        // Rows are recycled, so the collapsed state is set again on every bind; otherwise a row
        // could keep the expanded layout left over from another entry.
        holder.heightView.visibility = View.GONE
        holder.weightView.visibility = View.GONE
        holder.dateView.visibility = View.VISIBLE
        params.horizontalBias = 0.0f
        holder.guideView.layoutParams = params


        holder.dateView.typeface = typeface
        holder.bmiView.typeface = typeface
        holder.heightView.typeface = typeface
        holder.weightView.typeface = typeface

        var heightResult: String
        var weightResult: String

        // Imperial heightMain 5 and heightSec 10 give 5' 10"; metric 1 and 75 give "1.75 m".
        if (current.isHeightImperial) heightResult = current.heightMain.toString() + "\' " + current.heightSec.toString() + "\""
        else heightResult = current.heightMain.toString() + "." + current.heightSec.toString() +  " m"

        // One decimal place in the default locale: a weight of 72.456 prints as "72.5 kg".
        if (current.isWeightImperial) weightResult = String.format("%3.1f", current.weight) + " lb"
        else weightResult = String.format("%3.1f", current.weight) + " kg"

        holder.heightView.text = heightResult
        holder.weightView.text = weightResult

        // Day, short month name and four-digit year, using the default locale.
        var format = SimpleDateFormat("dd MMM yyyy")

        holder.dateView.text =  format.format(current.time)

        // Colour bands: under 18.5 and 25 up to under 30 use midRange, 18.5 up to under 25 uses
        // goodRange, and 30 or more uses dangerRange; for example, 27.3 gives midRange.
        if (!(current.bmi < 18.5)) {
            if (current.bmi < 25) {
                holder.colorCircleView.setColorFilter(ContextCompat.getColor(holder.colorCircleView.context, R.color.goodRange))
            } else if (current.bmi < 30){
                holder.colorCircleView.setColorFilter(ContextCompat.getColor(holder.colorCircleView.context, R.color.midRange))
            } else if (current.bmi >= 30){
                holder.colorCircleView.setColorFilter(ContextCompat.getColor(holder.colorCircleView.context, R.color.dangerRange))
            }
        } else {
            holder.colorCircleView.setColorFilter(ContextCompat.getColor(holder.colorCircleView.context, R.color.midRange))

        }

        // The listener captures the entry bound here; redrawing every row afterwards shows
        // whatever list items then holds.
        holder.deleteButton.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onEntryDeleteListener.onEntryDelete(current)
                this@BmiListAdapter.notifyDataSetChanged()
            }
        }
        )

        // The three listeners share the params object set on guideView, so each one changes its
        // bias and sets it again.
        holder.dateView.setOnClickListener(ExpandClickListener(holder, params))
        holder.weightView.setOnClickListener(CollapseClickListener(holder, params))
        holder.heightView.setOnClickListener(CollapseAltClickListener(holder, params))

    }

    /**
     * A null list shows no rows.
     */
    fun setItems(items: List<BMIEntity>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items?.size ?: 0

    inner class BmiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bmiView: TextView = itemView.findViewById(R.id.bmi_holder)
        val dateView: TextView = itemView.findViewById(R.id.dateListItem)
        val heightView: TextView = itemView.findViewById(R.id.heightListItem)
        val weightView: TextView = itemView.findViewById(R.id.weightListItem)
        val colorCircleView: ImageView = itemView.findViewById(R.id.bmiColorCircleItem)
        val deleteButton: ImageButton = itemView.findViewById(R.id.deleteBMIEntityBtn)
        val guideView: ImageView = itemView.findViewById(R.id.bmiGuide)
    }

    /**
     * Called with the entry whose delete button was tapped.
     */
    interface OnEntryDeleteListener{
        fun onEntryDelete(entry: BMIEntity)
    }
}
