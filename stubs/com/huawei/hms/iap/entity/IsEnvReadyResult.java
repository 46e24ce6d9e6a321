// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
