/*
 * Stand-in for cafe.adriel.androidaudioconverter (AndroidAudioConverter, an FFmpeg wrapper published only on
 * JitPack): the conversion callback RecordDialog implements.
 */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {
    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
