// Stand-in for FlycoTabLayout's OnTabSelectListener: told when a tab is tapped, onTabSelect for a
// newly selected tab and onTabReselect for the one already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
