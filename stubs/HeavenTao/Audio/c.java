package HeavenTao.Audio;

import android.Manifest;
import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

/**
 * Stand-in for the native audio-processing thread of the HeavenTao talkback library (echo
 * cancelling, noise suppression, resampling in native code). This plain thread records from
 * AudioRecord and plays through AudioTrack in 20 ms frames, and calls the subclass hooks in the
 * library's order: a() once, then per frame the mic frame, the speaker frame and b(), until
 * b == 1, then c(). The processing settings are accepted and not applied. Like the library it
 * opens the mic when it is created, and only with the RECORD_AUDIO permission: without it G
 * stays null and no mic frames come.
 */
public abstract class c extends Thread {
    public AudioRecord G;
    public int b = 0;
    private int samplingRate = 8000;

    /** user init */
    public abstract long a();

    /** user process, once a frame */
    public abstract long b();

    /** user destroy */
    public abstract long c();

    /** a processed mic frame */
    public abstract long a(short[] recPcm, short[] resampledPcm, int nSamples, byte[] g711u, int g711uLen, int chnMask);

    /** fill the speaker frame */
    public abstract void a(short[] pcmOut, byte[] g711u, long[] ltime);

    /** the frame that was played */
    public abstract void a(short[] pcm);

    public c() {
        G = openMic(samplingRate);
    }

    private static AudioRecord openMic(int rate) {
        if (ActivityThread.currentApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        int recMin = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        return new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(recMin, rate / 25 * 2));
    }

    public void a(int samplingRate) {
        this.samplingRate = samplingRate;
    }

    public void a(int aecMode, int aecDelay) {
    }

    public void b(int nsEnable, int nsPolicy) {
    }

    public void a(int p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9, int p10, int p11, int p12) {
    }

    @Override
    public void run() {
        a();
        int samples = samplingRate / 50;
        AudioTrack track = null;
        try {
            if (G != null && G.getSampleRate() != samplingRate) {
                G.release();
                G = openMic(samplingRate);
            }
            int playMin = AudioTrack.getMinBufferSize(samplingRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, samplingRate, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(playMin, samples * 4), AudioTrack.MODE_STREAM);
            if (G != null && G.getState() == AudioRecord.STATE_INITIALIZED) {
                G.startRecording();
            }
            track.play();
            short[] rec = new short[samples];
            byte[] g711u = new byte[samples];
            long[] ltime = new long[1];
            while (b != 1) {
                AudioRecord record = G;
                int n = record != null && record.getState() == AudioRecord.STATE_INITIALIZED ? record.read(rec, 0, samples) : 0;
                if (n > 0) {
                    a(rec, rec.clone(), n, g711u, 0, 1);
                }
                short[] out = new short[samples];
                a(out, g711u, ltime);
                byte[] outBytes = new byte[samples * 2];
                for (int i = 0; i < samples; i++) {
                    outBytes[i * 2] = (byte) out[i];
                    outBytes[i * 2 + 1] = (byte) (out[i] >> 8);
                }
                track.write(outBytes, 0, outBytes.length);
                a(out);
                b();
                if (n <= 0) {
                    Thread.sleep(20);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (track != null) {
                track.release();
            }
            c();
        }
    }
}
