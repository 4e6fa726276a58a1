// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: inter-farm feed transfers (stock checks, duplicate checks, save, list, and the farms'
// one-time codes, sent to the console as the SMS gateway would).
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

final class Ifft {

    static final String DATES = "dd/MM/yyyy|dd-MMM-yy|dd-MM-yyyy|yyyy-MM-dd HH:mm:ss|yyyy-MM-dd";
    static final String HEADER = "SUG_OPM_IFFTR_HEADER", LINES = "SUG_OPM_IFFTR_LINES";

    /** report/onhandstock: the farm's stock of a feed item, in kg. */
    static Object onHand(Store s, Req r) {
        Farm f = s.farm(r.s("farm_code"));
        List<String> item = s.feedItem(r.s("item_id").trim());
        if (f == null || item == null || !s.org.orgId.equals(r.s("organization_id")))
            return "0";
        return Store.dec(f.feeds.getOrDefault(item.get(0), 0.0) * Store.dbl(item.get(3)) / 1000);
    }

    /** ifft/noduplicate: "true" when the organisation already has this advice number on that day. */
    static Object adviceDuplicate(Store s, Req r) {
        for (Map<String, String> h : s.table(HEADER))
            if (r.s("ORGID").equals(h.get("ORGANIZATION_ID")) && r.s("ADVISE_NO").trim().equalsIgnoreCase(h.get("TR_ADVICE_NUMBER"))
                    && sameDay(h.get("FT_DATE"), r.s("DATE")))
                return "true";
        return "false";
    }

    /** ifft/farmduplicate: "true" when the two farms already have a transfer on that day. */
    static Object farmDuplicate(Store s, Req r) {
        for (Map<String, String> h : s.table(HEADER))
            if (r.s("ORGID").equals(h.get("ORGANIZATION_ID")) && r.s("from_farm").trim().equalsIgnoreCase(h.get("FROM_FARM_CODE"))
                    && r.s("to_farm").trim().equalsIgnoreCase(h.get("TO_FARM_CODE")) && sameDay(h.get("FT_DATE"), r.s("DATE")))
                return "true";
        return "false";
    }

    private static boolean sameDay(String a, String b) {
        return b.equalsIgnoreCase(a) || Store.sameDay(Store.parse(DATES, a), Store.parse(DATES, b));
    }

    /** ifft/check_tofarm_fcr: OUTPUT "True" when the receiving farm may take feed, else the reason. */
    static Object toFarmFcr(Store s, Req r) {
        Farm f = s.farm(r.s("to_farm"));
        String out;
        if (f == null || !s.org.orgId.equals(r.s("orgid")))
            out = "To Farm is not in this organisation";
        else if (f.stock() <= 0)
            out = "To Farm " + f.code + " has no birds";
        else if (Store.dbl(f.curcfc) > 2.0)
            out = "To Farm " + f.code + " FCR " + f.curcfc + " is above 2.0, transfer not allowed";
        else
            out = "True";
        Map<String, Object> m = env(new ArrayList<>());
        m.put("OUTPUT", out);
        return m;
    }

    /** user/sugopmifftr: one transfer with its LINES; OUTPUT "true-FT_ID". */
    static Object save(Store s, Req r) {
        Map<String, String> h = BackendServer.flat(r.obj());
        Farm from = s.farm(h.get("FROM_FARM_CODE")), to = s.farm(h.get("TO_FARM_CODE"));
        List<Map<String, String>> lines = new ArrayList<>();
        if (r.obj().has("LINES"))
            for (JsonElement e : r.obj().getAsJsonArray("LINES"))
                lines.add(BackendServer.flat(e.getAsJsonObject()));
        String error = null;
        if (from == null || to == null || from == to)
            error = "Invalid farms";
        else if (lines.isEmpty())
            error = "No items";
        else
            for (Map<String, String> h2 : s.table(HEADER))
                if (h.getOrDefault("TR_ADVICE_NUMBER", "").equalsIgnoreCase(h2.get("TR_ADVICE_NUMBER")) && sameDay(h2.get("FT_DATE"), h.getOrDefault("FT_DATE", "")))
                    error = "Duplicate advice number";
        Map<String, Object> m = env(new ArrayList<>());
        if (error != null) {
            m.put("OUTPUT", "false-" + error);
            return m;
        }
        String ftId = s.id();
        h.put("LOCAL_FT_ID", h.get("FT_ID"));
        h.put("FT_ID", ftId);
        h.put("FT_NUMBER", "IFFT-" + s.org.branchCode + "-" + ftId);
        h.put("TO_FARM_LINE_NAME", to.line);
        h.put("FROM_FARM_AGE", String.valueOf(from.age()));
        h.put("TO_FARM_AGE", String.valueOf(to.age()));
        h.put("FROM_FARM_BIRD_STOCK", String.valueOf(from.stock()));
        h.put("TO_FARM_BIRD_STOCK", String.valueOf(to.stock()));
        h.put("CREATED_BY", h.get("SUPERVISOR"));
        h.put("CREATION_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
        h.put("POSTED_FLAG", "Y");
        s.table(HEADER).add(h);
        for (Map<String, String> l : lines) {
            l.put("FT_ID", ftId);
            l.put("FT_LINE_ID", s.id());
            s.table(LINES).add(l);
            List<String> item = s.feedItem(l.get("ITEM_CODE"));
            double bags = Store.dbl(l.get("QTY_BAGS"));
            if (item != null) {
                from.feeds.computeIfPresent(item.get(0), (k, v) -> Math.max(0, v - bags));
                to.feeds.merge(item.get(0), bags, Double::sum);
            }
        }
        issueOtps(s, h);
        m.put("OUTPUT", "true-" + ftId);
        return m;
    }

    /** Sender and receiver each get a code, unless the supervisor's ledger saves transfers without one. */
    static void issueOtps(Store s, Map<String, String> h) {
        Store.User u = s.user(h.get("SUPERVISOR"));
        boolean otp = u == null || !"2022".equals(u.ledgerId);
        h.put("OTP_VERIFY", otp ? "P" : "Y");
        h.put("STATUS1", "Saved");
        for (Map<String, String> l : s.table(LINES))
            if (l.get("FT_ID").equals(h.get("FT_ID"))) {
                l.put("FROM_FARM_OTP_VERIFY", otp ? "1" : "0");
                l.put("TO_FARM_OTP_VERIFY", otp ? "1" : "0");
            }
        if (otp)
            for (String code : new String[]{h.get("FROM_FARM_CODE"), h.get("TO_FARM_CODE")})
                Account.sms(s.farm(code).mobile, s.otp("IFFT:" + h.get("FT_ID") + ":" + code));
    }

    /** ifft/getIfftFarmList: the user's transfers. */
    static Object list(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> h : s.table(HEADER)) {
            if (!r.s("lscode").equalsIgnoreCase(h.get("SUPERVISOR")))
                continue;
            Map<String, String> m = new LinkedHashMap<>(h);
            m.remove("LOCAL_FT_ID");
            for (String d : new String[]{"FT_DATE", "TR_ADVICE_DATE", "ST_FORM_DATE"}) {
                Date day = Store.parse(DATES, m.get(d));
                if (day == null)
                    m.remove(d);
                else
                    m.put(d, Store.fmt("yyyy-MM-dd hh:mm:ss", day));
            }
            for (String n : new String[]{"LOAD_UNLOAD_AMOUNT", "DISTANCE", "FREIGHT_AMOUNT", "TOTAL_QTY_BAGS", "TOTAL_QTY_KGS"})
                m.put(n, String.valueOf(Store.num(m.get(n))));
            out.add(m);
        }
        return env(out);
    }

    /** ifft/getIfftFarmLinesList: the items of a transfer with each farm's code state (0 = verified). */
    static Object lines(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : s.table(LINES))
            if (l.get("FT_ID").equals(r.s("hdr_id"))) {
                Map<String, String> m = new LinkedHashMap<>(l);
                for (String n : new String[]{"QTY_BAGS", "QTY_KGS", "TOTAL_KGS", "FROM_FARM_OTP_VERIFY", "TO_FARM_OTP_VERIFY"})
                    m.put(n, String.valueOf(Store.num(m.get(n))));
                out.add(m);
            }
        return env(out);
    }

    /** ifft/check_ifftotp: checks the code of the first farm named; "200" one side done, "201" both done. */
    static Object checkOtp(Store s, Req r) {
        String ft = r.s("ft_id"), farm = r.s("from_farmcode").trim(), code = r.s("fromfarm_otp").trim();
        Map<String, String> h = null;
        for (Map<String, String> x : s.table(HEADER))
            if (x.get("FT_ID").equals(ft))
                h = x;
        String status, message;
        String side = h == null ? null : farm.equals(h.get("FROM_FARM_CODE")) ? "FROM" : farm.equals(h.get("TO_FARM_CODE")) ? "TO" : null;
        if (side == null) {
            status = "400";
            message = "Invalid transfer or farm";
        } else if (!"P".equals(h.get("OTP_VERIFY"))) {
            status = "400";
            message = "OTP already verified for this transfer";
        } else if (code.isEmpty() || !code.equals(s.otps.get("IFFT:" + ft + ":" + farm))) {
            status = "400";
            message = "Invalid OTP";
        } else {
            boolean both = true;
            for (Map<String, String> l : s.table(LINES))
                if (l.get("FT_ID").equals(ft)) {
                    l.put(side + "_FARM_OTP_VERIFY", "0");
                    both &= Store.num(l.get("FROM_FARM_OTP_VERIFY")) == 0 && Store.num(l.get("TO_FARM_OTP_VERIFY")) == 0;
                }
            s.otps.remove("IFFT:" + ft + ":" + farm);
            if (both) {
                h.put("OTP_VERIFY", "Y");
                h.put("STATUS1", "Verified");
            }
            status = both ? "201" : "200";
            message = both ? "OTP verified, transfer completed" : "OTP verified for " + farm;
        }
        return env(List.of(Store.row("status1", status, "message1", message, "timer", "0")));
    }

    /** A transfer of the seed: lscode, days ago, advice no, from farm, to farm, item code, bags. */
    static void seed(Store s, List<String> t) {
        Farm from = s.farm(t.get(3)), to = s.farm(t.get(4));
        Store.User u = s.user(t.get(0));
        List<String> item = s.feedItem(t.get(5));
        String ftId = s.id(), day = Store.fmt("dd/MM/yyyy", Store.daysAgo(Store.num(t.get(1))));
        double bags = Store.dbl(t.get(6)), kgs = bags * Store.dbl(item.get(3)) / 1000;
        Map<String, String> h = Store.row("FT_ID", ftId, "FT_DATE", day, "ORGANIZATION_CODE", s.org.branchCode,
                "FT_NUMBER", "IFFT-" + s.org.branchCode + "-" + ftId, "BRANCH", s.org.branchCode, "BRANCH_NAME", s.org.branchName,
                "STATUS", "Saved", "SUPERVISOR", u.lscode, "SUPERVISOR_NAME", u.name, "TR_ADVICE_NUMBER", t.get(2),
                "TR_ADVICE_DATE", day, "REASON_FOR_TRANSFER", s.ifftReasons.get(0), "FROM_FARM_CODE", from.code,
                "FROM_FARM_NAME", from.name, "FROM_FARM_AGE", String.valueOf(from.age()), "FROM_FARM_BIRD_STOCK", String.valueOf(from.stock()),
                "FROM_FARM_LINE_NAME", from.line, "TO_FARM_CODE", to.code, "TO_FARM_NAME", to.name,
                "TO_FARM_AGE", String.valueOf(to.age()), "TO_FARM_BIRD_STOCK", String.valueOf(to.stock()), "TO_FARM_LINE_NAME", to.line,
                "TRANSPORTATION", "COMPANY", "VEHICLE_NO", "TN21AB4455", "LOAD_UNLOAD_AMOUNT", "0", "FREIGHT_AMOUNT", "0",
                "PAY_TO", "", "ST_FORM_TYPE", s.formTypes.get(0).get(0), "ST_FORM_NUMBER", "", "ST_FORM_DATE", day,
                "TOTAL_QTY_BAGS", t.get(6), "TOTAL_QTY_KGS", Store.dec(kgs), "TOTAL_KGS", Store.dec(kgs), "REMARKS", "",
                "APPROVED_BY", "", "CREATED_BY", u.lscode, "CREATION_DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()),
                "LAST_UPDATED_BY", u.lscode, "LAST_UPDATE_DATE", "", "ERROR_MESSAGE", "", "DISTANCE", "12",
                "ORGANIZATION_ID", s.org.orgId, "SOURCE", "ETS", "TXN_TYPE", "IFFT", "ORGANIZATION_ID_OLD", "", "IMAGE_FILE", "",
                "POSTED_FLAG", "Y");
        s.table(HEADER).add(h);
        s.table(LINES).add(Store.row("FT_ID", ftId, "FT_LINE_ID", s.id(), "ORGANIZATION_CODE", s.org.branchCode,
                "ITEM_CODE", item.get(0), "ITEM_NAME", item.get(2), "STOCK_BAGS", Store.dec(from.feeds.getOrDefault(item.get(0), 0.0)),
                "QTY_BAGS", t.get(6), "QTY_KGS", Store.dec(kgs), "TOTAL_KGS", Store.dec(kgs), "CREATED_BY", u.lscode,
                "LAST_UPDATED_BY", u.lscode, "POSTED_FLAG", "Y", "ERROR_MESSAGE", "", "DOC_ID", "", "DOC_LINE", "",
                "CREATION_DATE", day, "LAST_UPDATE_DATE", "", "POSTED_DATE", ""));
        issueOtps(s, h);
    }
}
