/*
 * Response whose result object holds one access token string, read as
 * getResult().getAccess_token().
 */
package com.cylavo.meals12306.entity.down;

/**
 * 登录 / 注册的返回
 */
public class LoginInfoEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /*** 登录令牌，请求时以 "Bearer " + access_token 放入 Authorization 头   */
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
