// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): one run of an ffmpeg command.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    final long sessionId = NEXT_ID.getAndIncrement();
    final String[] arguments;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    void setReturnCode(ReturnCode returnCode) {
        this.returnCode = returnCode;
    }

    /** Null while the command is still running. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    @Override
    public String toString() {
        return "FFmpegSession{sessionId=" + sessionId + ", command='" + String.join(" ", arguments)
                + "', returnCode=" + returnCode + "}";
    }
}
