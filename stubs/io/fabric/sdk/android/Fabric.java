// Stand-in for Fabric (io.fabric.sdk.android), which is not served here: the kits are not started
// and nothing is reported.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric instance = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return instance;
    }
}
