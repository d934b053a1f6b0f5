/*
 * Runs one screen recording on its own thread. start spawns a thread that builds a surface-input
 * video encoder, points the virtual display at it, optionally starts an AAC encoder fed by a
 * second microphone thread, and drains both into an MPEG-4 muxer until the shared volatile flag is
 * set. The muxer starts only once each expected track has its format. Teardown then runs in a
 * fixed order, and the first error met reaches Callback.onStop on the main thread.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Encodes what the virtual display shows (through the video encoder's input surface) and, when an
 * audio config is given, the microphone as AAC, into one MP4 file. Callbacks come on the main
 * thread.
 */
public class ScreenRecorder {

    public interface Callback {
        void onStop(Throwable error);

        void onStart();

        void onRecording(long presentationTimeUs);
    }

    private final VideoEncodeConfig mVideoConfig;
    private final AudioEncodeConfig mAudioConfig;
    private final VirtualDisplay mDisplay;
    private final String mDstPath;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reused by every dequeue in drain, so only the recording thread may touch it.
     */
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    private Callback mCallback;
    /**
     * Set by quit or by a failure on either thread; both loops poll it, so any one of them ends
     * both.
     */
    private volatile boolean mQuit;
    private volatile Throwable mMicError;
    private Thread mThread;

    private MediaMuxer mMuxer;
    /**
     * Stays -1 until the muxer assigns the track on that encoder's format change.
     */
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    private boolean mMuxerStarted;

    /**
     * @param audio null records no sound
     */
    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, VirtualDisplay display, String dstPath) {
        mVideoConfig = video;
        mAudioConfig = audio;
        mDisplay = display;
        mDstPath = dstPath;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public String getSavedPath() {
        return mDstPath;
    }

    public void start() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "ScreenRecorder");
        mThread.start();
    }

    /**
     * Stops recording and returns once the file is written.
     */
    public void quit() {
        // join waits for record to finish its whole teardown, so the file is closed when quit
        // returns; onStop is only posted and runs on the main thread afterwards.
        mQuit = true;
        try {
            if (mThread != null) {
                mThread.join();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void record() {
        MediaCodec video = null;
        MediaCodec audio = null;
        Surface surface = null;
        Thread mic = null;
        Throwable error = null;
        try {
            video = MediaCodec.createByCodecName(mVideoConfig.codecName);
            video.configure(mVideoConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires createInputSurface after configure and before start; the display
            // then draws straight into the encoder.
            surface = video.createInputSurface();
            mDisplay.setSurface(surface);
            video.start();
            if (mAudioConfig != null) {
                audio = MediaCodec.createByCodecName(mAudioConfig.codecName);
                audio.configure(mAudioConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audio.start();
                mic = startMicrophone(audio);
            }
            mMuxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The video drain waits up to 10 ms for output, which paces the loop; the audio drain
            // does not wait, so a quiet microphone never holds up video.
            while (!mQuit) {
                drain(video, true, 10000);
                if (audio != null) {
                    drain(audio, false, 0);
                }
            }
        } catch (Throwable e) {
            error = e;
            mQuit = true;
        }
        try {
            // The display is detached first so it stops drawing into the surface released below;
            // the microphone thread is joined before its encoder is released because it still
            // queues input into it.
            mDisplay.setSurface(null);
            if (mic != null) {
                mic.join();
            }
            release(video);
            release(audio);
            if (surface != null) {
                surface.release();
            }
            if (mMuxer != null) {
                // MediaMuxer throws when stopping a muxer that never started, as when quit came
                // before every track had its format.
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
            }
        } catch (Throwable e) {
            error = error == null ? e : error;
        }
        // The first error wins; a microphone failure is reported only when the recording thread
        // had none.
        final Throwable stopError = error != null ? error : mMicError;
        post(new Runnable() {
            @Override
            public void run() {
                mCallback.onStop(stopError);
            }
        });
    }

    /**
     * Feeds the microphone's PCM to the audio encoder on its own thread until quit.
     */
    private Thread startMicrophone(final MediaCodec audio) {
        final int channel = mAudioConfig.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int minSize = AudioRecord.getMinBufferSize(mAudioConfig.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, mAudioConfig.sampleRate,
                channel, AudioFormat.ENCODING_PCM_16BIT, minSize * 2);
        record.startRecording();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 1024 samples a read, one AAC frame, so the reads stay short.
                int frameBytes = 2048 * mAudioConfig.channelCount;
                try {
                    while (!mQuit) {
                        // The 10 ms wait keeps the loop rechecking mQuit; no free input buffer
                        // just means another pass.
                        int index = audio.dequeueInputBuffer(10000);
                        if (index < 0) {
                            continue;
                        }
                        ByteBuffer buffer = audio.getInputBuffer(index);
                        int read = record.read(buffer, Math.min(buffer.remaining(), frameBytes));
                        // A failed read still hands the buffer back, queued as zero bytes;
                        // timestamps are System.nanoTime in microseconds. Example: stereo makes
                        // frameBytes 4096, so one read takes at most min(remaining, 4096) bytes.
                        audio.queueInputBuffer(index, 0, Math.max(read, 0), System.nanoTime() / 1000, 0);
                    }
                } catch (Throwable e) {
                    mMicError = e;
                    mQuit = true;
                } finally {
                    record.stop();
                    record.release();
                }
            }
        }, "ScreenRecorder-mic");
        thread.start();
        return thread;
    }

    /**
     * Moves what the encoder has ready into the muxer, which starts once every track has its format.
     */
    private void drain(MediaCodec codec, boolean isVideo, long timeoutUs) {
        int index;
        while ((index = codec.dequeueOutputBuffer(mInfo, timeoutUs)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            // Only the first dequeue may wait; after that the loop takes what is ready, skips
            // other negative codes and leaves on INFO_TRY_AGAIN_LATER.
            timeoutUs = 0;
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                int track = mMuxer.addTrack(codec.getOutputFormat());
                if (isVideo) {
                    mVideoTrack = track;
                } else {
                    mAudioTrack = track;
                }
                // Example with audio: the video format comes first and gets track 0 while
                // mAudioTrack is still -1, so nothing starts; the audio format then gets track 1
                // and the muxer starts. Without an audio config the video format alone starts it.
                if (mVideoTrack >= 0 && (mAudioConfig == null || mAudioTrack >= 0)) {
                    mMuxer.start();
                    mMuxerStarted = true;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onStart();
                        }
                    });
                }
            } else if (index >= 0) {
                // Codec config is already in the track's format; samples before the start are dropped.
                if (mMuxerStarted && mInfo.size > 0 && (mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    mMuxer.writeSampleData(isVideo ? mVideoTrack : mAudioTrack, codec.getOutputBuffer(index), mInfo);
                    // Copied out because the next dequeue overwrites mInfo before the posted
                    // runnable runs.
                    final long presentationTimeUs = mInfo.presentationTimeUs;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.onRecording(presentationTimeUs);
                        }
                    });
                }
                // Every output buffer goes back to the encoder, written or dropped, or the encoder
                // would run out of them.
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    private void release(MediaCodec codec) {
        // release() is allowed in every state, also after a failed configure.
        if (codec != null) {
            codec.release();
        }
    }

    private void post(Runnable callback) {
        if (mCallback != null) {
            mMainHandler.post(callback);
        }
    }
}
