package com.sg.velnoto.net;

import com.android.volley.toolbox.HurlStack;

/**
 * 上传用的网络栈: multipart 请求体由 MultiPartStringRequest.getBody() 写出, HurlStack 原样发送
 */
public class MultiPartStack extends HurlStack {
}
