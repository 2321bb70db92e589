package com.cylavo.meals12306.entity.down;

/**
 * 接口返回的公共部分：status 为 "success" 表示成功，否则 msg 为错误信息
 */
public class BaseEntity {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
