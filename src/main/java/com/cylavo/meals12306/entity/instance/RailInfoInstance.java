/*
 * Keeps the app-wide rail station list together with the chosen start and end stations in one
 * lazily created instance. setInstance can swap that instance out. Passing null to it makes the
 * next getInstance build a new, empty one. clear resets the held data but keeps the same instance.
 */
package com.cylavo.meals12306.entity.instance;

import com.cylavo.meals12306.entity.down.RailInfoEntity;

import java.util.List;

public class RailInfoInstance {

    private static RailInfoInstance instance;

    private List<RailInfoEntity.ResultBean.ListBean> railInfoList;
    private RailInfoEntity.ResultBean.ListBean startStationData;
    private RailInfoEntity.ResultBean.ListBean endStationData;

    public void setRailInfoList(List<RailInfoEntity.ResultBean.ListBean> railInfoList) {
        this.railInfoList = railInfoList;
    }

    public List<RailInfoEntity.ResultBean.ListBean> getRailInfoList() {
        return railInfoList;
    }

    public RailInfoEntity.ResultBean.ListBean getStartStationData() {
        return startStationData;
    }

    public void setStartStationData(RailInfoEntity.ResultBean.ListBean startStationData) {
        this.startStationData = startStationData;
    }

    public RailInfoEntity.ResultBean.ListBean getEndStationData() {
        return endStationData;
    }

    public void setEndStationData(RailInfoEntity.ResultBean.ListBean endStationData) {
        this.endStationData = endStationData;
    }

    private RailInfoInstance() {
    }

    public static void setInstance(RailInfoInstance instance) {
        RailInfoInstance.instance = instance;
    }

    public static RailInfoInstance getInstance() {
        if (instance == null) {
            instance = new RailInfoInstance();
        }
        return instance;
    }

    /**
     * The list is emptied in place before the reference is dropped, so any other holder of the
     * same list sees it empty too.
     */
    public void clear() {
        if (railInfoList != null) {
            railInfoList.clear();
        }
        startStationData = null;
        endStationData = null;
        railInfoList = null;
    }
}
