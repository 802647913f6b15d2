/*
 * Stand-in for cafe.adriel.androidaudioconverter (AndroidAudioConverter, an FFmpeg wrapper published only on
 * JitPack): the target formats; RecordDialog uses only MP3.
 */
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    MP3
}
