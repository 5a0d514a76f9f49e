/*
 * Gives the sound editor a frame view of a decoded song through one factory, encode, which builds
 * AudioEncoderImpl and returns it only if decoding succeeds. After that, the getters describe the
 * frames and their gains, and writeFile saves a run of them, so a caller decodes once and then
 * reads or writes as often as needed.
 */
package app.editor.ringtone.atom;

import java.io.File;
import java.io.IOException;

/**
 * A song decoded for the sound editor: its sound as 16-bit samples, cut into frames of
 * getSamplesPerFrame() samples, with a gain per frame for the waveform. writeFile saves a run of
 * frames as a new file.
 */
public abstract class AudioEncoder {

    /**
     * Told how far decoding has come, from 0 to 1. Returning false cancels the decoding.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    /**
     * Decodes the file at path: WAV files directly, other formats through the platform's decoder.
     * Returns null when the listener cancels or the file holds no sound that can be decoded.
     */
    public static AudioEncoder encode(String path, ProgressListener listener) throws IOException {
        AudioEncoderImpl sound = new AudioEncoderImpl();
        // decode fills the object and reports success; on failure or cancel the half-filled object
        // is dropped.
        return sound.decode(new File(path), listener) ? sound : null;
    }

    /**
     * A frame holds getSamplesPerFrame() samples per channel, and the last frame may be partly
     * filled.
     */
    public abstract int getNumFrames();

    /**
     * One value per frame that grows with the frame's loudness.
     */
    public abstract int[] getFrameGains();

    public abstract int getSampleRate();

    public abstract int getSamplesPerFrame();

    public abstract int getChannels();

    /**
     * Writes numFrames frames from startFrame to out: a WAV file when its name ends in .wav, else
     * AAC in an MPEG-4 file, which needs the platform's AAC encoder. The fades ramp the first or
     * last fadeFrames frames from or to silence.
     */
    public abstract void writeFile(File out, int startFrame, int numFrames, boolean fadeIn, boolean fadeOut,
                                   int fadeFrames) throws IOException;
}
