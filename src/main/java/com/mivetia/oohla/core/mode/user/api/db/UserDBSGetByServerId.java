/*
 * Loads one locally stored user by server id and turns its stored password and token back into
 * plain text before returning it; the caller gets null when no row matches.
 */
package com.mivetia.oohla.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.util.DescPassUtils;
import com.oohla.android.common.service.DBService;

import java.util.List;

/**
 * 按服务器 id 取本地保存的用户（最近保存的一条），密码和token解密后返回；没有则返回 null
 */
public class UserDBSGetByServerId extends DBService {

    private String serverId;

    @Override
    protected Object onExecute() throws Exception {
        Dao<User, Integer> dao = NMApplicationContext.getInstance()
                .getDatabaseHelper().getUserDao();
        // Sorting by id descending makes index 0 the row with the largest id when several rows
        // share a server id.
        List<User> users = dao.queryBuilder().orderBy("id", false)
                .where().eq("server_id", serverId).query();
        if (users.isEmpty()) {
            return null;
        }
        User user = users.get(0);
        user.setPassword(DescPassUtils.decode(user.getPassword()));
        user.setToken(DescPassUtils.decode(user.getToken()));
        return user;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }
}
