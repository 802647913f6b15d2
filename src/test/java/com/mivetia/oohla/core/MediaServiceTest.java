/*
 * Runs the media, live, interaction, video, upload and push services end to end against the local
 * ApiServer, calling syncExecute and checking the parsed results. Tests that need a user call
 * login, which registers a fresh server user and makes it the app's current user, so each of those
 * tests works on its own data. Uploads are small UTF-8 text files in the app cache, and fetch
 * reads the returned URLs back so the served bytes can be compared as strings.
 */
package com.mivetia.oohla.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.Live_interact.Interact;
import com.mivetia.oohla.core.mode.audio.AudioNews;
import com.mivetia.oohla.core.mode.audio.biz.GetBSAudioList;
import com.mivetia.oohla.core.mode.audio.biz.GetBSComments;
import com.mivetia.oohla.core.mode.audio.biz.GetBSMediaAudioList;
import com.mivetia.oohla.core.mode.audioadd.GetBSAudioAdd;
import com.mivetia.oohla.core.mode.collect.biz.GetCollectBSAudioList;
import com.mivetia.oohla.core.mode.live.Livemode;
import com.mivetia.oohla.core.mode.live.biz.GETradioLiveList;
import com.mivetia.oohla.core.mode.user.User;
import com.mivetia.oohla.core.mode.user.api.biz.AvatarImageBSUpLoader;
import com.mivetia.oohla.core.mode.video.VideoDetailMode;
import com.mivetia.oohla.core.mode.video.biz.VideoDetailBSGetAll;
import com.oohla.android.common.exception.RemoteDataEmptyException;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import server.ApiServer;
import server.MediaApi;
import server.Users;

/** The audio, live, interaction, video, upload and push services against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class MediaServiceTest {

    /**
     * The Robolectric application, which the services take as their context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Before the application is created, so that its start (NMApplicationContext.init) reaches the server. */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /** A new server user, logged in as the app's current user. */
    private static Users.User login() {
        // The phone part comes from System.nanoTime with its first four digits cut, so repeated
        // calls register different users on the same server.
        Users.User u = ApiServer.users().add("86", String.valueOf(System.nanoTime()).substring(4), "聽眾", "secret1");
        // Only the server id and token are copied into the app's user, and these are what the
        // services read for the current user.
        User user = new User();
        user.setServerId(u.id);
        user.setToken(u.token);
        NMApplicationContext.getInstance().setCurrentUser(user);
        return u;
    }

    /**
     * Writes the text as UTF-8 under the cache directory, overwriting any earlier file of that
     * name.
     */
    private static File file(String name, String text) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String fetch(String url) throws Exception {
        // Closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return IOUtils.toString(in, "UTF-8");
        }
    }

    private static String[] names(Object audios) {
        List<String> names = new ArrayList<>();
        // Unchecked cast: the argument must be a List of AudioNews, else a ClassCastException is
        // thrown; names keep the list's order.
        for (AudioNews a : (List<AudioNews>) audios) {
            names.add(a.getName());
        }
        return names.toArray(new String[0]);
    }

    @Test
    public void pushIdReachesTheServerAtStart() throws Exception {
        String pushId = JPushInterface.getRegistrationID(context);
        // Polls up to 50 times, 100 ms apart (about 5 s), since the id may reach the server after
        // the test begins; the final assert fails if it never does.
        for (int i = 0; i < 50 && !MediaApi.pushIds().containsValue(pushId); i++) {
            Thread.sleep(100);
        }
        assertTrue(MediaApi.pushIds().containsValue(pushId));
    }

    @Test
    public void addedAudiosAppearInTheListsPagedAndOrdered() throws Exception {
        Users.User u = login();
        for (String name : new String[] {"a", "b", "c"}) {
            Object status = new GetBSAudioAdd(context, name, "desc " + name, "2026-12-12", "61", "p1",
                    file(name + ".png", "cover " + name), file(name + ".mp3", "audio " + name)).syncExecute();
            // 100 is the success status the services report.
            assertEquals(100, status);
        }
        List<AudioNews> newest = (List<AudioNews>) new GetBSMediaAudioList(context, u.id, "", "p1", "", "").syncExecute();
        // Newest first: the last one added comes first.
        assertArrayEquals(new String[] {"c", "b", "a"}, names(newest));
        assertEquals(u.id, newest.get(0).getMedia().getUid());
        assertEquals(1, newest.get(0).getNum());
        assertEquals("audio c", fetch(newest.get(0).getAudio_url()));
        assertEquals("cover c", fetch(newest.get(0).getIcon()));
        String c = newest.get(0).getId();
        // Passing c's id as the cursor pages past it, giving the items after c.
        assertArrayEquals(new String[] {"b", "a"}, names(new GetBSMediaAudioList(context, u.id, c, "p1", "", "").syncExecute()));
        // The sort argument "asc" reverses the order to oldest first.
        assertArrayEquals(new String[] {"a", "b", "c"}, names(new GetBSMediaAudioList(context, u.id, "", "p1", "", "asc").syncExecute()));

        // the recommended list: newest first, without the one being viewed
        List<AudioNews> recommended = (List<AudioNews>) new GetBSAudioList(context, "", c, "", "").syncExecute();
        assertEquals("b", recommended.get(0).getName());
        assertEquals("desc b", recommended.get(0).getDesc());
    }

    @Test
    public void emptyLists() throws Exception {
        login();
        // With nothing collected, or with an unknown uid, the services return an empty list, not
        // null or a fault.
        assertTrue(((List<?>) new GetCollectBSAudioList(context, "", "").syncExecute()).isEmpty());
        assertTrue(((List<?>) new GetBSMediaAudioList(context, "no-such-uid", "", "", "", "").syncExecute()).isEmpty());
    }

    @Test
    public void avatarUploadStoresThePhotoAndTellsTheApp() throws Exception {
        Users.User u = login();
        final List<Object> told = new ArrayList<>();
        // Registers on the shared PureMVC Facade singleton to record notifications of the avatar
        // change; it is removed by name once the upload returns.
        Facade.getInstance().registerMediator(new Mediator("avatarTest", null) {
            @Override
            public String[] listNotificationInterests() {
                return new String[] {"com.mivetia.oohla.notification.login_user_image"};
            }

            @Override
            public void handleNotification(INotification notification) {
                told.add(notification.getBody());
            }
        });
        AvatarImageBSUpLoader upLoader = new AvatarImageBSUpLoader(context);
        upLoader.setFile(file("me.png", "my face"));
        String photo = (String) upLoader.syncExecute();
        Facade.getInstance().removeMediator("avatarTest");

        // The status is read from the uploader after the call; the call's result is the stored
        // photo's URL.
        assertEquals(100, upLoader.getStatus());
        assertEquals("my face", fetch(photo));
        // The server also recorded that URL on the user's record.
        assertEquals(photo, u.avatar);
        // Exactly one notification, carrying the same URL.
        assertEquals(1, told.size());
        assertEquals(photo, told.get(0));
    }

    @Test
    public void liveListAndInteractionComeFromTheServerData() throws Exception {
        List<Livemode> radios = (List<Livemode>) new GETradioLiveList(context, "json", "radio").syncExecute();
        // The server data holds two radio entries; the first carries its media's name.
        assertEquals(2, radios.size());
        assertEquals("晨間新聞", radios.get(0).getName());
        assertEquals("oohla 電台", radios.get(0).getMedia().getName());

        Interact interact = (Interact) new GetBSComments(context, "1").syncExecute();
        assertEquals("1", interact.getContent_id());
        assertEquals("12", interact.getComment_count());
        assertEquals("30", interact.getLike_count());
        // An unknown content id still yields an Interact, with a like count of "0" rather than a
        // fault.
        assertEquals("0", ((Interact) new GetBSComments(context, "nothing").syncExecute()).getLike_count());
    }

    @Test
    public void videoDetailHasItsBitstreamsAndSubtitles() throws Exception {
        VideoDetailMode video = (VideoDetailMode) new VideoDetailBSGetAll(context, "v1").syncExecute();
        assertEquals("城市漫步", video.getName());
        assertEquals(2, video.getBitstreams().size());
        // Bitstreams and subtitles keep the server's order, so index 1 is the second entry.
        assertEquals("360p", video.getBitstreams().get(1).getName());
        assertEquals("en", video.getSubtitles().get(1).getLanguage());
        assertEquals("1", video.getSubtitles().get(0).getIs_default());
        assertEquals("早安，城市。", video.getYuantranslate().get(0).getText());
        try {
            // An unknown video id raises RemoteDataEmptyException instead of returning an empty
            // detail.
            new VideoDetailBSGetAll(context, "v404").syncExecute();
            fail("an unknown video has no detail");
        } catch (RemoteDataEmptyException expected) {
        }
    }

    @Test
    public void videoWithoutSubtitlesOrTranslations() throws Exception {
        VideoDetailMode video = (VideoDetailMode) new VideoDetailBSGetAll(context, "v2").syncExecute();
        assertEquals(1, video.getBitstreams().size());
        // Summing both sizes checks that both lists are present and empty; a null list would throw
        // here.
        assertEquals(0, video.getSubtitles().size() + video.getYuantranslate().size());
    }
}
