// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: one JDK HttpServer on 127.0.0.1 that answers the app's calls by path, from its Store.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String SPRING = "/etsappWs/api/", PHP = "/broilermanagerappWs/index.php/api/Customernew/",
            MEDI = "/etsappWs/index.php/api/Customernew/", WS = "/Bfm_R12_ws/",
            SOAP_NS = "http://ws.bfmws.raltania.groups/";

    interface Handler {
        Object handle(Store s, Req r) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        // login, device, version, time, passwords
        routes.put(SPRING + "user/empdevicevalid", Account::deviceValid);
        routes.put(SPRING + "user/servertime", Account::serverTime);
        routes.put(SPRING + "user/login", Account::login);
        routes.put(SPRING + "user/getIfftFarmCount", Account::counts);
        routes.put(SPRING + "user/othervisit", Account::otherVisitPersons);
        routes.put(PHP + "createetslogin", Account::register);
        routes.put(PHP + "get_forgotemp", Account::forgot);
        routes.put(PHP + "updateemppassword", Account::forgotReset);
        routes.put(PHP + "forgotpwdets", Account::forgotOnDevice);
        routes.put(PHP + "resetpassword", Account::resetPassword);
        // master data
        routes.put(SPRING + "user/getbackdate", Download::backDates);
        routes.put(SPRING + "master/mortality", Download::mortalityReasons);
        routes.put(SPRING + "master/getfarmbyline", Download::farms);
        routes.put(SPRING + "master/lookup", Download::lookups);
        routes.put(SPRING + "master/getfeeds", Download::feeds);
        routes.put(SPRING + "master/medicinesbylines", Download::medicines);
        routes.put(SPRING + "master/healthcare", Download::healthCare);
        routes.put(SPRING + "master/standard", Download::standard);
        routes.put(SPRING + "master/cvdetails", Download::cv);
        routes.put(SPRING + "ifft/stformtype", Download::formTypes);
        routes.put(SPRING + "master/feedslookup", Download::feedsLookup);
        routes.put(SPRING + "ifft/ifftreasonlist", Download::ifftReasons);
        routes.put(SPRING + "ifft/reasonlist", Download::reasonList);
        routes.put("soap:getROOFTYPE_LIST", Download::roofTypes);
        routes.put(SPRING + "master/getlines", Download::lineCodes);
        routes.put(SPRING + "master/sop", Download::sop);
        routes.put(SPRING + "report/observationmaster", Download::observations);
        routes.put(SPRING + "master/processline", Download::process);
        routes.put(SPRING + "master/gpsmaster", Download::gpsMaster);
        routes.put(SPRING + "master/gapdaysbyline", Download::gapDays);
        routes.put(SPRING + "master/feedlastentrydate", Download::feedLastEntry);
        routes.put(SPRING + "master/branchlocation", Download::branchLocation);
        routes.put(SPRING + "master/gapDailyVisitPendingCount", Download::dailyVisitPending);
        routes.put(SPRING + "master/getPatchScripts", Download::patches);
        routes.put(SPRING + "report/getphonecallentry", Download::phoneCalls);
        routes.put(SPRING + "report/getphonecallentry_dtls", Download::phoneCallDetails);
        // uploads
        routes.put(SPRING + "user/sugmaibroilerentry", Upload::visits);
        routes.put(SPRING + "user/sugmaibroilerentryphone", Upload::phoneVisits);
        routes.put(SPRING + "user/sugobservation", Upload::observations);
        routes.put(SPRING + "user/sugobservationphone", Upload::phoneObservations);
        routes.put(SPRING + "master/save_farm_mstloc", Upload::farmLocation);
        routes.put(MEDI + "upload_img", Upload::image);
        routes.put(MEDI + "upload_expimg", Upload::image);
        routes.put(WS + "imgUpload.dgp", Upload::file);
        routes.put(WS + "fileUpload.dgp", Upload::file);
        routes.put("soap:readxmlstring_recapture", Upload::recapture);
        routes.put(MEDI + "Getfamilydetails_byfarmcode", Upload::family);
        routes.put(MEDI + "savefarmer_familydtls", Upload::saveFamily);
        routes.put(MEDI + "updatefarmer_familydtls", Upload::familyFlags);
        // trips
        routes.put(SPRING + "user/isValidEmpTrip", Trips::validate);
        routes.put(SPRING + "farmer/sugmaietstripdetails", Trips::start);
        routes.put(SPRING + "user/tripdetails", Trips::details);
        routes.put(SPRING + "user/closeemptrip", Trips::close);
        routes.put(PHP + "km_entry", Trips::kmReport);
        routes.put(PHP + "map", Trips::route);
        // reports and claims
        routes.put(SPRING + "report/farmcardview", Reports::farmCard);
        routes.put(SPRING + "report/getStockReport", Reports::stock);
        routes.put(WS + "getStockReport/", Reports::stockPage);
        routes.put(SPRING + "report/get_last5batchreport", Reports::lastBatches);
        routes.put("soap:getmisreport", Reports::mis);
        routes.put("soap:writeFarmBatch", Reports::ledgerRequest);
        routes.put("soap:getFarmBatch", Reports::ledgerRequests);
        routes.put("soap:getFarmBatchFile", Reports::ledgerFile);
        routes.put(SPRING + "report/writeFarmBatchLedgerProcedure", Reports::ledgerPrepare);
        routes.put(SPRING + "report/writeFarmBatchLedger", Reports::ledger);
        routes.put(SPRING + "master/dailyetsvisit", Reports::approvals);
        routes.put(SPRING + "master/getLSclaimdetails", Reports::claim);
        routes.put(SPRING + "master/get_LSclaimGenrate", Reports::generateClaim);
        routes.put(SPRING + "master/lsclaimdetails", Reports::claimPage);
        routes.put(SPRING + "master/get_LSclaimSubmit", Reports::submitClaim);
        // IFFT
        routes.put(SPRING + "report/onhandstock", Ifft::onHand);
        routes.put(SPRING + "ifft/noduplicate", Ifft::adviceDuplicate);
        routes.put(SPRING + "ifft/farmduplicate", Ifft::farmDuplicate);
        routes.put(SPRING + "ifft/check_tofarm_fcr", Ifft::toFarmFcr);
        routes.put(SPRING + "user/sugopmifftr", Ifft::save);
        routes.put(SPRING + "ifft/getIfftFarmList", Ifft::list);
        routes.put(SPRING + "ifft/getIfftFarmLinesList", Ifft::lines);
        routes.put(SPRING + "ifft/check_ifftotp", Ifft::checkOtp);
        // farms, enquiries, registrations
        routes.put(SPRING + "user/sugmainewfarm", Farms::saveEnquiry);
        routes.put(SPRING + "farmer/districtdata", Farms::districts);
        routes.put(SPRING + "master/newfarmlist", Farms::enquiries);
        routes.put(SPRING + "farmer/farmstatus", Farms::enquiryStatus);
        routes.put(SPRING + "farmer/recapturefarmgps", Farms::enquiryGps);
        routes.put("soap:getInquiryFarmHistory", Farms::enquiryHistory);
        routes.put("soap:getCancelledFarmHeaderList", Farms::cancelledFarms);
        routes.put("soap:readxmlstring1", Farms::saveNewFarmers);
        routes.put("soap:GetNewFarmer_details", Farms::newFarmers);
        routes.put(PHP + "getDeclaredFarms", Farms::declaredFarms);
        routes.put(PHP + "getNotDeclaredFarms", Farms::notDeclaredFarms);
        routes.put(PHP + "createPriorityFarms", Farms::declare);
        routes.put("/api/dailyreport/dailyactivity", Farms::farmerEntries);
        // medicine issue and return
        routes.put(MEDI + "getmedicieuserdtls", Medicine::user);
        routes.put(MEDI + "getIssueFarmlist", Medicine::farms);
        routes.put(MEDI + "getItemlist", Medicine::items);
        routes.put(MEDI + "getRecommendedby", Medicine::recommenders);
        routes.put(MEDI + "getHeaderID", Medicine::headerId);
        routes.put(MEDI + "getLineID", Medicine::lineId);
        routes.put(MEDI + "getLotDetails", Medicine::lots);
        routes.put(MEDI + "getReturnfarmlist", Medicine::returnFarms);
        routes.put(MEDI + "getReturnItemDetails", Medicine::returnItems);
        routes.put(MEDI + "save_medicineissue_dtls", Medicine::save);
        routes.put(MEDI + "getMedicnieReportDetails", Medicine::report);
        // batch feedback
        routes.put(PHP + "get_farm_batch_visit_report_qst", Medicine::batchQuestions);
        routes.put(PHP + "save_farm_visit_details", Medicine::batchAnswers);
    }

    public static BackendServer start(int port, Path dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, Store.load(dataFile));
        http.createContext("/", server::serve);
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** args: port [data file]; the data file defaults to stubs/backend/data.json. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(Integer.parseInt(args[0]),
                Paths.get(args.length > 1 ? args[1] : "stubs/backend/data.json"));
        System.out.println("backend stand-in on 127.0.0.1:" + server.port());
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req(ex);
            String key = r.path;
            if (key.startsWith(WS + "getStockReport/"))
                key = WS + "getStockReport/";
            if (key.startsWith(WS) && (key.endsWith("Service") || key.endsWith("MaiFarmBatchLedger")))
                key = "soap:" + r.soapMethod();
            Handler h = routes.get(key);
            System.out.println("backend: " + r.method + " " + r.path + (key.startsWith("soap:") ? " " + r.soapMethod() : "")
                    + (h == null ? " -> 404" : ""));
            if (h == null) {
                reply = new Reply(404, "text/plain", "no such call".getBytes(StandardCharsets.UTF_8));
            } else {
                Object out;
                synchronized (store) {
                    out = h.handle(store, r);
                }
                reply = out instanceof Reply ? (Reply) out : out instanceof String ? text((String) out) : json(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    // ---- answers ----

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply text(String s) {
        return new Reply(200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String s) {
        return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply json(Object o) {
        return new Reply(200, "application/json; charset=utf-8", new com.google.gson.GsonBuilder().disableHtmlEscaping().create().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The common JSON envelope: STATUSCODE, STATUS, MESSAGE and the rows under RESULT. */
    static Map<String, Object> env(List<?> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("STATUSCODE", 1);
        m.put("STATUS", "SUCCESS");
        m.put("MESSAGE", "");
        m.put("RESULT", rows);
        return m;
    }

    /** Rows from seed tuples: the i-th key takes the i-th value of each tuple. */
    static List<Map<String, String>> rows(List<List<String>> tuples, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (List<String> t : tuples) {
            Map<String, String> m = new LinkedHashMap<>();
            for (int i = 0; i < keys.length; i++)
                m.put(keys[i], i < t.size() ? t.get(i) : "");
            out.add(m);
        }
        return out;
    }

    /** A JAX-WS style SOAP 1.1 answer: one return element per row, or a single text return. */
    static Reply soap(String method, Object result) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>")
                .append("<ns2:").append(method).append("Response xmlns:ns2=\"").append(SOAP_NS).append("\">");
        if (result instanceof List) {
            for (Object row : (List<?>) result) {
                b.append("<return>");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) row).entrySet())
                    b.append('<').append(e.getKey()).append('>').append(xml(String.valueOf(e.getValue())))
                            .append("</").append(e.getKey()).append('>');
                b.append("</return>");
            }
        } else {
            b.append("<return>").append(xml(String.valueOf(result))).append("</return>");
        }
        b.append("</ns2:").append(method).append("Response></S:Body></S:Envelope>");
        return new Reply(200, "text/xml; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String unxml(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(s);
        StringBuffer b = new StringBuffer();
        while (m.find())
            m.appendReplacement(b, java.util.regex.Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(m.group(2), m.group(1).isEmpty() ? 10 : 16))));
        m.appendTail(b);
        return b.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    // ---- requests ----

    /** One request: path, query, body, and the body read as JSON, SOAP or multipart on demand. */
    static final class Req {
        final String method, path, contentType;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private JsonElement json;
        private String soapMethod;
        private final List<String[]> soapArgs = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String q = ex.getRequestURI().getRawQuery();
            if (q != null)
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0)
                        query.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; )
                    buf.write(chunk, 0, n);
                body = buf.toByteArray();
            }
        }

        JsonElement json() {
            if (json == null)
                json = JsonParser.parseString(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8));
            return json;
        }

        JsonObject obj() {
            return json().getAsJsonObject();
        }

        JsonArray array() {
            return json().getAsJsonArray();
        }

        /** A value of the JSON body as text; "" when it is missing or null. */
        String s(String key) {
            return str(obj(), key);
        }

        /** The SOAP call: the first element inside soap:Body, with its arg0, arg1... children kept as text. */
        String soapMethod() {
            if (soapMethod == null) {
                java.util.regex.Matcher call = java.util.regex.Pattern.compile(
                        "<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:([\\w.-]+):)?([\\w.-]+)[^>]*?(?:/>|>(.*)</(?:\\1:)?\\2>)",
                        java.util.regex.Pattern.DOTALL).matcher(new String(body, StandardCharsets.UTF_8));
                if (!call.find())
                    return "";
                soapMethod = call.group(2);
                java.util.regex.Matcher arg = java.util.regex.Pattern.compile("<(arg\\d+)(?:\\s[^>]*?)?(?:/>|>(.*?)</\\1>)",
                        java.util.regex.Pattern.DOTALL).matcher(call.group(3) == null ? "" : call.group(3));
                while (arg.find())
                    soapArgs.add(new String[]{arg.group(1), arg.group(2) == null ? "" : unxml(arg.group(2))});
            }
            return soapMethod;
        }

        /** SOAP argument argN ("" when absent). */
        String arg(int n) {
            soapMethod();
            for (String[] a : soapArgs)
                if (a[0].equals("arg" + n))
                    return a[1];
            return "";
        }

        /** Parts of a multipart/form-data body: name, filename and content of each. */
        List<Part> parts() {
            List<Part> out = new ArrayList<>();
            int bi = contentType.indexOf("boundary=");
            if (bi < 0)
                return out;
            String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delim, 0);
            while (at >= 0) {
                int start = at + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                    break;
                start += 2;
                int next = indexOf(body, delim, start);
                if (next < 0)
                    break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                out.add(new Part(attr(head, "name"), attr(head, "filename"), content));
                at = next;
            }
            return out;
        }
    }

    static final class Part {
        final String name, filename;
        final byte[] content;

        Part(String name, String filename, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.content = content;
        }

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The plain values of a JSON object as text (nested objects and arrays left out). */
    static Map<String, String> flat(JsonObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (!e.getValue().isJsonArray() && !e.getValue().isJsonObject())
                m.put(e.getKey(), str(o, e.getKey()));
        return m;
    }

    /** The rows of an XML document as the app's XmlBuilder1 writes it: database, then TABLE, then COL elements. */
    static List<Map<String, String>> xmlRows(String doc, String table) {
        List<Map<String, String>> out = new ArrayList<>();
        java.util.regex.Matcher t = java.util.regex.Pattern.compile("<" + table + ">(.*?)</" + table + ">",
                java.util.regex.Pattern.DOTALL).matcher(doc);
        while (t.find()) {
            Map<String, String> m = new LinkedHashMap<>();
            java.util.regex.Matcher c = java.util.regex.Pattern.compile("<(\\w+)>(.*?)</\\1>",
                    java.util.regex.Pattern.DOTALL).matcher(t.group(1));
            while (c.find())
                m.put(c.group(1), c.group(2));
            out.add(m);
        }
        return out;
    }
}
