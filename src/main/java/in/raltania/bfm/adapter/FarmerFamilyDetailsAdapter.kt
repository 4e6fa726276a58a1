/*
 * Binds a list of farmer family member records to rows of a RecyclerView, with one item layout per
 * record. The adapter keeps the list it was given and reports its size as the item count.
 * onBindViewHolder fills in name, age and date of birth, relationship, gender, email and mobile
 * from the record at that position. Rows alternate background colours, and the edit and delete
 * icons show only when isEditable is true. Taps on those icons pass the bound position to the
 * listener's edit or delete.
 */
package `in`.raltania.bfm.adapter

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
import `in`.raltania.bfm.pojo.FarmerFamilyDetailsPOJO

import java.util.ArrayList

class FarmerFamilyDetailsAdapter(
    private val myContext: Context,
    private val mData: ArrayList<FarmerFamilyDetailsPOJO>,
    private var mClickList: CommonListener,
    private var isEditable: Boolean
) : RecyclerView.Adapter<FarmerFamilyDetailsAdapter.ViewHolder>() {

    inner class ViewHolder(aView: View) : RecyclerView.ViewHolder(aView) {
        val mDeleteIMG: ImageView = aView.findViewById(R.id.img_delete)
        val mEditIMG: ImageView = aView.findViewById(R.id.img_edit)
        val mNameTV: TextView = aView.findViewById(R.id.tv_name)
        val mAgeAndDOBTV: TextView = aView.findViewById(R.id.tv_age_dob)
        val mRelationshopTV: TextView = aView.findViewById(R.id.tv_relationship)
        val mGenderTV: TextView = aView.findViewById(R.id.tv_gender)
        val mEmailTV: TextView = aView.findViewById(R.id.tv_email)
        val mMobileNoTV: TextView = aView.findViewById(R.id.tv_mobile)
        val mRootlay: LinearLayout = aView.findViewById(R.id.root_lay)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FarmerFamilyDetailsAdapter.ViewHolder {
        val view = LayoutInflater.from(myContext)
            .inflate(R.layout.inflate_farmer_family_details_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(aHolder: FarmerFamilyDetailsAdapter.ViewHolder, position: Int) {
        // Even positions get the light tint and odd ones get white, so position 0 is tinted, 1 is
        // white and 2 is tinted. Both branches set a colour, so a recycled row never keeps the
        // wrong one.
        if (position % 2 == 0) aHolder.mRootlay.setBackgroundColor(myContext.resources.getColor(R.color.lite_primary_color_recycle_item))
        else aHolder.mRootlay.setBackgroundColor(myContext.resources.getColor(R.color.white))

        if (isEditable) {
            aHolder.mDeleteIMG.visibility = View.VISIBLE
            aHolder.mEditIMG.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icons' space, so the row layout is the same in
            // both modes.
            aHolder.mDeleteIMG.visibility = View.INVISIBLE
            aHolder.mEditIMG.visibility = View.INVISIBLE
        }

        val pojo = mData[position]

        // name, age, dob and relationshipType must be non-null, because each !! throws otherwise.
        aHolder.mNameTV.text = pojo.name!!
        aHolder.mAgeAndDOBTV.text = pojo.age!! + " , " + pojo.dob!!
        aHolder.mRelationshopTV.text = pojo.relationshipType!!
        // Only exactly "M" shows Male; any other value, including null, shows Female.
        if (pojo.gender.equals("M")) aHolder.mGenderTV.text = "Male"
        else aHolder.mGenderTV.text = "Female"
        // The blank defaults remain when email or mobile is null or empty.
        var successEmail: String? = ""
        var succesMobile = ""
        try {
            if (pojo.email != null && pojo.email!!.isNotEmpty()) successEmail =
                pojo.email
            try {
                if (pojo.mobile != null && pojo.mobile!!.isNotEmpty()) succesMobile =
                    pojo.mobile!!
            } catch (ex: java.lang.Exception) {

            }

        } catch (e: java.lang.Exception) {

        }
        // Always assigned so a recycled row never keeps a previous item's values
        aHolder.mEmailTV.text = successEmail
        aHolder.mMobileNoTV.text = succesMobile

        // The lambda captures the position passed to this bind.
        aHolder.mDeleteIMG.setOnClickListener {
            mClickList.delete(position)
        }
        aHolder.mEditIMG.setOnClickListener {
            mClickList.edit(position)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }


}
