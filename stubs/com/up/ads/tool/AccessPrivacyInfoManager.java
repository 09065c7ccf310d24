// Stand-in for the UPLTV ads SDK's privacy types (see com.up.ads.UPAdsSdk).
package com.up.ads.tool;

public class AccessPrivacyInfoManager {
    public enum UPAccessPrivacyInfoStatusEnum {
        UPAccessPrivacyInfoStatusAccepted
    }
}
