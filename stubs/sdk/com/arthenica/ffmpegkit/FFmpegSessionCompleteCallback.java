// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): callback run when a session ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
