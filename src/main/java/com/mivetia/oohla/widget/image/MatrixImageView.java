/*
 * Shows one image inside a layout with a progress bar and an error label, loading it either from a
 * URL through the image loader or by resource code through a download task that saves it to a
 * local file and then decodes that file, and lets the owner pan and zoom it with a Matrix. Once a
 * bitmap arrives, onBitmapLoaded fits and centres it, keeps that fit as initMatrix and sets
 * imageReady, which every gesture method checks first. The caller's touch handling drives the
 * gestures: init, getOldDist or setSaveMatrix snapshot mMatrix into mSavedMatrix, drag and zoom
 * rebuild mMatrix from that snapshot, and up pulls edges back and clamps the zoom. Only setView
 * pushes mMatrix to the ImageView and refreshes mapState, which drag, up, getNext and getBack
 * read.
 */
package com.mivetia.oohla.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.oohla.android.common.exception.BizServiceException;
import com.oohla.android.common.service.Service;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.push.PublicationResourceBSDownload;
import com.mivetia.oohla.core.mode.weibo.Image;
import com.mivetia.oohla.core.util.BitmapUtil;
import com.mivetia.oohla.utils.ImageLoaderFactory;

import java.io.File;

public class MatrixImageView extends RelativeLayout {
    /**
     * Scratch array for the nine matrix entries read in setView; index 2 is the X translation and
     * index 5 the Y translation.
     */
    private float[] values = new float[9];
    /**
     * Reused for the fit factor in onBitmapLoaded and for each gesture's own factor, so it is not
     * a running zoom level.
     */
    private float scale = 0;
    /**
     * Bitmap pixel size right after onBitmapLoaded, then the displayed size after each setView.
     */
    private float imgWidth, imgHeight; // 图片的宽和高
    private float initImgWidth; // 图片除边框外的内容宽度
    private int widgetWidth, widgetHeight; // 实际ImageView的宽和高。

    /**
     * mMatrix is the working transform, initMatrix the fitted start state that resets restore, and
     * mSavedMatrix the snapshot at gesture start, so each move is computed from it instead of
     * compounding on the last move.
     */
    private Matrix mMatrix = new Matrix();
    private Matrix initMatrix = new Matrix();
    private Matrix mSavedMatrix = new Matrix();
    private ImageState mapState = new ImageState();

    private ImageView imageView;
    private ProgressBar pb;
    private TextView textView;

    private PointF mStart = new PointF();
    private float oldDist = 0;

    private boolean imgDownFail = false;
    private boolean imageReady = false;

    private DisplayImageOptions defaultImageOptions;
    private ImageLoader imageLoader;
    private Context context;

    public MatrixImageView(Context context) {
        super(context);
        initWidget(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public void initWidget(Context context) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.netease_news_album_item, this);

        textView = (TextView) findViewById(R.id.loadErrorTextView);
        pb = (ProgressBar) findViewById(R.id.progressBar);
        imageView = (ImageView) findViewById(R.id.imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 初始化
        imageLoader = ImageLoaderFactory.getImageLoader();

    }

    /**
     * Needs a two-pointer event. It records the finger spacing as the pinch baseline and snapshots
     * the matrix only above 10 px, the same threshold zoom uses.
     */
    public float getOldDist(MotionEvent event) {

        oldDist = spacing(event);

        if (oldDist > 10f) {
            mSavedMatrix.set(mMatrix);
        }

        return oldDist;
    }

    /**
     * Same as getOldDist but takes the baseline spacing from the caller and always snapshots.
     */
    public void setSaveMatrix(float syDist) {

        oldDist = syDist;
        mSavedMatrix.set(mMatrix);

    }

    /**
     * Starts a one-finger drag; drag measures its offset from mStart against this snapshot.
     */
    public void init(MotionEvent event) {
        mSavedMatrix.set(mMatrix);
        mStart.set(event.getX(), event.getY());
    }

    /**
     * 返回ImageView 里面的图片Drawable
     */
    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    /**
     * 获取进度条的显示状态
     */
    public int getPbVisibility() {
        return pb.getVisibility();
    }

    /**
     * 获取下载失败文字显示状态
     */
    public int getErrorTvVisibility() {
        return textView.getVisibility();
    }

    Image weiboImage;

    /**
     * 设置网易图片源码
     */
    public void setImageCode(final Image image) {
        imageView.setImageResource(R.drawable.netease_picture_down_default);

        weiboImage = image;
        LogUtil.debug("setImageCode : " + image.isLoadComplete() + " , " + image.getLocalPath());
        // A finished download means the file is at the local path. Decoding is posted 200 ms later
        // on a Handler bound to the calling thread's Looper.
        if (image.isLoadComplete()) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    loadImageFromLocal(image.getLocalPath());
                }
            }, 200);

        } else {
            loadCodeSourceImageAndDownload();
        }
    }

    /**
     * 从本地加载图片
     * 
     * @param filePath
     */
    private boolean loadImageFromLocal(String filePath) {
        // If the file has gone, the flag is cleared and setImageCode runs again, which now takes
        // the download branch.
        if (!new File(filePath).exists()) {
            weiboImage.setLoadComplete(false);
            setImageCode(weiboImage);
            return false;
        }
        try {
            // Any decode exception hides the progress bar and shows the failure drawable;
            // imageReady is left as it was.
            Bitmap bitmap = BitmapUtil.decodeFileFitScreen(getContext(), filePath);
            imageView.setImageBitmap(bitmap);
            onBitmapLoaded(bitmap);
            return true;
        } catch (Exception e) {
            LogUtil.error("Decode image fault", e);
            pb.setVisibility(View.GONE);
            imgDownFail = true;
            imageView.setImageResource(R.drawable.netease_picture_down_failture);
            return false;
        }
    }

    /**
     * 设置图片URL
     * 
     * @param imageUrl
     */
    public void setImageUrl(final String imageUrl) {
        // 这里延时处理了一下
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imageLoader.displayImage(imageUrl, imageView, loadingListener);
            }
        }, 100);
    }

    /**
     * Start shows progress and the placeholder, failure shows the failure drawable, and completion
     * hands the bitmap to onBitmapLoaded.
     */
    ImageLoadingListener loadingListener = new ImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            pb.setVisibility(View.VISIBLE);
            imgDownFail = false;
            imageView.setImageResource(R.drawable.netease_picture_down_default);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            pb.setVisibility(View.GONE);
            imgDownFail = true;
            imageView.setImageResource(R.drawable.netease_picture_down_failture);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
            onBitmapLoaded(loadedBitmap);
        }

    };

    /**
     * 当Bitmap加载完成的时候，调用此方法，重置图片的矩阵信息。
     * 
     * @param bitmap
     */
    void onBitmapLoaded(Bitmap bitmap) {
        // imageReady becomes true even for a null bitmap, which returns before any matrix is
        // built.
        LogUtil.debug("onBitmapLoaded done " + bitmap);
        imgDownFail = false;
        imageReady = true;
        imageView.setBackgroundColor(Color.TRANSPARENT);
        pb.setVisibility(View.GONE);
        if (null == bitmap) {
            return;
        }

        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // The view must already be laid out, because both sizes are 0 before layout.
        widgetWidth = getWidth();
        widgetHeight = getHeight();

        imgWidth = bitmap.getWidth();
        imgHeight = bitmap.getHeight();

        // The 10 px leaves a 5 px margin on each side. Example: widget 1080x1920, bitmap 2000x1000
        // gives sx = 1070/2000 = 0.535 and sy = 1910/1000 = 1.91, so scale = 0.535 and
        // initImgWidth = 1070.
        float sx = (widgetWidth - 10) / imgWidth;
        float sy = (widgetHeight - 10) / imgHeight;
        scale = sx <= sy ? sx : sy;

        // 初始化图片内容宽度（除边框外）（初始化图片尺寸）
        initImgWidth = imgWidth * scale;

        // Continuing the example, translating by (-460, 460) centres the bitmap, and scaling 0.535
        // about (540, 960) moves its left edge to 540 - 1000*0.535 = 5 and its right edge to 1075.
        mMatrix.postTranslate((widgetWidth - imgWidth) / 2, (widgetHeight - imgHeight) / 2); // 居中
        float syWidth = (float) (widgetWidth / 2);
        float syHeight = (float) (widgetHeight / 2);
        mMatrix.postScale(scale, scale, syWidth, syHeight); // 按比例缩放以适应控件

        // 复制一份矩阵信息
        initMatrix.set(mMatrix);
        mSavedMatrix.set(mMatrix);

        setView();

    }

    /**
     * Edges come from the drawable bounds times the X scale plus the translation entries. Using
     * the X scale for the height holds because every postScale here is uniform. Call this after
     * drag, zoom, zoom_Big or up so the change shows.
     */
    public void setView() {
        imageView.setImageMatrix(mMatrix);
        Rect r = imageView.getDrawable().getBounds();
        imageView.getImageMatrix().getValues(values);

        imgWidth = r.width() * values[Matrix.MSCALE_X];
        imgHeight = r.height() * values[Matrix.MSCALE_X];

        mapState.left = values[2];
        mapState.top = values[5];
        mapState.right = mapState.left + imgWidth;
        mapState.bottom = mapState.top + imgHeight;
    }

    /**
     * 双指接触屏幕
     * 
     * @param event
     */
    public void zoom(MotionEvent event) {
        if (!imageReady) {
            return;
        }
        // The scale is the current spacing over the baseline, about the widget centre rather than
        // the fingers. Example: baseline 200 and now 300 give 1.5 times the snapshot.
        float syDist = spacing(event);

        if (syDist > 10f) {
            mMatrix.set(mSavedMatrix);
            scale = syDist / oldDist;
            mMatrix.postScale(scale, scale, widgetWidth / 2, widgetHeight / 2);
        }
    }

    public void zoom_Big(boolean flag) {
        if (!imageReady) {
            return;
        }
        // The factor makes the displayed width twice the fit width, using imgWidth from the last
        // setView. Example: fit 1070 and current 1605 give 2140/1605 ≈ 1.333, applied on top of
        // the current matrix.
        if (flag) {
            scale = (initImgWidth * 2) / imgWidth;
            mMatrix.postScale(scale, scale, widgetWidth / 2, widgetHeight / 2);
        } else {
            mMatrix.set(initMatrix);
        }
    }

    /**
     * 拖动
     * 
     * @param event
     */
    public void drag(MotionEvent event) {
        if (!imageReady) {
            return;
        }

        // Which axes may move depends on mapState from the last setView. Both axes move when the
        // image reaches or overflows an edge on each axis. If it sits strictly inside vertically,
        // only horizontal motion is allowed, and only when it reaches horizontally. Otherwise only
        // vertical motion is allowed.
        mMatrix.set(mSavedMatrix);

        if ((mapState.left <= 0 || mapState.right >= widgetWidth) && (mapState.top <= 0 || mapState.bottom >= widgetHeight)) {
            mMatrix.postTranslate(event.getX() - mStart.x, event.getY() - mStart.y);
        } else if (mapState.top > 0 && mapState.bottom < widgetHeight) {
            if (mapState.left <= 0 || mapState.right >= widgetWidth) {
                mMatrix.postTranslate(event.getX() - mStart.x, 0);
            }
        } else {
            mMatrix.postTranslate(0, event.getY() - mStart.y);// 上下
        }
    }

    /**
     * 两个指头的距离
     * 
     * @param event
     */
    public float spacing(MotionEvent event) {
        // Euclidean distance between pointers 0 and 1, so the event must carry at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 是否允许画廊滑向下一个图片
     */
    public boolean getNext() {
        // True until the image is ready, then only while no content lies beyond the right edge;
        // getBack does the same for the left edge.
        if (!imageReady) {
            return true;
        }
        return (mapState.right <= widgetWidth) ? true : false;
    }

    /**
     * 是否允许画廊滑向上一个图片
     */
    public boolean getBack() {
        if (!imageReady) {
            return true;
        }
        return (mapState.left >= 0) ? true : false;
    }

    /**
     * 手指离开屏幕时,检查是否符合条件
     */
    public void up(int NEXT) {
        if (!imageReady) {
            return;
        }
        
        // Each edge check uses mapState from the last setView and runs independently, so several
        // translations can stack. Example: left 40 and right 1200 in a 1080-wide widget shifts by
        // -40. If the image is no wider than the widget, it is reset to the fit instead.
        if (mapState.left > 0 && mapState.right > widgetWidth) {// 左边有留白
            if (imgWidth > widgetWidth) {// 图片宽度>控件的宽度
                mMatrix.postTranslate(0 - mapState.left, 0);
            } else {
                mMatrix.set(initMatrix);// 还原到初始的状态
            }

        }

        if (mapState.right < widgetWidth && mapState.left < 0) {// 右边有留白
            if (imgWidth > widgetWidth) {
                mMatrix.postTranslate(widgetWidth - mapState.right, 0);
            } else {
                mMatrix.set(initMatrix);
            }

        }

        if (mapState.top > 0 && mapState.bottom > widgetHeight) {// 上边有留白
            mMatrix.postTranslate(0, 0 - mapState.top);

        }

        if (mapState.bottom < widgetHeight && mapState.top < 0) {// 下边有留白
            mMatrix.postTranslate(0, widgetHeight - mapState.bottom);
        }

        // Only the value 2 triggers the zoom clamp. Below the fit width the image resets; above
        // three times, it scales back. Example: fit 1070 and width 4000 give 3210/4000 = 0.8025.
        // setView is not called afterwards.
        if (NEXT == 2) {
            setView();// 重新定位后更新数据
            if (imgWidth < initImgWidth) {// 当手势造成图片宽度<初始图片除边框内宽度，图片恢复初始
                mMatrix.set(initMatrix);
            } else if (imgWidth > (initImgWidth * 3)) {// 当手势造成图片宽度>初始图片3倍，缩回到3倍
                scale = (initImgWidth * 3) / imgWidth;
                mMatrix.postScale(scale, scale, widgetWidth / 2, widgetHeight / 2);
            }
        }
    }

    /**
     * 图片当前的位置信息
     * 
     */
    private class ImageState {
        private float left; // 左
        private float right; // 右
        private float top; // 上
        private float bottom; // 下
    }

    /**
     * 开始加载图片源码。
     * 
     * @throws BizServiceException
     */
    public void loadImage() throws BizServiceException {
        loadCodeSourceImageAndDownload();
    }

    /**
     * 下载网易源码，并且下载之
     */
    private void loadCodeSourceImageAndDownload() {
        LogUtil.debug("load code source image and download, code " + weiboImage.getUrl() + ", download " + weiboImage.getLocalPath());
        // On success the image is marked complete and setImageCode runs again, now taking the
        // local-file branch. On fault the failure drawable is shown and imageReady is cleared.
        PublicationResourceBSDownload task = new PublicationResourceBSDownload(getContext());
        task.setResourceCode(weiboImage.getUrl());
        task.setStoragePath(weiboImage.getLocalPath());
        task.setOnSuccessHandler(new Service.OnSuccessHandler() {

            @Override
            public void onSuccess(Service service, Object result) {
                weiboImage.setLoadComplete(true);
                imageReady = true;
                imgDownFail = false;
                setImageCode(weiboImage);
            }
        });
        task.setOnFaultHandler(new Service.OnFaultHandler() {

            @Override
            public void onFault(Service service, Exception e) {
                imgDownFail = true;
                imageReady = false;
                weiboImage.setLoadComplete(true);
                imageView.setImageResource(R.drawable.netease_picture_down_failture);
            }
        });
        task.asyncExecute();
    }

    /**
     * True after a decode, load or download failure, and cleared when loading starts or succeeds.
     */
    public boolean isImgDownFail() {
        return imgDownFail;
    }
}
