/*
 * Response for tourist spots or foods. The list sits at result.data, one level deeper than the
 * list in NewsEntity. Each DataBean holds a type code, title, summary, cover and html content. It
 * is Serializable, and AttractoinDetailActivity reads one whole item back from the ATTRACTION_DATA
 * extra.
 */
package com.cylavo.meals12306.entity.down;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 旅游景点（type 1）/ 美食（type 2）
 */
public class TouristAttractionEntity extends BaseEntity {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Serializable, so a whole item can be put in an Intent extra and cast back on the detail
         * page.
         */
        public static class DataBean implements Serializable {
            /*** 1 景点 2 美食   */
            private int type;
            private String title;
            /*** 摘要   */
            @SerializedName("abstract")
            private String abstractX;
            private String cover;
            /*** 图文内容（html）   */
            private String content;

            public int getType() {
                return type;
            }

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
        }
    }
}
