/*
 * Shows the about screen. onCreateView renders an HTML string resource with tappable links and
 * shows a fixed version label. Each time the fragment resumes, the action bar title is set to the
 * upper-cased about label.
 */
package com.torravel.transmilenio.Fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torravel.transmilenio.R;

import java.util.Objects;

public class AcercaDeFragment extends Fragment {
    /**
     * Logged under the "track" tag when the fragment is created.
     */
    private String className = "" + AcercaDeFragment.class.getSimpleName();

    public AcercaDeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("track", className);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_acerca_de, container, false);
        TextView tvTextoAcercaDe = (TextView) view.findViewById(R.id.tvTextoAcercaDe);
        TextView tvcodeVersion = (TextView) view.findViewById(R.id.tvcodeVersion);
        // Html.fromHtml turns anchors into link spans, but those spans only respond to taps when
        // the view has this movement method; without it the links display but do nothing.
        tvTextoAcercaDe.setMovementMethod(LinkMovementMethod.getInstance());
        tvTextoAcercaDe.setText(Html.fromHtml(this.getResources().getString(R.string.label_acercade_resumen)));
        // The version shown is this literal, not a value read from the installed package.
        tvcodeVersion.setText("2.4");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity, and both requireNonNull calls throw
        // if the fragment is detached or the activity has no support action bar.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(this.getResources().getString(R.string.label_about).toUpperCase());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
