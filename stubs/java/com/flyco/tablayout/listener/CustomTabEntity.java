// Stand-in for FlycoTabLayout's CustomTabEntity: one tab's title and its selected/unselected icons
// (0 for a tab with no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
