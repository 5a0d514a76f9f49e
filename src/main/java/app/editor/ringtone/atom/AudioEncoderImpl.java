/*
 * Holds a whole song as one array of interleaved 16-bit samples, filled by either the WAV reader
 * or the MediaCodec loop, then split into frames with a peak-based gain each. writeFile cuts a
 * frame range out of that array, applies fades and hands it to a WAV writer or to an AAC encoder
 * whose output is wrapped in an MPEG-4 file built from AtomNodes. The sample rate and channel
 * count found while decoding are used again when writing, so decode must succeed before writeFile
 * is called.
 */
package app.editor.ringtone.atom;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The decoder and writer behind AudioEncoder. WAV files are read here (PCM of 8 to 32 bits); other
 * formats go through MediaExtractor and MediaCodec. Samples are kept interleaved: the channels of
 * one instant side by side.
 */
public class AudioEncoderImpl extends AudioEncoder {
    /** Samples in one AAC frame, the unit of the MPEG-4 sample tables. */
    private static final int AAC_FRAME = 1024;
    /**
     * A rate's position in this list is the index written into AudioSpecificConfig, e.g. 44100
     * gives 4.
     */
    private static final int[] AAC_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000,
            11025, 8000, 7350};

    public int sampleRate;
    public int channels;
    public int samplesPerFrame;
    public int numFrames;
    public int[] frameGains;
    /**
     * Can be longer than the decoded sound after the codec path grows it; numSamples marks the
     * real end.
     */
    public short[] samples = new short[0];
    /** How many entries of samples are filled. */
    public int numSamples;

    /**
     * Reads the whole file and computes the frame gains. False when cancelled or when there is no
     * sound to read.
     */
    boolean decode(File file, ProgressListener listener) throws IOException {
        // The reader is chosen only by the file name's extension, not by the file's contents.
        boolean decoded = file.getName().toLowerCase(Locale.ROOT).endsWith(".wav")
                ? readWav(file, listener) : readWithCodec(file, listener);
        if (!decoded || channels < 1 || sampleRate < 1) {
            return false;
        }
        // About 25 ms a frame: 1024 samples at 44.1 kHz, 128 at 8 kHz.
        samplesPerFrame = Math.max(64, Integer.highestOneBit(sampleRate / 40));
        // Frames round up: 4100 stereo samples are 2050 instants, and with 1024 per frame that is
        // (2050 + 1023) / 1024 = 3 frames.
        numFrames = (numSamples / channels + samplesPerFrame - 1) / samplesPerFrame;
        frameGains = new int[numFrames];
        // A frame's gain starts as the largest absolute sample of any channel in it; samples are
        // widened to int first, so -32768 gives 32768.
        for (int i = 0; i < numSamples; i++) {
            int frame = i / channels / samplesPerFrame;
            frameGains[frame] = Math.max(frameGains[frame], Math.abs(samples[i]));
        }
        for (int frame = 0; frame < numFrames; frame++) {
            // The square root keeps quiet passages visible beside loud ones.
            frameGains[frame] = (int) Math.sqrt(frameGains[frame]);
        }
        // A file that decodes to no samples gives zero frames and counts as a failure.
        return numFrames > 0;
    }

    private boolean readWav(File file, ProgressListener listener) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] id = new byte[4];
            in.readFully(id);
            boolean riff = new String(id, StandardCharsets.US_ASCII).equals("RIFF");
            // The RIFF length is skipped; the data chunk's length is clipped to the file's size
            // below.
            in.readInt();
            in.readFully(id);
            if (!riff || !new String(id, StandardCharsets.US_ASCII).equals("WAVE")) {
                return false;
            }
            // Bytes read so far: the 12-byte RIFF header, used to clip the data chunk to the file.
            long position = 12;
            int bytesPerSample = 0;
            while (true) {
                try {
                    in.readFully(id);
                } catch (EOFException noData) {
                    return false;
                }
                // WAV stores sizes little-endian while DataInputStream reads big-endian, so the
                // bytes are reversed and then masked to unsigned.
                long size = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
                position += 8;
                String chunk = new String(id, StandardCharsets.US_ASCII);
                if (chunk.equals("fmt ")) {
                    // The whole fmt chunk is read, and the fields below need it to be at least 16
                    // bytes long.
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    ByteBuffer header = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    int format = header.getShort(0) & 0xFFFF;
                    channels = header.getShort(2);
                    sampleRate = header.getInt(4);
                    // Bytes per sample from bits per sample, e.g. 24 bits give 3.
                    bytesPerSample = header.getShort(14) / 8;
                    // 1 is integer PCM; 0xFFFE, the extensible header, is taken to carry it too.
                    if (format != 1 && format != 0xFFFE || bytesPerSample < 1 || bytesPerSample > 4) {
                        return false;
                    }
                } else if (chunk.equals("data") && bytesPerSample > 0) {
                    // A data size longer than the rest of the file is cut down, e.g. 1000 claimed
                    // with 800 left at 2 bytes per sample gives 400 samples.
                    long count = Math.min(size, file.length() - position) / bytesPerSample;
                    return readPcm(in, (int) count, bytesPerSample, listener);
                } else {
                    in.skipBytes((int) size);
                }
                // A chunk of odd length is followed by a pad byte.
                in.skipBytes((int) (size & 1));
                size += size & 1;
                position += size;
            }
        }
    }

    /** Reads count samples of little-endian PCM, keeping the top 16 bits of each. */
    private boolean readPcm(DataInputStream in, int count, int bytesPerSample, ProgressListener listener)
            throws IOException {
        samples = new short[count];
        // Samples are read 8192 at a time, and progress is reported after each block.
        byte[] block = new byte[bytesPerSample * 8192];
        while (numSamples < count) {
            int n = Math.min(8192, count - numSamples);
            in.readFully(block, 0, n * bytesPerSample);
            for (int i = 0; i < n; i++) {
                int at = i * bytesPerSample;
                // 8-bit WAV is unsigned around 128, so 255 becomes 32512 and 0 becomes -32768;
                // wider samples keep their last two bytes, the top of a little-endian value, with
                // the sign from the highest one.
                samples[numSamples++] = bytesPerSample == 1
                        ? (short) (((block[at] & 0xFF) - 128) << 8)
                        : (short) (block[at + bytesPerSample - 1] << 8 | block[at + bytesPerSample - 2] & 0xFF);
            }
            // A false from the listener stops the read, and decode then returns false.
            if (listener != null && !listener.reportProgress((double) numSamples / count)) {
                return false;
            }
        }
        return true;
    }

    private boolean readWithCodec(File file, ProgressListener listener) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(file.getPath());
            MediaFormat format = null;
            // Only the first audio track is selected; the loop ends once a format is found.
            for (int track = 0; track < extractor.getTrackCount() && format == null; track++) {
                String mime = extractor.getTrackFormat(track).getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    format = extractor.getTrackFormat(track);
                    extractor.selectTrack(track);
                }
            }
            if (format == null) {
                return false;
            }
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // The duration is used only to scale progress; without it, no progress is reported.
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Each pass feeds at most one input buffer and drains at most one output
                    // buffer, waiting up to 10 ms for each, so neither side can block the other.
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                        // A negative size means the track has no more data, so an empty buffer
                        // flagged as the end is queued once.
                        if (size < 0) {
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            long timeUs = extractor.getSampleTime();
                            codec.queueInputBuffer(index, 0, size, timeUs, 0);
                            extractor.advance();
                            // Progress is the last queued sample's time over the track's duration,
                            // capped at 1.
                            if (listener != null && durationUs > 0
                                    && !listener.reportProgress(Math.min(1.0, (double) timeUs / durationUs))) {
                                return false;
                            }
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                // The decoded format can differ from the container's, so these values replace the
                // ones read from the track.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                } else if (index >= 0) {
                    ByteBuffer pcm = codec.getOutputBuffer(index);
                    pcm.position(info.offset);
                    pcm.limit(info.offset + info.size);
                    // Output is read as 16-bit samples in native order, so each two bytes give one
                    // sample.
                    int n = info.size / 2;
                    if (numSamples + n > samples.length) {
                        // Growing to at least double the size keeps the number of copies small
                        // over a long file.
                        samples = Arrays.copyOf(samples, Math.max(numSamples + n, samples.length * 2));
                    }
                    pcm.slice().order(ByteOrder.nativeOrder()).asShortBuffer().get(samples, numSamples, n);
                    numSamples += n;
                    codec.releaseOutputBuffer(index, false);
                    // Decoding ends only when the end flag comes out of the decoder, after all
                    // queued input is drained.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        return true;
                    }
                }
            }
        } finally {
            if (codec != null) {
                // Both the codec and the extractor are released on every exit, including cancel
                // and exceptions.
                codec.release();
            }
            extractor.release();
        }
    }

    @Override
    public int getNumFrames() {
        return numFrames;
    }

    @Override
    public int[] getFrameGains() {
        return frameGains;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    @Override
    public int getChannels() {
        return channels;
    }

    @Override
    public void writeFile(File out, int startFrame, int numFrames, boolean fadeIn, boolean fadeOut, int fadeFrames)
            throws IOException {
        // Frame numbers become sample indexes clamped to the sound, e.g. start 2, 3 frames, 1024
        // per frame in stereo give from 4096 and to 10240.
        int from = Math.min(numSamples, Math.max(0, startFrame) * samplesPerFrame * channels);
        int to = Math.min(numSamples, (startFrame + numFrames) * samplesPerFrame * channels);
        // If the range lies past the end, to falls below from and the run is empty.
        short[] run = Arrays.copyOfRange(samples, from, Math.max(from, to));
        int instants = run.length / channels;
        // The fade is counted in instants and never longer than the run.
        int fade = Math.min(instants, fadeFrames * samplesPerFrame);
        for (int i = 0; i < fade; i++) {
            for (int c = 0; c < channels; c++) {
                if (fadeIn) {
                    // Fade-in scales instant i by i/fade, so the first instant is silent and the
                    // ramp rises toward full level.
                    run[i * channels + c] = (short) (run[i * channels + c] * i / fade);
                }
                if (fadeOut) {
                    // Fade-out mirrors this from the end, so the last instant is silent.
                    int at = (instants - 1 - i) * channels + c;
                    run[at] = (short) (run[at] * i / fade);
                }
            }
        }
        if (out.getName().toLowerCase(Locale.ROOT).endsWith(".wav")) {
            writeWav(out, run);
        } else {
            writeM4a(out, run);
        }
    }

    /** 16-bit PCM with a 44-byte header. */
    private void writeWav(File out, short[] run) throws IOException {
        // The buffer is little-endian, as WAV requires, for both the header fields and the
        // samples.
        ByteBuffer wav = ByteBuffer.allocate(44 + run.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts all bytes after its own field, 36 + data; byte rate is rate ×
        // channels × 2 and block align channels × 2.
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + run.length * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(run.length * 2);
        // The short view starts at position 44, just after the header, and keeps the buffer's
        // little-endian order.
        wav.asShortBuffer().put(run);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(wav.array());
        }
    }

    /**
     * AAC-LC from the platform's encoder in an MPEG-4 audio file whose header is built of AtomNodes.
     * Throws when the device has no AAC encoder.
     */
    private void writeM4a(File out, short[] run) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // 64 kbit/s for each channel.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000 * channels);
        String name = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);
        if (name == null) {
            throw new IOException("no AAC encoder");
        }
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        ArrayList<Integer> sizes = new ArrayList<>();
        byte[] config = null;
        MediaCodec codec = MediaCodec.createByCodecName(name);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int fed = 0;
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(10000);
                    if (index >= 0) {
                        ByteBuffer input = codec.getInputBuffer(index);
                        input.clear();
                        // Only whole instants are fed: a buffer's room in shorts is rounded down
                        // to a multiple of the channel count.
                        int n = Math.min(input.remaining() / 2 / channels * channels, run.length - fed);
                        input.order(ByteOrder.nativeOrder()).asShortBuffer().put(run, fed, n);
                        // The time comes from the instants already fed, e.g. 88200 stereo samples
                        // at 44100 Hz are 1 s.
                        long timeUs = (long) fed / channels * 1000000L / sampleRate;
                        fed += n;
                        // An empty run ends on the first buffer, which is queued with 0 bytes and
                        // the end flag.
                        inputDone = fed == run.length;
                        codec.queueInputBuffer(index, 0, n * 2, timeUs, inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                    }
                }
                int index = codec.dequeueOutputBuffer(info, 10000);
                // The encoder's config may come either as csd-0 in a changed output format or as a
                // buffer flagged CODEC_CONFIG; whichever comes last is kept.
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED && codec.getOutputFormat().containsKey("csd-0")) {
                    ByteBuffer csd = codec.getOutputFormat().getByteBuffer("csd-0");
                    config = new byte[csd.remaining()];
                    csd.get(config);
                } else if (index >= 0) {
                    byte[] bytes = new byte[info.size];
                    ByteBuffer output = codec.getOutputBuffer(index);
                    output.position(info.offset);
                    output.get(bytes);
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        config = bytes;
                    } else if (bytes.length > 0) {
                        frames.write(bytes);
                        sizes.add(bytes.length);
                    }
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            codec.release();
        }
        if (config == null) {
            // AudioSpecificConfig: object type 2 (AAC-LC), the rate's index, the channel count.
            int rate = indexOfRate(sampleRate);
            // For 44100 Hz stereo, rate index 4 gives bytes 0x12 and 0x10; a rate not in the list
            // throws.
            config = new byte[]{(byte) (2 << 3 | rate >> 1), (byte) ((rate & 1) << 7 | channels << 3)};
        }
        byte[] mdat = frames.toByteArray();
        AtomNode ftyp = new AtomNode("ftyp");
        // The first pass only measures moov; the offset field has a fixed width, so the second
        // pass has the same size and the offset it writes is right.
        AtomNode moov = mp4Header(ftyp, sizes, config, 0);
        // The one chunk starts after ftyp, moov and mdat's own header.
        moov = mp4Header(ftyp, sizes, config, ftyp.size + moov.size + 8);
        AtomNode data = new AtomNode("mdat");
        data.setData(mdat);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(ftyp.toBytes());
            stream.write(moov.toBytes());
            stream.write(data.toBytes());
        }
    }

    /**
     * Position of rate in AAC_RATES; a rate not listed throws instead of writing a wrong index.
     */
    private static int indexOfRate(int rate) throws IOException {
        for (int i = 0; i < AAC_RATES.length; i++) {
            if (AAC_RATES[i] == rate) {
                return i;
            }
        }
        throw new IOException("no AAC rate " + rate);
    }

    /**
     * Fills ftyp and returns moov for one AAC track of sizes.size() frames, all in one chunk at
     * chunkOffset. Children are filled before they are added, as AtomNode sizes a parent then.
     */
    private AtomNode mp4Header(AtomNode ftyp, ArrayList<Integer> sizes, byte[] config, int chunkOffset) {
        int count = sizes.size();
        // Movie and media durations are in samples per channel with the sample rate as the time
        // unit, e.g. 100 frames are 102400 units, about 2.32 s at 44100 Hz.
        int duration = count * AAC_FRAME;
        // The identity matrix: 1.0 in 16.16 fixed point and, in the last entry, 1.0 in 2.30.
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        ftyp.setData(bytes(ftyp.typeCode("M4A "), 0, ftyp.typeCode("M4A "), ftyp.typeCode("mp42"),
                ftyp.typeCode("isom")));

        AtomNode mvhd = new AtomNode("mvhd", (byte) 0, 0);
        ByteBuffer header = ByteBuffer.allocate(96);
        // Creation and modification times 0, time unit, duration, rate 1.0 and volume 1.0, with
        // the matrix at 32 and the next track ID, 2, at 92.
        header.putInt(0).putInt(0).putInt(sampleRate).putInt(duration).putInt(0x10000).putShort((short) 0x100);
        header.position(32);
        for (int value : matrix) {
            header.putInt(value);
        }
        header.position(92);
        header.putInt(2);
        mvhd.setData(header.array());

        AtomNode tkhd = new AtomNode("tkhd", (byte) 0, 7);
        header = ByteBuffer.allocate(80);
        // Times 0, track ID 1, a reserved word and the duration; the volume 1.0 goes at offset 32.
        header.putInt(0).putInt(0).putInt(1).putInt(0).putInt(duration);
        header.position(32);
        header.putShort((short) 0x100);
        header.position(36);
        for (int value : matrix) {
            header.putInt(value);
        }
        tkhd.setData(header.array());

        AtomNode mdhd = new AtomNode("mdhd", (byte) 0, 0);
        // Language "und", packed in three 5-bit letters.
        mdhd.setData(ByteBuffer.allocate(20).putInt(0).putInt(0).putInt(sampleRate).putInt(duration)
                .putShort((short) 0x55C4).array());
        AtomNode hdlr = new AtomNode("hdlr", (byte) 0, 0);
        // Handler type soun and the name; the buffer's last byte stays zero and ends the name.
        hdlr.setData(ByteBuffer.allocate(33).putInt(0).putInt(hdlr.typeCode("soun")).putInt(0).putInt(0).putInt(0)
                .put("SoundHandler".getBytes(StandardCharsets.US_ASCII)).array());

        AtomNode smhd = new AtomNode("smhd", (byte) 0, 0);
        // Balance 0 and a reserved field.
        smhd.setData(new byte[4]);
        // Flag 1 marks the media data as inside this same file, so url needs no location.
        AtomNode url = new AtomNode("url ", (byte) 0, 1);
        AtomNode dref = new AtomNode("dref", (byte) 0, 0);
        // One data reference entry, the url box.
        dref.setData(concat(bytes(1), url.toBytes()));
        AtomNode dinf = new AtomNode("dinf");
        dinf.addChild(dref);

        // ES_Descriptor holding the DecoderConfigDescriptor (AAC, audio stream) with the
        // AudioSpecificConfig, then the SLConfigDescriptor.
        int bitRate = 64000 * channels;
        int maxFrame = 0;
        for (int size : sizes) {
            maxFrame = Math.max(maxFrame, size);
        }
        // Sizes: ES header 5, decoder config header 15, config tag 2 + config, SL descriptor 3,
        // total 25 + config; each length byte counts what follows its tag.
        ByteBuffer descriptor = ByteBuffer.allocate(25 + config.length);
        // Object type 0x40 with stream type byte 0x15, then the 24-bit buffer size from the
        // largest frame and the max and average bit rates.
        descriptor.put((byte) 3).put((byte) (23 + config.length)).putShort((short) 0).put((byte) 0)
                .put((byte) 4).put((byte) (15 + config.length)).put((byte) 0x40).put((byte) 0x15)
                .put((byte) (maxFrame >> 16)).putShort((short) maxFrame).putInt(bitRate).putInt(bitRate)
                .put((byte) 5).put((byte) config.length).put(config)
                .put((byte) 6).put((byte) 1).put((byte) 2);
        AtomNode esds = new AtomNode("esds", (byte) 0, 0);
        esds.setData(descriptor.array());
        AtomNode mp4a = new AtomNode("mp4a");
        ByteBuffer entry = ByteBuffer.allocate(28);
        entry.position(6);
        // Audio sample entry: data reference 1, channel count, 16-bit sample size and the rate in
        // 16.16 fixed point.
        entry.putShort((short) 1).putInt(0).putInt(0).putShort((short) channels).putShort((short) 16).putInt(0)
                .putInt(sampleRate << 16);
        mp4a.setData(concat(entry.array(), esds.toBytes()));
        AtomNode stsd = new AtomNode("stsd", (byte) 0, 0);
        stsd.setData(concat(bytes(1), mp4a.toBytes()));

        AtomNode stts = new AtomNode("stts", (byte) 0, 0);
        // One time run: all count samples last AAC_FRAME units each.
        stts.setData(bytes(1, count, AAC_FRAME));
        AtomNode stsc = new AtomNode("stsc", (byte) 0, 0);
        // One chunk rule: from chunk 1, count samples per chunk, sample description 1.
        stsc.setData(bytes(1, 1, count, 1));
        // stsz body: a sample size of 0, meaning sizes vary, then the count, then one size per
        // frame.
        int[] table = new int[count + 2];
        table[1] = count;
        for (int i = 0; i < count; i++) {
            table[i + 2] = sizes.get(i);
        }
        AtomNode stsz = new AtomNode("stsz", (byte) 0, 0);
        stsz.setData(bytes(table));
        AtomNode stco = new AtomNode("stco", (byte) 0, 0);
        // One chunk, at chunkOffset in the file.
        stco.setData(bytes(1, chunkOffset));
        AtomNode stbl = new AtomNode("stbl");
        for (AtomNode child : new AtomNode[]{stsd, stts, stsc, stsz, stco}) {
            stbl.addChild(child);
        }

        AtomNode minf = new AtomNode("minf");
        minf.addChild(smhd);
        minf.addChild(dinf);
        minf.addChild(stbl);
        AtomNode mdia = new AtomNode("mdia");
        mdia.addChild(mdhd);
        mdia.addChild(hdlr);
        mdia.addChild(minf);
        AtomNode trak = new AtomNode("trak");
        trak.addChild(tkhd);
        trak.addChild(mdia);
        AtomNode moov = new AtomNode("moov");
        moov.addChild(mvhd);
        moov.addChild(trak);
        return moov;
    }

    /** Big-endian 32-bit values. */
    private static byte[] bytes(int... values) {
        // putInt writes big-endian by default, the byte order MPEG-4 boxes use.
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            buffer.putInt(value);
        }
        return buffer.array();
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }
}
