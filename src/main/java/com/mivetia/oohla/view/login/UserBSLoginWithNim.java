package com.mivetia.oohla.view.login;

import android.content.Context;

import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.UserBSLogin;

public class UserBSLoginWithNim extends UserBSLogin {

    Object lock=new Object();
    Integer status;
    boolean notified;

    public UserBSLoginWithNim(Context context, User user, boolean encryptedPassword) {
        super(context, user, encryptedPassword);
    }

    public UserBSLoginWithNim(Context context, String password, String platformType, String userName) {
        super(context, password, platformType, userName);
    }

    @Override
    public Object onExecute() throws Exception {
        // A null status from the parent would throw while unboxing in the comparison below.
        status=(Integer) super.onExecute();

        mUser.getServerId();

        if(status==100){
            LogUtil.debug("nim login start");

            // blocks until notifyResult() is called, or returns at once if it already was
            synchronized (lock){
                while (!notified) {
                    lock.wait();
                }
            }
            return status;
        }else{
            return status;
        }
    }

    /**
     * Marks the result as ready and wakes the waiting login, whether it already waits or not.
     */
    void notifyResult(){
        synchronized (lock){
            notified = true;
            lock.notifyAll();
        }
    }
}
