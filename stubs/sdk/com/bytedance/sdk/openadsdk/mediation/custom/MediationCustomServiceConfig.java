// Stand-in for the CSJ ad SDK (not served): the console settings handed to a custom ad loader; none here.
package com.bytedance.sdk.openadsdk.mediation.custom;

public class MediationCustomServiceConfig {
}
