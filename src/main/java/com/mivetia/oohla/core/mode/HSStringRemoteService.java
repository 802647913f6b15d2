/*
 * Adds encoding of the outgoing "param" field and decoding of replies to StringRemoteService. When
 * isEncoded is set, onExecute encodes params, then runs the request. It rejects empty or "{}"
 * replies, and any reply not starting with "{" goes through DescPassUtils.decode before the text
 * is returned. HSJSONRemoteService builds on this to parse the returned JSON.
 */
package com.mivetia.oohla.core.mode;

import android.util.Log;

import com.oohla.android.common.exception.RemoteDataEmptyException;
import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.common.service.StringRemoteService;
import com.oohla.android.utils.HttpClientUtil;
import com.oohla.android.utils.StringUtil;
import com.mivetia.oohla.core.util.DescPassUtils;

import java.util.Map;

public abstract class HSStringRemoteService extends StringRemoteService {

	private boolean isEncoded = true;
	private boolean isDecoded = true;

	private boolean needDecode = true;

	@Override
	protected HttpClientUtil.HttpClientPostCallbackHandler getPostCallbackHandler() {
		return super.getPostCallbackHandler();
	}

	@Override
	public Object onExecute() throws RemoteServiceException {
        Log.i("Request url ", postUrl + " param " + params);

        if (isEncoded) {
            encodeParams(params);
        }

        String result;
        try {
            result = (String) super.onExecute();
        }
        catch (Throwable e) {
            // Any failure from the request, including Errors, becomes a RemoteServiceException
            // that carries the URL, the message and the params.
            throw new RemoteServiceException(postUrl + " \r\n1.1."+e.getMessage()+"\r\n1.2." +params.toString(), e);
        }

        // An empty object counts as no data, the same as an empty string.
        if (StringUtil.isNullOrEmpty(result) || result.toString().equals("{}")) {
            throw new RemoteDataEmptyException(postUrl + " \r\n1.1." + params.toString());
        }

        // 非 JSON 开头的结果视为加密数据
        if (!result.startsWith("{")) {
            // A reply such as {"status":0} is returned as is. Any other first character, including
            // leading whitespace, sends the reply to decodeResult.
            result = decodeResult(result);
        }

        Log.i("Response url ", postUrl + " result " + result);
        return result;
	}

    public boolean isNeedDecode() {
        return needDecode;
    }

    public void setNeedDecode(boolean needDecode) {
        this.needDecode = needDecode;
    }
    
	public boolean isEncoded() {
		return isEncoded;
	}

	public void setEncoded(boolean isEncoded) {
		this.isEncoded = isEncoded;
	}

	public boolean isDecoded() {
		return isDecoded;
	}

	public void setDecoded(boolean isDecoded) {
		this.isDecoded = isDecoded;
	}

    protected void encodeParams(Map<String, Object> params) {
        // Overwrites the "param" entry with its encoded form, so calling this twice would encode
        // the value twice.
        params.put("param", DescPassUtils.encode((String) params.get("param")));
    }

    protected String decodeResult(String result) {
        return DescPassUtils.decode(result);
    }
}
