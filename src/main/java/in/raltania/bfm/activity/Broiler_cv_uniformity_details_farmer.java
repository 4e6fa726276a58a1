package in.raltania.bfm.activity;

import android.os.Bundle;
import android.view.View;

import in.raltania.bfm.dao.SugFarmerEntryDetailsDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Body weight, CV and uniformity of the farmer-entry flow (LsFarmerEntryActivity). The screen of
 * Broiler_cv_uniformity_details, with the farmer's entry date and body weight from
 * sug_mai_farmer_entry; the result goes to tmp_BODYWGT, which the certifying save moves into Hdr.
 */
public class Broiler_cv_uniformity_details_farmer extends Broiler_cv_uniformity_details {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets up str_farmcode, bcu_date and result, which are read
        // below.
        super.onCreate(savedInstanceState);
        SugFarmerEntryDetailsDAO farmerEntryDetailsDAO = new SugFarmerEntryDetailsDAO(this);

        // The weighing is the farmer's, so the date shown and saved is the farmer's entry date
        // (dd-MMM-yyyy in sug_mai_farmer_entry), as FeedsItemDetailsActivity_Farmer dates its feed.
        String entrydate = farmerEntryDetailsDAO.getFieldValue("Entrydate", str_farmcode);
        try {
            // The month name is parsed in the default locale. A date that does not parse leaves
            // the date the parent screen set.
            Date farmerDate = new SimpleDateFormat("dd-MMM-yyyy").parse(entrydate);
            bcu_date.setText(new SimpleDateFormat("dd/MM/yyyy").format(farmerDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no saved row (check_existing shows the result panel only for one), the average
        // weight starts from the farmer's own body weight.
        if (result.getVisibility() != View.VISIBLE) {
            bcu_avgwgt.setText(farmerEntryDetailsDAO.getFieldValue("Bodyweight", str_farmcode));
        }
    }
}
