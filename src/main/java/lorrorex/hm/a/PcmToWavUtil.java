/*
 * Reads a whole PCM file into memory and writes it out again behind a WAV header built from the
 * fixed format constants, so the input must already match those constants.
 */
package lorrorex.hm.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.io.FileUtils;

/**
 * Wraps raw PCM from the speech synthesizer (16 kHz, mono, 16-bit little-endian) in a WAV file.
 */
public class PcmToWavUtil {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /** Writes wavPath as a 44-byte RIFF header followed by the PCM data of pcmPath. */
    public void pcmToWav(String pcmPath, String wavPath) {
        try {
            byte[] pcm = FileUtils.readFileToByteArray(new File(pcmPath));
            OutputStream out = new FileOutputStream(wavPath);
            try {
                // The header needs the data length first, which is why the PCM file is read whole
                // before anything is written.
                out.write(header(pcm.length));
                out.write(pcm);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            hm.err("pcmToWav: " + e.getMessage());
            // Any IOException, including one raised while reading the PCM, deletes wavPath, so no
            // partial WAV is left behind.
            new File(wavPath).delete();
        }
    }

    private static byte[] header(int dataLength) {
        // 16000 × 1 × 16 / 8 = 32000 bytes per second.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own eight bytes: 36 header bytes plus the
        // data, so 32000 bytes of PCM give 32036.
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        // A fmt chunk of 16 bytes, format 1 (PCM), and a block align of 1 × 16 / 8 = 2 bytes per
        // frame.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(SAMPLE_RATE).putInt(byteRate).putShort((short) (CHANNELS * BITS_PER_SAMPLE / 8))
                .putShort((short) BITS_PER_SAMPLE);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}
