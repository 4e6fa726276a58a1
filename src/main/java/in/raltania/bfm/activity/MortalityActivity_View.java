/*
 * Records bird deaths for the farm chosen in MainDisplayDetails. The user picks a date, a quantity
 * and a reason, and can take a photo; entries are saved through TmpMortalityDAO and listed below
 * the form. onCreate creates the DAOs, binds the views and handlers, fills the date with the
 * server date less one day, and loads the list for the current header id. Clicking a list row sets
 * temp_id and switches the shared mode flags, so Add updates that row instead of inserting, and a
 * successful insert lowers the shared stock count in LsFarmerEntryActivity.stockBird. The camera
 * path writes the photo to a FileProvider file, downsizes and rotates it, then inserts or updates
 * the entry with the image bytes according to mth_value.
 */
package in.raltania.bfm.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.MortRsnSpinner;
import in.raltania.bfm.custcomponents.MortalityLVonItemclicklistener;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.dao.LookupDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.MortalityReasonsDAO;
import in.raltania.bfm.dao.SugMaiBackDate_DAO;
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.pojo.MainDisplayDetails;
import in.raltania.bfm.pojo.TmpMortalityPOJO;
import in.raltania.bfm.pojo.Userinfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form state lives in fields shared by the click handlers and the camera callback; the row id in
 * temp_id and the two mode flags decide whether Add inserts or updates.
 */
public class MortalityActivity_View extends SuperActivity {
    SugMaiBackDate_DAO MaiBackDate_DAO;
    HeaderEntryDAO headerentry_dao;
    EditText ed_mortDate, ed_mortQty;
    TextView tvIdShow, tvDateShow, tvMortqtyShow, tvReasonShow, lbl_dispfarmcode, lbl_displscode;
    Spinner spin_reason;
    TmpMortalityDAO loc_mort_dao;
    /**
     * Rebuilt on every dataloader call around the newest reason adapter; row clicks are forwarded
     * to it after the row is highlighted.
     */
    MortalityLVonItemclicklistener listonitemclicklistener;

    private Button addButton, deleteButton, backButton;
    ICaster cmp = new ICaster();
    ImageButton imgbtn_farmcamera;
    LsloginDAO ls;

    ListView lv_Mort_tbl;
    ImageView img_farm;
    private int mYear;
    private int mMonth;
    /**
     * Cursor column names are paired by index with the row view ids in to, so both arrays must
     * keep the same length and order.
     */
    String[] from = new String[]{"Mort_date", "Mort_qty", "Mort_reason", "image"};
    int[] to = new int[]{R.id.tvDateShow, R.id.tvMortqtyShow, R.id.tvReasonShow, R.id.img_farm};
    // for reasons
    MortalityReasonsDAO mortrsn_dao;    //reason object
    final Context context = this;
    private int mDay;
    /**
     * Row id of the list entry last clicked; 0 means no row is chosen, and update and delete are
     * skipped while it is 0.
     */
    long temp_id = 0;
    /**
     * _Mode_Add and _Mode_Edit_Delete are switched together: a row click sets edit mode, and a
     * successful update or delete returns to add mode.
     */
    boolean _Mode_Edit_Delete = false;
    boolean _Mode_Add = true;
    /**
     * Captured when the activity object is built, before onCreate, so it holds the farm code
     * current at that moment; the getData methods read MainDisplayDetails again instead.
     */
    private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
    /**
     * Holds the date popup so each date entry's click handler can dismiss it; each new popup
     * replaces it.
     */
    AlertDialog alertDialog = null;
    int backdate = 0;
    private int PICK_IMAGE_REQUEST = 1;
    int maxBufferSize = 1 * 1024 * 1024;
    byte[] buffer;
    int bufferSize;
    /**
     * haveimg is cleared to 0 at the start of each photo result and set to 1 once the photo has
     * been turned into bytes in buffer.
     */
    int bytesRead, bytesAvailable, haveimg = 0;
    CustomDate custdate;
    /**
     * Chooses what onActivityResult does with a photo: 1 inserts a new entry, 2 updates the chosen
     * one, and any other value only writes the files; it is reset to 0 after either save.
     */
    int mth_value = 0;
    FarmDetailsDAO farmsdao;
    private LookupDAO lookupdao;
    private String resLooktype, resBrach, resCount, resEndDate, resStrDate;
    private URI mImageUri;
    String mTempPhotoPath = "";
    /**
     * Path of the file the camera writes to, set by createImageFile before the camera starts and
     * read back in onActivityResult.
     */
    String mCurrentPhotoPath = "";
    /**
     * Entry date shown by default, in dd/MM/yyyy, and the starting point for the date list built
     * by getcal.
     */
    String str_server_date = "";

    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * Header id for today and the selected farm, used to choose which mortality rows are listed.
     */
    String hdr = "";

    // Application initializations
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_mortality_farmerview);

        // The DAOs and ls must exist before Field_mappers runs, because it calls reset_fields,
        // which reads the server date through ls and the reasons through mortrsn_dao.
        loc_mort_dao = new TmpMortalityDAO(this);
        farmsdao = new FarmDetailsDAO(this);
        mortrsn_dao = new MortalityReasonsDAO(this);// mortalitiy dao object
        lookupdao = new LookupDAO(this);

        headerentry_dao = new HeaderEntryDAO(this);
        // Date-restriction settings are read once by key from lookup storage and kept in fields.
        resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
        resBrach = lookupdao.getDateRestriction("restrictBranch");
        resCount = lookupdao.getDateRestriction("restrictCount");
        resStrDate = lookupdao.getDateRestriction("restrictstartDate");
        resEndDate = lookupdao.getDateRestriction("restrictendDate");
        ls = new LsloginDAO(this);
        MaiBackDate_DAO = new SugMaiBackDate_DAO(this);
        // Allowed back-date value, read once from its DAO.
        backdate = MaiBackDate_DAO.getbackdate();

        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);

        // Views are bound before Field_listeners attaches handlers to them; Field_mappers also
        // fills the date, the labels and the reason spinner.
        Field_mappers();
        Field_listeners();

        get_serverdate();

        dataloader();
        // The header lookup uses the device's own date in yyyy-MM-dd, while the entry date field
        // uses the server date less one day.
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
        String ldate = dt.format(new Date());

        // hdr must be set before the list is loaded, since GetCursorView filters rows by it.
        hdr = headerentry_dao.getFieldValue("Hdr_uniid", ldate, selectedfarmcode);

        // Updating list view
        GetCursorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the mortality DAO opened in onCreate; the null check covers a destroy that
        // happens before it was created.
        if (loc_mort_dao != null) {
            loc_mort_dao.close();
        }
    }

    /**
     * Reads the server date for the logged-in code in dd-MM-yyyy, steps back one day and shows it
     * as dd/MM/yyyy; for example, the first of a month becomes the last day of the previous month.
     */
    private void get_serverdate() {
        String ser_date = ls.getServerDate(Userinfo.getLscode());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dateFormatter_disp = new SimpleDateFormat("dd/MM/yyyy");

        // If the text does not parse, calendar keeps the current device time, so today's date is
        // shown instead.
        try {
            calendar.setTime(dateFormatter.parse(String.valueOf(ser_date)));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str_server_date = dateFormatter_disp.format(calendar.getTime());
        ed_mortDate.setText(str_server_date);


    }

    // Field mappers from layout
    private void Field_mappers() {

        // buttons
        addButton = findViewById(R.id.btnAdd);
        deleteButton = findViewById(R.id.btnDelete);
        backButton = findViewById(R.id.btnBack);
        ed_mortDate = findViewById(R.id.ed_mortDate);
        // Not focusable, so the keyboard cannot edit the date; its text is only set from code.
        ed_mortDate.setFocusable(false);

        // Views
        img_farm = findViewById(R.id.img_farm);
        imgbtn_farmcamera = findViewById(R.id.imgbtn_farmcamera);
        spin_reason = findViewById(R.id.spin_reason);
        ed_mortQty = findViewById(R.id.ed_mortQty);
        tvIdShow = findViewById(R.id.tvIdShow);
        tvDateShow = findViewById(R.id.tvDateShow);
        tvMortqtyShow = findViewById(R.id.tvMortqtyShow);
        tvReasonShow = findViewById(R.id.tvReasonShow);
        lv_Mort_tbl = findViewById(R.id.lv_Mort_tbl);
        lbl_dispfarmcode = findViewById(R.id.lbl_dispfarmcode);
        lbl_displscode = findViewById(R.id.lbl_displscode);

        // The camera button opens the photo choice dialog.
        imgbtn_farmcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });


        // Runs after all views are bound, since reset_fields writes to the labels, the date, the
        // quantity and the spinner.
        reset_fields();

    }

    // data loader
    private void dataloader() {

        // Reasons come from the reason DAO and are shown through MortRsnSpinner's text. Each call
        // builds a new adapter and a new row-click listener holding it, so the list listener
        // always matches the spinner's current adapter.
        ArrayList<MortRsnSpinner> list_reason = mortrsn_dao.getReasons();
        ArrayAdapter<MortRsnSpinner> adapter = new ArrayAdapter<MortRsnSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, list_reason);

        spin_reason.setAdapter(adapter);
        listonitemclicklistener = new MortalityLVonItemclicklistener(ed_mortQty, ed_mortDate, spin_reason, adapter);

    }

    // reseting the values from layout to default
    private void reset_fields() {
        // Restores the form for a new entry: labels from the farm and login code, an empty
        // quantity, the server-based date, and a reloaded reason list, which puts the spinner back
        // on its first item.
        lbl_dispfarmcode.setText(selectedfarmcode);
        lbl_displscode.setText(Userinfo.getLscode());

        ed_mortQty.setText("");

        SimpleDateFormat dateFormatter_disp = new SimpleDateFormat("dd/MM/yyyy");

        get_serverdate();   // get flock/server date


        dataloader();// Calling data loader

    }

    // Validation of values from layout
    private boolean validation() {

        // Checks run in order and stop at the first failure, each showing a toast and moving focus
        // to the field at fault; the user must be logged in first.
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Re-Login", 1, 0);
            return false;
        }

        if ("".equals(ed_mortDate.getText().toString().trim())) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Enter Date of Mortality Occured", 0, 0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        }

        // Rejects the date when the reason DAO reports an entry already stored for this farm and
        // date.
        if (mortrsn_dao.isDuplicatingReason(selectedfarmcode, ICaster.getEt_String(ed_mortDate))) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Mortality Entry Present on " + ICaster.getEt_String(ed_mortDate), 0, 0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        }

        // Quantity must be given and above zero.
        if ("".equals(ed_mortQty.getText().toString().trim()) || ICaster.getEt_long(ed_mortQty) <= 0) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Check Quantity", 0, 0);
            ed_mortQty.requestFocus();
            return false;
        }

        // Quantity may not exceed the shared stock count. stockBird must hold integer text, since
        // Integer.parseInt throws otherwise. With a stock of 50, a quantity of 60 is refused and
        // 50 is allowed.
        if ((!"".equals(ed_mortQty.getText().toString().trim()) && (ICaster.getEt_long(ed_mortQty) > Integer.parseInt(LsFarmerEntryActivity.stockBird)))) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Actual STOCK is - " + Integer.parseInt(LsFarmerEntryActivity.stockBird), 4000, 0);
            ed_mortQty.requestFocus();
            return false;
        }

        // An ArrayAdapter uses the position as the item id, so position 0 counts as no reason
        // chosen.
        if (spin_reason.getSelectedItemId() == 0) {
            ICaster.Toast_msg(MortalityActivity_View.this, "Select Reason", 0, 0);
            spin_reason.performClick();
            spin_reason.requestFocus();
            return false;
        }

        return true;
    }

    // getting value from layout for insertion
    private TmpMortalityPOJO getData() {
        // Builds the record from the form: temp_id (0 for a new entry, the clicked row's id when
        // editing), the current farm code, the date text, the quantity, and the selected reason's
        // id and text.
        TmpMortalityPOJO ldata = new TmpMortalityPOJO();
        ldata.setId(temp_id);
        ldata.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        ldata.setMort_date(ICaster.getEt_String(ed_mortDate));
        ldata.setMort_qty(ICaster.getEt_long(ed_mortQty));

        // A reason must be selected; getSelectedItem returns null on an empty spinner, and the
        // next call would then throw.
        MortRsnSpinner raa = (MortRsnSpinner) spin_reason.getSelectedItem();

        ldata.setMort_rsnid(String.valueOf(raa.getREASONID()));
        ldata.setMort_reason(String.valueOf(raa.getREASON()));

        return ldata;
    }

    // getting value from layout for update
    private TmpMortalityPOJO getData_update() {
        // Builds the same fields as getData(), without an image.
        TmpMortalityPOJO ldata = new TmpMortalityPOJO();
        ldata.setId(temp_id);
        ldata.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        ldata.setMort_date(ICaster.getEt_String(ed_mortDate));
        ldata.setMort_qty(ICaster.getEt_long(ed_mortQty));

        MortRsnSpinner raa = (MortRsnSpinner) spin_reason.getSelectedItem();

        ldata.setMort_rsnid(String.valueOf(raa.getREASONID()));
        ldata.setMort_reason(String.valueOf(raa.getREASON()));

        return ldata;
    }


    /**
     * Same record as getData() with the photo bytes attached; the camera result uses it to insert
     * or update.
     */
    private TmpMortalityPOJO getData(byte[] image) {
        TmpMortalityPOJO ldata = new TmpMortalityPOJO();
        ldata.setId(temp_id);
        ldata.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        ldata.setMort_date(ICaster.getEt_String(ed_mortDate));
        ldata.setMort_qty(ICaster.getEt_long(ed_mortQty));
        ldata.setImage(image);

        MortRsnSpinner raa = (MortRsnSpinner) spin_reason.getSelectedItem();

        ldata.setMort_rsnid(String.valueOf(raa.getREASONID()));
        ldata.setMort_reason(String.valueOf(raa.getREASON()));

        return ldata;
    }


    // Based on List view of Items Fields need be populated
    public void Field_listeners() {

        // A row click enters edit mode with that row's adapter id in temp_id, highlights the row
        // and lets the list listener fill the form.
        lv_Mort_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _Mode_Add = false;
                _Mode_Edit_Delete = true;

                long itemIdAtPos = lv_Mort_tbl.getItemIdAtPosition(position);
                temp_id = itemIdAtPos;

                // Only the currently visible child views are reset to white before the clicked row
                // is highlighted.
                for (int i = 0; i < parent.getChildCount(); i++)
                    parent.getChildAt(i).setBackgroundResource(android.R.color.white);

                view.setBackgroundResource(android.R.color.holo_blue_light);
                listonitemclicklistener.onItemClick(parent, view, position, id);

            }

        });

        // Add saves only after validation passes. In add mode it inserts, and on success subtracts
        // the quantity from the shared stock; for example, a stock of 100 with a quantity of 5
        // leaves 95.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validation()) {
                    if (_Mode_Add)
                        if (loc_mort_dao.insertItem(getData()) >= 1) {
                            ICaster.Toast_msg(MortalityActivity_View.this, "Saved : " + getData().getMort_farmcode(), 0, 1);
                            int oldstock = Integer.parseInt(LsFarmerEntryActivity.stockBird);
                            // Read before reset_fields clears the quantity field.
                            int mrtqty = Integer.parseInt(ed_mortQty.getText().toString());
                            LsFarmerEntryActivity.stockBird = "";
                            LsFarmerEntryActivity.stockBird = String.valueOf(oldstock - mrtqty);
                            reset_fields();
                            GetCursorView();

                        } else {
                            ICaster.Toast_msg(MortalityActivity_View.this, "Duplications Found", 0, 0);
                        }
                    // In edit mode with a chosen row, the same button updates that row and then
                    // returns to add mode.
                    if (_Mode_Edit_Delete && temp_id != 0) {
                        if (loc_mort_dao.updateItem(getData())) {

                            ICaster.Toast_msg(MortalityActivity_View.this, "Updated", 0, 1);
                            reset_fields();
                            GetCursorView();
                            _Mode_Edit_Delete = false;
                            _Mode_Add = true;
                        }
                    }
                }

            }
        });

        // BUTTONS
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete acts only in edit mode with a chosen row; the record built by getData
                // carries temp_id to identify it, and success returns the form to add mode.
                if (_Mode_Edit_Delete && temp_id != 0) {

                    if (loc_mort_dao.deleteItem(getData())) {
                        ICaster.Toast_msg(MortalityActivity_View.this, "Deleted ok", 0, 1);
                        reset_fields();
                        GetCursorView();
                        _Mode_Edit_Delete = false;
                        _Mode_Add = true;
                    }
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes the screen.
                finish();
            }
        });

    }

    /**
     * Computes the share of stock lost on the entry date, counting the new quantity plus the total
     * already stored for that farm and date, and decides from it whether a photo is needed. For
     * example, a stock of 1000, a quantity of 1 and nothing stored give 0.1, which is below 0.2,
     * so the method returns false.
     */
    protected boolean validate_mort_count() {

        String str_dumpcount = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));

        // When updating (mth_value 2), the stored total comes from Gettotalmort_udpdate with the
        // selected reason text instead.
        if (mth_value == 2) {

            MortRsnSpinner raa = (MortRsnSpinner) spin_reason.getSelectedItem();

            String mReason = String.valueOf(raa.getREASON());
            str_dumpcount = loc_mort_dao.Gettotalmort_udpdate(selectedfarmcode, ICaster.getEt_String(ed_mortDate), mReason);
        }

        float f_mrt_sum = 0;

        // The stock and the stored total must both be numeric text, or parseFloat throws; a stock
        // of 0 gives an infinite or NaN share, and either one fails the below-threshold test.
        float ftotal_mort = Float.parseFloat(LsFarmerEntryActivity.stockBird);
        f_mrt_sum = Float.parseFloat(ed_mortQty.getText().toString()) + Float.parseFloat(str_dumpcount);

        float mortperc = (f_mrt_sum / ftotal_mort) * 100;
        // Below the threshold no photo is asked for; in update mode, updateimage is called for
        // that farm and date.
        if (mortperc < 0.2) {

            if (mth_value == 2) {
                loc_mort_dao.updateimage(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            }

        } else {
            // At or above the threshold, the method returns true when Getcountmort reports true,
            // or when Getpicmort reports false; otherwise it returns false.
            boolean ret_value = loc_mort_dao.Getcountmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            if (ret_value)
                return true;
            else {
                ret_value = loc_mort_dao.Getpicmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
                if (!ret_value)
                    return true;
            }

        }
        return false;
    }

    /**
     * Uses the same share as validate_mort_count but always with the plain stored total: true at
     * or above 0.2, false below.
     */
    protected boolean validate_del_mort_count() {
        String str_dumpcount = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));

        float f_mrt_sum = 0;

        float ftotal_mort = Float.parseFloat(LsFarmerEntryActivity.stockBird);
        f_mrt_sum = Float.parseFloat(ed_mortQty.getText().toString()) + Float.parseFloat(str_dumpcount);

        float mortperc = (f_mrt_sum / ftotal_mort) * 100;
        if (mortperc < 0.2) {
            return false;
        } else {

            return true;
        }
    }

    // display data from db and view it in list view
    protected void GetCursorView() {

        // Loads the rows for this farm and header id and binds them through
        // ImageCursorAdapter_View, which gets the same column-to-view mapping; a null cursor
        // leaves the list unchanged, and a binding error is only logged.
        Cursor ldata = loc_mort_dao.GetFeedRecordCursor(selectedfarmcode, hdr);
        if (ldata != null) {

            try {
                ldata.moveToFirst();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.ui_mortality_view, ldata, from, to);
                ImageCursorAdapter_View cursorImageAdapter = new ImageCursorAdapter_View(this, R.layout.ui_mortality_view, ldata, from, to);
                lv_Mort_tbl.setAdapter(cursorImageAdapter);
                cursorImageAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    //============================ DATE PIKER OPEN ====================================

    private void getcal(int count) throws ParseException {

        // Builds count dates in dd/MM/yyyy, starting at str_server_date and stepping back one day
        // each time, then shows them in a popup; a count of 3 gives the server date and the two
        // days before it. A count of 0 gives an empty list, and get_popup then only shows a toast.
        // Throws ParseException if str_server_date is not in dd/MM/yyyy.
        List<String> listss = new ArrayList<String>();
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormatter.parse(str_server_date));

        for (int i = 1; i <= count; i++) {

            String currentmonth = dateFormatter.format(calendar.getTime()).toUpperCase();
            listss.add(currentmonth);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        System.out.println(listss);
        Log.e("month", listss.toString());
        get_popup(listss);
    }


    protected void get_popup(List<String> items) {

        // An empty list gets a toast and no dialog.
        if (items.size() == 0) {

            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            LayoutInflater li = LayoutInflater.from(this);
            View popupView = li.inflate(R.layout.popup_date, null);
            LinearLayout layoutref = popupView.findViewById(R.id.lyt_farms_dyn);
            TextView tv_titlepop = popupView.findViewById(R.id.title_text);
            tv_titlepop.setText("Select Date");

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            alertDialogBuilder.setView(popupView);

            // The dialog is stored in the field before any entry can be clicked, since each
            // entry's handler dismisses it through that field.
            alertDialog = alertDialogBuilder.create();

            // One clickable text row per date goes into the popup's dynamic layout.
            for (int i = 0; i < items.size(); i++) {
                layoutref.addView(inserttext_reason(items.get(i)));
            }
            alertDialog.show();


        }
    }


    private View inserttext_reason(String val) {

        // Builds one tappable row; tapping copies its text into the date field and closes the
        // popup.
        final TextView rdbtn = new TextView(this);
        rdbtn.setText(val);
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);
        rdbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ed_mortDate.setText(rdbtn.getText().toString().toUpperCase());
                alertDialog.dismiss();
            }
        });


        return rdbtn;
    }

    //=============================== DATE PICKER END ==============================================


    /*===================================================================
                        CAMERA FUNC
    ======================================================================*/

    // This method is for resize the bitmap image captured from camera
    public String compressImage(String imageUri) {

        // Downscales the image at the given path to fit within 812 by 1016 while keeping its
        // aspect ratio, corrects its EXIF rotation, and writes it as JPEG to the path from
        // getFilename, which it returns.
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // by setting this field as true, the actual bitmap pixels are not
        // loaded in the memory. Just the bounds are loaded. If

        // you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imageUri, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

        // max Height and width values of the compressed image is taken as
        // 1016x812

        float maxHeight = 1016.0f;
        float maxWidth = 812.0f;
        // Aspect ratio of the source, compared with that of the 812 by 1016 box to decide which
        // side limits the size.
        float imgRatio = (float) actualWidth / actualHeight;

        // width and height values are set maintaining the aspect ratio of the
        // image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            // Example: a photo 3000 wide and 4000 high has ratio 0.75, below 812/1016 (about
            // 0.80), so the height becomes 1016 and the width (1016/4000)×3000 = 762. An image
            // already inside the box keeps its size.
            if (imgRatio < (maxWidth / maxHeight)) {
                actualWidth = (int) ((maxHeight / actualHeight) * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > (maxWidth / maxHeight)) {
                actualHeight = (int) ((maxWidth / actualWidth) * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;
            }
        }
        // setting inSampleSize value allows to load a scaled down version of
        // the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth,
                actualHeight);

        // inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

        // this options allow android to claim the bitmap memory if it runs low
        // on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[22032];

        try {
            // load the bitmap from its path
            bmp = BitmapFactory.decodeFile(imageUri, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the sampled decode, outWidth and outHeight hold the decoded size, so these ratios
        // stretch the sampled bitmap to the exact target; in the 3000 by 4000 example the decode
        // is 750 by 1000 and both ratios are 1.016.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // Scaling around the centre and drawing the bitmap centred makes it fill the target canvas
        // exactly.
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY
                - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

        // check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(imageUri);

            // Orientation values 6, 3 and 8 are turned into rotations of 90, 180 and 270 degrees;
            // any other value leaves an identity matrix, so createBitmap returns the image
            // unrotated.
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The output path depends only on the farm code and the day, so it can be the same file
        // this method read; onActivityResult reads that path afterwards and so picks up the
        // compressed version.
        String filename = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filename);

            // write the compressed bitmap at the destination specified by
            // filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filename;
    }

    // Return a file for storing temp file
    public String getFilename() {
        // Creates the temp/mortality folder under external storage when it is missing, and names
        // the file by farm code and day, so a second photo for the same farm on the same day
        // overwrites the first.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "temp/mortality");
        if (!file.exists()) {
            file.mkdirs();
        }

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
        String str_date = dateFormatter.format(new Date());

        String uriSting = (file.getAbsolutePath() + "/" + selectedfarmcode + "_" + str_date + ".jpg");
        return uriSting;
    }

    /***
     * Function to calculate the sampleSize that should be set to bmp options.
     * inSampleSize
     *
     * @param options   - decoded bounds of the image
     * @param reqWidth  - user defined width
     * @param reqHeight - user defined height
     * @return inSampleSize
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                     int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 1 means no subsampling; it stays 1 when the source already fits the requested size.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will
            // guarantee a final image
            // with both dimensions larger than or equal to the requested height
            // and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we need to
        // surpass the
        // inSampleSize, which results in a smaller bitmap.

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down
        // further.
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Example: a source 1000 wide and 400 high with a 100 by 100 request gives ratios 10 and
        // 4, so 4 is chosen; 400000/16 = 25000 pixels still exceeds the cap of 20000, so the loop
        // raises it to 5, which gives 16000.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }


    private void selectImage() {
        // Two choices are offered: Take Photo starts the camera and Cancel closes the dialog. The
        // choice is matched by its text, so the labels here and in the handler must agree.
        final CharSequence[] items = {"Take Photo",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Mortality Birds Image");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // Create Intent to Take a picture and return control to the calling application
                    dispatchTakePictureIntent();
                } else if (items[item].equals("Delete")) {
                    deleteimages();
                    dialog.dismiss();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }

            }
        });
        builder.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap photo;
        // Acts only on a successful camera result; other request codes and cancelled captures are
        // ignored after the superclass call.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {

            haveimg = 0;
            FileInputStream fis = null;

            try {
                // mCurrentPhotoPath must still hold the file chosen in createImageFile, since the
                // camera wrote the full-size photo there.
                File file = new File(mCurrentPhotoPath);

                Log.e("URL", mCurrentPhotoPath);

                photo = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(file));

            } catch (Exception e) {
                // If the photo cannot be read, nothing is saved and haveimg stays 0.
                e.printStackTrace();
                Log.e("URL", mCurrentPhotoPath);
                photo = null;
                return;
            }
            buffer = new byte[bufferSize];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The photo is re-encoded as JPEG at quality 100; buffer keeps these full-size bytes,
            // and an update stores them.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] photobyte = baos.toByteArray();
            buffer = photobyte;   // for getting image
            haveimg = 1;
            // Same folder and file name as getFilename, so the bytes land on the path that
            // compressImage will read and then overwrite.
            File file = new File(Environment.getExternalStorageDirectory().getPath(), "temp/mortality");
            if (!file.exists()) {
                file.mkdirs();
            }

            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            String str_date = dateFormatter.format(new Date());

            String uriSting = (file.getAbsolutePath() + "/" + selectedfarmcode + "_" + str_date + ".jpg");
            Log.e("URL", uriSting);
            try {
                FileOutputStream fout = new FileOutputStream(uriSting);
                fout.write(buffer);
                fout.close();

                FileOutputStream fos = new FileOutputStream(uriSting);
                fos.write(buffer);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Its return value equals uriSting, which is why the read of uriSting that follows
            // gets the compressed image.
            compressImage(uriSting);

            try {
                File file_image = new File(uriSting);
                fis = new FileInputStream(file_image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The compressed file is decoded and re-encoded as JPEG into img_byte, the bytes an
            // insert stores.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream1);
            byte[] img_byte = stream1.toByteArray();        //converting bitmap img into byte array

            int month = mth_value;

            // mth_value 1 inserts with the compressed bytes and lowers the shared stock exactly as
            // the Add button does; 2 updates the chosen row with the full-size buffer and returns
            // to add mode.
            if (month == 1) {
                if (loc_mort_dao.insertItem(getData(img_byte)) >= 1) {
                    ICaster.Toast_msg(MortalityActivity_View.this, "Saved : " + getData().getMort_farmcode(), 0, 1);
                    int oldstock = Integer.parseInt(LsFarmerEntryActivity.stockBird);
                    int mrtqty = Integer.parseInt(ed_mortQty.getText().toString());
                    LsFarmerEntryActivity.stockBird = "";
                    LsFarmerEntryActivity.stockBird = String.valueOf(oldstock - mrtqty);
                    reset_fields();
                    GetCursorView();

                } else {
                    ICaster.Toast_msg(MortalityActivity_View.this, "Duplications Found", 0, 0);
                }
                // Reset so a later camera result does not save again.
                mth_value = 0;
            } else if (month == 2) {

                if (loc_mort_dao.updateItem(getData(buffer))) {

                    ICaster.Toast_msg(MortalityActivity_View.this, "Updated", 0, 1);
                    reset_fields();
                    GetCursorView();
                    _Mode_Edit_Delete = false;
                    _Mode_Add = true;
                }
                mth_value = 0;
            }

        }
    }

    public void deleteimages() {
        // Shows the no-image placeholder in the image view; no stored data changes.
        img_farm.setImageResource(R.drawable.icon_no_image);
    }


    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a random part between prefix and suffix, so two captures in the same
        // second still get distinct files.
        File image = File.createTempFile(imageFileName, /* prefix */  ".jpg", /* suffix */ storageDir /* directory */);
        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        // Starts the camera only when an app can handle the capture intent and the target file was
        // created; otherwise it does nothing.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match the FileProvider declared in the app manifest; the
                // content URI lets the camera app write into this app's file.
                Uri photoURI = FileProvider.getUriForFile(this, "in.raltania.bfm.activity.fileprovider", photoFile);
                // With EXTRA_OUTPUT the camera stores the full image in that file, which
                // onActivityResult reads instead of the returned intent data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

}
