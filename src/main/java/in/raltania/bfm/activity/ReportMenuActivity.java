/*
 * Report dashboard: each tile on dashboard_layout_report opens one report screen, and the
 * approval-status tile opens its screen only when the device is online. onCreate must load the
 * bold font before fieldMappers, which applies it to the buttons, and fieldMappers must run before
 * btnClickListeners, which attaches listeners to the layouts it looked up. When the activity is
 * destroyed, deleteAll is called on four temporary-data DAOs.
 */
package in.raltania.bfm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import in.raltania.bfm.activity.report.DailyVisitApprovalStatusActivity;
import in.raltania.bfm.custcomponents.ICaster;
import in.raltania.bfm.dao.TmpBodywtDAO;
import in.raltania.bfm.dao.TmpFeedsDetailsDAO;
import in.raltania.bfm.dao.TmpMedicinesDAO;
import in.raltania.bfm.dao.TmpMortalityDAO;
import in.raltania.bfm.sendreceiver.NetworkUtil;

public class ReportMenuActivity extends Activity {

	private Button 	btn_farmcard,btn_stockrpt,btn_farmBatchLedger;
	private LinearLayout lyt_stockrpt,lyt_farmcard,lyt_batch,lyt_farmbatchLedger;
	private LinearLayout lyt_misreport;
	private LinearLayout lyt_kmreport;
	private LinearLayout lyt_feedstd;
	private Button menu_batch,menu_misreport;
	private Typeface fontBold;
	TmpMortalityDAO mort_dao;
	TmpFeedsDetailsDAO feed_dao;
	TmpMedicinesDAO medi_dao;
	TmpBodywtDAO bw_dao;
	private NetworkUtil netutil;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set after super.onCreate but before setContentView, so the layout inflates
		// with MyTheme.
		setTheme(R.style.MyTheme);
		ContextThemeWrapper ctw = new ContextThemeWrapper(this,
				R.style.MyTheme);
		// The font file must exist in assets, because createFromAsset throws when it cannot find
		// it, stopping the screen at startup.
		fontBold = Typeface.createFromAsset(getAssets(),
				"ClanOT-Medium.otf");
		setContentView(R.layout.dashboard_layout_report);
		netutil = new NetworkUtil(this);
		fieldMappers();
		btnClickListeners();
	}
	


	@Override
	protected void onDestroy() {
		// These DAOs are created only here, so every time this menu is destroyed all rows handled
		// by the four DAOs are deleted.
		mort_dao = new TmpMortalityDAO(this);
		feed_dao = new TmpFeedsDetailsDAO(this);
		medi_dao = new TmpMedicinesDAO(this);
		bw_dao = new TmpBodywtDAO(this);
		
		mort_dao.deleteAll();
		feed_dao.deleteAll();
		medi_dao.deleteAll();
		bw_dao.deleteAll();
		
		Log.i("Menu : ", "quit");	
		super.onDestroy();
		
	}



	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	/**
	 * Every view is looked up by id; an id missing from the layout gives null, and the setTypeface
	 * or setOnClickListener calls here or in btnClickListeners then throw.
	 */
	public void fieldMappers() {
		btn_farmcard = (Button) findViewById(R.id.menu_farmcard);
		btn_farmcard.setTypeface(fontBold);
		btn_stockrpt =(Button) findViewById(R.id.menu_stockrpt); 
		btn_stockrpt.setTypeface(fontBold);
		btn_farmBatchLedger = (Button) findViewById(R.id.menu_farmbatchLedger); 
		btn_farmBatchLedger.setTypeface(fontBold);
		menu_batch=(Button) findViewById(R.id.menu_batch);
		menu_misreport=(Button) findViewById(R.id.menu_misreport);
		menu_batch.setTypeface(fontBold);
		lyt_stockrpt = (LinearLayout) findViewById(R.id.lyt_stockrpt);
		lyt_farmcard = (LinearLayout) findViewById(R.id.lyt_farmcard);
		lyt_batch = (LinearLayout) findViewById(R.id.lyt_batch);
		lyt_farmbatchLedger = (LinearLayout) findViewById(R.id.lyt_farmbatchLedger);
		lyt_misreport = (LinearLayout) findViewById(R.id.lyt_misreport);
		lyt_kmreport= (LinearLayout) findViewById(R.id.lyt_kmreport);	
		lyt_feedstd=(LinearLayout) findViewById(R.id.lyt_feedstd);

		// This tile's listener is set here rather than in btnClickListeners;
		// DailyVisitApprovalStatusActivity opens only when NetworkUtil reports online, otherwise a
		// toast explains why nothing opened.
		LinearLayout menu_DE_ApprovalStatus = (LinearLayout) findViewById(R.id.lyt_de_approval_status);
		menu_DE_ApprovalStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (netutil.isOnline()) {
					startActivity(new Intent(ReportMenuActivity.this,DailyVisitApprovalStatusActivity.class));
				} else {
					ICaster.Toast_msg(ReportMenuActivity.this,"Need Internet Connection for further process", 0, 0);
				}
			}
		});
	}
	
	/**
	 * The other tiles open their screens without a network check, using the application context;
	 * each tap starts a new screen on top of this menu, which stays open underneath.
	 */
	private void btnClickListeners() {
		lyt_farmcard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent formsActivity = new Intent(getApplicationContext(),
						FarmCardActivity.class);
				startActivity(formsActivity);
			}
		});

		lyt_stockrpt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent formsActivity = new Intent(getApplicationContext(),
						StockReportActivity.class);
				startActivity(formsActivity);
			}
		});

		lyt_batch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent formsActivity = new Intent(getApplicationContext(),
						BatchReport.class);
				startActivity(formsActivity);
			}
		});

		lyt_misreport.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent formsActivity = new Intent(getApplicationContext(), MisReport.class);
				startActivity(formsActivity);
			}
		});

		lyt_kmreport.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				Intent formsActivity = new Intent(getApplicationContext(),
						VisitEntryReport.class);
				startActivity(formsActivity);
			}
		});

		lyt_farmbatchLedger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent formsActivity = new Intent(getApplicationContext(), FarmBatchLedger.class);
				startActivity(formsActivity);
			}
		});
		
		lyt_feedstd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent formsActivity = new Intent(getApplicationContext(),
						StandardActivity.class);
				startActivity(formsActivity);
			}
		});
	}	
}
