// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: what the app uploads (visits, phone entries, observations, positions, photos, files,
// family details) lands in the Store, moves the farms' stock, and is acknowledged as the app expects.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Part;
import stubs.backend.BackendServer.Req;
import stubs.backend.Store.Farm;

import static stubs.backend.BackendServer.env;

final class Upload {

    /** user/sugmaibroilerentry: the visit tables, each row acknowledged by type with STATUSTEXT "Y". */
    static Object visits(Store s, Req r) {
        JsonObject body = r.obj();
        List<Map<String, String>> acks = new ArrayList<>();
        Map<String, String> hdrIds = visitTables(s, body, "Hdr", "Feeds", "Mortality", acks);
        for (Map<String, String> row : rows(body, "Hdr_lifting")) {
            row.put("SRV_HDR", s.id());
            s.table("Hdr_lifting").add(row);
            acks.add(ack("OTHER_HDR", row.get("Hdr_uniid"), "0", row.get("Hdr_farmcode"), row.get("Hdr_ondate")));
        }
        for (Map<String, String> row : rows(body, "Medicines")) {
            row.put("SRV_HDR", hdrIds.getOrDefault(row.get("Hdr_uniid"), ""));
            s.table("Medicines").add(row);
            Farm f = s.farm(row.get("Medi_farmcode"));
            if (f != null)   // the app sends the item id (element 1 of the item) as Medi_itemcode
                for (List<String> i : s.medicineItems)
                    if (i.get(1).equals(row.get("Medi_itemcode")))
                        f.medicines.computeIfPresent(i.get(0), (k, v) -> Math.max(0, v - Store.dbl(row.get("Medi_qty"))));
        }
        for (String t : new String[]{"Sheedready", "SopLsDeclaration"})
            for (Map<String, String> row : rows(body, t)) {
                s.table(t).add(row);
                acks.add(ack(t.toUpperCase(), "0", row.get("_id"), row.get("FARM_CODE"), ""));
            }
        for (Map<String, String> row : rows(body, "TrackFarms")) {
            s.table("TrackFarms").add(row);
            position(s, row.get("FARM_CODE"), row.get("LATITUDE"), row.get("LONGITUDE"));
            acks.add(ack("TRACKFARMS", "0", row.get("_id"), row.get("FARM_CODE"), ""));
        }
        for (Map<String, String> row : rows(body, "distance_tracker")) {
            s.table("distance_tracker").add(row);
            Trips.fromTracker(s, row);
            acks.add(ack("TRAVEL", "0", row.get("_id"), "", row.get("dt_date")));
        }
        for (Map<String, String> row : rows(body, "lifting_distance_tracker")) {
            s.table("lifting_distance_tracker").add(row);
            acks.add(ack("OTHER_TRIP", "0", row.get("_id"), "", row.get("dt_date")));
        }
        return env(acks);
    }

    /** user/sugmaibroilerentryphone: the same, for the entries taken by phone. */
    static Object phoneVisits(Store s, Req r) {
        List<Map<String, String>> acks = new ArrayList<>();
        visitTables(s, r.obj(), "Hdr_phone", "Feeds_phone", "Mortality_phone", acks);
        return env(acks);
    }

    /** Headers, feed and mortality lines: stored, applied to the farm, acknowledged. */
    private static Map<String, String> visitTables(Store s, JsonObject body, String hdr, String feeds, String mort,
                                                   List<Map<String, String>> acks) {
        Map<String, String> srv = new HashMap<>();
        Map<String, Boolean> fresh = new HashMap<>();
        for (Map<String, String> row : rows(body, hdr)) {
            Map<String, String> same = null;
            for (Map<String, String> h : s.table(hdr))
                if (row.get("Hdr_uniid").equals(h.get("Hdr_uniid")) && row.get("Hdr_farmcode").equals(h.get("Hdr_farmcode"))
                        && row.get("Hdr_ondate").equals(h.get("Hdr_ondate")))
                    same = h;
            fresh.put(row.get("Hdr_uniid"), same == null);
            if (same == null) {
                row.put("SRV_HDR", s.id());
                s.table(hdr).add(row);
                if (hdr.equals("Hdr"))
                    certify(s, row);
            }
            srv.put(row.get("Hdr_uniid"), same == null ? row.get("SRV_HDR") : same.get("SRV_HDR"));
            acks.add(ack("HEADER", row.get("Hdr_uniid"), "0", row.get("Hdr_farmcode"), row.get("Hdr_ondate")));
        }
        for (Map<String, String> row : rows(body, feeds)) {
            if (fresh.getOrDefault(row.get("Hdr_uniid"), true)) {
                row.put("SRV_HDR", srv.getOrDefault(row.get("Hdr_uniid"), ""));
                s.table(feeds).add(row);
                Farm f = s.farm(row.get("feeds_farmcode"));
                List<String> item = s.feedItem(row.get("feeds_itemid"));
                if (f != null && item != null)
                    f.feeds.computeIfPresent(item.get(0), (k, v) -> Math.max(0, v - Store.dbl(row.get("feeds_consumed"))));
            }
            acks.add(ack("FEED", row.get("Hdr_uniid"), row.get("feeds_unid"), row.get("feeds_farmcode"), row.get("feeds_date")));
        }
        for (Map<String, String> row : rows(body, mort)) {
            if (fresh.getOrDefault(row.get("Hdr_uniid"), true)) {
                row.put("SRV_HDR", srv.getOrDefault(row.get("Hdr_uniid"), ""));
                s.table(mort).add(row);
                Farm f = s.farm(row.get("Mort_farmcode"));
                if (f != null)
                    f.mort += Store.num(row.get("Mort_qty"));
            }
            acks.add(ack("MORTALITY", row.get("Hdr_uniid"), row.get("Mort_unid"), row.get("Mort_farmcode"), row.get("Mort_date")));
        }
        return srv;
    }

    /** A supervisor's entry for a farm and day certifies the farmer's own entry of that day. */
    private static void certify(Store s, Map<String, String> hdr) {
        Date on = Store.parse("yyyy-MM-dd HH:mm:ss|yyyy-MM-dd", hdr.get("Hdr_ondate"));
        for (Map<String, String> e : s.table("farmer_entries"))
            if (e.get("FarmCode").equals(hdr.get("Hdr_farmcode")) && Store.sameDay(Store.parse("yyyy-MM-dd", e.get("Entrydate")), on))
                e.put("CERTIFIED", "Y");
    }

    private static Map<String, String> ack(String type, String headerId, String lineId, String farm, String date) {
        return Store.row("HEADERID", headerId == null || headerId.isEmpty() ? "0" : headerId, "TXNTYPE", type,
                "FARMCODE", farm, "TRANSDATE", date, "LINEID", lineId == null || lineId.isEmpty() ? "0" : lineId,
                "STATUS1", "200", "MESSAGE1", "Saved", "STATUSCODE1", "200", "STATUSTEXT", "Y");
    }

    private static List<Map<String, String>> rows(JsonObject body, String table) {
        List<Map<String, String>> out = new ArrayList<>();
        if (body.has(table) && body.get(table).isJsonArray())
            for (JsonElement e : body.getAsJsonArray(table))
                out.add(BackendServer.flat(e.getAsJsonObject()));
        return out;
    }

    /** user/sugobservation: the morbidity headers with their "Lines"; plain "true". */
    static Object observations(Store s, Req r) {
        return observations(s, r, "sug_observation_header", "sug_observation_details");
    }

    static Object phoneObservations(Store s, Req r) {
        return observations(s, r, "sug_observationphone_header", "sug_observationphone_details");
    }

    private static Object observations(Store s, Req r, String header, String details) {
        for (JsonElement e : r.array()) {
            Map<String, String> h = BackendServer.flat(e.getAsJsonObject());
            h.put("SRV_HDR", s.id());
            s.table(header).add(h);
            if (e.getAsJsonObject().has("Lines"))
                for (JsonElement l : e.getAsJsonObject().getAsJsonArray("Lines")) {
                    Map<String, String> d = BackendServer.flat(l.getAsJsonObject());
                    d.put("SRV_HDR", h.get("SRV_HDR"));
                    s.table(details).add(d);
                }
        }
        return "true";
    }

    /** master/save_farm_mstloc: the farm's master position; exactly "True" when taken. */
    static Object farmLocation(Store s, Req r) {
        if (s.farm(r.s("FARMCODE")) == null || Store.dbl(r.s("LATITUDE")) == 0)
            return "False";
        s.table("farm_mstloc").add(BackendServer.flat(r.obj()));
        position(s, r.s("FARMCODE"), r.s("LATITUDE"), r.s("LONGITUDE"));
        return "True";
    }

    static void position(Store s, String farmCode, String lat, String lng) {
        Farm f = s.farm(farmCode);
        if (f != null && Store.dbl(lat) != 0) {
            f.lat = lat;
            f.lng = lng;
        }
    }

    /** upload_img / upload_expimg: one image part. */
    static Object image(Store s, Req r) {
        Map<String, String> m = new LinkedHashMap<>();
        String name = keep(s, r);
        m.put("STATUSCODE", name == null ? "201" : "200");
        m.put("STATUS", name == null ? "failure" : "Success");
        m.put("MESSAGE", name == null ? "No file received" : "File uploaded");
        m.put("filename", name == null ? "" : name);
        return m;
    }

    /** imgUpload.dgp / fileUpload.dgp: multipart with the file and the device id. */
    static Object file(Store s, Req r) {
        String name = keep(s, r);
        return "{\"status\":\"" + (name == null ? "failure" : "success") + "\",\"filename\":\""
                + (name == null ? "" : name.replace("\\", "/").replace("\"", "")) + "\"}";
    }

    /** Keeps every file part of the request; the name of the last one, or null when none came. */
    private static String keep(Store s, Req r) {
        String name = null;
        Map<String, String> fields = Store.row("PATH", r.path, "DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date()));
        for (Part p : r.parts()) {
            if (p.filename == null) {
                fields.put(p.name, p.text());
                continue;
            }
            s.files.add(new Store.FileRec(r.path, p.name, p.filename, p.content));
            name = p.filename.substring(p.filename.lastIndexOf('/') + 1);
            fields.put(p.name, p.filename);
        }
        s.table("files").add(fields);
        return name;
    }

    /** SOAP readxmlstring_recapture: the farm's position taken again at a certified entry. */
    static Object recapture(Store s, Req r) throws Exception {
        List<Map<String, String>> rows = BackendServer.xmlRows(r.arg(1), "TrackFarms");
        for (Map<String, String> row : rows) {
            row.put("DEVICE_ID", r.arg(0));
            s.table("TrackFarms_recapture").add(row);
            position(s, row.get("FARM_CODE"), row.get("GPSLATITUDE"), row.get("GPSLONGITUDE"));
        }
        return BackendServer.soap("readxmlstring_recapture", String.valueOf(!rows.isEmpty()));
    }

    static Object family(Store s, Req r) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : s.table("family"))
            if (m.get("FARM_CODE").equalsIgnoreCase(r.s("FARMCODE")))
                out.add(m);
        return env(out);
    }

    /** savefarmer_familydtls: the whole family of each farm sent replaces what the backend had. */
    static Object saveFamily(Store s, Req r) {
        List<Map<String, String>> sent = new ArrayList<>();
        for (JsonElement e : r.array())
            sent.add(BackendServer.flat(e.getAsJsonObject()));
        java.util.Set<String> farms = new java.util.HashSet<>();
        for (Map<String, String> m : sent)
            farms.add(m.get("FARM_CODE"));
        s.table("family").removeIf(old -> farms.contains(old.get("FARM_CODE")));
        s.table("family").addAll(sent);
        return env(List.of(Store.row("Response", String.valueOf(!sent.isEmpty()))));
    }

    /** updatefarmer_familydtls: whether each farmer is willing to have the family captured. */
    static Object familyFlags(Store s, Req r) {
        int n = 0;
        for (JsonElement e : r.array()) {
            Farm f = s.farm(BackendServer.str(e.getAsJsonObject(), "FARM_CODE"));
            if (f != null) {
                f.familyFlag = BackendServer.str(e.getAsJsonObject(), "FAMILY_FLAG");
                n++;
            }
        }
        return env(List.of(Store.row("Response", String.valueOf(n > 0))));
    }
}
