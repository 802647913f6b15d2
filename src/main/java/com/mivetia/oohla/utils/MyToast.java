/*
 * Builds toasts from a custom layout, centered vertically, with the message set in its text view.
 * The makeText factories only build the toast and drop any duration argument, so it stays short.
 * The makeTextAndShow factories build and show the toast at once, and their overloads that take a
 * duration apply it.
 */
package com.mivetia.oohla.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetia.oohla.bydcare.R;

public class MyToast extends Toast {
    TextView tmess;

    public MyToast(Context context) {
        super(context);
        LayoutInflater inflate =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v =inflate.inflate(R.layout.toast_layout, null);
        // The id comes from the core module's R while the layout comes from this app's R, so the
        // layout must contain a view with that id for setMessage to work.
        tmess=(TextView)v.findViewById(com.mivetia.oohla.core.R.id.tostMess);
        this.setView(v);
        setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        this.setDuration(LENGTH_SHORT);
    }

    public static MyToast makeText(Context context,
                                 CharSequence text){
        MyToast result = new MyToast(context);

        // A null text leaves the layout's own text in place.
        if (text != null) {
            result.setMessage(text.toString());
        }
        return result;
    }

    public static MyToast makeText(Context context,
                                 CharSequence text, int duration) {
        return makeText(context, text);
    }

    public static MyToast makeText(Context context,
                                 int resId,
                                 int duration)

            throws Resources.NotFoundException {
        return makeText(context, context.getResources().getText(resId));
    }

    public void setMessage(String s) {
        tmess.setText(s);
    }

    public static MyToast makeTextAndShow(Context context,
                                        CharSequence text){
        MyToast result = new MyToast(context);
        // text must not be null, since toString is called on it directly.
        result.setMessage(text.toString());
        result.show();
        return result;
    }

    public static MyToast makeTextAndShow(Context context, int resId, int duration) {
        return makeTextAndShow(context, context.getString(resId), duration);
    }

    public static MyToast makeTextAndShow(Context context,
                                        CharSequence text,
                                        int duration) {
        MyToast result = new MyToast(context);
        result.setMessage(text.toString());
        result.setDuration(duration);
        result.show();

        return result;
    }
}
