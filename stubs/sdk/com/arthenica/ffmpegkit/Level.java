// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): log levels, named as ffmpeg prints them with -loglevel level.
package com.arthenica.ffmpegkit;

public enum Level {
    AV_LOG_STDERR(""),
    AV_LOG_QUIET("quiet"),
    AV_LOG_PANIC("panic"),
    AV_LOG_FATAL("fatal"),
    AV_LOG_ERROR("error"),
    AV_LOG_WARNING("warning"),
    AV_LOG_INFO("info"),
    AV_LOG_VERBOSE("verbose"),
    AV_LOG_DEBUG("debug"),
    AV_LOG_TRACE("trace");

    final String tag;

    Level(String tag) {
        this.tag = tag;
    }

    static Level fromTag(String tag) {
        for (Level level : values()) {
            if (level.tag.equals(tag)) {
                return level;
            }
        }
        return AV_LOG_STDERR;
    }
}
