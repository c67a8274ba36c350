/*
 * Holds app-wide mutable state as public static fields that screens read and write directly. Also
 * holds fixed sample data for spinners and lists, and three static helpers that each check one
 * runtime permission. Each helper returns true at once below API 23 or when the permission is
 * already granted. Otherwise it requests the permission, after a rationale dialog when the system
 * asks for one, and returns false, so the outcome arrives later in the activity's
 * onRequestPermissionsResult. All three use the same request code, so a result can't be told apart
 * by code alone. The static fields live as long as the process and are not synchronized.
 */
package com.ixbebex.arya3.screens;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;

public class Constants {

    public String getLable;

    public String getDetails;

    /**
     * Passed as the request code by all three helpers, for camera and storage alike, and returned
     * unchanged in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 123;

    /**
     * The context must be an Activity: the casts below throw ClassCastException for any other
     * Context.
     */
    public static boolean checkPermission(final Context context)
    {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Runtime permissions start at M (API 23); on older versions they are granted at install,
        // so true is returned.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // True after an earlier denial without "don't ask again". The request is then made
                // only if the user taps Yes; the dialog is cancelable, so dismissing it makes no
                // request.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CAMERA)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("camara permission is necessaryt !!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity)context, new String[] {Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                // Returned right away without waiting for the user's answer, so a false result
                // means "not yet granted", not "denied".
                return false;
            }
            else {
                return true;
            }
        } else {
            return true;
        }
    }
    
        /**
         * Same flow as checkPermission, for READ_EXTERNAL_STORAGE.
         */
        public static boolean checkPermission_storage(final Context context)
        {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Staorage permission is necessary !!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                return false;
            }
            else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same flow as checkPermission, for WRITE_EXTERNAL_STORAGE.
     */
    public static boolean checkPermission_write(final Context context)
    {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
                    alertBuilder.setCancelable(true);
                    alertBuilder.setTitle("Permission necessary");
                    alertBuilder.setMessage("Storage permission is necessary !!!");
                    alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions((Activity)context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                        }
                    });
                    AlertDialog alert = alertBuilder.create();
                    alert.show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
                }
                return false;
            }
            else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * The shared String state starts as "" rather than null, so reading a field before any screen
     * sets it gives an empty string.
     */
    public static String more="",less="";

    public static String selectedFromAccountSpinner="";

    public static String selectedLoanPaymentSpinner="";

    public static String userType="",accounts="",mailInboxAdapter="",phoneNumber="";

    // available deposit for the checks

    public static float availableBalanceDepositChecks=0;
    public static String selectedSpinnerData="";

    public static String Last_Statement_Date="";

    // account name
    public static String accountName="";
    // account type
    public static String accountTypeNew ="";
    //available balance
    public static String accountBalance="";
    // account number
    public static String accountNumber="";


    public static String Account="";

    public static String recipients="";
    public static String recipientName="";
    /**
     * Primitive numeric fields default to 0.0, unlike the String fields, which start as "".
     */
    public static double remainingLimit_one;

    // account transferr name
    public static String acntTrnsfrSchdlrecpientName="";

    public static String limitAvailable="";

    public static String remainingLimit="";

    public static String enteredAmountFinal="";

    public static String MobileNumber="";

    public static String coreBankId="";

    public static String from_Filters="";

    public static String alert_trns_from_time="",alert_check_from_time="",alert_bal_from_time="",alert_trns_to_time ="",alert_check_to_time="",alert_bal_to_time="";

    public static String nextStep="";


    /**
     * Starts at 0 until a screen assigns it; msg_cntr_pos below does the same.
     */
    public static int List_Size=0;

    public static String msg_cntr_time="";
    public static String msg_cntr_time_one="";
    public static String msg_cntr_time_two="";
    public static String msg_cntr_date_and_time_last_pos="";
    public static String msg_cntr_date_and_time_final="";

    public static int msg_cntr_pos=0;

    public static String ACNT_NMBR = "";

    /**
     * Double-brace initialization makes an anonymous LinkedHashMap subclass, which keeps insertion
     * order. The label entry put first therefore stays first when iterating, and every key maps to
     * itself.
     */
    public static LinkedHashMap<String, String> account_number = new LinkedHashMap<String, String>() {{
        put("Account Number", "Account Number");
        put("2622842791010000","2622842791010000");
        put("2622842791010002","2622842791010002");
        put("2622842791010003","2622842791010003");
        put("2622842791010004","2622842791010004");
        put("2622842791010005","2622842791010005");
    }};

    /**
     * The dates are day-first with two-digit years ("13/04/19" can only be 13 April), unlike
     * issue_date_array further down.
     */
    public static LinkedHashMap<String, String> issue_date = new LinkedHashMap<String, String>() {{
        put("Issue Date", "Issue Date");
        put("10/04/19","10/04/19");
        put("11/04/19","11/04/19");
        put("12/04/19","12/04/19");
        put("13/04/19","13/04/19");
        put("14/04/19","14/04/19");


    }};


    /**
     * Built the same way as account_number: the label comes first in iteration order, followed by
     * each option mapped to itself.
     */
    public static LinkedHashMap<String, String> trnsactn_type = new LinkedHashMap<String, String>() {{
        put("Transaction Type","Transaction Type");
        put("Add","Add");
        put("Update","Update");
        put("Remove","Remove");
        put("Filter","Filter");
        put("Search","Search");

    }};

    /**
     * Six fixed arrays of five entries each (account, cheque, issue date, payee, amount, status);
     * changing the length of one does not change the others.
     */
    public static String[] acnt_nmbr_array = {"2622842791010000", "2622842791010001",
            "2622842791010002", "2622842791010003", "2622842791010004"};

    public static String[] chq_nmbr_array = {"2540", "2541",
            "2542", "2543", "2544"};

    /**
     * Month-first with four-digit years, unlike the issue_date map above.
     */
    public static String[] issue_date_array = {"11/20/2017", "11/21/2017",
            "11/22/2017", "11/23/2017", "11/24/2017"};

    public static String[] payee_name_array = {"Mara Quillfield", "Quillfield",
            "Mara Quillfield", "Mara", "Mara Quillfield"};

    /**
     * Amounts are preformatted display strings with thousands separators, so they must be parsed
     * before any arithmetic.
     */
    public static String[] amount_array = {"1,000.00", "2,000.00",
            "3,000.00", "4,000.00", "5,000.00"};


    public static String[] status_array = {"Paid", "Returned",
            "Outstanding", "Paid", "Returned"};

}
