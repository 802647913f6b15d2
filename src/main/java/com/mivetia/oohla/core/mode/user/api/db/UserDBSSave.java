/*
 * Saves a user row through the user DAO with its password and token encoded by DescPassUtils. The
 * caller sets the user with setUser before execution. onExecute encodes both values on the same
 * object, writes it, then puts the plain values back, so the caller's User object ends up holding
 * plain text again.
 */
package com.mivetia.oohla.core.mode.user.api.db;

import com.j256.ormlite.dao.Dao;
import com.oohla.android.common.service.DBService;
import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.util.DescPassUtils;

/**
 * 保存用户，密码和token加密后存储
 */
public class UserDBSSave extends DBService {

    private User user;

    private String origPassword;

    private String origToken;

    @Override
    protected Object onExecute() throws Exception {
        Dao<User, Integer> dao = NMApplicationContext.getInstance()
                .getDatabaseHelper().getUserDao();
        // The plain values are kept here so they can be restored after the write.
        origPassword = user.getPassword();
        origToken = user.getToken();
        user.setPassword(DescPassUtils.encode(user.getPassword()));
        user.setToken(DescPassUtils.encode(user.getToken()));
        // createOrUpdate inserts the row or updates it, so saving the same user twice keeps one
        // row.
        dao.createOrUpdate(user);
        // Restoring here means only the stored row holds the encoded values, not the object the
        // caller still uses.
        user.setPassword(origPassword);
        user.setToken(origToken);
        return true;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
