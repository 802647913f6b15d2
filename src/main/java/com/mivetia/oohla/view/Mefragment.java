/*
 * Shows the signed-in user's name, or a login button when there is none. The button starts
 * LoginActivity for a result. On return, showUser prefers a name passed back in the result Intent
 * and otherwise falls back to the current user held by NMApplicationContext, so exactly one of the
 * name and the button is visible.
 */
package com.mivetia.oohla.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.view.login.LoginActivity;

/**
 * 我的：当前用户的名字；没有登录时显示登录入口
 */
public class Mefragment extends Fragment {

    /**
     * Request code that onActivityResult matches to recognise the return from the login screen.
     */
    private static final int REQUEST_LOGIN = 1;

    private TextView nameText;
    private View loginEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_me_name);
        loginEntry = view.findViewById(R.id.bt_me_login);
        loginEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
            }
        });
        // The initial state comes from the stored current user alone, since no name is passed
        // here.
        showUser(null);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功时登录界面带回 name（其 resultCode 为 RESULT_CANCELED），第三方登录不带，取当前用户
        if (requestCode == REQUEST_LOGIN) {
            // A missing Intent or a missing extra both pass null, which makes showUser look up the
            // current user instead.
            showUser(data != null ? data.getStringExtra("name") : null);
        }
    }

    private void showUser(String name) {
        User user = NMApplicationContext.getInstance().getCurrentUser();
        // An explicit name wins over the stored user's second name. For example, name "A" shows
        // "A" even when a user is stored.
        if (name == null && user != null) {
            name = user.getSecondName();
        }
        nameText.setText(name);
        // Either the name is shown and the login entry hidden, or the reverse; the choice depends
        // only on whether a name was found.
        nameText.setVisibility(name != null ? View.VISIBLE : View.GONE);
        loginEntry.setVisibility(name != null ? View.GONE : View.VISIBLE);
    }
}
