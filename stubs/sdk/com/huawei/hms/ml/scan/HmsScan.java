// Stand-in for the Huawei scan kit (not served): one code found in a picture or frame.
package com.huawei.hms.ml.scan;

public class HmsScan {
    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    /** The text the code carries. */
    public String getOriginalValue() {
        return originalValue;
    }
}
