/*
 * Decodes image files downsampled toward the screen size, and blurs views by drawing them at one
 * eighth size, then scaling back up on a new thread. The latest blur is kept in a static field and
 * recycled when the next one finishes or on release, so a listener's bitmap stays usable only
 * until then.
 */
package com.mivetia.oohla.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;

/**
 * 图片解码与模糊背景
 */
public class BitmapUtil {

    public interface BlurViewListener {
        void onBlured(Bitmap bitmap);
    }

    /** 模糊时先缩小的倍数 */
    private static final int BLUR_SCALE = 8;

    private static Bitmap viewBlurBitmap;

    /**
     * 按屏幕大小缩小解码，避免大图占满内存
     */
    public static Bitmap decodeFileFitScreen(Context context, String path) throws IOException {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = Tool.computeImageScale(path, dm.widthPixels, dm.heightPixels);
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 把视图画成缩小的图（须在主线程），在后台线程放大成模糊图后回调；回调不在主线程。
     */
    public static void blurViewBitmap(View view, final BlurViewListener listener) {
        final int width = Math.max(1, view.getWidth());
        final int height = Math.max(1, view.getHeight());
        // Math.max keeps both sides at least 1, since createBitmap rejects zero; a 1080x1920 view
        // gives a 135x240 bitmap, and a view 5 pixels wide still gets 1.
        final Bitmap small = Bitmap.createBitmap(Math.max(1, width / BLUR_SCALE), Math.max(1, height / BLUR_SCALE),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        canvas.scale(1f / BLUR_SCALE, 1f / BLUR_SCALE);
        view.draw(canvas);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Scaling 135x240 back to 1080x1920 with filtering smears each pixel over an 8x8
                // area, which is what produces the blur.
                Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);
                small.recycle();
                releaseViewBlurBitmap();
                viewBlurBitmap = blurred;
                listener.onBlured(blurred);
            }
        }).start();
    }

    public static void releaseViewBlurBitmap() {
        if (viewBlurBitmap != null) {
            viewBlurBitmap.recycle();
            viewBlurBitmap = null;
        }
    }
}
