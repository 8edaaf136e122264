/*
 * Stand-in for the ad SDK's ad request (the ad service cannot be had here): it carries the code id.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String mCodeId;

    public String getCodeId() {
        return mCodeId;
    }

    public static class Builder {
        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mSlot.mCodeId = codeId;
            return this;
        }

        public AdSlot build() {
            return mSlot;
        }
    }
}
