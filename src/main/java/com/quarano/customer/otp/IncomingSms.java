/*
 * Joins the parts of an incoming SMS, read from the broadcast's "pdus" extra, into one text. If
 * that text holds the fixed login-code phrase in any letter case, the phrase and every space are
 * stripped and the rest is passed to OTPVerification.open.recivedSms. That hand-off happens only
 * while OTPVerification.settercheck is true.
 */
package com.quarano.customer.otp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class IncomingSms extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String message = "";
		// ---get the SMS message passed in---
		Bundle bundle = intent.getExtras();
		SmsMessage[] msgs = null;
		if (bundle != null) {

			// ---retrieve the SMS message received---
			Object[] pdus = (Object[]) bundle.get("pdus");
			if (pdus != null) {
				// With no "pdus" extra, msgs stays null, so message stays empty and the phrase
				// check below fails.
				msgs = new SmsMessage[pdus.length];
			}

			if (msgs != null) {
				for (int i = 0; i < msgs.length; i++) {
					// ---check the version of SDK---
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						// From API 23 the "format" extra tells createFromPdu whether the PDU is
						// 3GPP or 3GPP2; older versions use the single-argument form.
						String format = bundle.getString("format");
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i],
								format);
					} else {
						msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					}
					msgs[i].getOriginatingAddress();

					// a long SMS comes in parts: the text is the parts in order
					message += msgs[i].getMessageBody();

				}
			}
		
		}
		try {           
            if(contains(message, "Your OTP for Gotit Login is")){
            	Log.e("message", "contain");
                // replace is case-sensitive while contains is not, so the phrase is removed only
                // in its exact case: "… is 4821" becomes " 4821", then "4821".
                String otpWithSpaces = message.replace("Your OTP for Gotit Login is", "");
                String  otp = otpWithSpaces.replace(" ", "");
                if(OTPVerification.settercheck==true){
                OTPVerification.open.recivedSms(otp);
                }
                Log.e("message", "calledfuntion");
             
            }
		} catch (Exception e) {
		}

	}
	
	
	/**
	 * Null arguments count as empty, and an empty needle matches any haystack.
	 */
	public boolean contains(String haystack, String needle) {
		    if (needle == null) {
		        needle = "";
		    }
		    if (haystack == null) {
		    	haystack = "";
		    }
		    return haystack.toLowerCase().contains(needle.toLowerCase());
		}

}
