/*
 * Shows two links. One opens the user agreement in WebBrowserActivity, with its address passed as
 * an extra; the other opens PrivacyActivity.
 */
package com.mivetia.oohla.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mivetia.oohla.OohlaApplication;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.view.firststart.WebBrowserActivity;

/**
 * 条款：用户协议和隐私政策
 */
public class Termsfragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
                // The address travels under the key "xieyi_url", so the receiving activity has to
                // look it up by that same key.
                intent.putExtra("xieyi_url", OohlaApplication.URL_WJ_AGREEN_ADDRESS);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PrivacyActivity.class));
            }
        });
        return view;
    }
}
