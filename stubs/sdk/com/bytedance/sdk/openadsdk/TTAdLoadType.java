// Stand-in for the CSJ ad SDK (not served): how a request loads.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
