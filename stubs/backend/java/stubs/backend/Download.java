// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: the master data the app downloads, for the device and the lines it asks for.
package stubs.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Farm;

import static stubs.backend.BackendServer.env;
import static stubs.backend.BackendServer.rows;

final class Download {

    /** The lines of a {"DEVICE_ID", "LINES":[{"LINE_NAME"}]} request that the device may have. */
    static List<String> linesAsked(Store s, Req r) {
        List<String> asked = new ArrayList<>();
        if (r.obj().has("LINES"))
            for (JsonElement l : r.obj().getAsJsonArray("LINES"))
                asked.add(BackendServer.str(l.getAsJsonObject(), "LINE_NAME"));
        return s.lines(r.s("DEVICE_ID"), asked);
    }

    static List<Farm> farmsAsked(Store s, Req r) {
        return s.farmsOf(linesAsked(s, r));
    }

    /** Farms of the device's lines, for the calls that send only DEVICE_ID. */
    static List<Farm> farmsOfDevice(Store s, Req r) {
        return s.farmsOf(s.lines(r.s("DEVICE_ID"), null));
    }

    static Object backDates(Store s, Req r) {
        return env(rows(s.backDates, "LOOKUP_CODE", "TAG", "PRIOR_LIST"));
    }

    static Object mortalityReasons(Store s, Req r) {
        return env(rows(s.mortalityReasons, "reasoncode", "reason"));
    }

    static Object farms(Store s, Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orgId", s.org.orgId);
            m.put("lineCode", f.line);
            m.put("farmCode", f.code);
            m.put("farmNameVillage", f.name);
            m.put("latitude", f.lat.isEmpty() ? null : f.lat);
            m.put("longitude", f.lng.isEmpty() ? null : f.lng);
            m.put("mobileNo", f.mobile);
            m.put("age", String.valueOf(f.housed > 0 ? f.age() : 0));
            m.put("birdStock", String.valueOf(f.stock()));
            m.put("housed", String.valueOf(f.housed));
            m.put("cfcr", f.cfcr);
            m.put("lastgc", lastGc(f));
            m.put("lastDateWeighted", lastWeighed(s, f));
            m.put("gapdays", String.valueOf(gapDays(f)));
            m.put("drinker", f.drinker);
            m.put("brooding", f.brooding);
            m.put("rearingArea", f.area);
            m.put("floor", f.floor);
            m.put("rooftype", f.roof);
            m.put("familyflag", f.familyFlag);
            m.put("curBatchNo", f.batchNo);
            m.put("curBatchId", f.batchId);
            m.put("curcfc", f.curcfc);
            m.put("familyDtlsCapture", f.familyCapture);
            m.put("breed", f.breed);
            m.put("hatchDate", Store.fmt("yyyy-MM-dd", f.hatch));
            m.put("lotNo", f.lot);
            m.put("agreementPeriodFrom", f.agreeFrom);
            m.put("agreementPeriodTo", f.agreeTo);
            m.put("sex", f.sex);
            m.put("prodClass", f.prodClass);
            m.put("cumMortality", String.valueOf(f.mort));
            m.put("SOLD", String.valueOf(f.sold));
            out.add(m);
        }
        return env(out);
    }

    static Object lookups(Store s, Req r) {
        return env(rows(s.lookups, "LOOKUP_TYPE", "LOOKUP_CODE", "MEANING", "DESCRIPTION", "TAG", "ENABLED_FLAG",
                "START_DATE_ACTIVE", "END_DATE_ACTIVE"));
    }

    static Object feeds(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r))
            for (Map.Entry<String, Double> e : f.feeds.entrySet()) {
                List<String> item = s.feedItem(e.getKey());
                out.add(Store.row("ITEM_CODE", item.get(0), "ITEM_DESC", item.get(2), "ITEM_ID", item.get(1),
                        "QTY_BAGS", Store.dec(e.getValue()), "FARMCODE", f.code, "PER_GMS", item.get(3)));
            }
        return env(out);
    }

    static Object medicines(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r))
            for (Map.Entry<String, Double> e : f.medicines.entrySet()) {
                List<String> item = s.medicineItem(e.getKey());
                out.add(Store.row("orgId", s.org.orgId, "batchId", f.batchId, "farmCode", f.code, "itemCode", item.get(0),
                        "itemId", item.get(1), "itemDesc", item.get(2), "category", item.get(3),
                        "qty", Store.dec(e.getValue()), "uom", item.get(5), "LINE_CODE", f.line,
                        "LAST_RUNNED", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date())));
            }
        return env(out);
    }

    static Object healthCare(Store s, Req r) {
        return env(rows(s.healthCare, "NAME", "DESIGNATION", "EMPLOYEE_CODE", "EMAIL_ADDRESS"));
    }

    static Object standard(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Store.Standard st : s.standard) {
            double cum = 0;
            for (double[] a : st.rows) {
                cum += a[2];
                out.add(Store.row("ORG_ID", s.org.orgId, "BREED", st.breed, "SEX", st.sex, "AGE", Store.dec(a[0]),
                        "BODY_WEIGHT", Store.dec(a[1]), "CUM_FEED_GMS", Store.dec(cum), "DAY_FEED_GMS", Store.dec(a[2]),
                        "FCR", a[1] > 0 ? String.format(java.util.Locale.ENGLISH, "%.3f", cum / a[1]) : "0"));
            }
        }
        return env(out);
    }

    static Object cv(Store s, Req r) {
        return env(rows(s.cv, "STD_TYPE", "STD_ID", "STD_VAL"));
    }

    static Object formTypes(Store s, Req r) {
        return env(rows(s.formTypes, "FLEX_VALUE", "DESCRIPTION"));
    }

    static Object feedsLookup(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> i : s.feedItems)
            out.add(Store.row("ITEM_CODE", i.get(0), "ITEM_CAT", i.get(4), "FROM_AGE", i.get(5), "TO_AGE", i.get(6)));
        return env(out);
    }

    static Object ifftReasons(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String reason : s.ifftReasons)
            out.add(Store.row("REASON", reason));
        return env(out);
    }

    static Object reasonList(Store s, Req r) {
        return env(rows(s.reasonList, "LOOKUP_TYPE", "LOOKUP_CODE", "MEANING", "START_DATE_ACTIVE", "END_DATE_ACTIVE"));
    }

    /** SOAP getROOFTYPE_LIST: the roof types of the older new-farmer entry. */
    static Object roofTypes(Store s, Req r) {
        return BackendServer.soap("getROOFTYPE_LIST", rows(s.roofTypes, "LOOKUP_CODE", "MEANING", "ENABLED_FLAG", "START_DATE_ACTIVE"));
    }

    static Object lineCodes(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (String l : s.lines(r.s("DEVICE_ID"), null))
            out.add(Store.row("LINES", l));
        return env(out);
    }

    static Object sop(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsOfDevice(s, r))
            if (f.sopRate != null && f.housed > 0)
                out.add(Store.row("BATCH_ID", f.batchId, "BATCH_NO", f.batchNo, "FARM_CODE", f.code,
                        "SOP_RATE", f.sopRate, "SOP_FLAG", f.sopFlag));
        return env(out);
    }

    /** Observation master of the ledgers of the device's users. */
    static Object observations(Store s, Req r) {
        List<String> ledgers = new ArrayList<>();
        for (Store.User u : s.deviceUsers(r.s("DEVICE_ID")))
            ledgers.add(u.ledgerId);
        List<List<String>> mine = new ArrayList<>();
        for (List<String> o : s.observations)
            if (ledgers.contains(o.get(3)))
                mine.add(o);
        return env(rows(mine, "OBSERVATION_ID", "DIVISION", "SORT_NO", "LEDGER_ID", "OBSERVATION_DESCRIPTION",
                "CATEGORY", "INPUT_CAPTURE"));
    }

    /** Process audits still open (a week whose audit the farm has not had). */
    static Object process(Store s, Req r) {
        List<Farm> farms = farmsAsked(s, r);
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> p : s.processAudits) {
            Farm f = s.farm(p.get(0));
            if (farms.contains(f))
                out.add(Store.row("FARM_CODE", f.code, "AGE", String.valueOf(f.age()),
                        "WK", p.get(1).replace("WEEK", ""), "STAGE", p.get(1)));
        }
        return env(out);
    }

    /** Farms without a master position, with the visits made while it was missing (the skips used). */
    static Object gpsMaster(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r))
            if (f.lat.isEmpty()) {
                int visits = 0;
                for (Map<String, String> h : s.table("Hdr"))
                    if (f.code.equals(h.get("Hdr_farmcode")) && f.batchId.equals(h.get("Hdr_batchId")))
                        visits++;
                out.add(Store.row("FARM_CODE", f.code, "COUNT", String.valueOf(visits), "TRY_COUNT", String.valueOf(visits)));
            }
        return env(out);
    }

    static Object gapDays(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r))
            out.add(Store.row("FARM_CODE", f.code, "COUNT", String.valueOf(gapDays(f)), "TRY_COUNT", "0"));
        return env(out);
    }

    /** For each farm with feed entries: the days still to enter, from the day after its last entry up to today. */
    static Object feedLastEntry(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r)) {
            Date last = null;
            for (Map<String, String> h : s.table("Hdr"))
                if (f.code.equals(h.get("Hdr_farmcode")) && Store.dbl(h.get("Hdr_feedTTL")) > 0) {
                    Date d = Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", h.get("Hdr_ondate"));
                    if (d != null && (last == null || d.after(last)))
                        last = d;
                }
            if (last == null)
                continue;
            Calendar c = Calendar.getInstance();
            c.setTime(Store.parse("yyyy-MM-dd", Store.fmt("yyyy-MM-dd", last)));
            for (c.add(Calendar.DATE, 1); !c.getTime().after(Store.today()); c.add(Calendar.DATE, 1))
                out.add(Store.row("FARM_CODE", f.code, "LAST_ENTRY_DATE", Store.fmt("yyyy-MM-dd hh:mm:ss", c.getTime()),
                        "TRY_COUNT", "0", "APPROVAL_STATUS", "APPROVED"));
        }
        return env(out);
    }

    static Object branchLocation(Store s, Req r) {
        return env(List.of(Store.row("BRANCH_CODE", s.org.branchCode, "BRANCH_NAME", s.org.branchName,
                "LATITUDE", s.org.latitude, "LONGITUDE", s.org.longitude)));
    }

    /** Farms whose farmers' own daily entries of earlier days still wait for the supervisor's certification. */
    static Object dailyVisitPending(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Farm f : farmsAsked(s, r)) {
            int n = 0;
            for (Map<String, String> e : s.table("farmer_entries"))
                if (f.code.equals(e.get("FarmCode")) && "N".equals(e.get("CERTIFIED"))
                        && Store.parse("yyyy-MM-dd", e.get("Entrydate")).before(Store.today()))
                    n++;
            if (n > 0)
                out.add(Store.row("FARM_CODE", f.code, "COUNT", String.valueOf(n), "TRY_COUNT", "0"));
        }
        return env(out);
    }

    static Object patches(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> p : s.patches)
            if (p.get(1).equals(r.s("DEVICEID")))
                out.add(Store.row("UNI_ID", p.get(0), "SQL_SCRIPT", p.get(2)));
        return env(out);
    }

    static Object phoneCalls(Store s, Req r) {
        return env(phoneCallRows(s, farmsOfDevice(s, r)));
    }

    /** Today's call list: 'P' farms get a phone entry, 'F' farms a field visit; flagged once that entry has arrived. */
    static List<Map<String, String>> phoneCallRows(Store s, List<Farm> farms) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> c : s.phoneCalls) {
            Farm f = s.farm(c.get(0));
            if (!farms.contains(f))
                continue;
            boolean done = false;
            for (Map<String, String> h : s.table("P".equals(c.get(1)) ? "Hdr_phone" : "Hdr"))
                done |= f.code.equals(h.get("Hdr_farmcode"))
                        && Store.sameDay(Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", h.get("Hdr_ondate")), new Date());
            out.add(Store.row("FARM_CODE", f.code, "LINE_CODE", f.line, "TXN_DATE", Store.fmt("yyyy-MM-dd", new Date()),
                    "ENTRY_TYPE", c.get(1), "FARM_VISIT_FLAG", String.valueOf(done), "POSTED_FLAG", done ? "Y" : "N"));
        }
        return out;
    }

    /** The farm's latest entry (field or phone): one row per feed and mortality line, or the header alone. */
    static Object phoneCallDetails(Store s, Req r) {
        String code = r.s("farm_code");
        Map<String, String> last = null;
        String table = null;
        for (String t : new String[]{"Hdr", "Hdr_phone"})
            for (Map<String, String> h : s.table(t))
                if (code.equalsIgnoreCase(h.get("Hdr_farmcode"))
                        && (last == null || h.get("Hdr_ondate").compareTo(last.get("Hdr_ondate")) > 0)) {
                    last = h;
                    table = t;
                }
        List<Map<String, Object>> out = new ArrayList<>();
        if (last == null)
            return env(out);
        String suffix = table.equals("Hdr") ? "" : "_phone";
        last = new LinkedHashMap<>(last);
        if (!suffix.isEmpty())
            last.put("Hdr_phone", "Y");
        Date on = Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", last.get("Hdr_ondate"));
        for (Map<String, String> fd : s.table("Feeds" + suffix))
            if (last.get("SRV_HDR").equals(fd.get("SRV_HDR")))
                out.add(detail(s, last, on, "FEED", fd.get("feeds_unid"), fd.get("feeds_itemid"), fd.get("feeds_itemdesc"),
                        fd.get("feeds_consumed"), fd.get("feeds_stock"), "", ""));
        for (Map<String, String> m : s.table("Mortality" + suffix))
            if (last.get("SRV_HDR").equals(m.get("SRV_HDR")))
                out.add(detail(s, last, on, "MORTALITY", m.get("Mort_unid"), null, "", m.get("Mort_qty"), null,
                        m.get("Mort_reasonid"), m.get("Mort_reason")));
        if (out.isEmpty())
            out.add(detail(s, last, on, "HEADER", last.get("SRV_HDR"), null, "", null, null, "", ""));
        return env(out);
    }

    private static Map<String, Object> detail(Store s, Map<String, String> h, Date on, String type, String lineId,
                                              String itemId, String itemDesc, String qty, String stock,
                                              String reasonId, String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("TXN_ID", Long.parseLong(h.get("SRV_HDR")));
        m.put("TXN_LINE_ID", Long.parseLong(lineId));
        m.put("REPORT_ID", Long.parseLong(h.get("SRV_HDR")));
        m.put("INVENTORY_ITEM_ID", itemId == null || itemId.isEmpty() ? null : (long) Store.dbl(itemId));
        m.put("FARM_CODE", h.get("Hdr_farmcode"));
        m.put("TXN_DATE", Store.fmt("dd/MM/yyyy", on));
        m.put("TXN_TYPE", type);
        m.put("ENTRY_TYPE", h.containsKey("Hdr_phone") ? "P" : "F");
        m.put("ITEM_DESC", itemDesc);
        m.put("QTY", qty == null ? null : Store.dbl(qty));
        m.put("FEED_STOCK", stock == null ? null : Store.dbl(stock));
        m.put("BDYWT", Store.dbl(h.get("Hdr_bdywt")));
        m.put("BODY_WT_BIRDS", Store.dbl(h.get("body_wt_birds")));
        m.put("MAX_BODY_WT", Store.dbl(h.get("body_max_wt")));
        m.put("MIN_BODY_WT", Store.dbl(h.get("body_min_wt")));
        m.put("CV_STD", Store.dbl(h.get("body_ct_std")));
        m.put("CV_ACT", Store.dbl(h.get("body_ct_act")));
        m.put("UNIFORMITY", Store.dbl(h.get("body_uniformity")));
        m.put("WEIGHMENT_DATE", h.getOrDefault("WEIGHMENT_DATE", ""));
        m.put("REASON_ID", reasonId);
        m.put("REASON", reason);
        m.put("OBSERVATION", h.getOrDefault("Hdr_observation", ""));
        m.put("SUGGESTION", h.getOrDefault("Hdr_suggestion", ""));
        m.put("TEMPERATURE", h.getOrDefault("Hdr_temperature", ""));
        m.put("HUMIDITY", h.getOrDefault("Hdr_humitity", ""));
        m.put("MANAGER_ACCOMPANIED", h.getOrDefault("Hdr_ismanager_present", ""));
        m.put("POSTED_FLAG", "Y");
        m.put("FARM_VISIT_FLAG", h.getOrDefault("Hdr_farmvist", "true"));
        m.put("GPS_VISIT_FLAG", h.getOrDefault("Hdr_gpsmatch", ""));
        m.put("TODAY_ENTRY", Store.sameDay(on, new Date()) ? 1L : 0L);
        return m;
    }

    // ---- farm figures the backend derives ----

    /** GC (end) date of the farm's last closed batch, yyyy-MM-dd; "" when it has none. */
    static String lastGc(Farm f) {
        return f.batches.isEmpty() ? "" : Store.fmt("yyyy-MM-dd", Store.daysAgo(Store.num(f.batches.get(0).get(2))));
    }

    /** Days the shed stood empty between the last GC and this batch's placement. */
    static int gapDays(Farm f) {
        if (f.batches.isEmpty())
            return 0;
        return f.housed > 0 ? Math.max(0, Store.num(f.batches.get(0).get(2)) - f.age()) : Store.num(f.batches.get(0).get(2));
    }

    static String lastWeighed(Store s, Farm f) {
        String last = "";
        for (Map<String, String> h : s.table("Hdr"))
            if (f.code.equals(h.get("Hdr_farmcode")) && Store.dbl(h.get("Hdr_bdywt")) > 0
                    && h.get("Hdr_ondate").compareTo(last) > 0)
                last = h.get("Hdr_ondate");
        return last.length() >= 10 ? last.substring(0, 10) : "";
    }
}
