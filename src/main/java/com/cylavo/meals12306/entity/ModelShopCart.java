/*
 * Keeps one shopping cart for the whole app: how many portions of each dish are chosen, the total
 * portion count and the total price. All state sits in static fields behind a lazily created
 * instance, so every caller of getInstance shares it. Adding or removing a portion also moves one
 * unit of the dish's stock_num, which keeps the cart and the stock in step.
 */
package com.cylavo.meals12306.entity;

import com.cylavo.meals12306.entity.down.GoodsEntity;

import java.util.HashMap;
import java.util.Map;

public class ModelShopCart {

    private static ModelShopCart modelShopCart = null;

    /*** 购买菜品总份数   */
    private static int shoppingAccount = 0;
    /*** 购买菜品总价格   */
    private static double shoppingTotalPrice = 0;
    /*** 购买菜品单个 -每份菜的数量  */
    private static Map<GoodsEntity.ResultBean.GoodsListBean, Integer> shoppingSingle = null;

    /**
     * 唯一实例 私有的 是单例模式的核心
     */
    private ModelShopCart() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        shoppingSingle = new HashMap<>();
    }

    public static ModelShopCart getInstance() {
        if (modelShopCart == null) {
            shoppingAccount = 0;
            shoppingTotalPrice = 0;
            shoppingSingle = new HashMap<>();
            modelShopCart = new ModelShopCart();
        }
        return modelShopCart;
    }

    public int getShoppingAccount() {
        return shoppingAccount;
    }


    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public Map<GoodsEntity.ResultBean.GoodsListBean, Integer> getShoppingSingleMap() {
        return shoppingSingle;
    }

    /**
     * 购物车增加菜品
     */
    public boolean addShoppingSingle(GoodsEntity.ResultBean.GoodsListBean dish) {
        // Example: adding a dish with stock 3 and price "12.5" twice leaves stock 1, count 2,
        // total 25.0 and account 2. A dish with stock 0 changes nothing and returns false. The
        // price must parse as a number for Double.parseDouble.
        if (dish.getStock_num() <= 0) {
            //判断菜品库存是否为空
            return false;
        }
        dish.setStock_num(dish.getStock_num() - 1);
        int count = 0;
        if (shoppingSingle.containsKey(dish)) {
            count = shoppingSingle.get(dish);
        }
        count += 1;
        //更新购物车列表
        shoppingSingle.put(dish, count);
        //更新购物车总价格
        shoppingTotalPrice += Double.parseDouble(dish.getPrice());
        //更新购物车总数量
        shoppingAccount += 1;
        return true;
    }

    /**
     * 购物车减少菜品
     */
    public boolean subShoppingSingle(GoodsEntity.ResultBean.GoodsListBean dish) {
        int count = 0;
        if (shoppingSingle.containsKey(dish)) {
            count = shoppingSingle.get(dish);
        }
        if (count <= 0) {
            // 若不存在或为空，则无法减少
            return false;
        }
        count -= 1;
        dish.setStock_num(dish.getStock_num() + 1);
        //更新购物车列表
        shoppingSingle.put(dish, count);
        // A dish whose count reaches zero leaves the map, so getDishAccount counts only dishes
        // with at least one portion.
        if (count == 0) {
            shoppingSingle.remove(dish);
        }
        //更新用户购物车总价格
        shoppingTotalPrice -= Double.parseDouble(dish.getPrice());
        //更新购物车总数量
        shoppingAccount -= 1;
        return true;
    }

    /**
     * 购物车中种类数量
     */
    public int getDishAccount() {
        return shoppingSingle.size();
    }

    /**
     * 初始化购物车信息
     */
    public void clear() {
        // Stock taken by earlier additions is not given back here; only the totals and the map are
        // reset.
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        shoppingSingle.clear();
    }
}
