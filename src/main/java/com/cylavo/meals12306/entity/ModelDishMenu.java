/*
 * Groups the dishes of one menu category under its name; both fields stay null until the
 * two-argument constructor or the setters fill them.
 */
package com.cylavo.meals12306.entity;

import java.util.ArrayList;

/**
 * 菜单分类
 */
public class ModelDishMenu {
    /*** 类别名称   */
    private String menuName = null;
    /*** 菜品   */
    private ArrayList<ModelDish> mModelDishList = null;

    public ModelDishMenu() {

    }

    public ModelDishMenu(String menuName, ArrayList<ModelDish> modelDishList) {
        // Keeps the list passed in as it is, so later changes to that list show through here.
        this.menuName = menuName;
        this.mModelDishList = modelDishList;
    }

    public ArrayList<ModelDish> getModelDishList() {
        return mModelDishList;
    }

    public void setModelDishList(ArrayList<ModelDish> modelDishList) {
        this.mModelDishList = modelDishList;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
