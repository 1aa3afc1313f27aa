/*
 * Extends Serializable, so implementations must have serializable fields.
 */
package com.mibemex.util;

import java.io.Serializable;

/**
 * 通用档案（编号、名称），选择对话框以 RES_CONTENT 返回。
 */
public interface CommonArchives extends Serializable {
	String getID();

	String getName();
}
