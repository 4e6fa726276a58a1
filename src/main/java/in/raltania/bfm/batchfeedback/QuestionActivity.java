/*
 * Fetches a list of batch-close questions from the server, builds a form from them at runtime, and
 * posts the answers back. getAllQuestions loads the questions, and bindings turns each one into a
 * radio group or an edit text. Each question's input gets a numbered view id, which is recorded in
 * reportQuestionIDModelArrayList. On submit, validateReports reads each input back through that
 * recorded id and collects an answer model carrying the batch, farm and org values from the
 * launching intent. submitValue then adds the coordinates, and submitAnswers sends the list as one
 * JSON array. The progressFlower field is shared: loading opens the dialog, and each network
 * outcome closes it and sets it back to null.
 */
package in.raltania.bfm.batchfeedback;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;
import com.raltania.broilermanager.model.FarmAnswerSubmitRootModel;
import com.raltania.broilermanager.model.FarmVisitQuestionDataModel;
import com.raltania.broilermanager.model.FarmVisitQuestionInputListDataModel;
import com.raltania.broilermanager.model.FarmVisitQuestionRootModel;

import in.raltania.bfm.ETSApplication;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.batchfeedback.model.FarmVisitQuestionDetailsModel;
import in.raltania.bfm.batchfeedback.model.ReportQuestionIDModel;
import in.raltania.bfm.batchfeedback.model.VisitReportAnswerModel;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.pojo.Userinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionActivity extends AppCompatActivity {
    private static final String TAG = "QuestionActivity";
    private String batchID;
    private String batchNo;
    private String orgId;
    private String farmCode;
    private ArrayList<FarmVisitQuestionDataModel> farmVisitQuestionList;
    private LinearLayout rootLayout;
    /**
     * View id for the next question's input. bindings raises it by one per question, so the first
     * question gets 1000, the second 1001, and so on.
     */
    private int inputIDInit = 1000;
    /**
     * Separate counter for radio button ids that runs across all questions. Three options in the
     * first list and two in the next give ids 2000 to 2002, then 2003 and 2004.
     */
    private int radioButtonIdInit = 2000;
    private ArrayList<Integer> radioButtonID = new ArrayList<>();
    /**
     * Answers built by the latest validateReports pass, one per recorded question, in form order.
     */
    private ArrayList<VisitReportAnswerModel> visitReportAnswerModelArrayList = new ArrayList<>();
    /**
     * One entry per question, in display order, holding the question id, the input's view id and
     * which kind of view it is. It is filled by bindings and read by validateReports.
     */
    private ArrayList<ReportQuestionIDModel> reportQuestionIDModelArrayList;
    /**
     * The currently open progress dialog, or null once it has been dismissed.
     */
    private ACProgressFlower progressFlower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MyTheme);
        setContentView(R.layout.activity_farm_visit_report_question);

        farmVisitQuestionList = new ArrayList<>();
        reportQuestionIDModelArrayList = new ArrayList<>();
        rootLayout = findViewById(R.id.mainQuestionView);
        Intent i = getIntent();
        batchID = i.getStringExtra("BATCH_ID");
        batchNo = i.getStringExtra("BATCH_NO");
        orgId = i.getStringExtra("ORG_ID");
        farmCode = i.getStringExtra("FARM_CODE");
        findViewById(R.id.ivBack).setOnClickListener(view -> finish());

        // Coordinates come from the launching intent and are not changed here. The extra key is
        // spelled as shown, so callers must use the same spelling.
        latitude = getIntent().getStringExtra("latitude");
        longtitude = getIntent().getStringExtra("longtitude");

        // Starts the asynchronous fetch; the form is built only when the response arrives.
        getAllQuestions();
        // The layout's own submit button runs the same validation as the button that bindings
        // adds.
        findViewById(R.id.submitBtn).setOnClickListener(view -> validateReports());
    }

    /**
     * Replaces progressFlower with a new dialog that cannot be cancelled. The dismissal code
     * checks isShowing and then clears the field.
     */
    private void loading() {
        progressFlower = new ACProgressFlower.Builder(this)
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .themeColor(Color.WHITE)
                .fadeColor(Color.DKGRAY).build();
        progressFlower.setCancelable(false);
        progressFlower.show();
    }

    /**
     * Walks the recorded questions in order and reads each input view back by its stored id. It
     * builds one answer per question and only moves on to submission when every input has a value.
     */
    private void validateReports() {
        // One timestamp is taken per pass, so all answers in a submission share the same creation
        // date.
        String CurrentDateTimeString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
        // Cleared first, so pressing submit again does not add a second set of answers.
        visitReportAnswerModelArrayList.clear();
        LsloginDAO lsloginDAO = new LsloginDAO(this);

        // A flag is used instead of returning early, so every empty edit text gets its error mark
        // in one pass.
        boolean isAnyOneEmpty = false;
        for (int i = 0; i < reportQuestionIDModelArrayList.size(); i++) {
            VisitReportAnswerModel visitReportAnswerModel = new VisitReportAnswerModel();
            visitReportAnswerModel.setQUESTION_ID(reportQuestionIDModelArrayList.get(i).getQUESTION_ID());
            visitReportAnswerModel.setCREATED_BY(Userinfo.getLscode());
            visitReportAnswerModel.setCREATION_DATE(CurrentDateTimeString);
            visitReportAnswerModel.setDEVICEID("0000");
            visitReportAnswerModel.setQUESTION_TYPE("FARM_BATCH_CLOSE");
            visitReportAnswerModel.setCUR_BATCH_ID(batchID);
            visitReportAnswerModel.setCUR_BATCH_NO(batchNo);
            visitReportAnswerModel.setFARMCODE(farmCode);
            visitReportAnswerModel.setORG_ID(orgId);
            visitReportAnswerModel.setFROM("ETS");
            // These type strings are the ones bindings stored, not the server's LIST and EDITTEXT
            // values.
            if (reportQuestionIDModelArrayList.get(i).getINPUT_TYPE().equals("EDIT_TEXT")) {
                EditText editText = findViewById(reportQuestionIDModelArrayList.get(i).getINPUT_ID());
                // Clears any earlier error, so a field filled since the last attempt loses its
                // mark.
                editText.setError(null);
                if (!(TextUtils.isEmpty(editText.getText().toString()))) {
                    visitReportAnswerModel.setINPUT_DATA(editText.getText().toString());
                } else {
                    editText.setError("This field is required");
                    isAnyOneEmpty = true;
                }
            } else if (reportQuestionIDModelArrayList.get(i).getINPUT_TYPE().equals("RADIO_GROUP")) {
                RadioGroup radioGroup = findViewById(reportQuestionIDModelArrayList.get(i).getINPUT_ID());
                Log.d(TAG, "onClick: selected radio group text ==>" + radioGroup.getCheckedRadioButtonId());
                // A value of -1 means no button is checked. Radio groups get no error mark; only
                // the toast tells the user.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    // The checked id is one of the ids from radioButtonIdInit, so the lookup finds
                    // the button that bindings created.
                    RadioButton radioButton = findViewById(radioGroup.getCheckedRadioButtonId());
                    Log.d(TAG, "onClick: selected radio button text ==>" + radioButton.getText());
                    visitReportAnswerModel.setINPUT_DATA(radioButton.getText().toString());
                } else {
                    isAnyOneEmpty = true;
                }
            }
            // An answer is added even when its input is empty, but the list is only sent when no
            // input was empty.
            visitReportAnswerModelArrayList.add(visitReportAnswerModel);
        }
        if (!isAnyOneEmpty)
            validateLocations();
        else {
            Toast.makeText(this, "All fields are required fields", Toast.LENGTH_LONG).show();
        }
    }

    private String latitude, longtitude;

    /**
     * Passes straight to submitValue without checking the coordinates.
     */
    private void validateLocations() {
        submitValue();
    }

    /**
     * Puts the same latitude and longitude on every answer, then serialises the whole list with
     * Gson into a JSON array for submitAnswers.
     */
    private void submitValue() {
        for (int i = 0; i < visitReportAnswerModelArrayList.size(); i++) {
            VisitReportAnswerModel visitReportAnswerModel = visitReportAnswerModelArrayList.get(i);
            visitReportAnswerModel.setLATITUDE(latitude);
            visitReportAnswerModel.setLONGITUDE(longtitude);
        }
        Gson gson = new Gson();
        String answerJson = gson.toJson(visitReportAnswerModelArrayList);
        Log.d(TAG, "submitValue: ==>" + answerJson);
        submitAnswers(answerJson);
    }

    /**
     * Shows the progress dialog and posts the JSON body asynchronously. The activity finishes with
     * RESULT_OK only when the HTTP call succeeds and the returned status code is the string "1".
     */
    private void submitAnswers(String answerJson) {
        loading();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), answerJson);
        Call<FarmAnswerSubmitRootModel> call = ETSApplication.apiInterface.submitFeedback(body);
        call.enqueue(new Callback<FarmAnswerSubmitRootModel>() {
            @Override
            public void onResponse(Call<FarmAnswerSubmitRootModel> call, Response<FarmAnswerSubmitRootModel> response) {
                // The dialog is dismissed before the status is checked, so it closes on success
                // and on both failure paths.
                runOnUiThread(() -> {
                    if (progressFlower != null && progressFlower.isShowing()) {
                        progressFlower.dismiss();
                        progressFlower = null;
                    }
                });
                if (response.isSuccessful()) {
                    // Here the status code is compared as a string, while the question fetch
                    // compares it as a number.
                    if (response.body().getStatuscode().equals("1")) {
                        Log.d(TAG, "onResponse: Feedback Response is Saved");
                        Intent i = new Intent();
                        // The caller can read this extra from the result intent to learn that the
                        // batch-close answers were saved.
                        i.putExtra("isBatchStatusApplied", true);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        ICaster.Toast_msg(QuestionActivity.this, "Unable to submit data", 1, 0);
                    }
                } else {
                    ICaster.Toast_msg(QuestionActivity.this, "Unable to submit data", 1, 0);
                }
            }

            @Override
            public void onFailure(Call<FarmAnswerSubmitRootModel> call, Throwable t) {
                runOnUiThread(() -> {
                    if (progressFlower != null && progressFlower.isShowing()) {
                        progressFlower.dismiss();
                        progressFlower = null;
                    }
                });
                ICaster.Toast_msg(QuestionActivity.this, "Unable to submit data", 1, 0);
            }
        });
    }

    /**
     * Builds the form from farmVisitQuestionList. Each category adds a hidden header, and each of
     * its questions adds a block with a bold title and an input. The block is a radio group for
     * LIST questions that have items, or an edit text for EDITTEXT questions. It records each
     * question in reportQuestionIDModelArrayList, appends a submit button, and closes the loading
     * dialog.
     */
    private void bindings() {
        // Cleared so the recorded list matches only the views built in this pass.
        reportQuestionIDModelArrayList.clear();
        LinearLayout linearLayout = new LinearLayout(QuestionActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Edit texts are given a fixed height of 100 pixels.
        LinearLayout.LayoutParams editText_view_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);

        // These params are shared by the outer layout, every category title and the button row.
        params.setMargins(16, 16, 16, 16);

        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.VERTICAL);


        for (FarmVisitQuestionDataModel dataModel : farmVisitQuestionList) {
            // Category header, kept hidden
            LinearLayout linearLayoutCat = new LinearLayout(QuestionActivity.this);
            LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            categoryParams.setMargins(16, 8, 16, 8);
            linearLayoutCat.setLayoutParams(categoryParams);
            linearLayoutCat.setPadding(8, 4, 4, 8);

            TextView textView = new TextView(this);
            textView.setText(dataModel.getCategory());
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setLayoutParams(params);

            linearLayoutCat.addView(textView);
            linearLayout.addView(linearLayoutCat);
            // The header is added to the layout but set to GONE, so it takes no space on screen.
            linearLayoutCat.setVisibility(View.GONE);
            Log.d(TAG, "Details Question Size: " + dataModel.getDetails().size());
            //Get Questions
            for (FarmVisitQuestionDetailsModel details : dataModel.getDetails()) {
                LinearLayout linearLayoutDetails = new LinearLayout(QuestionActivity.this);
                linearLayoutDetails.setOrientation(LinearLayout.VERTICAL);

                TextView textViewQuestionTitle = new TextView(QuestionActivity.this);
                // The category params are reused for every question block in that category.
                linearLayoutDetails.setLayoutParams(categoryParams);
                textViewQuestionTitle.setText(details.getProcess());
                textViewQuestionTitle.setTextSize(15);
                textViewQuestionTitle.setTextColor(getResources().getColor(R.color.black));
                textViewQuestionTitle.setTypeface(textViewQuestionTitle.getTypeface(), Typeface.BOLD);

                linearLayoutDetails.addView(textViewQuestionTitle);

                ReportQuestionIDModel reportQuestionIDModel = new ReportQuestionIDModel();
                reportQuestionIDModel.setQUESTION_ID(details.getQuestionId());
                // The input type string comes from the server; LIST becomes a single-choice radio
                // group.
                if (details.getInputType().equals("LIST")) {
                    // A LIST with no items gets no radio group, only its title.
                    if (details.getItemDetails().size() > 0) {
                        RadioGroup radioGroup = new RadioGroup(QuestionActivity.this);
                        radioGroup.setLayoutParams(childParams);
                        radioGroup.setOrientation(LinearLayout.VERTICAL);
                        // The group's view id is the question's input id, which is what
                        // validateReports looks up.
                        radioGroup.setId(inputIDInit);
                        reportQuestionIDModel.setINPUT_ID(inputIDInit);
                        reportQuestionIDModel.setINPUT_TYPE("RADIO_GROUP");
                        for (FarmVisitQuestionInputListDataModel inputListDataModels : details.getItemDetails()) {
                            RadioButton radioButton = new RadioButton(this);
                            // Each button gets its own id from the separate counter, so
                            // getCheckedRadioButtonId returns a value that findViewById can
                            // resolve.
                            radioButton.setId(radioButtonIdInit);
                            radioButtonIdInit++;
                            radioButton.setLayoutParams(childParams);
                            // The button's text is what gets sent as the answer when that button
                            // is checked.
                            radioButton.setText(inputListDataModels.getFromValue());
                            radioGroup.addView(radioButton);
                            radioButtonID.add(radioButtonIdInit);
                        }
                        linearLayoutDetails.addView(radioGroup);
                    }
                } else if (details.getInputType().equals("EDITTEXT")) {
                    EditText editText = new EditText(QuestionActivity.this);
                    editText.setId(inputIDInit);
                    reportQuestionIDModel.setINPUT_ID(inputIDInit);
                    reportQuestionIDModel.setINPUT_TYPE("EDIT_TEXT");
                    editText.setLayoutParams(editText_view_params);
                    editText.setPadding(12, 8, 12, 8);
                    editText.setTextSize(13);
                    editText.setHint(details.getProcess());
                    Log.d(TAG, "bindings: Type of Input =>" + details.getDataType());
                    // INTEGER fields also accept a decimal point. Data types other than INTEGER
                    // and TEXT keep the edit text's default input type.
                    switch (details.getDataType()) {
                        case "INTEGER":
                            editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                                    InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case "TEXT":
                            editText.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    linearLayoutDetails.addView(editText);
                }
                // The question is recorded whether or not an input view was added above.
                reportQuestionIDModelArrayList.add(reportQuestionIDModel);
                // Raised once per question, after the id has been used for both the view and the
                // record.
                inputIDInit++;
                linearLayout.addView(linearLayoutDetails);
            }
        }
        // Questions are added to the screen before the generated button, so the button sits below
        // the last question.
        rootLayout.addView(linearLayout);

        //Creating Button
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setLayoutParams(params);

        AppCompatButton appCompatButton = new AppCompatButton(this);
        LinearLayout.LayoutParams button_Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button_Params.setMargins(16, 16, 16, 16);
        appCompatButton.setLayoutParams(button_Params);
        appCompatButton.setText(getResources().getString(R.string.submit));
        appCompatButton.setBackground(getResources().getDrawable(R.drawable.button_rect_appcolor));
        appCompatButton.setTextColor(getResources().getColor(R.color.white));
        // This generated button and the layout's submitBtn both call validateReports.
        appCompatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateReports();
            }
        });
        buttonLayout.addView(appCompatButton);

        rootLayout.addView(buttonLayout);

        // The loading dialog opened in getAllQuestions closes here once the form is built.
        // A failed or non-1 response closes it through showQuestionLoadError instead.
        runOnUiThread(() -> {
            if (progressFlower != null && progressFlower.isShowing()) {
                progressFlower.dismiss();
                progressFlower = null;
            }
        });
    }

    /**
     * Closes the loading dialog if it is still open and tells the user the questions could not be
     * loaded. It is called from both failure paths of getAllQuestions.
     */
    private void showQuestionLoadError() {
        if (progressFlower != null && progressFlower.isShowing()) {
            progressFlower.dismiss();
            progressFlower = null;
        }
        ICaster.Toast_msg(QuestionActivity.this, "Unable to load questions", 1, 0);
    }

    /**
     * Opens the loading dialog and posts a JSON body to fetch the questions. Only an HTTP success
     * with a numeric status code of 1 stores the result and builds the form; every other outcome
     * goes to showQuestionLoadError.
     */
    private void getAllQuestions() {
        loading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BATCHID", "");
            jsonObject.put("FARMCODE", "");
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            Call<FarmVisitQuestionRootModel> call = ETSApplication.apiInterface.getFarmBatchVisitReportQuestion(body);
            call.enqueue(new Callback<FarmVisitQuestionRootModel>() {
                @Override
                public void onResponse(Call<FarmVisitQuestionRootModel> call, Response<FarmVisitQuestionRootModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatuscode() == 1) {
                            // The result is cast to ArrayList, so it must arrive as that type for
                            // this assignment to work.
                            farmVisitQuestionList = (ArrayList<FarmVisitQuestionDataModel>) response.body().getResult();
                            bindings();
                            // Returning here keeps the success path from falling through to the
                            // error toast below.
                            return;
                        }
                    }
                    showQuestionLoadError();
                }

                @Override
                public void onFailure(Call<FarmVisitQuestionRootModel> call, Throwable t) {
                    showQuestionLoadError();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
