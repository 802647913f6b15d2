/*
 * Stand-in for cafe.adriel.androidaudioconverter.AndroidAudioConverter (an FFmpeg wrapper published only on
 * JitPack). FFmpeg is not rebuilt here: convert() writes the recording's bytes unchanged to the converted file
 * (next to the recording, with the format's extension, as the library names it) and then reports to the
 * callback on the main thread, as the library's FFmpeg handler does.
 */
package cafe.adriel.androidaudioconverter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

public class AndroidAudioConverter {
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        File converted = null;
        Exception error = null;
        try {
            // A missing file also fails here with the permission message; the library reports
            // "File not exists" for it, and first fails when FFmpeg isn't loaded.
            if (audioFile == null || !audioFile.canRead()) {
                throw new IOException("Can't read the file. Missing permission?");
            }
            String path = audioFile.getPath();
            int dot = path.lastIndexOf('.');
            String base = dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path;
            converted = new File(base + "." + format.name().toLowerCase(Locale.US));
            Files.copy(audioFile.toPath(), converted.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            error = e;
        }
        final File result = converted;
        final Exception failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (failure != null) {
                callback.onFailure(failure);
            } else {
                callback.onSuccess(result);
            }
        });
    }
}
