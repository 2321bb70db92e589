/*
 * Holds the app's fixed strings: the server base URL with the relative endpoint names, shared keys
 * and result values, and the action names for the login and order refresh broadcasts.
 */
package com.cylavo.meals12306.api;

public class Config {

    public static class API {
        public static final String BASE_URL = "https://meals-api.example/api/";

        public static final String banner = "banner";
        public static final String goods = "goods";
        public static final String strategy = "strategy";
        public static final String notice = "notice";
        public static final String railInformation = "railInformation";
        public static final String login = "login";
        public static final String regist = "register";
        public static final String buy = "buy";
        /**
         * From here through receive, the endpoint names end with a slash, unlike the rest.
         */
        public static final String order = "order/";      // 下单
        public static final String myOrder = "myOrder/";  // 我的订单
        public static final String payOrder = "payOrder/";// 确认支付
        public static final String refund = "refund/";
        public static final String receive = "receive/";
        public static final String forgot_psw = "resetPassword";
        public static final String updatePassword = "updatePassword";
    }

    public static class Constant {
        public static final String SUCCESS = "success";
        public static final String PHONE = "PHONE";
        public static final String TOKEN = "TOKEN";
    }

    /**
     * These fields are not final, so unlike the other constants they can be reassigned at run
     * time.
     */
    public static class ACTION {
        // 登录广播
        public static String LOGIN_ACTION = "android.view.login.status";
        // 刷新订单广播
        public static String ORDER_ACTION = "android.view.order.status";
    }
}
