// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: the medicine module (who may use it, lots of the branch store, issues to farms and
// returns from them, the day's transactions), and the batch-close questionnaire and its answers.
package stubs.backend;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Farm;
import stubs.backend.Store.User;

import static stubs.backend.BackendServer.env;

final class Medicine {

    static final String HEADER = "medicine_header", LINES = "medicine_lines", LOTS = "medicine_lots";

    static User medicineUser(Store s, Req r) {
        User u = s.user(r.s("LSCODE"));
        return u != null && u.medicine ? u : null;
    }

    /** getmedicieuserdtls: the user's store details; nothing for a user without access. */
    static Object user(Store s, Req r) {
        User u = medicineUser(s, r);
        List<Map<String, String>> out = new ArrayList<>();
        if (u != null)
            out.add(Store.row("USER_NAME", u.lscode, "PWD", u.password, "BRANCH_ID", s.org.orgId, "SUB_INVENTORY", s.org.subInventory,
                    "BRANCH_CODE", s.org.branchCode, "BRANCH_NAME", s.org.branchName, "EMP_ID", u.empId, "DIVISION", s.org.division,
                    "SERVERDATE", Store.fmt("dd-MM-yyyy", new Date()), "DB_EXPORT", u.dbExport, "FULLNAME", u.name));
        return env(out);
    }

    static Object farms(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        if (medicineUser(s, r) != null)
            for (Farm f : s.farmsOfUser(r.s("LSCODE")))
                if (f.stock() > 0)
                    out.add(Store.row("FARM_CODE", f.code, "FARM_NAME", f.name, "BATCH_NO", f.batchNo, "BATCH_ID", f.batchId));
        return env(out);
    }

    static Object items(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> i : s.medicineItems)
            out.add(Store.row("ITEM_CODE", i.get(0), "ITEM_DESCRIPTION", i.get(2), "INVENTORY_ITEM_ID", i.get(1), "CATEGORY_ID", i.get(4)));
        return env(out);
    }

    static Object recommenders(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> h : s.healthCare)
            out.add(Store.row("FULL_NAME", h.get(0), "NAME", h.get(2)));
        return env(out);
    }

    /** getHeaderID: a new header id and the last issue (I) or return (R) number of the branch. */
    static Object headerId(Store s, Req r) {
        int last = 1000;
        for (Map<String, String> h : s.table(HEADER))
            if (h.get("transaction_type").equals(r.s("TRANTYPE")))
                last = Math.max(last, Store.num(h.get("issue_return_no")));
        return env(List.of(Store.row("HEADERID", s.id(), "RESPONSE", "true", "ISSUERETURNNO", String.valueOf(last))));
    }

    static Object lineId(Store s, Req r) {
        return env(List.of(Store.row("LINEID", s.id(), "RESPONSE", "true")));
    }

    /** getLotDetails: the item's lots in the branch store; an expired lot's expiry comes as "null". */
    static Object lots(Store s, Req r) {
        List<String> item = s.medicineItem(r.s("ITEMID"));
        List<Map<String, String>> out = new ArrayList<>();
        if (item != null && medicineUser(s, r) != null)
            for (List<String> lot : s.lots)
                if (lot.get(1).equals(item.get(0)) && Store.dbl(lot.get(3)) > 0)
                    out.add(Store.row("LOT_CONTROL_CODE", lot.get(0).isEmpty() ? "1" : "2",
                            "LOT_NUMBER", lot.get(0).isEmpty() ? "null" : lot.get(0), "UOM", item.get(5),
                            "ON_HAND_QUANTITY", lot.get(3), "COST_RATE", item.get(7), "ISSUE_RATE", item.get(6),
                            "EXPIRATION_DATE", expired(lot) ? "null" : Store.fmt("dd-MMM-yy", Store.parse("yyyy-MM-dd", lot.get(2)))));
        return env(out);
    }

    static boolean expired(List<String> lot) {
        return Store.parse("yyyy-MM-dd", lot.get(2)).before(Store.today());
    }

    /** A lot of the store; the app names a lot-less item's stock "There is no Lot available.". */
    static List<String> lot(Store s, String itemCode, String name) {
        String n = name == null || name.startsWith("There is no Lot") || "null".equals(name) ? "" : name.trim();
        for (List<String> lot : s.lots)
            if (lot.get(1).equals(itemCode) && lot.get(0).equalsIgnoreCase(n))
                return lot;
        return null;
    }

    static double onHand(Store s, String itemCode) {
        double q = 0;
        for (List<String> lot : s.lots)
            if (lot.get(1).equals(itemCode) && !expired(lot))
                q += Store.dbl(lot.get(3));
        return q;
    }

    /** Issue lines of the farm's current batch that still have quantity to return, with "REMAINING" set. */
    static List<Map<String, String>> returnable(Store s, Farm f) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : s.table(LINES))
            if ("I".equals(l.get("transaction_type")) && f.code.equals(l.get("broiler_farm_code")) && f.batchId.equals(l.get("batch_id"))) {
                double left = Store.dbl(l.get("quantity"));
                for (Map<String, String> ret : s.table(LINES))
                    if ("R".equals(ret.get("transaction_type")) && l.get("issue_return_no").equals(ret.get("issue_doc_no"))
                            && l.get("inventory_item_id").equals(ret.get("inventory_item_id")) && l.get("lot").equals(ret.get("lot")))
                        left -= Store.dbl(ret.get("quantity"));
                if (left > 0) {
                    l.put("REMAINING", Store.dec(left));
                    out.add(l);
                }
            }
        return out;
    }

    static double issuedValue(Store s, Farm f) {
        double v = 0;
        for (Map<String, String> l : returnable(s, f))
            v += Store.dbl(l.get("REMAINING")) * Store.dbl(l.get("issue_rate"));
        return v;
    }

    static Object returnFarms(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        if (medicineUser(s, r) != null)
            for (Farm f : s.farmsOfUser(r.s("LSCODE")))
                if (!returnable(s, f).isEmpty())
                    out.add(Store.row("FARMNAME", f.name, "BROILER_FARM_CODE", f.code, "BATCH_ID", f.batchId));
        return env(out);
    }

    /** getReturnItemDetails: what was issued to the farm's batch and may still come back. */
    static Object returnItems(Store s, Req r) {
        Farm f = s.farm(r.s("FARMCODE"));
        List<Map<String, String>> out = new ArrayList<>();
        if (f != null && f.batchId.equals(r.s("BATCHID")) && s.org.subInventory.equals(r.s("STORE")))
            for (Map<String, String> l : returnable(s, f)) {
                List<String> item = s.medicineItem(l.get("inventory_item_id"));
                List<String> lot = lot(s, item.get(0), l.get("lot"));
                out.add(Store.row("QUANTITY", l.get("REMAINING"), "STOCK_QTY", l.get("REMAINING"), "UOM", item.get(5),
                        "COST_RATE", l.get("cost_rate"), "ISSUE_RATE", l.get("issue_rate"),
                        "ITEM_VALUE", Store.money(Store.dbl(l.get("REMAINING")) * Store.dbl(l.get("issue_rate"))),
                        "ITEM_CODE", item.get(0), "ITEM_DESC1", item.get(2), "INVENTORY_ITEM_ID", item.get(1), "SUBLOT", "",
                        "ISSUE_RETURN_NO", l.get("issue_return_no"), "SEC_UOM", "", "SEC_QTY", "",
                        "LOT", l.get("lot").isEmpty() ? "null" : l.get("lot"),
                        "EXPIRATION_DATE", lot == null ? "null" : Store.fmt("dd-MMM-yy", Store.parse("yyyy-MM-dd", lot.get(2))),
                        "BHF_LINE_ID", l.get("bhf_line_id"), "IR_LOT_ID", l.get("ir_lot_id"), "ITEM_CATEGORY_ID", item.get(4),
                        "ITEM_CATEGORY", item.get(3), "TRANS_ID", l.get("ir_bhf_header_id")));
            }
        return env(out);
    }

    /** save_medicineissue_dtls: HEADER, LINES and LOTDETAILS of one issue (I) or return (R); Response "true". */
    static Object save(Store s, Req r) {
        Map<String, String> h = BackendServer.flat(r.obj().getAsJsonArray("HEADER").get(0).getAsJsonObject());
        List<Map<String, String>> lines = new ArrayList<>(), lots = new ArrayList<>();
        for (JsonElement e : r.obj().getAsJsonArray("LINES"))
            lines.add(BackendServer.flat(e.getAsJsonObject()));
        for (JsonElement e : r.obj().getAsJsonArray("LOTDETAILS"))
            lots.add(BackendServer.flat(e.getAsJsonObject()));
        Farm f = s.farm(h.getOrDefault("broiler_farm_code", "").split(" ")[0]);
        String type = h.get("transaction_type");
        String error = f == null ? "unknown farm" : lines.isEmpty() ? "no lines" : null;
        List<Runnable> moves = new ArrayList<>();
        for (Map<String, String> l : lines) {
            if (error != null)
                break;
            List<String> item = s.medicineItem(l.get("inventory_item_id"));
            String lotName = "";
            for (Map<String, String> d : lots)
                if (d.get("bhf_line_id").equals(l.get("bhf_line_id")))
                    lotName = d.get("lot");
            List<String> lot = item == null ? null : lot(s, item.get(0), lotName);
            double qty = Store.dbl(l.get("quantity"));
            l.put("lot", lot == null ? "" : lot.get(0));
            if (lot == null || qty <= 0)
                error = "unknown item or lot";
            else if ("I".equals(type) && (expired(lot) || Store.dbl(lot.get(3)) < qty))
                error = "lot " + lot.get(0) + " expired or short";
            else if ("R".equals(type)) {
                double left = 0;
                for (Map<String, String> issued : returnable(s, f))
                    if (issued.get("issue_return_no").equals(l.get("issue_doc_no")) && issued.get("inventory_item_id").equals(l.get("inventory_item_id"))
                            && issued.get("lot").equals(l.get("lot")))
                        left += Store.dbl(issued.get("REMAINING"));
                if (qty > left)
                    error = "return exceeds issued quantity";
            }
            double sign = "I".equals(type) ? 1 : -1;
            moves.add(() -> {
                lot.set(3, Store.dec(Store.dbl(lot.get(3)) - sign * qty));
                f.medicines.merge(item.get(0), sign * qty, (a, b) -> Math.max(0, a + b));
            });
        }
        if (error != null || !("I".equals(type) || "R".equals(type)))
            return env(List.of(Store.row("Response", "false: " + (error == null ? "unknown transaction type" : error))));
        moves.forEach(Runnable::run);
        h.put("broiler_farm_code", f.code);
        s.table(HEADER).add(h);
        for (Map<String, String> l : lines) {
            l.put("transaction_type", type);
            l.put("transaction_date", h.get("transaction_date"));
            l.put("broiler_farm_code", f.code);
            l.put("issue_return_no", h.get("issue_return_no"));
            s.table(LINES).add(l);
        }
        s.table(LOTS).addAll(lots);
        return env(List.of(Store.row("Response", "true")));
    }

    /** getMedicnieReportDetails: the issues and returns of a day on the user's farms. */
    static Object report(Store s, Req r) {
        Date day = Store.parse("dd-MMM-yy", r.s("TRANSDATE"));
        List<Farm> mine = s.farmsOfUser(r.s("LSCODE"));
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : s.table(LINES)) {
            Farm f = s.farm(l.get("broiler_farm_code"));
            if (!mine.contains(f) || !Store.sameDay(day, Store.parse("dd-MMM-yy", l.get("transaction_date"))))
                continue;
            List<String> item = s.medicineItem(l.get("inventory_item_id"));
            out.add(Store.row("FARM_CODE", f.code, "FARM_NAME", f.name, "ITEM_NAME", item.get(2), "QTY", l.get("quantity"),
                    "LOT", l.get("lot"), "TRANSACTION_TYPE", l.get("transaction_type"),
                    "ISSUE_RATE", l.get("issue_rate"), "VALUE", Store.money(Store.dbl(l.get("quantity")) * Store.dbl(l.get("issue_rate"))),
                    "ISSUE_RETURN_NO", l.get("issue_return_no"), "TRANS_DATE", l.get("transaction_date")));
        }
        return env(out);
    }

    // ---- batch feedback (the batch-close questionnaire) ----

    /** get_farm_batch_visit_report_qst: the questionnaire by category, each question with its choices. */
    static Object batchQuestions(Store s, Req r) {
        Map<String, List<Map<String, Object>>> byCategory = new java.util.LinkedHashMap<>();
        for (List<String> q : s.batchQuestions) {
            List<Map<String, String>> choices = new ArrayList<>();
            int seq = 1;
            for (String c : q.get(5).isEmpty() ? new String[0] : q.get(5).split("\\|"))
                choices.add(Store.row("SEQ_NO", String.valueOf(seq++), "QUESTION_ID", q.get(1), "FROM_VALUE", c));
            Map<String, Object> d = new java.util.LinkedHashMap<>();
            d.put("QuestionId", q.get(1));
            d.put("Process", q.get(2));
            d.put("InputType", q.get(3));
            d.put("DataType", q.get(4));
            d.put("ItemDetails", choices);
            byCategory.computeIfAbsent(q.get(0), k -> new ArrayList<>()).add(d);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        byCategory.forEach((c, details) -> {
            Map<String, Object> m = new java.util.LinkedHashMap<>();
            m.put("Category", c);
            m.put("Details", details);
            out.add(m);
        });
        return env(out);
    }

    /** save_farm_visit_details: the answers (a JSON array, one per question) go to the table farm_visit_answers. */
    static Object batchAnswers(Store s, Req r) {
        for (JsonElement e : r.array())
            s.table("farm_visit_answers").add(BackendServer.flat(e.getAsJsonObject()));
        return env(List.of());
    }

    /** The standard body weight (g) for the farm's breed, sex and age. */
    static double standardWeight(Store s, Farm f) {
        for (Store.Standard st : s.standard)
            if (st.breed.equals(f.breed) && st.sex.equals(f.sex))
                for (double[] a : st.rows)
                    if ((int) a[0] == f.age())
                        return a[1];
        return 0;
    }

    /** An issue of the seed: farm, days ago, item code, lot, quantity. */
    static void seed(Store s, List<String> m) {
        Farm f = s.farm(m.get(0));
        List<String> item = s.medicineItem(m.get(2));
        String header = s.id(), line = s.id(), date = Store.fmt("dd-MMM-yy", Store.daysAgo(Store.num(m.get(1))));
        String no = String.valueOf(1001 + s.table(HEADER).size());
        s.table(HEADER).add(Store.row("ir_bhf_header_id", header, "orgn_code", s.org.branchCode, "transaction_type", "I",
                "division", s.org.division, "branch", s.org.branchName, "store", s.org.subInventory, "issue_return_no", no,
                "transaction_date", date, "intended_recommended_by", s.healthCare.get(0).get(0), "issued_received_by", f.farmer,
                "broiler_farm_code", f.code, "batch_id", f.batchId, "branch_id", s.org.orgId, "farmname", f.name));
        s.table(LINES).add(Store.row("ir_bhf_header_id", header, "bhf_line_id", line, "batch_id", f.batchId,
                "item_category_id", item.get(4), "inventory_item_id", item.get(1), "itemname", item.get(2), "uom", item.get(5),
                "quantity", m.get(4), "cost_rate", item.get(7), "issue_rate", item.get(6), "lot", m.get(3),
                "transaction_type", "I", "transaction_date", date, "broiler_farm_code", f.code, "issue_return_no", no));
        s.table(LOTS).add(Store.row("ir_bhf_header_id", header, "bhf_line_id", line, "ir_lot_id", s.id(), "lot", m.get(3),
                "quantity", m.get(4)));
    }
}
