// Stands in for the WeChat SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Only sendReq is imitated; the SDK interface has more methods.
 */
public interface IWXAPI {
    /** Hands the request to WeChat; true when it was handed over. */
    boolean sendReq(BaseReq req);
}
