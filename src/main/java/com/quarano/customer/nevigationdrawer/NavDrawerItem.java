package com.quarano.customer.nevigationdrawer;

/**
 * One row of the navigation drawer: a title and an optional icon resource (-1 for none).
 */
public class NavDrawerItem {

    private String title;
    private int icon = -1;

    public NavDrawerItem(String title) {
        this.title = title;
    }

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return this.title;
    }

    public int getIcon() {
        return this.icon;
    }
}
