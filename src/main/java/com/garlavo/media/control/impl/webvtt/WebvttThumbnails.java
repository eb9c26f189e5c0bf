/*
 * Holds the cues of one WebVTT thumbnail file and turns them into per-cue bitmaps.
 * prepareThumbnails downloads each distinct sprite image, resolving its path against the VTT url,
 * and crops each cue's rectangle out of it. provideThumbnail then scans the cues for the one
 * covering a given time. Preparation does network work, so the load task calls it on a pool thread
 * before storing the object for lookups.
 */
package com.garlavo.media.control.impl.webvtt;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.garlavo.media.control.util.MediaUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The thumbnail cues of a WebVTT file, as loaded by {@link WebvttThumbnailDecoder}.
 *
 * <p>Find the thumbnail cue active at a given time with {@link #provideThumbnail(long)}.
 */
public class WebvttThumbnails {

    private static final String SEPARATOR = "/";

    private final List<WebvttThumbnailCue> cues;
    public final String vttUrl;

    WebvttThumbnails(String vttUrl, List<WebvttThumbnailCue> cues) {
        this.vttUrl = vttUrl;
        this.cues = cues;
    }

    public void prepareThumbnails() {
        // Caches downloaded sprites by path for this call only, so cues that share one image
        // download it once.
        Map<String, Bitmap> bitmapMap = new HashMap<>(4);
        for (WebvttThumbnailCue cue : this.cues) {
            String path = cue.path;
            if (!bitmapMap.containsKey(path)) {
                try {
                    Bitmap bitmap = HttpUtil.requestBitmap(buildImageUrl(vttUrl, path));
                    // A failed download is not stored, so the next cue with the same path tries
                    // again, while this cue's bitmap stays null.
                    if (bitmap != null) {
                        bitmapMap.put(path, bitmap);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Any cue without a sprite, or whose region does not fit in it, gets a null bitmap.
            cue.bitmap = createBitmap(bitmapMap.get(path), cue);
        }
        bitmapMap.clear();
    }

    private static String buildImageUrl(String vtt, String path) {
        if (path == null) {
            return vtt;
        }
        if (vtt == null) {
            return path;
        }
        // Absolute paths are used unchanged.
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String imgPath = removeLeftSeparator(path);
        String imgServer = MediaUtil.parseImageServer(vtt);

        String[] imgServerSplit = imgServer.split(SEPARATOR);
        String[] localSplit = imgPath.split(SEPARATOR);

        StringBuilder builder = new StringBuilder(imgServer);
        // A server that splits into three segments or fewer, such as a scheme plus host, or a path
        // with a single segment, gets a plain append.
        if (imgServerSplit.length <= 3 || localSplit.length <= 1) {
            builder.append(imgPath);
            return builder.toString();
        }
        // Skip the leading part of the image path that the server url already ends with
        for (int i = 0; i < imgServerSplit.length; i++) {
            // Each server segment equal to the path's first segment is a candidate start. Matching
            // then walks both lists, skipping empty segments, until a mismatch resets it to the
            // next candidate or one list runs out.
            if (imgServerSplit[i].equals(localSplit[0])) {
                int u = i;
                int matchLengh = 0;
                int j = 0;
                while (j < localSplit.length && u < imgServerSplit.length) {
                    String pathPart = localSplit[j];
                    if (TextUtils.isEmpty(pathPart)) {
                        j++;
                        continue;
                    }
                    String vttPart = imgServerSplit[u];
                    if (TextUtils.isEmpty(vttPart)) {
                        u++;
                        continue;
                    }
                    if (!pathPart.equals(vttPart)) {
                        matchLengh = 0;
                        break;
                    }
                    // Counts the segment plus its separator; for example, a server ending in
                    // segments a/b and a path b/c.jpg match at b, giving 2, so only c.jpg is
                    // appended.
                    matchLengh += pathPart.length() + 1;
                    j++;
                    u++;
                }
                // A match that runs off the end of the server still counts: a path b/c/d.jpg
                // against a server ending in b appends c/d.jpg.
                if (matchLengh > 0) {
                    builder.append(imgPath.substring(matchLengh));
                    return builder.toString();
                }
            }
        }
        // No candidate matched, so the whole path is appended.
        builder.append(imgPath);
        return builder.toString();
    }

    private static String removeLeftSeparator(String content) {
        if (content == null || !content.startsWith(SEPARATOR)) {
            return content;
        }
        // Recurses once per leading separator, so //x becomes x.
        return removeLeftSeparator(content.substring(1));
    }

    /**
     * Returns the thumbnail {@link WebvttThumbnailCue} whose time range contains the specified {@code
     * timeUs}, or {@code null} if no such cue exists.
     *
     * @param timeUs The time to look up.
     * @return The {@link WebvttThumbnailCue} containing the specified time, or {@code null} if no cue
     *     applies.
     */
    public WebvttThumbnailCue provideThumbnail(long timeUs) {
        if (this.cues == null || timeUs < 0) {
            return null;
        }
        WebvttThumbnailCue cue = null;
        Iterator<WebvttThumbnailCue> iterator = this.cues.iterator();
        while (iterator.hasNext()) {
            WebvttThumbnailCue thumbnailCue = iterator.next();
            // Both ends are inclusive and the first listed cue wins, so at a time where one cue
            // ends and the next starts, the earlier cue is returned.
            if (timeUs >= thumbnailCue.startTime && timeUs <= thumbnailCue.endTime) {
                cue = thumbnailCue;
                break;
            }
        }
        if (cue == null) {
            return null;
        }
        return cue;
    }

    private Bitmap createBitmap(Bitmap src, WebvttThumbnailCue cue) {
        if (src == null) {
            return null;
        }
        // Rejects any region not wholly inside the sprite. The offset checks compare against size
        // minus extent instead of adding; for example, a 160-wide sprite with x 100 and width 80
        // fails because 100 > 80.
        if (cue.x < 0 || cue.y < 0 || cue.width <= 0 || cue.height <= 0
                || cue.width > src.getWidth() || cue.height > src.getHeight()
                || cue.x > src.getWidth() - cue.width || cue.y > src.getHeight() - cue.height) {
            return null;
        }
        return Bitmap.createBitmap(src, cue.x, cue.y, cue.width, cue.height);
    }
}
