/*
 * Mutable holder for the outcome of one service call: an int status code, an int version, a
 * message, and an untyped result.
 */
package com.mivetia.oohla.core.mode;

/**
 * 服务调用结果：状态码、版本、提示信息与结果对象。
 */
public class CommonServiceResult {

	private int statusCode;
	private int version;
	private String message;
	/**
	 * Any payload fits here; readers must cast it, and a wrong cast fails only at runtime with
	 * ClassCastException.
	 */
	private Object result;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
