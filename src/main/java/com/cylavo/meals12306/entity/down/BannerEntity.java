/*
 * Response for the banner list: result holds items that each carry only an image address, read
 * through getters.
 */
package com.cylavo.meals12306.entity.down;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerEntity extends BaseEntity {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        /*** 图片地址   */
        private String image;

        public String getImage() {
            return image;
        }
    }
}
