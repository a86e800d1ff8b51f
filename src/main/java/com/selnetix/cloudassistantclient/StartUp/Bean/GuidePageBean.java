/*
 * Holds the guide-page reply as plain data with no logic of its own: a list of ReturnDataBean
 * entries, each with two counts, a version string and a list of DataBean items. Each DataBean item
 * carries an image path, text content and metadata. Values go in and out only through the getters
 * and setters, so whatever fills the object writes the fields and callers read them back.
 */
package com.selnetix.cloudassistantclient.StartUp.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the returnData list to what BaseBean provides; the list stays null until setReturnData
 * is called, so readers must check for null before iterating.
 */
public class GuidePageBean extends BaseBean {

    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * A non-static inner class, so under Java rules each instance is bound to an enclosing
     * GuidePageBean instance.
     */
    public class ReturnDataBean implements Serializable {

        /**
         * count and totalCount are stored exactly as given; nothing here checks that count stays
         * within totalCount or that either matches the size of data.
         */
        private int count;
        private int totalCount;
        private String version;
        private List<DataBean> data;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One guide-page item, itself an inner class of ReturnDataBean and so tied to one of its
         * instances; ID defaults to 0 and every String field to null until set.
         */
        public class DataBean  implements Serializable{

            private int ID;
            /**
             * Field names start with capital letters; renaming one changes the key that any
             * field-name-based mapper looks for.
             */
            private String ImagePath;
            private String Content;
            private String Remarks;
            /**
             * The creation date is kept as text, not parsed, so any ordering or formatting is left
             * to the reader.
             */
            private String CreateDate;
            private String Creator;
            /**
             * The five AlternateField values are untyped strings that are given no meaning
             * anywhere in this class.
             */
            private String AlternateField1;
            private String AlternateField2;
            private String AlternateField3;
            private String AlternateField4;
            private String AlternateField5;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getImagePath() {
                return ImagePath;
            }

            public void setImagePath(String ImagePath) {
                this.ImagePath = ImagePath;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getRemarks() {
                return Remarks;
            }

            public void setRemarks(String Remarks) {
                this.Remarks = Remarks;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getCreator() {
                return Creator;
            }

            public void setCreator(String Creator) {
                this.Creator = Creator;
            }

            public String getAlternateField1() {
                return AlternateField1;
            }

            public void setAlternateField1(String AlternateField1) {
                this.AlternateField1 = AlternateField1;
            }

            public String getAlternateField2() {
                return AlternateField2;
            }

            public void setAlternateField2(String AlternateField2) {
                this.AlternateField2 = AlternateField2;
            }

            public String getAlternateField3() {
                return AlternateField3;
            }

            public void setAlternateField3(String AlternateField3) {
                this.AlternateField3 = AlternateField3;
            }

            public String getAlternateField4() {
                return AlternateField4;
            }

            public void setAlternateField4(String AlternateField4) {
                this.AlternateField4 = AlternateField4;
            }

            public String getAlternateField5() {
                return AlternateField5;
            }

            public void setAlternateField5(String AlternateField5) {
                this.AlternateField5 = AlternateField5;
            }
        }
    }
}
