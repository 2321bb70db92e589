/*
 * Turns tab titles, with or without icon resource ids, into a list of CustomTabEntity objects in
 * the titles' order; each entry is a small private holder whose three getters return the values it
 * was built with.
 */
package com.cylavo.meals12306.utils;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Builds the tab entries CommonTabLayout.setTabData takes, one per title, in the titles' order.
 */
public class TabUtil {

    private TabUtil() {
    }

    /**
     * Text-only tabs: both icons are 0.
     */
    public static ArrayList<CustomTabEntity> getTabEntities(String[] titles) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // An empty titles array gives an empty list.
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
        return tabEntities;
    }

    /**
     * Tabs with icons; selectedIcons[i] and unselectedIcons[i] belong to titles[i].
     */
    public static ArrayList<CustomTabEntity> getTabEntities(String[] titles, int[] selectedIcons,
                                                            int[] unselectedIcons) {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // The loop runs to titles.length, so both icon arrays must be at least that long or
        // indexing throws; e.g. three titles with two selected icons fail at i = 2, while extra
        // icon ids go unused.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]));
        }
        return tabEntities;
    }

    private static class TabEntity implements CustomTabEntity {
        private String title;
        private int selectedIcon;
        private int unSelectedIcon;

        TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }
}
