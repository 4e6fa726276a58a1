/*
 * Fills each row of a farm schedule list from a database Cursor and wires the row's buttons to the
 * hosting screen. A bind shows the farm code, name, age and gap days, colours a status marker by
 * whether STATUS is "VISITED", and picks which in/out time buttons to show. That choice depends on
 * the selected reason ("Regular Farm Visit" or any other), on whether any visit is currently
 * started and on whether this farm's visit is the started one. Clicks check that today's trip is
 * started through VisitEntryDAO.isvalid_tomakeentry, then call lvShowFarmVisit, insert_time or
 * out_time on the Context, which must therefore be a MyPhonecallScheduleTable.
 */
package in.raltania.bfm.activity.phonecallentry.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.phonecallentry.MyPhonecallScheduleTable;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LiftingVisitEntryDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Adapter over a single Cursor; every bind repositions that shared cursor before reading, so no
 * row holds its own copy of the data.
 */
public class PhoneCallVisitStatusAdapterRecycler extends RecyclerView.Adapter<PhoneCallVisitStatusAdapterRecycler.FarmViewHolder> {
    /**
     * Compared with "Regular Farm Visit" during binding and in the in-time click, so it must not
     * be null.
     */
    String selected_reason;
    private static final String TAG = "ViewFarmRegistrationAda";

    private Context context;
    /**
     * Row source; its count is the item count, and it is moved to a row's position on each bind
     * and in some clicks, so it must stay open while the list is shown.
     */
    Cursor c;

    /**
     * Day/month/four-digit-year format used to build today's date for the trip checks; the
     * time-of-day formatters in the click handlers are locals that hide this field only inside
     * their try blocks.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    VisitEntryDAO vistDAO;
    String toDaydate;
    /**
     * Alias of c, taken after repositioning and handed to insert_time so the activity can read the
     * clicked row.
     */
    Cursor c1;
    private LiftingVisitEntryDAO lifitngvisitentrydao;
    private SugMaiVisitTime_DAO MaiVisitTime_DAO;

    /**
     * The visit-time DAO comes from the caller, so start/end state is read from the same object
     * the activity uses, while the two entry DAOs are built here from the context.
     */
    public PhoneCallVisitStatusAdapterRecycler(Context context, Cursor c, SugMaiVisitTime_DAO MaiVisitTime_DAO,String selected_reason) {
        this.context = context;
        this.c = c;
        this.MaiVisitTime_DAO = MaiVisitTime_DAO;
        lifitngvisitentrydao = new LiftingVisitEntryDAO(this.context);
        vistDAO = new VisitEntryDAO(this.context);
        this.selected_reason= selected_reason;
    }

    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.ui_myschedule_table_view, parent, false);
        return new FarmViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final FarmViewHolder holder, final int position) {


        // Must come before the column reads below, because scrolling and clicks leave the shared
        // cursor on some other row.
        c.moveToPosition(position);
        c1 = c;
        // A recycled row first gets the button's own text and look back, as a new row has them.
        Object[] defaults = (Object[]) holder.in_time.getTag();
        holder.in_time.setText((CharSequence) defaults[0]);
        holder.in_time.setBackground((Drawable) defaults[1]);
        holder.in_time.setTextColor((ColorStateList) defaults[2]);
        // getColumnIndex gives -1 for a missing column and getString then throws, so the query
        // behind the cursor must return all of these columns.
        String _id = c.getString(c.getColumnIndex("_id"));
        String farmName = c.getString(c.getColumnIndex("FARM_NAME_VILLAGE"));
        String age = c.getString(c.getColumnIndex("AGE"));
        // Final so the click listeners can capture it; equals is called on it, so STATUS must not
        // be null.
        final String status = c.getString(c.getColumnIndex("STATUS"));
        String gapDays = c.getString(c.getColumnIndex("GAP_DAYS"));
        c.getString(c.getColumnIndex("VISIT_START"));


        // visittime means this farm's visit is started, visittimepresent means some visit is
        // started; both are captured at bind time, so the listeners act on those values until the
        // row is bound again.
        final boolean visittime = MaiVisitTime_DAO.isStarted(_id);
        final boolean visittimepresent = MaiVisitTime_DAO.isStartedpresent();

        holder.fname.setText(_id);
        holder.lname.setText(_id + " - " + farmName);
        holder.title.setText(age);
        holder.tv_fv_gapdays.setText(gapDays);


        String today = toDaydate = sdf.format(new Date());
        vistDAO.isValidTodayDateNotallowed(today, Userinfo.getLscode());
        // Green circle for visited rows, red otherwise; a farm whose visit is running has this
        // replaced further down by an app-coloured rectangle.
        if (status.equals("VISITED")) {
                holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_green));
        }else
            {

                holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_red));

            }


        // Both arms share one structure, but this arm reads the stored time through
        // getvisitedintimelfiting and leaves in_time shown for unvisited rows, while the regular
        // arm uses getvisitedintime and hides it.
        if(!selected_reason.equals("Regular Farm Visit"))
        {
            {

                // With no visit running, a visited row shows its recorded time as a label, and an
                // unvisited row hides the selection area but keeps the in-time button.
                if (!visittimepresent) {
                    if (status.equals("VISITED")) {

                        sdf.format(new Date());
                        // An empty stored time means nothing was recorded, and the button keeps
                        // the text and look restored at the top of the bind.
                        if (!MaiVisitTime_DAO.getvisitedintimelfiting(_id).equals("")) {
                            holder.in_time.setVisibility(View.VISIBLE);
                            holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintimelfiting(_id));
                            // A transparent background and black text make the button read as
                            // plain text rather than something to tap.
                            holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                            holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                        }

                    } else {

                        holder.lyt_selection.setVisibility(View.GONE);
                        holder.in_time.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // While a visit is running, all three controls are hidden first; only the farm
                    // whose visit is running (visittime) gets buttons back, so every other
                    // unvisited row shows none.
                    holder.in_time.setVisibility(View.GONE);
                    holder.lyt_selection.setVisibility(View.GONE);
                    holder.out_time.setVisibility(View.GONE);
                    if (visittime) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        // In this outer arm the reason is already not "Regular Farm Visit", so the
                        // first branch runs: in_time becomes a "Farm Out" button and out_time
                        // shows the start time as a gray label.
                        if (!selected_reason.equals("Regular Farm Visit")) {

                            holder.in_time.setText("Farm Out");
                            holder.out_time.setVisibility(View.VISIBLE);
                            holder.out_time.setText("Farm In Time : " + MaiVisitTime_DAO.getintime(_id));
                            holder.out_time.setBackground(context.getResources().getDrawable(R.drawable.button_rect_gray));
                            holder.out_time.setTextColor(context.getResources().getColor(R.color.app_black));
                        } else {

                            holder.in_time.setVisibility(View.VISIBLE);
                            holder.in_time.setText("Farm In Time : " + MaiVisitTime_DAO.getintime(_id));
                            holder.in_time.setBackground(context.getResources().getDrawable(R.drawable.button_rect_gray));
                            holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                        }
                        // Marks the farm in progress, replacing the green or red circle set above.
                        holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.button_rect_appcolor));
                    }

                    // Runs after the farm-in setup, so for a visited row with a recorded time that
                    // label overwrites in_time's text and look.
                    if (status.equals("VISITED")) {
                        sdf.format(new Date());
                        if (!MaiVisitTime_DAO.getvisitedintimelfiting(_id).equals("")) {
                            holder.in_time.setVisibility(View.VISIBLE);
                            holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintimelfiting(_id));
                            holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                            holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                        }
                    }
                }
            }
        }
        else
        {
            // Same flow as the other arm, except an unvisited row with no visit running hides
            // in_time as well, leaving no button.
            if (!visittimepresent) {
                if (status.equals("VISITED")) {
                    sdf.format(new Date());
                    if (!MaiVisitTime_DAO.getvisitedintime(_id).equals("")) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintime(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                    }

                } else {

                    holder.lyt_selection.setVisibility(View.GONE);
                    holder.in_time.setVisibility(View.GONE);
                }
            }
            else {
                holder.in_time.setVisibility(View.GONE);
                holder.lyt_selection.setVisibility(View.GONE);
                holder.out_time.setVisibility(View.GONE);
                if (visittime) {
                    holder.in_time.setVisibility(View.VISIBLE);
                    // In this outer arm the reason equals "Regular Farm Visit", so the else branch
                    // runs and in_time itself shows the farm-in time.
                    if (!selected_reason.equals("Regular Farm Visit")) {

                        holder.in_time.setText("Farm Out");
                        holder.out_time.setVisibility(View.VISIBLE);
                        holder.out_time.setText("Farm In Time : " + MaiVisitTime_DAO.getintime(_id));
                        holder.out_time.setBackground(context.getResources().getDrawable(R.drawable.button_rect_gray));
                        holder.out_time.setTextColor(context.getResources().getColor(R.color.app_black));
                    } else {

                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Farm In Time : " + MaiVisitTime_DAO.getintime(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(R.drawable.button_rect_gray));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                    }
                    holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.button_rect_appcolor));
                }

                // As in the other arm, a recorded visit time takes over in_time after the farm-in
                // setup.
                if (status.equals("VISITED")) {
                    sdf.format(new Date());
                    if (!MaiVisitTime_DAO.getvisitedintime(_id).equals("")) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintime(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));
                    }
                }
            }
        }




        // Tapping the row opens the visit entry when no visit is running, or when this farm's own
        // visit is running and the row is not yet visited; both paths need today's trip to be
        // started. If another farm's visit is running, a message names that farm, found through
        // isStarted_farmcode.
        holder.lyt_farm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The farm code is read back from fname, which this bind set to _id, so the click
                // does not depend on where the cursor is now.
                Log.e("farmcode", holder.fname.getText().toString());
                if (!visittimepresent) {
                    String today = sdf.format(new Date());
                    if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {

                        ((MyPhonecallScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                    } else {
                        ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                    }
                } else {
                    if (visittime) {

                        // A visited row whose own visit is running ignores the tap.
                        if (status.equals("VISITED")) {
                        } else {

                            String today = sdf.format(new Date());
                            if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                                ((MyPhonecallScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                            } else {
                                ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                            }
                        }
                    } else {
                        String _idtime = MaiVisitTime_DAO.isStarted_farmcode(_id);

                        ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + _idtime + " )", 1, 0);
                    }

                }

            }
        });
        // Same decision path as the row click, so choosing "no" just opens the visit entry screen.
        holder.radio_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("farmcode", holder.fname.getText().toString());
                if (!visittimepresent) {
                    String today = sdf.format(new Date());
                    if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                        ((MyPhonecallScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                    } else {
                        ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                    }
                } else {
                    if (visittime) {

                        if (status.equals("VISITED")) {
                        } else {

                            String today = sdf.format(new Date());
                            if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                                ((MyPhonecallScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                            } else {
                                ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                            }
                        }
                    } else {
                        String _idtime = MaiVisitTime_DAO.isStarted_farmcode(_id);

                        ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + _idtime + " )", 1, 0);
                    }
                }

            }
        });
        // Choosing "yes" takes the current time as "hh:mm aa" with the marker forced to upper
        // case, so 14:05 gives "02:05 PM". If this farm's visit is running it closes it through
        // out_time; otherwise an unvisited row starts a visit through insert_time after the trip
        // check, and a visited row does nothing.
        holder.radio_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String time = "";
                Log.e("farmcode", holder.fname.getText().toString());
                try {
                    Calendar cal = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                    System.out.println(sdf.format(cal.getTime()));
                    time = sdf.format(cal.getTime());
                    time = time.replace("am", "AM").replace("pm", "PM");
                } catch (Exception e) {
                    Log.e("context", e.getMessage());
                }
                // The time is taken again just before out_time, which on this path is called
                // without the trip check.
                if (visittime) {
                    Log.e("farmcode", holder.fname.getText().toString());
                    try {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                        System.out.println(sdf.format(cal.getTime()));
                        time = sdf.format(cal.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }

                    ((MyPhonecallScheduleTable) context).out_time(1, time, holder.fname.getText().toString(), holder.radio_yes);
                } else {
                    if (!status.equals("VISITED")) {
                        // Moved back to the clicked row because other binds have moved the shared
                        // cursor since, and insert_time receives it through c1.
                        c.moveToPosition(position);
                        c1 = c;
                        // Uses the field's date-only format, since the local time formatter exists
                        // only inside the try blocks above.
                        String today = sdf.format(new Date());
                        if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                            ((MyPhonecallScheduleTable) context).insert_time(1, time, holder.fname.getText().toString(),holder.radio_yes,c1);

                        } else {
                            ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                        }
                    }
                }
                Log.e("dd", "sss");
            }
        });
        // The in-time button only calls out_time, and only when the reason is not "Regular Farm
        // Visit" and today's trip is started. With a running visit it ends that visit; with none
        // it needs an unvisited row. Under the regular reason a tap does nothing here.
        holder.in_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getSelected_reason = selected_reason;
                String time = "";
                Log.e("farmcode", holder.fname.getText().toString());
                if (visittime) {
                    Log.e("farmcode", holder.fname.getText().toString());
                    try {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                        System.out.println(sdf.format(cal.getTime()));
                        time = sdf.format(cal.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }

                    // 1 is the same first argument the other out_time calls in this adapter pass.
                    int selectedId = 1;
                    if (!getSelected_reason.equals("Regular Farm Visit")) {
                        String today = sdf.format(new Date());
                        if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                            ((MyPhonecallScheduleTable) context).out_time(selectedId, time, holder.fname.getText().toString(), holder.radio_yes);
                        } else {
                            ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                        }
                    }

                } else {
                    Log.e("farmcode", holder.fname.getText().toString());
                    try {
                        Calendar cal = Calendar.getInstance();
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
                        System.out.println(sdf.format(cal.getTime()));
                        time = sdf.format(cal.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }

                    if (!status.equals("VISITED")) {
                        c.moveToPosition(position);
                        c1 = c;
                        if (!getSelected_reason.equals("Regular Farm Visit")) {
                            String today = sdf.format(new Date());
                            if (vistDAO.isvalid_tomakeentry(today, Userinfo.getLscode())) {
                                ((MyPhonecallScheduleTable) context).out_time(1, time, holder.fname.getText().toString(), holder.radio_yes);
                            } else {
                                ICaster.Toast_msg(context, "Please start trip for today.", 0, 0);
                            }
                        }
                    }
                }
                Log.e("dd", "sss");
            }
        });
        // Asks RecyclerView not to reuse this holder for other positions while the flag is false.
        holder.setIsRecyclable(false);
    }


    @Override
    public int getItemCount() {
        // Taken straight from the cursor, so the list length follows whatever query result the
        // adapter was given.
        return c.getCount();
    }

    // Returns the elapsed time between two "dd/MM/yyyy hh:mm aa" timestamps as "H hrs M Mins", or "" on failure
    private String timedifference(String starttime, String endtime, int selectedId) {

        String timedifference = "";
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        SimpleDateFormat finalFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
        Date date = null;
        Date date1 = null;
        Calendar calender1 = Calendar.getInstance();

        // If parsing fails here the raw strings go on unchanged and fail again in the second
        // block, whose empty catch leaves the result as "".
        try {
            starttime = finalFormat.format(simpleDateFormat.parse(starttime));
            endtime = finalFormat.format(simpleDateFormat.parse(endtime));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Log.v("Condition on :: ", "StartTime :" + starttime + " \nEndTime :" + endtime);
        try {

            SimpleDateFormat formats = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
            date = formats.parse(starttime);
            date1 = formats.parse(endtime);
            //calculate difference in milliseconds
            long timeDifference = date1.getTime() - date.getTime();
            Log.e("start", String.valueOf(date.getTime()));
            Log.e("end", String.valueOf(date1.getTime()));
            Log.e("diff", String.valueOf(timeDifference));

            //calculate difference in hours
            long hourDifference = (timeDifference / (60 * 60 * 1000));
            long hours = timeDifference / (1000 * 60 * 60);
            // The remainder after whole hours, in whole minutes; any leftover seconds are dropped
            // from the result.
            long minutes = (timeDifference % (1000 * 60 * 60)) / (1000 * 60);
            long seconds = ((timeDifference % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

            timedifference = hours + " hrs " + minutes + " Mins";

        } catch (Exception e) {
        }

        return timedifference;

    }

    /**
     * Looks up a row's views once, when the row is inflated, so binding only sets text, visibility
     * and listeners.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder {
        TextView fname, lname, title, tv_fv_gapdays;
        LinearLayout statusColor, lyt_selection, lyt_farm;
        Button in_time, out_time;
        RadioButton radio_yes, radio_no;

        public FarmViewHolder(View itemView) {
            super(itemView);

            fname = (TextView) itemView.findViewById(R.id.tv_fv_farmcode_id);
            lname = (TextView) itemView.findViewById(R.id.tv_fv_farmname);
            title = (TextView) itemView.findViewById(R.id.tv_fv_status);
            tv_fv_gapdays = (TextView) itemView.findViewById(R.id.tv_fv_gapdays);
            statusColor = (LinearLayout) itemView.findViewById(R.id.layoutStatus);
            radio_yes = (RadioButton) itemView.findViewById(R.id.radio_yes);
            radio_no = (RadioButton) itemView.findViewById(R.id.radio_no);
            lyt_selection = (LinearLayout) itemView.findViewById(R.id.lyt_selection);
            in_time = (Button) itemView.findViewById(R.id.btn_in_time);
            // Stores the button's text, background and text colours from the layout as its tag;
            // every bind casts and reads that array back to reset the button, so the tag must be
            // set here and not replaced elsewhere.
            in_time.setTag(new Object[]{in_time.getText(), in_time.getBackground(), in_time.getTextColors()});
            out_time = (Button) itemView.findViewById(R.id.btn_out_time);
            lyt_farm = (LinearLayout) itemView.findViewById(R.id.lyt_farm);

        }
    }

}
