/*
 * Holds a list-of-orders response in three nested layers. The outer object extends BaseBean and
 * carries a list of ReturnDataBean pages. Each page carries paging numbers and a list of DataBean
 * order records, and each record may carry its own list of biddingRecords. Apart from one getter
 * that turns null into an empty string, the classes only store and return values. Reading goes
 * from the top down: getReturnData, then getData on a page, then the field getters on each record.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the returnData list to whatever it inherits from BaseBean, so any status or message
 * fields come from the parent class.
 */
public class MyOrderListBean extends BaseBean {

    /**
     * Null until setReturnData is called. The getter hands back this same list, not a copy, so
     * changes made through it show up here.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /**
     * Stores the caller's list reference as it is. Passing null is accepted, and later reads then
     * return null.
     */
    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * A non-static inner class, so creating one in code needs an enclosing MyOrderListBean,
     * written as outer.new ReturnDataBean(); each instance keeps a hidden reference to that outer
     * object.
     */
    public class ReturnDataBean implements Serializable {

        /**
         * count, totalCount and version are stored exactly as given. Nothing here checks count
         * against data.size() or against totalCount, and both ints stay 0 when never set.
         */
        private int count;
        private int totalCount;
        private String version;
        /**
         * One page of order records. It is null until set, and the getter returns this same list.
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
         * One order record. It is also an inner class, bound to the ReturnDataBean that creates
         * it. No field is validated or derived from another, so, for example, TotalSalary is not
         * computed here from SingleSalary and ConstructionPeriod.
         */
        public class DataBean implements Serializable {

            /**
             * Int fields such as ID, Status, Process, Type, PayStatus and PayWay default to 0, so
             * an unset value cannot be told apart from an explicit 0.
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
             * Date-like fields such as ConstructDate, OrderDate and CreateDate are plain Strings.
             * No format is parsed or checked in this class.
             */
            private String ConstructDate;
            private String Address;
            /**
             * The coordinates are doubles and default to 0.0 when unset. Distance further down is
             * a String, so this class works out no distance from these two fields.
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
             * The period and money fields are doubles, so they carry binary floating-point
             * rounding: adding 0.1 and 0.2 as doubles gives 0.30000000000000004, not 0.3.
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
            /**
             * Five free String fields with plain accessors. This class attaches no meaning to
             * them.
             */
            private String AlternateField1;
            private String AlternateField2;
            private String AlternateField3;
            private String AlternateField4;
            private String AlternateField5;
            /**
             * BidType, CancelDate1, IsDelete1, UserID1 and the later CancleUserID are separate
             * from CancelDate and IsDelete. Setting one never changes its counterpart.
             */
            private int BidType;
            private String CancelDate1;
            private int IsDelete1;
            private String UserID1;
            /**
             * PJOrNot is the only field whose getter changes the value it returns; see getPJOrNot.
             */
            private String PJOrNot;
            private String Distance;

            /**
             * Returns "" when the field is null, so callers can call equals or length on the
             * result without a null check. For example, after setPJOrNot(null) this returns "",
             * and after setPJOrNot("1") it returns "1". The setter still stores null as given, so
             * only reads through this getter are null-free.
             */
            public String getPJOrNot() {
                return PJOrNot==null?"":PJOrNot;
            }

            public void setPJOrNot(String PJOrNot) {
                this.PJOrNot = PJOrNot;
            }

            /**
             * Declared between the accessors rather than with the other fields. The field and its
             * element type share the name biddingRecords, and the accessors at the end pass the
             * list reference through unchanged.
             */
            private List<biddingRecords> biddingRecords;

            public int getBidType() {
                return BidType;
            }

            /**
             * Assigns without this. because the parameter bidType starts in lower case and so does
             * not hide the field BidType.
             */
            public void setBidType(int bidType) {
                BidType = bidType;
            }

            /**
             * Declared mid-class, like biddingRecords, and null until setCancleUserID is called.
             */
            private String CancleUserID;

            public String getCancleUserID() {
                return CancleUserID;
            }

            public void setCancleUserID(String cancleUserID) {
                CancleUserID = cancleUserID;
            }

            public String getCancelDate1() {
                return CancelDate1;
            }

            public void setCancelDate1(String cancelDate1) {
                CancelDate1 = cancelDate1;
            }

            public int getIsDelete1() {
                return IsDelete1;
            }

            public void setIsDelete1(int isDelete1) {
                IsDelete1 = isDelete1;
            }

            public String getUserID1() {
                return UserID1;
            }

            public void setUserID1(String userID1) {
                UserID1 = userID1;
            }

            public int getID() {
                return ID;
            }

            /**
             * The parameter has the same name as the field, so this. is required. Without it the
             * line would assign the parameter to itself, and the field would stay 0.
             */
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
             * Returns the String as stored, possibly null. Unlike getPJOrNot, it does not replace
             * null.
             */
            public String getDistance() {
                return Distance;
            }

            public void setDistance(String distance) {
                Distance = distance;
            }

            /**
             * Returns the stored list itself, or null if it was never set.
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
