/*
 * Home screen of the SMS app. On Android 6+ it first asks for the phone-state and contacts
 * permissions; older versions act at once. It starts TimeService and sends a one-time device
 * report from a background thread, loads the ad SDK, asks for the user's own number if none is
 * stored, and wires three buttons. The SharedPreferences flag "shortcut" is shared by onCreate,
 * IntializingWidgets and onRequestPermissionsResult. Each path checks it and sets it on the way to
 * sending the report, so later launches skip that block. The StartAppAd instance created in
 * onCreate is the one forwarded resume and pause events.
 */
package com.zendera.to;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Method;
import java.util.Timer;

public class MainActivity extends Activity {
    TextView save;
    Dialog show_alert;
    EditText senderNumber;
    FreeSmsDatabaseHelper databasehelper;
    Timer timer;
    Handler handler;
    int a = 0;
    ProgressDialog dialog;
    ConnectionDetector detect_connection;
    ImageView send_sms, recent_sms, more_apps;
    SaveSenderPreference mPreference;
    StartAppAd startAppAd;
    /**
     * Starts as Build.SERIAL. The first-launch paths may replace it with the manufacturer serial,
     * and the background report thread reads it when it builds its request.
     */
    String device_id = Build.SERIAL;
    String imei = "&imei=";
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult. Code 2
     * also covers the combined phone-state-and-contacts request.
     */
    private static final int REQUEST_READ_PHONE_STATE = 2;
    private static final int REQUEST_READ_CONTACTS = 3;
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detect_connection = new ConnectionDetector(
                MainActivity.this);
        // Runtime permissions exist only above API 22, so there the report waits for the
        // permission answer. Older versions have their permissions granted at install and run the
        // first-launch block directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Marshmallow+
            int ReadPhonepermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            // Both permissions are asked in one dialog under REQUEST_READ_PHONE_STATE.
            // onRequestPermissionsResult looks only at grantResults[0], which is the phone-state
            // answer.
            if (ReadPhonepermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS},
                        REQUEST_READ_PHONE_STATE);
            }
            int ReadPhoneContacts = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
            // Only one request can be pending, so contacts is asked on its own only when the
            // request above was not made.
            if (ReadPhoneContacts != PackageManager.PERMISSION_GRANTED && ReadPhonepermissionCheck == PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        REQUEST_READ_CONTACTS);
            }
        } else {
            // Runs only on first launch
            if (!getPreferences(MODE_PRIVATE).getBoolean("shortcut", false)) {

                // The flag is committed before the permission check, so this block will not run
                // again even if that check returns early.
                final SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                editor.putBoolean("shortcut", true);
                editor.commit();

                startService(new Intent(MainActivity.this, TimeService.class));
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                imei = telephonyManager.getDeviceId();
                 device_id = Build.SERIAL;
                // Prefers the ril.serialnumber system property over Build.SERIAL; the helper
                // returns "unknown" when that property is unset.
                String manufacturerSerial = getManufacturerSerialNumber();
                if (!manufacturerSerial.equals("unknown")) {
                    device_id = manufacturerSerial;
                }

                // The report is a network call, so it runs on a new thread. A CustomException from
                // ConnectionUtil.getData is only printed and the report is not retried.
                new Thread(new Runnable() {
                    public void run() {
                        String url = null;
                        String version = "";
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            version = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            // The version is appended to the device id with no separator: id R58M
                            // and version 1.2 give R58M1.2. If the package lookup failed, version
                            // stays empty and only the id is sent.
                            url = "http://appstats.example/saveappcount.php?name=Free_unlimited_sms_EXAMPLEDEV&package=" + getPackageName() + "&imei=" + device_id+version + "&sort=186";
                            ConnectionUtil.getData(url);
                        } catch (CustomException ce) {
                            ce.printStackTrace();
                        }
                    }
                }).start();

            }
        }
        // Ad SDK init and the splash come before setContentView. The ad object created at the end
        // of onCreate is the one onResume and onPause forward to.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.showSplash(this, savedInstanceState);
        setContentView(R.layout.activity_main);

        IntializingWidgets();

        //StartApp Ad code
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
    }

    /**
     * Shows the sender-number dialog when needed and sets the three button listeners. It also
     * repeats the first-launch report for Android 6+ when phone-state permission is already
     * granted. On older versions onCreate has already set the flag before calling this, so the
     * report block here is skipped.
     */
    private void IntializingWidgets() {
        mPreference = new SaveSenderPreference(MainActivity.this);
        // An empty stored number means none was saved yet. The dialog cannot be cancelled, so it
        // stays until a valid number is saved.
        if (mPreference.Getsendersnum().equals("")) {

            show_alert = new Dialog(MainActivity.this);
            show_alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            show_alert.setCancelable(false);
            show_alert.setContentView(R.layout.yournumberalert);
            show_alert.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            senderNumber = show_alert.findViewById(R.id.sendersnum);
            save = show_alert.findViewById(R.id.save);
            save.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Length is counted after trimming, and the trimmed text is saved.
                    if (senderNumber.getText().toString().trim().length() == 10) {
                        // Only the ends are trimmed: " 9876543210 " is saved as 9876543210, and
                        // any text whose trimmed length is 10 is accepted, even with inner spaces.
                        String number = senderNumber.getText().toString().trim();
                        mPreference.savesendernum(number);
                        Toast.makeText(MainActivity.this, "Your Number is saved",
                                Toast.LENGTH_LONG).show();
                        show_alert.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this,
                                "Please enter valid mobile number", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
            show_alert.show();

        }
        send_sms = findViewById(R.id.send_sms);
        recent_sms = findViewById(R.id.recent_sms);
        more_apps = findViewById(R.id.more_apps);
        databasehelper = new FreeSmsDatabaseHelper(MainActivity.this);
        // Runs only on first launch
        if (!getPreferences(MODE_PRIVATE).getBoolean("shortcut", false)) {

            // This runs on each launch while the flag is unset. On Android 6+ without phone-state
            // permission, that means TimeService is started again on every launch.
            startService(new Intent(MainActivity.this, TimeService.class));
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Without the permission only the device report is skipped; the buttons below still get wired
            if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // The flag is set only with the permission, so a grant at the prompt still sends the report.
                final SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                editor.putBoolean("shortcut", true);
                editor.commit();

                imei = telephonyManager.getDeviceId();
                device_id = Build.SERIAL;
                String manufacturerSerial = getManufacturerSerialNumber();
                if (!manufacturerSerial.equals("unknown")) {
                    device_id = manufacturerSerial;
                }
                new Thread(new Runnable() {
                    public void run() {
                        String url = null;
                        String version = "";
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            version = pInfo.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            url = "http://appstats.example/saveappcount.php?name=Free_unlimited_sms_EXAMPLEDEV&package=" + getPackageName() + "&imei=" + device_id+version + "&sort=186";

                            ConnectionUtil.getData(url);
                        } catch (CustomException ce) {
                            ce.printStackTrace();
                        }
                    }
                }).start();
            }
        }
        send_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the send screen is gated on connectivity; the other two buttons open
                // without this check.
                if (detect_connection.isConnectingToInternet()) {
                    Intent i = new Intent(MainActivity.this, EnterNumberActivity.class);
                    // CLEAR_TOP brings an existing EnterNumberActivity to the front and closes
                    // activities above it, instead of stacking another copy.
                    i.addCategory(Intent.CATEGORY_HOME);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this,
                            "Please check Internet Connectivity",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        recent_sms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainActivity.this, RecentSmsActivity.class);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        more_apps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens a store search for the publisher's apps through the market: scheme, which
                // an installed store app handles.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
                startActivity(browserIntent);

            }
        });
    }




    /**
     * Calls the hidden android.os.SystemProperties.get(key, default) by reflection. invoke is
     * passed the Class as receiver, which a static method ignores. Returns the property value,
     * "unknown" when it is unset, or null when the lookup throws, since the exception is
     * swallowed.
     */
    public static String getManufacturerSerialNumber() {
        String serial = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class );
            serial = (String)get.invoke(c, "ril.serialnumber", "unknown" );
        }
        catch (Exception ignored)
        {
        }
        return serial;
    }

    /**
     * For REQUEST_READ_PHONE_STATE, the first result is phone state, both in the combined request
     * and on its own. If it is granted and the flag is unset, this sets the flag, starts
     * TimeService and sends the same report as onCreate. REQUEST_READ_CONTACTS only logs, then
     * falls into default, which just breaks.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Log.i("test","on permission result");
        switch (requestCode) {

            case REQUEST_READ_PHONE_STATE:
                Log.i("test","read phonestate in log");

                // An empty grantResults, which the platform gives when the request is interrupted,
                // is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {



                    // Runs only on first launch
                    if (!getPreferences(MODE_PRIVATE).getBoolean("shortcut", false)) {

                        final SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                        editor.putBoolean("shortcut", true);
                        editor.commit();

                        startService(new Intent(MainActivity.this, TimeService.class));
                        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        imei = telephonyManager.getDeviceId();
                        device_id = Build.SERIAL;
                        String manufacturerSerial = getManufacturerSerialNumber();
                        if (!manufacturerSerial.equals("unknown")) {
                            device_id = manufacturerSerial;
                        }
                        new Thread(new Runnable() {
                            public void run() {
                                String url = null;
                                String version = "";
                                try {
                                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                                    version = pInfo.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    url = "http://appstats.example/saveappcount.php?name=Free_unlimited_sms_EXAMPLEDEV&package=" + getPackageName() + "&imei=" + device_id+version + "&sort=186";
                                    ConnectionUtil.getData(url);
                                } catch (CustomException ce) {
                                    ce.printStackTrace();
                                }
                            }
                        }).start();
                    }


                }
                break;

            case REQUEST_READ_CONTACTS:
                Log.i("test","read contacts in log");

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.i("test","Read Contacts if stmt");
                } else {
                    Log.i("test","Read Contacts else stmt");
                }

            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        // The ad SDK gets the back press first, then default handling finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    //StartApp Ad code
    @Override
    public void onResume() {
        super.onResume();
        // startAppAd is assigned in onCreate, which runs before onResume, so it is set by the time
        // this is called.
        startAppAd.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
    }
}
