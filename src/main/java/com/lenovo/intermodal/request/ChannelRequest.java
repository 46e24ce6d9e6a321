/*
 * Channel-list request whose builders put caller-supplied nonce and timestamp values over the ones
 * BaseRequest generated.
 */
package com.lenovo.intermodal.request;

public class ChannelRequest extends BaseRequest {

    public ChannelRequest nonce(String nonce) {
        params.put("nonce", nonce);
        return this;
    }

    public ChannelRequest timeStamp(String timeStamp) {
        params.put("timestamp", timeStamp);
        return this;
    }
}
