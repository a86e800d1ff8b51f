/*
 * Holds a list of order records as a three-level serializable tree. The top object extends
 * BaseBean and holds a list of ReturnDataBean. Each ReturnDataBean carries count, totalCount and
 * version strings plus a list of DataBean order records. Both nested types are inner (non-static)
 * classes, so a DataBean needs an enclosing ReturnDataBean, which needs a WillOrderListBean, and
 * direct creation needs the form outer.new ReturnDataBean(). Every field is private with a plain
 * getter and setter. No method filters, sorts or computes anything, and lists are stored and
 * returned as the same reference.
 */
package com.selnetix.cloudassistantclient.MainProject.Bean;

import com.selnetix.cloudassistantclient.comment.Base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 辅助端待接单列表
 */
public class WillOrderListBean extends BaseBean{

    /**
     * Null until setReturnData is called; the getter then returns the very list passed in, so
     * later changes to that list show through this object.
     */
    private List<ReturnDataBean> returnData;

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    /**
     * No copy is made, so the caller and this bean share one list.
     */
    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * An inner class rather than a static nested one, so each instance keeps a reference to the
     * WillOrderListBean it was created from. Java serialization of a ReturnDataBean also writes
     * that enclosing object, which must then be serializable as well.
     */
    public class ReturnDataBean implements Serializable{

        /**
         * count, totalCount and version are Strings, not numbers, so the caller must parse them
         * before any arithmetic or comparison; each is null until set.
         */
        private String count;
        private String totalCount;
        private String version;
        /**
         * The order records for this entry; null until set, and shared rather than copied with
         * whoever passed the list in.
         */
        private List<DataBean> data;


        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(String totalCount) {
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
         * Also an inner class, so each order record is bound to one ReturnDataBean instance.
         * Serializing a DataBean writes that ReturnDataBean and, through it, the top-level bean.
         */
        public class DataBean implements Serializable{

            /**
             * Identifiers, statuses, payment fields and dates of the order are all Strings here,
             * even where they look numeric, so callers must parse them before comparing or
             * counting.
             */
            private String ID;
            private String OrderNo;
            private String OrderName;
            private String Status;
            private String Process;
            private String Type;
            private String PayStatus;
            private String PayWay;
            private String BillUserID;
            private String Contract;
            private String ContractWay;
            private String ConstructDate;
            private String Address;
            /**
             * Longitude and Latitude are primitive doubles, so a record whose coordinates were
             * never set reads as 0.0, the same as a real point at zero.
             */
            private double Longitude;
            private double Latitude;
            private String BigWorkID;
            private String SmallWorkID;
            private String BigWork;
            private String SmallWork;
            private String ReceiptUserID;
            private String OrderDate;
            /**
             * ConstructionPeriod and the salary and payment amounts are doubles with no range
             * check. None is computed from another in this class; for example, TotalSalary is not
             * derived from SingleSalary and ConstructionPeriod.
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
            private String IsDelete;
            private String Remarks;
            private String CreateDate;
            private String Creator;
            private String AlternateField1;
            private String AlternateField2;
            private String AlternateField3;
            private String AlternateField4;
            private String AlternateField5;
            /**
             * Distance is only stored and returned; nothing here works it out from Longitude and
             * Latitude. It keeps whatever value was last set and reads as 0.0 before that.
             */
            private double Distance;

            /**
             * These accessors sit among the field declarations; Java allows members in any order,
             * so moving them would change nothing.
             */
            public double getDistance() {
                return Distance;
            }

            public void setDistance(double distance) {
                Distance = distance;
            }

            /**
             * CancelDate1 and IsDelete1 are separate from CancelDate and IsDelete: setting one
             * never changes the other, so readers must pick the right pair.
             */
            private String CancelDate1;//封单设置的取消时间字段
            private String IsDelete1;  //封单设置的是否删除字段
            private String UserID1;      //封单者id;



            /**
             * Declared with a wildcard, so elements come back as Object and must be cast. Through
             * this reference, callers can add nothing but null.
             */
            private List<?> biddingRecords;//报名记录列表

            public String getCancelDate1() {
                return CancelDate1;
            }

            public void setCancelDate1(String cancelDate1) {
                CancelDate1 = cancelDate1;
            }

            public String getIsDelete1() {
                return IsDelete1;
            }

            public void setIsDelete1(String isDelete1) {
                IsDelete1 = isDelete1;
            }

            public String getUserID1() {
                return UserID1;
            }

            /**
             * Plain assignment works here without this, because the parameter starts with a
             * lower-case letter and the field UserID1 does not.
             */
            public void setUserID1(String userID1) {
                UserID1 = userID1;
            }

            public String getID() {
                return ID;
            }

            /**
             * Parameter and field share the name ID, so this is what directs the assignment to the
             * field; every setter below follows the same pattern.
             */
            public void setID(String ID) {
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

            /**
             * Text fields like OrderName accept null and empty strings alike and keep them as
             * given.
             */
            public void setOrderName(String OrderName) {
                this.OrderName = OrderName;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getProcess() {
                return Process;
            }

            public void setProcess(String Process) {
                this.Process = Process;
            }

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(String PayStatus) {
                this.PayStatus = PayStatus;
            }

            public String getPayWay() {
                return PayWay;
            }

            public void setPayWay(String PayWay) {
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

            /**
             * Accepts any double; values outside normal coordinate ranges are stored without
             * complaint.
             */
            public void setLongitude(double Longitude) {
                this.Longitude = Longitude;
            }

            public double getLatitude() {
                return Latitude;
            }

            public void setLatitude(double Latitude) {
                this.Latitude = Latitude;
            }

            public String getBigWorkID() {
                return BigWorkID;
            }

            public void setBigWorkID(String BigWorkID) {
                this.BigWorkID = BigWorkID;
            }

            public String getSmallWorkID() {
                return SmallWorkID;
            }

            public void setSmallWorkID(String SmallWorkID) {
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

            /**
             * BigWork and SmallWork are set separately from BigWorkID and SmallWorkID, so nothing
             * here keeps a name matched to its ID.
             */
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

            /**
             * Independent of SingleSalary; setting either one leaves the other unchanged.
             */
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

            public String getIsDelete() {
                return IsDelete;
            }

            /**
             * The delete flag is held as text here, not as a number or boolean.
             */
            public void setIsDelete(String IsDelete) {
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

            public List<?> getBiddingRecords() {
                return biddingRecords;
            }

            /**
             * Keeps the given list reference: null clears the field, an empty list stays empty,
             * and getBiddingRecords returns either unchanged.
             */
            public void setBiddingRecords(List<?> biddingRecords) {
                this.biddingRecords = biddingRecords;
            }
        }
    }
}
