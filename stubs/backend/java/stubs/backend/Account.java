// Stand-in for the app's backend (REST + SOAP + file-upload services), written for the tests and the
// start command: device check, version, server time, login rows, device registration and passwords.
package stubs.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.BackendServer.Req;
import stubs.backend.Store.User;

final class Account {

    /** user/empdevicevalid: the device must be registered, and the employee (when one is named) on it. */
    static Object deviceValid(Store s, Req r) {
        Store.Device d = s.device(r.s("DEVICE_ID"));
        User emp = s.user(r.s("empcode"));
        int valid = d == null ? 0 : Math.max(1, d.users.size());
        if (emp != null && d != null && !d.users.contains(emp.lscode))
            valid = 0;
        Map<String, Object> m = BackendServer.env(new ArrayList<>());
        m.remove("RESULT");
        m.put("valid_DEVICE", String.valueOf(valid));
        m.put("application_VERSIONCODE", s.appVersionCode);
        m.put("application_NAME", s.appName);
        return m;
    }

    static Object serverTime(Store s, Req r) {
        Date now = new Date();
        return BackendServer.env(List.of(Store.row("serverdate", Store.fmt("dd/MM/yyyy", now),
                "servertime", Store.fmt("hh:mm a", now), "serverdatetime", Store.fmt("yyyy-MM-dd HH:mm:ss", now))));
    }

    /** user/login: the login rows of the users registered on the device. */
    static Object login(Store s, Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (User u : s.deviceUsers(r.s("DEVICE_ID")))
            rows.add(Store.row("ORGID", s.org.orgId, "ORGNAME", s.org.orgName, "BRANCHCODE", s.org.branchCode,
                    "LSCODE", u.lscode, "LSNAME", u.name, "PASS_WORD", u.password, "ENABLE_DB_EXPORT", u.dbExport,
                    "SERVERDATE", Store.fmt("dd-MM-yyyy", new Date()), "PAYROLL", u.payroll, "ENABLE_GPS", u.enableGps,
                    "LEDGER_ID", u.ledgerId, "PWD_EXP", u.pwdExp, "LATITUDE", s.org.latitude, "LONGITUDE", s.org.longitude));
        return BackendServer.env(rows);
    }

    /** user/getIfftFarmCount: notifications~IFFTs awaiting OTP~farms with returnable medicine~phone calls due. */
    static Object counts(Store s, Req r) {
        User u = s.user(r.s("etscode"));
        int notes = 0, iffts = 0, medicine = 0, calls = 0;
        if (u != null) {
            for (Map<String, String> e : s.table("farmer_entries"))
                if ("N".equals(e.get("CERTIFIED")) && u.lines.contains(s.farm(e.get("FarmCode")).line))
                    notes++;
            for (Map<String, String> h : s.table("SUG_OPM_IFFTR_HEADER"))
                if (u.lscode.equalsIgnoreCase(h.get("SUPERVISOR")) && "P".equals(h.get("OTP_VERIFY")))
                    iffts++;
            if (u.medicine)
                for (Store.Farm f : s.farmsOfUser(u.lscode))
                    if (!Medicine.returnable(s, f).isEmpty())
                        medicine++;
            for (Map<String, String> c : Download.phoneCallRows(s, s.farmsOfUser(u.lscode)))
                if ("N".equals(c.get("POSTED_FLAG")))
                    calls++;
        }
        Map<String, Object> m = BackendServer.env(new ArrayList<>());
        m.put("OUTPUT", notes + "~" + iffts + "~" + medicine + "~" + calls);
        return m;
    }

    /** user/othervisit: who may go along on a trip: the branch's other supervisors and its health-care staff. */
    static Object otherVisitPersons(Store s, Req r) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (User u : s.users)
            if (!u.lscode.equalsIgnoreCase(r.s("etscode")))
                rows.add(Store.row("NAME", u.name, "JOB", "LINE SUPERVISOR", "EMP_NO", u.lscode, "EMP_ID", u.empId));
        for (List<String> h : s.healthCare)
            rows.add(Store.row("NAME", h.get(0), "JOB", h.get(1), "EMP_NO", h.get(2), "EMP_ID", h.get(2)));
        return BackendServer.env(rows);
    }

    /** createetslogin: sets the user's password and registers the device for the user. */
    static Object register(Store s, Req r) {
        User u = s.user(r.s("USERNAME"));
        String dev = r.s("DEVICEID");
        if (u == null)
            return answer("201", "Invalid Employee Code", null);
        if (dev.isEmpty())
            return answer("201", "Device ID is missing", u);
        u.password = r.s("PASSWORD");
        u.pwdExp = "0";
        Store.Device d = s.device(dev);
        if (d == null) {
            d = new Store.Device();
            d.deviceId = dev;
            s.devices.add(d);
        }
        if (!d.users.contains(u.lscode))
            d.users.add(u.lscode);
        s.table("registrations").add(Store.row("USERNAME", u.lscode, "DEVICEID", dev, "ANDROIDID", r.s("ANDROIDID"),
                "OS", r.s("OS"), "DATE", Store.fmt("yyyy-MM-dd HH:mm:ss", new Date())));
        return answer("200", "Registered Successfully", u);
    }

    /** get_forgotemp: sends a one-time code to the user's mobile. */
    static Object forgot(Store s, Req r) {
        User u = s.user(r.s("USERNAME"));
        if (u == null)
            return answer("201", "Invalid Employee Code", null);
        sms(u.mobile, s.otp("FORGOT:" + u.lscode));
        return answer("200", "OTP sent to your registered mobile number " + masked(u.mobile), u);
    }

    /** updateemppassword: the code sent by get_forgotemp, then the new password. */
    static Object forgotReset(Store s, Req r) {
        User u = s.user(r.s("USERNAME"));
        if (u == null)
            return answer("201", "Invalid Employee Code", null);
        String code = s.otps.get("FORGOT:" + u.lscode);
        if (code == null || !code.equals(r.s("OTP").trim()))
            return answer("201", "Invalid OTP", u);
        s.otps.remove("FORGOT:" + u.lscode);
        u.password = r.s("PASSWORD");
        u.pwdExp = "0";
        return answer("200", "Password changed successfully", u);
    }

    /** forgotpwdets: a new password for the user, from a device registered for the user. */
    static Object forgotOnDevice(Store s, Req r) {
        User u = s.user(r.s("USERNAME"));
        if (u == null)
            return answer("201", "Invalid Employee Code", null);
        Store.Device d = s.device(r.s("DEVICEID"));
        if (d == null || !d.users.contains(u.lscode))
            return answer("201", "Device not registered for this user", u);
        u.password = r.s("PASSWORD");
        u.pwdExp = "0";
        return answer("200", "Password changed successfully", u);
    }

    /** resetpassword: a new password for an expired one, or a change from the menu. */
    static Object resetPassword(Store s, Req r) {
        User u = s.user(r.s("USERNAME"));
        if (u == null)
            return answer("201", "Invalid Employee Code", null);
        u.password = r.s("PASSWORD");
        u.pwdExp = "0";
        return answer("200", "Password updated successfully", u);
    }

    private static Object answer(String code, String message, User u) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("MESSAGE", message);
        row.put("STATUS", "200".equals(code) ? "SUCCESS" : "FAILED");
        row.put("STATUSCODE", code);
        row.put("CUSTNAME", u == null ? "" : u.name);
        row.put("MOBILENO", u == null ? "" : masked(u.mobile));
        return BackendServer.env(List.of(row));
    }

    /** Stands in for the SMS gateway: the message goes to the console. */
    static void sms(String mobile, String code) {
        System.out.println("SMS to " + masked(mobile) + ": " + code);
    }

    static String masked(String mobile) {
        return mobile == null || mobile.length() < 4 ? "" : "******" + mobile.substring(mobile.length() - 4);
    }
}
