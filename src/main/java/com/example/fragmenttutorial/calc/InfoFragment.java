/*
 * Shows an info screen whose button opens the system share chooser with a plain-text message about
 * the app.
 */
package com.example.fragmenttutorial.calc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import solutions.ad_astra.bmitracker.R;

public final class InfoFragment extends Fragment {
    public static final Companion Companion = new Companion();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info_layout, container, false);
        Button shareBtn = rootView.findViewById(R.id.shareAppBtn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subject and text are fixed strings; the chooser lets the user pick any app
                // that accepts plain-text sends.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, "Check Out this App");
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.example.bmitracker" + "  " + "Check Out this App");
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        return rootView;
    }

    /**
     * Factory holder; create returns a new InfoFragment with no arguments.
     */
    public static final class Companion {
        private Companion() {
        }

        public final InfoFragment create() {
            return new InfoFragment();
        }
    }

}
