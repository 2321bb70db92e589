/*
 * Holds one app-wide reference to the loaded goods list, created on the first getInstance call, so
 * screens can share the data without passing it along.
 */
package com.cylavo.meals12306.entity.instance;

import com.cylavo.meals12306.entity.down.GoodsEntity;

import java.util.List;

public class DishInfoInstance {
    private static DishInfoInstance infoInstance = null;

    private List<GoodsEntity.ResultBean> goodsDatas;

    private DishInfoInstance() {}

    public static DishInfoInstance getInstance() {
        if (infoInstance == null) {
            infoInstance = new DishInfoInstance();
        }
        return infoInstance;
    }

    public List<GoodsEntity.ResultBean> getGoodsDatas() {
        return goodsDatas;
    }

    public void setGoodsDatas(List<GoodsEntity.ResultBean> goodsDatas) {
        this.goodsDatas = goodsDatas;
    }

    /**
     * 初始化，释放资源
     */
    public void clear() {
        // Empties the list object itself, which the setter's caller may still hold, before
        // dropping the reference; getGoodsDatas then returns null.
        if (goodsDatas != null) {
            goodsDatas.clear();
        }
        goodsDatas = null;

    }
}
