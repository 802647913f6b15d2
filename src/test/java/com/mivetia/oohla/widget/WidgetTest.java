/*
 * Checks NavigationBar, the single and multiple select windows, and InputTool's keyboard observer,
 * all on bare activities built by screen. The select windows come from getInstence and are reused
 * between calls. The tests show one window moving from a three-wheel field to a one-wheel field,
 * and from a destroyed activity to a later one, without keeping old values or the old context. The
 * last test checks that a destroyed activity can be collected once its keyboard listener is
 * removed.
 */
package com.mivetia.oohla.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateRadioField;
import com.mivetia.oohla.utils.InputTool;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The navigation bar, the select windows and the keyboard observer. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /** A screen with the anchor that the select windows show at. */
    private static ActivityController<Activity> screen() {
        // A plain Activity, taken through create, start and resume by setup.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FrameLayout root = new FrameLayout(controller.get());
        root.setId(R.id.weiboEditeLayout);
        controller.get().setContentView(root);
        return controller;
    }

    @Test
    public void theBarShowsItsBackButtonOnceAndTakesTheTitleGravity() {
        NavigationBar bar = new NavigationBar(screen().get());
        // showBackButton adds one view on the left.
        bar.showBackButton();
        assertEquals(1, bar.getLeftViewsCount());
        bar.setTitleGravity(Gravity.CENTER);
        assertEquals(Gravity.CENTER, bar.getTitleTextView().getGravity());
    }

    @Test
    public void okWithNothingToPickLeavesTheValueAndCloses() throws Exception {
        Activity activity = screen().get();
        TemplateRadioField field = new TemplateRadioField();
        // The field has a title and a unit but no options, and the list passed below is empty.
        field.getFieldFromJson(new JSONObject("{\"title\":\"Weight\",\"unit\":\"kg\"}"));
        TextView value = new TextView(activity);
        SingleSelectWindow window = SingleSelectWindow.getInstence(activity);
        window.showWindow(activity, new ArrayList<String>(), field, value);
        window.getContentView().findViewById(R.id.okBtn).performClick();
        // With nothing to pick, OK leaves the value's text empty and still closes the window.
        assertEquals("", value.getText().toString());
        assertEquals(false, window.isShowing());
    }

    @Test
    public void aFieldWithFewerWheelsGetsOnlyItsOwnValues() throws Exception {
        Activity activity = screen().get();
        TemplateMultipleSelectField three = new TemplateMultipleSelectField();
        // Three wheels of two options each. OK with no scrolling takes the first option of each,
        // joined by commas: "a,c,e".
        three.getFieldFromJson(new JSONObject("{\"options\":[[\"a\",\"b\"],[\"c\",\"d\"],[\"e\",\"f\"]]}"));
        TemplateMultipleSelectField one = new TemplateMultipleSelectField();
        one.getFieldFromJson(new JSONObject("{\"options\":[[\"x\",\"y\"]]}"));
        Button first = new Button(activity);
        Button second = new Button(activity);
        // The same window instance is shown for both fields, one after the other.
        MultipleSelectWindow window = MultipleSelectWindow.getInstence(activity);
        window.showWindow(activity, three, first);
        window.getContentView().findViewById(R.id.okBtn).performClick();
        window.showWindow(activity, one, second);
        window.getContentView().findViewById(R.id.okBtn).performClick();
        assertEquals("a,c,e", first.getText().toString());
        // The one-wheel field yields just "x", with nothing left over from the three-wheel field.
        assertEquals("x", second.getText().toString());
    }

    @Test
    public void aWindowOpenedFromALaterScreenUsesThatScreen() throws Exception {
        ActivityController<Activity> first = screen();
        TemplateRadioField field = new TemplateRadioField();
        field.getFieldFromJson(new JSONObject("{\"title\":\"Size\",\"unit\":\"S,M\"}"));
        // Both windows are first obtained with the first activity, which is then destroyed.
        SingleSelectWindow.getInstence(first.get()).showWindow(first.get(), null, field, new TextView(first.get()));
        MultipleSelectWindow.getInstence(first.get());
        first.pause().stop().destroy();
        Activity later = screen().get();
        SingleSelectWindow single = SingleSelectWindow.getInstence(later);
        single.showWindow(later, null, field, new TextView(later));
        // The content view is built on the later activity, not on the destroyed one.
        assertSame(later, single.getContentView().getContext());
        TemplateMultipleSelectField wheels = new TemplateMultipleSelectField();
        wheels.getFieldFromJson(new JSONObject("{\"options\":[[\"a\",\"b\"]]}"));
        MultipleSelectWindow multiple = MultipleSelectWindow.getInstence(later);
        multiple.showWindow(later, wheels, new Button(later));
        assertSame(later, multiple.getContentView().getContext());
    }

    @Test
    public void aScreenThatStopsObservingTheKeyboardIsFreed() {
        ActivityController<Activity> controller = screen();
        InputTool.observeSoftKeyboard(controller.get(), new InputTool.OnSoftKeyboardChangeListener() {
            public void onSoftKeyBoardChange(int softKeybardHeight, boolean visible) {
            }
        });
        // After this InputTool must hold no strong reference to the activity, or the final
        // assertion fails.
        InputTool.removeListener();
        WeakReference<Activity> ref = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        // The local variable would otherwise keep the activity reachable.
        controller = null;
        // Up to five collections, stopping as soon as the activity has been collected.
        for (int i = 0; i < 5 && ref.get() != null; i++) {
            System.gc();
        }
        assertNull(ref.get());
    }
}
