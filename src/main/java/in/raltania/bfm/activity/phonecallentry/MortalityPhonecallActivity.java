/*
 * Records bird mortality for one farm during a phone-call entry: each entry (date, quantity,
 * reason) is saved to a local temporary table through TmpMortalityPhoneDAO, listed in lv_Mort_tbl,
 * and can be picked from the list to update or delete it. onCreate builds the DAOs, reads the
 * allowed back-date window and the server date, wires views and listeners, fills the reason
 * spinner and loads the list. The add, delete and list-click handlers share temp_id and the two
 * mode flags to choose between inserting and editing. A successful insert lowers the bird stock
 * held in the static LsEntryPhonecallActivity.stockBird, which validation also uses as the upper
 * bound for a quantity. Photos come back from ImageCaptureIfftSlip under request code 202, are
 * copied into Downloads/temp under a farm-code-and-date name, and that name is stored against the
 * row in temp_id before the preview is refreshed.
 */
package in.raltania.bfm.activity.phonecallentry;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import in.raltania.bfm.activity.ImageCaptureIfftSlip;
import in.raltania.bfm.activity.ImageCursorAdapter;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.SuperActivity;
import in.raltania.bfm.activity.phonecallentry.dto.TmpMortalityPhoneDAO;
import in.raltania.bfm.activity.phonecallentry.pojo.MainDisplayPhoneDetails;
import in.raltania.bfm.custcomponents.CustomDate;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.custcomponents.MortRsnSpinner;
import in.raltania.bfm.custcomponents.MortalityLVonItemclicklistener;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.LookupDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.MortalityReasonsDAO;
import in.raltania.bfm.dao.NFE_ReasonListDAO;
import in.raltania.bfm.dao.SugMaiBackDate_DAO;
import in.raltania.bfm.pojo.TmpMortalityPOJO;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.util.ImageLoader;

import java.io.File;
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
import java.util.Locale;

public class MortalityPhonecallActivity extends SuperActivity {
    private Button btnFinalsave;
    TextView lbl_dispfarmcode, lbl_displscode;
    TmpMortalityPhoneDAO loc_mort_dao;
    SugMaiBackDate_DAO MaiBackDate_DAO;
    NFE_ReasonListDAO ReasonListDAO;
    ListView lv_Mort_tbl;
    CustomDate custdate;
    TextView tvIdShow, tvDateShow, tvMortqtyShow, tvReasonShow;
    String img_url;
    EditText ed_mortQty;
    EditText ed_mortDate;
    ImageView iv;
    Spinner spin_reason;
    LsloginDAO ls;
    FarmDetailsDAO farmsdao;
    MortalityLVonItemclicklistener listonitemclicklistener;
    ImageButton imgbtn_farmcamera;
    MortalityReasonsDAO mortrsn_dao;
    /**
     * Request code used by dispatchTakePictureIntent for the system camera; the result handler
     * below only reacts to code 202 from captureImg.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    private LookupDAO lookupdao;
    private Button deleteButton, addButton, backButton;
    private String resLooktype;
    private String resBrach;
    private String resCount;
    private String resStrDate;
    private String resEndDate;
    private int mDay, mMonth, mYear;
    private URI mImageUri;
    ICaster cmp = new ICaster();

    /**
     * Cursor column names for the list rows; each entry is paired by position with the view id at
     * the same index in to, so both arrays must keep the same order and length.
     */
    String[] from = {"tmp_Mort_date",
            "tmp_Mort_qty", "tmp_Mort_reason",
            "image_url"};

    int[] to = {R.id.tvDateShow, R.id.tvMortqtyShow, R.id.tvReasonShow,
            R.id.img_farm};

    ImageView img_farm;
    final Context context = this;

    /**
     * Row id of the entry last picked in the list, set by the item click handler; 0 means no row
     * has been picked, and update and delete do nothing while it is 0. Image results are also
     * stored against this id.
     */
    long temp_id = 0;

    /**
     * Set by a list click and cleared after a successful update or delete; together with _Mode_Add
     * it makes the add button update the picked row instead of inserting a new one.
     */
    boolean _Mode_Edit_Delete = false;

    boolean _Mode_Add = true;

    /**
     * Read once when the activity object is constructed, so the farm code stays fixed for this
     * screen even if the static value changes later.
     */
    private final String selectedfarmcode = MainDisplayPhoneDetails.getShowfarmcode();
    android.app.AlertDialog alertDialog = null;
    /**
     * Number of earlier days the user may pick from the date popup, loaded in onCreate; 0 or less
     * disables the popup and shows a toast instead.
     */
    int backdate = 0;

    private int PICK_IMAGE_REQUEST = 1;

    byte[] buffer;
    int bufferSize;
    int bytesAvailable;
    int bytesRead;
    int  maxBufferSize = 1024*1024;


    // Image Attachment
    int haveimg=0;
    /**
     * validate_mort_count only marks the image through updateimage when this equals 2.
     */
    int mth_value=0;
    String mTempPhotoPath = "";
    String mCurrentPhotoPath = "";
    //Date coming from server
    String  str_server_date = "";
    /**
     * Loaded in onCreate from the reason DAO's image-capture check.
     */
    boolean capture_expection=false;

    /**
     * Setup order matters: Field_mappers must run first because get_serverdate, dataloader and the
     * listeners all use the views it looks up, and GetCursorView runs last so the list fills once
     * the DAO and farm code are ready. Field_mappers already calls reset_fields, so the server
     * date and spinner are loaded twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_mortality_main);
        loc_mort_dao = new TmpMortalityPhoneDAO(this);
        farmsdao = new FarmDetailsDAO(this);
        mortrsn_dao = new MortalityReasonsDAO(this);
        lookupdao = new LookupDAO(this);
        resLooktype = lookupdao
                .getDateRestriction("restrictlookuptype");
        resBrach = lookupdao.getDateRestriction("restrictBranch");
        resCount = lookupdao.getDateRestriction("restrictCount");
        resStrDate = lookupdao
                .getDateRestriction("restrictstartDate");
        resEndDate = lookupdao.getDateRestriction("restrictendDate");
        ls = new LsloginDAO(this);
        MaiBackDate_DAO = new SugMaiBackDate_DAO(this);
        // The back-date allowance decides how many days the date popup offers (backdate + 1,
        // counting the server date itself).
        backdate = MaiBackDate_DAO.getbackdate();
        ReasonListDAO = new NFE_ReasonListDAO(this);
        this.capture_expection = ReasonListDAO.isimgcapproblem("");
        // Set current date into textfield
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        Field_mappers();
        Field_listeners();
        get_serverdate();
        dataloader();
        GetCursorView();
    }

    /**
     * validate_newmort_count returns false on every path, so back runs its image-flag bookkeeping
     * and then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(validate_newmort_count())
            selectImage();
         else
            this.finish();
    }

    /**
     * Closes the mortality DAO opened in onCreate; the other DAOs are not closed here.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (loc_mort_dao != null)
            loc_mort_dao.close();
    }

    /**
     * Converts the stored server date for the logged-in user from dashes (dd-MM-yyyy) to slashes
     * (dd/MM/yyyy) and writes it into the date field; str_server_date keeps the same text as the
     * base for the back-date list.
     */
    private void get_serverdate() {
        String strdate = ls.getServerDate(Userinfo.getLscode());
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        try {
            // If the stored value is missing or malformed, parsing fails (a null becomes the text
            // "null"), the exception is only printed, and cal keeps the device's current time, so
            // today's date is shown instead.
            cal.setTime(sdf.parse(String.valueOf(strdate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str_server_date = sdf1.format(cal.getTime());
        ed_mortDate.setText(str_server_date);

    }

    /**
     * Looks up every view the screen uses and attaches the date and camera click handlers; it ends
     * with reset_fields, which needs the labels, quantity field and spinner to be found already.
     */
    private void Field_mappers() {
        addButton = (Button) findViewById(R.id.btnAdd);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        backButton = (Button) findViewById(R.id.btnBack);
        ed_mortDate = (EditText) findViewById(R.id.ed_mortDate);
        // Set the date to Non-editable field
        ed_mortDate.setFocusable(false);
        img_farm = (ImageView) findViewById(R.id.img_farm);
        imgbtn_farmcamera = (ImageButton) findViewById(R.id.imgbtn_farmcamera);
        iv = (ImageView) findViewById(R.id.img_mort);
        ed_mortDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getIntent().getStringExtra("getBrachCode");
                    // Example: backdate 2 makes getcal(3) list the server date and the two days
                    // before it; the + 1 adds the server date itself to the allowed back days.
                    if (backdate > 0) {
                        getcal(backdate + 1);
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                "Back date not allowed for this transaction",
                                Toast.LENGTH_LONG).show();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        spin_reason = (Spinner) findViewById(R.id.spin_reason);
        ed_mortQty = (EditText) findViewById(R.id.ed_mortQty);
        tvIdShow = (TextView) findViewById(R.id.tvIdShow);
        tvDateShow = (TextView) findViewById(R.id.tvDateShow);
        tvMortqtyShow = (TextView) findViewById(R.id.tvMortqtyShow);
        tvReasonShow = (TextView) findViewById(R.id.tvReasonShow);
        // The layout's save button is a custom Button subclass; the cast keeps it assignable to
        // the plain Button field.
        btnFinalsave = (in.raltania.bfm.customeview.Button) findViewById(R.id.btnFinalsave);
        lv_Mort_tbl = (ListView) findViewById(R.id.lv_Mort_tbl);
        lbl_dispfarmcode = (TextView) findViewById(R.id.lbl_dispfarmcode);
        lbl_displscode = (TextView) findViewById(R.id.lbl_displscode);
        imgbtn_farmcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });
        // Resets the form once all views are mapped, which also loads the server date and the
        // reason spinner.
        reset_fields();
    }

    /**
     * Builds a fresh reason adapter from the phone reason list and hands the same adapter, with
     * the quantity, date and spinner views, to the list click helper so that a picked row can be
     * copied back into the form. It then refreshes the photo preview.
     */
    private void dataloader() {
        // Reason Start
        ArrayList<MortRsnSpinner> list_items = mortrsn_dao.getReasonsPhone();
        ArrayAdapter<MortRsnSpinner> adapter = new ArrayAdapter<MortRsnSpinner>(
                MortalityPhonecallActivity.this, R.layout.custom_spinnerview, R.id.cust_spinner,
                list_items);
        spin_reason.setAdapter(adapter);
        // Reason End
        listonitemclicklistener = new MortalityLVonItemclicklistener(ed_mortQty, ed_mortDate,
                spin_reason, adapter);
        showimg();
    }

    /**
     * Puts the form back to its blank state after a save, update or delete: farm and user labels
     * are rewritten, quantity is cleared, the date returns to the server date, and the spinner
     * gets a new adapter, which also clears the reason selection.
     */
    private void reset_fields() {
        lbl_dispfarmcode.setText(selectedfarmcode);
        lbl_displscode.setText(Userinfo.getLscode());
        ed_mortQty.setText("");
        SimpleDateFormat dlocsf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        get_serverdate();
        dataloader();
    }

    /**
     * Checks run in this order and stop at the first failure, showing a toast and moving focus to
     * the field at fault: active login, a non-empty date, no existing entry for this farm on that
     * date, a quantity above zero, a quantity not above the current stock in stockBird, and a
     * chosen reason.
     */
    private boolean validation() {
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(this, "Re-Login", Toast.LENGTH_LONG, 0);
            return false;
        }
        if ((ed_mortDate.getText().toString().trim()).equals("")) {
            ICaster.Toast_msg(this, "Enter Date of Mortality Occured", 0, 0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        }
        // The duplicate check is run for every save, including updates, on the farm code and the
        // date currently in the field.
        if (mortrsn_dao.isDuplicatingReason(selectedfarmcode,
                ICaster.getEt_String(ed_mortDate))) {
            ICaster.Toast_msg(this, "Mortality Entry Present on " + ICaster.getEt_String(ed_mortDate)
                    , 0, 0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        }
        if ((ed_mortQty.getText().toString().trim()).equals("")
                || ICaster.getEt_long(ed_mortQty) <= 0) {
            ICaster.Toast_msg(this, "Check Quantity", 0, 0);
            ed_mortQty.requestFocus();
            return false;
        }
        // The quantity is compared with the stock left after earlier inserts on this screen, since
        // each insert subtracts from stockBird.
        if (!(ed_mortQty.getText().toString().trim()).equals("")
                && ICaster.getEt_long(ed_mortQty) > Integer
                     .parseInt(LsEntryPhonecallActivity.stockBird)) {
            ICaster.Toast_msg(this, "Actual STOCK is - "
                    + Integer.parseInt(LsEntryPhonecallActivity.stockBird), 4000, 0);
            ed_mortQty.requestFocus();
            return false;
        }
        // ArrayAdapter item ids equal positions, so id 0 is the first spinner entry; that entry is
        // treated as no reason chosen.
        if (spin_reason.getSelectedItemId() == 0) {
            ICaster.Toast_msg(this, "Select Reason", 0, 0);
            spin_reason.performClick();
            spin_reason.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Copies the current form into a new POJO for insert, update or delete; the id comes from
     * temp_id, and the reason id and name come from the selected MortRsnSpinner item.
     */
    private TmpMortalityPOJO getData() {
        TmpMortalityPOJO item = new TmpMortalityPOJO();
        // id
        item.setId(temp_id);
        // FARM CODE
        item.setMort_farmcode(MainDisplayPhoneDetails.getShowfarmcode());
        // Date
        item.setMort_date(ICaster.getEt_String(ed_mortDate));
        // QTY
        item.setMort_qty(ICaster.getEt_long(ed_mortQty));
        // Reason ID And Name
        MortRsnSpinner reason = (MortRsnSpinner) spin_reason.getSelectedItem();
        item.setMort_rsnid(String.valueOf(reason.getREASONID()));
        item.setMort_reason(String.valueOf(reason.getREASON()));
        return item;
    }

    private TmpMortalityPOJO getData_update() {
        TmpMortalityPOJO item = new TmpMortalityPOJO();
        // id
        item.setId(temp_id);
        // FARM CODE
        item.setMort_farmcode(MainDisplayPhoneDetails.getShowfarmcode());
        // Date
        item.setMort_date(ICaster.getEt_String(ed_mortDate));
        // QTY
        item.setMort_qty(ICaster.getEt_long(ed_mortQty));
        // Reason ID And Name
        MortRsnSpinner reason = (MortRsnSpinner) spin_reason.getSelectedItem();
        item.setMort_rsnid(String.valueOf(reason.getREASONID()));
        item.setMort_reason(String.valueOf(reason.getREASON()));
        return item;
    }

    /**
     * Same form snapshot as getData(), with the image path added.
     */
    private TmpMortalityPOJO getData(String uri) {
        TmpMortalityPOJO item = new TmpMortalityPOJO();
        // id
        item.setId(temp_id);
        // FARM CODE
        item.setMort_farmcode(MainDisplayPhoneDetails.getShowfarmcode());
        // Date
        item.setMort_date(ICaster.getEt_String(ed_mortDate));
        // QTY
        item.setMort_qty(ICaster.getEt_long(ed_mortQty));
        // Reason ID And Name
        MortRsnSpinner reason = (MortRsnSpinner) spin_reason.getSelectedItem();
        item.setMort_rsnid(String.valueOf(reason.getREASONID()));
        item.setMort_reason(String.valueOf(reason.getREASON()));
        item.setImage_url(uri);
        return item;
    }

    /**
     * Wires the list, add, delete, back and final-save handlers; they cooperate through temp_id
     * and the two mode flags, so a list click switches the add button from inserting to updating.
     */
    public void Field_listeners() {

        // A row click enters edit mode, remembers the row id, highlights only the clicked row and
        // then lets the shared helper fill the form from that row.
        lv_Mort_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _Mode_Add = false;
                _Mode_Edit_Delete = true;
                long idlong = lv_Mort_tbl.getItemIdAtPosition(position);
                temp_id = idlong;
                // Only the currently visible child views exist in the list, so these are the ones
                // reset to white before the picked row is highlighted.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setBackgroundResource(
                            android.R.color.white);
                }

                view.setBackgroundResource(android.R.color.holo_blue_light);
                listonitemclicklistener.onItemClick(parent, view, position, id);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((validation())) {
                    if (_Mode_Add) {
                        // insertItem returns the new row id; any value of 1 or more counts as
                        // success, anything less is reported as a duplicate.
                        long mid = loc_mort_dao.insertItem(getData());
                        if (mid >= 1) // insert success mid=id(count num)
                        {
                            ICaster.Toast_msg(
                                    MortalityPhonecallActivity.this,
                                    "Saved : "
                                            + getData()
                                            .getMort_farmcode(), 0, 1);
                            // Subtracts the saved quantity from the running stock, e.g. stock
                            // "500" and quantity 5 leave "495", so the next entry is capped by the
                            // reduced figure.
                            int mortality = Integer.parseInt(LsEntryPhonecallActivity.stockBird);
                            int mortality_one = Integer.parseInt(ed_mortQty.getText().toString());
                            LsEntryPhonecallActivity.stockBird = "";
                            int totStock = mortality - mortality_one;
                            LsEntryPhonecallActivity.stockBird = String
                                    .valueOf(totStock);
                            // The form reset runs before the list reload; the quantity field is
                            // read above, before reset_fields clears it.
                            reset_fields();
                            GetCursorView();
                        } else {
                            ICaster.Toast_msg(
                                    MortalityPhonecallActivity.this,
                                    "Duplications Found", 0, 0);
                        }
                    }
                    // The mode flags are set as a pair (add on, edit off after a reset; add off,
                    // edit on after a list click), so only one of these two branches runs per
                    // click.
                    if ((_Mode_Edit_Delete)) {
                        if ((temp_id != 0)) {
                            // Update keeps the row id from temp_id and writes the edited date,
                            // quantity and reason; stockBird is not changed here.
                            if ((loc_mort_dao.updateItem(getData()))) {
                                ICaster.Toast_msg(
                                        MortalityPhonecallActivity.this,
                                        "Updated", 0, 1);
                                reset_fields();
                                GetCursorView();
                                _Mode_Edit_Delete = false;
                                _Mode_Add = true;
                            }
                        }
                    }
                }

            }
        });

        // Delete needs edit mode and a picked row but does not run validation; the row to remove
        // is identified by temp_id inside getData().
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((_Mode_Edit_Delete)) {
                    if ((temp_id != 0)) {
                        if ((loc_mort_dao.deleteItem(getData()))) {
                            ICaster.Toast_msg(MortalityPhonecallActivity.this,
                                    "Deleted ok", 0, 1);
                            reset_fields();
                            GetCursorView();
                            _Mode_Edit_Delete = false;
                            _Mode_Add = true;
                        }
                    }
                }
            }
        });

        // Back and final save follow the same rule as the hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate_newmort_count())
                    selectImage();

                else {
                    MortalityPhonecallActivity.this.finish();
                }
            }
        });

        btnFinalsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate_newmort_count())
                    selectImage();

                else {
                    MortalityPhonecallActivity.this.finish();
                }
            }
        });

    }

    /**
     * Works out the day's mortality as a percentage of stock, counting both the quantity already
     * stored for this farm and date and the quantity in the field. Example: stock 1000, stored 1
     * and field 1 give 0.2%, which is not below 0.2, so the photo checks run. Below 0.2% the
     * method returns false, calling updateimage first when mth_value is 2.
     */
    protected boolean validate_mort_count() {
        String mstr = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
        if (mth_value == 2) {
            MortRsnSpinner reason = (MortRsnSpinner) spin_reason.getSelectedItem();
            String mresn = String.valueOf(reason.getREASON());
        }
        float mat_stck = Float.parseFloat(LsEntryPhonecallActivity.stockBird);
        float mort_qty_1 = Float.parseFloat(ed_mortQty.getText().toString());
        float mort_qty_2 = Float.parseFloat(mstr);
        float mort_per = (mort_qty_1 + mort_qty_2) / mat_stck;
        mort_per = mort_per * 100;
        if (mort_per < 0.2) {
            if (mth_value == 2)
                loc_mort_dao.updateimage(selectedfarmcode,
                        ICaster.getEt_String(ed_mortDate));
        } else {
            // At or above 0.2%: when Getcountmort is true the method returns true; otherwise it
            // returns true only if Getpicmort is false.
            boolean mcout = loc_mort_dao.Getcountmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));

            if (!mcout) {
                boolean mpic = loc_mort_dao.Getpicmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
                if (mpic) {
                    return false;
                } else {
                    return true;
                }
            } else
                return true;
        }
        return false;
    }

    /**
     * Same percentage as validate_mort_count (stored total plus field quantity over stockBird,
     * times 100); returns true when it reaches 0.2% or more. Example: stock 500, stored 0, field 1
     * gives 0.2%, so true.
     */
    protected boolean validate_del_mort_count() {
        String mstr = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
        float mat_stck = Float.parseFloat(LsEntryPhonecallActivity.stockBird);
        float mort_qty_1 = Float.parseFloat(ed_mortQty.getText().toString());
        float mort_qty_2 = Float.parseFloat(mstr);
        float mort_per = (mort_qty_1 + mort_qty_2) / mat_stck;
        mort_per = mort_per * 100;
        if (mort_per < 0.2) {
            return false;
        } else
            return true;
    }


    /**
     * Reloads the list from the DAO's cursor for this farm and binds it through ImageCursorAdapter
     * using the from/to column mapping. A null cursor leaves the list as it was, and any exception
     * is only printed.
     */
    protected void GetCursorView() {
        Cursor cursor = loc_mort_dao.GetRecordCursor(selectedfarmcode);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                SimpleCursorAdapter adapter1 = new SimpleCursorAdapter(this,
                        R.layout.ui_mortality_view, cursor, from, to);
                BaseAdapter baseAdapter = new ImageCursorAdapter(this,
                        R.layout.ui_mortality_view, cursor, from, to);
                lv_Mort_tbl.setAdapter(baseAdapter);
                baseAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Builds the list of selectable dates, going back from the server date
    private void getcal(int value) throws ParseException {
        // Each loop pass records the calendar's date and then steps one day back, so value entries
        // are produced, starting with the server date. Example: value 3 gives the server date, the
        // day before and two days before. A str_server_date that cannot be parsed throws
        // ParseException to the click handler, which prints it.
        int noOfDays = value;
        List<String> date1 = new ArrayList<String>();

        SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf2.parse(str_server_date));
        for (int i = 1; i <= noOfDays; i++) {

            Date resultDate = cal.getTime();

            date1.add(sdf2.format(resultDate).toUpperCase());

            cal.add(Calendar.DATE, -1);
        }
        System.out.println(date1);
        Log.e("month", date1.toString());
        get_popup(date1);

    }

    /**
     * Shows a dialog with one clickable text row per date; the dialog is kept in the alertDialog
     * field so a row's click handler can dismiss it. An empty list only shows a toast.
     */
    protected void get_popup(List<String> date1) {
        if (date1.size() == 0) {
            ICaster.Toast_msg(this, "No Values found", 0, 0);
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            View alertLayout = inflater.inflate(R.layout.popup_date, null);
            LinearLayout lyt_farms_dyn = (LinearLayout) alertLayout
                    .findViewById(R.id.lyt_farms_dyn);

            TextView title_text = (TextView) alertLayout
                    .findViewById(R.id.title_text);
            title_text.setText("Select Date");

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);

            alertDialog = alert.create();

            for (int i = 0; i < date1.size(); i++) {
                lyt_farms_dyn.addView(inserttext_reason(date1.get(i)));
            }
            alertDialog.show();
        }
    }

    /**
     * Builds one date row: its text size comes from a dimension resource in pixels, and clicking
     * it writes the date into the date field and closes the popup.
     */
    private View inserttext_reason(String text) {
        final TextView rdbtn = new TextView(this);
        rdbtn.setText(text);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimension(R.dimen.ifft_font));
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

    /**
     * Shrinks an image file so it fits within 812 wide by 1016 high, keeping its proportions. The
     * bounds are read first, a sample size is chosen, and the file is decoded at that size. The
     * result is drawn centred onto a bitmap of the target size, turned to match its EXIF
     * orientation, and written as JPEG to the path from getFilename, which is returned.
     */
    public String compressImage(String imageUri) {

        String filePath = imageUri;
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With only bounds requested, bmp is null here; the call is made just to fill outWidth and
        // outHeight.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 1016x812

        float maxHeight = 1016.0f;
        float maxWidth = 812.0f;
        float imgRatio = actualWidth / actualHeight;
        float maxRatio = maxWidth / maxHeight;

//      width and height values are set maintaining the aspect ratio of the image

        if (actualHeight > maxHeight || actualWidth > maxWidth) {
            if (imgRatio < maxRatio) {
                imgRatio = maxHeight / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) maxHeight;
            } else if (imgRatio > maxRatio) {
                imgRatio = maxWidth / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) maxWidth;
            } else {
                actualHeight = (int) maxHeight;
                actualWidth = (int) maxWidth;

            }
        }

//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Scratch buffer that BitmapFactory uses during the full decode.
        options.inTempStorage = new byte[22032];

        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the sampled decode, outWidth and outHeight give the decoded size, so these ratios
        // stretch the decoded bitmap exactly onto the target size; scaling around the centre
        // matches drawing the bitmap centred below.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // EXIF orientation values 6, 3 and 8 mean the picture must be turned 90, 180 and 270
            // degrees; any other value leaves the matrix as identity.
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
            // Makes a rotated copy of the scaled bitmap; for 90 and 270 degrees width and height
            // swap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
                    scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix,
                    true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        // The output name depends only on farm code and day, so compressing again on the same day
        // overwrites the earlier file.
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }

    /**
     * Builds Downloads/temp/mortality/<farm code>_<dd-MM-yyyy>.jpg under external storage,
     * creating the folders first if they do not exist.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/mortality");
        if (!file.exists()) {
            file.mkdirs();
        }
        String mcitname = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
        return file.getAbsolutePath() + "/" + selectedfarmcode + "_" + mcitname + ".jpg";

    }

    /**
     * Picks the power-free sample divisor for decoding: first the rounded smaller of the height
     * and width ratios, then increased until the sampled pixel count is at most twice the
     * requested area. Example: 4000x3000 source, 800x600 requested: both ratios round to 5;
     * 12,000,000 / 25 = 480,000, not above the cap 960,000, so 5 is returned. A source within the
     * requested size keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        final int height1 = options.outHeight;
        final int width1 = options.outWidth;
        int inSampleSize = 1;

        if (height1 > height || width1 > width) {

//          calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height1 / (float) height);
            final int widthRatio = Math.round((float) width1 / (float) width);

//          choose the smallest ratio as inSampleSize value, this will guarantee a final image with both dimensions larger than or equal to the
//          requested height and width.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width1 * height1;

//      anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = width * height * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }


    /**
     * Offers the photo choice: "Take Photo" opens the capture screen through captureImg, and
     * "Cancel" closes the dialog.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Mortality Birds Image");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    captureImg();

                } else if (items[item].equals("Delete")) {
                    deleteimages();
                    dialog.dismiss();

                }
                else if (items[item].equals("Cancel")) {

                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Handles only request 202 from captureImg. The captured file's path is read from the
     * "captured_image" extra and copied to Downloads/temp/<farm code>_<dd-MM-yyyy>.jpg, replacing
     * any photo from the same day. The file name is then stored for row temp_id and the preview is
     * reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 202) {
            try {
                // Set before the copy, so it stays 1 even if the steps below fail.
                this.haveimg=1;
                File sdCard = new File(Environment.getExternalStorageDirectory()
                        + "/" +  Environment.DIRECTORY_DOWNLOADS, "/temp/");

                if (!sdCard.exists()) {
                    sdCard.mkdirs();
                }
                String mcitname = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date());
                String path = sdCard.getAbsolutePath() + "/" + selectedfarmcode + "_" + mcitname + ".jpg";
                String imagename= selectedfarmcode + "_" + mcitname + ".jpg";
                Log.e("URL", path);
                mCurrentPhotoPath = data.getStringExtra("captured_image");
                // The capture screen keeps the photo in app storage; it is put under Downloads/temp,
                // where showimg and ImageCursorAdapter read it.
                java.nio.file.Files.copy(new File(mCurrentPhotoPath).toPath(), new File(path).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                // The image name is saved against whichever row id temp_id holds at this moment;
                // with no row picked that id is 0.
                long mid = temp_id;
                loc_mort_dao.updateItem(selectedfarmcode, imagename, mid);
                // A cancelled capture (null data) or a failed copy throws before this point and is
                // ignored by the empty catch, so the stored image name and the preview stay as
                // they were.
                showimg();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only swaps the farm image view to the no-image drawable; no file or stored row is changed.
     */
    public void deleteimages() {

        img_farm.setImageResource(R.drawable.icon_no_image);

    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        // createTempFile adds a unique number between prefix and suffix, so two calls in the same
        // second still get different files in the app's own pictures folder. mCurrentPhotoPath is
        // set to the file's absolute path.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Sends the system camera a FileProvider content URI for a new file from createImageFile, so
     * the full-size photo is written to that file. Nothing is sent when no camera app resolves the
     * intent or the file cannot be created, since the IOException is ignored and photoFile stays
     * null.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "in.raltania.bfm.activity.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    //image_capture
    private void captureImg() {

        // Opens the in-app capture screen with farm code and current dd-MM-yyyy as the name to
        // use; request code 202 is the one onActivityResult handles.
        Intent mc = new Intent(getApplicationContext(), ImageCaptureIfftSlip.class);
        SimpleDateFormat dlocsf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        Date curr_date = new Date();
        String curr_date1 = dlocsf.format(curr_date);
        mc.putExtra("CAPTURE_IFFTRNAME", selectedfarmcode + "_" + curr_date1);
        startActivityForResult(new Intent(mc), 202);

    }

    /**
     * Works out the day's stored mortality for this farm as a percentage of stockBird, leaving out
     * the quantity field. Example: stored 1 against stock 1000 gives 0.1%, which is below 0.2, so
     * updateimage is called for that farm and date; stored 3 gives 0.3% and only Getpicmort is
     * queried. Parse or DAO errors are printed, and the method returns false on every path.
     */
    protected boolean validate_newmort_count() {
        try{
            String mstr = loc_mort_dao.Gettotalmort(
                    selectedfarmcode,
                    ICaster.getEt_String(ed_mortDate));

            float mat_stck = Float.parseFloat(LsEntryPhonecallActivity.stockBird);
            float mort_qty_2 = Float.parseFloat(mstr);
            float mort_per = (mort_qty_2) / mat_stck;
            mort_per = mort_per * 100;

            if (mort_per < 0.2) {
                loc_mort_dao.updateimage(selectedfarmcode,
                        ICaster.getEt_String(ed_mortDate));
            } else {
                boolean mcout = loc_mort_dao.Getpicmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Shows the stored image for this farm, if any: an empty name hides the preview, otherwise
     * ImageLoader loads Downloads/temp/<stored name>, the same folder onActivityResult copies
     * into, with no_capture as its placeholder.
     */
    private void showimg() {
        String mfarmcode = loc_mort_dao.Getpicmortint_url(selectedfarmcode);
        if (mfarmcode.equals(""))
        {
            iv.setVisibility(View.GONE);

        } else {

            String mcitname = "/temp/";
            File sdCard = new File(Environment.getExternalStorageDirectory()
                    + "/" + Environment.DIRECTORY_DOWNLOADS, mcitname);
            String namecombo = mfarmcode;
            File localFile = new File(sdCard.getAbsolutePath() + "/" + namecombo);
            ImageLoader mimager = new ImageLoader(context);
            mimager.DisplayImage(localFile.getAbsolutePath(),
                    R.drawable.no_capture, iv);
            iv.setVisibility(View.VISIBLE);
        }
    }

}
