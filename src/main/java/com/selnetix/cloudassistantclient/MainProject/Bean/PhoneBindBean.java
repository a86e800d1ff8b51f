/*
 * Holds a nested response made of ReturnDataBean pages, each with paging numbers and DataBean
 * entries. Each entry carries a request id, a code, a message, a SecretBindDTOBean and an
 * HttpResponseBean, which in turn holds a HeadersBean. Only ReturnDataBean is static; DataBean and
 * every class declared inside it are inner classes bound to an enclosing instance. The classes
 * only store and return values. The one mapping rule is the Gson SerializedName annotations, which
 * match hyphenated header names to Java fields.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.google.gson.annotations.SerializedName;
import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class PhoneBindBean extends BaseBean {

    /**
     * Null until set. The accessors pass this same list reference in and out.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * Static, unlike the ReturnDataBean classes of the order beans, so it can be created with new
     * PhoneBindBean.ReturnDataBean() without an enclosing PhoneBindBean.
     */
    public static class ReturnDataBean implements Serializable {

        /**
         * Paging values are stored as received. count is not checked against data.size(), and
         * unset ints read as 0.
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
         * One result entry. It is a non-static inner class, so creating one in code needs an
         * enclosing ReturnDataBean instance.
         */
        public class DataBean implements Serializable {

            private String RequestId;
            /**
             * Code and Message are Strings kept as received. Nothing here interprets them or
             * checks them against HttpResponse.
             */
            private String Code;
            private String Message;
            /**
             * Both nested objects are null until set, so callers must check them before reading
             * values such as getSecretBindDTO().getSecretNo().
             */
            private SecretBindDTOBean SecretBindDTO;
            private HttpResponseBean HttpResponse;

            public String getRequestId() {
                return RequestId;
            }

            public void setRequestId(String RequestId) {
                this.RequestId = RequestId;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public SecretBindDTOBean getSecretBindDTO() {
                return SecretBindDTO;
            }

            public void setSecretBindDTO(SecretBindDTOBean SecretBindDTO) {
                this.SecretBindDTO = SecretBindDTO;
            }

            public HttpResponseBean getHttpResponse() {
                return HttpResponse;
            }

            public void setHttpResponse(HttpResponseBean HttpResponse) {
                this.HttpResponse = HttpResponse;
            }

            /**
             * Holds three String values, all null until set. It is an inner class of DataBean, so
             * each instance is tied to one DataBean.
             */
            public class SecretBindDTOBean implements Serializable {

                private String SubsId;
                private String SecretNo;
                private String Extension;

                public String getSubsId() {
                    return SubsId;
                }

                public void setSubsId(String SubsId) {
                    this.SubsId = SubsId;
                }

                public String getSecretNo() {
                    return SecretNo;
                }

                public void setSecretNo(String SecretNo) {
                    this.SecretNo = SecretNo;
                }

                public String getExtension() {
                    return Extension;
                }

                public void setExtension(String Extension) {
                    this.Extension = Extension;
                }
            }

            /**
             * The HTTP part of an entry. Its Status, Method and ContentType are ints, so each is 0
             * when absent, while Content and Encoding stay null.
             */
            public class HttpResponseBean implements Serializable {

                private int Status;
                private HeadersBean Headers;
                private String Url;
                private int Method;
                /**
                 * This int is separate from the String ContentType in HeadersBean. They live in
                 * different classes and carry different JSON keys.
                 */
                private int ContentType;
                private String Content;
                private String Encoding;

                public int getStatus() {
                    return Status;
                }

                public void setStatus(int Status) {
                    this.Status = Status;
                }

                public HeadersBean getHeaders() {
                    return Headers;
                }

                public void setHeaders(HeadersBean Headers) {
                    this.Headers = Headers;
                }

                public String getUrl() {
                    return Url;
                }

                public void setUrl(String Url) {
                    this.Url = Url;
                }

                public int getMethod() {
                    return Method;
                }

                public void setMethod(int Method) {
                    this.Method = Method;
                }

                public int getContentType() {
                    return ContentType;
                }

                public void setContentType(int ContentType) {
                    this.ContentType = ContentType;
                }

                public String getContent() {
                    return Content;
                }

                public void setContent(String Content) {
                    this.Content = Content;
                }

                public String getEncoding() {
                    return Encoding;
                }

                public void setEncoding(String Encoding) {
                    this.Encoding = Encoding;
                }

                /**
                 * Header values, all kept as Strings. A header such as Content-Length therefore
                 * stays text: a value "42" is stored as the String "42", not as a number.
                 */
                public class HeadersBean implements Serializable {

                    /**
                     * Connection, Date and Server have no annotation, so Gson matches them by
                     * their field names exactly as written.
                     */
                    private String Connection;
                    /**
                     * Gson reads and writes this field under the JSON name
                     * "Access-Control-Allow-Origin". A Java identifier cannot contain hyphens, so
                     * without the annotation Gson would look for the key AccessControlAllowOrigin
                     * instead.
                     */
                    @SerializedName("Access-Control-Allow-Origin")
                    private String AccessControlAllowOrigin;
                    @SerializedName("Access-Control-Allow-Methods")
                    private String AccessControlAllowMethods;
                    @SerializedName("Access-Control-Allow-Headers")
                    private String AccessControlAllowHeaders;
                    @SerializedName("Access-Control-Max-Age")
                    private String AccessControlMaxAge;
                    /**
                     * Gson maps the "Content-Length" key to this field, and the value is stored as
                     * a String.
                     */
                    @SerializedName("Content-Length")
                    private String ContentLength;
                    /**
                     * Gson uses "Content-Type" as the JSON name here, which keeps this String
                     * field apart from HttpResponseBean's int ContentType.
                     */
                    @SerializedName("Content-Type")
                    private String ContentType;
                    /**
                     * A String named Date. Within this class the name refers to the field, and its
                     * value is kept unparsed.
                     */
                    private String Date;
                    private String Server;

                    public String getConnection() {
                        return Connection;
                    }

                    public void setConnection(String Connection) {
                        this.Connection = Connection;
                    }

                    public String getAccessControlAllowOrigin() {
                        return AccessControlAllowOrigin;
                    }

                    public void setAccessControlAllowOrigin(String AccessControlAllowOrigin) {
                        this.AccessControlAllowOrigin = AccessControlAllowOrigin;
                    }

                    public String getAccessControlAllowMethods() {
                        return AccessControlAllowMethods;
                    }

                    public void setAccessControlAllowMethods(String AccessControlAllowMethods) {
                        this.AccessControlAllowMethods = AccessControlAllowMethods;
                    }

                    public String getAccessControlAllowHeaders() {
                        return AccessControlAllowHeaders;
                    }

                    public void setAccessControlAllowHeaders(String AccessControlAllowHeaders) {
                        this.AccessControlAllowHeaders = AccessControlAllowHeaders;
                    }

                    public String getAccessControlMaxAge() {
                        return AccessControlMaxAge;
                    }

                    public void setAccessControlMaxAge(String AccessControlMaxAge) {
                        this.AccessControlMaxAge = AccessControlMaxAge;
                    }

                    public String getContentLength() {
                        return ContentLength;
                    }

                    public void setContentLength(String ContentLength) {
                        this.ContentLength = ContentLength;
                    }

                    public String getContentType() {
                        return ContentType;
                    }

                    public void setContentType(String ContentType) {
                        this.ContentType = ContentType;
                    }

                    public String getDate() {
                        return Date;
                    }

                    public void setDate(String Date) {
                        this.Date = Date;
                    }

                    public String getServer() {
                        return Server;
                    }

                    public void setServer(String Server) {
                        this.Server = Server;
                    }
                }
            }
        }
    }
}
