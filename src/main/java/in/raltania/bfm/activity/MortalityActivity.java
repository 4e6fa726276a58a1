/*
 * Records bird mortality entries for the farm held in MainDisplayDetails. The user picks a date
 * from a list of recent days, enters a quantity and a reason, and adds, updates or deletes rows
 * through TmpMortalityDAO; the rows are shown in a list that includes an image column. onCreate
 * builds the DAOs, reads a back-date limit and the server date, wires the views and listeners,
 * then loads the reasons and the list, and reset_fields runs again after every successful save or
 * delete. Adding an entry subtracts its quantity from the static LsEntryActivity.stockBird, which
 * the stock check and the percentage checks also read. A photo taken on the capture screen is
 * copied under Downloads/temp and its file name is stored against the selected row.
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
import android.widget.Toast;

import androidx.core.content.FileProvider;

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
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.pojo.MainDisplayDetails;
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

import static java.util.Locale.ENGLISH;

public class MortalityActivity extends SuperActivity {
    Spinner spin_reason;
    EditText ed_mortQty;
    TextView tvIdShow, lbl_dispfarmcode, lbl_displscode;
    TextView tvDateShow;
    TextView tvMortqtyShow;
    TextView tvReasonShow;
    EditText ed_mortDate;

    /**
     * Helper instance; the code below calls ICaster only through its static methods.
     */
    ICaster cmp = new ICaster();

    ImageButton imgbtn_farmcamera;
    ImageView img_farm;
    Button addButton, deleteButton, backButton, btnFinalsave;

    TmpMortalityDAO loc_mort_dao;
    MortalityReasonsDAO mortrsn_dao;
    FarmDetailsDAO farmsdao;
    ListView lv_Mort_tbl;

    private LookupDAO lookupdao;

    /**
     * Date restriction values read by key from LookupDAO in onCreate.
     */
    private String resLooktype;
    private String resBrach;
    private String resCount;
    private String resStrDate;
    private String resEndDate;


    MortalityLVonItemclicklistener listonitemclicklistener;

    /**
     * Cursor columns bound pairwise to the row views in the "to" array, so both arrays must keep
     * the same order and length.
     */
    String from[] = {"tmp_Mort_date", "tmp_Mort_qty", "tmp_Mort_reason", "image_url"};
    int to[] = {R.id.tvDateShow, R.id.tvMortqtyShow, R.id.tvReasonShow, R.id.img_farm};
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Kept for the ImageLoader created in showimg.
     */
    final Context context = this;
    /**
     * Id of the row tapped in the list, taken from the cursor's _id. 0 means no row is selected;
     * update and delete run only when it is non-zero, and onActivityResult stores the photo name
     * against it.
     */
    long temp_id = 0;
    /**
     * Exactly one of these is true. A list tap switches to edit/delete, and a successful update or
     * delete switches back to add.
     */
    boolean _Mode_Edit_Delete = false, _Mode_Add = true;
    /**
     * Read once when the activity is constructed. It keys every DAO query and image file name
     * here, while the getData builders read MainDisplayDetails again themselves.
     */
    private final String selectedfarmcode = MainDisplayDetails.getShowfarmcode();
    /**
     * The date picker dialog currently open. Its date rows dismiss it through this field.
     */
    AlertDialog alertDialog = null;

    CustomDate custdate;

    /**
     * Number of days before the server date that may be chosen, from SugMaiBackDate_DAO; 0 or less
     * disables the date picker.
     */
    int backdate = 0;

    ImageView iv;
    private int PICK_IMAGE_REQUEST = 1;

    byte[] buffer;
    int bytesRead, bytesAvailable, bufferSize;
    int maxBufferSize = 1 * 1024 * 1024;
    private URI mImageUri;
    String img_url;
    /**
     * Set to 1 once a capture result with request code 202 arrives.
     */
    int haveimg = 0;
    /**
     * When equal to 2, validate_mort_count also reads the selected reason and, below the 0.2
     * percent threshold, calls updateimage.
     */
    int mth_value = 0;
    SugMaiBackDate_DAO MaiBackDate_DAO;
    NFE_ReasonListDAO ReasonListDAO;
    String mTempPhotoPath = "";
    String mCurrentPhotoPath = "";
    LsloginDAO ls;
    /**
     * Server date in dd/MM/yyyy form; getcal counts backwards from it.
     */
    String str_server_date = "";
    boolean capture_expection = false;

    /**
     * Request code used by dispatchTakePictureIntent. captureImg uses 202, and onActivityResult
     * handles only 202.
     */
    static final int REQUEST_TAKE_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.ui_mortality_main);
        loc_mort_dao = new TmpMortalityDAO(this);
        farmsdao = new FarmDetailsDAO(this);
        mortrsn_dao = new MortalityReasonsDAO(this);
        lookupdao = new LookupDAO(this);
        // Each restriction value is fetched separately by its lookup key.
        resLooktype = lookupdao.getDateRestriction("restrictlookuptype");
        resBrach = lookupdao.getDateRestriction("restrictBranch");
        resCount = lookupdao.getDateRestriction("restrictCount");
        resStrDate = lookupdao.getDateRestriction("restrictstartDate");
        resEndDate = lookupdao.getDateRestriction("restrictendDate");
        ls = new LsloginDAO(this);
        MaiBackDate_DAO = new SugMaiBackDate_DAO(this);
        // Must be loaded before the date field can be clicked, since its click handler reads this
        // limit.
        backdate = MaiBackDate_DAO.getbackdate();
        ReasonListDAO = new NFE_ReasonListDAO(this);
        capture_expection = ReasonListDAO.isimgcapproblem("");

        // Only year and month are taken from the device clock; mDay is not set here.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);

        // Field_mappers must run first because get_serverdate writes ed_mortDate and dataloader
        // fills spin_reason. Field_mappers already ends in reset_fields, which calls
        // get_serverdate and dataloader, so both run twice on creation. GetCursorView comes last
        // and fills the list.
        Field_mappers();
        Field_listeners();
        get_serverdate();
        dataloader();
        GetCursorView();
    }

    @Override
    public void onBackPressed() {
        // validate_newmort_count always returns false, so Back updates the image flags and then
        // finishes.
        if (validate_newmort_count()) {
            selectImage();
        } else {

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loc_mort_dao != null) {
            loc_mort_dao.close();
        }
    }

    /**
     * Converts the stored server date from dd-MM-yyyy to dd/MM/yyyy and shows it in the date
     * field. If the value is null, String.valueOf yields "null", parsing throws, and the Calendar
     * keeps the device's current time, so the field shows today's device date instead.
     */
    private void get_serverdate() {
        String m = ls.getServerDate(Userinfo.getLscode());
        String ministrdate = m;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", ENGLISH);
        SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd/MM/yyyy", ENGLISH);
        try {
            c.setTime(sdf.parse(String.valueOf(ministrdate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        str_server_date = sdfnewformat.format(c.getTime());
        ed_mortDate.setText(str_server_date);
    }

    private void Field_mappers() {
        addButton = (Button) findViewById(R.id.btnAdd);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        backButton = (Button) findViewById(R.id.btnBack);
        ed_mortDate = (EditText) findViewById(R.id.ed_mortDate);
        // Not focusable, so no keyboard opens; the date can only change through the popup list.
        ed_mortDate.setFocusable(false);
        img_farm = (ImageView) findViewById(R.id.img_farm);
        imgbtn_farmcamera = (ImageButton) findViewById(R.id.imgbtn_farmcamera);

        iv = (ImageView) findViewById(R.id.img_mort);

        ed_mortDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String strbrach;

                try {
                    Intent intent = getIntent();
                    strbrach = intent.getStringExtra("getBrachCode");
                    // backdate + 1 entries offers the server date itself plus backdate earlier
                    // days; for example, a backdate of 2 lists three dates.
                    if (backdate > 0) {
                        getcal(backdate + 1);
                    } else {
                        Toast.makeText(getApplicationContext(), "Back date not allowed for this transaction", Toast.LENGTH_LONG).show();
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

        // Cast to the project's own Button view class for the final save control.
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
        // Runs last because it writes to views that are looked up above.
        reset_fields();
    }

    /**
     * Builds limit_days date strings in dd/MM/yyyy form, starting at the server date and stepping
     * back one day per entry, then shows them in the popup. It throws ParseException when
     * str_server_date is not in dd/MM/yyyy form.
     */
    private void getcal(int limit_days) throws ParseException {
        List<String> previousdays = new ArrayList<String>();

        SimpleDateFormat sdf_cal = new SimpleDateFormat("dd/MM/yyyy", ENGLISH);

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", ENGLISH);
        Calendar c = Calendar.getInstance();
        c.setTime(sdf.parse(str_server_date));
        // Server date first, then one day back per entry
        for (int i = 1; i <= limit_days; i++) {
            // Upper-casing leaves these digit-only dates unchanged.
            previousdays.add(sdf_cal.format(c.getTime()).toUpperCase());
            c.add(Calendar.DATE, -1);
        }

        System.out.println(previousdays);
        Log.e("month", previousdays.toString());
        get_popup(previousdays);

    }

    /**
     * Shows one tappable row per date in a custom dialog. An empty list only shows a toast and
     * opens no dialog.
     */
    protected void get_popup(List<String> pGetAllfarm) {
        if (pGetAllfarm.size() == 0) {
            ICaster.Toast_msg(this, "No Values found",
                    Toast.LENGTH_SHORT, 0);
        } else {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
            View dateview = layoutInflaterAndroid.inflate(R.layout.popup_date, null);
            LinearLayout ll_farm_couter = (LinearLayout) dateview.findViewById(R.id.lyt_farms_dyn);

            TextView title_txt = (TextView) dateview.findViewById(R.id.title_text);
            title_txt.setText("Select Date");

            AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);

            alertDialogBuilderUserInput.setView(dateview);
            // Created and stored in the field before the rows are added, so each row's click
            // handler can dismiss this dialog. A later call replaces the field with the new
            // dialog.
            alertDialog = alertDialogBuilderUserInput.create();
            for (int i = 0; i < pGetAllfarm.size(); i++) {
                final String rdbtn_txtval = pGetAllfarm.get(i);
                View text_view = inserttext_reason(rdbtn_txtval);
                ll_farm_couter.addView(text_view);
            }
            alertDialog.show();
        }

    }


    /**
     * Builds one date row. Tapping it copies its text into the date field and closes the dialog
     * held in alertDialog at that moment.
     */
    private View inserttext_reason(final String txt_view_reason) {

        final TextView rdbtn = new TextView(this);
        rdbtn.setText(txt_view_reason);
        rdbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ifft_font));
        rdbtn.setTextColor(Color.BLACK);
        rdbtn.setPadding(15, 15, 0, 15);
        rdbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String temp = rdbtn.getText().toString().toUpperCase();
                ed_mortDate.setText(temp);

                alertDialog.dismiss();

            }

        });

        return rdbtn;
    }

    /**
     * Fills the reason spinner from MortalityReasonsDAO. It also creates the list-click helper,
     * giving it the entry fields and the same adapter so a tapped row can fill them in, and then
     * refreshes the stored image.
     */
    private void dataloader() {
        ArrayList<MortRsnSpinner> tmp_reason_list = mortrsn_dao.getReasons();
        ArrayAdapter<MortRsnSpinner> mAdapter = new ArrayAdapter<MortRsnSpinner>(this, R.layout.custom_spinnerview, R.id.cust_spinner, tmp_reason_list);
        spin_reason.setAdapter(mAdapter);

        listonitemclicklistener = new MortalityLVonItemclicklistener(ed_mortQty, ed_mortDate, spin_reason, mAdapter);
        showimg();
    }

    /**
     * Clears only the quantity. The date returns to the server date, and dataloader replaces the
     * spinner adapter.
     */
    private void reset_fields() {
        lbl_dispfarmcode.setText(selectedfarmcode);
        lbl_displscode.setText(Userinfo.getLscode());
        ed_mortQty.setText("");
        SimpleDateFormat i = new SimpleDateFormat("dd/MM/yyyy", ENGLISH);
        get_serverdate();
        dataloader();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: user present, date entered, no
     * existing entry for this farm and date, quantity above 0, quantity within stock, and a reason
     * chosen. Each failure shows a toast and moves focus to the field involved.
     */
    private boolean validation() {

        // Check user has logged in?
        if (!Userinfo.isUserPresent()) {
            ICaster.Toast_msg(this, "Re-Login",
                    Toast.LENGTH_LONG, 0);
            return false;
        }
        if ("".equals(ed_mortDate.getText().toString().trim())) {
            ICaster.Toast_msg(this, "Enter Date of Mortality Occured",
                    Toast.LENGTH_SHORT, 0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        } else if (mortrsn_dao.isDuplicatingReason(
                selectedfarmcode, ICaster
                        .getEt_String(ed_mortDate))) {
            // isDuplicatingReason is asked about the farm and date only, whatever mode is active.
            ICaster.Toast_msg(this, "Mortality Entry Present on "
                    + ICaster.getEt_String(ed_mortDate), Toast.LENGTH_SHORT,
                    0);
            ed_mortDate.performClick();
            ed_mortDate.requestFocus();
            return false;
        } else if ("".equals(ed_mortQty.getText().toString().trim())
                || ICaster.getEt_long(ed_mortQty) <= 0) {
            // An empty quantity or one of 0 or less is rejected here.
            ICaster.Toast_msg(this, "Check Quantity", Toast.LENGTH_SHORT, 0);
            ed_mortQty.requestFocus();
            return false;
        } else if ("".equals(ed_mortQty.getText().toString().trim()) == false && ICaster.getEt_long(ed_mortQty) <= Integer.parseInt(LsEntryActivity.stockBird)) {
        } else {
            // Reached only when the quantity exceeds LsEntryActivity.stockBird; a quantity within
            // stock falls through the empty branch above to the reason check. stockBird must hold
            // an integer string, or Integer.parseInt throws. For example, a stock of "500" and a
            // quantity of 600 show "Actual STOCK is - 500".
            ICaster.Toast_msg(this, "Actual STOCK is - " + Integer.parseInt(LsEntryActivity.stockBird), 4000, 0);
            ed_mortQty.requestFocus();
            return false;
        }
        // With an ArrayAdapter the item id equals the position, so the first reason in the list
        // counts as no selection.
        if (spin_reason.getSelectedItemId() == 0L) {
            ICaster.Toast_msg(this, "Select Reason",
                    Toast.LENGTH_SHORT, 0);
            spin_reason.performClick();
            spin_reason.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * Maps the form fields into a POJO. In add mode temp_id is 0; in edit mode it is the tapped
     * row's id, which update and delete use.
     */
    private TmpMortalityPOJO getData() {
        // Mapping data from Text fields to Object
        TmpMortalityPOJO acc_data = new TmpMortalityPOJO();
        acc_data.setId(temp_id);

        acc_data.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        acc_data.setMort_date(ICaster.getEt_String(ed_mortDate));
        acc_data.setMort_qty(ICaster.getEt_long(ed_mortQty));
        MortRsnSpinner selectedItem = (MortRsnSpinner) spin_reason
                .getSelectedItem();
        acc_data.setMort_rsnid(String.valueOf(selectedItem.getREASONID()));
        acc_data.setMort_reason(String.valueOf(selectedItem.getREASON()));

        return acc_data;
    }

    /**
     * Produces the same fields as getData(), without an image URL.
     */
    private TmpMortalityPOJO getData_update() {
        // Mapping data from Text fields to Object
        TmpMortalityPOJO acc_data = new TmpMortalityPOJO();
        acc_data.setId(temp_id);

        acc_data.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        acc_data.setMort_date(ICaster.getEt_String(ed_mortDate));
        acc_data.setMort_qty(ICaster.getEt_long(ed_mortQty));
        MortRsnSpinner selectedItem = (MortRsnSpinner) spin_reason
                .getSelectedItem();
        acc_data.setMort_rsnid(String.valueOf(selectedItem.getREASONID()));
        acc_data.setMort_reason(String.valueOf(selectedItem.getREASON()));

        return acc_data;
    }

    /**
     * Same mapping as getData(), plus the given image URL.
     */
    private TmpMortalityPOJO getData(String img_url) {
        TmpMortalityPOJO acc_data = new TmpMortalityPOJO();
        acc_data.setId(temp_id);
        acc_data.setMort_farmcode(MainDisplayDetails.getShowfarmcode());
        acc_data.setMort_date(ICaster.getEt_String(ed_mortDate));
        acc_data.setMort_qty(ICaster.getEt_long(ed_mortQty));
        MortRsnSpinner selectedItem = (MortRsnSpinner) spin_reason
                .getSelectedItem();
        acc_data.setMort_rsnid(String.valueOf(selectedItem.getREASONID()));
        acc_data.setMort_reason(String.valueOf(selectedItem.getREASON()));
        acc_data.setImage_url(img_url);

        return acc_data;
    }


    public void Field_listeners() {

        // ListView reuses row views, so only the visible children are reset to white before the
        // tapped row is highlighted. The helper then fills the entry fields from that row.
        lv_Mort_tbl.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                _Mode_Add = false;
                _Mode_Edit_Delete = true;
                long val = lv_Mort_tbl.getItemIdAtPosition(position);
                temp_id = val;

                for (int i = 0; i < parent.getChildCount(); i++)
                    parent.getChildAt(i).setBackgroundResource(android.R.color.white);

                view.setBackgroundResource(android.R.color.holo_blue_light);

                listonitemclicklistener.onItemClick(parent, view, position, id);

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (validation()) {
                    if (_Mode_Add) {
                        // insertItem must return at least 1 to count as saved; any other result is
                        // reported as a duplicate.
                        if (loc_mort_dao.insertItem(getData()) >= 1) {
                            ICaster.Toast_msg(
                                    MortalityActivity.this,
                                    "Saved : "
                                            + getData().getMort_farmcode(),
                                    Toast.LENGTH_SHORT, 1);
                            // Lowers the shared stock by the saved quantity so later checks use
                            // the remaining birds. For example, a stock of "500" and a quantity of
                            // "20" leave "480".
                            int stockval = Integer.parseInt(LsEntryActivity.stockBird);
                            int qtyval = Integer.parseInt(ed_mortQty.getText().toString());
                            LsEntryActivity.stockBird = "";
                            LsEntryActivity.stockBird = String.valueOf(stockval - qtyval);
                            reset_fields();
                            GetCursorView();
                        } else {
                            ICaster.Toast_msg(MortalityActivity.this,
                                    "Duplications Found", Toast.LENGTH_SHORT, 0);
                        }
                    }
                    // Runs after the add branch in the same click. Add mode was not cleared by a
                    // save, so this branch runs only after a list row has been tapped.
                    if (_Mode_Edit_Delete) {
                        if (temp_id != 0) {
                            if (loc_mort_dao.updateItem(getData())) {
                                ICaster.Toast_msg(MortalityActivity.this,
                                        "Updated", Toast.LENGTH_SHORT, 1);
                                reset_fields();
                                GetCursorView();
                                _Mode_Edit_Delete = false;
                                _Mode_Add = true;
                                temp_id = 0;
                            }
                        }
                    }
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes only when a row has been tapped. The POJO carries temp_id together with
                // the current field values.
                if (_Mode_Edit_Delete)
                    if (temp_id != 0) {
                        if (loc_mort_dao.deleteItem(getData())) {
                            ICaster.Toast_msg(
                                    MortalityActivity.this,
                                    "Deleted ok",
                                    Toast.LENGTH_SHORT, 1);
                            reset_fields();
                            GetCursorView();
                            _Mode_Edit_Delete = false;
                            _Mode_Add = true;
                            temp_id = 0;
                        }
                    }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same as the system Back handling: validate_newmort_count returns false, so the
                // screen finishes.
                if (validate_newmort_count()) {
                    selectImage();
                } else {
                    finish();
                }
            }
        });

        btnFinalsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate_newmort_count()) {
                    selectImage();
                } else {

                    finish();
                }
            }


        });
    }

    /**
     * Computes the mortality percentage as (stored total + entered quantity) / stock × 100. Below
     * 0.2 it returns false. Otherwise it returns true when Getcountmort is true, or when
     * Getpicmort is false. For example, stock 1000, stored 1 and entered 1 give exactly 0.2, so
     * the DAO checks decide. A stock of 0 gives Infinity or NaN, neither of which is below 0.2. An
     * empty quantity makes parseFloat throw.
     */
    protected boolean validate_mort_count() {
        String mort_total_count = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
        String str_mortreason_list = "";
        if (mth_value == 2) {
            MortRsnSpinner selectedItem = (MortRsnSpinner) spin_reason
                    .getSelectedItem();
            str_mortreason_list = String.valueOf(selectedItem.getREASON());

        }

        float stkval = Float.parseFloat(LsEntryActivity.stockBird);
        float cur_mort = Float.parseFloat(ed_mortQty.getText().toString());
        float pre_mort = Float.parseFloat(mort_total_count);

        float mortval = ((pre_mort + cur_mort) / stkval) * 100;
        if (mortval < 0.2) {
            if (mth_value == 2) {
                loc_mort_dao.updateimage(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            }
            return false;
        } else {
            if (loc_mort_dao.Getcountmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate))) {
                return true;
            } else {
                if (loc_mort_dao.Getpicmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate))) {
                    return false;
                } else {
                    return true;
                }
            }

        }

    }

    /**
     * Same percentage as validate_mort_count. It returns true at 0.2 percent or above, with no DAO
     * checks.
     */
    protected boolean validate_del_mort_count() {
        String mort_total_count = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));

        float stkval = Float.parseFloat(LsEntryActivity.stockBird);
        float cur_mort = Float.parseFloat(ed_mortQty.getText().toString());
        float pre_mort = Float.parseFloat(mort_total_count);

        float mortval = ((pre_mort + cur_mort) / stkval) * 100;
        if (mortval < 0.2) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Binds the farm's rows to the list. The SimpleCursorAdapter is replaced straight away by an
     * ImageCursorAdapter built with the same arguments. A null cursor or an exception leaves the
     * current list as it was. Cursor adapters take row ids from the _id column, and those ids
     * become temp_id on tap.
     */
    protected void GetCursorView() {
        Cursor cursor = loc_mort_dao.GetRecordCursor(selectedfarmcode);
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
                        R.layout.ui_mortality_view, cursor, from, to);
                adapter = new ImageCursorAdapter(this,
                        R.layout.ui_mortality_view, cursor, from, to);
                lv_Mort_tbl.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shrinks a photo to fit within 812×1016 while keeping its aspect ratio, rotates it by the
     * EXIF orientation, and writes it as a JPEG to getFilename(). The path is returned even if the
     * write failed.
     */
    public String compressImage(String imageUri) {

        String filePath = imageUri;
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Bounds-only decode: it fills outWidth and outHeight without allocating pixels, and the
        // returned bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxHeight = 1016.0f;
        float maxWidth = 812.0f;
        float maxRatio = maxWidth / maxHeight;

        // Example: a 3000×4000 photo has ratio 0.75, below 812/1016 ≈ 0.80, so height becomes 1016
        // and width becomes 0.254 × 3000 = 762. Images already within both limits keep their size.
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


        // For the 762×1016 target this gives 4, so the 3000×4000 file decodes at 750×1000.
        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[22032];

        try {
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();

        }
        try {
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // After the sampled decode, outWidth and outHeight hold the decoded size, so these ratios
        // stretch it to the target; for example, 762/750 = 1.016.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));


        try {
            ExifInterface exif = new ExifInterface(filePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // Only orientation values 6, 3 and 8 rotate, by 90, 180 and 270 degrees; any other
            // value leaves the identity matrix.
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
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;
        String filename = getFilename();
        try {
            out = new FileOutputStream(filename);

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return filename;

    }

    /**
     * Builds Downloads/temp/mortality/<farm>_<dd-MM-yyyy>.jpg, creating the folder if needed. A
     * second image for the same farm on the same day gets the same path.
     */
    public String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/mortality");
        if (!file.exists()) {
            file.mkdirs();
        }
        // Create a media file name
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", ENGLISH);
        String currentDateandTime = sdf1.format(new Date());
        String uriSting = (file.getAbsolutePath() + "/" + selectedfarmcode + "_" + currentDateandTime + ".jpg");
        return uriSting;
    }

    /**
     * Picks the decode divisor as the smaller of the rounded height and width ratios, then raises
     * it by 1 until the decoded pixel count is at most twice the requested count. For example,
     * 3000×4000 to 762×1016 gives ratios 4 and 4; 12,000,000 / 16 = 750,000 is within the cap of
     * 1,548,384, so the result stays 4.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    /**
     * The dialog lists only Take Photo and Cancel. Take Photo opens the capture screen, and Cancel
     * closes the dialog.
     */
    private void selectImage() {
        final CharSequence[] items;
        items = new CharSequence[]{"Take Photo", "Cancel"};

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
        // Only the capture screen's request code 202 is handled, and resultCode is not checked.
        // The photo at the "captured_image" path is copied to
        // Downloads/temp/<farm>_<dd-MM-yyyy>.jpg, and only the file name is stored against
        // temp_id; showimg rebuilds the full path from the same folder.
        if (requestCode == 202) {
            try {
                haveimg = 1;
                File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/");
                if (!file.exists()) {
                    file.mkdirs();
                }
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy", ENGLISH);
                String currentDateandTime = sdf1.format(new Date());
                String uriSting = (file.getAbsolutePath() + "/" + selectedfarmcode + "_" + currentDateandTime + ".jpg");
                String uriSting1 = (selectedfarmcode + "_" + currentDateandTime + ".jpg");
                Log.e("URL", String.valueOf(uriSting));
                mCurrentPhotoPath = data.getStringExtra("captured_image");
                // The capture screen keeps the photo in app storage; it is put under Downloads/temp,
                // where showimg and the data manager's image upload read it.
                java.nio.file.Files.copy(new File(mCurrentPhotoPath).toPath(), new File(uriSting).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                // Any exception in this block, including a null data Intent, is caught with no
                // message, so no row is updated.
                long val = temp_id;
                loc_mort_dao.updateItem(selectedfarmcode, uriSting1, val);
                showimg();

            } catch (Exception e) {

            }
        }
    }

    /**
     * Resets only the on-screen image to the placeholder; nothing stored changes.
     */
    public void deleteimages() {
        img_farm.setImageResource(R.drawable.icon_no_image);
    }

    /**
     * Creates a uniquely named empty JPEG in the app's external Pictures folder and records its
     * path in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", ENGLISH).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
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
                // The authority must match a provider declared in the manifest, or getUriForFile
                // throws IllegalArgumentException. The camera writes the full-size photo to this
                // URI.
                Uri photoURI = FileProvider.getUriForFile(this, "in.raltania.bfm.activity.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    /**
     * Opens the in-app capture screen with a name of <farm>_<dd-MM-yyyy>; its result returns to
     * onActivityResult under request code 202.
     */
    private void captureImg() {
        Intent dint = new Intent(getApplicationContext(), ImageCaptureIfftSlip.class);
        Date date = new Date();

        SimpleDateFormat sdfnewformat = new SimpleDateFormat("dd-MM-yyyy", ENGLISH);

        String s = sdfnewformat.format(date);
        dint.putExtra("CAPTURE_IFFTRNAME", selectedfarmcode + "_" + s);
        startActivityForResult(new Intent(dint), 202);
    }


    /**
     * Uses only the stored total for the farm and date: stored / stock × 100. Below 0.2 it calls
     * updateimage; otherwise it calls Getpicmort and ignores the result. For example, stock 1000
     * with a stored total of 1 gives 0.1, which calls updateimage. Parse failures are logged, and
     * the method always returns false.
     */
    protected boolean validate_newmort_count() {
        try {
            String mort_total_count = loc_mort_dao.Gettotalmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            float stkval = Float.parseFloat(LsEntryActivity.stockBird);
            float pre_mort = Float.parseFloat(mort_total_count);
            float mortval = ((pre_mort) / stkval) * 100;
            if (mortval < 0.2) {
                loc_mort_dao.updateimage(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            } else {
                loc_mort_dao.Getpicmort(selectedfarmcode, ICaster.getEt_String(ed_mortDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the farm's stored image from Downloads/temp through ImageLoader, with no_capture as
     * the fallback. An empty stored name hides the image view.
     */
    private void showimg() {
        String str_string = loc_mort_dao.Getpicmortint_url(selectedfarmcode);
        if (!str_string.equals("")) {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "/temp/");
            String filepath = (file.getAbsolutePath() + "/" + str_string);
            ImageLoader il = new ImageLoader(context);
            il.DisplayImage(filepath, R.drawable.no_capture, iv);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}
