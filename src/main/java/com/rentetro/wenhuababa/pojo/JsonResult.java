/*
 * Holds one parsed server reply. Callers check isSuccess, then show msg to the user or cast data
 * to the shape their endpoint returns.
 */
package com.rentetro.wenhuababa.pojo;

/**
 * 接口返回结果: {"success": true|false, "msg": "...", "data": ...}
 */
public class JsonResult {
	private boolean success;
	private String msg;
	private Object data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * The plain inverse of isSuccess.
	 */
	public boolean notSuccess() {
		return !success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
