/*
 * Builds one list row per cursor record of a farm visit schedule. Each row shows the farm code,
 * name, age and gap days, plus a green or red status circle. Depending on the chosen visit reason
 * and on which farm, if any, already has an in time recorded, the row shows one of three things:
 * the yes/no selection, an in-time or default button, or the visit duration. Click handlers
 * capture that bind-time state and pass the work to the hosting MyScheduleTable activity through
 * insert_time, out_time and lvShowFarmVisit, so the context must be that activity. The single
 * cursor is shared by every row and is repositioned before each read.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import in.raltania.bfm.activity.MyScheduleTable;
import in.raltania.bfm.activity.R;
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

public class VisitStatusAdapterNew extends BaseAdapter {
	private Context context;

	/**
	 * Both names point to the same Cursor object, and selectedCursor is only reassigned after a
	 * moveToPosition. Its position therefore depends on which row was bound or clicked last.
	 */
	Cursor cursor, selectedCursor;

	private SugMaiVisitTime_DAO MaiVisitTime_DAO;
	private LiftingVisitEntryDAO lifitngvisitentrydao;
	VisitEntryDAO vistDAO;

	/**
	 * selected_reason decides which set of visit times and which click paths apply; toDaydate is
	 * overwritten on every getView call.
	 */
	String selected_reason, toDaydate;


	/**
	 * The adapter creates its own LiftingVisitEntryDAO and VisitEntryDAO, but reuses the
	 * visit-time DAO the caller passes in.
	 */
	public VisitStatusAdapterNew(Context context,
			Cursor cursor, SugMaiVisitTime_DAO Visit_DAO, String selected_reason) {
		this.context = context;
		this.cursor = cursor;

		this.MaiVisitTime_DAO = Visit_DAO;
		lifitngvisitentrydao = new LiftingVisitEntryDAO(context);
		vistDAO = new VisitEntryDAO(context);
		this.selected_reason = selected_reason;

	}

	@Override
	public int getCount() {
		// The row count comes straight from the cursor, so the cursor must stay open while the
		// list is shown.
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		// Rows are reached only by position through the cursor; getItem and getItemId carry no
		// data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater;

		// The button's original text, background and text colours are stored in its tag only when
		// the view is first inflated. A recycled view keeps that first tag, so the defaults stay
		// intact even after earlier binds restyled the button.
		if (convertView == null) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.ui_myschedule_table_view,
					null);
			Button defaultBtn = (Button) convertView.findViewById(R.id.btn_in_time);
			defaultBtn.setTag(new Object[] { defaultBtn.getText(),
					defaultBtn.getBackground(), defaultBtn.getTextColors() });

		}
		// The shared cursor must be moved to this row before any column is read, because other
		// rows move it too.
		cursor.moveToPosition(position);
		selectedCursor = cursor;

		final String farmCode = cursor.getString(cursor
				.getColumnIndex("_id"));
		String farmName = cursor.getString(cursor
				.getColumnIndex("FARM_NAME_VILLAGE"));
		String lastvisit = cursor.getString(cursor
				.getColumnIndex("AGE"));
		final String status = cursor.getString(cursor
				.getColumnIndex("STATUS"));
		String gapdays = cursor.getString(cursor
				.getColumnIndex("GAP_DAYS"));

		String visitstartdate = cursor.getString(cursor
				.getColumnIndex("VISIT_START"));

		// isStarted is true when this farm has an in time on record; isStartedpresent is true when
		// any farm has one. Both are read once per bind and captured by the click handlers below.
		boolean isStarted = MaiVisitTime_DAO.isStarted(farmCode);
		boolean isStartedpresent = MaiVisitTime_DAO.isStartedpresent();

		final TextView farmcode = (TextView) convertView
				.findViewById(R.id.tv_fv_farmcode_id);

		farmcode.setText(farmCode);
		TextView farmname = (TextView) convertView
				.findViewById(R.id.tv_fv_farmname);
		farmname.setText(farmCode + " - " + farmName);
		TextView lastvisited = (TextView) convertView
				.findViewById(R.id.tv_fv_status);
		lastvisited.setText(lastvisit);
		TextView gapday = (TextView) convertView
				.findViewById(R.id.tv_fv_gapdays);
		gapday.setText(gapdays);

		LinearLayout layoutStatus = (LinearLayout) convertView
				.findViewById(R.id.layoutStatus);
		final RadioButton radio_yes = (RadioButton) convertView
				.findViewById(R.id.radio_yes);
		final RadioButton radio_no = (RadioButton) convertView
				.findViewById(R.id.radio_no);
		LinearLayout lyt_selection = (LinearLayout) convertView
				.findViewById(R.id.lyt_selection);
		Button btn_in_time = (Button) convertView.findViewById(R.id.btn_in_time);
		LinearLayout lyt_farm = (LinearLayout) convertView.findViewById(R.id.lyt_farm);
		SimpleDateFormat currentdate=new SimpleDateFormat("dd/MM/yyyy");
		toDaydate=currentdate.format(new Date());
		vistDAO.isValidTodayDateNotallowed(toDaydate, Userinfo.getLscode());
		// A farm in progress later gets this background replaced with the app-colour shape.
		if (status.equals("VISITED")) {
			layoutStatus.setBackground(context.getResources().getDrawable(
					R.drawable.bg_circle_green));
		} else {
			layoutStatus.setBackground(context.getResources().getDrawable(
					R.drawable.bg_circle_red));
		}

		// The regular reason reads visit times through getvisitedintime/getvisitedouttime; every
		// other reason uses the lifting variants, and only those other reasons restore the button
		// defaults.
		if (selected_reason.equals("Regular Farm Visit")) {
			// While some farm is in progress, every row hides both the selection and the button.
			// Only the started farm then shows its in time on a grey button.
			if (isStartedpresent) {
				btn_in_time.setVisibility(View.GONE);
				lyt_selection.setVisibility(View.GONE);
				if (isStarted) {
					btn_in_time.setVisibility(View.VISIBLE);
					btn_in_time.setText("Farm In Time : "
							+ MaiVisitTime_DAO.getintime(farmCode));

					btn_in_time.setBackground(context.getResources()
							.getDrawable(R.drawable.button_rect_gray));
					btn_in_time.setTextColor(context.getResources().getColor(
							R.color.app_black));

					layoutStatus.setBackground(context.getResources()
							.getDrawable(R.drawable.button_rect_appcolor));
				}
				if (status.equals("VISITED")) {

					// Today's date is prefixed to the stored in and out times so both parse as the
					// same day. For example, 09:15 AM and 11:40 AM come out as "2 hrs 25 Mins".
					SimpleDateFormat sdffromdate=new SimpleDateFormat("dd/MM/yyyy");
					String currentdate_tf=sdffromdate.format(new Date());
					String timedifference = timedifference(currentdate_tf+" " + MaiVisitTime_DAO.getvisitedintime(farmCode), currentdate_tf+" "
							+ MaiVisitTime_DAO.getvisitedouttime(farmCode),
							20);

					// An empty result means the times could not be parsed, and the button keeps
					// whatever state the earlier steps gave it.
					if (timedifference.equals("")) {

					} else {
						btn_in_time.setVisibility(View.VISIBLE);
						btn_in_time.setText("Visit Duration : "
								+ timedifference);
						btn_in_time.setBackground(context.getResources()
								.getDrawable(
										android.R.color.transparent));
						btn_in_time.setTextColor(context.getResources().getColor(
								R.color.app_black));
					}
				}
			} else {
				if (status.equals("VISITED")) {
					SimpleDateFormat sdffromdate=new SimpleDateFormat("dd/MM/yyyy");
					String currentdate_tf=sdffromdate.format(new Date());
					String timedifference = timedifference(currentdate_tf+" " + MaiVisitTime_DAO.getvisitedintime(farmCode),currentdate_tf+" "
							+ MaiVisitTime_DAO.getvisitedouttime(farmCode),
							20);
					if (timedifference.equals("")) {

					} else {
						btn_in_time.setVisibility(View.VISIBLE);
						btn_in_time.setText("Visit Duration : "
								+ timedifference);

						btn_in_time.setBackground(context.getResources()
								.getDrawable(
										android.R.color.transparent));
						btn_in_time.setTextColor(context.getResources().getColor(
								R.color.app_black));

					}

				} else {
					// With no farm in progress and this farm unvisited, the user is offered the
					// yes/no selection instead of the button.
					lyt_selection.setVisibility(View.VISIBLE);
					btn_in_time.setVisibility(View.GONE);
				}
			}

		} else {
			// Same layout rules as the regular branch, but the duration comes from the lifting in
			// and out times.
			if (isStartedpresent) {
				btn_in_time.setVisibility(View.GONE);
				lyt_selection.setVisibility(View.GONE);
				if (isStarted) {
					btn_in_time.setVisibility(View.VISIBLE);
					btn_in_time.setText("Farm In Time : "
							+ MaiVisitTime_DAO.getintime(farmCode));

					btn_in_time.setBackground(context.getResources()
							.getDrawable(R.drawable.button_rect_gray));
					btn_in_time.setTextColor(context.getResources().getColor(
							R.color.app_black));

					layoutStatus.setBackground(context.getResources()
							.getDrawable(R.drawable.button_rect_appcolor));
				}
				if (status.equals("VISITED")) {

					SimpleDateFormat sdffromdate_n=new SimpleDateFormat("dd/MM/yyyy");
					String currentdate_n=sdffromdate_n.format(new Date());
					String timedifference = timedifference(currentdate_n+" " + MaiVisitTime_DAO.getvisitedintimelfiting(farmCode),currentdate_n+" "
							+ MaiVisitTime_DAO.getvisitedouttimelifitng(farmCode),
							20);
					if (timedifference.equals("")) {

					} else {
						btn_in_time.setVisibility(View.VISIBLE);
						btn_in_time.setText("Visit Duration : "
								+ timedifference);

						btn_in_time.setBackground(context.getResources()
								.getDrawable(
										android.R.color.transparent));
						btn_in_time.setTextColor(context.getResources().getColor(
								R.color.app_black));
					}
				}
			} else {
				if (status.equals("VISITED")) {
					SimpleDateFormat sdffromdate_n=new SimpleDateFormat("dd/MM/yyyy");
					String currentdate_n=sdffromdate_n.format(new Date());
					String timedifference = timedifference(currentdate_n+" " + MaiVisitTime_DAO.getvisitedintimelfiting(farmCode),currentdate_n+" "
							+ MaiVisitTime_DAO.getvisitedouttimelifitng(farmCode),
							20);
					if (timedifference.equals("")) {

					} else {
						btn_in_time.setVisibility(View.VISIBLE);
						btn_in_time.setText("Visit Duration : "
								+ timedifference);
						btn_in_time.setBackground(context.getResources()
								.getDrawable(
										android.R.color.transparent));
						btn_in_time.setTextColor(context.getResources().getColor(
								R.color.app_black));
					}
				} else {
					// With no farm in progress and this farm unvisited, the button is returned to
					// the layout defaults saved in its tag, undoing styling left by an earlier
					// bind of this recycled view.
					lyt_selection.setVisibility(View.GONE);
					btn_in_time.setVisibility(View.VISIBLE);
					Object[] defaults = (Object[]) btn_in_time.getTag();
					btn_in_time.setText((CharSequence) defaults[0]);
					btn_in_time.setBackground((Drawable) defaults[1]);
					btn_in_time.setTextColor((ColorStateList) defaults[2]);
				}
			}

		}

		// The flags used here are the values from the last bind, not the live database state.
		lyt_farm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("farmcode", farmcode.getText().toString());

				// For the regular reason, tapping the started, unvisited farm opens its visit
				// form. Tapping another unvisited farm names the one already started, and with
				// none started the user is asked to choose a physical visit. Visited farms get no
				// response.
				if (selected_reason.equals("Regular Farm Visit")) {
					if (isStartedpresent) {
						if (isStarted) {
							if (!status.equals("VISITED")) {
								((MyScheduleTable) context)
										.lvShowFarmVisit(farmcode.getText()
												.toString());

							}

						} else {
							if (!status.equals("VISITED")) {

								String already_farmcode = MaiVisitTime_DAO
										.isStarted_farmcode(farmCode);

								ICaster.Toast_msg(
										context,
										"Already InTime is selected for the farm ( "
												+ already_farmcode + " )", 1, 0);
							}

						}

					} else {
						if (!status.equals("VISITED")) {

							ICaster.Toast_msg(context,
									"Please Select physical visit", 0, 0);
						}

					}

				} else {
					// For other reasons, tapping the started, unvisited farm records its out time,
					// using the current clock time.
					if (isStartedpresent) {
						if (isStarted) {

							if (!status.equals("VISITED")) {
								String visitdate = "";

								Log.e("farmcode", farmcode.getText().toString());
								try {

									// The pattern "hh:mm aa" follows the default locale, so the
									// am/pm marker is uppercased. For example, "09:05 pm" becomes
									// "09:05 PM", matching the uppercase form timedifference
									// parses with Locale.ENGLISH.
									Calendar c = Calendar.getInstance();
									SimpleDateFormat df = new SimpleDateFormat(
											"hh:mm aa");
									String formattedDate = df.format(c.getTime());

									System.out.println(formattedDate);
									visitdate = formattedDate;
									visitdate = visitdate.replace("am", "AM");
									visitdate = visitdate.replace("pm", "PM");

								} catch (Exception e) {
									// If formatting fails, visitdate stays "" and is still passed
									// on.
									Log.e("context", e.getMessage());

								}

								((MyScheduleTable) context).out_time(1,
										visitdate,
										farmcode.getText().toString(),
										radio_yes);

							}

						} else {
							if (!status.equals("VISITED")) {
								String already_farmcode = MaiVisitTime_DAO
										.isStarted_farmcode(farmCode);

								ICaster.Toast_msg(
										context,
										"Already InTime is selected for the farm ( "
												+ already_farmcode + " )", 1, 0);
							}

						}

					} else {
						if (!status.equals("VISITED")) {
							ICaster.Toast_msg(context,
									"Please Select physical visit", 0, 0);

						}

					}
				}
			}
		});

		// Choosing "no" opens the visit form only after isValidTodayDate confirms a trip for
		// today. When another farm is already started, it instead names that farm.
		radio_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("farmcode", farmcode.getText().toString());
				if (isStartedpresent) {
					if (isStarted) {

						if (!status.equals("VISITED")) {
							SimpleDateFormat sdffromdate=new SimpleDateFormat("dd/MM/yyyy");
							String currentdate=sdffromdate.format(new Date());
							if(vistDAO.isValidTodayDate(currentdate, Userinfo.getLscode())){
								((MyScheduleTable) context)
										.lvShowFarmVisit(farmcode.getText()
												.toString());
							}else{
								ICaster.Toast_msg(context, "Please start trip for today.", 0,0);

							}
						}

					} else {
						// Unlike the farm-row click, this message is shown whatever this row's
						// status is.
						String already_farmcode = MaiVisitTime_DAO
								.isStarted_farmcode(farmCode);

						ICaster.Toast_msg(context,
								"Already InTime is selected for the farm ( "
										+ already_farmcode + " )", 1, 0);

					}

				} else {

					// With no farm started, this path skips the status check that the started path
					// applies.
					SimpleDateFormat sdffromdate=new SimpleDateFormat("dd/MM/yyyy");
					String currentdate=sdffromdate.format(new Date());
					if(vistDAO.isValidTodayDate(currentdate, Userinfo.getLscode())){
					((MyScheduleTable) context).lvShowFarmVisit(farmcode
							.getText().toString());
					}else{
						ICaster.Toast_msg(context, "Please start trip for today.", 0,0);
					}

				}
			}
		});

		// Choosing "yes" records an in time for a farm that is neither started nor visited,
		// provided a trip exists for today.
		radio_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitdate = "";

				Log.e("farmcode", farmcode.getText().toString());
				try {

					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
					String formattedDate = df.format(c.getTime());

					System.out.println(formattedDate);
					visitdate = formattedDate;
					visitdate = visitdate.replace("am", "AM");
					visitdate = visitdate.replace("pm", "PM");

				} catch (Exception e) {
					Log.e("context", e.getMessage());

				}

				if (!isStarted) {

					if (!status.equals("VISITED")) {
						// Other rows may have moved the shared cursor since this row was bound, so
						// it is repositioned before being handed to insert_time.
						cursor.moveToPosition(position);
						selectedCursor = cursor;

						SimpleDateFormat sdffromdate=new SimpleDateFormat("dd/MM/yyyy");
						String currentdate=sdffromdate.format(new Date());
						if(vistDAO.isValidTodayDate(currentdate, Userinfo.getLscode())){
							((MyScheduleTable) context).insert_time(1, visitdate,
									farmcode.getText().toString(), radio_yes,selectedCursor);
						}else{
							ICaster.Toast_msg(context, "Please start trip for today.", 0,0);
						}

					}

				}
				Log.e("dd", "sss");
			}
		});

		// The in-time button records an in time the same way as the "yes" choice, but without the
		// today-trip check.
		btn_in_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String visitdate = "";

				Log.e("farmcode", farmcode.getText().toString());
				if (!isStarted) {

					Log.e("farmcode", farmcode.getText().toString());
					try {

						Calendar c = Calendar.getInstance();
						SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
						String formattedDate = df.format(c.getTime());

						System.out.println(formattedDate);
						visitdate = formattedDate;
						visitdate = visitdate.replace("am", "AM");
						visitdate = visitdate.replace("pm", "PM");

					} catch (Exception e) {
						Log.e("context", e.getMessage());

					}

					if (!status.equals("VISITED")) {
						cursor.moveToPosition(position);
						selectedCursor = cursor;

						((MyScheduleTable) context).insert_time(1, visitdate,
								farmcode.getText().toString(), radio_yes,selectedCursor);
					}
				}
				Log.e("dd", "sss");
			}
		});

		return convertView;
	}

	// Returns the span between two "dd/MM/yyyy hh:mm aa" timestamps as "<h> hrs <m> Mins", or "" if they cannot be parsed.
	private String timedifference(String starttime, String endtime, int deration) {

		// Parsing and formatting use Locale.ENGLISH so "AM"/"PM" parse the same on any device
		// locale.
		SimpleDateFormat s = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);
		SimpleDateFormat s1 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.ENGLISH);

		Calendar cal;
		cal = Calendar.getInstance();
		String timedifference = "";

		// Each string is first reformatted through the same pattern. If that fails, the original
		// text passes on unchanged, and the second parse below fails as well, giving "".
		try {
			starttime = s1.format(format.parse(starttime));

			endtime = s1.format(format.parse(endtime));

		} catch (ParseException e) {
			e.printStackTrace();
		}

		Log.v("Condition on :: ", "StartTime :" + starttime
				+ " \nEndTime :" + endtime);

		try {
			SimpleDateFormat s2 = new SimpleDateFormat("dd/MM/yyyy hh:mm aa",
					Locale.ENGLISH);
			Date date1 = s2.parse(starttime);
			Date date2 = s2.parse(endtime);
			// diff is in milliseconds. For example, 09:15 AM to 11:40 AM gives 8,700,000.
			long diff = date2.getTime() - date1.getTime();

			Log.e("start", String.valueOf(date1.getTime()));
			Log.e("end", String.valueOf(date2.getTime()));
			Log.e("diff", String.valueOf(diff));

			// Integer division drops partial units. With 8,700,000 ms, min1 is 2, the remainder is
			// 1,500,000 and min is 25. If the out time is earlier than the in time, both parts
			// come out negative, e.g. "-1 hrs -30 Mins".
			long hours = diff / (60 * 60 * 1000);
			long min1 = diff / (60 * 60 * 1000);
			long min2 = diff % (60 * 60 * 1000);
			long min = min2 / (60 * 1000);
			long sec1 = min2 % (60 * 1000);
			long secs = sec1 / 1000;

			// Seconds are computed but left out of the text, so any span shorter than a minute
			// shows as "0 hrs 0 Mins".
			timedifference = min1 + " hrs " + min + " " + "Mins";
		} catch (Exception e) {
		}
		return timedifference;
	}

}
