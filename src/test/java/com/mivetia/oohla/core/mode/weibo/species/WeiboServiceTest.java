/*
 * Runs post templates and publishing against the local server. WeiboGetTemplateBS fetches a
 * category's template, parses each field into a TemplateField subclass by field type, and saves it
 * so WeiboBSTemplateLoadFromLocal can read it back by code id. The publish test builds a
 * WeiboInfor with a category, a location and one image, gives values for some template fields, and
 * sends it with WeiboBSSendInfor. It then compares the post recorded in WeiboApi.posts with what
 * was sent. A mediator on the shared PureMVC Facade records the publish notification.
 */
package com.mivetia.oohla.core.mode.weibo.species;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivetia.oohla.core.common.NMApplicationContext;
import com.mivetia.oohla.core.mode.CommonServiceResult;
import com.mivetia.oohla.core.mode.weibo.Category;
import com.mivetia.oohla.core.mode.weibo.Image;
import com.mivetia.oohla.core.mode.weibo.TemplateDataField;
import com.mivetia.oohla.core.mode.weibo.TemplateDecimalsField;
import com.mivetia.oohla.core.mode.weibo.TemplateField;
import com.mivetia.oohla.core.mode.weibo.TemplateGoodsField;
import com.mivetia.oohla.core.mode.weibo.TemplateMultipleSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateNumberField;
import com.mivetia.oohla.core.mode.weibo.TemplateRadioField;
import com.mivetia.oohla.core.mode.weibo.TemplateSelectField;
import com.mivetia.oohla.core.mode.weibo.TemplateTextField;
import com.mivetia.oohla.core.mode.weibo.WeiboInfor;
import com.mivetia.oohla.core.mode.user.User;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.puremvc.java.interfaces.INotification;
import org.puremvc.java.patterns.facade.Facade;
import org.puremvc.java.patterns.mediator.Mediator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import server.Users;
import server.WeiboApi;

/** Post templates (WeiboGetTemplateBS, WeiboBSTemplateLoadFromLocal) and publishing (WeiboBSSendInfor). */
@RunWith(RobolectricTestRunner.class)
public class WeiboServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        ApiServer.start();
    }

    private static List<Class<?>> types(Category category) {
        // Maps each field to its runtime class, so the list compares parse results by type and by
        // order.
        return category.getTemplate().getFields().stream().map(f -> (Class<?>) f.getClass()).collect(Collectors.toList());
    }

    @Test
    public void templateIsParsedByTypeAndReadBackFromTheCache() throws Exception {
        CommonServiceResult result = (CommonServiceResult) new WeiboGetTemplateBS(context, "11").syncExecute();
        // Status and version are joined so that a failure shows both: 100 and version 3.
        assertEquals("100 3", result.getStatusCode() + " " + result.getVersion());
        Category category = (Category) result.getResult();
        List<Class<?>> expected = Arrays.asList(TemplateTextField.class, TemplateNumberField.class, TemplateDecimalsField.class,
                TemplateRadioField.class, TemplateSelectField.class, TemplateDataField.class, TemplateMultipleSelectField.class,
                TemplateGoodsField.class);
        assertEquals(expected, types(category));
        List<TemplateField> fields = category.getTemplate().getFields();
        assertArrayEquals(new String[] {"电子", "家居", "图书"}, ((TemplateSelectField) fields.get(4)).getOptions());
        // Element 1 of the multiple-select field is itself an option group with its own options.
        assertArrayEquals(new String[] {"中正区", "大安区"},
                ((TemplateMultipleSelectField) fields.get(6)).getOptions()[1].getOptions());
        // A goods item's toString shows its price with the unit.
        assertEquals("99元", ((TemplateGoodsField) fields.get(7)).getGoods().getGoodsItemList().get(0).toString());
        WeiboBSTemplateLoadFromLocal load = new WeiboBSTemplateLoadFromLocal(context);
        load.setCodeId("11");
        // The load reads what the fetch above saved, with the code id as the category's server id.
        Category cached = (Category) load.syncExecute();
        assertEquals("11", cached.getServerId());
        assertEquals(expected, types(cached));
    }

    @Test
    public void unknownCategoryGivesThePromptAndNoCache() throws Exception {
        CommonServiceResult result = (CommonServiceResult) new WeiboGetTemplateBS(context, "999").syncExecute();
        // An unknown category gives status 201 with the server's message and no result.
        assertEquals("201 分类不存在", result.getStatusCode() + " " + result.getMessage());
        assertNull(result.getResult());
        WeiboBSTemplateLoadFromLocal load = new WeiboBSTemplateLoadFromLocal(context);
        load.setCodeId("999");
        // Nothing is saved for a failed fetch, so the local load finds nothing.
        assertNull(load.syncExecute());
    }

    @Test
    public void publishSendsThePostWithItsImageAndReportsProgress() throws Exception {
        Users.User author = ApiServer.users().add("886", "0912345678", "amy", "secret1");
        // Only the token is set on the current user; the recorded post's uid still matches the
        // author, so the server resolves the user from the token.
        NMApplicationContext.getInstance().setCurrentUser(new User());
        NMApplicationContext.getInstance().getCurrentUser().setToken(author.token);
        final List<String> notified = new ArrayList<String>();
        Facade.getInstance().registerMediator(new Mediator("publishTest", null) {
            @Override public String[] listNotificationInterests() {
                return new String[] {"com.mivetia.oohla.notification.publishWeiBo"};
            }
            @Override public void handleNotification(INotification notification) {
                notified.add(notification.getName());
            }
        });
        Category category = (Category) ((CommonServiceResult) new WeiboGetTemplateBS(context, "11").syncExecute()).getResult();
        List<TemplateField> fields = category.getTemplate().getFields();
        // Values are keyed by this template's field objects; field 1 gets no value.
        HashMap<TemplateField, String> values = new HashMap<TemplateField, String>();
        values.put(fields.get(0), "旧耳机");
        values.put(fields.get(2), "50");
        // 300000 bytes from a Random seeded with 1, the same on every run and large enough to be
        // uploaded in several progress steps.
        byte[] bytes = new byte[300000];
        new Random(1).nextBytes(bytes);
        File photo = Files.write(File.createTempFile("photo", ".jpg").toPath(), bytes).toFile();
        Image image = new Image();
        image.setLocalPath(photo.getPath());
        WeiboInfor weibo = new WeiboInfor();
        weibo.setContent("九成新，面交");
        weibo.setCategory(category);
        weibo.setLocation(new WeiboInfor.Location(25.03, 121.56, "台北"));
        weibo.getImages().add(image);
        final List<Integer> progress = new ArrayList<Integer>();
        // The callback collects each percentage reported while sending.
        WeiboBSSendInfor send = new WeiboBSSendInfor(context, weibo, values, percent -> progress.add(percent));

        assertEquals(100, send.syncExecute());
        // More than two reports, ending at 100.
        assertTrue(progress.size() > 2 && progress.get(progress.size() - 1) == 100);
        // The title is taken from the value of the first field.
        assertEquals("旧耳机", send.getTitle());
        assertEquals(Arrays.asList("com.mivetia.oohla.notification.publishWeiBo"), notified);
        Facade.getInstance().removeMediator("publishTest");

        List<JSONObject> posts = WeiboApi.posts();
        // The newest recorded post is the one just sent.
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals(send.getWid(), post.getString("wid"));
        assertEquals(send.getUrl(), post.getString("share_url"));
        assertEquals(author.id + "/九成新，面交/11/台北", post.getString("uid") + "/" + post.getString("content") + "/"
                + post.getString("typeid") + "/" + post.getString("address"));
        JSONArray props = post.getJSONArray("props");
        // props follow the field order; the field left without a value shows as null at index 1.
        assertEquals("旧耳机 null 50", props.getJSONObject(0).getString("propvalue") + " " + props.opt(1) + " "
                + props.getJSONObject(2).getString("propvalue"));
        JSONArray images = post.getJSONArray("images");
        assertEquals(1, images.length());
        // The image URL serves back the exact bytes uploaded.
        assertArrayEquals(bytes, IOUtils.toByteArray(new URL(images.getString(0))));
    }
}
