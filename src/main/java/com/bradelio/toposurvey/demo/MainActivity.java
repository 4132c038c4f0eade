/*
 * This activity hosts a navigation drawer whose entries swap one fragment at a time into the main
 * content frame, and it keeps a map fragment in a right-hand frame on layouts that have one. It
 * owns the Bluetooth and USB serial services and passes both the same handler. It also keeps
 * static survey state and unit settings that other classes read without holding a reference.
 * Settings come from a private preferences file in onCreate and are re-read when the settings
 * activity returns OK. Every drawer action goes through selectMenuItem, which other classes reach
 * through the static handleMenuItem. That method limits the three survey screens by stored
 * observation and point counts.
 */
package com.bradelio.toposurvey.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import android.support.v4.app.ActionBarDrawerToggle;
import unnamed.SerialBluetoothService;
import unnamed.ActivityDrawerToggle;
import unnamed.FullAppsClickListener;
import unnamed.DismissDialogListener;
import unnamed.LoadDemoDataListener;
import unnamed.UsbAdapterTypeListener;
import unnamed.MainHandler;
import unnamed.DrawerItemClickListener;
import unnamed.UsbSerialService;
import unnamed.SurveyPoint;
import unnamed.ObservationDatabase;
import unnamed.PointDatabase;
import unnamed.CalibrationFragment;
import unnamed.MapFragment;
import unnamed.HelpFragment;
import unnamed.ObservationFragment;
import unnamed.PointListFragment;
import unnamed.ResectionTwoFragment;
import unnamed.ResectionThreeFragment;
import unnamed.DatumSurveyFragment;
import unnamed.StakeoutFragment;
import unnamed.Stakeout2Fragment;
import unnamed.Stakeout3Fragment;
import unnamed.SurveyFragment;
import unnamed.DialogHelper;
import unnamed.DrawerAdapter;
import unnamed.DrawerItem;
import unnamed.DrawerHeader;
import unnamed.UsbSerialListener;
import unnamed.UsbSerialManager;
import unnamed.BaudRate;
import unnamed.DataBits;
import unnamed.Parity;
import unnamed.StopBits;
import unnamed.UsbSerialAdapter;
import unnamed.AdsInitializer;

/**
 * Implements UsbSerialListener so the USB manager it registers with in onCreate can report errors
 * and attached adapters back to this activity.
 */
public class MainActivity extends Activity implements UsbSerialListener {
    // Total Station Types & Survey Method
    public static int defaultBradeLio = 0;
    /**
     * Numbered codes that follow defaultBradeLio; when no "bradelio" preference is stored,
     * bradeLioType falls back to 0.
     */
    public static int stationKindOne = 1;
    public static int stationKindTwo = 2;
    public static int stationKindThree = 3;
    public static int stationKindFour = 4;
    /**
     * Fallback for the "surveymethod" preference, used both in onCreate and when settings return.
     */
    public static int defaultSurveyMethod = 1;
    public static int alternateSurveyMethod = 2;
    /**
     * Caps checked by the three survey entries in selectMenuItem. For example, with 10
     * observations stored, the count 10 >= 10 blocks the screen; with 9 observations and 15
     * points, the point check blocks it instead.
     */
    public static int observationLimit = 10;
    public static int pointLimit = 15;
    public static int defaultPrecision = 3;
    // Activity request code
    private static final int REQUEST_SETTINGS = 3;

    // Objects used inside at other modules
    public static int angleUnits, distanceUnits;
    /**
     * These fields are static, so their values belong to the process, not to one activity
     * instance, and they survive the activity being recreated, for example on rotation.
     */
    public static int surveyMethod;
    /**
     * Cleared to null at the start of every onStart, so any point chosen on a screen does not
     * carry over once the activity becomes visible again.
     */
    public static SurveyPoint occupiedPoint = null;
    public static SurveyPoint referencePoint = null;
    /**
     * Static working values shared with other screens; like the other statics, they keep their
     * values across activity recreation while the process lives.
     */
    public static double angleValue = 0f;
    public static String pendingLabel = "";
    public static double eastOffset = 0f;
    public static double northOffset = 0f;
    public static double elevationOffset = 0f;

    /**
     * Mirrors the action bar title so that the overridden setTitle and the static getCurrentTitle
     * stay consistent.
     */
    private CharSequence title;
    private DrawerLayout drawerLayout;
    /**
     * The drawer's list view; row positions in it match the indices of drawerItems.
     */
    private ListView drawerList;

    /**
     * Stays null until onStart or a successful Bluetooth enable result creates it, which is why
     * callers below check it for null first.
     */
    public SerialBluetoothService bluetoothService = null;
    /**
     * Created in onStart; onUsbAdapterAttached relies on it already existing when the manager
     * reports an adapter.
     */
    public UsbSerialService usbService = null;
    /**
     * Assigned only in onUsbAdapterAttached and read through the static getUsbAdapter.
     */
    private UsbSerialAdapter usbAdapter = null;
    /**
     * Written and read only through the static setDeviceAddress and getDeviceAddress accessors.
     */
    private String deviceAddress = null;
    private String statusText = "";


    /**
     * Needs three hooks to track the drawer correctly: syncState in onPostCreate, configuration
     * changes forwarded in onConfigurationChanged, and a first look at options-menu clicks.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Opened in onCreate, so any code that reads it before onCreate runs would find it null.
     */
    public SharedPreferences prefs;

    // Settings variables
    public int bradeLioType = defaultBradeLio; // brand of total
    // station
    public String[] stationBrands = {"Topcon", "Nikon", "Leica", "Sokkia",
            "Pentax"};
    public String[] angleUnitNames = {"degree", "grad", "mils"};
    public String[] distanceUnitNames = {"meter", "feet", "inch"};

    /**
     * Replaced in onCreate by the stored float values, which default to 1.5 and are widened to
     * double.
     */
    public double instrumentHeight = 0.0f;
    public double referenceHeight = 0.0f;
    public int decimalPlaces = 1;
    public String unitLabel = "";
    private String lastPortName = null;

    /**
     * Null on devices without Bluetooth. In that case onCreate shows a toast and onStart skips the
     * enable request.
     */
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Raw list mixing DrawerHeader and DrawerItem objects. Each index equals the row shown in
     * drawerList.
     */
    public ArrayList drawerItems;
    private DrawerAdapter drawerAdapter = null;

    /**
     * Listener handed to the confirmation dialog for the demo-data drawer entry.
     */
    private DialogInterface.OnClickListener demoDataClickListener = new LoadDemoDataListener(this);

    /**
     * A single handler given to both serial services. It also receives message 6 from onStart and
     * after the settings activity returns.
     */
    private final Handler handler = new MainHandler(this);

    /**
     * The order matters: the content view must be set before findViewById calls, the drawer
     * adapter before the list is used, and the preferences before the static settings are read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //google ads initialize
        AdsInitializer.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        // Runs before the action bar is configured, so the overflow menu behaves as if the device
        // has no hardware menu key.
        disablePermanentMenuKey();
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);
        title = getResources().getString(R.string.app_title);
        getActionBar().setTitle(title);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
                GravityCompat.START);
        // set up the drawer's list view with items and click listener
        drawerItems = buildDrawerItems();
        // The adapter wraps the same list object that selectMenuItem later scans to decide which
        // row to check.
        drawerAdapter = new DrawerAdapter(this, drawerItems);
        drawerList.setAdapter(drawerAdapter);
        // The click listener gets this activity and a null second argument.
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this,null));

        // get previous settings from file
        prefs = getSharedPreferences("TopoDemo", MODE_PRIVATE);
        // Each key falls back to its default when absent; for example, a fresh install gets
        // bradeLioType 0 and surveyMethod 1.
        bradeLioType = prefs.getInt("bradelio", defaultBradeLio);
        angleUnits = prefs.getInt("angleunits", 0);
        distanceUnits = prefs.getInt("distanceunits", 0);
        surveyMethod = prefs.getInt("surveymethod", defaultSurveyMethod);
        // The heights are stored as floats, so reading them as float and widening to double can
        // show float rounding, for example 1.5f widens exactly but 1.7f does not.
        instrumentHeight = prefs.getFloat("instht", 1.5f);
        referenceHeight = prefs.getFloat("refht", 1.5f);
        // ties together the interactions between the sliding drawer
        // and the action bar app icon

        drawerToggle = new ActivityDrawerToggle(this, this, drawerLayout,
                R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as the drawer listener keeps the home icon in step with the
        // drawer sliding open and shut.
        drawerLayout.setDrawerListener(drawerToggle);

        // getDefaultAdapter returns null when the hardware has no Bluetooth.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            Toast.makeText(this, getResources().getString(R.string.nobluetooth),
                    Toast.LENGTH_LONG).show();
        }
        // start usb manager and listen for usb devices
        UsbSerialManager.register(this);

        // Fills the right pane only if the current layout has content_frame_right; on single-pane
        // layouts this does nothing.
        showSideMap(R.id.mapview);
        // On recreation the fragment manager restores the previous content fragment itself, so
        // adding the observation list again here would stack two fragments in the frame.
        if (savedInstanceState == null) {
            selectMenuItem(R.id.obsnview);
        }
    }

    /**
     * Only the map id is handled; any other id falls through the switch and does nothing.
     */
    private void showSideMap(int itemId) {
        switch (itemId) {
            case R.id.mapview:
                showRightMapFragment();
                break;
        }
    }


    /***
     *
     *
     * Swaps fragments in the main content view
     */
    private void selectMenuItem(int itemId) {
        // update the main content by replacing fragments

        switch (itemId) {

            // A blocked datum survey does not open the screen. Hitting the observation limit
            // breaks out, so the drawer row is still checked and the drawer closes. Hitting the
            // point limit returns early, so the drawer stays open.
            case R.id.datumsurvey:
                // New database helpers are built on each selection to read the current counts.
                ObservationDatabase obsndb = new ObservationDatabase(this);
                PointDatabase pointdb = new PointDatabase(this);
                if (obsndb.getObservationCount() >= observationLimit) {
                    DialogHelper.showMessage(
                            this,
                            String.format(
                                    getResources().getString(R.string.obsnlimit),
                                    observationLimit), getResources().getString(
                                    R.string.message));
                } else if (pointdb.getPointCount() >= pointLimit) {
                    DialogHelper.showMessage(this, String.format(getResources().getString(R.string.pointlimit), pointLimit), getResources().getString(
                            R.string.message));
                    return;
                } else
                    showSetDatumFragment();
                break;

            // Uses the same two-step limit check as the datum survey, then opens the calibration
            // fragment.
            case R.id.forwardsurvey:
                obsndb = new ObservationDatabase(this);
                pointdb = new PointDatabase(this);
                if (obsndb.getObservationCount() >= observationLimit) {
                    DialogHelper.showMessage(
                            this,
                            String.format(
                                    getResources().getString(R.string.obsnlimit),
                                    observationLimit), getResources().getString(
                                    R.string.message));
                } else if (pointdb.getPointCount() >= pointLimit) {
                    DialogHelper.showMessage(this, String.format(getResources().getString(
                            R.string.pointlimit), pointLimit), getResources().getString(
                            R.string.message));
                    return;
                } else
                    showForwardStationFragment();
                break;

            // Uses the same limit check again, this time in front of the general survey fragment.
            case R.id.survey2:
                obsndb = new ObservationDatabase(this);
                pointdb = new PointDatabase(this);
                if (obsndb.getObservationCount() >= observationLimit) {
                    DialogHelper.showMessage(
                            this,
                            String.format(
                                    getResources().getString(R.string.obsnlimit),
                                    observationLimit), getResources().getString(
                                    R.string.message));
                } else if (pointdb.getPointCount() >= pointLimit) {
                    DialogHelper.showMessage(
                            this,
                            String.format(getResources().getString(R.string.pointlimit),
                                    pointLimit), getResources().getString(
                                    R.string.message));
                    return;
                } else
                    showSurvey2Fragment();
                break;

            // The stakeout and resection entries open their screens with no count limit.
            case R.id.stakeout:
                showStakeoutFragment();
                break;
            case R.id.stakeout2:
                showStakeout2Fragment();
                break;
            case R.id.stakeout3:
                showStakeout3Fragment();
                break;
            case R.id.resection2:
                showResection2Fragment();
                break;
            case R.id.resection3:
                showResection3Fragment();
                break;
            // On two-pane layouts showMapFragment does nothing, because the map is already in the
            // right frame.
            case R.id.mapview:
                showMapFragment();
                break;
            case R.id.obsnview:
                showObservationFragment();
                break;
            case R.id.pointdef:
                showPointFragment();
                break;
            // Settings opens a separate activity instead of a fragment; its result is handled
            // under REQUEST_SETTINGS in onActivityResult.
            case R.id.settings:
                openSettings();
                break;
            case R.id.help:
                showHelpFragment();
                break;
            // Loading happens only if the user confirms; confirmation is routed to
            // demoDataClickListener.
            case R.id.loaddemodata:
                DialogHelper.showConfirm(this, getResources().getString(R.string.msgdemodata),
                        getResources().getString(R.string.demodata),
                        demoDataClickListener, null);
                break;
            // This entry and the next three open only the demo dialog, titled with the entry's own
            // string.
            case R.id.pcodedef:
                showDemoDialog(getResources().getString(R.string.demonotavailable),
                        getResources().getString(R.string.pcodedetails));
                break;

            case R.id.export:
                showDemoDialog(getResources().getString(R.string.demonotavailable),
                        getResources().getString(R.string.export));
                break;

            case R.id.importfile:
                showDemoDialog(getResources().getString(R.string.demonotavailable),
                        getResources().getString(R.string.importfile));
                break;
            case R.id.backupxml:
                showDemoDialog(getResources().getString(R.string.demonotavailable),
                        getResources().getString(R.string.backupxml));
                break;
            // Ids that have no case, including those sent by other classes, still reach the
            // row-check and drawer-close steps below.
            default:
                break;
        }

        // update selected item (the row of the DrawerItem with this id), then close the drawer
        for (int row = 0; row < drawerItems.size(); row++)
            if (drawerItems.get(row) instanceof DrawerItem && ((DrawerItem) drawerItems.get(row)).getId() == itemId)
                drawerList.setItemChecked(row, true);
        // The loop above checks the row whose DrawerItem id equals itemId; the instanceof test
        // skips headers, and an id with no row leaves the checked row as it was.
        drawerLayout.closeDrawer(drawerList);
    }


    /**
     * Populates the drawer items arraylist
     */
    private ArrayList buildDrawerItems() {
        // The order of the adds sets the row positions. A header comes before each group, and some
        // items pass -1 where others pass a drawable id.
        final ArrayList arr = new ArrayList();

        arr.add(new DrawerHeader(
                getResources().getString(R.string.settings)));

        arr.add(new DrawerItem(getResources().getString(R.string.settings),
                R.drawable.settings, R.id.settings));

        arr.add(new DrawerHeader(getResources().getString(
                R.string.details)));
        arr.add(new DrawerItem(getResources().getString(
                R.string.pointdetails), -1, R.id.pointdef));

        arr.add(new DrawerItem(getResources().getString(
                R.string.pcodedetails), -1, R.id.pcodedef));

        arr.add(new DrawerHeader(getResources().getString(R.string.survey)));

        arr.add(new DrawerItem(getResources().getString(R.string.datumpersvy), -1,
                R.id.datumsurvey));

        arr.add(new DrawerItem(getResources().getString(R.string.forwardsvy), -1,
                R.id.forwardsurvey));
        arr.add(new DrawerItem(getResources().getString(R.string.survey2), -1,
                R.id.survey2));
        arr.add(new DrawerItem(getResources().getString(R.string.stakeout), -1,
                R.id.stakeout));
        arr.add(new DrawerItem(getResources().getString(R.string.stakeout2),
                -1, R.id.stakeout2));
        arr.add(new DrawerItem(getResources().getString(R.string.stakeout3),
                -1, R.id.stakeout3));
        arr.add(new DrawerItem(getResources().getString(R.string.resection2), -1,
                R.id.resection2));
        arr.add(new DrawerItem(getResources().getString(R.string.resection3), -1,
                R.id.resection3));

        arr.add(new DrawerItem(getResources().getString(R.string.demodata), -1,
                R.id.loaddemodata));

        arr.add(new DrawerHeader(getResources().getString(R.string.views)));
        arr.add(new DrawerItem(getResources().getString(R.string.obsn), -1,
                R.id.obsnview));

        arr.add(new DrawerItem(getResources().getString(R.string.map), -1,
                R.id.mapview));

        arr.add(new DrawerHeader(getResources().getString(R.string.misc)));
        arr.add(new DrawerItem(getResources().getString(R.string.export),
                R.drawable.export, R.id.export));

        arr.add(new DrawerItem(getResources().getString(R.string.importfile),
                R.drawable.export, R.id.importfile));

        arr.add(new DrawerItem(getResources().getString(R.string.backupxml),
                R.drawable.backup, R.id.backupxml));
        arr.add(new DrawerHeader(getResources().getString(R.string.help)));
        arr.add(new DrawerItem(getResources().getString(R.string.help),
                R.drawable.help, R.id.help));

        // The caller keeps this exact list as drawerItems, and the adapter shares the same list.
        return arr;
    }

    /**
     * The parameter title hides the field, so the dialog shows the given title and the action bar
     * title is left alone.
     */
    private void showDemoDialog(String message, String title) {

        final LayoutInflater factory = getLayoutInflater();
        // Inflated with a null parent because the dialog supplies the container when setView
        // attaches it.
        final View view = factory.inflate(R.layout.dialog_content1, null);
        TextView helpMsg = (TextView) view.findViewById(R.id.textMessage1);
        helpMsg.setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(getResources().getString(R.string.okstr),
                        new DismissDialogListener(this))
                .setNeutralButton(getResources().getString(R.string.butfullapps),
                        new FullAppsClickListener(this));
        // OK dismisses through DismissDialogListener; the neutral button goes to
        // FullAppsClickListener.
        builder.show();
    }

    private void openSettings() {
        // Go to the settings activity
        Intent settingsActivity = new Intent(this,MainSettingActivity.class);
        // CLEAR_TOP makes the system reuse an existing settings activity in the task, clearing
        // anything above it, instead of stacking a second one.
        settingsActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(settingsActivity, REQUEST_SETTINGS);
    }


    /***
     * Opens a Survey Fragment
     */
    private void showSetDatumFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // Every show method follows this pattern. It first clears the current content, which may
        // push it onto the back stack, then adds the new fragment under a tag in a separate
        // transaction. clearContentFragment reads that tag later.
        Fragment newSurvey = new DatumSurveyFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, newSurvey, "FRAG_SETDATUM");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showForwardStationFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // Tagged FRAG_FWDSTN, which is one of the tags clearContentFragment leaves off the back
        // stack.
        Fragment forwardSurvey = new CalibrationFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, forwardSurvey, "FRAG_FWDSTN");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a Survey Fragment
     */
    private void showSurvey2Fragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // FRAG_SVY2 is likewise left off the back stack when another screen replaces it.
        Fragment newSurvey = new SurveyFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, newSurvey, "FRAG_SVY2");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a Map Fragment if two fragmentcontainers is not present (on smaller
     * devices)
     */
    private void showMapFragment() {
        // If content_frame_right exists, the map already shows on the right, so nothing is added
        // to the main frame.
        ViewGroup twoFrame = (ViewGroup) findViewById(R.id.content_frame_right);
        if (twoFrame == null) {
            clearContentFragment();

            Fragment newPointMap = new MapFragment();
            // obtain fragment manager from activity
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // FRAG_MAP is not in the excluded tags, so leaving the map pushes it onto the back
            // stack; onRestoreInstanceState also looks for this tag.
            transaction.add(R.id.content_frame, newPointMap, "FRAG_MAP");
            // configure transaction animation and commit
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            transaction.commit();
        }
    }

    private void showRightMapFragment() {
        // Called from onCreate and each onResume; the tag lookup stops a second map being added
        // when one is already attached.
        ViewGroup twoFrame = (ViewGroup) findViewById(R.id.content_frame_right);
        if (twoFrame != null) {
            Fragment fragMap = getFragmentManager().findFragmentByTag(
                    "FRAG_MAP_RIGHT");
            if (fragMap == null) {
                MapFragment newPointMap = new MapFragment();
                FragmentTransaction transaction = getFragmentManager()
                        .beginTransaction();
                transaction.add(R.id.content_frame_right, newPointMap,
                        "FRAG_MAP_RIGHT");
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                transaction.commit();
            }
        }
    }

    private void showHelpFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // FRAG_HELP is not excluded, so Back returns to the help screen after leaving it.
        Fragment helpFrag = new HelpFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, helpFrag, "FRAG_HELP");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a PointList Fragment
     */
    private void showPointFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // The point list is kept on the back stack when replaced.
        Fragment pointList = new PointListFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, pointList, "FRAG_POINT");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a ObservationList Fragment
     */
    private void showObservationFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // The observation list is the first screen on a fresh start and is kept on the back stack
        // when replaced.
        Fragment obsnList = new ObservationFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, obsnList, "FRAG_OBSN");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a Resection2 Fragment
     */
    private void showResection2Fragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // Resection screens are removed without a back-stack entry when another screen replaces
        // them.
        Fragment resection = new ResectionTwoFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, resection, "FRAG_RESECTION2");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showResection3Fragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        Fragment resection = new ResectionThreeFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, resection, "FRAG_RESECTION3");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /***
     * Opens a Stakeout Fragment
     */
    private void showStakeoutFragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // The stakeout fragments share this pattern, each under its own tag that
        // clearContentFragment excludes from the back stack.
        Fragment stakeout = new StakeoutFragment();

        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, stakeout, "FRAG_STAKEOUT");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showStakeout2Fragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // Tagged FRAG_STAKEOUT2, which is excluded from the back stack.
        Fragment stakeout = new Stakeout2Fragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, stakeout, "FRAG_STAKEOUT2");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showStakeout3Fragment() {
        // obtain fragment manager from activity
        clearContentFragment();
        // Tagged FRAG_STAKEOUT3, which is excluded from the back stack.
        Fragment stakeout = new Stakeout3Fragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.content_frame, stakeout, "FRAG_STAKEOUT3");
        // configure transaction animation and commit
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


    /**
     * Called from onStart when no service exists, and again when the Bluetooth enable request
     * returns OK. Either way the service is bound to the shared handler.
     */
    private void initBluetooth() {
        bluetoothService = new SerialBluetoothService(this, handler);
    }

    /**
     * Built once in onStart; the adapter is attached to it later in onUsbAdapterAttached.
     */
    private void initUsb() {
        usbService = new UsbSerialService(this, handler);
    }

    /**
     * Uses reflection to set a private static flag on ViewConfiguration to false, so the overflow
     * menu appears in the action bar. If the field is missing or cannot be accessed, the exception
     * is caught and printed, and menu behavior stays as it was.
     */
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Syncing after restore makes the drawer indicator match whether the drawer was left open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    /**
     * The toggle needs configuration changes to refresh its indicator.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the connect, disconnect and exit actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Covers moving to a two-pane layout, such as on rotation, while the main-frame map was
     * showing. The restored FRAG_MAP is popped and removed, and onResume then puts the map in the
     * right frame instead.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        ViewGroup twoFrame = (ViewGroup) findViewById(R.id.content_frame_right);
        if (twoFrame != null) {
            Boolean isMap = (getFragmentManager().findFragmentByTag("FRAG_MAP") != null);
            if (isMap) {
                getFragmentManager().popBackStack();
                removeContentFragment();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The right map is re-added here because onSaveInstanceState removes it each time state is
        // saved.
        showRightMapFragment();
        // When getState returns 0, cancelAll is called on the Bluetooth service.
        if (bluetoothService != null && bluetoothService.getState() == 0
                )
            bluetoothService.cancelAll();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * The right map is removed before super saves state, so the saved state never holds
     * FRAG_MAP_RIGHT. A restored layout without content_frame_right would have no container for
     * it.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        /** Removes a preexisting right map fragment */
        Fragment fragMap = getFragmentManager().findFragmentByTag("FRAG_MAP_RIGHT");
        if (fragMap != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(fragMap);
            transaction.commit();
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The order of steps matters: points are reset first, then message 6 is posted to the
        // handler, then Bluetooth is requested, then the services are created.
        occupiedPoint = null;
        referencePoint = null;
        Message msg = handler.obtainMessage(6);
        handler.sendMessage(msg);

        // The result arrives under request code 2, where an OK result calls initBluetooth.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 2);
        }
        // A service is still created while Bluetooth is off; it is replaced if the enable request
        // comes back OK.
        if ((bluetoothService == null))
            initBluetooth();
        if (usbService == null)
            initUsb();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activate the navigation drawer toggle
        if (drawerToggle.onOptionsItemSelected(item))
            return true;
        // Handle action buttons
        switch (item.getItemId()) {
            // The chosen device comes back under request code 1, where the service connects to it.
            case R.id.bt32:
                // Launch the DeviceListActivity to see devices and do scan
                Intent serverIntent = new Intent(this, DeviceListActivity.class);
                startActivityForResult(serverIntent,
                        1);
                return true;
            case R.id.usb32:
                // The Bluetooth link is closed before the USB manager is asked for an adapter,
                // which then arrives through onUsbAdapterAttached.
                if (bluetoothService != null)
                    bluetoothService.closeConnection();
                UsbSerialManager.requestAdapter(MainActivity.this);
                return true;
            case R.id.exit:
                finish();
                return true;

            case R.id.distbt32:
                // Closes Bluetooth, then sets USB state 4, but only when a USB port exists.
                if (bluetoothService != null)
                    bluetoothService.closeConnection();
                if ((usbService != null) && usbService.getPort() != null)
                    usbService.setState(4);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The transaction is committed even when the frame is empty, and then it holds no operations.
     * It is used right after popBackStack in the Back handler and on restore.
     */
    public void removeContentFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment frag = getFragmentManager().findFragmentById(R.id.content_frame);
        if (frag != null) {
            transaction.remove(frag);
        }
        transaction.commit();
    }

    @Override
    public void onUsbError(int error, String errorMsg) {
        // Error 4 opens a list of two adapter types, and the choice is routed to
        // UsbAdapterTypeListener; any other error code shows its message as a toast.
        if (error == 4) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final CharSequence[] items = {"Prolific", "FTDI"};
            builder.setIcon(0)
                    .setTitle(getResources().getString(R.string.usbadaptype))
                    .setItems(items, new UsbAdapterTypeListener(this))
                    .create()
                    .show();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUsbAdapterAttached(UsbSerialAdapter adap) {
        // The adapter and the service are linked both ways. usbService must already exist, which
        // onStart ensures.
        adap.setService(usbService);
        usbAdapter = adap;
        usbService.setAdapter(adap);
        // Without a port the adapter is stored but left unconfigured; the toast below still shows.
        if (usbService.getPort() != null) {
            // create new connection with saved settings
            int brate = prefs.getInt("baudrate", BaudRate.BAUD_9600.ordinal());
            int dbits = prefs.getInt("databits", DataBits.DATA_8_BIT.ordinal());
            int pbits = prefs.getInt("parityoptions", Parity.PARITY_NONE.ordinal());
            int sbits = prefs.getInt("stopbits", StopBits.STOP_1_BIT.ordinal());
            usbService.getPort().setParameters(BaudRate.values()[brate], DataBits.values()[dbits],
                    Parity.values()[pbits], StopBits.values()[sbits]);
            usbService.setState(4);
        }
        // The message is the adapter name between two resource strings.
        Toast.makeText(
                this,
                getResources().getString(R.string.usbserialadap)
                        + adap.getName()
                        + getResources().getString(R.string.usbconnected),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the field in step so getCurrentTitle returns what the action bar shows.
        this.title = title;
        getActionBar().setTitle(title);
    }

    /**
     * Commits only when the frame holds a fragment. Tags not in the excluded list are added to the
     * back stack. For example, going from FRAG_OBSN to FRAG_STAKEOUT records the observation list,
     * then going from stakeout to help records nothing, so Back from help pops to the observation
     * list.
     */
    public void clearContentFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        Fragment frag = getFragmentManager().findFragmentById(R.id.content_frame);
        if (frag != null) {
            transaction.remove(frag);

            if (!("FRAG_SETDATUM".equals(frag.getTag()) || "FRAG_FWDSTN".equals(frag.getTag())
                    || "FRAG_STAKEOUT".equals(frag.getTag()) || "FRAG_STAKEOUT2".equals(frag.getTag())
                    || "FRAG_STAKEOUT3".equals(frag.getTag()) || "FRAG_RESECTION2".equals(frag.getTag())
                    || "FRAG_RESECTION3".equals(frag.getTag()) || "FRAG_SVY2".equals(frag.getTag()))
            )
                transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an empty back stack Back finishes the activity. Otherwise it pops the last removed
        // screen back in and removes whatever currently fills the main frame. Both branches return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                this.finish();
            } else {
                getFragmentManager().popBackStack();
                removeContentFragment();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returns null if the package manager cannot find this app's own package.
     */
    public String getAppVersion() {
        try {
            return getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            nnfe.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // The USB listener is unregistered before super tears the activity down; the Bluetooth
        // service is stopped afterwards if one was created.
        UsbSerialManager.unregister(this);
        super.onDestroy();
        if (bluetoothService != null)
            bluetoothService.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The device list returned under request code 1. Its MAC address extra is turned into
            // a remote device, and the Bluetooth service connects to it.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the device MAC address
                    String address = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                    // Get the BLuetoothDevice object
                    BluetoothDevice device = bluetoothAdapter
                            .getRemoteDevice(address);
                    // Attempt to connect to the device
                    bluetoothService.connect(device);
                }
                break;
            // The enable request from onStart returned under code 2; OK rebuilds the Bluetooth
            // service, anything else shows a toast.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a session
                    initBluetooth();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    Toast.makeText(this, R.string.bt_not_enabled_leaving,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Only the brand, survey method and unit keys are re-read here; the heights keep the
            // values loaded in onCreate.
            case REQUEST_SETTINGS:
                // Load new preferences
                if (resultCode == Activity.RESULT_OK) {
                    //load settings data
                    bradeLioType = prefs.getInt("bradelio", defaultBradeLio);
                    surveyMethod = prefs.getInt("surveymethod", defaultSurveyMethod);
                    angleUnits = prefs.getInt("angleunits", 0);
                    distanceUnits = prefs.getInt("distanceunits", 0);
                    // Sends the same message 6 that onStart posts, so the handler sees the new
                    // settings.
                    Message msg = handler.obtainMessage(6);
                    handler.sendMessage(msg);
                }
                break;
        }

    }

    /**
     * These static accessors let other classes that hold an activity reference read or set its
     * private fields.
     */
    public static CharSequence getCurrentTitle(MainActivity a) {
        return a.title;
    }

    /**
     * Returns the string it stores so a caller can set and use it in one expression.
     */
    public static String setStatusText(MainActivity a, String string) {
        a.statusText = string;
        return string;
    }

    public static DrawerAdapter getDrawerAdapter(MainActivity a) {
        return a.drawerAdapter;
    }

    public static ListView getDrawerList(MainActivity a) {
        return a.drawerList;
    }

    /**
     * Returns the address it stores, like setStatusText.
     */
    public static String setDeviceAddress(MainActivity a, String address) {
        a.deviceAddress = address;
        return address;
    }

    public static String getDeviceAddress(MainActivity a) {
        return a.deviceAddress;
    }

    public static String getStatusText(MainActivity a) {
        return a.statusText;
    }

    public static UsbSerialAdapter getUsbAdapter(MainActivity a) {
        return a.usbAdapter;
    }

    /**
     * Gives other classes the same entry point the drawer uses, including its limit checks and the
     * drawer close.
     */
    public static void handleMenuItem(MainActivity mainActivity, int itemId) {
        mainActivity.selectMenuItem(itemId);
    }
}
