/*
 * Holds one notification's title and description text, read and written through paired accessors;
 * both start null because no constructor is declared.
 */
package com.quarano.customer.model;

public class Noti {

    String notifivationtitle,notificationdiscription;

    public String getnotifivationtitle() {
        return notifivationtitle;
    }


    public void setnotifivationtitle(String notifivationtitle) {
        this.notifivationtitle = notifivationtitle;
    }

    public String getnotificationdiscription() {
        return notificationdiscription;
    }


    public void setnotificationdiscription(String notificationdiscription) {
        this.notificationdiscription = notificationdiscription;
    }
}
