/*
 * Keeps the customer app's local SQLite store in five tables: bookings, notifications, categories,
 * sub categories and sailers. SQLiteOpenHelper creates all five in onCreate, and onUpgrade drops
 * and recreates them. Callers write rows through the insert and update methods, empty whole tables
 * with the deleteAll methods, and read data back as a Booking object, as lists of string maps
 * keyed by fixed names, or as plain string lists. Each method takes its own handle from
 * getReadableDatabase or getWritableDatabase and most close it before returning, so no connection
 * is kept between calls. Address, sub category and sailer lookups match text with SQL LIKE and
 * keep the last matching row.
 */
package com.quarano.customer.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.android.gms.maps.model.LatLng;
import com.quarano.customer.model.Booking;
import com.quarano.customer.model.Noti;
import com.quarano.customer.model.sailer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * File name handed to SQLiteOpenHelper. Changing it makes the helper open and create a new,
	 * empty file; the old file stays on the device untouched.
	 */
	public static final String DB_NAME = "gotitcustomer.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on installs that already have the
	 * file. onUpgrade drops every table, so all stored bookings, notifications, categories and
	 * sailers are lost on the next open.
	 */
	private static final int DB_VERSION = 3;


	// Table, column, and statement for booking table
	public static final String DATABASE_TABLE = "ordertable";
	private static final String DATABASE_TABLE_CATAGORY = "catagory";
	public static final String SUB_DATABASE_TABLE_CATAGORY = "subcatagorytable";
	public static final String DATABASE_TABLE_NOTIFICATION = "notificationtable";
	private static final String DATABASE_TABLE_SAILER = "sailer";
	private static final String DATABASE_ALTER_TEAM_1 = "ALTER TABLE notificationtable ADD COLUMN notydiscre string;";
	private static final String DATABASE_ALTER_TEAM_2 = "ALTER TABLE notificationtable ADD COLUMN notityle string;";
	
	
	
	/**
	 * Each KEY_ constant holds the real SQL column name, which often differs from the constant's
	 * own name. For example, KEY_CUSTOMER_ID is stored in column title and KEY_GRANDTOTAL in
	 * column idpostdata. Queries reach columns through these constants, so a column can only be
	 * renamed together with its create statement and the data already on the device.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_ID_AUTO = "auto";
	public static final String KEY_CUSTOMER_ID = "title";
	public static final String KEY_DELIVERYBOY_ID = "type";
	public static final String KEY_DRIVERNAME = "content";
	public static final String KEY_DROPOFF_ADDRESS = "link";
	public static final String KEY_DROPOFFTIME = "featuredimage";
	public static final String KEY_DROPOFFADDRESS_LAT = "idcategory";
	public static final String KEY_DROPOFFADDRESS_LNG = "namecategory";
	public static final String KEY_EMAIL = "self";
	public static final String KEY_PICKUP_ADDRESS = "authorid";
	public static final String KEY_PICKUPADDRESS_LAT = "name";
	public static final String KEY_PICKUPADDRESS_LNG = "authorslug";
	public static final String KEY_PICKUPTIME = "collection";
	public static final String KEY_DELIVERYCHARGE = "namecat";
	public static final String KEY_GRANDTOTAL = "idpostdata";
	public static final String KEY_ORDERTOTAL = "idpost";
	public static final String KEY_ORDERDETAILS = "idcat";
	public static final String KEY_STATUS = "status";
	public static final String KEY_PAYMENT_STATUS = "catslug";
	public static final String KEY_DATE = "date";
	public static final String KEY_MOBILENO = "archives";
	public static final String KEY_FEEDBACK = "feedback";
	public static final String KEY_RATING = "rating";
	public static final String KEY_LATITUDE = "lat";
	public static final String KEY_LONGITUDE = "lng";
	public static final String KEY_TIME = "time";
	public static final String KEY_ACCURACY = "accuracy";
	public static final String KEY_SPEED = "speed";
	public static final String KEY_ADDEDON = "postcounterdata";
	public static final String KEY_UPDATEDBY = "namepostdata";
	public static final String KEY_UPDATEDON = "namepost";
	public static final String KEY_PAYMENT_MODE = "slugpost";
	public static final String KEY_DISTANCE = "distance";
	public static final String KEY_BATTERY = "battery";
	public static final String KEY_PICKUPADDRESSEDIT = "pickupedit";
	public static final String KEY_DROPADDRESSEDIT = "dropedit";
	public static final String KEY_PICKUP2ADDRESSEDIT = "picktwoedit";
	public static final String KEY_PICKUP2ADDRESSLAND = "picktwoland";
	public static final String KEY_PICKUP2LAT = "pickuptwolat";
	public static final String KEY_PICKUP2LNG = "pickuptwolng";
	public static final String KEY_WEIGHT = "weight";
	public static final String KEY_WEIGHT2 = "weighttwo";
	public static final String Key_amount_recived = "amount_receved";
	
	//CATAGORY TABLE
	private static final String CATAGORY_KEY_ID = "ida";
	/**
	 * The category table has its own autoincrement id, plus ida, which holds the id passed to
	 * insertLabel. The name column is the one getAllLabels returns.
	 */
	private static final String CATAGORY_KEY_NAME = "name";
	
	//sub catagory table
	private static final String SUB_CATAGORY_KEY_ID = "id";
	/**
	 * The sub category id is stored in a column whose name is the plain string id, the same text
	 * as KEY_ID. insertsubcatagory writes it there and getAllsubcatagoryid reads it back from
	 * there.
	 */
	public static final String SUB_CATAGORY_KEY_ID_CATAGORY = "subcatid";
	private static final String SUB_CATAGORY_KEY_NAME = "namea";
	
	//sailer table
	public static final String SAILER_ID = "sailerid";
	/**
	 * In the sailer table, SAILER_ID is created as INTEGER and every other column as VARCHAR.
	 * Coordinates are therefore stored as text and parsed with Double.valueOf when
	 * getsaileraddresslatlng reads them.
	 */
	public static final String SAILER_NAME = "sailername";
	public static final String SAILER_LAND = "landsailer";
	public static final String SAILER_ADDRESS = "saileraddress";
	public static final String SAILER_LAT = "sailerlat";
	public static final String SAILER_LNG = "sailerlng";
	public static final String SAILER_CATAGORY = "sailercatagory";
	
	//notification table
	public static final String NOTIFICATIONDISCRIOPTION = "notydiscre";
	public static final String NOTIFICATIONTITLE = "notityle";
	
	SQLiteDatabase db;
	int ctr = 1;
	
	/**
	 * onUpgrade runs these drop statements. IF EXISTS lets the drop go through even when a table
	 * is missing from an older file, so the rebuild that follows still runs.
	 */
	String DROP_TABLE = "DROP TABLE IF EXISTS ordertable";
	String DROP_TABLENOTIFICATION = "DROP TABLE IF EXISTS notificationtable";
	String DROP_TABLECATAGORY = "DROP TABLE IF EXISTS catagory";
	String DROP_TABLESAILER = "DROP TABLE IF EXISTS sailer";
	String DROP_TABLESUBCATAGORY = "DROP TABLE IF EXISTS subcatagorytable";
	
	/**
	 * Notification ids are AUTOINCREMENT, so SQLite never reuses one and later rows always get
	 * higher ids. getnotifivationAll depends on this when it sorts newest first by id.
	 */
	private static final String DATABASE_CREATE_NOTIFICATION = "CREATE TABLE " + DATABASE_TABLE_NOTIFICATION + " ( " 
	         + KEY_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT " + " , "
	         + NOTIFICATIONDISCRIOPTION + " VARCHAR(255), "
	         + NOTIFICATIONTITLE + " VARCHAR(255)"
	         +");";
	
	/**
	 * The booking id is a plain INTEGER with no primary key or unique constraint, so SQLite would
	 * accept two rows with the same id. insertOrUpdateBooking avoids that by looking the id up
	 * first. VARCHAR(255) gives text affinity in SQLite and its length is not enforced, so every
	 * booking field is kept as text of any length.
	 */
	private static final String DATABASE_CREATE = "CREATE TABLE " + DATABASE_TABLE + " ( " 
	         + KEY_ID + " INTEGER "
	         + " , " + KEY_STATUS + " VARCHAR(255), "
	         + KEY_CUSTOMER_ID + " VARCHAR(255), " 
	         + KEY_DELIVERYBOY_ID + " VARCHAR(255), "
	         + KEY_DRIVERNAME + " VARCHAR(255), "
	         + KEY_EMAIL + " VARCHAR(255), "
	         + KEY_MOBILENO + " VARCHAR(255), "
	         + KEY_PICKUPTIME + " VARCHAR(255), "
	         + KEY_DROPOFFTIME + " VARCHAR(255), "
	         + KEY_PICKUP_ADDRESS + " VARCHAR(255), "
	         + KEY_PICKUPADDRESS_LAT + " VARCHAR(255), "
	         + KEY_DROPOFF_ADDRESS + " VARCHAR(255), "
	         + KEY_DROPOFFADDRESS_LAT + " VARCHAR(255), "
	         + KEY_DROPOFFADDRESS_LNG + " VARCHAR(255), "
	         + KEY_ORDERDETAILS + " VARCHAR(255), "
	         + KEY_DELIVERYCHARGE + " VARCHAR(255), "
	         + KEY_ORDERTOTAL + " VARCHAR(255), "
	         + KEY_GRANDTOTAL + " VARCHAR(255), "
	         + KEY_PICKUPADDRESS_LNG + " VARCHAR(255), "
	         + KEY_ADDEDON + " VARCHAR(255), "
	         + KEY_UPDATEDBY + "  VARCHAR(255) , "
	         + KEY_UPDATEDON + "  VARCHAR(255) , "
	         + KEY_PAYMENT_MODE + "  VARCHAR(255) , "
	         + KEY_FEEDBACK + "  VARCHAR(255) , "
	         + KEY_RATING + "  VARCHAR(255) , "
	         + KEY_PICKUPADDRESSEDIT + "  VARCHAR(255) , "
	         + KEY_DROPADDRESSEDIT + "  VARCHAR(255) , "
	         + KEY_PICKUP2ADDRESSEDIT + "  VARCHAR(255) , "
	         + KEY_PICKUP2ADDRESSLAND + "  VARCHAR(255) , "
	         + KEY_PICKUP2LAT + "  VARCHAR(255) , "
	         + KEY_PICKUP2LNG + "  VARCHAR(255) , "
	         + KEY_WEIGHT + "  VARCHAR(255) , "
	         + KEY_WEIGHT2 + "  VARCHAR(255) , "
	         + KEY_DISTANCE +"  VARCHAR(255) , "
	         + Key_amount_recived + "  VARCHAR(255) , "
	         + KEY_PAYMENT_STATUS + " VARCHAR(255)"
	         +");";
	

	  //create catagory table
	private static final String CREATE_CATEGORIES_TABLE = "CREATE TABLE "
	            + DATABASE_TABLE_CATAGORY + "(" 
	             + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT "+ " ,"
	             + CATAGORY_KEY_ID + " INTEGER " +"," + CATAGORY_KEY_NAME + " TEXT" + ")";
	
	//create table for sub catagory table
	private static final String CREATE_SUB_CATEGORIES_TABLE = "CREATE TABLE "
            + SUB_DATABASE_TABLE_CATAGORY + "(" 
             + SUB_CATAGORY_KEY_ID + " INTEGER,"
            + SUB_CATAGORY_KEY_ID_CATAGORY + " INTEGER " +"," + SUB_CATAGORY_KEY_NAME + " TEXT" + ")";
            
	
	 //create table for sailer table
		private static final String CREATE_SAILER_TABLE = "CREATE TABLE "
	            + DATABASE_TABLE_SAILER + "(" 
	             + SAILER_ID+ " INTEGER, "
	             + SAILER_NAME + " VARCHAR(255), "
	             + SAILER_LAND + " VARCHAR(255), "
	             + SAILER_ADDRESS + " VARCHAR(255), "
	             + SAILER_LAT + " VARCHAR(255), "
	             + SAILER_LNG + " VARCHAR(255), "
	             + SAILER_CATAGORY + " VARCHAR(255)"
	             + ")";
		
		
	private Context mContext;
	 /**
	  * Only records the file name and version. The file is opened, and created or upgraded if
	  * needed, on the first getReadableDatabase or getWritableDatabase call made by one of the
	  * methods below.
	  */
	 public DataBaseHelper(Context context) {
	        super(context, DB_NAME, null, DB_VERSION);
	    }

	    /**
	     * SQLiteOpenHelper calls this only when the database file does not exist yet, and
	     * onUpgrade calls it after dropping everything. A new table therefore has to be created
	     * here, dropped in onUpgrade, and shipped with a raised DB_VERSION, or existing installs
	     * never get it.
	     */
	    @Override
	    public void onCreate(SQLiteDatabase db) {
	    	db.execSQL(DATABASE_CREATE); 
	    	db.execSQL(DATABASE_CREATE_NOTIFICATION);
	    	db.execSQL(CREATE_CATEGORIES_TABLE);
	    	db.execSQL(CREATE_SUB_CATEGORIES_TABLE);
	    	db.execSQL(CREATE_SAILER_TABLE);
	    	
	    }

	    /**
	     * oldVersion and newVersion are ignored, so any upgrade, whatever its size, rebuilds the
	     * whole schema and loses the local data. The drops must come before onCreate because the
	     * CREATE statements have no IF NOT EXISTS and would fail on tables that are still there.
	     */
	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	       	 db.execSQL(DROP_TABLE);
	       	 db.execSQL(DROP_TABLENOTIFICATION);
	       	db.execSQL(DROP_TABLECATAGORY);
	       	db.execSQL(DROP_TABLESAILER);
	       	db.execSQL(DROP_TABLESUBCATAGORY);
	       	
	       	 onCreate(db);
	       }
	
		Booking booking = new Booking();



		/**
		 * Sets only the status column, on every row whose id equals bookingid; the int is
		 * concatenated straight into the WHERE clause. When no row matches, nothing changes and no
		 * error is raised.
		 */
		public void UpdateBooking(int bookingid, String status) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_STATUS, status);
			db.update(DataBaseHelper.DATABASE_TABLE, values, DataBaseHelper.KEY_ID + "=" + bookingid, null);
		}


		/**
		 * Upsert keyed on the booking id. When a row exists, only the non-null fields of the
		 * argument are written, so a partial Booking leaves the other stored columns as they were,
		 * and the method returns 1. Otherwise every field is inserted, nulls included, and the
		 * result is the new row id, or -1 when the insert fails. Example: booking 42 is stored
		 * with status new; an argument with id 42, status done and all other fields null changes
		 * only status and returns 1.
		 */
		public long insertOrUpdateBooking(Booking booking) {
			Booking existBooking = getBookingByBookingId(booking.getId());
			// The lookup runs before the writable handle is taken. It closes the database, and
			// getWritableDatabase afterwards reopens it. Taking the handle first would leave this
			// method writing through a closed connection.
			SQLiteDatabase db = this.getWritableDatabase();

			long i = 0;           

			if (existBooking != null) {
				Integer id = booking.getId();// retrieve the ID
				ContentValues values = new ContentValues();
				// This writes back the same id that the WHERE clause matches, so the row keeps its
				// id.
				if (id != null) {values.put(DataBaseHelper.KEY_ID, booking.getId());}
	            if (booking.getcustomerid()!= null) {values.put(DataBaseHelper.KEY_CUSTOMER_ID, booking.getcustomerid());}
	            if (booking.getDeliveryboy_id()!= null) {values.put(DataBaseHelper.KEY_DELIVERYBOY_ID, booking.getDeliveryboy_id());}
	            if (booking.getDrivername()!= null) {values.put(DataBaseHelper.KEY_DRIVERNAME, booking.getDrivername());}
	            if (booking.getDropoffaddress()!= null) {values.put(DataBaseHelper.KEY_DROPOFF_ADDRESS, booking.getDropoffaddress());}
	            if (booking.getDropofftime()!= null) {values.put(DataBaseHelper.KEY_DROPOFFTIME, booking.getDropofftime());}
	            if (booking.getDropofflat()!= null) {values.put(DataBaseHelper.KEY_DROPOFFADDRESS_LAT, booking.getDropofflat());}
	            if (booking.getDropofflng()!= null) {values.put(DataBaseHelper.KEY_DROPOFFADDRESS_LNG, booking.getDropofflng());}
	            if (booking.getEmail()!= null) {values.put(DataBaseHelper.KEY_EMAIL, booking.getEmail());}
	            if (booking.getPickupaddress()!= null) {values.put(DataBaseHelper.KEY_PICKUP_ADDRESS, booking.getPickupaddress());}
	            if (booking.getPickuplat()!= null) {values.put(DataBaseHelper.KEY_PICKUPADDRESS_LAT, booking.getPickuplat());}
	            if (booking.getPickuplng()!= null) {values.put(DataBaseHelper.KEY_PICKUPADDRESS_LNG, booking.getPickuplng());}
	            if (booking.getPickuptime()!= null) {values.put(DataBaseHelper.KEY_PICKUPTIME, booking.getPickuptime());}
	            if (booking.getDeliverycharge()!= null) {values.put(DataBaseHelper.KEY_DELIVERYCHARGE, booking.getDeliverycharge());}
	            if (booking.getGrandtotal()!= null) {values.put(DataBaseHelper.KEY_GRANDTOTAL, booking.getGrandtotal());}
	            if (booking.getOrdertotal()!= null) {values.put(DataBaseHelper.KEY_ORDERTOTAL, booking.getOrdertotal());}
	            if (booking.getOrderdetails()!= null) {values.put(DataBaseHelper.KEY_ORDERDETAILS, booking.getOrderdetails());}
	            if (booking.getstatus()!= null) {values.put(DataBaseHelper.KEY_STATUS, booking.getstatus());}
	            if (booking.getmobile()!= null) {values.put(DataBaseHelper.KEY_MOBILENO, booking.getmobile());}
	            // The booking date goes into the KEY_ADDEDON column (namepostdata), not KEY_DATE.
	            // getBookingByBookingId and getAllOrders read it back from that same column.
	            if (booking.getdate()!= null) {values.put(DataBaseHelper.KEY_ADDEDON, booking.getdate());}
	            if (booking.getfeedback()!= null) {values.put(DataBaseHelper.KEY_FEEDBACK, booking.getfeedback());}
	            if (booking.getrating()!= null) {values.put(DataBaseHelper.KEY_RATING, booking.getrating());}
	            if (booking.getPickupedit()!= null) {values.put(DataBaseHelper.KEY_PICKUPADDRESSEDIT, booking.getPickupedit());}
	            if (booking.getDropedit()!= null) {values.put(DataBaseHelper.KEY_DROPADDRESSEDIT, booking.getDropedit());}
	            if (booking.getPickup2edit()!= null) {values.put(DataBaseHelper.KEY_PICKUP2ADDRESSEDIT, booking.getPickup2edit());}
	            if (booking.getPickup2land()!= null) {values.put(DataBaseHelper.KEY_PICKUP2ADDRESSLAND, booking.getPickup2land());}
	            if (booking.getPickup2lat()!= null) {values.put(DataBaseHelper.KEY_PICKUP2LAT, booking.getPickup2lat());}
	            if (booking.getPickup2lng()!= null) {values.put(DataBaseHelper.KEY_PICKUP2LNG, booking.getPickup2lng());}
	            if (booking.getWeight()!= null) {values.put(DataBaseHelper.KEY_WEIGHT, booking.getWeight());}
	            if (booking.getWeight2()!= null) {values.put(DataBaseHelper.KEY_WEIGHT2, booking.getWeight2());}
	            if (booking.getamount_recived()!= null) {values.put(DataBaseHelper.Key_amount_recived, booking.getamount_recived());}
	            if (booking.getDistance()!= null) {values.put(DataBaseHelper.KEY_DISTANCE, booking.getDistance());}
	            
				// Matches on the stored id through a bound argument, so every row with that id is
				// updated. The affected-row count that update returns is discarded, and i is set
				// to 1 whatever it was.
				db.update(DataBaseHelper.DATABASE_TABLE, values,
						DataBaseHelper.KEY_ID + " = ?",
						new String[] { String.valueOf(existBooking.getId()) });
				db.close();
				i = 1;
			}



			else           
			{
				ContentValues values = new ContentValues();


				// Unlike the update branch, this branch puts null fields into values and stores
				// them as NULL. KEY_PAYMENT_STATUS is not among the values, so new rows leave that
				// column NULL.
				values.put(DataBaseHelper.KEY_ID, booking.getId());
				values.put(DataBaseHelper.KEY_CUSTOMER_ID, booking.getcustomerid());
				values.put(DataBaseHelper.KEY_DELIVERYBOY_ID, booking.getDeliveryboy_id());
				values.put(DataBaseHelper.KEY_DRIVERNAME, booking.getDrivername());
				values.put(DataBaseHelper.KEY_DROPOFF_ADDRESS, booking.getDropoffaddress());
				values.put(DataBaseHelper.KEY_DROPOFFTIME, booking.getDropofftime());
				values.put(DataBaseHelper.KEY_DROPOFFADDRESS_LAT, booking.getDropofflat());
				values.put(DataBaseHelper.KEY_DROPOFFADDRESS_LNG, booking.getDropofflng());
				values.put(DataBaseHelper.KEY_EMAIL, booking.getEmail());
				values.put(DataBaseHelper.KEY_PICKUP_ADDRESS, booking.getPickupaddress());
				values.put(DataBaseHelper.KEY_PICKUPADDRESS_LAT, booking.getPickuplat());
				values.put(DataBaseHelper.KEY_PICKUPADDRESS_LNG, booking.getPickuplng());
				values.put(DataBaseHelper.KEY_PICKUPTIME, booking.getPickuptime());
				values.put(DataBaseHelper.KEY_DELIVERYCHARGE, booking.getDeliverycharge());
				values.put(DataBaseHelper.KEY_GRANDTOTAL, booking.getGrandtotal());
				values.put(DataBaseHelper.KEY_ORDERTOTAL, booking.getOrdertotal());
				values.put(DataBaseHelper.KEY_ORDERDETAILS, booking.getOrderdetails());
				values.put(DataBaseHelper.KEY_STATUS, booking.getstatus());
				values.put(DataBaseHelper.KEY_ADDEDON, booking.getdate());
				values.put(DataBaseHelper.KEY_FEEDBACK, booking.getfeedback());
				values.put(DataBaseHelper.KEY_RATING, booking.getrating());
				values.put(DataBaseHelper.KEY_MOBILENO, booking.getmobile());
				values.put(DataBaseHelper.KEY_PICKUPADDRESSEDIT, booking.getPickupedit());
				values.put(DataBaseHelper.KEY_DROPADDRESSEDIT, booking.getDropedit());
				values.put(DataBaseHelper.KEY_PICKUP2ADDRESSEDIT, booking.getPickup2edit());
				values.put(DataBaseHelper.KEY_PICKUP2ADDRESSLAND, booking.getPickup2land());
				values.put(DataBaseHelper.KEY_PICKUP2LAT, booking.getPickup2lat());
				values.put(DataBaseHelper.KEY_PICKUP2LNG, booking.getPickup2lng());
				values.put(DataBaseHelper.KEY_WEIGHT, booking.getWeight());
				values.put(DataBaseHelper.KEY_DISTANCE, booking.getDistance());
				values.put(DataBaseHelper.KEY_WEIGHT2, booking.getWeight2());
				values.put(DataBaseHelper.Key_amount_recived, booking.getamount_recived());
				// SQLiteDatabase.insert reports a failure by returning -1 instead of throwing, and
				// that value becomes this method's result.
				i = db.insert(
						DataBaseHelper.DATABASE_TABLE,
						null, 
						values);
				db.close();

			}
			return i;


		}

		/**
		 * Reads one booking by id and closes the handle before returning. Returns null when no row
		 * has this id. When several rows share the id, only the first one the cursor yields is
		 * copied.
		 */
		public Booking getBookingByBookingId(int bookingId) {
			Booking booking = null;
			String queryString = "select * from " + DataBaseHelper.DATABASE_TABLE + " where "+ DataBaseHelper.KEY_ID +" = " + bookingId +";" ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(queryString, null);
			// A count of 0 leaves booking null, so a null result means not found rather than an
			// empty Booking.
			if ((cursor != null) && (cursor.getCount() != 0)){
				booking = new Booking();
				if (cursor.moveToFirst()) {
					// getColumnIndex can find every name here because select * returns all columns
					// of the booking table under their SQL names.
					booking.setId(cursor.getInt(cursor.getColumnIndex(DataBaseHelper.KEY_ID)));
					booking.setcustomerid(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_CUSTOMER_ID)));
					booking.setDeliveryboy_id(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DELIVERYBOY_ID)));
					booking.setDrivername(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DRIVERNAME)));
					booking.setDropoffaddress(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFF_ADDRESS)));
					booking.setDropofftime(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFTIME)));
					booking.setDropofflat(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LAT)));
					booking.setDropofflng(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LNG)));
					booking.setEmail(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_EMAIL)));
					booking.setPickupaddress(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP_ADDRESS)));
					booking.setPickuplat(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LAT)));
					booking.setPickuplng(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LNG)));
					booking.setPickuptime(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPTIME)));
					booking.setDeliverycharge(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DELIVERYCHARGE)));
					booking.setGrandtotal(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_GRANDTOTAL)));
					booking.setOrdertotal(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ORDERTOTAL)));
					booking.setStatus(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_STATUS)));
					booking.setmobile(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_MOBILENO)));
					booking.setOrderdetails(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ORDERDETAILS)));
					booking.setdate(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ADDEDON)));
					booking.setPickupedit(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESSEDIT)));
					booking.setDropedit(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPADDRESSEDIT)));
					booking.setPickup2edit(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2ADDRESSEDIT)));
					booking.setPickup2land(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2ADDRESSLAND)));
					booking.setPickup2lat(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LAT)));
					booking.setPickup2lng(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LNG)));
					booking.setWeight(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_WEIGHT)));
					booking.setamount_recived(cursor.getString(cursor.getColumnIndex(DataBaseHelper.Key_amount_recived)));
					booking.setWeight2(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_WEIGHT2)));
					booking.setDistance(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DISTANCE)));
				}
			}
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			db.close();
			return booking;
		}

		/**
		 * Builds one map per row of the notification table, each value read through the KEY_
		 * column named in its put call; float reads are turned into text with String.valueOf. An
		 * exception is printed and the list gathered up to that point is returned, so callers get
		 * a list rather than an exception.
		 */
		public List<HashMap<String, String>> getAllLocation( int customerId,Context applicationContext) {
			List<HashMap<String, String>> locations = new ArrayList<HashMap<String, String>>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE_NOTIFICATION ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			// An empty table only prints the count. The cursor is still closed below, because the
			// close sits after the count check and not inside it.
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> location = new HashMap<String, String>();

						location.put("speed", String.valueOf(cursor.getFloat(cursor.getColumnIndex(DataBaseHelper.KEY_SPEED))));
						location.put("accuracy", String.valueOf(cursor.getFloat(cursor.getColumnIndex(DataBaseHelper.KEY_ACCURACY))));
						location.put("latitude", String.valueOf(cursor.getFloat(cursor.getColumnIndex(DataBaseHelper.KEY_LATITUDE))));
						location.put("longitude", String.valueOf(cursor.getFloat(cursor.getColumnIndex(DataBaseHelper.KEY_LONGITUDE))));
						location.put("date", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DATE)));
						location.put("time", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_TIME)));
						location.put("battery", String.valueOf(cursor.getFloat(cursor.getColumnIndex(DataBaseHelper.KEY_BATTERY))));
						
								// Adding row to list
								locations.add(location);
							} while (cursor.moveToNext());
						}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			return locations;
		}
		
		/**
		 * Returns every booking as a string map, highest id first because of order by id desc.
		 * Callers must read values by these exact key strings, spelled as written here (for
		 * example dropfftime, ordedetails and pickupland). The keys are not the SQL column names.
		 * On an exception, the trace is printed and the orders read so far are returned.
		 */
		public List<HashMap<String, String>> getAllOrders( int customerId,Context applicationContext) {
			List<HashMap<String, String>> orders = new ArrayList<HashMap<String, String>>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE + " order by " + KEY_ID + " desc " ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> order = new HashMap<String, String>();
						
						// The id is read as an int and stored as its decimal text, so booking 42
						// appears under ID as "42".
						order.put("ID", String.valueOf(cursor.getInt(cursor.getColumnIndex(DataBaseHelper.KEY_ID))));
						order.put("customerid", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_CUSTOMER_ID)));
						order.put("deliveryboyid", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DELIVERYBOY_ID)));
						order.put("drivername", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DRIVERNAME)));
						order.put("dropoffaddress", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFF_ADDRESS)));
						order.put("dropfftime", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFTIME)));
						order.put("dropofflat", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LAT)));
						order.put("dropofflng", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LNG)));
						order.put("email", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_EMAIL)));
						order.put("pickupaddress", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP_ADDRESS)));
						order.put("pickuplat", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LAT)));
						order.put("pickuplng", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LNG)));
						order.put("pickuptime", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPTIME)));
						order.put("deliverycharge", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DELIVERYCHARGE)));
						order.put("grandtotal", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_GRANDTOTAL)));
						order.put("ordertotal", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ORDERTOTAL)));
						order.put("ordedetails", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ORDERDETAILS)));
						order.put("status", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_STATUS)));
						order.put("mobileno", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_MOBILENO)));
						order.put("amount_recived", cursor.getString(cursor.getColumnIndex(DataBaseHelper.Key_amount_recived)));
						order.put("addedon", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_ADDEDON)));
						order.put("feedback", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_FEEDBACK)));
						order.put("rating", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_RATING)));
						order.put("pickupedit", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESSEDIT)));
						order.put("dropedit", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPADDRESSEDIT)));
						order.put("pickup2edit", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2ADDRESSEDIT)));
						order.put("pickupland", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2ADDRESSLAND)));
						order.put("pickup2lat", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LAT)));
						order.put("pickup2lng", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LNG)));
						order.put("weight", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_WEIGHT)));
						order.put("weight2", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_WEIGHT2)));
						order.put("distance", cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DISTANCE)));
								// Adding row to list
								orders.add(order);
							} while (cursor.moveToNext());
						}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			
			}
		catch (Exception e) {
				e.printStackTrace();
			}
			return orders;
		}

		/**
		 * Always inserts a new row and lets SQLite assign the AUTOINCREMENT id. Returns that id,
		 * or -1 when the insert fails.
		 */
		public long insetupdatenotification(Noti notification) {
			
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(DataBaseHelper.NOTIFICATIONTITLE, notification.getnotifivationtitle());
				values.put(DataBaseHelper.NOTIFICATIONDISCRIOPTION, notification.getnotificationdiscription());
				long i = db.insert(
						DataBaseHelper.DATABASE_TABLE_NOTIFICATION, 
						null, 
						values);
				db.close();

			return i;
		}

		/**
		 * Lists all notifications, newest first, since ids only grow. Each map holds just two
		 * keys, title and description; the id is not included.
		 */
		public List<HashMap<String, String>> getnotifivationAll() {
			List<HashMap<String, String>> notifications = new ArrayList<HashMap<String, String>>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE_NOTIFICATION + " order by " + KEY_ID + " desc " ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						HashMap<String, String> notification = new HashMap<String, String>();
					
						notification.put("title", cursor.getString(cursor.getColumnIndex(DataBaseHelper.NOTIFICATIONTITLE)));
						notification.put("description", cursor.getString(cursor.getColumnIndex(DataBaseHelper.NOTIFICATIONDISCRIOPTION)));
						// Adding row to list
						notifications.add(notification);
					} while (cursor.moveToNext());
				}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
			return notifications;
		}

		/**
		 * Performs the same write as UpdateBooking: only KEY_STATUS changes, on all rows with that
		 * id.
		 */
		public void UpdateBookingStatus(int bookingid, String status) {
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(KEY_STATUS, status);
			db.update(DataBaseHelper.DATABASE_TABLE, values, DataBaseHelper.KEY_ID + "=" + bookingid, null);
		}

		/**
		 * Returns the dropoff address column (link) of every booking, highest id first. Duplicates
		 * and nulls are kept, so the list has exactly one entry per booking row. An exception is
		 * printed and whatever was gathered is returned.
		 */
		public List<String> getAlladdress(int customerId,
				Context applicationContext) {
			List<String> addresses = new ArrayList<String>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE + " order by " + KEY_ID + " desc " ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						addresses.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFF_ADDRESS)));
					} while (cursor.moveToNext());
				}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return addresses;
		}

		/**
		 * Same scan as getAlladdress, but collects the pickup address column (authorid) instead.
		 * getlatlngpickup searches that same column.
		 */
		public List<String> getAlladdressdrop(int customerId,
				Context applicationContext) {
			List<String> addresses = new ArrayList<String>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE + " order by " + KEY_ID + " desc " ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						addresses.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP_ADDRESS)));
					} while (cursor.moveToNext());
				}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return addresses;
					
		}

		/**
		 * Same scan again, collecting KEY_PICKUP2ADDRESSLAND (picktwoland), the column
		 * getlatlngsecpickup searches.
		 */
		public List<String> getAlladdresssecondpickup(int customerId,
				Context applicationContext) {
			List<String> addresses = new ArrayList<String>();
			try{
			String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE + " order by " + KEY_ID + " desc " ;        
			SQLiteDatabase db = this.getReadableDatabase();            
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
			if (cursor.getCount() == 0){
				System.out.println("booking cursor size is : " + cursor.getCount());
			}else {
				if (cursor.moveToFirst()) {
					do {
						addresses.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2ADDRESSLAND)));
					} while (cursor.moveToNext());
				}
			}
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				db.close();
			}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return addresses;
					
		}

		/**
		 * Finds pickup coordinates for an address text. LIKE with no wildcards compares the whole
		 * value, ignoring case for ASCII letters, though a % or _ inside the value still acts as a
		 * wildcard. A null value becomes the text null through String.valueOf. The loop overwrites
		 * latlng on each match, so the last row wins, and null is returned when nothing matches.
		 * Double.valueOf throws on stored text that is not a number.
		 */
		public LatLng getlatlngpickup(String value ) {
			LatLng latlng = null;
			String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE + " where "+ DataBaseHelper.KEY_PICKUP_ADDRESS +" like ?;" ;        
			SQLiteDatabase db = this.getReadableDatabase();        
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(value) });
			if (cursor.moveToFirst()) {
				do {
					String lat = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LAT));
					String lng = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUPADDRESS_LNG));
					latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();  
			return latlng;
		}


		/**
		 * Same lookup as getlatlngpickup, but it matches the dropoff address column and reads the
		 * dropoff lat and lng columns (idcategory and namecategory).
		 */
		public LatLng getlatlngdrop(String value) {
			LatLng latlng = null;
			String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE + " where "+ DataBaseHelper.KEY_DROPOFF_ADDRESS +" like ?;" ;        
			SQLiteDatabase db = this.getReadableDatabase();        
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(value) });
			if (cursor.moveToFirst()) {
				do {
					String lat = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LAT));
					String lng = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_DROPOFFADDRESS_LNG));
					latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();  
			return latlng;
		}

		/**
		 * Same lookup against the second pickup land column, taking coordinates from pickuptwolat
		 * and pickuptwolng.
		 */
		public LatLng getlatlngsecpickup(String value) {
			LatLng latlng = null;
			String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE + " where "+ DataBaseHelper.KEY_PICKUP2ADDRESSLAND +" like ?;" ;        
			SQLiteDatabase db = this.getReadableDatabase();        
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(value) });
			if (cursor.moveToFirst()) {
				do {
					String lat = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LAT));
					String lng = cursor.getString(cursor.getColumnIndex(DataBaseHelper.KEY_PICKUP2LNG));
					// Only this lookup catches NumberFormatException, and it does so per row: a
					// row with non-numeric text keeps the previous row's result. Example: matching
					// rows (12.5, 77.1) then (x, 77.2) return 12.5, 77.1.
					try{
					latlng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
					}
					catch (NumberFormatException e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();  
			return latlng;
		}
		
///////////////////////////////////catagory table///////////////////////
		  public void insertLabel(String label, int id) {
		        // Nothing here prevents duplicates: each sync empties the table first
		        // (deleteAllcatagory). The given id goes into CATAGORY_KEY_ID, and the table's own
		        // id is generated separately.
		        SQLiteDatabase db = this.getWritableDatabase();
		        	ContentValues values = new ContentValues();
		 			values.put(DataBaseHelper.CATAGORY_KEY_NAME, label);
		 			values.put(DataBaseHelper.CATAGORY_KEY_ID, id);
		        db.insert(DataBaseHelper.DATABASE_TABLE_CATAGORY, null, values);
		        db.close(); // Closing database connection
		    }
		 
		    /**
		     * Returns category names only, without ida or the row id. There is no ORDER BY, so the
		     * order is whatever SQLite returns.
		     */
		    public List<String> getAllLabels() {
		        List<String> labels = new ArrayList<String>();
		 
		        // Select All Query
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_CATAGORY;
		 
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        // looping through all rows and adding to list
		        if (cursor.moveToFirst()) {
		            do {
		                labels.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.CATAGORY_KEY_NAME)));
		            } while (cursor.moveToNext());
		        }
		 
		        // closing connection
		        cursor.close();
		        db.close();
		 
		        // returning lables
		        return labels;
		    }

		    //sub catagory table insert
		    public void insertsubcatagory(String label, int id) {
		        // Only the name and SUB_CATAGORY_KEY_ID are written. Nothing here prevents a
		        // repeated id or name: each sync empties the table first (deleteAllsubcatagory).
		        SQLiteDatabase db = this.getWritableDatabase();
		        	ContentValues values = new ContentValues();
		 			values.put(DataBaseHelper.SUB_CATAGORY_KEY_NAME, label);
		 			values.put(DataBaseHelper.SUB_CATAGORY_KEY_ID, id);
		        db.insert(DataBaseHelper.SUB_DATABASE_TABLE_CATAGORY, null, values);
		        db.close(); // Closing database connection
		    }
		 
		    //sub catagory table selet
		    public List<String> getAllsubcatagory() {
		        // Returns sub category names only, without their ids. With no ORDER BY, the order
		        // is whatever SQLite returns, and repeated names appear once per row.
		        List<String> labels = new ArrayList<String>();
		 
		        // Select All Query
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.SUB_DATABASE_TABLE_CATAGORY;
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        // looping through all rows and adding to list
		        if (cursor.moveToFirst()) {
		            do {
		                labels.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.SUB_CATAGORY_KEY_NAME)));
		            } while (cursor.moveToNext());
		        }
		        // closing connection
		        cursor.close();
		        db.close();
		        // returning lables
		        return labels;
		    }
		    
		    // id of the last sub catagory matching the name; the name itself if none matches
		    public String getAllsubcatagoryid(String value) {
		        
		 
		        // LIKE with the raw name ignores ASCII case, and % or _ in the name act as
		        // wildcards. Each match overwrites value with its id, so two rows named Fruit with
		        // ids 4 and 7 give "7".
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.SUB_DATABASE_TABLE_CATAGORY +" where "+ DataBaseHelper.SUB_CATAGORY_KEY_NAME +" like ?;" ;
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(value) });
		 
		        if (cursor.moveToFirst()) {
		            do {
		            	
		            	value = (String.valueOf(cursor.getInt(cursor.getColumnIndex(DataBaseHelper.SUB_CATAGORY_KEY_ID))));
		            	
		            	
		            } while (cursor.moveToNext());
		        }
		 
		        // closing connection
		        cursor.close();
		        db.close();
		 
		        return value;
		    }
		    
		    /**
		     * Queries sqlite_master with a bound argument. The = comparison there is
		     * case-sensitive, so the name must be given as it was created: sailer matches, Sailer
		     * does not. The caller's handle is used and left open, and only the cursor is closed.
		     * Any exception also yields false, so false means absent or the query failed.
		     */
		    public boolean doesTableExist(SQLiteDatabase db, String tableName) {
		    	try{
					String queryString = "select name from sqlite_master where type = 'table' and name = ?" ;
					Cursor cursor = db.rawQuery(queryString, new String[] { tableName });
					if (cursor != null && cursor.getCount() > 0) {
						System.out.println("data : " + cursor.getCount());
						cursor.close();
					      return true;
					    }
					cursor.close();
					}
		    	catch (Exception e) {
		    		e.printStackTrace();
				}		    		
		    	return false;
		    	}
		    
		    
		    /**
		     * Returns all sailer rows as maps with the keys sailer_name, sailerAddress,
		     * category_sailer, lat, lng and sailerid; the landmark column is left out. sailerid is
		     * an INTEGER column, and getString returns its text form.
		     */
		    public List<HashMap<String, String>> sailerlist( int customerId,Context applicationContext) {
		    	List<HashMap<String, String>> sailerlist = new ArrayList<HashMap<String, String>>();
				try{
				String selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE_SAILER ;        
				SQLiteDatabase db = this.getReadableDatabase();            
				Cursor cursor = db.rawQuery(selectQuery, null);
				if (cursor != null) {
				if (cursor.getCount() == 0){
					System.out.println("sailerlist cursor size is : " + cursor.getCount());
				}else {
					if (cursor.moveToFirst()) {
						do {
							HashMap<String, String> sailers = new HashMap<String, String>();
							sailers.put("sailer_name", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_NAME)));
							sailers.put("sailerAddress", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_ADDRESS)));
							sailers.put("category_sailer", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_CATAGORY)));
							sailers.put("lat", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LAT)));
							sailers.put("lng", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LNG)));
							sailers.put("sailerid", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_ID)));
									// Adding row to list
							sailerlist.add(sailers);
								} while (cursor.moveToNext());
							}
				}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					db.close();
				}
				}catch(Exception e){
					e.printStackTrace();
				}
				return sailerlist;
			}
		    
		    // search sailers by name, skipping consecutive rows with the same name
		    public List<HashMap<String, String>> sailerlistsearch( String name) {
		    	List<HashMap<String, String>> sailerlist = new ArrayList<HashMap<String, String>>();
		    	String selectQuery = "";
		    	String data = "";
				try{
					// args stays null for the unfiltered query, which rawQuery accepts because
					// that SQL has no placeholders.
					String[] args = null;
					// A null name throws here. The catch prints the error and the method returns
					// the empty list.
					if(name.equals("")){
						 selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE_SAILER ;        
					}else{
						       selectQuery = "select * from " + DataBaseHelper.DATABASE_TABLE_SAILER + " where "+ DataBaseHelper.SAILER_NAME +" like ?;" ; 
						       // Wrapping the text in % turns the search into a substring match,
						       // so mart finds Fresh Mart and Martin Stores, ignoring ASCII case.
						       args = new String[] { "%" + name + "%" };
					}
				SQLiteDatabase db = this.getReadableDatabase();            
				Cursor cursor = db.rawQuery(selectQuery, args);
				if (cursor != null) {
				if (cursor.getCount() == 0){
					System.out.println("sailerlist cursor size is : " + cursor.getCount());
				}else {
					if (cursor.moveToFirst()) {
						do {
							HashMap<String, String> sailers = new HashMap<String, String>();
							sailers.put("sailer_name", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_NAME)));
							sailers.put("sailerAddress", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_ADDRESS)));
							sailers.put("category_sailer", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_CATAGORY)));
							sailers.put("lat", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LAT)));
							sailers.put("lng", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LNG)));
							sailers.put("sailerid", cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_ID)));
									// Adding row to list
							if(!data.equals(cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_NAME)))){
								sailerlist.add(sailers);
								data = cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_NAME));
							}
							
								} while (cursor.moveToNext());
							}
				}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					db.close();
				}
				}catch(Exception e){
					e.printStackTrace();
				}
				return sailerlist;
			}
		    
		    
		  //////sailer table
		    public void insertsailer(sailer s1) {
		        // Writes all seven sailer columns, landmark included. Nothing checks for an
		        // existing sailerid, so repeated inserts create repeated rows, which the name
		        // lookups below resolve to the last one.
		        SQLiteDatabase db = this.getWritableDatabase();
		        	ContentValues values = new ContentValues();
		 			values.put(DataBaseHelper.SAILER_NAME, s1.getSailername());
		 			values.put(DataBaseHelper.SAILER_ADDRESS, s1.getSaileraddress());
		 			values.put(DataBaseHelper.SAILER_LAT, s1.getSailerlat());
		 			values.put(DataBaseHelper.SAILER_LNG, s1.getSailerlng());
		 			values.put(DataBaseHelper.SAILER_CATAGORY, s1.getSailercatagory());
		 			values.put(DataBaseHelper.SAILER_ID, s1.getSailerid());
		 			values.put(DataBaseHelper.SAILER_LAND, s1.getlandmark());
		        db.insert(DataBaseHelper.DATABASE_TABLE_SAILER, null, values);
		        db.close(); // Closing database connection
		    }
		 
		    /**
		     * Index 0 is always the fixed entry No Merchant Select Yet, so the list is never empty
		     * and real names start at index 1. A category with two sailers gives three entries.
		     * The category is matched with LIKE and no wildcards.
		     */
		    public List<String> getAllSailer(String catagory) {
		        List<String> labels = new ArrayList<String>();
		        labels.add("No Merchant Select Yet");
		        
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_SAILER +" where "+ DataBaseHelper.SAILER_CATAGORY +" like ?;" ;
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(catagory) });
		        if (cursor.moveToFirst()) {
		            do {
		                labels.add(cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_NAME)));
		            } while (cursor.moveToNext());
		        }
		        
		 
		        // closing connection
		        cursor.close();
		        db.close();
		 
		        // returning lables
		        return labels;
		    }
		 
		    /**
		     * Reads column 1 by position, not by name. select * returns the columns in the order
		     * of CREATE_SAILER_TABLE, where index 0 is sailerid and index 1 is sailername, so
		     * reordering that statement changes what this returns.
		     */
		    public List<String> getAllsailer() {
		        List<String> labels = new ArrayList<String>();
		 
		        // Select All Query
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_SAILER;
		 
		        SQLiteDatabase db = this.getReadableDatabase();
		        Cursor cursor = db.rawQuery(selectQuery, null);
		 
		        // looping through all rows and adding to list
		        if (cursor.moveToFirst()) {
		            do {
		                labels.add(cursor.getString(1));
		            } while (cursor.moveToNext());
		        }
		 
		        // closing connection
		        cursor.close();
		        db.close();
		 
		        // returning lables
		        return labels;
		    }
		    
		    
		    /**
		     * A null WHERE clause deletes every row; the table itself stays, so later inserts need
		     * no new CREATE.
		     */
		    public void deleteAllBooking(){
				
				SQLiteDatabase db = this.getWritableDatabase();	
				db.delete(DataBaseHelper.DATABASE_TABLE, null, null);
				db.close();
			}
		    
		    /**
		     * Deleting all rows does not reset the AUTOINCREMENT counter, so the next notification
		     * gets an id above the highest one ever used, and newest-first ordering still holds.
		     */
		    public void deleteAllNotification(){
				
				SQLiteDatabase db = this.getWritableDatabase();	
				db.delete(DataBaseHelper.DATABASE_TABLE_NOTIFICATION, null, null);
				db.close();
			}
		    
		    public void deleteAllsailer(){
				
				SQLiteDatabase db = this.getWritableDatabase();	
				db.delete(DataBaseHelper.DATABASE_TABLE_SAILER, null, null);
				db.close();
			}

		    /**
		     * The category table's autoincrement id also keeps counting after this delete, while
		     * ida takes whatever ids the next insertLabel calls pass.
		     */
		    public void deleteAllcatagory(){
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete(DataBaseHelper.DATABASE_TABLE_CATAGORY, null, null);
				db.close();
			}

		    public void deleteAllsubcatagory(){
				SQLiteDatabase db = this.getWritableDatabase();
				db.delete(DataBaseHelper.SUB_DATABASE_TABLE_CATAGORY, null, null);
				db.close();
			}

		    //sailer address fetch
		    
		    public String getsaileraddress( String name) {
					// Doubling each single quote lets a name such as Corner's Store sit inside the
					// quoted literal as 'Corner''s Store' without ending it early. LIKE without
					// wildcards ignores ASCII case, while % and _ still act as wildcards. The last
					// matching row's address is returned, or an empty string when none matches. A
					// null name throws at replaceAll.
					String modifiedMessage = name.replaceAll("'", "''");
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_SAILER + " where "+ DataBaseHelper.SAILER_NAME +" like '"+modifiedMessage+"';" ;        
		        SQLiteDatabase db = this.getReadableDatabase();        
		        Cursor cursor = db.rawQuery(selectQuery, null);
		        String saileraddress = "";
		        if (cursor.moveToFirst()) {
		            do {
		            	 saileraddress = cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_ADDRESS));
		            } while (cursor.moveToNext());
		        }
		        cursor.close();
		        db.close();  
		        return saileraddress;
		    }
		    
		    public String getsaileraddressland( String name) {
					// Same lookup as getsaileraddress, returning SAILER_LAND (landsailer) instead.
					// The result is an empty string when no sailer matches, and the last match
					// wins when several do.
					String modifiedMessage = name.replaceAll("'", "''");
		    	
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_SAILER + " where "+ DataBaseHelper.SAILER_NAME +" like '"+modifiedMessage+"';" ;        
		        SQLiteDatabase db = this.getReadableDatabase();        
		        Cursor cursor = db.rawQuery(selectQuery, null);
		        String landmark = "";
		        if (cursor.moveToFirst()) {
		            do {
		               landmark = cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LAND));
		            } while (cursor.moveToNext());
		        }
		        cursor.close();
		        db.close();  
		        return landmark;
		    }
		    
		    public LatLng getsaileraddresslatlng( String name) {
					// Same name match as getsaileraddress. Returns null when no sailer matches.
					// The stored lat and lng text is parsed with Double.valueOf, so a non-numeric
					// value throws out of this method.
					String modifiedMessage = name.replaceAll("'", "''");
		    	
		        String selectQuery = "SELECT  * FROM " + DataBaseHelper.DATABASE_TABLE_SAILER + " where "+ DataBaseHelper.SAILER_NAME +" like '"+modifiedMessage+"';" ;        
		        SQLiteDatabase db = this.getReadableDatabase();        
		        LatLng latlng = null;
		        Cursor cursor = db.rawQuery(selectQuery, null);
		        if (cursor.moveToFirst()) {
		            do {
		               Double lat = Double.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LAT)));
		               Double lng = Double.valueOf(cursor.getString(cursor.getColumnIndex(DataBaseHelper.SAILER_LNG)));
		               latlng = new LatLng(lat, lng);
		            } while (cursor.moveToNext());
		        }
		        cursor.close();
		        db.close();  
		        return latlng;
		    }


			/**
			 * Writes the given text into Key_amount_recived (column amount_receved) on every row
			 * with that id; no other column changes. The int id is concatenated into the WHERE
			 * clause, as in UpdateBooking.
			 */
			public void UpdateBookingremainingAmmount(int bookingid,
					String remaining) {
				SQLiteDatabase db = this.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put(Key_amount_recived, remaining);
				db.update(DataBaseHelper.DATABASE_TABLE, values, DataBaseHelper.KEY_ID + "=" + bookingid, null);
				
			}

}
