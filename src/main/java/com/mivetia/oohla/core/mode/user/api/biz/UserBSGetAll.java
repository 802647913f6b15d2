/*
 * Reads the ordered list of server ids, loads each user from the local database by that id, and
 * returns the users found in list order; ids with no stored user are skipped.
 */
package com.mivetia.oohla.core.mode.user.api.biz;

import android.content.Context;

import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.db.UserDBSGetByServerId;
import com.oohla.android.common.service.BizService;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 按最近登录顺序（UserSortListBSGet）取本地保存的所有用户
 */
public class UserBSGetAll extends BizService {

    public UserBSGetAll(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The cast requires UserSortListBSGet to return a LinkedList; any other type fails with
        // ClassCastException.
        LinkedList<String> sortList = (LinkedList<String>) new UserSortListBSGet(context).syncExecute();
        ArrayList<User> users = new ArrayList<User>();
        for (String serverId : sortList) {
            UserDBSGetByServerId get = new UserDBSGetByServerId();
            get.setServerId(serverId);
            User user = (User) get.syncExecute();
            // Because nulls are skipped, the result can be shorter than the id list, or empty.
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }
}
