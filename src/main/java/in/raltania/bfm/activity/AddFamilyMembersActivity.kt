/*
 * A form that collects one family member's details, validates them, and broadcasts the member
 * locally before closing. onCreate reads the farm and edit extras, fills the form when editing,
 * then wires the listeners. The title and relationship fields open AppDialogs single-choice lists,
 * the date picker also fills the age, and Save runs validate and then sendMember. The four
 * relation flags from the intent decide which lookup meanings relationshipList leaves out. When
 * editing, the passed member object is changed in place and sent back, so its farm, device and
 * creation fields stay as they came.
 */
package `in`.raltania.bfm.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.raltania.breederap.app.constants.Constant
import com.raltania.breederap.util.SingleChoiceAdapter

import `in`.raltania.bfm.dao.NFE_ReasonListDAO
import `in`.raltania.bfm.pojo.BfmTelelphony
import `in`.raltania.bfm.pojo.FarmerFamilyDetailsPOJO
import `in`.raltania.bfm.pojo.Userinfo
import `in`.raltania.bfm.util.UtilId

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import unnamed.AppDialogs

/**
 * Adds one family member to the farm chosen in FarmerFamilyDetailsActivity, or edits the one passed
 * in FARMER_DATA (IS_EDIT "YES", at POSITION). The member goes back through the local broadcast
 * Constant.FAMILY_DETAILS_RECEIVER; the list screen saves it. Relations already on the farm
 * (FATHER / MOTHER / WIFE / OWNER) are not offered again.
 */
class AddFamilyMembersActivity : AppCompatActivity() {

    lateinit var mContext: Context
    lateinit var mFarmCodeTV: TextView
    lateinit var mFarmNameTV: TextView
    lateinit var mTitleTV: TextView
    lateinit var mNameET: EditText
    lateinit var mMaleRB: RadioButton
    lateinit var mFemaleRB: RadioButton
    lateinit var mRelationshipTV: TextView
    lateinit var mAgeET: EditText
    lateinit var mDobTV: TextView
    lateinit var mEmailET: EditText
    lateinit var mMobileET: EditText
    lateinit var mSaveTV: TextView
    lateinit var mBackImg: ImageView

    private var farmCode = ""
    private var branchId = ""
    private var orgId = ""
    /**
     * isEdit and position are sent back unchanged, so the receiver can tell whether to replace a
     * row and which one.
     */
    private var isEdit = "NO"
    private var position = ""
    /**
     * These flags come from the intent and are true when the farm already has that relation.
     */
    private var father = false
    private var mother = false
    private var wife = false
    private var owner = false
    /**
     * Set only when editing. Its relation stays selectable, and sendMember updates this object
     * instead of building a new one.
     */
    private var mMember: FarmerFamilyDetailsPOJO? = null
    /**
     * The date of birth is shown and stored as dd-MM-yyyy. The fixed English locale keeps the
     * digits and format the same on every device.
     */
    private val dobFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_family_members)
        mContext = this@AddFamilyMembersActivity

        mFarmCodeTV = findViewById(R.id.txt_farm_code)
        mFarmNameTV = findViewById(R.id.txt_farm_name)
        mTitleTV = findViewById(R.id.txt_title)
        mNameET = findViewById(R.id.edt_name)
        mMaleRB = findViewById(R.id.rb_male)
        mFemaleRB = findViewById(R.id.rb_female)
        mRelationshipTV = findViewById(R.id.txt_relationship)
        mAgeET = findViewById(R.id.edt_age)
        mDobTV = findViewById(R.id.txt_dob)
        mEmailET = findViewById(R.id.edt_email)
        mMobileET = findViewById(R.id.edt_mobile)
        mSaveTV = findViewById(R.id.tv_save)
        mBackImg = findViewById(R.id.back)

        // Missing extras fall back to empty strings, "NO" or false. A plain start is therefore an
        // add with no relation excluded.
        farmCode = intent.getStringExtra("FARM_CODE") ?: ""
        branchId = intent.getStringExtra("BRANCH_ID") ?: ""
        orgId = intent.getStringExtra("ORG_ID") ?: ""
        isEdit = intent.getStringExtra("IS_EDIT") ?: "NO"
        position = intent.getStringExtra("POSITION") ?: ""
        father = intent.getBooleanExtra("FATHER", false)
        mother = intent.getBooleanExtra("MOTHER", false)
        wife = intent.getBooleanExtra("WIFE", false)
        owner = intent.getBooleanExtra("OWNER", false)

        mFarmCodeTV.text = farmCode
        mFarmNameTV.text = intent.getStringExtra("FARM_NAME")

        if (isEdit == "YES") {
            // FARMER_DATA is a serialized list, and only its first element is used.
            val list = intent.getSerializableExtra("FARMER_DATA") as ArrayList<*>
            mMember = list[0] as FarmerFamilyDetailsPOJO
            showMember(mMember!!)
        }

        clickListener()
    }

    private fun showMember(member: FarmerFamilyDetailsPOJO) {
        mTitleTV.text = member.title
        mNameET.setText(member.name)
        // Any gender other than "M" checks the female button.
        if (member.gender == "M") mMaleRB.isChecked = true else mFemaleRB.isChecked = true
        mRelationshipTV.text = member.relationshipType
        mAgeET.setText(member.age)
        mDobTV.text = member.dob
        mEmailET.setText(member.email)
        mMobileET.setText(member.mobile)
    }

    private fun clickListener() {
        mBackImg.setOnClickListener {
            finish()
        }

        mTitleTV.setOnClickListener {
            val titles = arrayListOf("Mr", "Mrs", "Ms")
            AppDialogs.showSingleChoice(mContext, "Select Title", titles,
                object : SingleChoiceAdapter.Callback {
                    override fun info(position: Int, s: String) {
                        AppDialogs.hideSingleChoice()
                        mTitleTV.text = s
                    }
                }, true)
        }

        mRelationshipTV.setOnClickListener {
            val relations = relationshipList()
            // The list is empty when the lookup has no rows or every meaning is already taken, so
            // the user is told to download data.
            if (relations.isEmpty()) {
                AppDialogs.Toast(mContext, "No relationship found. Please download the data")
            } else {
                AppDialogs.showSingleChoice(mContext, "Select Relationship", relations,
                    object : SingleChoiceAdapter.Callback {
                        override fun info(position: Int, s: String) {
                            AppDialogs.hideSingleChoice()
                            mRelationshipTV.text = s
                        }
                    }, true)
            }
        }

        mDobTV.setOnClickListener {
            val cal = Calendar.getInstance()
            // The picker opens on today. Its zero-based month goes straight into Calendar.set,
            // which uses the same numbering.
            val dialog = DatePickerDialog(mContext, { _, year, month, day ->
                val dob = Calendar.getInstance()
                dob.set(year, month, day)
                mDobTV.text = dobFormat.format(dob.time)
                // The age is recomputed from the picked date, replacing any age typed before.
                mAgeET.setText(ageOn(dob).toString())
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
            // The upper limit is the current time, so a future birth date cannot be picked.
            dialog.datePicker.maxDate = System.currentTimeMillis()
            dialog.show()
        }

        mSaveTV.setOnClickListener {
            if (validate()) {
                sendMember()
            }
        }
    }

    /**
     * The SUG_FARMER_FAMILY_DETAILS lookup, less the relations the farm already has, classified
     * the way FarmerFamilyDetailsActivity counts them. When editing, the member's own relation
     * stays on offer.
     */
    private fun relationshipList(): ArrayList<String> {
        val relations = ArrayList<String>()
        // When adding, current is empty, so only meanings that are not taken are offered.
        val current = mMember?.relationshipType ?: ""
        NFE_ReasonListDAO(mContext).geFamilyRelationshipLookup().forEach {
            // Rows whose meaning is null are skipped.
            val meaning = it.getMEANING() ?: return@forEach
            // The order of checks matters. A meaning with "owner" or "farmer" follows the owner
            // flag before any other test. "Grandfather" contains "father", and "Mother-in-law"
            // contains "mother", so each follows that flag.
            val taken = if (meaning.contains("owner", true) || meaning.contains("farmer", true)) owner
            else if (meaning.contains("father", true)) father
            else if (meaning.contains("mother", true)) mother
            else if (meaning.contains("wife", true)) wife
            else false
            // For example, when editing a member whose relation is "Wife" while the wife flag is
            // true, "Wife" still appears.
            if (!taken || meaning.equals(current, true)) {
                relations.add(meaning)
            }
        }
        return relations
    }

    private fun ageOn(dob: Calendar): Int {
        val today = Calendar.getInstance()
        // The year difference is cut by one if today's day of year comes before the birth day of
        // year. For example, born on day 100 of a year and today is day 40 thirty-four years
        // later: 34 - 1 = 33.
        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) age--
        return age
    }

    /**
     * Checks run top to bottom and only the first failure shows a toast. Mobile and email may be
     * left empty, but a filled mobile must be exactly 10 characters and a filled email must match
     * the platform email pattern.
     */
    private fun validate(): Boolean {
        val email = mEmailET.text.toString().trim()
        val mobile = mMobileET.text.toString().trim()
        if (mTitleTV.text.toString().isEmpty()) {
            AppDialogs.Toast(mContext, "Select Title")
        } else if (mNameET.text.toString().trim().isEmpty()) {
            AppDialogs.Toast(mContext, "Enter Name")
        } else if (!mMaleRB.isChecked && !mFemaleRB.isChecked) {
            AppDialogs.Toast(mContext, "Select Gender")
        } else if (mRelationshipTV.text.toString().isEmpty()) {
            AppDialogs.Toast(mContext, "Select Relationship")
        } else if (mDobTV.text.toString().isEmpty()) {
            AppDialogs.Toast(mContext, "Select Date of Birth")
        } else if (mAgeET.text.toString().trim().isEmpty()) {
            AppDialogs.Toast(mContext, "Enter Age")
        } else if (mobile.isNotEmpty() && mobile.length != 10) {
            AppDialogs.Toast(mContext, "Enter valid Mobile Number")
        } else if (email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            AppDialogs.Toast(mContext, "Enter valid Email")
        } else {
            return true
        }
        return false
    }

    /**
     * A new member of the farm: branch and ledger from the farm passed in, the user's LS code and
     * this device.
     */
    private fun newMember(): FarmerFamilyDetailsPOJO {
        // Used only when adding. The farm fields come from the intent extras, and createDate is
        // local time as yyyy-MM-dd HH:mm:ss.
        val pojo = FarmerFamilyDetailsPOJO()
        pojo.farmCode = farmCode
        pojo.branchId = branchId
        pojo.ledgerId = orgId
        pojo.lsCode = Userinfo.getLscode()
        pojo.deviceId = UtilId.convertDeviceId(BfmTelelphony(mContext).getAndroidID())
        pojo.createDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
        return pojo
    }

    /**
     * Sends the member to FarmerFamilyDetailsActivity, which replaces the row at POSITION when
     * IS_EDIT is "YES" and appends it otherwise.
     */
    private fun sendMember() {
        // When editing, the original object is reused, so fields this form does not touch go back
        // unchanged.
        val member = mMember ?: newMember()
        member.title = mTitleTV.text.toString()
        member.name = mNameET.text.toString().trim()
        member.gender = if (mMaleRB.isChecked) "M" else "F"
        member.relationshipType = mRelationshipTV.text.toString()
        member.age = mAgeET.text.toString().trim()
        member.dob = mDobTV.text.toString()
        member.email = mEmailET.text.toString().trim()
        member.mobile = mMobileET.text.toString().trim()

        // The same constant is both the action and the extra key. Only receivers registered with
        // LocalBroadcastManager in this process get the member.
        val intent = Intent(Constant.FAMILY_DETAILS_RECEIVER)
        intent.putExtra(Constant.FAMILY_DETAILS_RECEIVER, member as Serializable)
        intent.putExtra("IS_EDIT", isEdit)
        intent.putExtra("POSITION", position)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
        finish()
    }
}
