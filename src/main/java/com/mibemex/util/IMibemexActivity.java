package com.mibemex.util;

/**
 * Screens implement this interface. refresh takes untyped arguments, so each implementer defines
 * their meaning and order.
 */
public interface IMibemexActivity {
    /**
     * 初始化
     */
    void init();

    /**
     * 刷新  查询   保存  等功能操作
     * @param params
     */
    void refresh(Object... params);
}
