// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): one log line of a session and its level.
package com.arthenica.ffmpegkit;

public class Log {
    private final long sessionId;
    private final Level level;
    private final String message;

    Log(long sessionId, Level level, String message) {
        this.sessionId = sessionId;
        this.level = level;
        this.message = message;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public String toString() {
        return "Log{sessionId=" + sessionId + ", level=" + level + ", message='" + message + "'}";
    }
}
