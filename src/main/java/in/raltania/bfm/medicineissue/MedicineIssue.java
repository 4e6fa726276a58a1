/*
 * Records medicine issues to farms and returns from farms, collecting line items on one screen and
 * posting them to a server in a single request. On start a background task loads the farm, item
 * and recommended-by lists, then setFields wires the transaction-type spinner, which fetches a
 * header id and, for returns, the return-farm list. A dialog adds or edits one row at a time, and
 * each add appends entries at the same index to three lists on the Webservice object: display
 * rows, LINES payload rows and LOTDETAILS payload rows, each tagged with a line id fetched from
 * the server. Sending serializes one header together with those lists; a reply of "true" copies
 * the lines into saved report rows and resets the form. Network calls run on AsyncTasks or a plain
 * thread and share activity fields and Webservice lists, so later steps rely on earlier tasks
 * having filled them.
 */
package in.raltania.bfm.medicineissue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.medicineissue.custcomponents.Button;
import in.raltania.bfm.medicineissue.custcomponents.EdittextFont;
import in.raltania.bfm.medicineissue.custcomponents.Extras;
import in.raltania.bfm.medicineissue.data.SharedPreference;
import in.raltania.bfm.medicineissue.data.Webservice;
import in.raltania.bfm.models.HeaderIdModel;
import in.raltania.bfm.models.LineIDModel;
import in.raltania.bfm.models.LotDetailsModel;
import in.raltania.bfm.models.MedicineSaveModel;
import in.raltania.bfm.models.RetunItemModel;
import in.raltania.bfm.models.ReturnFarmlistModel;
import in.raltania.bfm.pojo.Userinfo;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * One activity holds all screen state in fields; the dialog, farm picker and tasks read and write
 * these fields instead of passing values to each other.
 */
public class MedicineIssue extends Activity {
    /**
     * recommendedby and transtype belong to the main layout, while issueno, item and lot are
     * rebound to the views of whichever dialog setDialogFields built last, so they refer to the
     * most recently opened dialog.
     */
    private Spinner recommendedby, batchidHidden, transtype, issueno, item, lot;
    /**
     * uom, stock, issuerate, costrate, labstock and labqty are also rebound per dialog; branch,
     * store, transno, transdate, txtfarmname and reason belong to the main layout.
     */
    private TextView txtfarmname, uom, stock, issuerate, costrate
            , branch, store, transno, transdate, labstock, labqty,
            reason;
    private TextView expiredate = null;
    private EdittextFont refno, quantity;
    private boolean spnFlag = true;
    /**
     * Batch id of the chosen farm, found by matching the first seven characters of the farm label
     * against farm codes; it keeps its previous value when no code matches.
     */
    String batchId = "";
    /**
     * Farm labels in "CODE - NAME" form that the farm search dialog lists; rebuilt when the
     * transaction type changes and when return farms arrive.
     */
    final ArrayList<String> list1 = new ArrayList<String>();
    private Webservice webservice;
    private String itemValue;
    private TextView hiditem;
    private TextView hiylot;
    private ListView list;
    private Button sendBtn;
    private Button addDial;
    private Button cancelDial;
    /**
     * Created on the first add or update and replaced on each later one; it wraps
     * webservice.arrayListedValues itself, so removals and edits on that list appear after
     * notifyDataSetChanged.
     */
    private adapterlist adapterList;
    /**
     * Lot of the row being built, set by the lot spinner in Issue mode or by the issue-number
     * spinner and hidden label in Return mode.
     */
    private String lotnumber;
    private LinearLayout layIssueno, layReason;
    private boolean lotnotavailable;
    /**
     * True while the dialog edits an existing row (list click) and false for a new one (add
     * button); it switches the duplicate check in validation, the field clearing in the item
     * listener, the lot restore after loading, and the add button between update and append.
     */
    private boolean editable;
    /**
     * Lot spinner position stored with the row being edited; applied once the lot list for its
     * item has loaded.
     */
    private int lotlitItem;
    /**
     * Item description currently chosen in the item spinner; copied into the display row and into
     * the LINES row as itemname.
     */
    private String itemString;
    /**
     * Expiry and on-hand quantity of the chosen lot or issue line, set by the lot or issue-number
     * listener and copied into the LOTDETAILS row on add.
     */
    private String expirationDate;
    private String quantityOnHand;
    /**
     * True for Issue, false for Return; set by the transaction-type listener and read by the
     * dialog layout, the farm picker and the flag_ir value of each row.
     */
    private boolean transFlag;
    /**
     * Inventory item and category ids of the chosen item, from the item list in Issue mode or from
     * the return item details in Return mode; written into the LINES rows.
     */
    private String inventoryItemID;
    private String itemCategoryId;
    private EditText issuereceivedby;
    /**
     * "I" or "R", set on each Add/Update press and sent later as the header's transaction_type.
     */
    private String transString;
    /**
     * True when the chosen lot has an issue rate of "0"; validation then refuses the Issue row.
     */
    private boolean isuRateflag;
    private TextView labelIssueReceived;
    /**
     * Shared progress dialog; each task replaces it, most of them dismissing the previous one
     * first, and hides it when finished.
     */
    private ProgressDialog pDialog;
    private ListView listSearch;
    /**
     * Shows the header id from getHeaderID; its text is copied into every LINES and LOTDETAILS row
     * and into the sent header, and nMergeReports joins lines to the header through it.
     */
    private TextView transHeaderID;
    /**
     * Farm labels currently shown by the search dialog; shared between SearchableAdapter and the
     * item click handler so a clicked position maps to the filtered list.
     */
    private List<String> filteredData;
    /**
     * Last line id received from the server; each new row is stamped with it as bhf_line_id, and
     * it is then cleared until the next id arrives.
     */
    private volatile String lineID = "";
    /**
     * Value getLineID returned at the last check; the add button stores or updates a row only when
     * it is non-empty.
     */
    private String lineChk = "";
    /**
     * Issue/return number of the issue line chosen in Return mode; sent as issue_doc_no for return
     * rows.
     */
    private String issueDocno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait and the keyboard pans the window instead of resizing
        // it, then any open keyboard is hidden before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 1);
        setContentView(R.layout.activity_medicine_issue);
        // Stores the fixed number 54 in shared preferences under "userPos" each time this screen
        // is created.
        SharedPreference.saveInt(MedicineIssue.this, "userPos", 54);
        webservice = new Webservice(getApplicationContext());
        branch = (TextView) findViewById(R.id.txtBranch);
        branch.setSelected(true);
        store = (TextView) findViewById(R.id.txtStore);
        store.setSelected(true);
        transtype = (Spinner) findViewById(R.id.spnTransType);
        transno = (TextView) findViewById(R.id.txtTransferNo);
        transHeaderID = (TextView) findViewById(R.id.txtheaderid);
        transdate = (TextView) findViewById(R.id.txtTransdate);
        recommendedby = (Spinner) findViewById(R.id.spnrecommendedby);
        labelIssueReceived = (TextView) findViewById(R.id.txtlblIssueReceivedby);
        issuereceivedby = (EditText) findViewById(R.id.txtIssueRecivedby);
        layReason = (LinearLayout) findViewById(R.id.layReason);
        reason = (TextView) findViewById(R.id.txtReason);
        refno = (EdittextFont) findViewById(R.id.txtRefno);
        txtfarmname = (TextView) findViewById(R.id.txtFarmname);
        batchidHidden = (Spinner) findViewById(R.id.spnhiddenBatchId);

        list = (ListView) findViewById(R.id.list);
        sendBtn = (Button) findViewById(R.id.btnSenddata);
        // The type spinner gets a temporary adapter here; setFields sets it again and attaches the
        // listener once the lists have loaded.
        List<String> parentType = new ArrayList<String>();
        parentType.add("Issue");
        parentType.add("Return");
        ArrayAdapter<String> parentAdapter = new ArrayAdapter<String>(this,
                R.layout.activity_listitem, parentType);
        transtype.setAdapter(parentAdapter);
        // Loads the farm, item and recommended-by lists in the background; setFields runs only
        // when this finishes, so the type listener and farm picker stay unwired until then.
        new getloadingdetails().execute();
        list.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent from intercepting touches so the item list can scroll inside
                // the scrolling layout.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        ImageButton imgaddDial = (ImageButton) findViewById(R.id.imgBtnAddDial);
        imgaddDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing editable opens the dialog in add mode, and a line id request starts now
                // so it can complete while the user fills in the dialog.
                editable = false;
                webservice.setUri(11);
                lineChk = getLineID();
                if (transtype.getSelectedItem().toString().equals("Issue")) {
                    setLotDialog(0, 0, 0);
                } else {
                    // In Return mode a farm must be chosen first, because the issue-number list in
                    // the dialog is fetched for that farm when it is picked.
                    if (txtfarmname.getText().toString().equals("Select Return Farm")) {
                        Extras.Toast_msg(MedicineIssue.this, "Please select Return Farm.");
                    } else {
                        setLotDialog(0, 0, 0);
                    }
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                editable = true;
                // POSITION is the item spinner position saved with the row and i is the row's
                // index; setLotDialog uses the first to preselect the item and the second to read,
                // update or remove this row.
                setLotDialog(1, Integer.parseInt(webservice.arrayListedValues.get(i).get("POSITION")), i);
                // Set after the dialog is built but before the posted item selection runs and its
                // lot fetch ends, so getApiLotdetailsValues can restore this lot position.
                lotlitItem = Integer.parseInt(webservice.arrayListedValues.get(i).get("LOTPOSITION"));
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validationSend()) {
                    new sendData().execute();
                }
            }

            // Checks run in order: recommender chosen, farm chosen, at least one row added; the
            // first failing check shows its toast and stops.
            private boolean validationSend() {
                // The prompt has two spaces and must match the text setFields inserts as the first
                // spinner entry.
                if (recommendedby.getSelectedItem().toString().trim().equals("Select  Recommended by")) {
                    Extras.Toast_msg(MedicineIssue.this, "Please select Recommended by.");
                    return false;
                } else if (txtfarmname.getText().toString().equals("Select Issue Farm") || txtfarmname.getText().toString().equals("Select Return Farm")) {
                    Extras.Toast_msg(MedicineIssue.this, "Please select Farm.");
                    return false;
                } else if (refno.getText().toString().length() < 0) {
                    Extras.Toast_msg(MedicineIssue.this, "Please Enter Reference No.");
                    return false;
                } else if (webservice.arrayListedValues.size() == 0) {
                    Extras.Toast_msg(MedicineIssue.this, "Please add at least one item.");
                    return false;
                } else {
                    // The server's last issue/return number plus one is shown as the transaction
                    // number, e.g. ISSUERETURNNO "41" gives 42; arrayHeaderid must already hold a
                    // row from getHeaderID, since get(0) on an empty list throws.
                    int num = Integer.parseInt(webservice.arrayHeaderid.get(0).get("ISSUERETURNNO"));
                    num = num + 1;
                    transno.setText("" + num);
                    AlertDialog.Builder adb = new AlertDialog.Builder(MedicineIssue.this);
                    adb.setMessage("Transaction number is : " + num).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            new sendData().execute();
                        }
                    })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setIcon(R.drawable.medicine_issue_icon_114).show();
                    // False is returned once the dialog is shown; sending starts only when the
                    // user confirms.
                    return false;
                }
            }
        });
    }

    /**
     * Builds a new dialog on each call: identifier 0 opens add mode and 1 edit mode, val is the
     * item spinner position to preselect, and position is the index of the row being edited.
     */
    private void setLotDialog(final int identifier, final int val, final int position) {
        final Dialog dialog = new Dialog(MedicineIssue.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout's own shape and margins show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.activity_dialog);
        setDialogFields(dialog, identifier, val, position);
        dialog.show();
    }

    /**
     * Runs after the reference lists load: it sets the type and recommender spinners, attaches the
     * type and farm-label listeners, and fills branch, store and transaction date from the login
     * data.
     */
    protected void setFields() {
        List<String> parentType = new ArrayList<String>();
        parentType.add("Issue");
        parentType.add("Return");
        ArrayAdapter<String> parentAdapter = new ArrayAdapter<String>(this,
                R.layout.activity_listitem, parentType);
        transtype.setAdapter(parentAdapter);

        // The prompt is added only when i is 0, so an empty recommender list gives a spinner with
        // no entries and no prompt.
        int rowCount = Webservice.arrayRecommendedby.size();
        List<String> farmlist = new ArrayList<String>();
        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                farmlist.add("Select  Recommended by");
            }
            farmlist.add(Webservice.arrayRecommendedby.get(i).get("FULL_NAME"));
        }
        ArrayAdapter<String> flocklistadapter = new ArrayAdapter<String>(
                this, R.layout.activity_listitem, farmlist);
        recommendedby.setAdapter(flocklistadapter);
        // Each type change resets the form for that type: it sets the label and reason visibility,
        // starts the header id or return farm fetch, and discards pending rows.
        transtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemname = transtype.getSelectedItem().toString();
                if (itemname.equals("Issue")) {
                    labelIssueReceived.setText("Issued By : ");
                    layReason.setVisibility(View.GONE);
                    transFlag = true;
                    // Issue needs only a new header id; Return fetches the return farms, and that
                    // task starts getHeaderID when it finishes.
                    new getHeaderID().execute();
                } else {
                    labelIssueReceived.setText("Received By : ");
                    layReason.setVisibility(View.VISIBLE);
                    transFlag = false;
                    new getApiReturnFarmlistValues().execute();
                }
                // Every pending display, line, lot and header row is discarded, so a transaction
                // holds rows of one type only.
                list1.clear();
                webservice.arrayListedValues.clear();
                webservice.arrayListLines.clear();
                webservice.arrayListLotdetails.clear();
                webservice.arrayHeaderDetails.clear();
                if (adapterList != null) {
                    adapterList.notifyDataSetChanged();
                }
                recommendedby.setSelection(0);

                // The issuer or receiver is the logged-in user's full name and is not editable.
                issuereceivedby.setText(webservice.arrayLogininformation.get(0).get("FULLNAME"));
                issuereceivedby.setEnabled(false);
                reason.setText("");

                // The farm label is reset to the type's prompt only when the matching list has at
                // least one entry; for Return the cached list may be replaced when
                // getApiReturnFarmlistValues finishes.
                if (itemname.equals("Issue")) {
                    int rowcount = Webservice.arrayFarmlist.size();
                    for (int i = 0; i < rowcount; i++) {
                        if (i == 0) {
                            txtfarmname.setText("Select Issue Farm");
                        }
                        list1.add(Webservice.arrayFarmlist.get(i).get("FARM_CODE") + " - " +
                                Webservice.arrayFarmlist.get(i).get("FARM_NAME"));
                    }
                } else {
                    int rowcount = Webservice.arrayReturnFarmlist.size();
                    for (int i = 0; i < rowcount; i++) {
                        if (i == 0) {
                            txtfarmname.setText("Select Return Farm");
                        }
                        list1.add(Webservice.arrayReturnFarmlist.get(i).get("BROILER_FARM_CODE") + " - " +
                                Webservice.arrayReturnFarmlist.get(i).get("FARMNAME"));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Opens the farm search dialog, or, when rows already exist, warns that changing farm
        // clears them.
        txtfarmname.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String hintString;
                if (transtype.getSelectedItem().toString().equals("Issue")) {
                    hintString = "Select Issue Farm";
                } else {
                    hintString = "Select Return Farm";
                }
                if (webservice.arrayListedValues.size() != 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(MedicineIssue.this).create();
                    alertDialog.setTitle("Warning");
                    alertDialog.setMessage("Already data saved. If you want to change the Farm means it will be cleared.");
                    // OK only clears the rows; the search dialog is not opened, so the user taps
                    // the label again to pick a farm.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    webservice.arrayListedValues.clear();
                                    webservice.arrayListLines.clear();
                                    webservice.arrayListLotdetails.clear();
                                    adapterList.notifyDataSetChanged();
                                }
                            });
                    alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "CANCEL",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                } else {
                    setFarmdatas(list1, hintString);
                }
            }
        });
        // Branch and store come from the first login information row, which must exist before
        // setFields runs.
        branch.setText(Webservice.arrayLogininformation.get(0).get("BRANCH_NAME"));
        store.setText(Webservice.arrayLogininformation.get(0).get("SUB_INVENTORY"));

        // The server date arrives as day-month-four-digit-year and is shown as day, short month
        // name and two-digit year; if parsing fails the date text stays empty.
        String output = "";
        SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yy");
        SimpleDateFormat output2 = new SimpleDateFormat("dd-MM-yyyy");
        try {
            output = input.format(output2.parse(webservice.arrayLogininformation.get(0).get("SERVERDATE")));
        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        transdate.setText(output);
    }

    /**
     * Binds the dialog's views to the activity fields, fills the item spinner, sets up add or edit
     * mode, shapes the layout for Issue or Return, and attaches the button and spinner listeners.
     */
    protected void setDialogFields(final Dialog dialog, final int identifier, final int ithVal, final int position) {
        layIssueno = (LinearLayout) dialog.findViewById(R.id.layissueno);
        issueno = (Spinner) dialog.findViewById(R.id.spnIssueno);
        item = (Spinner) dialog.findViewById(R.id.txtItem);
        lot = (Spinner) dialog.findViewById(R.id.spnlot);
        hiditem = (TextView) dialog.findViewById(R.id.txtHidItem);
        hiylot = (TextView) dialog.findViewById(R.id.txtHidlot);
        expiredate = (TextView) dialog.findViewById(R.id.txtExpiredate);
        uom = (TextView) dialog.findViewById(R.id.txtUom);
        stock = (TextView) dialog.findViewById(R.id.txtStock);
        issuerate = (TextView) dialog.findViewById(R.id.txtIssuerate);
        costrate = (TextView) dialog.findViewById(R.id.txtCostrate);
        quantity = (EdittextFont) dialog.findViewById(R.id.txtIssueQuantity);
        addDial = (Button) dialog.findViewById(R.id.imgBtnAdd);
        cancelDial = (Button) dialog.findViewById(R.id.imgBtnCancel);
        labstock = (TextView) dialog.findViewById(R.id.lblStock);
        labqty = (TextView) dialog.findViewById(R.id.lbltxtIssueQuantity);
        // Item list with the "Select  Item" prompt first; the item listener treats the prompt like
        // any other entry but finds no match for it.
        int rowCount = Webservice.arrayItemlist.size();

        List<String> farmlist = new ArrayList<String>();
        for (int i = 0; i < rowCount; i++) {
            if (i == 0) {
                farmlist.add("Select  Item");
            }
            farmlist.add(Webservice.arrayItemlist.get(i).get("ITEM_DESCRIPTION"));
        }
        ArrayAdapter<String> flocklistadapter = new ArrayAdapter<String>(
                MedicineIssue.this, R.layout.activity_textview1, farmlist);
        item.setAdapter(flocklistadapter);

        if (identifier == 0) {

            // Add mode: Cancel only closes the dialog and leaves every list untouched.
            addDial.setText("Add");
            cancelDial.setText("Cancel");
            Drawable img = getApplicationContext().getResources().getDrawable(
                    R.drawable.add_button_small);
            addDial.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            Drawable img2 = getApplicationContext().getResources().getDrawable(
                    R.drawable.cancel_small);
            cancelDial
                    .setCompoundDrawablesWithIntrinsicBounds(img2, null, null, null);
            cancelDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            addDial.setText("Update");
            cancelDial.setText("Delete");
            // Edit mode: the item, lot and issue-number spinners are made non-clickable, so only
            // quantity and the derived fields change on update.
            lot.setClickable(false);
            item.setClickable(false);
            issueno.setClickable(false);
            Drawable img = getApplicationContext().getResources().getDrawable(
                    R.drawable.update_small);
            addDial.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
            Drawable img2 = getApplicationContext().getResources().getDrawable(
                    R.drawable.delete_small);
            cancelDial
                    .setCompoundDrawablesWithIntrinsicBounds(img2, null, null, null);
            // Posting the selection lets it run after the spinner has its adapter; selecting the
            // saved item fires the item listener, which reloads the lots and then restores
            // lotlitItem.
            item.post(new Runnable() {
                @Override
                public void run() {
                    item.setSelection(ithVal, false);
                    issueno.setEnabled(false);
                    // Return rows show the saved item and lot in the hidden labels and reselect
                    // the saved issue-number position, whose listener refills the fields from the
                    // return details.
                    if (transtype.getSelectedItem().toString().equals("Return")) {
                        hiditem.setVisibility(View.VISIBLE);
                        hiylot.setVisibility(View.VISIBLE);
                        hiditem.setText(webservice.arrayListedValues.get(position).get("ITEM"));
                        hiylot.setText(webservice.arrayListedValues.get(position).get("LOTNUMBER"));
                        issueno.setSelection(Integer.parseInt(webservice.arrayListedValues.get(position).get("issueReturnno")));
                        issueno.setEnabled(true);
                    }
                }
            });
            // The saved values fill the fields at once; because editable is true the item listener
            // does not clear them when it fires.
            expiredate.setText(webservice.arrayListedValues.get(position).get("EXPIREDATE"));
            uom.setText(webservice.arrayListedValues.get(position).get("UOM"));
            stock.setText(webservice.arrayListedValues.get(position).get("STOCK"));
            issuerate.setText(webservice.arrayListedValues.get(position).get("ISSUERATE"));
            costrate.setText(webservice.arrayListedValues.get(position).get("COSTRATE"));
            quantity.setText(webservice.arrayListedValues.get(position).get("QUANTITY"));

            cancelDial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The displayed row and the matching entries in arrayListLines and
                    // arrayListLotdetails, kept at the same index, are removed together.
                    webservice.arrayListedValues.remove(position);
                    webservice.arrayListLines.remove(position);
                    webservice.arrayListLotdetails.remove(position);
                    list.invalidateViews();
                    adapterList.notifyDataSetChanged();
                    Extras.Toast_msg(MedicineIssue.this, "Deleted");
                    dialog.dismiss();
                }
            });
        }
        // Issue hides the issue-number row; Return hides the item and lot spinners and instead
        // picks a previously issued line, whose quantity becomes the limit for the return.
        if (transFlag) {
            layIssueno.setVisibility(View.GONE);
        } else {
            layIssueno.setVisibility(View.VISIBLE);
            labstock.setText("Issued Qty : ");
            labqty.setText("Return Qty : ");
            item.setVisibility(View.GONE);
            lot.setVisibility(View.GONE);
            hiditem.setVisibility(View.VISIBLE);
            hiylot.setVisibility(View.VISIBLE);

            int rowcount = Webservice.arrayReturnItemdetails.size();
            List<String> farmlist1 = new ArrayList<String>();
            for (int i = 0; i < rowcount; i++) {
                if (i == 0) {
                    farmlist1.add("Select  Issue No");
                }
            }
            // The adapter shows a prompt row at position 0 followed by the return item details, so
            // spinner position p maps to arrayReturnItemdetails index p - 1.
            ReturnnoAdapter returnnoAdapter = new ReturnnoAdapter(this, Webservice.arrayReturnItemdetails);
            issueno.setAdapter(returnnoAdapter);

            issueno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the prompt and changes nothing; otherwise the position shifts
                    // down by one, e.g. spinner position 3 reads return item index 2.
                    if (position != 0) {
                        position = position - 1;
                        hiditem.setText(webservice.arrayReturnItemdetails.get(position).get("ITEM_DESC1"));
                        hiylot.setText(webservice.arrayReturnItemdetails.get(position).get("LOT"));
                        lotnumber = webservice.arrayReturnItemdetails.get(position).get("LOT");
                        expiredate.setText(webservice.arrayReturnItemdetails.get(position).get("EXPIRATION_DATE"));
                        uom.setText(webservice.arrayReturnItemdetails.get(position).get("UOM"));
                        // For returns the stock field holds the quantity issued, which validation
                        // uses as the upper limit for the return quantity.
                        stock.setText(webservice.arrayReturnItemdetails.get(position).get("QUANTITY"));
                        issuerate.setText(webservice.arrayReturnItemdetails.get(position).get("ISSUE_RATE"));
                        costrate.setText(webservice.arrayReturnItemdetails.get(position).get("COST_RATE"));
                        inventoryItemID = webservice.arrayReturnItemdetails.get(position).get("INVENTORY_ITEM_ID");
                        itemCategoryId = webservice.arrayReturnItemdetails.get(position).get("ITEM_CATEGORY_ID");
                        expirationDate = webservice.arrayReturnItemdetails.get(position).get("EXPIRATION_DATE");
                        quantityOnHand = webservice.arrayReturnItemdetails.get(position).get("STOCK_QTY");
                        // The same issue/return number goes into issuedoc for the duplicate check
                        // and the ISSUEDOC column, and into issueDocno for issue_doc_no.
                        issuedoc = webservice.arrayReturnItemdetails.get(position).get("ISSUE_RETURN_NO");
                        issueDocno = webservice.arrayReturnItemdetails.get(position).get("ISSUE_RETURN_NO");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }


        // Resolves the batch id for the chosen farm, runs validation, then updates the edited row
        // or appends a new row to the three lists, provided a line id was available.
        addDial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String transv = transtype.getSelectedItem().toString();
                transString = "";
                // The farm code is the first seven characters of the "CODE - NAME" label; e.g.
                // "AB12345 - North" gives "AB12345".
                String temp = txtfarmname.getText().toString().substring(0, 7);

                // The batch id is looked up in the list for the current type, issue farms by
                // FARM_CODE and return farms by BROILER_FARM_CODE.
                if (transv.equals("Issue")) {
                    transString = "I";
                    int rowcount = Webservice.arrayFarmlist.size();
                    for (int i = 0; i < rowcount; i++) {
                        if (temp.equals(Webservice.arrayFarmlist.get(i).get("FARM_CODE"))) {
                            batchId = Webservice.arrayFarmlist.get(i).get("BATCH_ID");
                            break;
                        }
                    }


                } else {
                    transString = "R";
                    int rowcount = Webservice.arrayReturnFarmlist.size();
                    for (int i = 0; i < rowcount; i++) {
                        if (temp.equals(Webservice.arrayReturnFarmlist.get(i).get("BROILER_FARM_CODE"))) {
                            batchId = Webservice.arrayReturnFarmlist.get(i).get("BATCH_ID");
                            break;
                        }
                    }
                }
                // A passing validation also calls getLineID, so lineChk is refreshed from the
                // latest id just before the check below.
                if (validation()) {
                    // An empty lineChk means no id has arrived since the last row was added; the
                    // row is not stored and the user is asked to retry while the started request
                    // runs.
                    if(!lineChk.equals("")) {
                        HashMap<String, String> mapValues = new HashMap<String, String>();
                        // Update edits the display row in place and then finds its payload rows by
                        // bhf_line_id rather than by index.
                        if (editable) {
                            webservice.arrayListedValues.get(position).put("ITEM", itemString);
                            webservice.arrayListedValues.get(position).put("LOTNUMBER", lotnumber);
                            webservice.arrayListedValues.get(position).put("EXPIREDATE", expiredate.getText().toString());
                            webservice.arrayListedValues.get(position).put("UOM", uom.getText().toString());
                            webservice.arrayListedValues.get(position).put("STOCK", stock.getText().toString());
                            webservice.arrayListedValues.get(position).put("ISSUERATE", issuerate.getText().toString());
                            webservice.arrayListedValues.get(position).put("COSTRATE", costrate.getText().toString());
                            webservice.arrayListedValues.get(position).put("QUANTITY", quantity.getText().toString());
                            // The lot spinner position is saved so a later edit can restore it
                            // after the lots reload.
                            webservice.arrayListedValues.get(position).put("LOTPOSITION", "" + lot.getSelectedItemPosition());
                            String InIss = "";
                            if (transFlag) {
                                InIss = "0";
                            } else {
                                InIss = "1";
                            }
                            // Value is quantity times issue rate, cut to two decimals by
                            // RoundingMode.DOWN; e.g. 3 × 12.345 = 37.035 gives "37.03", and 2.5 ×
                            // 4 gives "10".
                            DecimalFormat updateFormat = new DecimalFormat("###.##");
                            updateFormat.setRoundingMode(RoundingMode.DOWN);
                            String updateValue = updateFormat.format(Double.parseDouble(quantity.getText().toString())
                                    * Double.parseDouble(MedicineIssue.this.issuerate.getText().toString()));
                            String idValue = webservice.arrayListedValues.get(position).get("bhf_line_id");
                            int rowcount = webservice.arrayListLines.size();
                            for (int i = 0; i < rowcount; i++) {
                                // Every LINES row whose bhf_line_id equals the edited row's id is
                                // updated; the id was stored on the row when it was added.
                                if (idValue.equals(webservice.arrayListLines.get(i).get("bhf_line_id"))) {
                                    webservice.arrayListLines.get(i).put("batch_id", batchId);
                                    webservice.arrayListLines.get(i).put("item_category_id", itemCategoryId);
                                    webservice.arrayListLines.get(i).put("uom", uom.getText().toString());
                                    webservice.arrayListLines.get(i).put("quantity", quantity.getText().toString());
                                    webservice.arrayListLines.get(i).put("lot_qty_entered", quantity.getText().toString());
                                    webservice.arrayListLines.get(i).put("item_value", updateValue);
                                    webservice.arrayListLines.get(i).put("cost_rate", costrate.getText().toString());
                                    webservice.arrayListLines.get(i).put("issue_rate", issuerate.getText().toString());
                                    webservice.arrayListLines.get(i).put("stock_qty", stock.getText().toString());
                                    webservice.arrayListLines.get(i).put("inventory_item_id", inventoryItemID);
                                }
                            }
                            int detaillotRow = webservice.arrayListLotdetails.size();
                            for (int i = 0; i < detaillotRow; i++) {
                                // The LOTDETAILS rows with the same line id get the new lot,
                                // quantity and on-hand quantity.
                                if (idValue.equals(webservice.arrayListLotdetails.get(i).get("bhf_line_id"))) {
                                    webservice.arrayListLotdetails.get(i).put("lot", lotnumber);
                                    webservice.arrayListLotdetails.get(i).put("quantity", quantity.getText().toString());

                                    webservice.arrayListLotdetails.get(i).put("quantity_on_hand", quantityOnHand);
                                }
                            }

                            // flag_ir is "0" for Issue and "1" for Return; the list adapter uses
                            // it to pick which tag image to show.
                            webservice.arrayListedValues.get(position).put("flag_ir", InIss);

                            Extras.Toast_msg(MedicineIssue.this, "Updated.");
                            adapterList.notifyDataSetChanged();
                        } else {
                            // A new row is stamped with the current lineID, which is cleared
                            // further down once both payload rows carry it.
                            mapValues.put("bhf_line_id", lineID);
                            // Return mode has no item or lot spinner, so the item and lot come
                            // from the hidden labels the issue-number listener filled.
                            if (transtype.getSelectedItem().toString().equals("Return")) {
                                itemString = hiditem.getText().toString();
                                lotnumber = hiylot.getText().toString();
                            }
                            mapValues.put("ITEM", itemString);
                            mapValues.put("LOTNUMBER", lotnumber);
                            mapValues.put("EXPIREDATE", expiredate.getText().toString());
                            mapValues.put("UOM", uom.getText().toString());
                            mapValues.put("STOCK", stock.getText().toString());
                            mapValues.put("ISSUERATE", issuerate.getText().toString());
                            mapValues.put("COSTRATE", costrate.getText().toString());
                            mapValues.put("QUANTITY", quantity.getText().toString());
                            mapValues.put("INVENTORYITEMID", inventoryItemID);
                            mapValues.put("ISSUEDOC", issuedoc);
                            mapValues.put("LOTPOSITION", "" + lot.getSelectedItemPosition());
                            // The item, lot and issue-number spinner positions are kept so the
                            // edit dialog can reselect them.
                            mapValues.put("POSITION", "" + item.getSelectedItemPosition());
                            mapValues.put("issueReturnno", "" + issueno.getSelectedItemPosition());
                            if (transFlag) {
                                mapValues.put("flag_ir", "0");
                            } else {
                                mapValues.put("flag_ir", "1");
                            }

                            webservice.arrayListedValues.add(mapValues);


                            // Same rounding as on update: quantity 10 at issue rate 4.567 gives
                            // 45.67, kept in itemValue for the LINES row.
                            double QUANTITY = Double.parseDouble(quantity.getText().toString());
                            double issuerate = Double.parseDouble(MedicineIssue.this.issuerate.getText().toString());
                            double itemValue = QUANTITY * issuerate;
                            DecimalFormat numberFormat = new DecimalFormat("###.##");
                            numberFormat.setRoundingMode(RoundingMode.DOWN);
                            String outval = numberFormat.format(itemValue);
                            MedicineIssue.this.itemValue = outval;

                            // LINES payload row; the header id, branch code, batch and line id tie
                            // it to the header and to its LOTDETAILS row.
                            HashMap<String, String> mapIssueRecommended = new HashMap<String, String>();
                            mapIssueRecommended.put("ir_bhf_header_id", transHeaderID.getText().toString());
                            mapIssueRecommended.put("orgn_code", webservice.arrayLogininformation.get(0).get("BRANCH_CODE"));
                            mapIssueRecommended.put("bhf_line_id", lineID);
                            mapIssueRecommended.put("batch_id", batchId);
                            mapIssueRecommended.put("item_category_id", itemCategoryId);
                            mapIssueRecommended.put("item_id", "");
                            // Issue rows use the next issue number, the server's ISSUERETURNNO
                            // plus one, which is also shown on screen; return rows use the issue
                            // number of the line being returned.
                            if (transv.equals("Issue")) {
                                int num = Integer.parseInt(webservice.arrayHeaderid.get(0).get("ISSUERETURNNO"));
                                num = num + 1;
                                transno.setText("" + num);
                                mapIssueRecommended.put("issue_doc_no", transno.getText().toString());
                            } else {
                                mapIssueRecommended.put("issue_doc_no", issueDocno);
                            }
                            mapIssueRecommended.put("uom", uom.getText().toString());
                            mapIssueRecommended.put("quantity", quantity.getText().toString());
                            mapIssueRecommended.put("cost_rate", costrate.getText().toString());
                            mapIssueRecommended.put("issue_rate", MedicineIssue.this.issuerate.getText().toString());
                            mapIssueRecommended.put("item_value", MedicineIssue.this.itemValue);
                            mapIssueRecommended.put("stock_qty", stock.getText().toString());
                            mapIssueRecommended.put("lot_qty_entered", quantity.getText().toString());
                            // lot_check is fixed to "Y", and audit, posting and secondary unit
                            // fields are sent as empty strings.
                            mapIssueRecommended.put("lot_check", "Y");
                            mapIssueRecommended.put("sec_qty", "");
                            mapIssueRecommended.put("sec_uom", "");
                            mapIssueRecommended.put("creation_date", "");
                            mapIssueRecommended.put("created_by", "");
                            mapIssueRecommended.put("last_updated_by", "");
                            mapIssueRecommended.put("last_update_date", "");
                            mapIssueRecommended.put("posted_flag", "");
                            mapIssueRecommended.put("posted_date", "");
                            mapIssueRecommended.put("error_message", "");
                            mapIssueRecommended.put("trans_id", "");
                            mapIssueRecommended.put("actual_quantity", "");
                            mapIssueRecommended.put("r_bhf_line_id", "");
                            mapIssueRecommended.put("r_ir_lot_id", "");
                            mapIssueRecommended.put("branch_id", webservice.arrayLogininformation.get(0).get("BRANCH_ID"));
                            mapIssueRecommended.put("inventory_item_id", inventoryItemID);
                            mapIssueRecommended.put("r_ir_lot_no", "");
                            mapIssueRecommended.put("old_batch_id", "");
                            mapIssueRecommended.put("old_trans_id", "");
                            mapIssueRecommended.put("itemname", itemString);
                            webservice.arrayListLines.add(mapIssueRecommended);

                            // LOTDETAILS payload row for the same line id, carrying the lot, its
                            // expiry, the quantity and the on-hand quantity.
                            HashMap<String, String> mapIssueReceivedBy = new HashMap<String, String>();
                            mapIssueReceivedBy.put("ir_bhf_header_id", transHeaderID.getText().toString());
                            mapIssueReceivedBy.put("orgn_code", webservice.arrayLogininformation.get(0).get("BRANCH_CODE"));
                            mapIssueReceivedBy.put("bhf_line_id", lineID);
                            mapIssueReceivedBy.put("ir_lot_id", "");
                            mapIssueReceivedBy.put("lot", lotnumber);
                            // The text "null" from the server is replaced with the login's server
                            // date in day, short month, two-digit year format; if parsing fails
                            // "null" is kept.
                            if (expirationDate.equals("null")) {
                                SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yy");
                                try {
                                    expirationDate = input.format(new SimpleDateFormat("dd-MM-yyyy").parse(webservice.arrayLogininformation.get(0).get("SERVERDATE")));
                                } catch (ParseException e2) {
                                    e2.printStackTrace();
                                }
                            }
                            mapIssueReceivedBy.put("expiration_date", expirationDate);

                            mapIssueReceivedBy.put("quantity", quantity.getText().toString());
                            mapIssueReceivedBy.put("sublot", "");
                            mapIssueReceivedBy.put("sec_uom", "");
                            mapIssueReceivedBy.put("sec_qty", "");
                            mapIssueReceivedBy.put("quantity_on_hand", quantityOnHand);
                            mapIssueReceivedBy.put("created_by", "");
                            mapIssueReceivedBy.put("creation_date", "");
                            mapIssueReceivedBy.put("last_updated_by", "");
                            mapIssueReceivedBy.put("last_update_date", "");
                            mapIssueReceivedBy.put("actual_quantity", "");
                            mapIssueReceivedBy.put("r_trans_id", "");
                            mapIssueReceivedBy.put("trans_id", "");
                            mapIssueReceivedBy.put("posted_flag", "");
                            mapIssueReceivedBy.put("posted_date", "");
                            mapIssueReceivedBy.put("error_message", "");
                            mapIssueReceivedBy.put("old_batch_id", "");
                            mapIssueReceivedBy.put("old_trans_id", "");
                            webservice.arrayListLotdetails.add(mapIssueReceivedBy);
                            // Clearing both lineID and flag means the next add waits for a fresh
                            // id from getLineID.
                            lineID = "";
                            flag = "";

                            Extras.Toast_msg(MedicineIssue.this, "Successfully Added.");
                        }
                        // A new adapter is set after each add or update, so the list redraws from
                        // arrayListedValues.
                        adapterList = new adapterlist(webservice.arrayListedValues);
                        list.setAdapter(adapterList);
                        dialog.dismiss();
                    }else{
                        // Shown when lineChk was empty; the dialog stays open so the user can
                        // press Add again once the requested id arrives.
                        Extras.Toast_msg(MedicineIssue.this, "Error in server. Retriving line id..,");
                    }
                }
            }
        });

        // Fills expiry, unit, stock, rates and on-hand quantity from the lot details fetched for
        // the chosen item.
        lot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                lotnumber = lot.getSelectedItem().toString();
                int rowcount = Webservice.arrayLotDetaillist.size();
                for (int i = 0; i < rowcount; i++) {
                    // Rows with LOT_CONTROL_CODE "1" fill the fields whatever lot is chosen, so
                    // the last such row wins; code "2" rows fill them only when their LOT_NUMBER
                    // matches the chosen lot, ignoring case.
                    if (Webservice.arrayLotDetaillist.get(i).get("LOT_CONTROL_CODE").equals("1")) {
                        expiredate.setText(webservice.arrayLotDetaillist.get(i).get("EXPIRATION_DATE"));
                        uom.setText(webservice.arrayLotDetaillist.get(i).get("UOM"));
                        stock.setText(webservice.arrayLotDetaillist.get(i).get("ON_HAND_QUANTITY"));
                        // The issue-rate field first receives ITEM_CODE and is then overwritten
                        // below with ISSUE_RATE or a message.
                        issuerate.setText(webservice.arrayLotDetaillist.get(i).get("ITEM_CODE"));
                        costrate.setText(webservice.arrayLotDetaillist.get(i).get("COST_RATE"));
                        // An issue rate of "0" shows a message in a separate text colour and sets
                        // isuRateflag, which makes validation refuse the row.
                        if (!webservice.arrayLotDetaillist.get(i).get("ISSUE_RATE").equals("0")) {
                            MedicineIssue.this.issuerate.setTextColor(Color.parseColor("#323232"));
                            MedicineIssue.this.issuerate.setText(webservice.arrayLotDetaillist.get(i).get("ISSUE_RATE"));
                            isuRateflag = false;
                        } else {
                            MedicineIssue.this.issuerate.setText("Issue Rate not available for this item in Price List.");
                            MedicineIssue.this.issuerate.setTextColor(Color.parseColor("#f22f2f"));
                            isuRateflag = true;
                        }
                        expirationDate = webservice.arrayLotDetaillist.get(i).get("EXPIRATION_DATE");
                        quantityOnHand = webservice.arrayLotDetaillist.get(i).get("ON_HAND_QUANTITY");
                    } else if (Webservice.arrayLotDetaillist.get(i).get("LOT_CONTROL_CODE").equals("2")) {
                        if (lotnumber.equalsIgnoreCase(Webservice.arrayLotDetaillist.get(i).get("LOT_NUMBER"))) {
                            expiredate.setText(webservice.arrayLotDetaillist.get(i).get("EXPIRATION_DATE"));
                            uom.setText(webservice.arrayLotDetaillist.get(i).get("UOM"));
                            stock.setText(webservice.arrayLotDetaillist.get(i).get("ON_HAND_QUANTITY"));
                            issuerate.setText(webservice.arrayLotDetaillist.get(i).get("ITEM_CODE"));
                            costrate.setText(webservice.arrayLotDetaillist.get(i).get("COST_RATE"));
                            if (!webservice.arrayLotDetaillist.get(i).get("ISSUE_RATE").equals("0")) {
                                MedicineIssue.this.issuerate.setTextColor(Color.parseColor("#323232"));
                                MedicineIssue.this.issuerate.setText(webservice.arrayLotDetaillist.get(i).get("ISSUE_RATE"));
                                isuRateflag = false;
                            } else {
                                MedicineIssue.this.issuerate.setText("Issue Rate not available for this item in Price List.");
                                MedicineIssue.this.issuerate.setTextColor(Color.parseColor("#f22f2f"));
                                isuRateflag = true;
                            }
                            expirationDate = webservice.arrayLotDetaillist.get(i).get("EXPIRATION_DATE");
                            quantityOnHand = webservice.arrayLotDetaillist.get(i).get("ON_HAND_QUANTITY");
                        }

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Looks up the chosen item's ids, clears the dialog fields in add mode, and fetches the
        // item's lots.
        item.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                itemString = item.getSelectedItem().toString();
                int rowcount = Webservice.arrayItemlist.size();
                for (int i = 0; i < rowcount; i++) {
                    // Descriptions are compared ignoring case and a later match overwrites an
                    // earlier one; the prompt row matches nothing, so the ids keep whatever an
                    // earlier selection set.
                    if (itemString.equalsIgnoreCase(Webservice.arrayItemlist.get(i).get("ITEM_DESCRIPTION"))) {
                        inventoryItemID = Webservice.arrayItemlist.get(i).get("INVENTORY_ITEM_ID");
                        itemCategoryId = Webservice.arrayItemlist.get(i).get("CATEGORY_ID");

                    }
                }
                // Fields are cleared only for a new row, because in edit mode they were just
                // filled from the saved row.
                if (!editable) {
                    expiredate.setText("");
                    uom.setText("");
                    stock.setText("");
                    issuerate.setText("");
                    costrate.setText("");
                    MedicineIssue.this.issuerate.setText("");
                    quantity.setText("");
                }
                // The lots are fetched for inventoryItemID, which is null only until some item has
                // matched.
                if (inventoryItemID != null) {
                    webservice.setUri(9);
                    new getApiLotdetailsValues().execute(inventoryItemID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns true only when the row may be stored, and in that case also starts a line id
     * request; each failure shows a toast or alert and returns false.
     */
    protected boolean validation() {
        String qty = quantity.getText().toString();
        String stk = stock.getText().toString();
        int sizE = webservice.arrayListedValues.size();

        if (transtype.getSelectedItem().toString().equals("Issue")) {
            // The duplicate check runs only for new rows, so an edited row is not compared with
            // itself.
            if (!editable) {
                if (lotnotavailable) {
                    Extras.Toast_msg(MedicineIssue.this, "There is No Item Details available.");
                    return false;
                }
                // A lot already in the list is rejected when its text equals the selected lot
                // text.
                for (int i = 0; i < sizE; i++) {
                    if (lot.getSelectedItem().toString().equals(webservice.arrayListedValues.get(i).get("LOTNUMBER"))) {
                        Extras.Toast_msg(MedicineIssue.this, "Duplication found. Already lot added.");
                        return false;
                    }
                }
            }

            if (lotnotavailable) {
                Extras.Toast_msg(MedicineIssue.this, "There is No Item Details available.");
                return false;
            } else if (expiredate.getText().toString().equals("null")) {
                AlertDialog alertDialog = new AlertDialog.Builder(MedicineIssue.this).create();
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Lot Expired.");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return false;
            } else if (item.getSelectedItem().toString().trim().equals("Select  Item")) {
                Extras.Toast_msg(MedicineIssue.this, "Please select item.");
                return false;
            } else if (lot.getSelectedItem().toString().trim().equals("Select  Lot")) {
                Extras.Toast_msg(MedicineIssue.this, "Please select Lot.");
                return false;
            } else if (qty.length() <= 0) {
                Extras.Toast_msg(MedicineIssue.this, "Please enter Issue Quantity.");
                return false;
            } else if (Float.parseFloat(qty) > Float.parseFloat(stk)) {
                Extras.Toast_msg(MedicineIssue.this, "Issued Quantity Exceeds available stock - " + stk);
                return false;
            } else if (isuRateflag) {
                AlertDialog alertDialog = new AlertDialog.Builder(MedicineIssue.this).create();
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Issue Rate not available for this item in Price List.");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return false;
            } else {
                // All checks passed: getLineID starts the next line id request and returns the
                // last one received, which the add button checks.
                webservice.setUri(11);
                lineChk = getLineID();
                return true;
            }
        } else {
            // Return branch: quantity must be entered, an issue number chosen, and the return no
            // larger than the issued quantity.
            if (qty.length() <= 0) {
                Extras.Toast_msg(MedicineIssue.this, "Please enter Issue Quantity.");
                return false;
            } else if (stk.length() <= 0) {
                Extras.Toast_msg(MedicineIssue.this, "Please select Issue No.");
                return false;
            } else if (Float.parseFloat(qty) > Float.parseFloat(stk)) {
                AlertDialog alertDialog = new AlertDialog.Builder(MedicineIssue.this).create();
                alertDialog.setTitle("Warning");
                alertDialog.setMessage("Return Qty. cannot exceed Issued Qty.");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();
                return false;
            } else {
                if (lotnumber != null) {
                    int size = webservice.arrayListedValues.size();
                    for (int i = 0; i < size; i++) {
                        // A lot counts as a duplicate when it ends with a listed row's LOTNUMBER,
                        // e.g. "AB12" matches a listed "12"; both inner branches refuse such a
                        // lot, whether or not the issue document matches.
                        if (lotnumber.endsWith(webservice.arrayListedValues.get(i).get("LOTNUMBER"))) {
                            if (webservice.arrayListedValues.get(i).get("ISSUEDOC").equals(issuedoc)) {
                                Extras.Toast_msg(MedicineIssue.this, "Duplication found. Already lot added.");
                                return false;
                            } else {
                                if (lotnumber.endsWith(webservice.arrayListedValues.get(i).get("LOTNUMBER"))) {
                                    Extras.Toast_msg(MedicineIssue.this, "Duplication found. Already lot added.");
                                    return false;
                                }
                            }
                        }
                    }
                    // Both return success paths request the next line id before returning true.
                    webservice.setUri(11);
                    lineChk = getLineID();
                    return true;
                } else {
                    webservice.setUri(11);
                    lineChk = getLineID();
                    return true;
                }
            }
        }
    }

    public String getEtext(EditText tView) {
        return tView.getText().toString();
    }

    /**
     * Shows a searchable list of farm labels; picking one sets the farm label and, in Return mode,
     * fetches the items issued to that farm.
     */
    private void setFarmdatas(ArrayList<String> farmlist, String hintString) {
        final Dialog dialog = new Dialog(this, R.style.my_dialog_custom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_farmserach);
        TextView txtfarmsearchHeader = (TextView) dialog.findViewById(R.id.txtfarmsearchHeader);
        EditText edttext = (EditText) dialog.findViewById(R.id.edtSearch);
        listSearch = (ListView) dialog.findViewById(R.id.listDialog);
        txtfarmsearchHeader.setText(hintString);

        // The adapter sets filteredData to the full list, so position i maps to farmlist.get(i)
        // until text is typed.
        final SearchableAdapter searchableAdapter = new SearchableAdapter(this, farmlist);
        listSearch.setAdapter(searchableAdapter);

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The clicked position indexes filteredData, the list the adapter is showing after
                // filtering.
                txtfarmname.setText(filteredData.get(position).toString());

                // In Return mode the batch id is looked up in the issue farm list by the label's
                // first seven characters, then store, farm code and batch id are sent to fetch the
                // return items.
                if (!transFlag) {
                    String store = webservice.arrayLogininformation.get(0).get("SUB_INVENTORY");
                    String temp = txtfarmname.getText().toString().substring(0, 7);
                    int rowcount = Webservice.arrayFarmlist.size();
                    for (int i = 0; i < rowcount; i++) {
                        if (temp.equals(Webservice.arrayFarmlist.get(i).get("FARM_CODE"))) {
                            batchId = Webservice.arrayFarmlist.get(i).get("BATCH_ID");
                            break;
                        }
                    }
                    webservice.setUri(8);
                    new getApiReturnItemDetails().execute(store, temp, batchId);
                }
                dialog.dismiss();
            }
        });

        edttext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                System.out.println("Text [" + s + "]");

                // Each keystroke filters the labels for the whole typed text.
                searchableAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    /**
     * Spinner adapter for issue numbers with a prompt row first; row 0 shows only the prompt text
     * and hides the number, lot and divider views.
     */
    public class ReturnnoAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> lisfarm = new ArrayList<HashMap<String, String>>();

        public ReturnnoAdapter(MedicineIssue MedicineIssue, ArrayList<HashMap<String, String>> returnItemdetails) {
            // One more row than there are return items, to hold the prompt at index 0.
            int rowa = returnItemdetails.size() + 1;

            // the first row is a "select" prompt, followed by the return items
            for (int i = 0; i < rowa; i++) {
                if (i == 0) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ISSUE_RETURN_NO", "");
                    map.put("ITEM_DESC1", "Select Issue Return No");
                    map.put("LOT", "");
                    lisfarm.add(map);
                } else {
                    lisfarm.add(returnItemdetails.get(i - 1));
                }
            }
        }

        @Override
        public int getCount() {
            return lisfarm.size();
        }

        @Override
        public Object getItem(int position) {
            return lisfarm.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReturnnoAdapter.ViewHolder viewHolder = null;
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.activity_return_issueno, parent, false);
                viewHolder = new ReturnnoAdapter.ViewHolder();
                viewHolder.issueno = (TextView) convertView.findViewById(R.id.txtReturnno);
                viewHolder.itemname = (TextView) convertView.findViewById(R.id.txtItemDesc);
                viewHolder.lotnumber = (TextView) convertView.findViewById(R.id.txtLotnumber);
                viewHolder.view1 = (View) convertView.findViewById(R.id.vT0);
                viewHolder.view2 = (View) convertView.findViewById(R.id.vT1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReturnnoAdapter.ViewHolder) convertView.getTag();
            }
            // Recycled views may come from real rows, so the prompt row hides the extra views and
            // real rows make them visible again.
            if (position == 0) {
                viewHolder.issueno.setVisibility(View.GONE);
                viewHolder.itemname.setText(lisfarm.get(position).get("ITEM_DESC1"));
                viewHolder.lotnumber.setVisibility(View.GONE);
                viewHolder.view1.setVisibility(View.GONE);
                viewHolder.view2.setVisibility(View.GONE);
            } else {
                viewHolder.issueno.setVisibility(View.VISIBLE);
                viewHolder.lotnumber.setVisibility(View.VISIBLE);
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.view2.setVisibility(View.VISIBLE);
                viewHolder.issueno.setText(lisfarm.get(position).get("ISSUE_RETURN_NO"));
                viewHolder.itemname.setText(lisfarm.get(position).get("ITEM_DESC1"));
                viewHolder.lotnumber.setText(lisfarm.get(position).get("LOT"));
            }
            return convertView;
        }

        public class ViewHolder {
            TextView issueno;
            TextView itemname;
            TextView lotnumber;
            View view1, view2;
        }
    }

    /**
     * Farm label adapter whose filter narrows the shared filteredData list while originalData
     * keeps the full list.
     */
    public class SearchableAdapter extends BaseAdapter implements Filterable {
        private List<String> originalData = null;
        private ItemFilter mFilter = new ItemFilter();
        private LayoutInflater mInflater;

        /**
         * Both lists start as the same list object; filtering later replaces filteredData with a
         * new list.
         */
        public SearchableAdapter(Context context, ArrayList<String> array) {
            this.originalData = array;
            filteredData = null;
            filteredData = array;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return filteredData.size();
        }

        public Object getItem(int position) {
            return filteredData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.textview_mini, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(filteredData.get(position).toString());

            return convertView;
        }

        public Filter getFilter() {
            return mFilter;
        }

        public class ViewHolder {
            TextView text;
        }

        private class ItemFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Matching ignores case and looks for the text anywhere in the label; e.g. "ab1"
                // matches "AB123 - North", and empty text matches every label.
                String filterString = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                final List<String> list = originalData;
                int count = list.size();
                final ArrayList<String> nlist = new ArrayList<String>(count);

                String filterableString;
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i).toString();
                    if (filterableString.toLowerCase().contains(filterString)) {
                        nlist.add(list.get(i));
                    }
                }
                results.values = nlist;
                results.count = nlist.size();

                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Replacing filteredData changes what getCount, getView and the click handler see.
                filteredData = (ArrayList<String>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the header id and last issue/return number for the branch and transaction type; the
     * header id is shown in transHeaderID and the row is kept in arrayHeaderid.
     */
    public class getHeaderID extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            // Unlike the other tasks this progress dialog can be cancelled by the user.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {


            try {

                String orgncode = webservice.arrayLogininformation.get(0).get("BRANCH_CODE");
                String type;
                // Type "I" is sent for Issue and "R" for any other selection.
                if (transtype.getSelectedItem().toString().equals(null)) {
                    type = "I";
                } else if (transtype.getSelectedItem().toString().equals("Issue")) {
                    type = "I";
                } else {
                    type = "R";
                }
                // Old header rows are cleared first, so if the request fails arrayHeaderid stays
                // empty.
                webservice.arrayHeaderid.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ORGCODE", orgncode);
                jsonObject.put("TRANTYPE", type);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Response<HeaderIdModel> response = ETSApplication.apiMedicineInterface.getHeaderID(body).execute();

                HeaderIdModel headerIdModel = response.body();
                for (HeaderIdModel apiResult : headerIdModel.apiResult) {
                    HashMap<String, String> map = new HashMap<>();
                    // adding each child node to HashMap key =>value
                    map.put("RESPONSE", apiResult.response);
                    map.put("HEADERID", apiResult.headerid);
                    map.put("ISSUERETURNNO", apiResult.issuereturnno);
                    // A header id that isn't a whole number throws here; the catch below ends the
                    // loop, so that row is not added to arrayHeaderid.
                    final int numform = Integer.parseInt(apiResult.headerid);
                    // The text view is updated on the UI thread because this runs in the
                    // background.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transHeaderID.setText("" + numform);
                        }
                    });
                    webservice.arrayHeaderid.add(map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is hidden, not dismissed; the next task dismisses it before creating its
            // own.
            pDialog.hide();
        }
    }

    /**
     * Issue/return number of the return line chosen in the dialog; stored as ISSUEDOC on new rows
     * and compared in the return duplicate check.
     */
    private String issuedoc = "";

    /**
     * Shows a progress dialog, starts a thread that requests a new line id into flag and lineID,
     * and returns flag as it is now.
     */
    public String getLineID() {
        try {
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();

            // The request runs on a plain thread; its result reaches the add button only through
            // the flag and lineID fields.
            Thread networkThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    UpdateTables();
                    // progressHandler was created on the UI thread, so the dialog is hidden there
                    // once the request ends.
                    progressHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pDialog.hide();
                        }
                    });
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }


                // Sends the user's code and stores the line id from each result, so with several
                // results the last one wins; on any exception flag and lineID keep their previous
                // values.
                private String UpdateTables() {
                    try{
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("LSCODE", Userinfo.getLscode());
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                        Response<LineIDModel> response = ETSApplication.apiMedicineInterface.getLineID(body).execute();
                        LineIDModel lineIDModel = response.body();
                        for (LineIDModel apiResult : lineIDModel.apiResult) {
                            HashMap<String, String> map = new HashMap<>();
                            // adding each child node to HashMap key =>value
                            map.put("RESPONSE", apiResult.response);
                            map.put("LINEID",apiResult.lineId);
                            flag = apiResult.lineId;
                            lineID = apiResult.lineId;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    return flag;
                }

            });
            networkThread.start();
        } catch (Exception e) {
            Log.e("urkl", "ssse");
            e.printStackTrace();
        }

        // The dialog is hidden right after the thread starts, so it does not stay up for the
        // request; the thread hides it again when done.
        pDialog.hide();

        // the request runs asynchronously, so this is the line id from an earlier request
        return flag;
    }

    /**
     * Last line id written by the request; getLineID returns it and the add button clears it after
     * storing a row.
     */
    volatile String flag = "";
    /**
     * Created with the activity on the UI thread, so runnables posted to it run there.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Loads the reference lists with blocking Webservice calls in the background, then builds the
     * form on the UI thread.
     */
    public class getloadingdetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The three lists are fetched one after another; setFields reads them only after all
            // three calls return.
            webservice.getApiFarmlistValues();
            webservice.getApiItemlistValues();
            webservice.getApiRecommendedbyValues();
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.hide();
            // setFields runs even if the loads failed, so it relies on the login information and
            // lists being present.
            setFields();
        }
    }

    /**
     * Posts the whole transaction as one JSON object with HEADER, LINES and LOTDETAILS arrays and
     * returns the server's status text.
     */
    public class sendData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This task does not dismiss the previous progress dialog before creating its own.
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The farm code is again the first seven characters of the farm label.
            String temp = txtfarmname.getText().toString().substring(0, 7);
            String statusFlag = "";
            JSONObject jsonObject = new JSONObject();

            HashMap<String, String> map = new HashMap<String, String>();
            try {
                Calendar c = Calendar.getInstance();
                // Creation and update times use the device clock in day, short month, two-digit
                // year and time format.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yy HH:mm:ss a");
                String formattedDate = df.format(c.getTime());
                System.out.println("Current time => " + formattedDate);
                map.put("ir_bhf_header_id", transHeaderID.getText().toString());
                map.put("orgn_code", webservice.arrayLogininformation.get(0).get("BRANCH_CODE"));
                // transaction_type comes from transString, which the last Add/Update press set.
                map.put("transaction_type", transString);
                map.put("division", webservice.arrayLogininformation.get(0).get("DIVISION"));
                map.put("branch", webservice.arrayLogininformation.get(0).get("BRANCH_NAME"));
                map.put("store", webservice.arrayLogininformation.get(0).get("SUB_INVENTORY"));
                // issue_return_no is the on-screen transaction number, which validationSend sets
                // to the server's number plus one.
                map.put("issue_return_no", transno.getText().toString());
                map.put("transaction_date", transdate.getText().toString());
                map.put("intended_recommended_by", recommendedby.getSelectedItem().toString());
                map.put("issued_received_by", getEtext(issuereceivedby));
                map.put("return_reason", reason.getText().toString());
                map.put("ref_date", transdate.getText().toString());
                map.put("broiler_farm_code", temp);
                map.put("batch_id", batchId);

                map.put("created_by", webservice.arrayLogininformation.get(0).get("EMP_ID"));
                map.put("creation_date", formattedDate);
                map.put("last_updated_by", webservice.arrayLogininformation.get(0).get("EMP_ID"));
                map.put("last_update_date", formattedDate);
                map.put("posted_flag", "");
                map.put("branch_id", webservice.arrayLogininformation.get(0).get("BRANCH_ID"));
                map.put("ref_no", refno.getText().toString());
                map.put("old_batch_id", "");
                map.put("farmname", txtfarmname.getText().toString());
                // The header list is cleared and the header appended, so the request carries a
                // one-element HEADER array.
                webservice.arrayHeaderDetails.clear();
                webservice.arrayHeaderDetails.add(map);
                // Gson turns the list of maps into a JSON array string that JSONArray parses back,
                // giving nested arrays rather than quoted strings.
                Gson gson = new Gson();
                String headerValue = gson.toJson(webservice.arrayHeaderDetails);
                jsonObject.put("HEADER", new JSONArray(headerValue));

                gson = new Gson();
                String LinesValue = gson.toJson(webservice.arrayListLines);
                JSONArray Linesarray = null;
                try {
                    // If parsing fails the array stays null and LINES is put with a null value.
                    Linesarray = new JSONArray(LinesValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonObject.put("LINES", Linesarray);

                gson = new Gson();
                String LotdetailsValue = gson.toJson(webservice.arrayListLotdetails);
                JSONArray Lotdetailsarray = null;

                try {
                    Lotdetailsarray = new JSONArray(LotdetailsValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonObject.put("LOTDETAILS", Lotdetailsarray);

                Log.e("jsonObject", jsonObject.toString());

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                // The call blocks this background thread until the server replies.
                Response<MedicineSaveModel> response = ETSApplication.apiMedicineInterface.save_medicineissue_dtls(body).execute();
                if (response.isSuccessful()) {
                    MedicineSaveModel medicineSaveModel = response.body();
                    for (MedicineSaveModel apiResult : medicineSaveModel.apiResult) {
                        String status = apiResult.Response;
                        // A result whose text contains "true" is kept; with several results the
                        // last such one is returned.
                        if(status.contains("true")){
                            statusFlag = status;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }

            return statusFlag;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pDialog.hide();
            // Only the exact text "true" triggers the report merge and reset; e.g. "true:saved"
            // passes the contains check above but not this one.
            if (result.equals("true")) {
                nMergeReports();
            }
        }
    }

    /**
     * Copies each sent line into a report row joined with its header and lot row, saves the
     * reports, then clears the lists and resets the form to Issue.
     */
    private void nMergeReports() {

        int size = webservice.arrayListLines.size();
        for (int i = 0; i < size; i++) {
            String headerID = webservice.arrayListLines.get(i).get("ir_bhf_header_id");
            int rowcount = webservice.arrayHeaderDetails.size();
            for (int j = 0; j < rowcount; j++) {
                // Lines are joined to the header by ir_bhf_header_id; the header list holds the
                // single header sendData built.
                if (webservice.arrayHeaderDetails.get(j).get("ir_bhf_header_id").equals(headerID)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("TXNNO", webservice.arrayHeaderDetails.get(j).get("ir_bhf_header_id"));
                    map.put("TXNDATE", webservice.arrayHeaderDetails.get(j).get("transaction_date"));
                    map.put("ITEM", webservice.arrayListLines.get(i).get("itemname"));
                    // The lot details are read at the same index as the line, relying on the two
                    // lists being appended and removed together.
                    map.put("EXPIRYDATE", webservice.arrayListLotdetails.get(i).get("expiration_date"));
                    map.put("QUANTITY", webservice.arrayListLines.get(i).get("quantity"));
                    // The report's VALUE column takes the line's cost_rate.
                    map.put("VALUE", webservice.arrayListLines.get(i).get("cost_rate"));
                    map.put("FARMNAME", webservice.arrayHeaderDetails.get(j).get("farmname"));
                    map.put("LOTNUMBER", webservice.arrayListLotdetails.get(i).get("lot"));
                    webservice.arrayReportDetails.add(map);
                    // The whole report list is saved under "reportPref" after each row is added,
                    // so earlier report rows are kept and the newest set is stored.
                    SharedPreference.setStringArrayPref(MedicineIssue.this, "reportPref", webservice.arrayReportDetails);
                }
            }
        }

        // All pending rows are cleared so the next transaction starts empty.
        webservice.arrayListedValues.clear();
        webservice.arrayListLines.clear();
        webservice.arrayListLotdetails.clear();
        webservice.arrayHeaderDetails.clear();
        adapterList.notifyDataSetChanged();

        issuereceivedby.setText(webservice.arrayLogininformation.get(0).get("FULLNAME"));
        recommendedby.setSelection(0);
        refno.setText("");
        // Selecting Issue resets the form; the check below then requests a new header id for it.
        transtype.setSelection(0);
        txtfarmname.setText("Select Issue Farm");

        if (transtype.getSelectedItem().toString().equals("Issue")) {
            new getHeaderID().execute();
        } else {
            transtype.setSelection(1);
        }

    }


    /**
     * Fetches the items issued to a farm into arrayReturnItemdetails, which the issue-number
     * spinner of later dialogs lists.
     */
    public class getApiReturnItemDetails extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The old return items are cleared first, so a failed request leaves an empty list
                // and the spinner shows only its prompt.
                webservice.arrayReturnItemdetails.clear();
                JSONObject jsonObject = new JSONObject();
                // params must be store, farm code and batch id in that order, as setFarmdatas
                // passes them.
                jsonObject.put("STORE", params[0]);
                jsonObject.put("FARMCODE", params[1]);
                jsonObject.put("BATCHID", params[2]);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Response<RetunItemModel> response = ETSApplication.apiMedicineInterface.getReturnItemDetails(body).execute();
                RetunItemModel retunItemModel = response.body();
                for (RetunItemModel apiResult : retunItemModel.apiResult) {
                    HashMap<String, String> map = new HashMap<>();
                    // adding each child node to HashMap key =>value
                    map.put("ITEM_CODE", apiResult.item_CODE);
                    map.put("INVENTORY_ITEM_ID", apiResult.inventory_ITEM_ID);
                    map.put("COST_RATE", apiResult.cost_RATE);
                    map.put("TRANS_ID", apiResult.trans_ID);
                    map.put("ITEM_CATEGORY", apiResult.item_CATEGORY);
                    map.put("EXPIRATION_DATE", apiResult.expiration_DATE);
                    map.put("ISSUE_RATE", apiResult.issue_RATE);
                    map.put("SEC_UOM", apiResult.sec_UOM);
                    map.put("LOT", apiResult.lot);
                    map.put("SEC_QTY", apiResult.sec_QTY);
                    map.put("SUBLOT", apiResult.sublot);
                    map.put("IR_LOT_ID", apiResult.ir_LOT_ID);
                    map.put("ISSUE_RETURN_NO", apiResult.issue_RETURN_NO);
                    map.put("BHF_LINE_ID", apiResult.bhf_LINE_ID);
                    map.put("ITEM_VALUE", apiResult.item_VALUE);
                    map.put("ITEM_CATEGORY_ID", apiResult.item_CATEGORY_ID);
                    map.put("ITEM_DESC1", apiResult.item_DESC1);
                    map.put("STOCK_QTY", apiResult.stock_QTY);
                    map.put("UOM", apiResult.uom);
                    map.put("QUANTITY", apiResult.quantity);
                    webservice.arrayReturnItemdetails.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // No view is refreshed here; the next dialog builds its issue-number spinner from the
            // filled list.
            pDialog.hide();

        }
    }

    public class getApiReturnFarmlistValues extends AsyncTask<String, String, String> {
        // Filled in the background and handed to the shared list on the main thread, which reads it.
        private final ArrayList<HashMap<String, String>> farms = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JSONObject jsonObject = new JSONObject();
                // Return farms are requested for the logged-in user's code.
                jsonObject.put("LSCODE", Userinfo.getLscode());

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Response<ReturnFarmlistModel> response = ETSApplication.apiMedicineInterface.getReturnfarmlist(body).execute();
                ReturnFarmlistModel returnFarmlistModel = response.body();
                for (ReturnFarmlistModel apiResult : returnFarmlistModel.apiResult) {
                    HashMap<String, String> map = new HashMap<>();
                    // adding each child node to HashMap key =>value
                    map.put("BATCH_ID", apiResult.batch_ID);
                    map.put("BROILER_FARM_CODE", apiResult.broiler_FARM_CODE);
                    map.put("FARMNAME", apiResult.farmname);
                    farms.add(map);
                }
                Log.v(" Array >><< --", "" + Arrays.toString(farms.toArray()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The shared list is replaced only here, after the fetch, and list1 is rebuilt from
            // it, replacing the labels the type listener built from the earlier list.
            webservice.arrayReturnFarmlist.clear();
            webservice.arrayReturnFarmlist.addAll(farms);
            list1.clear();
            int rowcount = Webservice.arrayReturnFarmlist.size();
            for (int i = 0; i < rowcount; i++) {
                if (i == 0) {
                    txtfarmname.setText("Select Return Farm");
                }
                list1.add(Webservice.arrayReturnFarmlist.get(i).get("BROILER_FARM_CODE") + " - " +
                        Webservice.arrayReturnFarmlist.get(i).get("FARMNAME"));
            }
            pDialog.hide();
            // A header id is fetched after the return farms load, since the type listener does not
            // start getHeaderID for Return.
            new getHeaderID().execute();
        }
    }

    /**
     * Fetches the lots of one item into arrayLotDetaillist and rebuilds the lot spinner with a
     * "Select  Lot" prompt first.
     */
    public class getApiLotdetailsValues extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(MedicineIssue.this);
            pDialog.setMessage("Please wait...,");
            pDialog.setIndeterminate(true);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // The previous item's lots are cleared first, so a failed request leaves an empty
                // lot list.
                webservice.arrayLotDetaillist.clear();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LSCODE", Userinfo.getLscode());
                jsonObject.put("ITEMID", params[0]);

                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                Response<LotDetailsModel> response = ETSApplication.apiMedicineInterface.getLotDetails(body).execute();
                LotDetailsModel lotDetailsModel = response.body();
                for (LotDetailsModel apiResult : lotDetailsModel.apiResult) {
                    HashMap<String, String> map = new HashMap<>();
                    // adding each child node to HashMap key =>value
                    map.put("UOM", apiResult.uom);
                    // A lot number of "null" becomes a "no lot" message, with today's date in day,
                    // short month, two-digit year format as its expiry.
                    if (apiResult.lot_NUMBER.equals("null")) {
                        map.put("LOT_NUMBER", "There is no Lot available.");
                        SimpleDateFormat input = new SimpleDateFormat("dd-MMM-yy");
                        map.put("EXPIRATION_DATE", input.format(new Date()));
                    } else {
                        map.put("LOT_NUMBER", apiResult.lot_NUMBER);
                        map.put("EXPIRATION_DATE", apiResult.expiration_DATE);
                    }

                    map.put("COST_RATE", apiResult.cost_RATE);
                    map.put("ON_HAND_QUANTITY", apiResult.on_HAND_QUANTITY);
                    map.put("ISSUE_RATE", apiResult.issue_RATE);
                    map.put("LOT_CONTROL_CODE", apiResult.lot_CONTROL_CODE);

                    webservice.arrayLotDetaillist.add(map);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.v(" Array >><< --", "" + Arrays.toString(webservice.arrayLotDetaillist.toArray()));
            int rowcount = Webservice.arrayLotDetaillist.size();
            List<String> farmlist = new ArrayList<String>();

            // The prompt is added before the first lot only, so an item with no lot rows gives an
            // empty spinner.
            for (int i = 0; i < rowcount; i++) {
                if (i == 0) {
                    farmlist.add("Select  Lot");
                }
                farmlist.add(webservice.arrayLotDetaillist.get(i).get("LOT_NUMBER"));
            }
            ArrayAdapter<String> flocklistadapter = new ArrayAdapter<String>(
                    MedicineIssue.this, R.layout.activity_listitem, farmlist);
            lot.setAdapter(flocklistadapter);
            // In edit mode the saved lot position is restored, which fires the lot listener and
            // refills the fields from that lot.
            if (editable) {
                lot.setSelection(lotlitItem);
            }
            pDialog.hide();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity; finish() is then called as
        // well.
        super.onBackPressed();
        finish();
    }

    /**
     * List adapter for the added rows; it uses the list passed in, so it follows changes to
     * webservice.arrayListedValues.
     */
    public class adapterlist extends BaseAdapter {
        ArrayList<HashMap<String, String>> listA = new ArrayList<HashMap<String, String>>();

        public adapterlist(ArrayList<HashMap<String, String>> listB) {
            listA = listB;
        }

        @Override
        public int getCount() {
            return listA.size();
        }

        @Override
        public Object getItem(int position) {
            return listA.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class viewHolder {
            TextView description, lot, Quantity, Value;
            ImageView tag, tag2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            adapterlist.viewHolder viewHolder = null;
            if (convertView == null) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(R.layout.activity_listitemdata,
                        parent, false);
                viewHolder = new adapterlist.viewHolder();
                viewHolder.description = (TextView) convertView.findViewById(R.id.txtDescription);
                viewHolder.lot = (TextView) convertView.findViewById(R.id.txtlot);
                viewHolder.Quantity = (TextView) convertView.findViewById(R.id.txtQty);
                viewHolder.Value = (TextView) convertView.findViewById(R.id.txtValue);
                viewHolder.tag = (ImageView) convertView.findViewById(R.id.imgTag);
                viewHolder.tag2 = (ImageView) convertView.findViewById(R.id.imgTag2);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (adapterlist.viewHolder) convertView.getTag();
            }

            // flag_ir "0" (Issue) shows the first tag image and any other value shows the second.
            if (listA.get(position).get("flag_ir").equals("0")) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag2.setVisibility(View.GONE);
            } else {
                viewHolder.tag.setVisibility(View.GONE);
                viewHolder.tag2.setVisibility(View.VISIBLE);

            }

            viewHolder.description.setText(listA.get(position).get("ITEM"));
            viewHolder.lot.setText(listA.get(position).get("LOTNUMBER"));
            viewHolder.Quantity.setText(listA.get(position).get("QUANTITY"));
            // The shown value is quantity times issue rate cut to two decimals, e.g. 7 × 1.999 =
            // 13.993 gives "13.99"; both values must parse as numbers or getView throws.
            double quantity = Double.parseDouble(listA.get(position).get("QUANTITY"));
            double issuerate = Double.parseDouble(listA.get(position).get("ISSUERATE"));
            double itemValue = quantity * issuerate;
            DecimalFormat numberFormat = new DecimalFormat("###.##");
            numberFormat.setRoundingMode(RoundingMode.DOWN);
            String outval = numberFormat.format(itemValue);
            viewHolder.Value.setText(outval);
            return convertView;
        }

    }

}
