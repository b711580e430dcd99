// Replacement for FFmpegMediaMetadataRetriever (wseemann.media), whose native FFmpeg libraries cannot
// load here: reads MP4 duration and decodes frames with jcodec.
package wseemann.media;

import android.graphics.Bitmap;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.io.IOException;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    public static final int OPTION_CLOSEST = 3;

    private FileChannelWrapper channel;
    private FrameGrab grab;

    public void setDataSource(String path) {
        try {
            channel = NIOUtils.readableChannel(new File(path));
            grab = FrameGrab.createFrameGrab(channel);
        } catch (IOException | JCodecException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Only the duration is known: the video track's length in ms. */
    public String extractMetadata(String key) {
        if (!METADATA_KEY_DURATION.equals(key)) {
            return null;
        }
        return String.valueOf(Math.round(grab.getVideoTrack().getMeta().getTotalDuration() * 1000));
    }

    /** The frame at timeUs (every option decodes the closest frame); null when none can be decoded. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        if (timeUs / 1e6 >= grab.getVideoTrack().getMeta().getTotalDuration()) {
            return null; // past the end there is no frame (jcodec would throw a NullPointerException)
        }
        Picture picture;
        try {
            picture = grab.seekToSecondPrecise(timeUs / 1e6).getNativeFrame();
        } catch (IOException | JCodecException e) {
            return null;
        }
        if (picture == null) {
            return null;
        }
        Picture rgb = Picture.create(picture.getWidth(), picture.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(picture.getColor(), ColorSpace.RGB).transform(picture, rgb);
        // RGB bytes are stored as value - 128.
        byte[] data = rgb.getPlaneData(0);
        int width = picture.getCroppedWidth();
        int height = picture.getCroppedHeight();
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = 3 * ((y + picture.getStartY()) * picture.getWidth() + x + picture.getStartX());
                argb[y * width + x] = 0xff000000 | ((data[i] + 128) << 16) | ((data[i + 1] + 128) << 8) | (data[i + 2] + 128);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    public void release() {
        NIOUtils.closeQuietly(channel);
    }
}
