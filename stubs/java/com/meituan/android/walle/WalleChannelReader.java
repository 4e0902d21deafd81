// Stand-in for Meituan Walle's WalleChannelReader: Walle is not rebuilt here; reading a channel
// from an APK's signing block is left out (there is no APK under Robolectric), so the default
// given comes back.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    /**
     * The context argument is never read, unlike Walle, which uses it to find the APK.
     */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
