/*
 * Response for the user's order list. Each entry holds the status, buyer name, train, stations,
 * seat and total, plus a summary line for each goods. The one setter is order_status, so a listed
 * order's status can change locally without a new request.
 */
package com.cylavo.meals12306.entity.down;

import java.util.List;

/**
 * 我的订单列表（列表在 data 中）
 */
public class OrderListEntity extends BaseEntity {

    /**
     * Gson fills this field from the "data" key, so renaming it would leave the list empty.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_id;
        /*** 1 待支付 2 待发货 3 配送中 4/5 已完成 6 已退款   */
        private int order_status;
        private String buyer_name;
        private String train_number;
        private String start_station;
        private String end_station;
        private String seat_number;
        private String total_price;
        /**
         * Goods lines of the order. They have the same fields as OrderDetailEntity's detail
         * entries but use a separate class.
         */
        private List<DetailBean> detail;

        public String getOrder_id() {
            return order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        /**
         * A status returned by an order action, such as OrderOperateEntity's order_status, can be
         * written back into the listed order here.
         */
        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getTrain_number() {
            return train_number;
        }

        public String getStart_station() {
            return start_station;
        }

        public String getEnd_station() {
            return end_station;
        }

        public String getSeat_number() {
            return seat_number;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        /**
         * Title, cover, price string and quantity of one goods line.
         */
        public static class DetailBean {
            private String goods_title;
            private String goods_cover;
            private String goods_price;
            private int goods_num;

            public String getGoods_title() {
                return goods_title;
            }

            public String getGoods_cover() {
                return goods_cover;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public int getGoods_num() {
                return goods_num;
            }
        }
    }
}
