/*
 * Plain holder for two flags about a cached item: whether it exists and whether it has expired.
 */
package com.rentetro.wenhuababa.pojo;

//数据元数据类
public class MetaData {
	//是否存在
	private boolean exist;
	//是否过期
	private boolean expire;

	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public boolean isExpire() {
		return expire;
	}

	public void setExpire(boolean expire) {
		this.expire = expire;
	}
	
}
