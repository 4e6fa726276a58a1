/*
 * Shows one scheduled farm per cursor row, with its code and name, age, gap days, a coloured
 * status marker and buttons for starting or ending a visit. What each row shows and what a tap
 * does depend on three things: the visit reason chosen by the caller, whether any farm has a
 * running in-time, and whether this farm is the one that has it. Taps check through VisitEntryDAO
 * whether an entry can be made today for the logged-in user. They then call lvShowFarmVisit,
 * insert_time or out_time on the hosting MyScheduleTable, or show a toast. The context must be
 * that activity, because those calls cast it.
 */
package in.raltania.bfm.adapter;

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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import in.raltania.bfm.activity.MyScheduleTable;
import in.raltania.bfm.activity.R;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.LiftingVisitEntryDAO;
import in.raltania.bfm.dao.LsloginDAO;
import in.raltania.bfm.dao.SugMaiVisitTime_DAO;
import in.raltania.bfm.dao.VisitEntryDAO;
import in.raltania.bfm.pojo.Userinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Rows come straight from the cursor handed to the constructor: its row count is the item count,
 * and each bind moves it to the row's position. It must therefore stay open and unchanged for as
 * long as the list is shown.
 */
public class VisitStatusAdapterRecycler extends RecyclerView.Adapter<VisitStatusAdapterRecycler.FarmViewHolder> {

    private static final String TAG = "ViewFarmRegistrationAda";
    private Context context;
    Cursor c, c1;
    /**
     * Built from the context in the constructor, like the visit-entry and login DAOs below. The
     * visit-entry DAO answers the "can an entry be made today" check that gates most taps.
     */
    private LiftingVisitEntryDAO lifitngvisitentrydao;
    VisitEntryDAO vistDAO;
    LsloginDAO logindao;

    /**
     * Supplied by the caller rather than built here. It answers whether this farm or any farm has
     * a running in-time. It also supplies the in-time and visit-time strings shown on the buttons,
     * and the code of the farm whose in-time is running.
     */
    private SugMaiVisitTime_DAO MaiVisitTime_DAO;
    /**
     * Overwritten on every bind, so it holds the status of whichever row was bound last. That is
     * why onBindViewHolder copies it into a final local before the listeners capture it.
     */
    String status;
    /**
     * Day-only pattern with an English locale. Its output is the date string passed with the user
     * code to the VisitEntryDAO checks.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    String toDaydate;
    /**
     * Compared with "Regular Farm Visit" both when choosing which buttons a row shows and inside
     * the tap listeners. Every other value takes the other branch.
     */
    String selected_reason;
    /**
     * The constructor replaces this starting value with the ledger id stored for the logged-in
     * user. The "2022" comparisons below then decide whether the yes/no selection is hidden and
     * whether a row tap can open an entry.
     */
    String ledger_id = "2025";

    /**
     * The ledger id is read once here, for the user code current at construction, so later binds
     * and taps all use that one value.
     */
    public VisitStatusAdapterRecycler(Context ctx, Cursor cursor, SugMaiVisitTime_DAO MaiVisitTime_DAO, String selected_reason) {
        context = ctx;
        c = cursor;
        this.MaiVisitTime_DAO = MaiVisitTime_DAO;
        lifitngvisitentrydao = new LiftingVisitEntryDAO(context);
        this.vistDAO = new VisitEntryDAO(context);
        this.logindao = new LsloginDAO(context);
        this.selected_reason = selected_reason;
        ledger_id = logindao.getLedgerId(Userinfo.getLscode());
    }


    /**
     * Holds the views of one inflated ui_myschedule_table_view row so a bind does not look them up
     * again.
     */
    public class FarmViewHolder extends RecyclerView.ViewHolder {

        TextView fname, lname, title, tv_fv_gapdays;
        LinearLayout statusColor;
        RadioButton radio_yes, radio_no;
        LinearLayout lyt_selection;
        Button in_time, out_time;
        LinearLayout lyt_farm;
        LinearLayout lyt_phonecallentry;

        public FarmViewHolder(View view) {
            super(view);
            fname = (TextView) view.findViewById(R.id.tv_fv_farmcode_id);
            lname = (TextView) view.findViewById(R.id.tv_fv_farmname);
            title = (TextView) view.findViewById(R.id.tv_fv_status);
            tv_fv_gapdays = view.findViewById(R.id.tv_fv_gapdays);
            statusColor = (LinearLayout) view.findViewById(R.id.layoutStatus);
            radio_yes = view.findViewById(R.id.radio_yes);
            radio_no = view.findViewById(R.id.radio_no);
            lyt_selection = view.findViewById(R.id.lyt_selection);

            in_time = view.findViewById(R.id.btn_in_time);
            // Saves the button's inflated text, background and text colours as its tag before any
            // bind changes them. The order (text, background, colours) must match the casts at the
            // top of onBindViewHolder, or those casts fail.
            in_time.setTag(new Object[]{in_time.getText(), in_time.getBackground(), in_time.getTextColors()});
            out_time = view.findViewById(R.id.btn_out_time);
            lyt_farm = view.findViewById(R.id.lyt_farm);

            lyt_phonecallentry = view.findViewById(R.id.lyt_phonecallentry);


        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the returned view
     * itself.
     */
    @Override
    public FarmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.ui_myschedule_table_view, parent, false);
        return new FarmViewHolder(view);
    }

    /**
     * Fills one row in four stages: it reads the cursor columns, derives the row's status and
     * marker colour, chooses the visible buttons for the reason and running-visit state, and then
     * attaches tap listeners. The listeners capture _id, status, phone_visit, visittime and
     * visittimepresent as they stood at this bind.
     */
    @Override
    public void onBindViewHolder(final FarmViewHolder holder, final int position) {


        // Every column read below depends on this move. The radio_yes and in_time listeners move
        // the cursor back again later, because binding other rows repositions the same cursor.
        c.moveToPosition(position);
        c1 = c;
        // A recycled row first gets the button's own text and look back, as a new row has them.
        Object[] defaults = (Object[]) holder.in_time.getTag();
        holder.in_time.setText((CharSequence) defaults[0]);
        holder.in_time.setBackground((Drawable) defaults[1]);
        holder.in_time.setTextColor((ColorStateList) defaults[2]);

        // The _id column serves as the farm code. It appears in both text views and is the key for
        // every MaiVisitTime_DAO lookup in this row.
        final String _id = c.getString(c.getColumnIndex("_id"));
        String farnname = c.getString(c.getColumnIndex("FARM_NAME_VILLAGE"));
        String age = c.getString(c.getColumnIndex("AGE"));
        status = c.getString(c.getColumnIndex("STATUS"));
        String gapdays = c.getString(c.getColumnIndex("GAP_DAYS"));
        c.getString(c.getColumnIndex("VISIT_START"));
        String phone_visit = c.getString(c.getColumnIndex("PHONE_VISIT"));
        String PHONE_EXIST_VISIT = c.getString(c.getColumnIndex("PHONE_EXIST_VISIT"));
        String REGULAR_EXIST_VISIT = c.getString(c.getColumnIndex("REGULAR_EXIST_VISIT"));

        // Either existing-visit count other than "0" makes the row VISITED, whatever the STATUS
        // column says. For example, a STATUS of anything else with REGULAR_EXIST_VISIT "1" or
        // PHONE_EXIST_VISIT "2" ends as "VISITED".
        if (!REGULAR_EXIST_VISIT.equals("0")) {
            status = "VISITED";
        }
        if (!PHONE_EXIST_VISIT.equals("0")) {
            status = "VISITED";
        }
        // The row's own status, for the taps below (the field holds the row bound last).
        final String status = this.status;
        // The first value is true when this farm has a running in-time; the second is true when
        // any farm does. Both are read once per bind, so after a visit starts or ends the
        // listeners act on stale values until the row is bound again.
        final boolean visittime = MaiVisitTime_DAO.isStarted(_id);
        final boolean visittimepresent = MaiVisitTime_DAO.isStartedpresent();

        Log.e("phone_visit", phone_visit);
        Log.e("PHONE_EXIST_VISIT", PHONE_EXIST_VISIT);
        Log.e("REGULAR_EXIST_VISIT", REGULAR_EXIST_VISIT);


        // The bare code goes into fname, and every listener reads it back from this TextView to
        // pass to the activity. The second view shows the code joined to the farm name with " - ".
        holder.fname.setText(_id);
        holder.lname.setText(_id + " - " + farnname);
        holder.title.setText(age);
        holder.tv_fv_gapdays.setText(gapdays);

        // The shared field is refreshed with today's date on each bind. The listeners format their
        // own date string at tap time instead.
        toDaydate = sdf.format(new Date());
        vistDAO.isValidTodayDateNotallowed(toDaydate, Userinfo.getLscode());


        // Green marks VISITED and red marks anything else. The phone_visit check comes after, so a
        // phone-visit farm shows blue whatever its status. The running-visit rectangle set further
        // down replaces both.
        if (status.equals("VISITED")) {
            holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_green));

        } else {
            holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_red));
        }


        if (phone_visit.equals("1")) {
            holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.bg_circle_blue));
        }

        // Two mirrored halves follow. The first half, for any reason other than "Regular Farm
        // Visit", reads recorded visit times from getvisitedintimelfiting. The second, for the
        // regular reason, reads them from getvisitedintime and is the only half that shows the
        // yes/no selection.
        if (!selected_reason.equals("Regular Farm Visit")) {

            // While some farm has a running in-time, every control in the row is hidden first.
            // Only the farm that owns the running visit gets its buttons back, so other unvisited
            // farms show no action at all. Visited farms can still show their recorded time below.
            if (visittimepresent) {

                holder.in_time.setVisibility(View.GONE);
                holder.lyt_selection.setVisibility(View.GONE);
                holder.out_time.setVisibility(View.GONE);
                if (visittime) {
                    holder.in_time.setVisibility(View.VISIBLE);
                    if (!selected_reason.equals("Regular Farm Visit")) {
                        // The in_time button now reads "Farm Out". out_time is used only to
                        // display the recorded in-time, greyed out. A tap on in_time then takes
                        // the out_time path in its listener.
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

                    // Replaces the green, red or blue marker with the app-colour rectangle, which
                    // picks out the farm whose visit is running.
                    holder.statusColor.setBackground(context.getResources().getDrawable(R.drawable.button_rect_appcolor));
                }
                // An empty string from the DAO means no visit time was recorded. The button then
                // keeps whatever visibility and text it was given above; otherwise it turns into a
                // plain transparent label showing the time.
                if (status.equals("VISITED")) {
                    sdf.format(new Date());
                    if (!MaiVisitTime_DAO.getvisitedintimelfiting(_id).equals("")) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintimelfiting(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));

                    }

                }

            } else {
                // With no visit running, unvisited farms show the in_time button with the text
                // restored from its tag, and no yes/no selection.
                if (!status.equals("VISITED")) {
                    holder.lyt_selection.setVisibility(View.GONE);
                    holder.in_time.setVisibility(View.VISIBLE);


                } else {
                    sdf.format(new Date());
                    if (!MaiVisitTime_DAO.getvisitedintimelfiting(_id).equals("")) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintimelfiting(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));

                    }
                }
            }
        } else {

            // Same layout rules as the half above, except that recorded visit times come from
            // getvisitedintime.
            if (visittimepresent) {

                holder.in_time.setVisibility(View.GONE);
                holder.lyt_selection.setVisibility(View.GONE);
                holder.out_time.setVisibility(View.GONE);
                if (visittime) {
                    holder.in_time.setVisibility(View.VISIBLE);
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
                if (status.equals("VISITED")) {
                    sdf.format(new Date());
                    if (!MaiVisitTime_DAO.getvisitedintime(_id).equals("")) {
                        holder.in_time.setVisibility(View.VISIBLE);
                        holder.in_time.setText("Visit Time : " + MaiVisitTime_DAO.getvisitedintime(_id));
                        holder.in_time.setBackground(context.getResources().getDrawable(android.R.color.transparent));
                        holder.in_time.setTextColor(context.getResources().getColor(R.color.app_black));

                    }

                }

            } else {
                // Under the regular reason with no running visit, unvisited farms get the yes/no
                // selection in place of the in_time button. The phone-call area is INVISIBLE
                // rather than GONE, so it still takes up its space in the row.
                if (!status.equals("VISITED")) {
                    holder.lyt_selection.setVisibility(View.VISIBLE);
                    holder.in_time.setVisibility(View.GONE);

                    holder.lyt_phonecallentry.setVisibility(View.INVISIBLE);

                    if (phone_visit.equals("1")) {
                        holder.lyt_phonecallentry.setVisibility(View.INVISIBLE);
                    }


                } else {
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

        // Runs after all the branches above, so a "2022" ledger hides the yes/no selection on
        // every row, whatever state was chosen.
        if (ledger_id.equals("2022")) {
            holder.lyt_selection.setVisibility(View.GONE);
        }

        // Checks run in a fixed order: reason, then any running visit, then this farm's running
        // visit, then status. Only the regular reason can open the entry screen. It opens for an
        // unvisited row whose own visit is running, or, when nothing is running, for an unvisited
        // non-phone farm on a "2022" ledger that passes today's check. When another farm's visit
        // is running, the tap shows a toast naming that farm.
        holder.lyt_farm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("farmcode", holder.fname.getText().toString());
                if (!selected_reason.trim().equals("Regular Farm Visit")) {
                    if (!visittimepresent) {

                        if (!status.trim().equals("VISITED")) {
                            // Under a non-regular reason with nothing running, a tap on an
                            // unvisited row only prompts for the physical-visit choice.
                            ICaster.Toast_msg(context, "Please Select physical visit1", Toast.LENGTH_SHORT, 0);
                        }

                    } else {
                        if (visittime) {
                            if (!status.trim().equals("VISITED")) {
                                Log.e("farmcode", holder.fname.getText().toString());
                                try {
                                    Calendar c = Calendar.getInstance();
                                    String stringDateFormat = "hh:mm aa";
                                    SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
                                    System.out.println(sdf1.format(c.getTime()));
                                    String time = sdf1.format(c.getTime());
                                    time = time.replace("am", "AM").replace("pm", "PM");
                                } catch (Exception e) {
                                    Log.e("context", e.getMessage());
                                }


                            }

                        } else {
                            if (!status.trim().equals("VISITED")) {

                                // Looks up the code of the farm that holds the running in-time so
                                // the toast can name it. This farm's own code is not used here.
                                String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                                ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                            }
                        }
                    }

                } else {
                    if (!visittimepresent) {

                        if (!status.trim().equals("VISITED")) {

                            if (phone_visit.equals("1")) {
                                Log.e("farmcode", holder.fname.getText().toString());
                                if (!visittimepresent) {
                                    String toDaydate = sdf.format(new Date());
                                    boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());

                                } else {
                                    if (visittime) {
                                        if (!status.equals("VISITED")) {
                                            String toDaydate = sdf.format(new Date());
                                            boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());

                                        }
                                    } else {
                                        String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                                        ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                                    }
                                }
                            } else {


                                // For an unvisited farm that is not a phone visit, only the "2022"
                                // ledger goes on to today's check. Every other ledger gets the
                                // physical-visit toast.
                                if (ledger_id.equals("2022")) {

                                    Log.e("farmcode", holder.fname.getText().toString());
                                    if (!visittimepresent) {
                                        String toDaydate = sdf.format(new Date());
                                        boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                                        // Asks the visit-entry DAO whether an entry can be made
                                        // today for the logged-in user. False shows the start-trip
                                        // toast instead of opening the entry screen.
                                        if (isvalid_tomakeentry_) {
                                            ((MyScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                                        } else {
                                            ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                                        }
                                    } else {
                                        if (visittime) {
                                            if (!status.equals("VISITED")) {
                                                String toDaydate = sdf.format(new Date());
                                                boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                                                if (isvalid_tomakeentry_) {
                                                    ((MyScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                                                } else {
                                                    ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                                                }

                                            }
                                        } else {
                                            String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                                            ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                                        }
                                    }


                                } else {
                                    ICaster.Toast_msg(context, "Please Select physical visit2", Toast.LENGTH_SHORT, 0);
                                }

                            }

                        }
                    } else {
                        // When this farm's own visit is running, an unvisited row opens the entry
                        // screen directly, without today's check.
                        if (visittime) {
                            if (!status.equals("VISITED")) {
                                ((MyScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                            }
                        } else {
                            if (!status.equals("VISITED")) {
                                String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                                ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                            }
                        }
                    }
                }
            }
        });


        // Follows the same rules as the "2022" path of the row tap, for every ledger. With nothing
        // running, or with this farm's visit running on an unvisited row, it opens the entry
        // screen once today's check passes. When another farm's visit is running, it names that
        // farm in a toast.
        holder.radio_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("farmcode", holder.fname.getText().toString());
                if (!visittimepresent) {
                    String toDaydate = sdf.format(new Date());
                    boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                    if (isvalid_tomakeentry_) {
                        ((MyScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                    } else {
                        ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                    }
                } else {
                    if (visittime) {
                        if (!status.equals("VISITED")) {
                            String toDaydate = sdf.format(new Date());
                            boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                            if (isvalid_tomakeentry_) {
                                ((MyScheduleTable) context).lvShowFarmVisit(holder.fname.getText().toString());
                            } else {
                                ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                            }

                        }
                    } else {
                        String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                        ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                    }
                }
            }
        });


        // Captures the tap time as "hh:mm aa" with an English locale. For example, a tap at 14:05
        // gives "02:05 PM", and that string is what goes to the activity.
        holder.radio_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = "";
                Log.e("farmcode", holder.fname.getText().toString());
                try {
                    Calendar c = Calendar.getInstance();
                    String stringDateFormat = "hh:mm aa";
                    SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
                    System.out.println(sdf1.format(c.getTime()));
                    time = sdf1.format(c.getTime());
                    time = time.replace("am", "AM").replace("pm", "PM");
                } catch (Exception e) {
                    Log.e("context", e.getMessage());
                }


                // If this farm's visit is running, choosing yes ends it through out_time, with no
                // check for today. Otherwise an unvisited farm that passes today's check starts a
                // visit through insert_time. A visited farm with no running visit does nothing.
                if (visittime) {
                    Log.e("farmcode", holder.fname.getText().toString());
                    try {
                        Calendar c = Calendar.getInstance();
                        String stringDateFormat = "hh:mm aa";
                        SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
                        System.out.println(sdf1.format(c.getTime()));
                        time = sdf1.format(c.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }

                    ((MyScheduleTable) context).out_time(1, time, holder.fname.getText().toString(), holder.radio_yes);
                } else {
                    if (!status.equals("VISITED")) {
                        // Moves the shared cursor back to this row before passing it on, because
                        // binding other rows has left it elsewhere. insert_time then receives the
                        // cursor on this farm's row.
                        c.moveToPosition(position);
                        c1 = c;

                        String toDaydate = sdf.format(new Date());
                        boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());

                        if (isvalid_tomakeentry_) {
                            ((MyScheduleTable) context).insert_time(1, time, holder.fname.getText().toString(), holder.radio_yes, c1);
                        } else {
                            ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                        }
                    }
                }

                Log.e("dd", "sss");
            }
        });


        // Only a non-regular reason reaches out_time from this button. That happens for the farm
        // whose visit is running (the button labelled "Farm Out") and for an unvisited farm with
        // no visit of its own, in both cases only after today's check passes. Under the regular
        // reason the tap only writes logs.
        holder.in_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("farmcode", holder.fname.getText().toString());

                if (visittime) {
                    Log.e("farmcode", holder.fname.getText().toString());
                    String time = "";
                    try {
                        Calendar c = Calendar.getInstance();
                        String stringDateFormat = "hh:mm aa";
                        SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
                        System.out.println(sdf1.format(c.getTime()));
                        time = sdf1.format(c.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }

                    if (!selected_reason.equals("Regular Farm Visit")) {
                        String toDaydate = sdf.format(new Date());
                        boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                        if (isvalid_tomakeentry_) {
                            ((MyScheduleTable) context).out_time(1, time, holder.fname.getText().toString(), holder.radio_yes);
                        } else {
                            ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                        }
                    }
                } else {
                    Log.e("farmcode", holder.fname.getText().toString());
                    String time = "";
                    try {
                        Calendar c = Calendar.getInstance();
                        String stringDateFormat = "hh:mm aa";
                        SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
                        System.out.println(sdf1.format(c.getTime()));
                        time = sdf1.format(c.getTime());
                        time = time.replace("am", "AM").replace("pm", "PM");
                    } catch (Exception e) {
                        Log.e("context", e.getMessage());
                    }
                    if (!status.equals("VISITED")) {
                        c.moveToPosition(position);
                        c1 = c;
                        if (!selected_reason.equals("Regular Farm Visit")) {
                            String toDaydate = sdf.format(new Date());
                            boolean isvalid_tomakeentry_ = vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                            if (isvalid_tomakeentry_) {
                                ((MyScheduleTable) context).out_time(1, time, holder.fname.getText().toString(), holder.radio_yes);
                            } else {
                                ICaster.Toast_msg(context, "Please start trip for today.", Toast.LENGTH_SHORT, 0);
                            }
                        }
                    }
                }


                Log.e("dd", "sss");
            }
        });

        // The only visible effect is the toast naming the farm whose in-time is running, shown
        // when the running visit belongs to another farm.
        holder.lyt_phonecallentry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String toDaydate;
                Log.e("farmcode", holder.fname.getText().toString());
                if (!visittimepresent) {
                    toDaydate = sdf.format(new Date());
                    vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                } else {
                    if (visittime) {
                        if (!status.equals("VISITED")) {
                            toDaydate = sdf.format(new Date());
                            vistDAO.isvalid_tomakeentry(toDaydate, Userinfo.getLscode());
                        }
                    } else {
                        String farmcode_visitstarts = MaiVisitTime_DAO.isStarted_farmcode(_id);
                        ICaster.Toast_msg(context, "Already InTime is selected for the farm ( " + farmcode_visitstarts + " )", Toast.LENGTH_LONG, 0);
                    }
                }
            }
        });

        // Keeps this holder out of the recycled pool, so its views and the listeners bound with
        // this row's values are not handed to another position. Rebinding the same holder, for
        // example after a change notification, still goes through the tag reset at the top of the
        // bind.
        holder.setIsRecyclable(false);

    }

    /**
     * One row per cursor row, so the cursor must be open whenever the RecyclerView asks for the
     * count.
     */
    @Override
    public int getItemCount() {
        return c.getCount();
    }

    // Gap between two "dd/MM/yyyy hh:mm aa" times, as "<h> hrs <m> Mins".
    private String timedifference(String curr_time, String in_time, int a) {
        String stringDateFormat = "hh:mm aa";
        SimpleDateFormat sdf1 = new SimpleDateFormat(stringDateFormat, Locale.ENGLISH);
        String DATE_FORMAT = "dd/MM/yyyy hh:mm aa";

        SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);


        Calendar calender = Calendar.getInstance();
        try {
            // Parses each input and formats it back in the same pattern, so both strings are in
            // one normalised form. If parsing fails, the stack trace is printed and the original
            // text is kept, and the second parse below then fails too.
            curr_time = format.format(sdf2.parse(curr_time));
            in_time = format.format(sdf2.parse(in_time));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        Log.v("Condition on :: ", "StartTime :" + curr_time + " \nEndTime :" + in_time);

        String time_diff = "";

        try {


            SimpleDateFormat sdf3 = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
            Date startDate = sdf3.parse(curr_time);
            Date endDate = sdf3.parse(in_time);
            // The result is in_time minus curr_time in milliseconds, so it is negative when
            // in_time is the earlier of the two.
            long difference = endDate.getTime() - startDate.getTime();
            Log.e("start", String.valueOf(startDate.getTime()));
            Log.e("end", String.valueOf(endDate.getTime()));
            Log.e("diff", String.valueOf(difference));
            long days = difference / (1000 * 60 * 60);
            long daysInDays = difference / (1000 * 60 * 60);
            long diffMin = difference % (1000 * 60 * 60);
            // Hours are whole hours and are not rolled into days, so a gap of 26 hours gives "26
            // hrs". Minutes are what remains after the hours, divided by 60,000 ms. For example,
            // 09:15 AM to 11:45 AM on the same day gives 9,000,000 ms, which is 2 hrs with
            // 1,800,000 ms left, giving "2 hrs 30 Mins".
            long diffInMin = (difference % (1000 * 60 * 60)) / (1000 * 60);
            long diffInSec = diffMin % 60000 / 1000;
            time_diff = daysInDays + " hrs " + diffInMin + " Mins";
        } catch (Exception e) {

        }

        // Returns an empty string when either value cannot be parsed, because the catch above
        // leaves time_diff unset.
        return time_diff;
    }
}
