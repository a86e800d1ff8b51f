/*
 * Holds the response for a single order's details in the same three layers as the order list. The
 * outer class extends BaseBean and carries ReturnDataBean pages, and each page holds paging
 * numbers and DataBean records. The record has almost the same fields as the list bean's record,
 * but it has no BidType, IsDelete1 or CancleUserID. The only logic is the null-to-empty mapping in
 * getPJOrNot; every other member stores or returns a value unchanged.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Inherits its remaining members from BaseBean and declares only the returnData list.
 */
public class OrderDetailBean extends BaseBean {

    /**
     * Null until set. The getter and setter pass the same list reference in both directions, with
     * no copying.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * A non-static inner class, so an instance can only be created with an enclosing
     * OrderDetailBean, as in outer.new ReturnDataBean().
     */
    public class ReturnDataBean implements Serializable {

        /**
         * Paging values are kept as received. count is not tied to data.size(), and unset ints
         * read as 0.
         */
        private int count;
        private int totalCount;
        private String version;
        /**
         * The records of this page. A caller reading details would take elements from here, and
         * the list is null if never set.
         */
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
         * One order's details, bound like its parent to an enclosing instance. The class holds no
         * cross-field rules: changing Status, PayStatus or Process leaves every other field as it
         * was.
         */
        public class DataBean implements Serializable {

            /**
             * Unset int fields read as 0, unset doubles as 0.0 and unset Strings as null. A
             * missing value and an explicit zero therefore look the same to callers.
             */
            private int ID;
            private String OrderNo;
            private String OrderName;
            private int Status;
            private int Process;
            private int Type;
            private int PayStatus;
            private int PayWay;
            private String BillUserID;
            private String Contract;
            private String ContractWay;
            /**
             * Dates and times are kept as Strings, so any parsing or comparison must happen
             * outside this class.
             */
            private String ConstructDate;
            private String Address;
            /**
             * Longitude and Latitude are independent doubles. A record with neither set reads as
             * the point 0.0, 0.0.
             */
            private double Longitude;
            private double Latitude;
            private int BigWorkID;
            private int SmallWorkID;
            private String BigWork;
            private String SmallWork;
            private String ReceiptUserID;
            private String OrderDate;
            /**
             * Money and duration values are doubles with the usual binary rounding, for example
             * 0.1 + 0.2 evaluates to 0.30000000000000004.
             */
            private double ConstructionPeriod;
            private double SingleSalary;
            private double TotalSalary;
            private double PayMoney;
            private String Description;
            private String ImageDes;
            private String Province;
            private String City;
            private String District;
            private String SetOutDate;
            private String StartWorkDate;
            private String FinshDate;
            private String CancelDate;
            private int IsDelete;
            private String Remarks;
            private String CreateDate;
            private String Creator;
            private String AlternateField1;
            private String AlternateField2;
            private String AlternateField3;
            private String AlternateField4;
            private String AlternateField5;
            /**
             * CancelDate1 and UserID1 are stored apart from CancelDate and the other user id
             * fields, and nothing copies one into another.
             */
            private String CancelDate1;
            private String UserID1;
            private String PJOrNot;
            private String Distance;

            /**
             * Substitutes "" for a null field, so after setPJOrNot(null) this returns "" rather
             * than null, while any non-null value such as "0" comes back unchanged. The stored
             * field itself still holds null.
             */
            public String getPJOrNot() {
                return PJOrNot==null?"":PJOrNot;
            }

            public void setPJOrNot(String PJOrNot) {
                this.PJOrNot = PJOrNot;
            }

            /**
             * A list of biddingRecords elements, passed through by reference in the accessors at
             * the end and null until set.
             */
            private List<biddingRecords> biddingRecords;
            public String getUserID1() {
                return UserID1;
            }

            /**
             * The parameter shares the field's name, so this.UserID1 is needed. Without it the
             * assignment would only reassign the parameter, and the field would stay null.
             */
            public void setUserID1(String UserID1) {
                this.UserID1 = UserID1;
            }

            public String getCancelDate1() {
                return CancelDate1;
            }

            public void setCancelDate1(String CancelDate1) {
                this.CancelDate1 = CancelDate1;
            }

            /**
             * Returns the stored int as is, which is 0 if setID was never called.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getOrderNo() {
                return OrderNo;
            }

            public void setOrderNo(String OrderNo) {
                this.OrderNo = OrderNo;
            }

            public String getOrderName() {
                return OrderName;
            }

            public void setOrderName(String OrderName) {
                this.OrderName = OrderName;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getProcess() {
                return Process;
            }

            public void setProcess(int Process) {
                this.Process = Process;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public int getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(int PayStatus) {
                this.PayStatus = PayStatus;
            }

            public int getPayWay() {
                return PayWay;
            }

            public void setPayWay(int PayWay) {
                this.PayWay = PayWay;
            }

            public String getBillUserID() {
                return BillUserID;
            }

            public void setBillUserID(String BillUserID) {
                this.BillUserID = BillUserID;
            }

            public String getContract() {
                return Contract;
            }

            public void setContract(String Contract) {
                this.Contract = Contract;
            }

            public String getContractWay() {
                return ContractWay;
            }

            public void setContractWay(String ContractWay) {
                this.ContractWay = ContractWay;
            }

            public String getConstructDate() {
                return ConstructDate;
            }

            public void setConstructDate(String ConstructDate) {
                this.ConstructDate = ConstructDate;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public double getLongitude() {
                return Longitude;
            }

            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public int getBigWorkID() {
                return BigWorkID;
            }

            public void setBigWorkID(int BigWorkID) {
                this.BigWorkID = BigWorkID;
            }

            public int getSmallWorkID() {
                return SmallWorkID;
            }

            public void setSmallWorkID(int SmallWorkID) {
                this.SmallWorkID = SmallWorkID;
            }

            public String getBigWork() {
                return BigWork;
            }

            public void setBigWork(String BigWork) {
                this.BigWork = BigWork;
            }

            public String getSmallWork() {
                return SmallWork;
            }

            public void setSmallWork(String SmallWork) {
                this.SmallWork = SmallWork;
            }

            public String getReceiptUserID() {
                return ReceiptUserID;
            }

            public void setReceiptUserID(String ReceiptUserID) {
                this.ReceiptUserID = ReceiptUserID;
            }

            public String getOrderDate() {
                return OrderDate;
            }

            public void setOrderDate(String OrderDate) {
                this.OrderDate = OrderDate;
            }

            public double getConstructionPeriod() {
                return ConstructionPeriod;
            }

            public void setConstructionPeriod(double ConstructionPeriod) {
                this.ConstructionPeriod = ConstructionPeriod;
            }

            public double getSingleSalary() {
                return SingleSalary;
            }

            public void setSingleSalary(double SingleSalary) {
                this.SingleSalary = SingleSalary;
            }

            public double getTotalSalary() {
                return TotalSalary;
            }

            public void setTotalSalary(double TotalSalary) {
                this.TotalSalary = TotalSalary;
            }

            public double getPayMoney() {
                return PayMoney;
            }

            public void setPayMoney(double PayMoney) {
                this.PayMoney = PayMoney;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getImageDes() {
                return ImageDes;
            }

            public void setImageDes(String ImageDes) {
                this.ImageDes = ImageDes;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public String getSetOutDate() {
                return SetOutDate;
            }

            public void setSetOutDate(String SetOutDate) {
                this.SetOutDate = SetOutDate;
            }

            public String getStartWorkDate() {
                return StartWorkDate;
            }

            public void setStartWorkDate(String StartWorkDate) {
                this.StartWorkDate = StartWorkDate;
            }

            public String getFinshDate() {
                return FinshDate;
            }

            public void setFinshDate(String FinshDate) {
                this.FinshDate = FinshDate;
            }

            public String getCancelDate() {
                return CancelDate;
            }

            public void setCancelDate(String CancelDate) {
                this.CancelDate = CancelDate;
            }

            public int getIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(int IsDelete) {
                this.IsDelete = IsDelete;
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

            /**
             * Distance is a String and is returned as stored, so unlike getPJOrNot it can return
             * null.
             */
            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            /**
             * Hands back the stored list itself, so edits to it change this record.
             */
            public List<biddingRecords> getBiddingRecords() {
                return biddingRecords;
            }

            public void setBiddingRecords(List<biddingRecords> biddingRecords) {
                this.biddingRecords = biddingRecords;
            }
        }
    }
}
