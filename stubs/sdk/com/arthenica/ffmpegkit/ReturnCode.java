// Stand-in for ffmpeg-kit (com.arthenica.ffmpegkit): the exit value of a finished session.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    private final int value;

    ReturnCode(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
