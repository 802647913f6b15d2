/*
 * Sends the same main/extend JSON envelope through StreamRemoteService, for replies read as
 * streams. getParams is final: it puts version and terminal into extendParam, lets addParam fill
 * the objects, and wraps {main, extend} as the "param" field. When isEncoded is set, onExecute
 * then encodes that field with DescPassUtils before the request.
 */
package com.mivetia.oohla.core.mode;

import com.oohla.android.common.exception.RemoteServiceException;
import com.oohla.android.common.service.StreamRemoteService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.util.DescPassUtils;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HSStreamRemoteService extends StreamRemoteService {

	private boolean isEncoded = true;
	private boolean isDecoded = false;

	protected JSONObject extendParam = new JSONObject();
	protected JSONObject mainParam = new JSONObject();

	@Override
	public Object onExecute() throws RemoteServiceException {
		LogUtil.debug("Request url " + postUrl + " param " + params);

        if (isEncoded) {
            // Encoding replaces the "param" entry in place, so the second log line shows the
            // encoded value.
            encodeParams(params);
        }
		LogUtil.debug("Request url " + postUrl + " encoded param " + params);

		return super.onExecute();
	}
	
	@Override
	protected final Map<String, Object> getParams() {
		
		// Unlike HSJSONRemoteService, addParam runs before main and extend are placed, and no
		// token, city or device fields are added.
		JSONObject params = new JSONObject();
		
		try {
			extendParam.put("version", Config.API_VERSION);
			extendParam.put("terminal", Config.TERMINAL_TYPE);

			addParam();

			params.put("main", mainParam);
			params.put("extend", extendParam);
		}
		catch (JSONException e) {
			LogUtil.error("拼写json失败", e);
		}


		Map<String, Object> map = new HashMap<String, Object>();
		map.put("param", params.toString());
		return map;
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
        params.put("param", DescPassUtils.encode((String) params.get("param")));
    }

	protected abstract void addParam() throws JSONException;

	/**
	 * Returns the stream unchanged; subclasses can override it to transform the reply.
	 */
	protected InputStream decodeResult(InputStream result) {
		return result;
	}
}
