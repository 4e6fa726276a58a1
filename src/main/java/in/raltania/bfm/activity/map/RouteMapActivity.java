/*
 * Plots one trip's stops on a Google map. onCreate reads the rows, counts them in the header and
 * requests the map; onMapReady then places a marker for each row with a parseable position and
 * centres on the first such marker, or shows a toast when none could be placed.
 */
package in.raltania.bfm.activity.map;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import in.raltania.bfm.activity.R;
import in.raltania.bfm.activity.map.model.FarmLocationList;

import java.util.ArrayList;

/**
 * The stops of one trip on a map: one marker per row of the "farmLocationList" extra, at the
 * position where the farm was visited, labelled as the route table labels its rows. Rows without a
 * position are left off.
 */
public class RouteMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private ArrayList<FarmLocationList> farmLocationList;
    private GoogleMap mMap;
    TextView txt_route_header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_routemap);
        // A missing extra becomes an empty list, so the header reads 0 and onMapReady ends in the
        // no-data toast.
        farmLocationList = getIntent().getParcelableArrayListExtra("farmLocationList");
        if (farmLocationList == null) {
            farmLocationList = new ArrayList<FarmLocationList>();
        }
        txt_route_header = (TextView) findViewById(R.id.txt_route_header);
        txt_route_header.setText("Visited Locations : " + farmLocationList.size());

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Only rows with a valid position count here, so the camera may centre on a later stop
        // than the list's first row.
        LatLng first = null;
        for (FarmLocationList data : farmLocationList) {
            LatLng position = toLatLng(data.getFarmVisitLatitude(), data.getFarmVisitLongitude());
            if (position == null) {
                continue;
            }
            mMap.addMarker(new MarkerOptions()
                    .position(position)
                    .title(getMarkerTitle(data))
                    .snippet(getVisitLabel(data) + " " + data.getStartTime() + " - " + data.getEndTime()));
            if (first == null) {
                first = position;
            }
        }

        // A fixed zoom of 12 on the first stop; the view is not fitted to all the markers.
        if (first != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 12f));
        } else {
            Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Farm rows show "farmCode - farmName"; trip start/end and other visits show the name alone.
     */
    private String getMarkerTitle(FarmLocationList data) {
        // A null type becomes "null" and gets the farm-style title. "OTHER" matches anywhere in
        // the type, while TRAVEL and END must match exactly.
        String type = String.valueOf(data.getTxnType());
        String title;
        if (type.contains("OTHER") || type.equals("TRAVEL") || type.equals("END")) {
            title = data.getFarmName();
        } else {
            title = data.getFarmCode() + " - " + data.getFarmName();
        }
        // For example, seqNo 3 on a trip start row gives "3. " followed by the farm name.
        return data.getSeqNo() + ". " + title;
    }

    /**
     * Uses the same type tests as getMarkerTitle. Farm rows fall back to their visit type, which
     * shows as "null" when absent.
     */
    private String getVisitLabel(FarmLocationList data) {
        String type = String.valueOf(data.getTxnType());
        if (type.contains("OTHER")) {
            return "Other Visit";
        } else if (type.equals("TRAVEL")) {
            return "Trip Start";
        } else if (type.equals("END")) {
            return "Trip End";
        }
        return String.valueOf(data.getVisitType());
    }

    /**
     * A null or non-numeric coordinate throws inside the try and yields null, which makes the
     * caller skip the row.
     */
    private LatLng toLatLng(String lat, String lng) {
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (Exception e) {
            return null;
        }
    }
}
