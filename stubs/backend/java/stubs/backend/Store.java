// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: the backend's data, seeded from stubs/backend/data.json and changed by what the app
// sends. Plain public fields, so a test can read what landed.
package stubs.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class Store {

    public static class Org {
        public String orgId, orgName, branchCode, branchName, latitude, longitude, subInventory, division,
                chickRate, feedRatePerKg, adminRatePerBird;
    }

    public static class User {
        public String lscode, name, password, ledgerId, pwdExp = "0", payroll = "Yes", enableGps = "Y",
                dbExport = "N", mobile, empId, kmRate = "0", foodAllow = "0", mobileAllow = "0", fixedVehAllow = "0";
        public boolean medicine;
        public List<String> lines = new ArrayList<>();
    }

    public static class Device {
        public String deviceId, androidId;
        public List<String> users = new ArrayList<>();
    }

    /** A farm with its current batch; stock and position change with what the app uploads. */
    public static class Farm {
        public String code, name, line, mobile, lat = "", lng = "", breed, sex, batchNo, batchId, lot, prodClass,
                area, floor, roof, drinker, brooding, farmer, pan, cfcr, curcfc, sopRate, sopFlag,
                familyCapture = "N", familyFlag = "N", agreeFrom, agreeTo;
        public int age, housed, mort, sold;
        public Map<String, Double> feeds = new LinkedHashMap<>();
        public Map<String, Double> medicines = new LinkedHashMap<>();
        /** Closed batches: batchNo, batchId, days since GC, housed, mean age, avg wt, fcr, mort %, cost/kg, feed %. */
        public List<List<String>> batches = new ArrayList<>();
        public transient Date hatch;

        public int age() {
            return hatch == null ? age : (int) Math.round((today().getTime() - hatch.getTime()) / 86400000.0);
        }

        public int stock() {
            return housed - mort - sold;
        }
    }

    public static class Standard {
        public String breed, sex;
        /** age, body weight (g), day feed (g) */
        public List<double[]> rows = new ArrayList<>();
    }

    /** One uploaded or posted file. */
    public static class FileRec {
        public String path, field, filename;
        public byte[] bytes;

        FileRec(String path, String field, String filename, byte[] bytes) {
            this.path = path;
            this.field = field;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    // ---- seed (data.json) ----
    public String appVersionCode, appName;
    public Org org;
    public List<User> users = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Farm> farms = new ArrayList<>();
    /** code, item id, description, grams per bag, category, from age, to age */
    public List<List<String>> feedItems = new ArrayList<>();
    /** code, item id, description, category (MEDICINES/VACCINES), category id, uom, issue rate, cost rate */
    public List<List<String>> medicineItems = new ArrayList<>();
    /** lot, item code, expiry (yyyy-MM-dd), on hand in the branch store */
    public List<List<String>> lots = new ArrayList<>();
    /** batch-close questions: category, question id, question, input type (LIST/EDITTEXT), data type, choices (a|b) */
    public List<List<String>> batchQuestions = new ArrayList<>();
    /** item code, bags in the branch godown */
    public List<List<String>> godownFeed = new ArrayList<>();
    /** type, code, meaning, description, tag, enabled, start, end */
    public List<List<String>> lookups = new ArrayList<>();
    /** type, code, meaning, start, end */
    public List<List<String>> reasonList = new ArrayList<>();
    public List<List<String>> backDates = new ArrayList<>(), mortalityReasons = new ArrayList<>(),
            healthCare = new ArrayList<>(), cv = new ArrayList<>(), formTypes = new ArrayList<>(),
            observations = new ArrayList<>(), cancelledFarms = new ArrayList<>(), patches = new ArrayList<>(),
            processAudits = new ArrayList<>(), history = new ArrayList<>(), farmerEntries = new ArrayList<>(), phoneCalls = new ArrayList<>(),
            trips = new ArrayList<>(), medicineIssues = new ArrayList<>(), claims = new ArrayList<>(), approvals = new ArrayList<>(),
            iffts = new ArrayList<>(), family = new ArrayList<>(), enquiries = new ArrayList<>(), roofTypes = new ArrayList<>();
    public List<String> ifftReasons = new ArrayList<>();
    public List<Standard> standard = new ArrayList<>();
    public Map<String, List<List<String>>> districts = new LinkedHashMap<>();

    // ---- what the app sent, and records the backend keeps (one list of rows per table) ----
    public final transient Map<String, List<Map<String, String>>> tables = new TreeMap<>();
    public final transient List<FileRec> files = new ArrayList<>();
    /** one-time codes issued: key (e.g. "FORGOT:LS1001", "IFFT:5001:F110001") to code */
    public final transient Map<String, String> otps = new LinkedHashMap<>();
    private transient Random random;
    private transient long nextId;

    public static Store load(Path dataFile) throws IOException {
        Store s = new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Store.class);
        s.init();
        return s;
    }

    private void init() {
        random = new Random();
        nextId = 5000;
        for (Farm f : farms)
            f.hatch = daysAgo(f.age);
        for (List<String> t : trips) {
            Map<String, String> r = row("DT_LSCODE", t.get(0), "DT_DATE", fmt("dd/MM/yyyy", day(t.get(1))),
                    "DT_TRIPNO", t.get(2), "DT_VEHICLENO", t.get(3), "DT_OPENINGKMS", t.get(4), "DT_STARTTIME", "08:30 AM",
                    "DT_VEHCILE_OWNED", t.get(6), "DT_STARTLATITUDE", org.latitude, "DT_STARTLONGITUDE", org.longitude,
                    "DT_ACCOMPANYING_CODE", "", "DT_ACCOMPANYING_NAME", "", "IS_UPLOADED", "Y");
            r.put("CLOSINGKMS", t.get(5));
            r.put("ENDTIME", "06:15 PM");
            table("trips").add(r);
        }
        for (List<String> h : history) {
            Farm f = farm(h.get(0));
            String id = id();
            String on = fmt("yyyy-MM-dd", daysAgo(num(h.get(1)))) + " 10:30:00";
            table("Hdr").add(row("SRV_HDR", id, "Hdr_uniid", id, "Hdr_farmcode", f.code, "Hdr_ondate", on, "Hdr_batchId", f.batchId,
                    "Hdr_lscode", lscodeOfLine(f.line), "Hdr_birdage", String.valueOf(f.age() - num(h.get(1))),
                    "Hdr_bdywt", h.get(5), "Hdr_mortTTL", h.get(2), "Hdr_feedTTL", h.get(4), "Hdr_latitude", f.lat,
                    "Hdr_longitude", f.lng, "Hdr_entrytype", "", "Hdr_tripno", "1", "dt_intime", "10:30 AM",
                    "dt_outtime", "11:05 AM", "Hdr_gpsmatch", "true", "is_uploaded", "Y"));
            table("Feeds").add(row("SRV_HDR", id, "feeds_unid", id(), "Hdr_uniid", id, "feeds_farmcode", f.code, "feeds_itemid",
                    feedItem(h.get(3)).get(1), "feeds_itemdesc", feedItem(h.get(3)).get(2), "feeds_consumed", h.get(4),
                    "feeds_date", on));
            if (num(h.get(2)) > 0)
                table("Mortality").add(row("SRV_HDR", id, "Mort_unid", id(), "Hdr_uniid", id, "Mort_farmcode", f.code, "Mort_date", on,
                        "Mort_qty", h.get(2), "Mort_reasonid", mortalityReasons.get(0).get(0),
                        "Mort_reason", mortalityReasons.get(0).get(1)));
        }
        for (List<String> e : farmerEntries)
            table("farmer_entries").add(row("FarmCode", e.get(0), "Entrydate", fmt("yyyy-MM-dd", daysAgo(num(e.get(1)))),
                    "FeedStock", e.get(2), "FeedConsumption", e.get(3), "MortalityQuantity", e.get(4),
                    "Bodyweight", e.get(5), "CERTIFIED", "N"));
        for (List<String> fm : family)
            table("family").add(row("FARM_CODE", fm.get(0), "TITLE", fm.get(1), "RELATION_TYPE", fm.get(2),
                    "NAME", fm.get(3), "AGE", fm.get(4), "DOB", fm.get(5), "GENDER", fm.get(6), "MOBILE_NO", fm.get(7),
                    "EMAIL_ID", fm.get(8), "LS_CODE", lscodeOfLine(farm(fm.get(0)).line), "LEDGER_ID", "",
                    "BRANCH_ID", org.orgId, "DEVICE_ID", "", "CREATION_DATE", fmt("yyyy-MM-dd HH:mm:ss", daysAgo(30))));
        for (List<String> e : enquiries) {
            Map<String, String> r = row("TRANS_ID", id(), "LS_CODE", e.get(0), "FARM_NAME", e.get(1),
                    "FARMER_NAME", e.get(2), "MOBILE_NO", e.get(3), "VILLAGE", e.get(4), "TALUK", e.get(5),
                    "DISTRICT", e.get(6), "STATE", "TAMIL NADU", "COUNTRY", "INDIA", "PIN_CODE", e.get(7),
                    "PAN_NUMBER", e.get(8), "TOT_SQFT", e.get(9), "POULTRY_EXPERIENCE", e.get(10),
                    "FARMING_METHOD", e.get(11), "TRANS_TYPE", "NEW", "SOURCE", "ETS", "BRANCH_CODE", org.branchCode,
                    "STATUS", e.get(14), "LATITUDE", e.get(12), "LONGITUDE", e.get(13),
                    "ENTRY_CREATION_DATE", fmt("yyyy-MM-dd HH:mm:ss", daysAgo(6)),
                    "CREATION_DATE", fmt("yyyy-MM-dd HH:mm:ss", daysAgo(6)));
            r.put("REF_NUMBER", "ENQ-" + org.branchCode + "-" + r.get("TRANS_ID"));
            table("enquiries").add(r);
            history(r.get("TRANS_ID"), "ETS", e.get(0), "Enquired", "Enquiry registered");
            history(r.get("TRANS_ID"), "BM", "BM-" + org.branchCode, e.get(14), "Set to " + e.get(14) + " by the branch manager");
        }
        for (List<String> c : claims)
            generateClaim(user(c.get(0)), monthsAgo(num(c.get(1))), c.get(2));
        for (List<String> t : iffts)
            Ifft.seed(this, t);
        for (List<String> m : medicineIssues)
            Medicine.seed(this, m);
    }

    // ---- tables and rows ----

    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** A new numeric id, shared by every record the backend numbers. */
    String id() {
        return String.valueOf(++nextId);
    }

    String otp(String key) {
        String code = String.format("%06d", random.nextInt(1000000));
        otps.put(key, code);
        return code;
    }

    void history(String transId, String role, String by, String status, String comments) {
        table("enquiry_history").add(row("TRANS_ID", transId, "ACTION_ROLE", role, "ACTION_TAKEN_BY", by,
                "ACTION_TAKEN_DATE", fmt("yyyy-MM-dd HH:mm:ss", new Date()), "STATUS", status, "COMMENTS", comments,
                "USERTYPE", "EMPLOYEE", "USERNAME", by, "ASSIGN_TO", "", "CALLER_ID", ""));
    }

    // ---- look-ups over the seed ----

    public User user(String lscode) {
        for (User u : users)
            if (u.lscode.equalsIgnoreCase(String.valueOf(lscode)))
                return u;
        return null;
    }

    public Farm farm(String code) {
        for (Farm f : farms)
            if (f.code.equalsIgnoreCase(String.valueOf(code).trim()))
                return f;
        return null;
    }

    public Device device(String deviceId) {
        for (Device d : devices)
            if (d.deviceId.equals(deviceId))
                return d;
        return null;
    }

    /** Users registered on a device (none for a device the backend does not know). */
    public List<User> deviceUsers(String deviceId) {
        List<User> out = new ArrayList<>();
        Device d = device(deviceId);
        if (d != null)
            for (String code : d.users)
                if (user(code) != null)
                    out.add(user(code));
        return out;
    }

    /** The lines a device may download: those of its users; "ALL" stands for every one of them. */
    public List<String> lines(String deviceId, Collection<String> asked) {
        List<String> allowed = new ArrayList<>();
        for (User u : deviceUsers(deviceId))
            for (String l : u.lines)
                if (!allowed.contains(l))
                    allowed.add(l);
        if (asked == null || asked.contains("ALL"))
            return allowed;
        List<String> out = new ArrayList<>();
        for (String l : asked)
            if (allowed.contains(l))
                out.add(l);
        return out;
    }

    public List<Farm> farmsOf(Collection<String> lines) {
        List<Farm> out = new ArrayList<>();
        for (Farm f : farms)
            if (lines.contains(f.line))
                out.add(f);
        return out;
    }

    public List<Farm> farmsOfUser(String lscode) {
        User u = user(lscode);
        return u == null ? new ArrayList<>() : farmsOf(u.lines);
    }

    String lscodeOfLine(String line) {
        for (User u : users)
            if (u.lines.contains(line))
                return u.lscode;
        return "";
    }

    List<String> feedItem(String codeOrIdOrDesc) {
        for (List<String> i : feedItems)
            if (i.get(0).equalsIgnoreCase(codeOrIdOrDesc) || i.get(1).equals(codeOrIdOrDesc) || i.get(2).equalsIgnoreCase(codeOrIdOrDesc))
                return i;
        return null;
    }

    List<String> medicineItem(String codeOrId) {
        for (List<String> i : medicineItems)
            if (i.get(0).equalsIgnoreCase(codeOrId) || i.get(1).equals(codeOrId))
                return i;
        return null;
    }

    // ---- LS claims: built from the trips the backend holds ----

    /** Builds (or rebuilds) the claim of a user for a month ("MAR-2024"); null when the month has no closed trip. */
    Map<String, String> generateClaim(User u, String month, String status) {
        int km = 0, days = 0;
        List<String> dates = new ArrayList<>();
        for (Map<String, String> t : table("trips")) {
            Date d = parse("dd/MM/yyyy", t.get("DT_DATE"));
            if (!t.get("DT_LSCODE").equalsIgnoreCase(u.lscode) || d == null || !fmt("MMM-yyyy", d).equalsIgnoreCase(month)
                    || t.get("CLOSINGKMS") == null)
                continue;
            km += (int) (dbl(t.get("CLOSINGKMS")) - dbl(t.get("DT_OPENINGKMS")));
            if (!dates.contains(t.get("DT_DATE"))) {
                dates.add(t.get("DT_DATE"));
                days++;
            }
        }
        if (days == 0)
            return null;
        double travel = km * dbl(u.kmRate), food = days * dbl(u.foodAllow), mobile = dbl(u.mobileAllow),
                fixed = dbl(u.fixedVehAllow);
        Map<String, String> c = claim(u.lscode, month);
        if (c == null) {
            c = row("HEADER_ID", id(), "LS_CODE", u.lscode, "CLAIM_MONTH", month.toUpperCase(),
                    "CREATION_DATE", fmt("yyyy-MM-dd HH:mm:ss", new Date()), "CREATED_BY", u.lscode);
            table("claims").add(c);
        }
        c.putAll(row("ORG_CODE", org.branchCode, "LS_NAME", u.name, "HEADER_DATE", fmt("yyyy-MM-dd", new Date()),
                "KM_RATE", u.kmRate, "TOT_RUN_KM", String.valueOf(km), "TRAVEL_ALLOW_S", money(travel),
                "FOOD_ALLOW_S", money(food), "MOBILE_ALLOW_S", money(mobile), "FIXED_VEH_ALLOW", u.fixedVehAllow,
                "TOT_AMOUNT", money((fixed > 0 ? fixed : travel) + food + mobile), "STATUS1", status,
                "POSTED_FLAG", "Open".equals(status) ? "N" : "Y", "APPROVED_DATE", "Approved".equals(status)
                        ? fmt("yyyy-MM-dd", new Date()) : "", "LAST_UPDATE_DATE", fmt("yyyy-MM-dd HH:mm:ss", new Date()),
                "LAST_UPDATED_BY", u.lscode, "TRIP_DAYS", String.valueOf(days)));
        return c;
    }

    Map<String, String> claim(String lscode, String month) {
        for (Map<String, String> c : table("claims"))
            if (c.get("LS_CODE").equalsIgnoreCase(lscode) && c.get("CLAIM_MONTH").equalsIgnoreCase(month))
                return c;
        return null;
    }

    // ---- dates and numbers ----

    static Date today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(today());
        c.add(Calendar.DATE, -n);
        return c.getTime();
    }

    /** "N" = N days ago; "M/D" = day D (or the month's last day) of the month M months ago. */
    static Date day(String spec) {
        if (!spec.contains("/"))
            return daysAgo(num(spec));
        Calendar c = Calendar.getInstance();
        c.setTime(today());
        c.set(Calendar.DATE, 1);
        c.add(Calendar.MONTH, -num(spec.split("/")[0]));
        c.set(Calendar.DATE, Math.min(num(spec.split("/")[1]), c.getActualMaximum(Calendar.DATE)));
        return c.getTime();
    }

    static String monthsAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -n);
        return fmt("MMM-yyyy", c.getTime()).toUpperCase();
    }

    static String fmt(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** Parses with the first pattern that fits the whole text; null when none does. */
    static Date parse(String patterns, String text) {
        if (text == null)
            return null;
        for (String p : patterns.split("\\|")) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            f.setLenient(false);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(text.trim(), pos);
            if (d != null && pos.getIndex() == text.trim().length())
                return d;
        }
        return null;
    }

    static boolean sameDay(Date a, Date b) {
        return a != null && b != null && fmt("yyyyMMdd", a).equals(fmt("yyyyMMdd", b));
    }

    static int num(String s) {
        return (int) Math.round(dbl(s));
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }

    static String dec(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ENGLISH, "%.2f", v);
    }
}
