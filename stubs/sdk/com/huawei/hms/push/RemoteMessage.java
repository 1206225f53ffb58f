// Stand-in for Huawei HMS Push (com.huawei.hms.push): a pushed message, read from a Bundle with "token" and "data".
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getToken() {
        return bundle.getString("token");
    }

    public String getData() {
        return bundle.getString("data");
    }
}
