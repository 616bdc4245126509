/*
 * Holds only a DataBaseHelper field, which is never assigned here.
 */
package com.quarano.customer;

import com.quarano.customer.database.DataBaseHelper;

public class CatagoryLoad {
    DataBaseHelper db;
}
