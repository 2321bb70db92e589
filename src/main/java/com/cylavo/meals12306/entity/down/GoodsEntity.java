/*
 * Response listing goods for sale, grouped by category. Each group has a name and its goods, and
 * the row adapters call size() on every goods_list, so none may be null. A goods item is
 * Serializable, and stock_num is its only field with a setter.
 */
package com.cylavo.meals12306.entity.down;

import java.io.Serializable;
import java.util.List;

/**
 * 车次某区间内售卖的商品，按分类分组
 */
public class GoodsEntity extends BaseEntity {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /*** 分类名称   */
        private String cate_name;
        /*** 分类下的商品   */
        private List<GoodsListBean> goods_list;

        public String getCate_name() {
            return cate_name;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        /**
         * Has no equals or hashCode override, so hash-based maps keyed by a goods item match only
         * the same object.
         */
        public static class GoodsListBean implements Serializable {
            private int goods_id;
            private String title;
            /*** 单价，如 "12.50"   */
            private String price;
            /*** 剩余库存   */
            private int stock_num;
            /*** 封面图   */
            private String cover;
            /*** 详情轮播图   */
            private List<String> images;
            /*** 图文详情（html）   */
            private String content;

            public int getGoods_id() {
                return goods_id;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public int getStock_num() {
                return stock_num;
            }

            /**
             * The only mutable field. Every holder of this same object sees the new stock, and the
             * dish row shows it on its next bind.
             */
            public void setStock_num(int stock_num) {
                this.stock_num = stock_num;
            }

            public String getCover() {
                return cover;
            }

            public List<String> getImages() {
                return images;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
