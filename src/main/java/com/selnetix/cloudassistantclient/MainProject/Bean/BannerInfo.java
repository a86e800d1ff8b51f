package com.selnetix.cloudassistantclient.MainProject.Bean;

import java.util.List;

/**
 * Banner 广告列表 (Adverst/listAdverst). This endpoint answers {"code","message","data":{...}}
 * rather than returnCode/msg, so it does not extend BaseBean; the presenter reads code/message
 * itself.
 */
public class BannerInfo {

    /**
     * Null when the reply has no data object. adversts can be null the same way, so check both
     * before use.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public class DataDTO {

        private List<AdverstsDTO> adversts;

        public List<AdverstsDTO> getAdversts() {
            return adversts;
        }

        public class AdverstsDTO {

            private String imagePath;    //图片地址
            private String linkPath;     //推广链接

            public String getImagePath() {
                return imagePath;
            }

            public String getLinkPath() {
                return linkPath;
            }
        }
    }
}
