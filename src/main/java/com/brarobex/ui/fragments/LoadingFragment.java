/*
 * Shows a loading layout with a network button and hides three indicator views of the host
 * activity while the fragment is attached. onDetach shows the indicators again. A tap on the
 * button hides it and, only when the network is connected, sends a broadcast from the activity.
 */
package com.brarobex.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brarobex.R;
import com.brarobex.utils.androiidUtils.AndroidUtils;

public class LoadingFragment extends BaseFragment implements
        View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.loading, container, false);
        Button networkButton = v.findViewById(R.id.network_button);
        networkButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host's indicators stay hidden for the whole attachment, and onDetach restores them
        // in the same order.
        activity.findViewById(R.id.default_frag_indicator).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.beads_frag_indicator).setVisibility(View.INVISIBLE);
        activity.findViewById(R.id.compass_frag_indicator).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.network_button:
                // The button is hidden on every tap, and the broadcast follows only if a
                // connection is found.
                view.setVisibility(View.GONE);
                if (AndroidUtils.isNetworkConnected(getActivity())) {
                    Intent intent = new Intent();
                    getActivity().sendBroadcast(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This mirrors onAttach, making all three indicators visible again when the fragment
        // leaves.
        getActivity().findViewById(R.id.default_frag_indicator).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.beads_frag_indicator).setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.compass_frag_indicator).setVisibility(View.VISIBLE);
    }
}
