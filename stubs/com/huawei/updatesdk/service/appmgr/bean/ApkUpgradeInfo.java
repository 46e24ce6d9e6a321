// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
