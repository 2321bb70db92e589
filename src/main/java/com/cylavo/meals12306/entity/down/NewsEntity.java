/*
 * Response with a list of notices. Each notice carries a title, summary, cover, html content and
 * update time, all as strings. The outer status and msg come from BaseEntity.
 */
package com.cylavo.meals12306.entity.down;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 消息通知（type 1）/ 平台公告（type 2）
 */
public class NewsEntity extends BaseEntity {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, so one whole notice can be placed in an Intent or Bundle extra.
     */
    public static class ResultBean implements Serializable {
        private String title;
        /*** 摘要   */
        @SerializedName("abstract")
        private String abstractX;
        private String cover;
        /*** 图文内容（html）   */
        private String content;
        /*** 更新时间，如 "2024-05-01 10:30:00"   */
        private String updated_at;

        public String getTitle() {
            return title;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public String getCover() {
            return cover;
        }

        public String getContent() {
            return content;
        }

        public String getUpdated_at() {
            return updated_at;
        }
    }
}
