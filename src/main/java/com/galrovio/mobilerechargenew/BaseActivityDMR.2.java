package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Base activity for the DMR screens: sets up the navigation drawer, the About
 * popup with its share, about-us, logout and exit actions, and the menu item
 * click handling for each user type.
 */
public class BaseActivityDMR extends Activity {

    DrawerLayout drawer_layout;
    Intent intent;
    protected Button btnAboutMenu, btnMenuLine;
    private int selectedMenuIndexbase = -1;
    private SharedPreferences sharedPrefs;
    private String prefUserName, prefMob;
    protected LinearLayout linearContentLayout;
    private LinearLayout linlaybackgroundimg;
    ListView lvExp;
    private LinearLayout linlayinvite;
    private AdapterBase adapter123;
    private Context context11;
    private List<ContactBean> list11 = new ArrayList<ContactBean>();

    private final Integer[] retailerGPRSmenuImagesbb;

    private final String[] retailerGPRSmenuNamebb;

    private final Integer[] otherGPRSmenuImagesbb;

    private final String[] otherGPRSmenuNamebb;

    private final String[] defaultFOSGPRSbb;

    private final Integer[] mThumbIdsFOSbb;

    private String[] menuItems;
    private Integer[] mThumbIdsfinal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context11 = this;
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_base);

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefUserName = sharedPrefs.getString("username", "");
        prefMob = sharedPrefs.getString("pin", "");
        System.out.println("login------" + prefUserName);

        linearContentLayout = (LinearLayout) findViewById(R.id.linearContentLayout);
        linlayinvite = (LinearLayout) findViewById(R.id.linlayinvite);
        lvExp = (ListView) findViewById(R.id.lvExp);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);

        initialization();

        btnMenuLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openDrawer();
            }
        });

        btnAboutMenu.setOnClickListener(new View.OnClickListener() {
            private PopupWindow pwindo;

            @Override
            public void onClick(View v) {
                Rect rect = locateView(linlaybackgroundimg);
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.aboutmenu,
                        (ViewGroup) findViewById(R.id.popup_elementgcm));
                pwindo = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, true);
                pwindo.setBackgroundDrawable(new BitmapDrawable());
                pwindo.setOutsideTouchable(true);
                pwindo.showAtLocation(popupView, Gravity.TOP | Gravity.LEFT, rect.right, rect.bottom);
                Button btnppShare = (Button) popupView.findViewById(R.id.btnppShare);
                Button btnppAboutUs = (Button) popupView.findViewById(R.id.btnppAboutUs);
                Button btnppLogout = (Button) popupView.findViewById(R.id.btnppLogout);
                Button btnppExit = (Button) popupView.findViewById(R.id.btnppExit);
                btnppShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        final Dialog viewDialog333 = new Dialog(BaseActivityDMR.this);
                        viewDialog333.getWindow().setFlags(2, 2);
                        viewDialog333.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView333 = inflater.inflate(R.layout.share_it, null);
                        viewDialog333.setContentView(dialogView333);
                        viewDialog333.getWindow().setLayout(-1, -1);
                        viewDialog333.show();
                        ImageView share_whatsapp_image = (ImageView) dialogView333.findViewById(R.id.share_whatsapp_image);
                        ImageView share_email_image = (ImageView) dialogView333.findViewById(R.id.share_email_image);
                        ImageView share_facebook_image = (ImageView) dialogView333.findViewById(R.id.share_facebook_image);
                        ImageView share_twitter_image = (ImageView) dialogView333.findViewById(R.id.share_twitter_image);
                        ImageView share_google_plus_image = (ImageView) dialogView333.findViewById(R.id.share_google_plus_image);

                        share_whatsapp_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String androidAppMessages = "";
                                try {
                                    androidAppMessages = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                            + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                System.out.println("androidAppMessages===" + androidAppMessages);
                                if (!androidAppMessages.equalsIgnoreCase("") && !androidAppMessages.equalsIgnoreCase("null")) {
                                    viewDialog333.dismiss();
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.setPackage("com.whatsapp");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT, androidAppMessages);
                                    startActivity(Intent.createChooser(shareIntent, "Send Message"));
                                } else {
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        share_email_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog333.dismiss();
                                final Dialog viewDialog555 = new Dialog(BaseActivityDMR.this);
                                viewDialog555.getWindow().setFlags(2, 2);
                                viewDialog555.requestWindowFeature(1);
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                View dialogView555 = inflater.inflate(R.layout.emailpopup, null);
                                viewDialog555.setContentView(dialogView555);
                                viewDialog555.getWindow().setLayout(-1, -1);
                                viewDialog555.show();
                                ListView ListView01shareemail = (ListView) dialogView555.findViewById(R.id.ListView01shareemail);
                                Button BTN_OKINshareemail = (Button) dialogView555.findViewById(R.id.BTN_OKINshareemail);
                                getNameEmailDetails();
                                // Drop duplicate addresses, keeping the first occurrence order
                                Map<String, ContactBean> contactsHash = new LinkedHashMap<String, ContactBean>();
                                for (ContactBean obj : list11) {
                                    contactsHash.put(obj.getPhoneNo(), obj);
                                }
                                list11.clear();
                                list11.addAll(contactsHash.values());
                                adapter123 = new AdapterBase(BaseActivityDMR.this, list11, list11);
                                ListView01shareemail.setAdapter(adapter123);
                                ListView01shareemail.setChoiceMode(2);
                                ListView01shareemail.setTextFilterEnabled(true);
                                adapter123.notifyDataSetChanged();
                                BTN_OKINshareemail.setOnClickListener(new View.OnClickListener() {
                                    private List<String> listcontemail = new ArrayList();

                                    @Override
                                    public void onClick(View v) {
                                        listcontemail.clear();
                                        for (int i = 0; i < list11.size(); i++) {
                                            if (list11.get(i).isCheck()) {
                                                String phnNod = list11.get(i).getPhoneNo().trim().replace(" ", "").trim();
                                                if (phnNod.contains("@")) {
                                                    listcontemail.add(phnNod);
                                                }
                                            }
                                        }
                                        if (listcontemail.size() > 0) {
                                            String androidAppMessages1 = "";
                                            try {
                                                androidAppMessages1 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                        + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!androidAppMessages1.equalsIgnoreCase("") && !androidAppMessages1.equalsIgnoreCase("null")) {
                                                final String downurlsms = androidAppMessages1;
                                                viewDialog555.dismiss();
                                                System.out.println("contact num = " + listcontemail);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivityDMR.this);
                                                builder.setTitle("Share To Download App");
                                                builder.setMessage("Are you sure want to Share via Email?").setPositiveButton("Send EMAIL", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        String[] recipients;
                                                        System.out.println("===============send sms====================");
                                                        String numbers = listcontemail.toString().replace("[", "").replace("]", "").trim();
                                                        System.out.println("numbers====" + numbers);
                                                        recipients = numbers.split(",");
                                                        dialog.dismiss();
                                                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                                        emailIntent.setType("message/rfc822");
                                                        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                                                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                        emailIntent.putExtra(Intent.EXTRA_TEXT, downurlsms);
                                                        try {
                                                            startActivity(Intent.createChooser(emailIntent, "Send Email..."));
                                                        } catch (ActivityNotFoundException ex) {
                                                            Toast.makeText(context11, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }).setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                builder.create().show();
                                                return;
                                            }
                                            Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Toast.makeText(context11, "You dont have select any Email ID to Share.", Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                            public ArrayList<String> getNameEmailDetails() {
                                list11.clear();
                                ArrayList<String> emlRecs = new ArrayList<String>();
                                HashSet<String> emlRecsHS = new HashSet<String>();
                                ContentResolver cr = context11.getContentResolver();
                                String[] PROJECTION = new String[]{ContactsContract.RawContacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID, ContactsContract.CommonDataKinds.Email.DATA, ContactsContract.CommonDataKinds.Email.CONTACT_ID,};
                                String order = "CASE WHEN " + ContactsContract.Contacts.DISPLAY_NAME + " NOT LIKE '%@%' THEN 1 ELSE 2 END, " + ContactsContract.Contacts.DISPLAY_NAME + ", " + ContactsContract.CommonDataKinds.Email.DATA + " COLLATE NOCASE";
                                Cursor emailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, ContactsContract.CommonDataKinds.Email.DATA + " NOT LIKE ''", null, order);
                                if (emailCursor.moveToFirst()) {
                                    do {
                                        String name = emailCursor.getString(1);
                                        String email = emailCursor.getString(3);
                                        if (emlRecsHS.add(email.toLowerCase())) {
                                            if (name.equalsIgnoreCase(email) || name.equalsIgnoreCase("")) {
                                                ContactBean objContBean = new ContactBean();
                                                objContBean.setName("--");
                                                objContBean.setPhoneNo(email);
                                                objContBean.setCheck(false);
                                                list11.add(objContBean);
                                            } else {
                                                ContactBean objContBean2 = new ContactBean();
                                                objContBean2.setName(name);
                                                objContBean2.setPhoneNo(email);
                                                objContBean2.setCheck(false);
                                                list11.add(objContBean2);
                                            }
                                        }
                                    } while (emailCursor.moveToNext());
                                }
                                emailCursor.close();
                                return emlRecs;
                            }
                        });
                        share_facebook_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                if (appInstalledOrNot("com.facebook.katana")) {
                                    String androidAppMessages2 = "";
                                    try {
                                        androidAppMessages2 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!androidAppMessages2.equalsIgnoreCase("") && !androidAppMessages2.equalsIgnoreCase("null")) {
                                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(androidAppMessages2);
                                        Toast.makeText(context11, "Text is copied and now you can paste it in Facebook.", Toast.LENGTH_SHORT).show();
                                        viewDialog333.dismiss();
                                        final String downurlsms1 = androidAppMessages2;
                                        AlertDialog.Builder builder22 = new AlertDialog.Builder(BaseActivityDMR.this);
                                        builder22.setTitle("Share To Faceebook");
                                        builder22.setMessage("Sharing Text is copied allready so after open Facebook just Paste this Text in Message Box and Post it.").setPositiveButton("Share", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                Intent share = new Intent(Intent.ACTION_SEND);
                                                share.setType("text/plain");
                                                share.putExtra(Intent.EXTRA_TEXT, downurlsms1);
                                                for (final ResolveInfo app : v.getContext().getPackageManager().queryIntentActivities(share, 0)) {
                                                    if (app.activityInfo.name.contains("facebook")) {
                                                        ActivityInfo activity123 = app.activityInfo;
                                                        ComponentName name123 = new ComponentName(activity123.applicationInfo.packageName, activity123.name);
                                                        share.addCategory("android.intent.category.LAUNCHER");
                                                        share.setFlags(270532608);
                                                        share.setComponent(name123);
                                                        v.getContext().startActivity(share);
                                                        return;
                                                    }
                                                }
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder22.create().show();
                                        return;
                                    }
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context11, "Facebook Not Installed.", Toast.LENGTH_LONG).show();
                            }

                            private boolean appInstalledOrNot(String uri) {
                                PackageManager pm = getPackageManager();
                                boolean app_installed = true;
                                try {
                                    pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                                } catch (PackageManager.NameNotFoundException e) {
                                    app_installed = false;
                                }
                                return app_installed;
                            }
                        });
                        share_twitter_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (appInstalledOrNot("com.twitter.android")) {
                                    String androidAppMessages22 = "";
                                    try {
                                        androidAppMessages22 = "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (!androidAppMessages22.equalsIgnoreCase("") && !androidAppMessages22.equalsIgnoreCase("null")) {
                                        System.out.println("mesg====" + androidAppMessages22);
                                        viewDialog333.dismiss();
                                        try {
                                            List<Intent> targetedShareIntents = new ArrayList();
                                            Intent share1 = new Intent(Intent.ACTION_SEND);
                                            share1.setType("text/plain");
                                            List<ResolveInfo> resInfo123 = getPackageManager().queryIntentActivities(share1, 0);
                                            if (!resInfo123.isEmpty()) {
                                                for (ResolveInfo info123 : resInfo123) {
                                                    Intent targetedShare123 = new Intent(Intent.ACTION_SEND);
                                                    targetedShare123.setType("text/plain");
                                                    if (info123.activityInfo.packageName.toLowerCase().contains("com.twitter.android") || info123.activityInfo.name.toLowerCase().contains("com.twitter.android")) {
                                                        targetedShare123.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                        targetedShare123.putExtra(Intent.EXTRA_TEXT, androidAppMessages22);
                                                        targetedShare123.setPackage(info123.activityInfo.packageName);
                                                        targetedShareIntents.add(targetedShare123);
                                                    }
                                                }
                                                Intent chooserIntent123 = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
                                                chooserIntent123.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                                                startActivity(chooserIntent123);
                                                return;
                                            }
                                            return;
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                            System.out.println("twitter error");
                                            Toast.makeText(context11, "Error to share message in Twitter.", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                    }
                                    Toast.makeText(context11, "Server Connection Error.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(context11, "Twitter Not Installed.", Toast.LENGTH_LONG).show();
                            }

                            private boolean appInstalledOrNot(String uri) {
                                PackageManager pm = getPackageManager();
                                boolean app_installed = false;
                                try {
                                    pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
                                    app_installed = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                    app_installed = false;
                                }
                                System.out.println("app_installed===" + app_installed);
                                return app_installed;
                            }
                        });
                        share_google_plus_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (isGooglePlusInstalled()) {
                                    System.out.println("Google plus installed");
                                    try {
                                        List<Intent> targetedShareIntents2 = new ArrayList();
                                        Intent share2 = new Intent(Intent.ACTION_SEND);
                                        share2.setType("text/plain");
                                        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share2, 0);
                                        if (!resInfo.isEmpty()) {
                                            for (ResolveInfo info : resInfo) {
                                                Intent targetedShare2 = new Intent(Intent.ACTION_SEND);
                                                targetedShare2.setType("text/plain");
                                                if (info.activityInfo.packageName.toLowerCase().contains("com.google.android.apps.plus") || info.activityInfo.name.toLowerCase().contains("com.google.android.apps.plus")) {
                                                    targetedShare2.putExtra(Intent.EXTRA_SUBJECT, "Share App");
                                                    targetedShare2.putExtra(Intent.EXTRA_TEXT, "Hello, \nQuickPay Mobile is now on Google Play Store " + "\n"
                                                            + "https://play.google.com/store/apps/details?id=com.example.quickpaymobile");
                                                    targetedShare2.setPackage(info.activityInfo.packageName);
                                                    targetedShareIntents2.add(targetedShare2);
                                                }
                                            }
                                            Intent chooserIntent = Intent.createChooser(targetedShareIntents2.remove(0), "Select app to share");
                                            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents2.toArray(new Parcelable[0]));
                                            startActivity(chooserIntent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        System.out.println("google plus error");
                                        Toast.makeText(context11, "Error to share message in Google Plus.", Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    viewDialog333.dismiss();
                                } else {
                                    System.out.println("Google plus not installed");
                                    Toast.makeText(context11, "Google Plus Not Installed.", Toast.LENGTH_LONG).show();
                                }
                            }

                            private boolean isGooglePlusInstalled() {
                                boolean z = false;
                                try {
                                    getPackageManager().getApplicationInfo("com.google.android.apps.plus", 0);
                                    z = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                                return z;
                            }
                        });
                    }
                });
                btnppAboutUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        final Dialog viewDialog444 = new Dialog(BaseActivityDMR.this);
                        viewDialog444.getWindow().setFlags(2, 2);
                        viewDialog444.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        View dialogView444 = inflater.inflate(R.layout.aboutuspopup, null);
                        viewDialog444.setContentView(dialogView444);
                        viewDialog444.getWindow().setLayout(-1, -1);
                        viewDialog444.show();
                    }
                });
                btnppLogout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigateScreen(LoginActivity.class, null);
                    }
                });

                btnppExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindo.dismiss();
                        final Dialog viewDialog222 = new Dialog(BaseActivityDMR.this);
                        viewDialog222.getWindow().setFlags(2, 2);
                        viewDialog222.requestWindowFeature(1);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        viewDialog222.setContentView(inflater.inflate(R.layout.exit, null));
                        viewDialog222.getWindow().setLayout(-1, -1);
                        viewDialog222.show();
                        Button BTN_OKE = (Button) viewDialog222.findViewById(R.id.BTN_OKE);
                        Button BTN_CANCELE = (Button) viewDialog222.findViewById(R.id.BTN_CANCELE);
                        BTN_OKE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog222.dismiss();
                                finish();
                                moveTaskToBack(true);
                            }
                        });
                        BTN_CANCELE.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                viewDialog222.dismiss();
                            }
                        });
                    }
                });
            }

            private Rect locateView(View v) {
                int[] loc_int = new int[2];
                if (v == null) {
                    return null;
                }
                try {
                    v.getLocationOnScreen(loc_int);
                } catch (NullPointerException npe) {
                    return null;
                }
                Rect location = new Rect();
                location.left = loc_int[0];
                location.top = loc_int[1];
                location.right = location.left + v.getWidth();
                location.bottom = location.top + v.getHeight();
                return location;
            }
        });

        // FOS, retailer/dealer/user and all other user types each get their own menu
        final String uttt = PreferenceManager.getDefaultSharedPreferences(context11).getString("ut_type", "Unknown");
        if (uttt.equalsIgnoreCase("FOS")) {
            System.out.println("Enter FOS");
            menuItems = defaultFOSGPRSbb;
            mThumbIdsfinal = mThumbIdsFOSbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        } else if (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user")) {
            System.out.println("Enter GPRS retailer");
            menuItems = retailerGPRSmenuNamebb;
            mThumbIdsfinal = retailerGPRSmenuImagesbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        } else {
            System.out.println("Enter GPRS other");
            menuItems = otherGPRSmenuNamebb;
            mThumbIdsfinal = otherGPRSmenuImagesbb;
            menuItems = AppUtils.arrayToString(menuItems).split(",");
        }
        SliderMenuAdapter adapter = new SliderMenuAdapter(this, menuItems, mThumbIdsfinal);
        lvExp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        lvExp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                selectedMenuIndexbase = position;
                if (uttt.equalsIgnoreCase("FOS")) {
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FOSstatementsActivityDMR.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                } else if (uttt.toLowerCase().equalsIgnoreCase("retailer") || uttt.toLowerCase().equalsIgnoreCase("dealer") || uttt.toLowerCase().equalsIgnoreCase("user")) {
                    System.out.println("Enter GPRS retailer");
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            utilityMethodBasedmr();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OffersActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            methodOperatorSelectDthBookDMRbb("DTH Booking", 5);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            methodOperatorSelectHomeDMRbb();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 7:
                            getComplaintDialog(7);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 8:
                            getComplaintStatusDialog(8);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 9:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OutstandingActivity.class));
                            overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 10:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 11:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                } else {
                    System.out.println("Enter GPRS other");
                    switch (position) {
                        case 0:
                            navigateScreen(HomeScreenActivityDMR.class, null);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 1:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, FragmentDMTValidatecby.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 2:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, OffersActivity.class));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 3:
                            showChildListDMR1();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 4:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 5:
                            getPaymentDialogbase();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 6:
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 7:
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 8:
                            payReqMethod();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 9:
                            createConfirmDialog(getCommandString(0));
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 10:
                            getSearchMobileDialog();
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 11:
                            getComplaintDialog(11);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 12:
                            getComplaintStatusDialog(12);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 13:
                            if (PreferenceManager.getDefaultSharedPreferences(BaseActivityDMR.this).getString("ut_type", "Unknown").toLowerCase().equalsIgnoreCase("admin")) {
                                finish();
                                startActivity(new Intent(BaseActivityDMR.this, OutstandingDownlineActivity.class));
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            } else {
                                finish();
                                startActivity(new Intent(BaseActivityDMR.this, OutstandingActivity.class));
                                overridePendingTransition(R.anim.backslide_in_left, R.anim.backslide_out_left);
                            }
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 14:
                            finish();
                            startActivity(new Intent(BaseActivityDMR.this, LoginActivity.class));
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                        case 15:
                            finish();
                            moveTaskToBack(true);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            drawer_layout.closeDrawer(Gravity.START, false);
                            break;
                    }
                }
            }
        });
    }
}
