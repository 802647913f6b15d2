/*
 * Checks, under Robolectric with no hosting screen, that the album list adapter reuses a row
 * passed back to it and rebinds it. The row built for position 0 is handed in for position 1, must
 * come back as the same view, and must then show the second album's title.
 */
package com.mivetia.oohla.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.album.Albumed;
import com.mivetia.oohla.view.recording.adapter.AumbleListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The album list (no screen hosts it): a recycled row shows its new item. */
@RunWith(RobolectricTestRunner.class)
public class AumbleListAdapterTest {

    /**
     * Builds an album with only its title set by writing the private field through reflection. If
     * that field is renamed, this throws NoSuchFieldException.
     */
    private static Albumed album(String title) throws Exception {
        Albumed album = new Albumed();
        Field field = Albumed.class.getDeclaredField("title");      // Albumed has no setter
        field.setAccessible(true);
        field.set(album, title);
        return album;
    }

    @Test
    public void aRecycledRowShowsItsNewItem() throws Exception {
        AumbleListAdapter adapter = new AumbleListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(album("one"), album("two")));
        View row = adapter.getView(0, null, null);
        assertEquals(row, adapter.getView(1, row, null));
        assertEquals("two", ((TextView) row.findViewById(R.id.text_albumtitle)).getText().toString());
    }
}
