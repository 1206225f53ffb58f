// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): one progress report of a session (time in milliseconds).
package com.arthenica.ffmpegkit;

/**
 * Only getTime is readable in this stub, while ffmpeg-kit's Statistics also offers a getter for
 * each other value.
 */
public class Statistics {
    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    Statistics(long sessionId, int videoFrameNumber, float videoFps, long size, double time,
               double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public double getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "Statistics{sessionId=" + sessionId + ", videoFrameNumber=" + videoFrameNumber
                + ", videoFps=" + videoFps + ", size=" + size + ", time=" + time
                + ", bitrate=" + bitrate + ", speed=" + speed + "}";
    }
}
