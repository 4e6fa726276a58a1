// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: farm enquiries and registrations, cancelled farms, priority (lifting) declarations and
// the farmers' own daily entries.
package stubs.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Farm;

import static stubs.backend.BackendServer.env;

final class Farms {

    static final String DATES = "yyyy-MM-dd HH:mm:ss|dd/MM/yyyy HH:mm:ss|dd-MM-yyyy HH:mm:ss|yyyy-MM-dd|dd/MM/yyyy|dd-MM-yyyy|dd-MMM-yyyy";

    /** user/sugmainewfarm: a new enquiry (trans_id_check "0") or an edit; answers the reference number. */
    static Object saveEnquiry(Store s, Req r) {
        Map<String, String> e = BackendServer.flat(r.obj());
        String check = e.remove("trans_id_check");
        String pan = e.getOrDefault("PAN_NUMBER", "").trim();
        if (e.getOrDefault("FARM_NAME", "").trim().isEmpty() || s.user(e.get("LS_CODE")) == null)
            return "false";
        if (!pan.isEmpty() && panTaken(s, pan, check, e.getOrDefault("OLD_FARM_CODE", "")))
            return "PAN Number is already available";
        for (String d : new String[]{"ENTRY_CREATION_DATE", "CREATION_DATE", "TRANS_DATE"}) {
            Date day = Store.parse(DATES, e.get(d));
            e.put(d, Store.fmt("yyyy-MM-dd HH:mm:ss", day == null ? new Date() : day));
        }
        e.remove("_id");
        if (e.getOrDefault("LEAVING_REASON", "").isEmpty())
            e.remove("LEAVING_REASON"); // a new enquiry, not a re-entry
        if (!"0".equals(check) && check != null && !check.isEmpty()) {
            for (Map<String, String> old : s.table("enquiries"))
                if (old.get("TRANS_ID").equals(check)) {
                    e.remove("STATUS");
                    e.remove("REF_NUMBER");
                    old.putAll(e);
                    old.put("TRANS_ID", check);
                    s.history(check, "ETS", e.get("LS_CODE"), old.get("STATUS"), "Enquiry updated");
                    return old.get("REF_NUMBER");
                }
            return "false";
        }
        String id = s.id();
        e.put("TRANS_ID", id);
        e.put("REF_NUMBER", "ENQ-" + s.org.branchCode + "-" + id);
        e.put("STATUS", "Enquired");
        e.put("BRANCH_CODE", s.org.branchCode);
        s.table("enquiries").add(e);
        s.history(id, "ETS", e.get("LS_CODE"), "Enquired", "Enquiry registered");
        return e.get("REF_NUMBER");
    }

    /** A PAN belongs to a farm, a cancelled farm or another enquiry; a re-entry may reuse its own old farm's PAN. */
    static boolean panTaken(Store s, String pan, String transId, String oldFarm) {
        for (Farm f : s.farms)
            if (pan.equalsIgnoreCase(f.pan))
                return true;
        for (List<String> c : s.cancelledFarms)
            if (pan.equalsIgnoreCase(c.get(9)) && !c.get(0).equalsIgnoreCase(oldFarm))
                return true;
        for (Map<String, String> e : s.table("enquiries"))
            if (pan.equalsIgnoreCase(e.get("PAN_NUMBER")) && !e.get("TRANS_ID").equals(transId))
                return true;
        return false;
    }

    static Object districts(Store s, Req r) {
        return env(BackendServer.rows(s.districts.getOrDefault(r.s("ledgerid"), new ArrayList<>()), "STATE", "COUNTRY", "DISTRICT"));
    }

    /** master/newfarmlist: the user's enquiries. */
    static Object enquiries(Store s, Req r) {
        String[] keys = {"TRANS_ID", "TRANS_DATE", "DEVICE_ID", "ERP_FARM_CODE", "OLD_FARM_CODE", "FARM_NAME", "FARMING_METHOD",
                "SOURCE", "PAN_NUMBER", "MOBILE_NO", "ADDRESS_LINE1", "ADDRESS_LINE2", "ADDRESS_LINE3", "VILLAGE", "TALUK", "DISTRICT",
                "STATE", "COUNTRY", "PIN_CODE", "TOWN_CITY", "DIRECTION", "LATITUDE", "LONGITUDE", "LS_CODE", "TOT_SQFT",
                "POULTRY_EXPERIENCE", "LEAVING_REASON", "BRANCH_CODE", "ENTRY_CREATION_DATE", "CREATION_DATE", "REF_NUMBER", "TRANS_TYPE"};
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : s.table("enquiries"))
            if (e.get("LS_CODE").equalsIgnoreCase(r.s("lscode"))) {
                Map<String, String> m = new LinkedHashMap<>();
                for (String k : keys)
                    if (e.get(k) != null)
                        m.put(k, e.get(k));
                m.put("STATUS1", e.get("STATUS"));
                out.add(m);
            }
        return env(out);
    }

    static Map<String, String> enquiry(Store s, String transId) {
        for (Map<String, String> e : s.table("enquiries"))
            if (e.get("TRANS_ID").equals(transId))
                return e;
        return null;
    }

    /** farmer/farmstatus: the supervisor's action on an enquiry; "True" when taken. */
    static Object enquiryStatus(Store s, Req r) {
        Map<String, String> e = enquiry(s, r.s("TRANS_ID"));
        if (e == null || r.s("status").isEmpty())
            return "False";
        e.put("STATUS", r.s("status"));
        s.history(e.get("TRANS_ID"), r.s("action_role"), r.s("action_taken_by"), r.s("status"), "Status changed to " + r.s("status"));
        return "True";
    }

    /** farmer/recapturefarmgps: a new position for an enquiry's farm. */
    static Object enquiryGps(Store s, Req r) {
        Map<String, String> e = enquiry(s, r.s("TRANS_ID"));
        if (e == null || Store.dbl(r.s("LATITUDE")) == 0)
            return "False";
        e.put("LATITUDE", r.s("LATITUDE"));
        e.put("LONGITUDE", r.s("LONGITUDE"));
        if (!r.s("status").isEmpty())
            e.put("STATUS", r.s("status"));
        s.history(e.get("TRANS_ID"), r.s("action_role"), r.s("action_taken_by"), e.get("STATUS"),
                "GPS recaptured at " + r.s("LATITUDE") + ", " + r.s("LONGITUDE"));
        return "True";
    }

    /** SOAP getInquiryFarmHistory (arg0 TRANS_ID). */
    static Object enquiryHistory(Store s, Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : s.table("enquiry_history"))
            if (h.get("TRANS_ID").equals(r.arg(0)))
                out.add(h);
        return BackendServer.soap("getInquiryFarmHistory", out);
    }

    /** SOAP getCancelledFarmHeaderList (arg0 branch code): farms that left and may re-enter. */
    static Object cancelledFarms(Store s, Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        if (s.org.branchCode.equalsIgnoreCase(r.arg(0)))
            for (List<String> c : s.cancelledFarms)
                out.add(Store.row("FARM_CODE", c.get(0), "FARM_NAME_VILLAGE", c.get(1), "BRANCH_CODE", s.org.branchCode,
                        "BRANCH_ID", s.org.orgId, "FARMER_NAME", c.get(2), "REASON_FOR_CANCELLATION", c.get(3),
                        "ADDRESS_LINE1", c.get(4), "ADDRESS_LINE2", "", "ADDRESS_LINE3", "", "VILLAGE", c.get(5),
                        "TOWN_CITY", c.get(6), "TALUK", c.get(6), "DISTRICT", c.get(7), "STATE", "TAMIL NADU",
                        "COUNTRY", "INDIA", "PIN_CODE", c.get(8), "PAN_NUMBER", c.get(9)));
        return BackendServer.soap("getCancelledFarmHeaderList", out);
    }

    /** SOAP readxmlstring1 (arg0 device, arg1 the NFE_NEWFARMERDEATAILS rows): the older new-farmer entries. */
    static Object saveNewFarmers(Store s, Req r) throws Exception {
        List<Map<String, String>> rows = BackendServer.xmlRows(r.arg(1), "NFE_NEWFARMERDEATAILS");
        for (Map<String, String> row : rows) {
            row.put("DEVICE_ID", r.arg(0));
            row.put("SERVER_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
            if (row.getOrDefault("STATUS", "").isEmpty())
                row.put("STATUS", "Pending");
            s.table("NFE_NEWFARMERDEATAILS").add(row);
        }
        return BackendServer.soap("readxmlstring1", String.valueOf(!rows.isEmpty()));
    }

    /** SOAP GetNewFarmer_details (arg0 device): the device's new-farmer entries as the backend holds them. */
    static Object newFarmers(Store s, Req r) throws Exception {
        String[] keys = {"LS_CODE", "DEVICE_ID", "BRANCH_CODE", "FARM_NAME", "ADDRESS", "MOBILE_NO", "TOT_SQFT", "ROOF_TYPE",
                "FARMER_TYPE", "INTERESTED", "INTERESTED_REASON", "POULTRY_EXPERIENCE", "FARMING_METHOD", "INTEGRATED_COMPANY",
                "OLD_FARM_CODE", "LEAVING_REASON", "REFERENCED_BY", "STATUS", "REMARKS", "FARM_CODE", "SOURCE"};
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> n : s.table("NFE_NEWFARMERDEATAILS"))
            if (n.get("DEVICE_ID").equals(r.arg(0))) {
                Map<String, String> m = new LinkedHashMap<>();
                for (String k : keys)
                    m.put(k, n.getOrDefault(k, ""));
                m.put("OTHER_REASON", n.getOrDefault("OTHERS", ""));
                Date entry = Store.parse(DATES, n.get("ENTRY_CREATION_DATE")), made = Store.parse(DATES, n.get("SERVER_DATE"));
                m.put("ENTRY_CREATION_DATE", Store.fmt("yyyy-MM-dd'T'HH:mm:ssZ", entry == null ? made : entry));
                m.put("CREATION_DATE", Store.fmt("yyyy-MM-dd'T'HH:mm:ssZ", made));
                out.add(m);
            }
        return BackendServer.soap("GetNewFarmer_details", out);
    }

    // ---- priority (lifting) farms ----

    /** getDeclaredFarms: the branch's farms declared for lifting, on their current batch. */
    static Object declaredFarms(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (s.org.orgId.equals(r.s("BRANCHID")))
            for (Map<String, String> d : s.table("declarations")) {
                Farm f = s.farm(d.get("FARM_CODE"));
                if (f.batchId.equals(d.get("BATCH_ID"))) {
                    Map<String, Object> m = lifting(s, f);
                    m.put("DECLARED_BIRDS", d.get("DECLARED_BIRDS"));
                    m.put("DECLARED_DATE", d.get("DECLARED_DATE"));
                    m.put("PENDING_DAYS", String.valueOf((Store.today().getTime()
                            - Store.parse("dd-MMM-yyyy", d.get("DECLARED_DATE")).getTime()) / 86400000L));
                    out.add(m);
                }
            }
        return env(out);
    }

    /** getNotDeclaredFarms: the branch's farms of lifting age (28 days on) not declared yet. */
    static Object notDeclaredFarms(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (s.org.orgId.equals(r.s("BRANCHID")))
            for (Farm f : s.farms)
                if (f.stock() > 0 && f.age() >= 28 && declaration(s, f) == null)
                    out.add(lifting(s, f));
        return env(out);
    }

    static Map<String, String> declaration(Store s, Farm f) {
        for (Map<String, String> d : s.table("declarations"))
            if (d.get("FARM_CODE").equals(f.code) && d.get("BATCH_ID").equals(f.batchId))
                return d;
        return null;
    }

    /** createPriorityFarms: a JSON array of declarations; STATUSCODE 1 when all are taken. */
    static Object declare(Store s, Req r) {
        List<Map<String, String>> sent = new ArrayList<>();
        String error = null;
        for (JsonElement e : r.array()) {
            Map<String, String> d = BackendServer.flat(e.getAsJsonObject());
            Farm f = s.farm(d.get("FARM_CODE"));
            int birds = Store.num(d.get("DECLARED_BIRDS"));
            if (f == null || !f.batchId.equals(d.get("BATCH_ID")))
                error = "Unknown farm or batch " + d.get("FARM_CODE");
            else if (birds <= 0 || birds > f.stock())
                error = "Declared birds of " + f.code + " must be between 1 and " + f.stock();
            else if (declaration(s, f) != null)
                error = f.code + " is already declared";
            d.put("DECLARED_DATE", Store.fmt("dd-MMM-yyyy", new Date()));
            sent.add(d);
        }
        Map<String, Object> m = env(new ArrayList<>());
        if (error != null || sent.isEmpty()) {
            m.put("STATUSCODE", 0);
            m.put("STATUS", "FAILED");
            m.put("MESSAGE", error == null ? "No farms" : error);
        } else {
            s.table("declarations").addAll(sent);
            m.put("MESSAGE", sent.size() + " farms declared");
        }
        return m;
    }

    private static Map<String, Object> lifting(Store s, Farm f) {
        double wt = Store.dbl(lastWeight(s, f));
        if (wt == 0)
            wt = Medicine.standardWeight(s, f) / 1000;
        double feedKg = 0;
        for (Map<String, String> fd : s.table("Feeds"))
            if (f.code.equals(fd.get("feeds_farmcode")) && s.feedItem(fd.get("feeds_itemid")) != null)
                feedKg += Store.dbl(fd.get("feeds_consumed")) * Store.dbl(s.feedItem(fd.get("feeds_itemid")).get(3)) / 1000;
        int mort3 = 0;
        for (Map<String, String> m : s.table("Mortality")) {
            Date d = Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd|dd/MM/yyyy", m.get("Mort_date"));
            if (f.code.equals(m.get("Mort_farmcode")) && d != null && !d.before(Store.daysAgo(3)))
                mort3 += Store.num(m.get("Mort_qty"));
        }
        double fcr = Store.dbl(f.curcfc), livability = f.housed == 0 ? 0 : f.stock() * 100.0 / f.housed;
        float chick = (float) (f.housed * Store.dbl(s.org.chickRate)), feed = (float) (feedKg * Store.dbl(s.org.feedRatePerKg)),
                medicine = (float) Medicine.issuedValue(s, f), admin = (float) (f.housed * Store.dbl(s.org.adminRatePerBird));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BRANCH", s.org.branchName);
        m.put("FARM_NAME", f.name);
        m.put("FARM_CODE", f.code);
        m.put("LINE_NAME", f.line);
        m.put("BATCH_ID", Store.num(f.batchId));
        m.put("AGE", f.age());
        m.put("BREED", f.breed);
        m.put("HOUSED", f.housed);
        m.put("SOLD", (float) f.sold);
        m.put("MORT", f.mort);
        m.put("BIRD_STOCK", f.stock());
        m.put("MORT_PER", Float.parseFloat(Reports.pct(f.mort, f.housed)));
        m.put("AVG_WGT", (float) wt);
        m.put("TOTAL_WEIGHT", (int) Math.round(wt * f.stock()));
        m.put("FCR", (float) fcr);
        m.put("CHICK_COST", chick);
        m.put("FEED_COST", feed);
        m.put("MEDICINE_COST", medicine);
        m.put("ADMIN_COST", admin);
        m.put("TOT_COST", chick + feed + medicine + admin);
        m.put("MEAN_AGE", String.valueOf(f.age()));
        m.put("BIRDS_LIFTED", String.valueOf(f.sold));
        m.put("BIRDS_LIFTED_PER", Reports.pct(f.sold, f.housed));
        m.put("LIFTED_BIRDS", String.valueOf(f.sold));
        m.put("CFCR", f.curcfc);
        m.put("EXP_EEF", fcr == 0 || f.age() == 0 ? "0" : String.valueOf(Math.round(livability * wt / (f.age() * fcr) * 100)));
        m.put("STOCK_NOS", String.valueOf(f.stock()));
        m.put("LAST_3DAYS_MORT_NO", String.valueOf(mort3));
        m.put("DAY_GAIN", String.format(java.util.Locale.ENGLISH, "%.1f", f.age() == 0 ? 0 : wt * 1000 / f.age()));
        m.put("EXP_KG", String.valueOf(Math.round(wt * f.stock())));
        return m;
    }

    private static String lastWeight(Store s, Farm f) {
        String last = "", wt = "0";
        for (Map<String, String> h : s.table("Hdr"))
            if (f.code.equals(h.get("Hdr_farmcode")) && Store.dbl(h.get("Hdr_bdywt")) > 0 && h.get("Hdr_ondate").compareTo(last) > 0) {
                last = h.get("Hdr_ondate");
                wt = h.get("Hdr_bdywt");
            }
        return wt;
    }

    // ---- the farmers' own daily entries ----

    /** POST api/dailyreport/dailyactivity: the farmers' entries of a day for the branch's lines asked. */
    static Object farmerEntries(Store s, Req r) {
        List<String> lines = new ArrayList<>();
        if (r.obj().has("LineCodes"))
            for (JsonElement l : r.obj().getAsJsonArray("LineCodes"))
                lines.add(l.getAsString());
        Date day = Store.parse("dd-MMM-yyyy|dd/MM/yyyy|yyyy-MM-dd|dd-MM-yyyy", r.s("EntryDate"));
        List<Map<String, String>> out = new ArrayList<>();
        if (s.org.branchCode.equalsIgnoreCase(r.s("BranchCode")))
            for (Map<String, String> e : s.table("farmer_entries")) {
                Farm f = s.farm(e.get("FarmCode"));
                Date d = Store.parse("yyyy-MM-dd", e.get("Entrydate"));
                if ((lines.contains(f.line) || lines.contains("ALL")) && (day == null || Store.sameDay(day, d)))
                    out.add(Store.row("FarmCode", f.code, "LineName", f.line, "BatchId", f.batchId, "FeedStock", e.get("FeedStock"),
                            "FeedConsumption", e.get("FeedConsumption"), "MortalityQuantity", e.get("MortalityQuantity"),
                            "Entrydate", Store.fmt("yyyy-MM-dd'T'HH:mm:ss", d), "Bodyweight", e.get("Bodyweight")));
            }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("response", out);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IsSuccess", "true");
        m.put("SuccessDto", dto);
        return m;
    }
}
