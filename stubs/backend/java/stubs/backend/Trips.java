// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: the supervisors' daily trips (start, details, close) and the km / visit route reports.
package stubs.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Req;

import static stubs.backend.BackendServer.env;

final class Trips {

    static Map<String, String> trip(Store s, String lscode, String date, String tripNo) {
        for (Map<String, String> t : s.table("trips"))
            if (t.get("DT_LSCODE").equalsIgnoreCase(lscode) && t.get("DT_DATE").equals(date)
                    && Store.num(t.get("DT_TRIPNO")) == Store.num(tripNo))
                return t;
        return null;
    }

    /** user/isValidEmpTrip: status "200" when the trip may start. */
    static Object validate(Store s, Req r) {
        String emp = r.s("empcode"), date = r.s("date");
        String status = "200", message = "Valid Trip";
        Date day = Store.parse("dd/MM/yyyy", date);
        if (s.user(emp) == null) {
            status = "201";
            message = "Invalid Employee Code";
        } else if (trip(s, emp, date, r.s("trip_id")) != null) {
            status = "201";
            message = "Trip " + r.s("trip_id") + " is already started on " + date;
        } else if (emp.equalsIgnoreCase(r.s("accpempcode"))) {
            status = "201";
            message = "Accompanying person must be another employee";
        } else {
            for (Map<String, String> t : s.table("trips"))
                if (t.get("DT_LSCODE").equalsIgnoreCase(emp) && !"Y".equals(t.get("CLOSED")) && t.get("CLOSINGKMS") == null
                        && day != null && Store.parse("dd/MM/yyyy", t.get("DT_DATE")).before(day)) {
                    status = "201";
                    message = "Close the trip of " + t.get("DT_DATE") + " first";
                }
        }
        return env(List.of(Store.row("status", status, "message", message, "timer", "0")));
    }

    /** farmer/sugmaietstripdetails: the trip's start; text containing "true" when kept. */
    static Object start(Store s, Req r) {
        Map<String, String> t = BackendServer.flat(r.obj());
        if (s.user(t.get("DT_LSCODE")) == null || Store.parse("dd/MM/yyyy", t.get("DT_DATE")) == null)
            return "false";
        if (trip(s, t.get("DT_LSCODE"), t.get("DT_DATE"), t.get("DT_TRIPNO")) == null) {
            t.put("ENTRYCREATION_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
            s.table("trips").add(t);
        }
        return "true";
    }

    static Object details(Store s, Req r) {
        Map<String, String> t = trip(s, r.s("empcode"), r.s("date"), r.s("tripid"));
        List<Map<String, String>> out = new ArrayList<>();
        if (t != null)
            out.add(Store.row("DT_DATE", t.get("DT_DATE"), "DT_TRIPNO", t.get("DT_TRIPNO"), "DT_STARTTIME", t.get("DT_STARTTIME"),
                    "DT_STARTLATITUDE", t.get("DT_STARTLATITUDE"), "DT_STARTLONGITUDE", t.get("DT_STARTLONGITUDE"),
                    "DT_LSCODE", t.get("DT_LSCODE"), "DT_OPENINGKMS", t.get("DT_OPENINGKMS"),
                    "DT_VEHICLENO", t.get("DT_VEHICLENO"), "ENTRYCREATION_DATE", t.get("ENTRYCREATION_DATE")));
        return env(out);
    }

    /** user/closeemptrip: the trip is closed; the closing km follow with the distance_tracker upload. */
    static Object close(Store s, Req r) {
        Map<String, String> t = trip(s, r.s("empcode"), r.s("date"), r.s("trip_id"));
        if (t == null)
            return "false";
        t.put("CLOSED", "Y");
        t.put("ENDDATE", r.s("enddate"));
        t.put("ENDTIME", r.s("servertime"));
        t.put("ENDLATITUDE", r.s("waylatitude"));
        t.put("ENDLONGITUDE", r.s("waylongitude"));
        return "true";
    }

    /** An uploaded distance_tracker row completes (or makes) the trip it reports. */
    static void fromTracker(Store s, Map<String, String> d) {
        Map<String, String> t = trip(s, d.get("dt_lscode"), d.get("dt_date"), d.get("dt_tripno"));
        if (t == null) {
            t = Store.row("DT_LSCODE", d.get("dt_lscode"), "DT_DATE", d.get("dt_date"), "DT_TRIPNO", d.get("dt_tripno"),
                    "DT_VEHICLENO", d.get("dt_vehicleno"), "DT_OPENINGKMS", d.get("dt_openingkms"),
                    "DT_STARTTIME", d.get("dt_starttime"), "DT_STARTLATITUDE", d.get("dt_startlatitude"),
                    "DT_STARTLONGITUDE", d.get("dt_startlongitude"), "DT_VEHCILE_OWNED", d.get("DT_VEHCILE_OWNED"),
                    "DT_ACCOMPANYING_CODE", d.get("DT_ACCOMPANYING_CODE"), "DT_ACCOMPANYING_NAME", d.get("DT_ACCOMPANYING_NAME"),
                    "ENTRYCREATION_DATE", d.get("entryCreation_date"));
            s.table("trips").add(t);
        }
        if (Store.dbl(d.get("dt_closingkms")) > 0) {
            t.put("CLOSINGKMS", d.get("dt_closingkms"));
            t.put("ENDTIME", d.get("dt_endtime"));
            t.put("ENDLATITUDE", d.get("dt_endlatitude"));
            t.put("ENDLONGITUDE", d.get("dt_endlongitude"));
        }
    }

    /** GET km_entry: the user's trips between two dates (dd-MMM-yyyy), a bare array. */
    static Object kmReport(Store s, Req r) {
        Date from = Store.parse("dd-MMM-yyyy", r.query.get("FROM_DATE")), to = Store.parse("dd-MMM-yyyy", r.query.get("TO_DATE"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> t : s.table("trips")) {
            Date d = Store.parse("dd/MM/yyyy", t.get("DT_DATE"));
            if (!t.get("DT_LSCODE").equalsIgnoreCase(r.query.get("LS_CODE")) || d == null || from == null || to == null
                    || d.before(from) || d.after(to))
                continue;
            boolean closed = t.get("CLOSINGKMS") != null;
            int run = closed ? (int) (Store.dbl(t.get("CLOSINGKMS")) - Store.dbl(t.get("DT_OPENINGKMS"))) : 0;
            int gps = (int) Math.round(gpsKm(s, t));
            out.add(Store.row("TXN_TYPE", "TRIP", "VEHICLE_NUMBER", t.get("DT_VEHICLENO"), "POSTED_FLAG", closed ? "Y" : "N",
                    "VISIT_START_TIME", t.get("DT_STARTTIME"), "VISIT_END_TIME", closed ? t.get("ENDTIME") : "-",
                    "OPEN_KMS", t.get("DT_OPENINGKMS"), "CLOSE_KMS", closed ? t.get("CLOSINGKMS") : "-",
                    "RUNNING_KMS", closed ? String.valueOf(run) : "-", "TXN_DATE", Store.fmt("dd-MMM-yyyy", d),
                    "ELIGIBLE_TYPE", "Y".equals(t.get("DT_VEHCILE_OWNED")) ? "OWN VEHICLE" : "COMPANY VEHICLE",
                    "ELIGIBLE_KM", closed ? String.valueOf(run) : "-", "GPS_KM", String.valueOf(gps),
                    "FINAL_KM", closed ? String.valueOf(run) : "-", "TRIP_NO", t.get("DT_TRIPNO")));
        }
        out.sort((a, b) -> Store.parse("dd-MMM-yyyy", a.get("TXN_DATE")).compareTo(Store.parse("dd-MMM-yyyy", b.get("TXN_DATE"))));
        return BackendServer.json(out);
    }

    /** GET map: the trip's visits in order, each with the distance from the point before, a bare array. */
    static Object route(Store s, Req r) {
        Date day = Store.parse("dd-MMM-yyyy|dd/MM/yyyy", r.query.get("REQ_DATE"));
        Map<String, String> t = day == null ? null : trip(s, r.query.get("LS_CODE"), Store.fmt("dd/MM/yyyy", day), r.query.get("TRIP_ID"));
        return BackendServer.json(t == null ? new ArrayList<>() : stops(s, t));
    }

    private static List<Map<String, String>> stops(Store s, Map<String, String> t) {
        List<Map<String, String>> visits = new ArrayList<>();
        Date day = Store.parse("dd/MM/yyyy", t.get("DT_DATE"));
        for (String table : new String[]{"Hdr", "Hdr_lifting"})
            for (Map<String, String> h : s.table(table))
                if (t.get("DT_LSCODE").equalsIgnoreCase(h.get("Hdr_lscode")) && Store.num(t.get("DT_TRIPNO")) == Store.num(h.get("Hdr_tripno"))
                        && Store.sameDay(day, Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", h.get("Hdr_ondate")))) {
                    Map<String, String> v = new LinkedHashMap<>(h);
                    v.put("TABLE", table);
                    visits.add(v);
                }
        visits.sort((a, b) -> a.get("Hdr_ondate").compareTo(b.get("Hdr_ondate")));
        List<Map<String, String>> out = new ArrayList<>();
        String lat = t.get("DT_STARTLATITUDE"), lng = t.get("DT_STARTLONGITUDE");
        for (Map<String, String> v : visits) {
            Store.Farm f = s.farm(v.get("Hdr_farmcode"));
            String flat = v.get("Hdr_latitude"), flng = v.get("Hdr_longitude");
            Date in = Store.parse("hh:mm a|HH:mm:ss|HH:mm", v.get("dt_intime")), outT = Store.parse("hh:mm a|HH:mm:ss|HH:mm", v.get("dt_outtime"));
            long mins = in != null && outT != null ? (outT.getTime() - in.getTime()) / 60000 : 0;
            out.add(Store.row("SEQ_NO", String.valueOf(out.size() + 1), "FARM_CODE", v.get("Hdr_farmcode"),
                    "FARM_NAME", f == null ? v.get("Hdr_farmcode") : f.name,
                    "VISIT_TYPE", v.get("TABLE").equals("Hdr") ? "DAILY VISIT" : v.getOrDefault("Hdr_purpose", "OTHER VISIT"),
                    "VISIT_STATUS", "VISITED", "START_TIME", v.get("dt_intime"), "END_TIME", v.get("dt_outtime"),
                    "TOT_TIME", String.format("%02d:%02d", mins / 60, mins % 60), "TXN_TYPE", f == null ? "OTHERS" : "FARM",
                    "GPS_KMS", String.format(java.util.Locale.ENGLISH, "%.1f", km(lat, lng, flat, flng)),
                    "LAST_VISIT_LATITUDE", lat, "LAST_VISIT_LONGITUDE", lng,
                    "FARM_VISIT_LATITUDE", flat, "FARM_VISIT_LONGITUDE", flng, "GOOGLE_API_RES", ""));
            lat = flat;
            lng = flng;
        }
        return out;
    }

    /** Straight-line km from the trip's start through its visits and back to its end. */
    static double gpsKm(Store s, Map<String, String> t) {
        double sum = 0;
        String lat = t.get("DT_STARTLATITUDE"), lng = t.get("DT_STARTLONGITUDE");
        for (Map<String, String> stop : stops(s, t)) {
            sum += Store.dbl(stop.get("GPS_KMS"));
            lat = stop.get("FARM_VISIT_LATITUDE");
            lng = stop.get("FARM_VISIT_LONGITUDE");
        }
        if (t.get("ENDLATITUDE") != null)
            sum += km(lat, lng, t.get("ENDLATITUDE"), t.get("ENDLONGITUDE"));
        return sum;
    }

    static double km(String lat1, String lng1, String lat2, String lng2) {
        double a1 = Store.dbl(lat1), o1 = Store.dbl(lng1), a2 = Store.dbl(lat2), o2 = Store.dbl(lng2);
        if (a1 == 0 || a2 == 0)
            return 0;
        double dLat = Math.toRadians(a2 - a1), dLng = Math.toRadians(o2 - o1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
