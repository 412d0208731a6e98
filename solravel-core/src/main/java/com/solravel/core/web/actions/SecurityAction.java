package com.solravel.core.web.actions;

/**
* Title: 安全认证接口
*/
public interface SecurityAction {
	/**
	 * 是否允许用户进行该动作.
	 * @return true允许用户继续动作, false禁止用户进行何操作.
	 */
	public boolean isPermitted();
}
