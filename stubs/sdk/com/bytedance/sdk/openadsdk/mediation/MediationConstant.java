// Stand-in for the CSJ ad SDK (not served): mediation constants.
package com.bytedance.sdk.openadsdk.mediation;

public final class MediationConstant {
    private MediationConstant() {
    }

    public enum AdIsReadyStatus {
        READY
    }
}
