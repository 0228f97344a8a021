package com.l.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.os.SystemClock;

import com.sylato.util.LogHelper;

import java.util.Arrays;

public class AudioPlayer {
    // 缓存数据队列
    AudioFrameQueue audioQueue = null;

    // 语音播放工作线程
    AudioWorker worker;

    // 语音回调函数
    private AudioCallback callback;

    // 播放状态标志
    private boolean playing = false;
    // 是否播放回音
    public int echoEnabled = 1;

    private static AudioPlayer instance;

    // 是否静音
    private boolean muted = false;
    private AudioRecord audioRecord = null;

    // 音频采样率区分
    public int sampleMode = 0x00000000;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public interface AudioCallback {
        void AudioEchoData(byte[] buffer, int length);

        void PlayDataTime(long time);

    }

    /*
     * 构造函数
     */
    public AudioPlayer(AudioFrameQueue audioQueue, AudioCallback callback, Context context, int samplerate) {
        this.audioQueue = audioQueue;
        this.callback = callback;

    }

    /*
     * 单例模式，静态方法
     */
    public static AudioPlayer create(AudioFrameQueue audioQueue, AudioCallback callback, Context context) {
        // There is only one instance. The first call constructs it, and later calls keep it and
        // only swap the queue and callback.
        if (instance == null) {
            instance = new AudioPlayer(audioQueue, callback, context, 0);
        } else {
            instance.updateSources(audioQueue, callback, context);
        }
        return instance;
    }

    /*
     * 获取实例
     */
    public static AudioPlayer getInstance() {
        return instance;
    }

    /*
     * 更新数据源
     */
    public void updateSources(AudioFrameQueue audioQueue, AudioCallback callback, Context context) {
        this.audioQueue = audioQueue;
        this.callback = callback;
    }

    public int getRecordState() {
        int s = 0;
        // Returns 0 when there is no worker or no record yet; otherwise returns
        // AudioRecord.getState().
        if (worker != null) {
            audioRecord = worker.G;
            if (audioRecord != null) {
                s = audioRecord.getState();
            }
        }
        return s;
    }

    /*
     * 资源释放，外部调用
     */
    public void release() {
        this.stop();
        // Clearing instance makes the next create build a fresh player.
        instance = null;
    }

    /*
     * 是否正在播放
     */
    public boolean isPlaying() {
        return playing;
    }

    /*
     * 启动播放线程
     */
    public boolean start(int mode) {
        // The mode is stored outside the lock and even while already playing, so a running worker
        // sees the new mode. The method always returns true.
        sampleMode = mode;
        synchronized (this) {
            if (!playing) {
                playing = true;
                worker = new AudioWorker();
                worker.start();
            }
            return true;
        }
    }


    /*
     * 停止播放线程
     */
    public void stop() {
        LogHelper.d("tag", "AudioPlayStop");
        synchronized (this) {
            playing = false;
            stopWorker();
            if (this.audioRecord != null) {
                this.audioRecord.release();
                this.audioRecord = null;
            }

        }
    }

    /*
     * 停止工作线程
     */
    private void stopWorker() {
        if (worker != null) {
            worker.resetState();
        }
    }

    /*
     * 音频播放工作线程
     */
    private class AudioWorker extends HeavenTao.Audio.c {

        @Override
        public long a() {
            // 等待外部设置采样模式
            while (sampleMode == 0) {
                SystemClock.sleep(100);
            }
            // Only 0x91 selects 16000. 0x90, 0x89 and any other nonzero mode use 8000.
            if (sampleMode == 0x90) {
                a(8000);
            } else if (sampleMode == 0x91) {
                a(16000);
            } else if (sampleMode == 0x89) {
                a(8000);
            } else {
                a(8000);

            }

            a(4, -1);

            b(1, 3);

            a(1, 1, -200, 0, 80, 65, 0, 28000, 30, 1, -200, -200);

            return 0;
        }

        @Override
        public long b() {
            audioRecord = G;
            if (!playing) {
                b = 1;
            }
            return 0;
        }

        @Override
        public long c() {

            return 0;
        }

        @Override
        public long a(short[] recPcm, short[] resampledPcm, int nSamples,
                      byte[] g711uData, int nG711uDataLen, int nChnMask) {
            // With echo off, the callback receives nothing.
            if (echoEnabled == 0) {
                return 0;
            }

            // Each sample becomes two bytes, low byte first: 0x1234 gives 0x34, 0x12.
            byte[] resampledData = new byte[resampledPcm.length * 2];
            for (int i = 0; i < resampledPcm.length; i++) {
                resampledData[i * 2] = (byte) (resampledPcm[i] & 0xFF);
                resampledData[i * 2 + 1] = (byte) ((resampledPcm[i]
                        & 0xFF00) >> 8);
            }

            if (!playing) {
                b = 1;
            }
            callback.AudioEchoData(resampledData,
                    resampledData.length);
            return 0;
        }

        @Override
        public void a(short[] pcm, byte[] g711u, long[] ltime) {

            try {
                AudioPacket packet = audioQueue.dequeue();
                // On an empty queue, pcm is left as it was passed in.
                if (packet != null) {
                    // The packet's codec id overwrites sampleMode, so the mode follows the
                    // incoming data.
                    sampleMode = packet.header.codecId;
                    short[] pcm1 = new short[packet.data.length / 2];
                    if (muted == false) {
                        for (int i = 0; i < pcm1.length; i++) {
                            // Little-endian decode: bytes 0x34, 0x12 give 0x1234. The high byte
                            // keeps its sign, so 0x00, 0xFF gives -256.
                            pcm1[i] = (short) ((((short) (packet.data[i * 2])) & 0xff) | (((short) (packet.data[i * 2 + 1])) << 8));
                        }
                        // Copies the packet's samples, up to pcm.length. A shorter packet leaves
                        // silence after its samples.
                        Arrays.fill(pcm, (short) 0);
                        System.arraycopy(pcm1, 0, pcm, 0, Math.min(pcm1.length, pcm.length));
                    } else {

                        // When muted, the packet is still consumed and its timestamp reported;
                        // only the output is zeroed.
                        Arrays.fill(pcm, (short) 0);
                    }

                    callback.PlayDataTime(packet.header.timestamp);
                    packet.data = null;
                }

                if (!playing) {
                    b = 1;
                }
            } catch (Exception ex) {

            }

        }

        @Override
        public void a(short[] pcm) {


        }

        /*
         * 重置状态
         */
        public void resetState() {
            b = 1;
            b = 1;
        }
    }
}
