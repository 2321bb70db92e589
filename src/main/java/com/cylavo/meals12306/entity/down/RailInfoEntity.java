/*
 * Response for a train's stops. The outer status and msg are nested around result, which holds its
 * own state code, a message and the ordered stop list. Every stop field is a string, including the
 * stop number and the departure time, so callers parse them as needed.
 */
package com.cylavo.meals12306.entity.down;

import java.util.List;

/**
 * 车次经停站信息
 */
public class RailInfoEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /*** "1" 查询成功，其他值时 msg 为原因   */
        private String state;
        private String msg;
        /*** 经停站，按站序   */
        private List<ListBean> list;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One stop. The origin station name is repeated in every stop instead of being stored once
         * per train.
         */
        public static class ListBean {
            /*** 站序，如 "01"   */
            private String station_no;
            private String station_name;
            /*** 车次，如 "K1"   */
            private String station_train_code;
            /*** 始发站   */
            private String start_station_name;
            /*** 出发时间（毫秒时间戳）   */
            private String start_time;

            public String getStation_no() {
                return station_no;
            }

            public String getStation_name() {
                return station_name;
            }

            public String getStation_train_code() {
                return station_train_code;
            }

            public String getStart_station_name() {
                return start_station_name;
            }

            public String getStart_time() {
                // Returned as the raw string, so a caller must parse it before doing any date
                // math.
                return start_time;
            }

            /**
             * 选择器中显示站名
             */
            @Override
            public String toString() {
                // Only the name is printed, so two stops with the same name look identical in a
                // picker.
                return station_name;
            }
        }
    }
}
