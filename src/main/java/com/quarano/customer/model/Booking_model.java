/*
 * Holds one booking as private String fields, filled either through a constructor or through
 * per-field setters. Both full constructors take only Strings, but in different orders, so a
 * swapped argument compiles and lands in the wrong field without warning. Getters and setters map
 * one to one onto fields of the same name, mostly in lowercase form such as getbasefare.
 */
package com.quarano.customer.model;

public class Booking_model {

    /**
     * Quantities, prices, fares and charges are all Strings; callers must parse them before doing
     * arithmetic.
     */
    private String vehicle_type,origin,state,destination,goods_type,date,customer_number,watertype,brand,qty,price,status,bookingid;
    private String basefare,basefarekm,feedback,packaging,helpercharge;

    /**
     * Leaves every field null until setters fill them.
     */
    public Booking_model()
    {

    }

    /**
     * Order matters: destination comes before origin, and the tail runs basefare, basefarekm,
     * watertype, brand, qty, price, feedback, bookingid, packaging, helpercharge, status.
     */
    public Booking_model(String vehicle_type, String destination, String origin, String goods_type, String customer_number,
                         String date,String basefare,String basefarekm, String watertype, String brand, String qty, String price,String feedback,String bookingid,
                         String packaging,String helpercharge,String status)
    {
        this.vehicle_type = vehicle_type;
        this.destination = destination;
        this.origin = origin;
        this.goods_type = goods_type;
        this.customer_number = customer_number;
        this.date = date;
        this.watertype = watertype;
        this.brand = brand;
        this.bookingid = bookingid;
        this.qty = qty;
        this.price = price;
        this.basefare = basefare;
        this.basefarekm = basefarekm;
        this.feedback = feedback;
        this.packaging = packaging;
        this.helpercharge = helpercharge;
        this.status = status;

    }
    /**
     * Order differs from the other constructor: bookingid sits between basefare and basefarekm,
     * feedback comes before price, and status comes before packaging and helpercharge.
     */
    public Booking_model(int id, String name, String state, String description,
                         String extra,String vehicle_type, String destination, String origin, String goods_type, String customer_number,
                         String date,String basefare,String bookingid,String basefarekm, String watertype, String brand, String qty,String feedback,String price,
                         String status, String packaging,String helpercharge)
    {
        this.vehicle_type = vehicle_type;
        this.destination = destination;
        this.origin = origin;
        this.goods_type = goods_type;
        this.customer_number = customer_number;
        this.date = date;
        this.watertype = watertype;
        this.brand = brand;
        this.bookingid = bookingid;
        this.qty = qty;
        this.price = price;
        this.basefare = basefare;
        this.basefarekm = basefarekm;
        this.status = status;
        this.feedback = feedback;
        this.packaging = packaging;
        this.helpercharge = helpercharge;
    }

    public String getwatertype() {
        return watertype;
    }
    public void setwatertype(String watertype) {
        this.watertype = watertype;
    }

    public String getbrand() {
        return brand;
    }
    public void setbrand(String brand) {
        this.brand = brand;
    }

    public String getqty() {
        return qty;
    }
    public void setqty(String qty) {
        this.qty = qty;
    }

    public String getprice() {
        return price;
    }
    public void setprice(String price) {
        this.price = price;
    }

    public String getBookingid() {
        return bookingid;
    }
    public void setBookingid(String bookingid) {
        this.bookingid = bookingid;
    }
    public String getvehicle_type() {
        return vehicle_type;
    }
    public void setvehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getdate() {
        return date;
    }
    public void setdate(String date) {
        this.date = date;
    }

    public String getdestination() {
        return destination;
    }
    public void setdestination(String destination) {
        this.destination = destination;
    }
    public String getorigin() {
        return origin;
    }
    public void setorigin(String origin) {
        this.origin = origin;
    }

    public String getgoods_type() {
        return goods_type;
    }
    public void setgoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getcustomer_number() {
        return customer_number;
    }
    public void setcustomer_number(String customer_number) {
        this.customer_number = customer_number;
    }
    public String getbasefare() {
        return basefare;
    }
    public void setbasefare(String basefare) {this.basefare = basefare;    }
    public String getbasefarekm() {
        return basefarekm;
    }
    public void setbasefarekm(String basefarekm) {this.basefarekm = basefarekm;    }
    public String getpackaging() {
        return packaging;
    }
    public void setpackaging(String packaging) {this.packaging = packaging;    }
    public String gethelpercharge() {
        return helpercharge;
    }
    public void sethelpercharge(String helpercharge) {this.helpercharge = helpercharge;    }
    /**
     * getStatus and setStatus are capitalised unlike most accessors here, and getfeedback is
     * paired with setFeedback.
     */
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getfeedback() {
        return feedback;
    }
    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
