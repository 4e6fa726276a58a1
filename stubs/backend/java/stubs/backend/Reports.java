// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: reports built from what the Store holds (farm card, stock, batches, MIS, batch ledger,
// visit approvals) and the supervisors' monthly LS claims.
package stubs.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Farm;

import static stubs.backend.BackendServer.env;

final class Reports {

    static Object farmCard(Store s, Req r) {
        Farm f = s.farm(r.s("farm_code"));
        List<Map<String, String>> out = new ArrayList<>();
        if (f != null && Download.farmsOfDevice(s, r).contains(f))
            out.add(Store.row("htmloutput", farmCardHtml(s, f)));
        return env(out);
    }

    static String farmCardHtml(Store s, Farm f) {
        StringBuilder b = page("Farm Card - " + f.code);
        table(b, "Farm", new String[][]{{"Farm", f.code + " - " + f.name}, {"Line", f.line}, {"Farmer", f.farmer},
                {"Mobile", f.mobile}, {"Batch", f.batchNo + " (" + f.batchId + ")"}, {"Breed / Sex", f.breed + " / " + f.sex},
                {"Hatch date", Store.fmt("dd-MMM-yyyy", f.hatch)}, {"Age (days)", String.valueOf(f.age())},
                {"Housed", String.valueOf(f.housed)}, {"Mortality", f.mort + " (" + pct(f.mort, f.housed) + "%)"},
                {"Sold", String.valueOf(f.sold)}, {"Bird stock", String.valueOf(f.stock())}});
        List<String[]> stock = new ArrayList<>();
        stock.add(new String[]{"Feed", "Bags"});
        for (Map.Entry<String, Double> e : f.feeds.entrySet())
            stock.add(new String[]{s.feedItem(e.getKey()).get(2), Store.dec(e.getValue())});
        table(b, "Feed stock", stock.toArray(new String[0][]));
        List<String[]> days = new ArrayList<>();
        days.add(new String[]{"Date", "Age", "Mortality", "Feed (bags)", "Body wt (kg)"});
        for (Map<String, String> h : visits(s, f))
            days.add(new String[]{day(h.get("Hdr_ondate")), h.get("Hdr_birdage"), h.get("Hdr_mortTTL"),
                    h.get("Hdr_feedTTL"), h.get("Hdr_bdywt")});
        table(b, "Daily entries", days.toArray(new String[0][]));
        List<String[]> past = new ArrayList<>();
        past.add(new String[]{"Batch", "GC date", "Housed", "Mean age", "Avg wt", "FCR", "Mort %"});
        for (List<String> p : f.batches)
            past.add(new String[]{p.get(0), Store.fmt("dd-MMM-yyyy", Store.daysAgo(Store.num(p.get(2)))), p.get(3), p.get(4),
                    p.get(5), p.get(6), p.get(7)});
        table(b, "Previous batches", past.toArray(new String[0][]));
        return b.append("</body></html>").toString();
    }

    /** The farm's entries of its current batch, oldest first. */
    static List<Map<String, String>> visits(Store s, Farm f) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : s.table("Hdr"))
            if (f.code.equals(h.get("Hdr_farmcode")) && f.batchId.equals(h.get("Hdr_batchId")))
                out.add(h);
        out.sort((a, c) -> a.get("Hdr_ondate").compareTo(c.get("Hdr_ondate")));
        return out;
    }

    /** report/getStockReport: the branch store's stock of a category, searched by code or name. */
    static Object stock(Store s, Req r) {
        return env(s.device(r.s("DEVICE_ID")) == null ? new ArrayList<>() : stockRows(s, r.s("CATG_NAME"), r.s("SEARCH_KEY")));
    }

    static List<Map<String, String>> stockRows(Store s, String category, String key) {
        List<Map<String, String>> out = new ArrayList<>();
        String k = key.trim().toUpperCase();
        if ("FEED".equalsIgnoreCase(category)) {
            for (List<String> g : s.godownFeed) {
                List<String> item = s.feedItem(g.get(0));
                if ((item.get(0) + " " + item.get(2)).toUpperCase().contains(k))
                    out.add(Store.row("UOM", "BAGS", "ITEM_DESC", item.get(2), "ITEM", item.get(0), "QTY", g.get(1)));
            }
        } else {
            for (List<String> item : s.medicineItems)
                if (item.get(3).equalsIgnoreCase(category) && (item.get(0) + " " + item.get(2)).toUpperCase().contains(k))
                    out.add(Store.row("UOM", item.get(5), "ITEM_DESC", item.get(2), "ITEM", item.get(0),
                            "QTY", Store.dec(Medicine.onHand(s, item.get(0)))));
        }
        return out;
    }

    /** GET getStockReport/{device}/{category}/{search}.dgp: the same stock as a page. */
    static Object stockPage(Store s, Req r) {
        String[] p = r.path.substring((BackendServer.WS + "getStockReport/").length()).replaceAll("\\.dgp$", "").split("/", -1);
        String category = p.length > 1 ? p[1] : "", key = p.length > 2 ? p[2] : "";
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"Item", "Description", "Qty", "UOM"});
        if (s.device(p[0]) != null)
            for (Map<String, String> m : stockRows(s, category, key))
                rows.add(new String[]{m.get("ITEM"), m.get("ITEM_DESC"), m.get("QTY"), m.get("UOM")});
        StringBuilder b = page("Stock - " + s.org.branchName + " - " + category);
        table(b, category, rows.toArray(new String[0][]));
        return BackendServer.html(b.append("</body></html>").toString());
    }

    /** report/get_last5batchreport: the farm's last five closed batches. */
    static Object lastBatches(Store s, Req r) {
        Farm f = s.farm(r.s("farmcode"));
        List<Map<String, String>> out = new ArrayList<>();
        if (f != null && s.org.branchCode.equalsIgnoreCase(r.s("branchcode")))
            for (List<String> p : f.batches.subList(0, Math.min(5, f.batches.size())))
                out.add(batchRow(f, p));
        return env(out);
    }

    static java.util.LinkedHashMap<String, String> batchRow(Farm f, List<String> p) {
        double meanAge = Store.dbl(p.get(4)), wt = Store.dbl(p.get(5)), fcr = Store.dbl(p.get(6));
        return new java.util.LinkedHashMap<>(Store.row("FARM_CODE", f.code, "BATCH_ID", p.get(1), "BATCH_NO", p.get(0),
                "MEAN_AGE", p.get(4), "CHICKS_HOUSED", p.get(3), "GC_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", Store.daysAgo(Store.num(p.get(2)))),
                "MORTALITY_PCT", p.get(7), "AVG_WT", p.get(5), "CONV_FCR", p.get(6), "FEED_PCT", p.get(9),
                "DGAIN", String.format(Locale.ENGLISH, "%.1f", wt * 1000 / meanAge), "PROD_COST_PER_KG", p.get(8),
                "PRODUCTION_CLASS", fcr < 1.6 ? "A" : fcr < 1.75 ? "B" : "C"));
    }

    /** SOAP getmisreport (arg0 branch code): each farm's last closed batch. */
    static Object mis(Store s, Req r) throws Exception {
        List<Map<String, String>> out = new ArrayList<>();
        if (s.org.branchCode.equalsIgnoreCase(r.arg(0)))
            for (Farm f : s.farms)
                if (!f.batches.isEmpty()) {
                    Map<String, String> m = batchRow(f, f.batches.get(0));
                    m.remove("BATCH_ID");
                    m.remove("BATCH_NO");
                    m.put("FARM_NAME_VILLAGE", f.name);
                    m.put("GC_DATE", Store.fmt("yyyy-MM-dd'T'HH:mm:ssZ", Store.daysAgo(Store.num(f.batches.get(0).get(2)))));
                    out.add(m);
                }
        return BackendServer.soap("getmisreport", out);
    }

    /** report/writeFarmBatchLedgerProcedure: prepares the ledger of a batch the backend knows. */
    static Object ledgerPrepare(Store s, Req r) {
        boolean known = batchFarm(s, r.s("BATCH_ID")) != null;
        if (known)
            s.table("ledger_requests").add(Store.row("BATCH_ID", r.s("BATCH_ID"), "DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date())));
        return env(List.of(Store.row("Response", known ? "True" : "False")));
    }

    /** SOAP writeFarmBatch on the ledger service (arg1 farm, arg2 batch): a ledger request; true when the batch is known. */
    static Object ledgerRequest(Store s, Req r) {
        boolean known = batchFarm(s, r.arg(2)) != null;
        if (known)
            s.table("ledger_requests").add(Store.row("BATCH_ID", r.arg(2), "FARMCODE", r.arg(1), "DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date())));
        return BackendServer.soap("writeFarmBatch", String.valueOf(known));
    }

    /** SOAP getFarmBatch (arg2 batch): the requests made for the batch, each naming its ledger file. */
    static Object ledgerRequests(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> q : s.table("ledger_requests"))
            if (r.arg(2).equals(q.get("BATCH_ID")))
                out.add(Store.row("REQUEST_ID", String.valueOf(out.size() + 1), "FILE_NAME", "ledger_" + q.get("BATCH_ID")));
        return BackendServer.soap("getFarmBatch", out);
    }

    /** SOAP getFarmBatchFile (arg0 file name): the batch's ledger as text. */
    static Object ledgerFile(Store s, Req r) {
        String batch = r.arg(0).replaceFirst("^ledger_", "");
        Farm f = batchFarm(s, batch);
        String text = f == null ? "" : "Farm Batch Ledger - " + f.code + " " + f.name + " - batch " + batch
                + "\nHoused " + f.housed + "  Mortality " + f.mort + "  Sold " + f.sold + "  Stock " + f.stock();
        return BackendServer.soap("getFarmBatchFile", text);
    }

    static Farm batchFarm(Store s, String batchId) {
        for (Farm f : s.farms) {
            if (f.batchId.equals(batchId))
                return f;
            for (List<String> p : f.batches)
                if (p.get(1).equals(batchId))
                    return f;
        }
        return null;
    }

    /** report/writeFarmBatchLedger: the batch's movements (placement, days, feed transfers, medicines); the batch names its farm. */
    static Object ledger(Store s, Req r) {
        String batch = r.s("BATCH_ID");
        Farm f = batchFarm(s, batch);
        List<Map<String, String>> out = new ArrayList<>();
        if (f == null)
            return env(out);
        StringBuilder b = page("Farm Batch Ledger - " + f.code + " - batch " + batch);
        if (!f.batchId.equals(batch)) {
            for (List<String> p : f.batches)
                if (p.get(1).equals(batch)) {
                    Map<String, String> m = batchRow(f, p);
                    String[][] rows = new String[m.size()][];
                    int i = 0;
                    for (Map.Entry<String, String> e : m.entrySet())
                        rows[i++] = new String[]{e.getKey(), e.getValue()};
                    table(b, "Closed batch", rows);
                }
        } else {
            List<String[]> rows = new ArrayList<>();
            rows.add(new String[]{"Date", "Particulars", "Birds in/out", "Stock", "Feed (bags)"});
            int stock = f.housed;
            rows.add(new String[]{Store.fmt("dd-MMM-yyyy", f.hatch), "Chicks placed", "+" + f.housed, String.valueOf(stock), ""});
            for (Map<String, String> h : visits(s, f)) {
                stock -= Store.num(h.get("Hdr_mortTTL"));
                rows.add(new String[]{day(h.get("Hdr_ondate")), "Daily entry (age " + h.get("Hdr_birdage") + ")",
                        "-" + Store.num(h.get("Hdr_mortTTL")), String.valueOf(stock), "-" + h.get("Hdr_feedTTL")});
            }
            for (Map<String, String> t : s.table("SUG_OPM_IFFTR_HEADER")) {
                boolean from = f.code.equals(t.get("FROM_FARM_CODE")), to = f.code.equals(t.get("TO_FARM_CODE"));
                if (from || to)
                    rows.add(new String[]{day(t.get("TR_ADVICE_DATE")), "IFFT " + t.get("TR_ADVICE_NUMBER") + (from ? " to " + t.get("TO_FARM_CODE")
                            : " from " + t.get("FROM_FARM_CODE")), "", "", (from ? "-" : "+") + t.get("TOTAL_QTY_BAGS")});
            }
            for (Map<String, String> l : s.table("medicine_lines"))
                if (batch.equals(l.get("batch_id")))
                    rows.add(new String[]{day(l.get("transaction_date")), ("I".equals(l.get("transaction_type")) ? "Medicine issue " : "Medicine return ")
                            + l.get("itemname") + " "
                            + l.get("quantity") + " " + l.get("uom"), "", "", ""});
            table(b, "Ledger", rows.toArray(new String[0][]));
        }
        out.add(Store.row("htmloutput", b.append("</body></html>").toString()));
        return env(out);
    }

    /** master/dailyetsvisit: visits needing approval (GPS not matched) and the approvals given. */
    static Object approvals(Store s, Req r) {
        String ls = r.s("lscode"), status = r.s("status");
        Date from = Store.parse("dd-MMM-yyyy", r.s("fromdate")), to = Store.parse("dd-MMM-yyyy", r.s("todate"));
        List<Map<String, String>> all = new ArrayList<>();
        for (List<String> a : s.approvals)
            all.add(approval(s, a.get(0), Store.daysAgo(Store.num(a.get(1))), s.farm(a.get(2)), a.get(3), a.get(4), a.get(5)));
        for (Map<String, String> h : s.table("Hdr"))
            if ("false".equals(h.get("Hdr_gpsmatch")) && s.farm(h.get("Hdr_farmcode")) != null)
                all.add(approval(s, h.get("Hdr_lscode"), Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", h.get("Hdr_ondate")),
                        s.farm(h.get("Hdr_farmcode")), "GPS NOT MATCHED", "Pending", ""));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> a : all) {
            Date d = Store.parse("dd-MMM-yyyy", a.get("TXN_DATE"));
            if (a.get("LS_CODE").equalsIgnoreCase(ls) && a.get("APPROVAL_STATUS").equalsIgnoreCase(status)
                    && (!"Approved".equalsIgnoreCase(status) || (from != null && to != null && !d.before(from) && !d.after(to)))) {
                if ("Pending".equals(a.get("APPROVAL_STATUS")))
                    a.remove("APPROVAL_STATUS"); // a visit awaiting action has no status yet, only its flag
                out.add(a);
            }
        }
        return env(out);
    }

    private static Map<String, String> approval(Store s, String ls, Date day, Farm f, String criteria, String status, String comments) {
        Store.User u = s.user(ls);
        return Store.row("TXN_DATE", Store.fmt("dd-MMM-yyyy", day), "BRANCH_CODE", s.org.branchCode, "LS_CODE", ls,
                "NAME", u == null ? "" : u.name, "FARM_CODE", f.code, "FARM_NAME_VILLAGE", f.name, "LOCATION_NAME", f.line,
                "CRITERIA", criteria, "APPROVER_COMMENTS", comments, "REGION_CODE", s.org.division,
                "APPROVAL_STATUS", status, "APPROVAL_FLAG", "Approved".equals(status) ? "Y" : "ACTION");
    }

    // ---- LS claims ----

    static Object claim(Store s, Req r) {
        Map<String, String> c = s.claim(r.s("lscode"), r.s("MONTH"));
        List<Map<String, String>> out = new ArrayList<>();
        if (c != null && s.org.branchCode.equalsIgnoreCase(r.s("ORG_ID"))) // the app sends its Lslogin branch code
            out.add(c);
        return env(out);
    }

    /** master/get_LSclaimGenrate: builds the month's claim from the user's closed trips. */
    static Object generateClaim(Store s, Req r) {
        Store.User u = s.user(r.s("lscode"));
        String month = r.s("MONTH").toUpperCase();
        Map<String, String> c = u == null ? null : s.claim(u.lscode, month);
        String error = "";
        if (u == null)
            error = "Invalid Employee Code";
        else if (c != null && !"Open".equals(c.get("STATUS1")) && !"Reject".equals(c.get("STATUS1")))
            error = "LS claim for " + month + " is already " + c.get("STATUS1");
        else if (s.generateClaim(u, month, "Open") == null)
            error = "No closed trips found for " + month;
        return env(List.of(Store.row("Response", String.valueOf(error.isEmpty()), "Errormsg", error)));
    }

    /** master/lsclaimdetails: the claim with its trips, as a page. */
    static Object claimPage(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> c : s.table("claims"))
            if (c.get("HEADER_ID").equals(r.s("HEADER_ID"))) {
                StringBuilder b = page("LS Claim " + c.get("CLAIM_MONTH") + " - " + c.get("LS_CODE") + " " + c.get("LS_NAME"));
                List<String[]> trips = new ArrayList<>();
                trips.add(new String[]{"Date", "Trip", "Vehicle", "Open km", "Close km", "Run km"});
                for (Map<String, String> t : s.table("trips")) {
                    Date d = Store.parse("dd/MM/yyyy", t.get("DT_DATE"));
                    if (t.get("DT_LSCODE").equalsIgnoreCase(c.get("LS_CODE")) && t.get("CLOSINGKMS") != null
                            && Store.fmt("MMM-yyyy", d).equalsIgnoreCase(c.get("CLAIM_MONTH")))
                        trips.add(new String[]{t.get("DT_DATE"), t.get("DT_TRIPNO"), t.get("DT_VEHICLENO"), t.get("DT_OPENINGKMS"),
                                t.get("CLOSINGKMS"), Store.dec(Store.dbl(t.get("CLOSINGKMS")) - Store.dbl(t.get("DT_OPENINGKMS")))});
                }
                table(b, "Trips", trips.toArray(new String[0][]));
                table(b, "Claim", new String[][]{{"Total run km", c.get("TOT_RUN_KM")}, {"Rate / km", c.get("KM_RATE")},
                        {"Travel allowance", c.get("TRAVEL_ALLOW_S")}, {"Food allowance", c.get("FOOD_ALLOW_S")},
                        {"Mobile allowance", c.get("MOBILE_ALLOW_S")}, {"Total", c.get("TOT_AMOUNT")}, {"Status", c.get("STATUS1")}});
                out.add(Store.row("htmloutput", b.append("</body></html>").toString()));
            }
        return env(out);
    }

    /** master/get_LSclaimSubmit: an open claim goes to approval; "True" when it did. */
    static Object submitClaim(Store s, Req r) {
        for (Map<String, String> c : s.table("claims"))
            if (c.get("HEADER_ID").equals(r.s("HEADER_ID")) && "Open".equals(c.get("STATUS1"))) {
                c.put("STATUS1", "Submitted");
                c.put("POSTED_FLAG", "Y");
                c.put("LAST_UPDATE_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
                return "True";
            }
        return "False";
    }

    // ---- html ----

    private static StringBuilder page(String title) {
        return new StringBuilder("<html><head><meta charset='utf-8'><title>").append(BackendServer.xml(title))
                .append("</title></head><body><h3>").append(BackendServer.xml(title)).append("</h3>");
    }

    private static void table(StringBuilder b, String caption, String[][] rows) {
        b.append("<table border='1' cellspacing='0' cellpadding='3'><caption>").append(BackendServer.xml(caption)).append("</caption>");
        for (String[] row : rows) {
            b.append("<tr>");
            for (String cell : row)
                b.append("<td>").append(BackendServer.xml(String.valueOf(cell))).append("</td>");
            b.append("</tr>");
        }
        b.append("</table><br/>");
    }

    private static String day(String date) {
        Date d = Store.parse(Ifft.DATES, date);
        return d == null ? date : Store.fmt("dd-MMM-yyyy", d);
    }

    static String pct(int part, int whole) {
        return whole == 0 ? "0" : String.format(Locale.ENGLISH, "%.2f", part * 100.0 / whole);
    }
}
