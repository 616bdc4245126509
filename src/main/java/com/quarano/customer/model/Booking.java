/*
 * Carries one delivery booking as plain mutable fields, with a getter and setter pair for each
 * field. Every value but the int id is a String, including coordinates, times, amounts, weights,
 * distance and rating, so any parsing or arithmetic falls to the caller. No constructor is
 * declared, so a new instance starts with id 0 and every String null, and setters store whatever
 * they are given without checks.
 */
package com.quarano.customer.model;

public class Booking {
    /**
     * Stays 0 until setId is called, so 0 cannot tell an unset booking from one whose id really is
     * 0.
     */
    int id;
    String date;
    /**
     * Package-private, so classes in the model package can read and write these directly,
     * bypassing the accessors. Each of the pickup, dropoff and pickup2 groups has its own address
     * or edit text and its own lat and lng strings.
     */
    String drivername,weight,weight2,mobileno,pickuptime,dropofftime,pickupaddress,pickuplat,dropofflat,pickuplng,email,dropoffaddress,
            dropofflng,orderdetails,deliverycharge,ordertotal,grandtotal,dropedit,pickupedit,customerId,status,feedback,rating,
            pickup2edit,pickup2land,pickup2lat,pickup2lng,deliveryboy_id,amount_recived,distance;

    /**
     * The accessor names differ from the field customerId, so code looking for getCustomerId will
     * not find it.
     */
    public String getcustomerid() {
        return customerId;
    }

    public void setcustomerid(String customerId) {
        this.customerId = customerId;
    }

    public String getDeliveryboy_id() {
        return deliveryboy_id;
    }

    public void setDeliveryboy_id(String deliveryboy_id) {
        this.deliveryboy_id = deliveryboy_id;
    }

    /**
     * Lowercase getstatus is paired with capitalised setStatus, unlike Booking_model, which uses
     * getStatus for reading.
     */
    public String getstatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    /**
     * getmobile and setmobile read and write the mobileno field.
     */
    public String getmobile() {
        return mobileno;
    }

    public void setmobile(String mobileno) {
        this.mobileno = mobileno;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPickuptime() {
        return pickuptime;
    }

    public void setPickuptime(String pickuptime) {
        this.pickuptime = pickuptime;
    }

    public String getDropofftime() {
        return dropofftime;
    }


    public void setDropofftime(String dropofftime) {
        this.dropofftime = dropofftime;
    }

    public String getPickupaddress() {
        return pickupaddress;
    }

    public void setPickupaddress(String pickupaddress) {
        this.pickupaddress = pickupaddress;
    }

    public String getPickuplat() {
        return pickuplat;
    }

    public void setPickuplat(String pickuplat) {
        this.pickuplat = pickuplat;
    }

    public String getDropofflat() {
        return dropofflat;
    }

    public void setDropofflat(String dropofflat) {
        this.dropofflat = dropofflat;
    }
    public String getPickuplng() {
        return pickuplng;
    }

    public void setPickuplng(String pickuplng) {
        this.pickuplng = pickuplng;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDropoffaddress() {
        return dropoffaddress;
    }


    public void setDropoffaddress(String dropoffaddress) {
        this.dropoffaddress = dropoffaddress;
    }
    public String getDropofflng() {
        return dropofflng;
    }

    public void setDropofflng(String dropofflng) {
        this.dropofflng = dropofflng;
    }

    public String getOrderdetails() {
        return orderdetails;
    }

    public void setOrderdetails(String orderdetails) {
        this.orderdetails = orderdetails;
    }
    /**
     * Amounts are kept as separate strings; nothing here ties deliverycharge, ordertotal and
     * grandtotal together, so a caller changing one must update the others itself.
     */
    public String getDeliverycharge() {
        return deliverycharge;
    }

    public void setDeliverycharge(String deliverycharge) {
        this.deliverycharge = deliverycharge;
    }
    public String getOrdertotal() {
        return ordertotal;
    }
    public void setOrdertotal(String ordertotal) {
        this.ordertotal = ordertotal;
    }
    public String getGrandtotal() {
        return grandtotal;
    }
    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }
    /**
     * Stored as text in whatever format the caller supplies; no parsing or validation happens
     * here.
     */
    public String getdate() {
        return date;
    }
    public void setdate(String date) {
        this.date = date;
    }
    public String getfeedback() {
        return feedback;
    }
    public void setfeedback(String feedback) {
        this.feedback = feedback;
    }
    public String getrating() {
        return rating;
    }
    public void setrating(String rating) {
        this.rating =rating;
    }


    public String getPickupedit() {
        return pickupedit;
    }

    public void setPickupedit(String pickupedit) {
        this.pickupedit = pickupedit;
    }

    public String getDropedit() {
        return dropedit;
    }

    public void setDropedit(String dropedit) {
        this.dropedit = dropedit;
    }

    public String getPickup2edit() {
        return pickup2edit;
    }

    public void setPickup2edit(String pickup2edit) {
        this.pickup2edit = pickup2edit;
    }

    /**
     * pickup2land has its own accessors, separate from pickup2edit, and setting one leaves the
     * other untouched.
     */
    public String getPickup2land() {
        return pickup2land;
    }

    public void setPickup2land(String pickup2land) {
        this.pickup2land = pickup2land;
    }

    public String getPickup2lat() {
        return pickup2lat;
    }

    public void setPickup2lat(String pickup2lat) {
        this.pickup2lat = pickup2lat;
    }

    public String getPickup2lng() {
        return pickup2lng;
    }

    public void setPickup2lng(String pickup2lng) {
        this.pickup2lng = pickup2lng;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getWeight2() {
        return weight2;
    }

    public void setWeight2(String weight2) {
        this.weight2 = weight2;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * The accessor names keep the field's spelling amount_recived, so lookups by name must use it
     * exactly.
     */
    public String getamount_recived() {
        return amount_recived;
    }

    public void setamount_recived(String amount_recived) {
        this.amount_recived = amount_recived;
    }
}
