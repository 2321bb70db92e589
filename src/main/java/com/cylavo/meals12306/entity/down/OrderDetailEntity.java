/*
 * Response for a single order. result holds the order's status code, buyer contact and remark,
 * train, stations, seat, utensil count, total and creation time. It also holds one OrderDetailBean
 * for each goods line. Prices and times stay strings and counts stay ints. Nothing is converted or
 * computed here, and there are no setters.
 */
package com.cylavo.meals12306.entity.down;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The order id is a string here, while goods ids elsewhere are ints.
         */
        private String order_id;
        /*** 1 待支付 2 待发货 3 配送中 4/5 已完成 6 已退款   */
        private int order_status;
        private String buyer_name;
        private String buyer_phone;
        private String buyer_remark;
        private String train_number;
        private String start_station;
        private String end_station;
        private String seat_number;
        /*** 用餐人数（餐具份数）   */
        private int total_num;
        /**
         * The total as sent by the server. It is not summed here from the detail lines' prices and
         * counts.
         */
        private String total_price;
        /**
         * Creation time as an unparsed string.
         */
        private String created_at;
        /**
         * One entry per ordered goods line, carrying that line's own price and quantity.
         */
        private List<OrderDetailBean> order_detail;

        public String getOrder_id() {
            return order_id;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getBuyer_phone() {
            return buyer_phone;
        }

        public String getBuyer_remark() {
            return buyer_remark;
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

        public int getTotal_num() {
            return total_num;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<OrderDetailBean> getOrder_detail() {
            return order_detail;
        }

        /**
         * A per-line copy of the goods' title, cover and price, with no goods id linking back to
         * GoodsEntity.
         */
        public static class OrderDetailBean {
            private String goods_title;
            private String goods_cover;
            private String goods_price;
            /**
             * The quantity of this goods line, not the order's utensil count total_num.
             */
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
