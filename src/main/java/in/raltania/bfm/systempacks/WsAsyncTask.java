/*
 * Runs periodic background jobs against the local database and the network. The constructor wires
 * up the DAOs, the network helper and the device id, and creates the upload and download timers.
 * scheduledDataUploader, scheduledDataDownloader and scheduledGpsUploader each start a repeating
 * task on its own timer. The upload job keeps GlobalStatus's uploading flag true while
 * DatabaseUpDown.Dbupload runs, and open and close manage a separate writable database handle.
 */
package in.raltania.bfm.systempacks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import in.raltania.bfm.custcomponents.BfmLog;
import in.raltania.bfm.dao.FarmDetailsDAO;
import in.raltania.bfm.dao.HeaderEntryDAO;
import in.raltania.bfm.database.DatabaseUpDown;
import in.raltania.bfm.database.MyDatabase;
import in.raltania.bfm.pojo.BfmTelelphony;
import in.raltania.bfm.pojo.Userinfo;
import in.raltania.bfm.sendreceiver.NetworkUtil;
import in.raltania.bfm.util.UtilId;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WsAsyncTask {
	private NetworkUtil netutil;
	private Context context;
	private DatabaseUpDown db_up_down;
	private HeaderEntryDAO hdrEntryDAO;
	private FarmDetailsDAO farmDAO;
	private String androidid = "";
	private String deviceid;
	private BfmTelelphony bfmTelelphony;
	private TimerTask dataUploaderTask,dataDownloaderTask, gpsUploaderTask;
	private Timer dataUploadertimer,dataDownloadtimer,gpsUploadertimer;
	/**
	 * In order: one download tick every minute, a ten-minute pause after a successful upload, and
	 * one upload tick every fifteen minutes.
	 */
	private static final long dataDownloadInterval = 1000 * 60;    // milliseconds
	private static final long waitingTimeToDownload = 10 * 60 * 1000;   // milliseconds
	private static final long dataUploadInterval = 15 * 60 * 1000;   // milliseconds
	private SQLiteDatabase db;
	private MyDatabase mydb;

	public WsAsyncTask(Context context) {
		this.context = context;
		if (mydb == null) {
			mydb = new MyDatabase(context);
		}
		initContext();
	}
	private void initContext() {
		db_up_down = new DatabaseUpDown(context);
		hdrEntryDAO = new HeaderEntryDAO(context);
		farmDAO = new FarmDetailsDAO(context);
		netutil = new NetworkUtil(context);
		bfmTelelphony = new BfmTelelphony(context);
		androidid = bfmTelelphony.getAndroidID();
		deviceid=UtilId.INSTANCE.convertDeviceId(androidid);
		// Only the upload and download timers are created here; the GPS timer is created on first
		// use in scheduledGpsUploader.
		dataUploadertimer = new Timer();
		dataDownloadtimer = new Timer();

	}

	/**
	 * Keeps a writable handle in db. close does nothing if open was never called.
	 */
	public void open() {
		db = mydb.getWritableDatabase();
	}
	public void close() {
		if (db != null) {
			db.close();
		}
	}

	public void scheduledDataUploader() {
		// Each tick starts a new thread, so the upload and the ten-minute sleep run off the Timer
		// thread and do not hold up its next tick.
		dataUploaderTask = new TimerTask() {
			public void run() {
				new Thread((new Runnable() {
					@Override
					public void run() {
						try {
							BfmLog.Info(WsAsyncTask.class, "Logged lS Code", Userinfo.getLscode());
							// The checks run in order: a logged-in user, then connectivity, then
							// pending header entries. Any failed check only logs, and the tick
							// ends.
							if (Userinfo.isUserPresent()) {
								if (netutil.isOnline()) {
									if (hdrEntryDAO.isDataExist()) {
										GlobalStatus.setGlbl_isuploading(true);
										boolean uploaded = db_up_down.Dbupload("By Shcedular");
										GlobalStatus.setGlbl_isuploading(false);
										if (uploaded) {
											// Blocks only this worker thread, not the timer.
											Thread.sleep(waitingTimeToDownload); // wait before downloading
											List<String> lscodes = farmDAO.getAllLinescodes();
											String[] ls_code = lscodes.toArray(new String[lscodes.size()]);
										}
									} else {
										BfmLog.Info(WsAsyncTask.class, "scheduledDataUploader", " No Data To Upload");
									}
								} else BfmLog.Info(WsAsyncTask.class, "scheduledDataUploader", "No Internet");
							} else BfmLog.Info(WsAsyncTask.class, "scheduledDataUploader", "No valid user");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				})).start();
			}
		};
		// First run ten seconds after scheduling, then every fifteen minutes with Timer's
		// fixed-delay timing, so late ticks are not made up.
		dataUploadertimer.schedule(dataUploaderTask, 10000, dataUploadInterval);
	}

	public void scheduledDataDownloader() {
		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// Looper thread such as the main thread. Each tick hops to that thread, which only starts
		// a worker thread for the network work.
		final Handler handler = new Handler();
		dataDownloaderTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							new Thread((new Runnable() {
								@Override
								public void run() {
									try {
										if (netutil.isOnline()) {
											List<String> lscodes = farmDAO.getAllLinescodes();
											String[] ls_code = lscodes.toArray(new String[lscodes.size()]);
										} else
											BfmLog.Info(WsAsyncTask.class, "scheduledDataDownloader", "No Connectivity");
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							})).start();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		// First run after one second, then once a minute.
		dataDownloadtimer.schedule(dataDownloaderTask, 1000, dataDownloadInterval);
	}


	public void scheduledGpsUploader() {
		// Uses the same Handler pattern: starting at once, every five seconds the task runs on the
		// calling thread's Looper and only logs the current time.
		final Handler handler = new Handler();
		gpsUploaderTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							String strDate = String.valueOf(new Date());

							BfmLog.Error(WsAsyncTask.class, "callAsync", "im calling " + strDate);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		};
		if (gpsUploadertimer == null) {
			gpsUploadertimer = new Timer();
		}
		gpsUploadertimer.schedule(gpsUploaderTask, 0, 5000);
	}

	/**
	 * Timer.cancel discards the scheduled tasks but lets a running one finish. The field is set to
	 * null so the null check makes a second call do nothing.
	 */
	private void stopDatauploadTimer()
	{
		if(dataUploadertimer!=null) {
			dataUploadertimer.cancel();
			dataUploadertimer= null;
		}
	}
	private void stopGpsTimer()
	{
		if(gpsUploadertimer!=null) {
			gpsUploadertimer.cancel();
			gpsUploadertimer= null;
		}
	}

}
