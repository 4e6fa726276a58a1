/*
 * Binds each FarmLocationList entry to a table row showing the farm, visit type and status, start
 * and end times, duration, GPS distance and the trip number shared by all rows. txnType picks the
 * special labels: TRAVEL rows read "Trip Start" and hide the map icon, END rows read "Trip End",
 * and any txnType containing OTHER reads "Other Visit". The map icon sends the row position to the
 * CommonListener from the constructor, which looks it up in its own copy of the same list. Because
 * holders are reused, each bind sets every view it may change.
 */
package `in`.raltania.bfm.activity.map.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raltania.breederapp.listener.CommonListener

import `in`.raltania.bfm.activity.R
import `in`.raltania.bfm.activity.map.model.FarmLocationList

/**
 * mData should be the same list the listener indexes, since click positions are positions in
 * mData.
 */
class RouteTableAdapterRecycler(
    private val myContext: Context,
    private val mData: ArrayList<FarmLocationList>,
    private val tripNo: String,
    private var mClickList: CommonListener
) : RecyclerView.Adapter<RouteTableAdapterRecycler.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(myContext).inflate(R.layout.inflate_route_table_details_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(aHolder: ViewHolder, position: Int) {
        // Alternate shading by position: rows 0, 2, 4 get the light tint and rows 1, 3, 5 get
        // white.
        if (position % 2 == 0) {
            //even
            aHolder.mRootlay.setBackgroundColor(myContext.getResources().getColor(R.color.lite_primary_color_recycle_item));
        } else {
            //odd
            aHolder.mRootlay.setBackgroundColor(myContext.getResources().getColor(R.color.white));
        }
        val data = mData[position]
        // True when txnType contains OTHER anywhere in the text, not only as an exact match.
        var result = data.txnType?.contains("OTHER")!!
        // Only rows that are not OTHER, TRAVEL or END show code and name, so farmCode F1 with
        // farmName Hill gives "F1 - Hill". The other rows show the name alone.
        if(!result) {
            if(!data.txnType?.toString().equals("TRAVEL")) {
                if(!data.txnType?.toString().equals("END")) {
                    aHolder.lbl_etsname.setText(data.farmCode + " - " + data.farmName)
                }else{
                    aHolder.lbl_etsname.setText(data.farmName)
                }
            }else{
                aHolder.lbl_etsname.setText(data.farmName)
            }
        }else{
            aHolder.lbl_etsname.setText(data.farmName)
        }
        // These values are defaults. The TRAVEL, END and OTHER branches below overwrite some of
        // them.
        aHolder.lbl_visittype.setText(data.visitType)
        aHolder.lbl_visitstatus.setText(data.visitStatus)
        aHolder.lbl_starttime.setText(data.startTime)
        aHolder.lbl_endtime.setText(data.endTime)
        aHolder.lbl_tripno.setText(tripNo)
        aHolder.lbl_duration.setText(data.totTime)
        aHolder.lbl_gps.setText(data.gpsKms)

        aHolder.ivMap.visibility = View.VISIBLE
        if(data.txnType?.toString().equals("TRAVEL")){
            // INVISIBLE keeps the icon's space so TRAVEL rows stay aligned with the others.
            // Every bind first resets the icon to VISIBLE, so a reused holder shows it again.
            aHolder.ivMap.visibility = View.INVISIBLE
            aHolder.lbl_visittype.setText("Trip Start")
        }else if(data.txnType?.toString().equals("END")){
            aHolder.lbl_visittype.setText("Trip End")
            // For END rows both time cells show endTime.
            aHolder.lbl_starttime.setText(data.endTime)
        }
        // Applied last, so the "Other Visit" label overrides any visit type set above.
        result = data.txnType?.contains("OTHER")!!
        if(result){
            aHolder.lbl_visittype.setText("Other Visit")
        }
        // The lambda keeps the position from bind time. Rows are rebound when they scroll back
        // into view, so a tap reports the current index.
        aHolder.ivMap.setOnClickListener(View.OnClickListener {
            mClickList.click(position)
        })
    }

    /**
     * Positions passed to click are always below this count, which keeps them valid indexes into
     * mData.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does not repeat the
     * findViewById searches.
     */
    inner class ViewHolder(aView: View) : RecyclerView.ViewHolder(aView) {
        val lbl_etsname: TextView
        val lbl_visittype: TextView
        val lbl_visitstatus: TextView
        val lbl_starttime: TextView
        val lbl_endtime: TextView
        val lbl_tripno: TextView
        val lbl_duration: TextView
        val lbl_gps: TextView
        val mRootlay: LinearLayout
        val ivMap: ImageView

        init {
            lbl_etsname=aView.findViewById(R.id.lbl_etsname)
            lbl_visittype=aView.findViewById(R.id.lbl_visittype)
            lbl_visitstatus=aView.findViewById(R.id.lbl_visitstatus)
            lbl_starttime=aView.findViewById(R.id.lbl_starttime)
            lbl_endtime=aView.findViewById(R.id.lbl_endtime)
            lbl_tripno=aView.findViewById(R.id.lbl_tripno)
            lbl_duration=aView.findViewById(R.id.lbl_duration)
            lbl_gps=aView.findViewById(R.id.lbl_gps)
            mRootlay=aView.findViewById(R.id.mRootlay)
            ivMap=aView.findViewById(R.id.ivMap)
        }

    }

}
