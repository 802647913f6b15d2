/*
 * Checks NeteaseNews equality as collections use it: ids that differ only in case make one HashSet
 * entry, so equals and hashCode agree, and an item with a null contentId still equals itself for
 * indexOf and remove.
 */
package com.mivetia.oohla.core.mode.neteasenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** NeteaseNews's equality in collections. */
public class NeteaseNewsTest {

    private static NeteaseNews news(String contentId) {
        // The title is the same each time, so only the content id differs.
        NeteaseNews news = new NeteaseNews();
        news.setContentId(contentId);
        news.setTitle("早间新闻");
        return news;
    }

    @Test
    public void equalItemsAreOneInAHashSet() {
        assertEquals(1, new HashSet<NeteaseNews>(Arrays.asList(news("n1"), news("N1"))).size());
    }

    @Test
    public void anItemWithoutContentIdIsFoundAndRemoved() {
        NeteaseNews item = news(null);
        List<NeteaseNews> list = new ArrayList<NeteaseNews>(Arrays.asList(news("n1"), item));
        assertEquals(1, list.indexOf(item));
        assertTrue(list.remove(item));
    }
}
