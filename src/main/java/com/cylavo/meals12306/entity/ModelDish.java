package com.cylavo.meals12306.entity;

/**
 * 菜品（菜单分类 ModelDishMenu 中的一项）；点餐界面实际使用 GoodsEntity.ResultBean.GoodsListBean
 */
public class ModelDish {
}
