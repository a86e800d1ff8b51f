/*
 * Holds the image upload reply. Each DataBean holds ImagePath, the path where the server stored
 * the picture; returnCode and msg come from BaseBean.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 上传图片 (UploadImage): the stored path of the uploaded image.
 */
public class UploadImageBean extends BaseBean {

    /**
     * Stays null unless the reply sets it, so check it for null before reading the first item.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public class ReturnDataBean implements Serializable {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public class DataBean implements Serializable {

            private String ImagePath;    //图片路径

            public String getImagePath() {
                return ImagePath;
            }
        }
    }
}
