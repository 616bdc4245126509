/*
 * Keeps the app's small pieces of per-user state (profile fields, ids, flags and cached strings)
 * in one key-value store on the device, so any screen or component holding a Context can read what
 * another wrote earlier. Each stored value has a pair of static methods around one key constant:
 * the setter opens the store, puts one value and commits it, and the getter opens the store and
 * reads the same key with the same type. No method keeps state of its own, so the stored file is
 * the only thing the accessors share. Calls need no set order, except that a getter returns its
 * default until the matching setter has run.
 */
package com.quarano.customer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over a single SharedPreferences file named by GOTITCUSTOMER, opened in MODE_PRIVATE
 * (private to the app). Every setter uses commit(), which writes to disk synchronously and blocks
 * the calling thread until done. Every getter returns a fixed default when the key is absent.
 */
public class AppPreferences
{
/**
 * Name of the preferences file that each accessor opens. Changing this string points all of them
 * at a new, empty file, so every getter falls back to its default until the values are written
 * again.
 */
public static final String GOTITCUSTOMER="gotitcustomerapp";
/**
 * Each constant from here on is the key of one stored value. The strings are all distinct, which
 * keeps every setter and getter pair apart. A new key must not reuse one of them, and changing a
 * string leaves data saved under the old name unreadable through these methods.
 */
public static final String LATITUDE="lata";
public static final String LONGITUDE="lnga";
public static final String NAME="namea";
public static final String LASTNAME="lnamea";
public static final String CITY="citya";
public static final String STATE="statea";
public static final String MOBILE="mobilea";
public static final String TRUCKTYPE="trucktypea";
public static final String ADDRESS="branda";
public static final String EMAIL="emaila";
public static final String CURRENTPASSWORD="cpassworda";
public static final String NEWPASSWORD="npassworda";
public static final String QUANTITY="quantitya";
public static final String STATUS="goodstypea";
/**
 * Written with putInt and read with getInt. SharedPreferences throws ClassCastException when a key
 * written as one type is read as another, so each key must keep a single type everywhere it is
 * used.
 */
public static final String USERID="user_ida";
/**
 * Its getter is the only string getter here whose default is null rather than a string, so callers
 * must check for null before using the token.
 */
public static final String DEVICETOKEN="device_tokena";
public static final String BOOKINGID="booking_ida";
public static final String BOOKINGSYNCFLAG="booking_sync_flaga";
public static final String MOBILERESTARTFLAG="mobile_restart_flaga";
public static final String MOBILERESTARTALERTFLAG="mobile_restart_alert_flaga";
public static final String LOGIN_STATUS="loginstatusa";
public static final String DRIVER="drivera";
public static final String CITYLIST="citylista";
/**
 * Backs setUseraddress and getUseraddress, which are separate from ADDRESS and setAddress, so
 * writing one address never changes the other.
 */
public static final String CITYLG="citylga";
public static final String CITYID="cityida";
public static final String CATEGORY_ID_EXPLORE="exploreidcatogorya";
public static final String LOGIN_WITH="loginwitha";
public static final String ACTIVITYNAME="activitynamea";
public static final String CATOGORYCOMMA="commaa";
public static final String PASSWORDSTATE="passwordstatea";
/**
 * Holds the value of setUser_image_url and getUser_image_url; USERPROFILEIMAGE further down is a
 * separate key with its own pair of methods.
 */
public static final String USERIMAGEURL="loginskippera";
public static final String CHECKREVIEW = "reviewchecka";
public static final String PINCODE="pincode";
public static final String USERPROFILEIMAGE="userprofileimage";
/**
 * Key for setWalletbalance and getWalletbalance. The balance is kept as a string, so any
 * arithmetic happens in the caller after parsing, and a missing value comes back as "".
 */
public static final String WALLETBALANCE="chuingum";
public static final String PATHOFIMAGE="pathofimage";
public static final String CHECKIMAGE="checkimagestate";
public static final String MERCHANT="merchant";
public static final String UPDATESTATE="updatestate";
/**
 * Read back as an int with default 0, so a store that never had this key set reports version 0.
 */
public static final String DATABASEVERSION="databasever";
public static final String BITMAP="bitmap";
/**
 * These four keys back the boolean pairs setOTP/getOTP, setsailer/getsailer and
 * setUCheck/getUCheck, and the string pair setcodeid/getcodeid.
 */
public static final String OTP="otp_verify";
public static final String sailer="sailer";
public static final String codeid="codeid";
public static final String UCheck="ucheck_";



/**
 * Latitude and longitude are stored as strings exactly as passed, with no parsing or range check.
 * A malformed value comes back unchanged from the getter and only fails where a caller converts
 * it.
 */
public static void setLatitude(Context context, String lat){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(LATITUDE, lat);editor.commit();}
public static void setLongitude(Context context, String lng){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(LONGITUDE, lng);editor.commit();}
/**
 * Returns the string "0.0" when nothing was stored. A caller that parses it with
 * Double.parseDouble gets 0.0, which looks the same as a stored coordinate of zero.
 */
public static String getLatutude(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(LATITUDE,"0.0");}
public static String getLongitude(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(LONGITUDE,"0.0");}
/**
 * The Editor documents that putString with a null value removes the key, so setName(context, null)
 * followed by getName returns "" rather than null. The same holds for every string setter in this
 * class.
 */
public static void setName(Context context,String name){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(NAME, name);editor.commit();}
/**
 * Returns "" for a missing key, so an empty result can mean the name was never set or was set to
 * an empty string.
 */
public static String getName(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(NAME,"");}
public static void setLastname(Context context,String lname){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(LASTNAME, lname);editor.commit();}
public static String getLastname(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(LASTNAME,"");}
public static void setCity(Context context, String city){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CITY, city);editor.commit();}
public static String getCity(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CITY,"");}
public static void setState(Context context, String state){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(STATE, state);editor.commit();}
public static String getState(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(STATE,"");}
public static void setMobile(Context context, String mobile){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(MOBILE, mobile);editor.commit();}
public static String getMobile(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(MOBILE,"");}
public static void setTruckType(Context context, String truckType){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(TRUCKTYPE, truckType);editor.commit();}
public static String getTruckType(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(TRUCKTYPE,"");}
public static void setEmail(Context context, String email){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(EMAIL, email);editor.commit();}
public static String getEmail(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(EMAIL,"");}
/**
 * The current password, the new password and PASSWORDSTATE (written by setPasswordSetup) are three
 * separate keys, so writing one leaves the other two as they were.
 */
public static void setCurrentPassword(Context context, String cPassword){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CURRENTPASSWORD, cPassword);editor.commit();}

public static void setStatus(Context context, String status){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(STATUS, status);editor.commit();}
public static String getStatus(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(STATUS,"");}

public static void setAddress(Context context, String Address){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(ADDRESS, Address);editor.commit();}
public static String getAddress(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(ADDRESS,"");}

public static void setQuantity(Context context, String quantity){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(QUANTITY, quantity);editor.commit();}
public static String getQuantity(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(QUANTITY,"");}

public static String getCurrentPassword(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CURRENTPASSWORD,"");}
public static void setNewPassword(Context context, String nPassword){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(NEWPASSWORD, nPassword);editor.commit();}
public static String getNewPassword(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(NEWPASSWORD,"");}
/**
 * Stores the int as given. Because getUserid returns 0 when the key is missing, a stored id of 0
 * looks the same as no id at all.
 */
public static void setUserid(Context context, int driverserverid){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putInt(USERID, driverserverid);editor.commit();}
public static int getUserid(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getInt(USERID, 0);}
public static void setDeviceToken(Context context, String token){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(DEVICETOKEN, token);editor.commit();}
/**
 * Returns null, not "", when no token has been saved, and also after setDeviceToken was called
 * with null, because that call removes the key.
 */
public static String getDeviceToken(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(DEVICETOKEN, null);}
public static void setBookingId(Context context, String bookingId){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(BOOKINGID, bookingId);editor.commit();}
/**
 * Defaults to the string "0" rather than "", so a caller that tests for an empty string will not
 * detect a missing booking id.
 */
public static String getBookingId(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(BOOKINGID, "0");}
/**
 * Every boolean getter in this class defaults to false. On a fresh store each flag reads false
 * until a setter stores true, and a stored false cannot be told apart from an unset key.
 */
public static void setBookingSyncFlag(Context context, boolean syncFlag){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(BOOKINGSYNCFLAG, syncFlag);editor.commit();}
public static boolean getBookingSyncFlag(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(BOOKINGSYNCFLAG, false);}
/**
 * Takes a boxed Boolean, which putBoolean unboxes, so passing null throws NullPointerException
 * before anything is written. The same applies to setMobileRestartAlertFlag, setUpdatestate and
 * setMarchantLoginStatus.
 */
public static void setMobileRestartFlag(Context context, Boolean status){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(MOBILERESTARTFLAG, status);editor.commit();}
public static boolean getMobileRestartFlag(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(MOBILERESTARTFLAG, false);}
public static void setMobileRestartAlertFlag(Context context, Boolean status){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(MOBILERESTARTALERTFLAG, status);editor.commit();}
public static boolean getMobileRestartAlertFlag(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(MOBILERESTARTALERTFLAG, false);}
public static void setDriver(Context context, String driver){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(DRIVER, driver);editor.commit();}
public static String getDriver(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(DRIVER,"");}
/**
 * The login status is a free-form string rather than a boolean, so writers and readers must agree
 * on the exact text. An unset status reads as "".
 */
public static void setLoginstatus(Context context, String loginstatus){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(LOGIN_STATUS, loginstatus);editor.commit();}
public static String getLoginstatus(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(LOGIN_STATUS,"");}
/**
 * The city list is kept as one string, so any structure inside it is built and split by callers. A
 * missing list reads as "".
 */
public static void setCitylist(Context context, String citylist){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CITYLIST, citylist);editor.commit();}
public static String getCitylist(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CITYLIST,"");}
public static void setUseraddress(Context context, String cityaddress){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CITYLG, cityaddress);editor.commit();}
public static String getUseraddress(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CITYLG,"");}
public static void setCityid(Context context, String cityid){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CITYID, cityid);editor.commit();}
public static String getCityid(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CITYID,"");}
/**
 * Stores the category id text as given. Like the comma-joined value in setCatagorycomma below, it
 * is opaque to this class and is never split or checked here.
 */
public static void setCategoryIdExplore(Context context,String Exploreid){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CATEGORY_ID_EXPLORE,Exploreid);editor.commit();}
public static String getCategoryIdExplore(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CATEGORY_ID_EXPLORE,"");}
public static void setUser_image_url(Context context, String userimage){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(USERIMAGEURL,userimage);editor.commit();}
public static String getUser_image_url(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(USERIMAGEURL,"");}
public  static void setPasswordSetup(Context context,String setpass){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(PASSWORDSTATE,setpass);editor.commit();}
public static String getPasswordSetup(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(PASSWORDSTATE,"");}
public  static void setCatagorycomma(Context context,String comma){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CATOGORYCOMMA,comma);editor.commit();}
public static String getCatagorycomma(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CATOGORYCOMMA,"");}
/**
 * The setter is spelled setActivityname and the getter getActivityName, but both use the
 * ACTIVITYNAME key.
 */
public static void setActivityname(Context context, String activityname){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(ACTIVITYNAME, activityname);editor.commit();}
public static String getActivityName(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(ACTIVITYNAME,"");}
public static void setLogin_with(Context context, String loginwith){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(LOGIN_WITH, loginwith);editor.commit();}
public static String getLogin_with(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(LOGIN_WITH,"");}
public static void setReviewcheck(Context context, String reviewcheck){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(CHECKREVIEW, reviewcheck);editor.commit();}
public static String getReviewcheck(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(CHECKREVIEW,"");}
/**
 * The accessors from here on spell out the same four steps on separate lines: open the file named
 * by GOTITCUSTOMER, get an editor, put one value and commit it.
 */
public static void setPincode(Context context, String pincode)
{
    // getSharedPreferences returns one shared instance per file name within a process, so a value
    // committed in any setter is visible to a getter called afterwards, even through a different
    // Context of the app.
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    // Each call to edit() gives a fresh editor whose changes stay invisible to readers until
    // commit runs. Without the commit the value would never reach the store.
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(PINCODE, pincode);
    // The boolean that commit returns is not checked, so the caller gets no signal if the disk
    // write fails.
    editor.commit();
}
public static String getPincode (Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    // Returns the pin code exactly as stored, with no format check, or "" when none was saved.
    return settings.getString(PINCODE,"");
}
public static void setUserprofile(Context context, String profileimage)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(USERPROFILEIMAGE, profileimage);
    editor.commit();
}
/**
 * Reads USERPROFILEIMAGE, which is independent of the USERIMAGEURL value behind getUser_image_url.
 */
public static String getUserprofile(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getString(USERPROFILEIMAGE,"");
}
public static void setWalletbalance(Context context, String wallet)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(WALLETBALANCE, wallet);
    editor.commit();
}
public static String getWalletbalance(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getString(WALLETBALANCE,"");
}
/**
 * Stores only the path text. Nothing here looks at the file it names, so the getter can return a
 * path whose file no longer exists.
 */
public static void setPathofimage(Context context, String pathofimage)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(PATHOFIMAGE, pathofimage);
    editor.commit();
}
public static String getPathofimage(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getString(PATHOFIMAGE,"");
}
/**
 * Writes the CHECKIMAGE key; its getter returns "" until a value has been set.
 */
public static void setCheckstatus(Context context, String checkstatus)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(CHECKIMAGE, checkstatus);
    editor.commit();
}
public static String getCheckstatus(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getString(CHECKIMAGE,"");
}
public static void setUpdatestate(Context context, Boolean updatestate)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(UPDATESTATE, updatestate);
    editor.commit();
}
/**
 * Returns a boxed Boolean built from the primitive getBoolean result, so it is never null. A
 * missing key gives false.
 */
public static Boolean getUpdatestate(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getBoolean(UPDATESTATE,false);
}
/**
 * The getter for MERCHANT comes before its setter, but both use the same key and the boolean type,
 * so they read and write the same value.
 */
public static Boolean getMarchantLoginStatus(Context context) {
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getBoolean(MERCHANT,false);
}
public static void setMarchantLoginStatus(Context context,Boolean status) {
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putBoolean(MERCHANT, status);
    editor.commit();
}


/**
 * Stored as an int. Because getversion returns 0 on a store that never had it set, comparing the
 * result with an expected version such as 3 gives 0 != 3 until setversion(context, 3) has run.
 */
public static void setversion(Context context,int databasever)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putInt(DATABASEVERSION, databasever);
    editor.commit();
}
public static  int getversion(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getInt(DATABASEVERSION,0);
}
/**
 * Stores any string under BITMAP. SharedPreferences keeps the whole file's contents in memory once
 * loaded, so a long string here adds to the memory held for every other key in this file.
 */
public static void setbit(Context context,String bit)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString(BITMAP, bit);
    editor.commit();
}
public static String getbit(Context context)
{
    SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);
    return settings.getString(BITMAP,"");
}

/**
 * Reads and writes the OTP key as a boolean. A fresh store reads false, the same as an explicit
 * setOTP(context, false).
 */
public static void setOTP(Context context, boolean verified){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(OTP, verified);editor.commit();}
public static boolean getOTP(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(OTP, false);}

/**
 * The parameter is named codeid1 because the key constant is named codeid; the value is stored as
 * a string and defaults to "".
 */
public static void setcodeid(Context context,String codeid1){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putString(codeid, codeid1);editor.commit();}
public static String getcodeid(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getString(codeid,"");}

/**
 * The parameter is named sailer1 because the key constant is named sailer; getsailer returns false
 * until this has stored true.
 */
public static void setsailer(Context context, boolean sailer1){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(sailer, sailer1);editor.commit();}
public static boolean getsailer(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(sailer, false);}

/**
 * Stores the flag under the key held in UCheck. The parameter is named UCheck1 because UCheck
 * already names that key constant.
 */
public static void setUCheck(Context context, boolean UCheck1){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);SharedPreferences.Editor editor = settings.edit();editor.putBoolean(UCheck, UCheck1);editor.commit();}
public static boolean getUCheck(Context context){SharedPreferences settings = context.getSharedPreferences(GOTITCUSTOMER, Context.MODE_PRIVATE);return settings.getBoolean(UCheck, false);}

}
