/*
 * Static helpers for an Android app. Server date-time strings get a zone suffix appended, either a
 * resource string or a value set through setSystemServerTimezone, and are then turned into
 * relative or short local labels; formatDateTime results are cached per input string for about a
 * minute in two shared maps. The image helpers chain together: resizeImage samples a file down
 * with computeImageScale, optionally rotates it, fits it with scaleImageExactly and writes a JPEG
 * into the cache directory, while compressImage re-encodes a file in place. The rest are small
 * helpers for click debouncing, file checks, integer parsing, URL parameters, play-time and
 * byte-size text, and per-character TextViews. Every field is static and shared, including the
 * SimpleDateFormat instances that format reconfigures on each call.
 */
package com.mivetia.oohla.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oohla.android.utils.LogUtil;
import com.oohla.android.utils.ResUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.core.common.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 工具类
 */
public class Tool {

    /**
     * Epoch milliseconds of the last click that was let through. It starts at zero, so the first
     * call is never blocked.
     */
    private static long lastClickTime;
    /**
     * Maps each full input string, including its zone suffix, to the label format produced for it.
     * Entries are only overwritten, never removed.
     */
    static HashMap<String, String> dateFormatCache = new HashMap<String, String>();
    /**
     * Holds the store time of each cache key. format compares it with the current time to decide
     * whether the cached label is still fresh.
     */
    static HashMap<String, Long> dateFormateUpdatedTime = new HashMap<String, Long>();

    /**
     * Shared parser for server strings that already carry a zone, used by format and
     * imFormatDataTime. The trailing Z field must be present in the input or parsing throws
     * ParseException.
     */
    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z",
            Locale.getDefault());
    static SimpleDateFormat timeSimpleDateFormat = new SimpleDateFormat("HH:mm",
            Locale.getDefault());
    /**
     * The day and month formatters use the same "MM-dd" pattern. format sets each one to the
     * device default zone before use.
     */
    static SimpleDateFormat daySimpleDateFormat = new SimpleDateFormat("MM-dd",
            Locale.getDefault());
    static SimpleDateFormat monthSimpleDateFormat = new SimpleDateFormat("MM-dd",
            Locale.getDefault());
    static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());
    /**
     * Zone suffix appended by formatDateTime and imFormatDataTime. While it is null, the
     * "zone_change" resource string is used instead.
     */
    static String serverTimezone;

    /**
     * 判断刚刚是否发生了连续点击事件
     * 
     * @return 连续点击，返回<code>true</code>；否则返回<code>false</code>
     */
    public static boolean needBlockThisClickEvent() {
        // A click within 800 ms of the last accepted one is blocked and does not move
        // lastClickTime. A burst of rapid clicks therefore stays blocked until 800 ms have passed
        // since the last accepted click.
        if(System.currentTimeMillis() - lastClickTime > 800){
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public static String currentDate() {
        Date date = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        String time = fmt.format(date);
        // The date comes from the device default zone, and removing the dashes leaves eight digits
        // in year, month, day order.
        time = time.replace("-", "");
        return time;
    }

    // timestamp to date
    public static String timeStampDate(Long timestamp) {
        // Formats epoch milliseconds in the device default zone with its numeric offset appended.
        // A null timestamp throws NullPointerException on unboxing.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        final Date date = new Date(timestamp);
        return sdf.format(date);
    }

    // timestamp to date
    public static String timeToDate(Long timestamp) {
        // Same as timeStampDate, but without the zone offset.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" server string and prints the same instant in the device
     * default zone with its offset. Null, empty or unparseable input gives "".
     */
    public static String ServiceFormatDateTimeToLocal(String dateTime, Context context) {
        if (StringUtil.isNullOrEmpty(dateTime)) {
            return "";
        }
        GregorianCalendar cal = new GregorianCalendar();
        TimeZone local = TimeZone.getDefault();

        // The resource suffix supplies the Z field that the pattern requires; without it every
        // parse would fail.
        String timestamp = dateTime + " " + ResUtil.getString(context, "zone_change");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        Date date = null;
        try {
            date = sdf.parse(timestamp);

            cal.setTimeZone(local);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
        // With the zone set on the output formatter, both the printed fields and the offset are
        // those of the device zone.
        sdf2.setTimeZone(local);

        return sdf2.format(date);
    }

    // save bitmap to file as JPEG
    public static boolean writeBitmap(Bitmap bitmap, String path, String filename) {
        try {
            File storeFile = new File(path, filename);
            // createNewFile does nothing for an existing file. The FileOutputStream creates or
            // truncates the file either way.
            if (storeFile.exists()) {
                storeFile.createNewFile();
            }

            OutputStream outStream = new FileOutputStream(storeFile);
            // Quality is 90. true only means no exception was thrown, because the boolean returned
            // by compress is not checked.
            bitmap.compress(CompressFormat.JPEG, 90, outStream);
            outStream.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // find file exist
    public static boolean isFileExist(String path, String filename) {
        boolean flag = false;

        // The path and filename are joined without a separator, so path must end with one.
        // writeBitmap, by contrast, uses File(path, filename).
        File file = new File(path + filename);
        if (file.exists()) {
            flag = true;
        }

        return flag;
    }

    /**
     * Deletes only the direct children of the directory, not recursively. A non-empty subdirectory
     * fails to delete silently. true is returned whenever the path exists, even for a plain file
     * or when some deletes fail.
     */
    public static boolean delFiles(String path) {
        File f = new File(path);
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File file : files) {
                    // This is a plain suffix test on the whole path, so both "cache.dat" and a
                    // name like "userdat" are kept.
                    if (!file.getAbsolutePath().endsWith("dat")) {
                        file.delete();
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns "yyyy-MM-dd" for a date outside the current year and "MM-dd" otherwise, both in the
     * device zone. Null, empty or unparseable input gives "".
     */
    public static String simpleFormatDateTime(String dateTime, Context context) {

        if (StringUtil.isNullOrEmpty(dateTime)) {
            return "";
        }
        GregorianCalendar cal = new GregorianCalendar();
        TimeZone local = TimeZone.getDefault();

        String timestamp = dateTime + " " + ResUtil.getString(context, "zone_change");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

        Date date = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = sdf.parse(timestamp);

            cal.setTimeZone(local);
        } catch (ParseException e) {
            e.printStackTrace();
            sdf1.setTimeZone(local);
            // date is still null when parsing fails, so there is nothing to format.
            return "";
        }

        // Date.getYear gives the year minus 1900 in the default zone. The calendar was created at
        // call time, so this compares the parsed date against the current year.
        if (cal.getTime().getYear() != date.getYear()) {
            sdf1.setTimeZone(local);
            return sdf1.format(date);
        }

        SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd");
        sdf2.setTimeZone(local);

        return sdf2.format(date);
    }

    public static boolean isEquDay(String date_1, String date_2) {
        try {
            // Both strings are parsed in the device zone, and the calendar dates are compared. A
            // null argument throws inside the try and ends as false.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date1 = sdf.parse(date_1);
            Date date2 = sdf.parse(date_2);
            // The calendar dates are compared. A parse failure returns false.
            String day1 = new SimpleDateFormat("yyyy-MM-dd").format(date1);
            String day2 = new SimpleDateFormat("yyyy-MM-dd").format(date2);

            if (day1.equals(day2))
                return true;

        } catch (Exception e) {
            LogUtil.error("isEquDay error ", e);
        }
        return false;

    }

    public static void setSystemServerTimezone(String timezoneCode) {
        // Later calls to formatDateTime and imFormatDataTime append this suffix. The cache key
        // includes the suffix, so changing it does not return labels cached under the old zone.
        serverTimezone = timezoneCode;
    }

    /**
     * With isIm true, the input must already end with its zone. Otherwise serverTimezone, or the
     * resource fallback, is appended. Both paths go through format and share its cache.
     */
    public static String formatDateTime(String dateTimeStr, Context context, boolean isIm) {
        if (isIm) {
            return format(dateTimeStr, context);
        } else {
            String timeZoneStr = serverTimezone == null ? ResUtil.getString(context,
                    "zone_change") : serverTimezone;
            return format(dateTimeStr + " " + timeZoneStr, context);
        }
    }

    public static String imFormatDataTime(String dateTimeStr, Context context) {
        final String timeZoneStr = serverTimezone == null ? ResUtil.getString(context,
                "zone_change") : serverTimezone;
        final String dateTime = dateTimeStr + " " + timeZoneStr;
        final GregorianCalendar cal = new GregorianCalendar();
        final TimeZone local = TimeZone.getDefault();

        try {
            // The zone in the string decides the instant. The shared formatters used below keep
            // whatever zone format last set on them, or the default zone from class loading.
            final Date date = sdf.parse(dateTime);
            final Date today = cal.getTime();

            // The calendar is moved back one day from now so that yesterday's month and day can be
            // compared.
            cal.add(Calendar.DAY_OF_YEAR, -1);
            final Date yesterday = cal.getTime();

            final long offsetMilis = date.getTime();

            cal.setTimeZone(local);

            // The nested conditional gives "HH:mm" only when the date is in the current year and
            // month and on today's day of month. Every other case gives "MM-dd", including
            // yesterday. A parse failure falls through to "".
            return date.getYear() == today.getYear() ? (date.getMonth() == yesterday.getMonth() && date
                    .getDate() == yesterday.getDate()) ? daySimpleDateFormat.format(date)
                    : date.getMonth() == today.getMonth() ? date.getDate() == today.getDate() ? timeSimpleDateFormat
                            .format(date) : daySimpleDateFormat.format(date) : daySimpleDateFormat
                    .format(date) : daySimpleDateFormat.format(date);

        }
        catch (final ParseException e) {
            LogUtil.error("parse date fault", e);
        }
        return "";
    }

    /**
     * the format is yyyy-MM-dd HH:mm:ss Z
     * 
     * @param dateTimeStr
     * @param context
     */
    private static String format(String dateTimeStr, Context context) {
        // Starting from the raw input means that a parse failure caches and returns the input
        // unchanged.
        String time = dateTimeStr;
        if (dateFormatCache.containsKey(dateTimeStr)) {
            // The stored time minus now is above -60,000 only for entries younger than a minute.
            // For example, an entry stored 30 s ago gives -30,000 and is returned, while one from
            // 90 s ago gives -90,000 and is recomputed.
            if ((dateFormateUpdatedTime.get(dateTimeStr) - System.currentTimeMillis()) > -1 * 60 * 1000L) {
                // cache for 1 minute
                return dateFormatCache.get(dateTimeStr);
            }
        }

        try {
            final GregorianCalendar cal = new GregorianCalendar();
            final TimeZone local = TimeZone.getDefault();
            final Date date = sdf.parse(dateTimeStr);
            final Date today = cal.getTime();

            cal.add(Calendar.DAY_OF_YEAR, -1);
            final Date yesterday = cal.getTime();

            final long offsetMilis = date.getTime();

            cal.setTimeZone(local);
            final long localOffsetMilis = cal.getTimeInMillis() % (24 * 60 * 60 * 1000L);

            timeSimpleDateFormat.setTimeZone(local);
            final String hour = timeSimpleDateFormat.format(date);

            daySimpleDateFormat.setTimeZone(local);
            String day = daySimpleDateFormat.format(date);

            monthSimpleDateFormat.setTimeZone(local);
            final String month = monthSimpleDateFormat.format(date);

            yearFormat.setTimeZone(local);
            final String year = yearFormat.format(date);

            // A date from another year gives "yyyy-MM-dd". Yesterday gives the "yesterday_tips"
            // text. Today gives an hours-ago, minutes-ago or just-now text. Any other day gives
            // "MM-dd" from either formatter.
            if (date.getYear() == today.getYear()) {
                if (date.getMonth() == yesterday.getMonth()
                        && date.getDate() == yesterday.getDate()) {
                    day = ResUtil.getString(context, "yesterday_tips");
                } else if (date.getMonth() == today.getMonth()) {
                    if (date.getDate() == today.getDate()) {
                        final long past = date.getTime();
                        final long present = today.getTime();
                        final long div = present - past;
                        LogUtil.debug("div = " + div + ", " + date.toGMTString() + ";;"
                                + today.toGMTString());
                        // Whole hours or minutes are counted by truncation. For example, 9,000,000
                        // ms gives 2 plus the hours text, and 150,000 ms gives 2 plus the minutes
                        // text. Up to 60,000 ms, or a negative gap for a later time today, gives
                        // the just-now text.
                        if (div > 1 * 60 * 60 * 1000) {
                            day = (int) (div / 60 / 60 / 1000)
                                    + context.getString(ResUtil.getStringId(context,
                                            "hours_ago_tips"));
                        } else if (div > 1 * 60 * 1000) {
                            day = (int) (div / 60 / 1000)
                                    + context.getString(ResUtil.getStringId(context,
                                            "minute_age_tips"));
                        } else {
                            day = ResUtil.getString(context, "just_now_tips");
                        }
                    }
                } else {
                    day = month;
                }
            } else {
                day = year;
            }
            time = day;

        }
        catch (final ParseException e) {
            LogUtil.error("parse date fault", e);
        }
        // Both successful and failed results are stored, with the time of this call.
        dateFormatCache.put(dateTimeStr, time);
        dateFormateUpdatedTime.put(dateTimeStr, System.currentTimeMillis());
        return time;
    }

    public static String formatDateTime(String dateTimeStr, Context context) {
        // Defaults to the non-IM path, which appends a zone suffix to the input.
        return formatDateTime(dateTimeStr, context, false);
    }

    public static int computeImageScale(String path, int scaleWidth, int scaleHeight)
            throws IOException {
        final Options opts = new Options();
        // Only the bounds are decoded, so no pixel memory is allocated. If decoding fails, the out
        // sizes stay negative, and the factor below is raised to 1.
        opts.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        try {
            BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        final int origWidth = opts.outWidth;
        final int origHeight = opts.outHeight;
        // Ensure we resize from highest resolution to what we want.
        int scaleFactor = Math.min(origWidth / scaleWidth, origHeight / scaleHeight);
        // We don't want to scale by zero. If we're going to maintain the
        // aspect ratio of the screen, our images aren't always going to
        // be smaller or larger than the scaling factor in *both*
        // directions.
        if (scaleFactor < 1) {
            scaleFactor = 1;
        }
        return scaleFactor;
    }

    public static Bitmap scaleImageExactly(Bitmap origBitmap, int exactWidth, int exactHeight) {
        // Sucks, but we have to scale the image exactly to keep the aspect
        // ratio and the exact dimensions desired.
        final float origWidth = origBitmap.getWidth();
        final float origHeight = origBitmap.getHeight();

        final float widthRatio = origWidth / exactWidth;
        final float heightRatio = origHeight / exactHeight;
        int newWidth = exactWidth;
        int newHeight = exactHeight;

        // The larger ratio decides, so both sides stay within the bounds. Example: 1000x500 into
        // 400x400 gives a width ratio of 2.5 and a new size of 400x200.
        if (widthRatio >= heightRatio) {
            newHeight = (int) (origHeight / widthRatio);
        }

        else {
            newWidth = (int) (origWidth / heightRatio);
        }
        // If we're doing a scale, resize to exact proportions
        if (newWidth < origWidth && newHeight < origHeight || newWidth != origWidth
                && newHeight != origHeight) {
            final Bitmap scaledBitmap = Bitmap.createScaledBitmap(origBitmap, newWidth, newHeight,
                    true);
            // Make sure we don't double-free
            if (!(scaledBitmap == origBitmap)) {
                origBitmap.recycle();
            }
            origBitmap = scaledBitmap;
        }
        LogUtil.debug("Scaled bitmap width " + origBitmap.getWidth() + ", height "
                + origBitmap.getHeight());
        return origBitmap;
    }

    public static File resizeImage(String path, int scaleWidth) throws Exception {
        // Uses a square bound of scaleWidth on each side and no rotation.
        return resizeImage(path, scaleWidth, scaleWidth, 0);
    }

    /**
     * Resize image
     * 
     * @param path
     * @param maxWidth
     * @param maxHeight
     * @param rotate
     * @return save file
     * @throws Exception
     */
    public static File resizeImage(String path, int maxWidth, int maxHeight, int rotate)
            throws Exception {
        final File file = new File(path);
        LogUtil.debug("image path " + path + " get file here " + file.exists());
        // Returns null when the file is missing or cannot be decoded.
        if (!file.exists()) {
            return null;
        }

        LogUtil.debug("Orig image size " + file.length());

        final BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = computeImageScale(path, maxWidth, maxHeight);
        // RGB_565 uses two bytes per pixel and has no alpha channel, which keeps large photos
        // within memory.
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final InputStream inStream = new FileInputStream(path);
        Bitmap origBitmap = null;
        try {
            origBitmap = BitmapFactory.decodeStream(inStream, null, bmpFactoryOptions);
        } finally {
            inStream.close();
        }
        if (origBitmap == null) {
            return null;
        }
        if (rotate != 0) {
            final Matrix matrix = new Matrix();
            // The rotate argument is passed straight to postRotate as degrees.
            matrix.postRotate(rotate);
            final Bitmap rotatedImage = Bitmap.createBitmap(origBitmap, 0, 0,
                    origBitmap.getWidth(), origBitmap.getHeight(), matrix, false);
            // The unrotated bitmap is freed as soon as its rotated copy exists.
            origBitmap.recycle();
            origBitmap = rotatedImage;
        }

        Bitmap scaledBitmap = scaleImageExactly(origBitmap, maxWidth, maxHeight);

        // The output takes the source file's name inside Config.PATH_CACHE_IMAGES, so an earlier
        // file of that name is overwritten and the source file is left untouched. The directory
        // must already exist.
        final String newFilePath = Config.PATH_CACHE_IMAGES + "/" + file.getName();
        final File newFile = new File(newFilePath);
        newFile.createNewFile();
        final OutputStream outStr = new FileOutputStream(newFile);
        // The recycle happens only when compression succeeds.
        try {
            // Written at full JPEG quality. Any shrinking comes from sampling and scaling, not
            // from compression.
            if (scaledBitmap.compress(CompressFormat.JPEG, 100, outStr)) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        } finally {
            outStr.close();
        }

        LogUtil.debug("New image size " + newFile.length());

        return newFile;
    }

    /**
     * Compress Image
     * 
     * @param saveFile
     * @throws Exception
     */
    public static void compressImage(File saveFile) throws Exception {
        // A null file is a no-op.
        if (saveFile == null) {
            return;
        }
        LogUtil.debug("Orig image size " + saveFile.length());

        // Default compression 10MB
        final long bound = 10 * 1024 * 1000;
        // The JPEG quality is 10,240,000 bytes as a percentage of the file size, capped at 90.
        // Example: a 2,048,000-byte file gives 90, a 20,480,000-byte file gives 50.
        int compressionFactor = (int) (bound * 100 / Math.max(1, saveFile.length()));
        if (compressionFactor > 90) {
            compressionFactor = 90;
        }
        LogUtil.debug("Compression " + compressionFactor);

        final BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        final InputStream inStream = new FileInputStream(saveFile);
        Bitmap origBitmap = null;
        try {
            origBitmap = BitmapFactory.decodeStream(inStream, null, bmpFactoryOptions);
        } catch (final OutOfMemoryError e) {
            LogUtil.error("Out of memo when compress image", e);
            return;
        } finally {
            inStream.close();
        }

        // The source file is overwritten in place with the recompressed JPEG; a file that does not
        // decode is left as it is.
        if (origBitmap == null) {
            return;
        }
        // The file is truncated only after a successful decode, so an undecodable file keeps its
        // old bytes.
        final OutputStream outStream = new FileOutputStream(saveFile);
        origBitmap.compress(CompressFormat.JPEG, compressionFactor, outStream);
        outStream.flush();
        outStream.close();
        origBitmap.recycle();
        origBitmap = null;

        System.gc();

        LogUtil.debug("Compressed image size " + saveFile.length());
    }

    /**
     * Maps the image's EXIF orientation to a rotation code
     * 
     * @param path
     * @return 3 for orientation 6, 2 for 3, 1 for 8, otherwise 0
     * @throws Exception
     */
    public static int changeImageBitmap(String path) throws Exception {
        // An empty or null path gives 0 without opening the file. If the file cannot be read, the
        // ExifInterface constructor throws and the exception propagates.
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        final ExifInterface exif = new ExifInterface(path);
        // A missing orientation tag reads as -1 and falls through to 0.
        final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        LogUtil.debug("path in rotate tag is " + orientation);
        int rotate = 0;
        if (orientation == 6) {
            rotate = 3;
        } else if (orientation == 3) {
            rotate = 2;
        } else if (orientation == 8) {
            rotate = 1;
        }
        return rotate;
    }

    /**
     * for show playing time
     * 
     * @param playTime
     * @return mm:ss or hh:mm:ss
     */
    public static String formatData(int playTime) {
        final StringBuffer sb = new StringBuffer();
        final int TIME_CONUT = 1 * 1000;
        final int TIME_CONUT_MINUTE = 60;
        // playTime is in milliseconds, and the remainder below one second is dropped. Example:
        // 3,725,000 gives "01:02:05".
        final int quotient_sec = playTime / TIME_CONUT;

        // Under a minute gives "00:ss" and under an hour gives "mm:ss"; for example, 125,000 gives
        // "02:05". Hours are padded only to two digits, so 100 hours prints "100:00:00".
        if (quotient_sec < TIME_CONUT_MINUTE) {
            sb.append("00:" + formatTime(quotient_sec));
        } else {
            final int quotient_minute = quotient_sec / TIME_CONUT_MINUTE;
            final int remainder_sec = quotient_sec % TIME_CONUT_MINUTE;
            if (quotient_minute < TIME_CONUT_MINUTE) {
                sb.append(formatTime(quotient_minute) + ":" + formatTime(remainder_sec));
            } else {
                final int quotient_hour = quotient_minute / TIME_CONUT_MINUTE;
                final int remainder_minute = quotient_minute % TIME_CONUT_MINUTE;
                sb.append(formatTime(quotient_hour) + ":" + formatTime(remainder_minute) + ":"
                        + formatTime(remainder_sec));
            }
        }
        return sb.toString();
    }

    /**
     * pad with a leading 0 below 10
     * 
     * @param time
     */
    private static String formatTime(int time) {
        // Values of 10 or more, and negative values, are printed unchanged.
        return time < 10 ? "0" + time : "" + time;
    }

    /**
     * 将字符串转成数字
     * 
     * @param str
     * @return result
     */
    public static int getInt(String str) {
        int result = 0;
        try {
            // Integer.parseInt throws NumberFormatException for null, empty, spaced or
            // out-of-range text, so all of these give 0.
            result = Integer.parseInt(str);
        } catch (final NumberFormatException e) {
        }

        return result;
    }

    /**
     * 将字符串转成数字，如果执行不成功，将defaultVaule返回
     * 
     * @param str
     * @param defaultVaule
     */
    public static int getInt(String str, int defaultVaule) {
        int result = defaultVaule;
        try {
            // Same as getInt(String), but the caller picks the value returned on failure.
            result = Integer.parseInt(str);
        } catch (final NumberFormatException e) {
        }

        return result;
    }

    public static String addParamToUrl(String url, String param) {

        // If the URL already has a "?", param is appended as given, so the caller supplies any
        // "&". For example, "a?x=1" plus "&y=2" gives "a?x=1&y=2". A null url throws.
        if (!url.contains("?")) {
            url += "?";
        }
        url += param;

        return url;
    }

    /**
     * @param context
     * @param linear
     * @param name the string that you want to set
     * @param tv_color the text color
     */
    public static void setTextView(Context context, LinearLayout linear, String name, int tv_color) {
        // Appends one 16dip single-line view that ends in an ellipsis when too long. Existing
        // children of the layout are kept.
        TextView tv = new TextView(context);
        tv.setTextColor(tv_color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setSingleLine();
        tv.setEllipsize(TruncateAt.END);
        tv.setText(name);
        linear.addView(tv);
    }

    /**
     * set the name into a fixed width view, one TextView per character
     * 
     * @param context
     * @param linear
     * @param name
     * @param tv_color the text color
     * @param widthTMP the fixed width
     */
    public static void setTextToFixedWidthView(Context context, LinearLayout linear, String name,
            int tv_color, int widthTMP) {
        // Uses a text size of 16dip.
        setTextToFixedWidthView(context, linear, name, tv_color, 16, widthTMP);
    }

    public static void setTextToFixedWidthView(Context context, LinearLayout linear, String name,
            int tv_color, int textsize, int widthTMP) {

        TextPaint textPaint = new TextPaint();
        Rect rect = new Rect();

        // The TextPaint has its default size, not textsize, so the width is measured at that default.
        if (name == null) {
            return;
        }
        textPaint.getTextBounds(name, 0, name.length(), rect);
        // The width counts from the origin to the right edge of the bounds, so it includes any
        // left bearing.
        int textWith = rect.left + rect.width();

        LogUtil.debug("weiboeditor name : " + name + " , textWith : " + textWith);
        if (name != null && linear != null) {
            // Existing children are removed without requesting a layout pass, and each call
            // rebuilds the row from scratch.
            linear.removeAllViewsInLayout();
            // Names wider than widthTMP are cut to their first four characters. Names of four
            // characters or fewer are never cut.
            if (textWith > widthTMP && name.length() > 4) {
                name = name.substring(0, 4);
            }
            char[] subName = name.toCharArray();
            for (int i = 0; i < subName.length; i++) {
                TextView tv = new TextView(context);
                tv.setTextColor(tv_color);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textsize);
                tv.setSingleLine();
                // Each view shows the single character at index i of the array.
                tv.setText(subName, i, 1);
                // The branch order matters. The first character aligns left and the last aligns
                // right. The second character gets weight 2 only when it is not also the last, and
                // the middle characters get weight 1, which spreads the characters across the row.
                if (i == 0) {
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    linear.addView(tv);
                } else if (i == subName.length - 1) {
                    tv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    linear.addView(tv);
                } else if (i == 1) {
                    tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams param_sub = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    param_sub.weight = 2;
                    linear.addView(tv, param_sub);
                } else {
                    tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    LinearLayout.LayoutParams param_sub = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    param_sub.weight = 1;
                    linear.addView(tv, param_sub);
                }
                // A two-character name has no weighted middle view, so a 1x1 spacer with weight 1
                // fills the space between them and pushes them to the edges.
                if (subName.length == 2 && i == 0) {
                    View view = new View(context);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(1, 1);
                    param.weight = 1;
                    linear.addView(view, param);
                }
            }
        }
    }

    public static String byteToMB(int n) {
        // This is truncated to one decimal place. Example: 1,572,864 bytes gives "1.5MB", and
        // anything under 0.1 MB gives "0.0MB".
        String byteStr = (int) (n / (1024f) / 1024f * 10) / 10f + "";
        // Cutting one character past the dot keeps a single decimal even if the float prints more
        // digits. For any int input the printed float contains a dot.
        final int endIndex = byteStr.indexOf(".") + 2;

        return byteStr.substring(0, endIndex) + "MB";
    }

}
