// Replacement for the Gifflen GIF encoder (com.lchad.gifflen.Gifflen),
// written over com.madgag's AnimatedGifEncoder. Frames are handed over as Android Bitmaps, so no AWT
// image is built.
package com.lchad.gifflen;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.io.IOException;

public class Gifflen {

    /** Encoding callbacks. */
    public interface OnEncodeFinishListener {
        /** Frame index just written (worker thread). */
        void onEncodeProgress(int frame);

        /** The GIF at path is complete (main thread). */
        void onEncodeFinish(String path);
    }

    /** Builder. */
    public static class Builder {
        private int quality = 10;
        private int delay = 100;
        private OnEncodeFinishListener listener;

        /** Palette size; ignored, AnimatedGifEncoder always writes 256 colours. */
        public Builder color(int colors) {
            return this;
        }

        /** Sampling step of the colour quantizer: 1 is best, larger is faster. */
        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        /** Delay between frames in ms. */
        public Builder delay(int delay) {
            this.delay = delay;
            return this;
        }

        public Builder listener(OnEncodeFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Gifflen build() {
            return new Gifflen(this);
        }
    }

    private final Builder options;

    private Gifflen(Builder options) {
        this.options = options;
    }

    /** Writes frames, each scaled to width x height, as a looping GIF to path; null frames are skipped. */
    public void encode(final String path, int width, int height, Bitmap[] frames) {
        BitmapGifEncoder encoder = new BitmapGifEncoder();
        encoder.start(path);
        encoder.setRepeat(0);
        encoder.setDelay(options.delay);
        encoder.setQuality(options.quality);
        encoder.setSize(width, height);
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == null) {
                continue;
            }
            encoder.addFrame(Bitmap.createScaledBitmap(frames[i], width, height, true));
            options.listener.onEncodeProgress(i);
        }
        encoder.finish();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                options.listener.onEncodeFinish(path);
            }
        });
    }

    /** AnimatedGifEncoder fed from a Bitmap instead of a BufferedImage (same steps as its addFrame). */
    private static class BitmapGifEncoder extends AnimatedGifEncoder {
        void addFrame(Bitmap frame) {
            int[] argb = new int[width * height];
            frame.getPixels(argb, 0, width, 0, 0, width, height);
            pixels = new byte[argb.length * 3];
            for (int i = 0; i < argb.length; i++) {
                pixels[i * 3] = (byte) argb[i];
                pixels[i * 3 + 1] = (byte) (argb[i] >> 8);
                pixels[i * 3 + 2] = (byte) (argb[i] >> 16);
            }
            try {
                analyzePixels();
                if (firstFrame) {
                    writeLSD();
                    writePalette();
                    if (repeat >= 0) {
                        writeNetscapeExt();
                    }
                }
                writeGraphicCtrlExt();
                writeImageDesc();
                if (!firstFrame) {
                    writePalette();
                }
                writePixels();
                firstFrame = false;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
