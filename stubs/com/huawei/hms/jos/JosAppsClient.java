// Stand-in for HUAWEI HMS (not served here); only what the game bridge calls.
package com.huawei.hms.jos;

import com.huawei.hmf.tasks.Task;

/** Game init: always succeeds. */
public class JosAppsClient {
    public Task<Void> init(AppParams params) {
        return new Task<>(null, null);
    }
}
