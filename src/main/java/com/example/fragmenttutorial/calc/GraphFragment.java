/*
 * Shows the user's saved BMI entries as a list and a line chart, and lets them open a goal dialog.
 * onCreateView wires a live entry list from BMIViewModel to both views; each new list rebuilds the
 * chart points and calls configureChart, or clears the chart when the list is empty. The field
 * selectedEntity, set from that observer, gates the goal button, the goal line and the re-insert
 * in onDismiss. The goal BMI lives in a private SharedPreferences file that is seeded once here
 * and read each time the chart is configured.
 */
package com.example.fragmenttutorial.calc;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.fragmenttutorial.adapter.BmiListAdapter;
import com.example.fragmenttutorial.db.BMIEntity;
import com.example.fragmenttutorial.db.BMIViewModel;
import com.example.fragmenttutorial.reminder.GoalDialogFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import solutions.ad_astra.bmitracker.R;

public final class GraphFragment extends Fragment implements DialogInterface.OnDismissListener {
    public static final Companion Companion = new Companion();
    /**
     * Scoped to this fragment by ViewModelProviders, so it supplies the entry list and handles
     * deletes and inserts.
     */
    private BMIViewModel mViewModel;
    private LineChart lineChart;
    /**
     * The first element of the latest non-empty entry list, or null once the list is empty; null
     * disables the goal button and onDismiss.
     */
    private BMIEntity selectedEntity;
    /**
     * Holds the goal BMI; assigned in onCreateView, so configureChart must not run before it.
     */
    private SharedPreferences goalSharedPreferences;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mViewModel = ViewModelProviders.of(this).get(BMIViewModel.class);

        View rootView = inflater.inflate(R.layout.fragment_graph_layout, container, false);

        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        Typeface lato = ResourcesCompat.getFont(getContext(), R.font.lato_light);
        SharedPreferences.Editor editor;
        // Only written to, in the empty-list branch below.
        SharedPreferences unitPrefs = getContext().getSharedPreferences(getString(R.string.unit_pref_name), Context.MODE_PRIVATE);
        goalSharedPreferences = getContext().getSharedPreferences(getString(R.string.goal_pref_name), Context.MODE_PRIVATE);
        // Store the default goal the first time the screen is opened
        if (!goalSharedPreferences.contains(getString(R.string.goal_pref_set))) {
            editor = goalSharedPreferences.edit();
            editor.putBoolean(getString(R.string.goal_pref_set), true);
            editor.putFloat(getString(R.string.goal_bmi), 22.5f);
            editor.apply();
        }


        // Delete requests from a list row go straight to the view model; the observer below then
        // receives the shortened list and redraws.
        BmiListAdapter.OnEntryDeleteListener onEntryDeleteListener = new BmiListAdapter.OnEntryDeleteListener() {
            @Override
            public void onEntryDelete(BMIEntity bmiEntity) {
                mViewModel.delete(bmiEntity);
            }
        };

        final BmiListAdapter adapter = new BmiListAdapter(getActivity().getApplicationContext(), onEntryDeleteListener, lato);

        lineChart = rootView.findViewById(R.id.lineChart);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        // Tied to the view lifecycle, so updates stop when the view is destroyed even if the
        // fragment instance survives.
        mViewModel.getAllEntries().observe(getViewLifecycleOwner(), new Observer<List<BMIEntity>>() {
            @Override
            public void onChanged(List<BMIEntity> bmiEntitys) {
                adapter.setItems(bmiEntitys);
                // Never changed, so the empty branch always stores 0 as the last height.
                float lastHeightData = 0;
                ArrayList<Entry> values = new ArrayList<>();
                if (bmiEntitys != null && !bmiEntitys.isEmpty()) {
                    // The chart gets the entries in reverse list order, while selectedEntity below
                    // is the list's first element, so the chart's first point and the selected
                    // entry are at opposite ends of the list.
                    for (BMIEntity entity : CollectionsKt.reversed(bmiEntitys)) {
                        // X is whole hours since the epoch, which keeps the value small enough for
                        // a float; for example a time of 90,000,000 ms truncates to 25.
                        long hoursSinceEpoch = TimeUnit.MILLISECONDS.toHours(entity.getTime());
                        float y = (float) entity.getBmi();
                        values.add(new Entry(hoursSinceEpoch, y));
                    }

                    selectedEntity = CollectionsKt.first(bmiEntitys);
                    // Only reached with at least one point, which configureChart needs because it
                    // reads the first and last point.
                    configureChart(values, lato);
                }else
                {
                    SharedPreferences.Editor editor = unitPrefs.edit();
                    editor.putFloat(getString(R.string.last_height_recorded), lastHeightData);
                    editor.apply();
                    // Clearing drops the old data set, so the chart shows no stale points after
                    // the last entry is deleted.
                    lineChart.clear();
                    selectedEntity = null;
                }
            }
        });


        Button updateBtn = rootView.findViewById(R.id.updateGraphBtn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws the chart from the data it already holds; no new data is fetched.
                lineChart.notifyDataSetChanged();
                lineChart.invalidate();
            }
        });

        Button goalBtn = rootView.findViewById(R.id.setGoalBtn);
        goalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an entry the dialog is not shown at all.
                if(selectedEntity != null) {
                    GoalDialogFragment goalDialog = GoalDialogFragment.factory.create();
                    // The target fragment gives the dialog a way to reach this fragment, which
                    // implements OnDismissListener.
                    goalDialog.setTargetFragment(GraphFragment.this, 0);
                    goalDialog.show(getFragmentManager(), "goalDialog");
                }

            }
        });


        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Re-inserts the current entry through the view model; nothing happens when no entry is
        // selected.
        if(selectedEntity != null) {
            mViewModel.insert(selectedEntity);
        }
    }

    /**
     * Styles the chart and sets its data, axis ranges and reference lines; yVal must hold at least
     * one point and be ordered so its first and last points bound the X range.
     */
    private void configureChart(ArrayList<Entry> yVal, Typeface lato) {
        int accentColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorAccent);
        int midRange = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.midRange);
        int goodRange = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.goodRange);
        int badRange = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.dangerRange);
        int primColor = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.colorPrimary);


        // Only one data set is drawn, on the right axis; the left axis is hidden below.
        LineDataSet set1 = new LineDataSet(yVal, "Cells");
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawValues(false);
        set1.setValueTextSize(9f);
        set1.setCircleColor(accentColor);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(accentColor);
        set1.setValueTextColor(accentColor);

        LineData data = new LineData(set1);

        lineChart.setDrawGridBackground(false);
        lineChart.setBackgroundColor(primColor);
        lineChart.setDrawBorders(false);
        lineChart.getAxisLeft().setEnabled(false);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.getAxisRight().setDrawGridLines(false);

        lineChart.getAxisRight().setDrawAxisLine(true);
        lineChart.getAxisRight().setAxisLineColor(accentColor);
        lineChart.getXAxis().setDrawGridLines(true);
        lineChart.getXAxis().setDrawAxisLine(false);
        lineChart.getXAxis().setTextColor(accentColor);
        lineChart.getAxisRight().setDrawZeroLine(false);
        lineChart.setData(data);
        // Keep the BMI reference lines visible when the data stays inside them
        if (lineChart.getYChartMin() >= 18) {
            lineChart.getAxisRight().setAxisMinimum(17f);
        } else {
            lineChart.getAxisRight().resetAxisMinimum();
        }
        if (lineChart.getYChartMax() <= 30) {
            lineChart.getAxisRight().setAxisMaximum(32f);
        } else {
            lineChart.getAxisRight().resetAxisMaximum();
        }

        // X values are hours since the epoch; pad the range by a day on each side
        lineChart.getXAxis().resetAxisMaximum();
        lineChart.getXAxis().resetAxisMinimum();
        // A point at hour 100 alone gives an X range of 76 to 124.
        lineChart.getXAxis().setAxisMinimum(yVal.get(0).getX() - 24);
        lineChart.getXAxis().setAxisMaximum(CollectionsKt.last(yVal).getX() + 24);

        IAxisValueFormatter xValueFormatter = new DateValueFormatter();

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setLabelRotationAngle(315f);
        xAxis.setTextSize(10f);
        xAxis.setTypeface(lato);
        xAxis.setGridColor(accentColor);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setTextColor(accentColor);
        xAxis.setGranularityEnabled(true);
        // With X in hours, a granularity of 24 keeps axis labels at least one day apart.
        xAxis.setGranularity(24f);
        xAxis.setValueFormatter(xValueFormatter);

        LimitLine overWeightLine = new LimitLine(25.0F, "Over-Weight");
        overWeightLine.setLineWidth(2f);
        overWeightLine.enableDashedLine(10f, 10f, 0f);
        overWeightLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        overWeightLine.setTextSize(10f);
        overWeightLine.setTextColor(accentColor);
        overWeightLine.setTypeface(lato);
        overWeightLine.setLineColor(midRange);

        LimitLine underWeightLine = new LimitLine(18.5F, "Under-Weight");
        underWeightLine.setLineWidth(2f);
        underWeightLine.enableDashedLine(10f, 10f, 0f);
        underWeightLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        underWeightLine.setTextSize(10f);
        underWeightLine.setTextColor(accentColor);
        underWeightLine.setTypeface(lato);
        underWeightLine.setLineColor(midRange);

        LimitLine obeseLine = new LimitLine(30.0F, "Obese");
        obeseLine.setLineWidth(2f);
        obeseLine.enableDashedLine(10f, 10f, 0f);
        obeseLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        obeseLine.setTextSize(10f);
        obeseLine.setTextColor(accentColor);
        obeseLine.setTypeface(lato);
        obeseLine.setLineColor(badRange);

        YAxis axis = lineChart.getAxisRight();
        axis.enableGridDashedLine(10.0F, 10.0F, 0.0F);
        // Clearing first matters because every new entry list calls this method, and the lines
        // would otherwise pile up.
        axis.removeAllLimitLines();
        axis.addLimitLine(overWeightLine);
        axis.addLimitLine(underWeightLine);
        axis.addLimitLine(obeseLine);

        // The observer sets selectedEntity just before calling this method, so on that path the
        // goal line is always added.
        if (selectedEntity != null) {
            // Falls back to 22.5, the same value seeded in onCreateView.
            float goalBMI = goalSharedPreferences.getFloat(getString(R.string.goal_bmi), 22.5f);

            LimitLine goodRangeLine = new LimitLine(goalBMI, "Our Goal");
            goodRangeLine.setLineWidth(2f);
            goodRangeLine.enableDashedLine(15f, 10f, 0f);
            goodRangeLine.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
            goodRangeLine.setTextSize(10f);
            goodRangeLine.setTextColor(accentColor);
            goodRangeLine.setTypeface(lato);
            goodRangeLine.setLineColor(goodRange);

            axis.addLimitLine(goodRangeLine);
        }

        // Limit lines are drawn under the data line so they do not hide points.
        axis.setDrawLimitLinesBehindData(true);
        lineChart.invalidate();

    }

    /**
     * Turns an X value in hours since the epoch back into a day-and-month label.
     */
    public static final class DateValueFormatter implements IAxisValueFormatter {
        @SuppressLint("SimpleDateFormat")
        private final SimpleDateFormat mFormat;

        DateValueFormatter() {
            // The pattern uses the default locale and time zone, so labels can shift by a day
            // across time zones.
            this.mFormat = new SimpleDateFormat("dd MMM");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // The float is truncated to whole hours first; a value of 24 becomes 86,400,000 ms.
            long millis = TimeUnit.HOURS.toMillis((long) value);
            return this.mFormat.format(new Date(millis));
        }

    }

    /**
     * Factory holder; create returns a new GraphFragment with no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public final GraphFragment create() {
            return new GraphFragment();
        }
    }
}
