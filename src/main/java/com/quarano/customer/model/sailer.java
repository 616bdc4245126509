/*
 * Holds one seller's id, name, address, coordinates, landmark and category as Strings, with a
 * getter and setter per field. No constructor is declared, so every field starts null until set.
 */
package com.quarano.customer.model;

public class sailer {

  String id,sailername,saileraddress,sailerlat,sailerlng,landmark,sailercatagory;

    /**
     * getSailerid and setSailerid read and write the field named id.
     */
    public String getSailerid() {
        return id;
    }


    public void setSailerid(String id) {
        this.id = id;
    }


    public String getSailername() {
        return sailername;
    }


    public void setSailername(String sailername) {
        this.sailername = sailername;
    }

    public String getSaileraddress() {
        return saileraddress;
    }


    public void setSaileraddress(String saileraddress) {
        this.saileraddress = saileraddress;
    }

    /**
     * Latitude and longitude are kept as text, so they must be parsed before any map or distance
     * use.
     */
    public String getSailerlat() {
        return sailerlat;
    }


    public void setSailerlat(String sailerlat) {
        this.sailerlat = sailerlat;
    }
    public String getSailerlng() {
        return sailerlng;
    }


    public void setSailerlng(String sailerlng) {
        this.sailerlng = sailerlng;
    }
    public String getSailercatagory() {
        return sailercatagory;
    }


    public void setSailercatagory(String sailercatagory) {
        this.sailercatagory = sailercatagory;
    }
    public String getlandmark() {
        return landmark;
    }


    public void setlandmark(String landmark) {
        this.landmark = landmark;
    }


}
