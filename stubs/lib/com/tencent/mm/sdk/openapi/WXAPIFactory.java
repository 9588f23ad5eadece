// Stands in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
// A billing stand-in: requests are recorded and handed over, but WeChat never reports a payment.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static BaseReq lastSentReq;

    /**
     * Ignores context and appId; sendReq always returns true, unlike the SDK.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastSentReq = req;
                return true;
            }
        };
    }

    /** For tests: the last request sent through any IWXAPI, or null. */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }
}
