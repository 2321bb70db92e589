/*
 * Reply to a refund or receipt confirmation. Apart from the shared status and msg, result carries
 * its own msg and the order's status after the action.
 */
package com.cylavo.meals12306.entity.down;

/**
 * 退款 / 确认收货的返回
 */
public class OrderOperateEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String msg;
        /*** 操作后的订单状态   */
        private int order_status;

        public String getMsg() {
            return msg;
        }

        /**
         * Uses the same status codes as the order_status fields in the order list and detail
         * responses.
         */
        public int getOrder_status() {
            return order_status;
        }
    }
}
