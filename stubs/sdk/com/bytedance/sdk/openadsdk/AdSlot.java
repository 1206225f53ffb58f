// Stand-in for the CSJ ad SDK (not served): an ad request; of its settings the stand-in uses only the express view's accepted size.
package com.bytedance.sdk.openadsdk;

/**
 * The SDK's getCodeId and its other getters are absent here, since the settings they would read
 * are not kept.
 */
public class AdSlot {
    private final float expressWidthDp;
    private final float expressHeightDp;

    private AdSlot(float expressWidthDp, float expressHeightDp) {
        this.expressWidthDp = expressWidthDp;
        this.expressHeightDp = expressHeightDp;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidthDp;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeightDp;
    }

    public static class Builder {
        private float expressWidthDp;
        private float expressHeightDp;

        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            expressWidthDp = widthDp;
            expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType loadType) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setNativeAdType(int nativeAdType) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(expressWidthDp, expressHeightDp);
        }
    }
}
