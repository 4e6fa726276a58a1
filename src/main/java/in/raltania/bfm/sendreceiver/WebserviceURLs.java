/*
 * Holds the web-service addresses of one server environment. The constructor picks the production
 * host:port, stores it in instance and builds the fixed endpoints from it through urlSetter. The
 * patch and stock setters later build their addresses from instance and their arguments. Most
 * getters pass the stored address through server(), so the bfm.server system property can redirect
 * them at read time, while the login-page and app-update addresses are returned as stored.
 */
package in.raltania.bfm.sendreceiver;

public final class WebserviceURLs {

    /**
     * Selector codes for processUrlDecision; the constructor only ever passes production.
     */
    private static final int production = 1;
    private static final int development = 2;
    private static final int testing = 3;

    private final String prod_ipandport = "app.example:8083";
    private final String dev_ipandport = "10.10.3.15:8080";
    private final String test_ipandport = "203.0.113.10:8090";
    /**
     * Host:port of the chosen environment, without a scheme. It stays empty if processUrlDecision
     * gets an unknown code, and setOnlinePatchURL, setSlientPatchURL and setGodownstockURL read
     * it.
     */
    String  instance ="";

    private String LsloginPage;
    private String ReportWs;
    private String UpDownWs;
    private String updateURL;
    private String appUpdateWsURL;
    private String dbUploadURL;
    private String onlinePatchURL;
    private String godownstockURL;
    private String FarmBatchLedgerWS;
    private String LSClaimWS;
    private String imgUploadURL;
    private String DeviceURL;

    /**
     * Returned as stored, without server(), so bfm.server does not change it; getAppUpdateWsURL
     * behaves the same way.
     */
    public String getLsloginPage() {
        return LsloginPage;
    }

    public void setLsloginPage(String lsloginPage) {
        LsloginPage = lsloginPage;
    }

    public String getReportWs() {
        return server(ReportWs);
    }

    public void setReportWs(String reportWs) {
        ReportWs = reportWs;
    }

    public String getUpDownWs() {
        return server(UpDownWs);
    }

    public void setUpDownWs(String upDownWs) {
        UpDownWs = upDownWs;
    }


    public String getUpdateURL() {
        return server(updateURL);
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }



    public String getAppUpdateWsURL() {
        return appUpdateWsURL;
    }

    public void setAppUpdateWsURL(String appUpdateWsURL) {
        this.appUpdateWsURL = appUpdateWsURL;
    }

    public String getDbUploadURL() {
        return server(dbUploadURL);
    }

    public void setDbUploadURL(String dbUploadURL) {
        this.dbUploadURL = dbUploadURL;
    }

    public String getOnlinePatchURL() {
        return server(onlinePatchURL);
    }


    public void setOnlinePatchURL(String patch_id) {
        this.onlinePatchURL = "http://"+instance+"/Bfm_R12_ws/get_patch_sql/"+patch_id+".dgp";
    }

    private String slientPatchURL;

    public String getSlientPatchURL() {
        return server(slientPatchURL);
    }

    /**
     * Takes no arguments and fills the fixed public-patch address from instance. Like
     * setOnlinePatchURL, it has to run before its getter.
     */
    public void setSlientPatchURL() {
        this.slientPatchURL = "http://"+instance+"/Bfm_R12_ws/get_public_patchsql.dgp";
    }


    public String getGodownstockURL() {
        return server(godownstockURL);
    }

    /**
     * The three values go into the path as given and in this order, separated by slashes, with
     * .dgp appended after date.
     */
    public void setGodownstockURL(String ctrlloc,String godown,String date) {
        this.godownstockURL = "http://"+instance+"/Bfm_R12_ws/getStockReport/"+ctrlloc+"/"+godown+"/"+date+".dgp";
    }

    public void setFarmBatchLedgerWs(String farmBatchLedgerWS) {
        this.FarmBatchLedgerWS = farmBatchLedgerWS;
    }

    public String getFarmBatchLedgerWs() {
        return server(FarmBatchLedgerWS);
    }

    public String getLSClaimWS() {
        return server(LSClaimWS);
    }

    public void setLSClaimWS(String LSClaimWS) {
        this.LSClaimWS = LSClaimWS;
    }


    public String getImgUploadURL() {
        return server(imgUploadURL);
    }

    public void setImgUploadURL(String imgUploadURL) {
        this.imgUploadURL = imgUploadURL;
    }

    public String getDeviceURL() {
        return server(DeviceURL);
    }

    public void setDeviceURL(String deviceURL) {
        DeviceURL = deviceURL;
    }

    /**
     * With the system property bfm.server set to host:port, the address keeps its path and goes to
     * http://host:port; unset, it is returned unchanged.
     */
    public static String server(String url) {
        String server = System.getProperty("bfm.server");
        if (server == null || server.isEmpty())
            return url;
        // The pattern is anchored at the start and takes the scheme and every character up to the
        // first slash, so an https address also comes back as plain http.
        return url.replaceFirst("^https?://[^/]*", "http://" + server);
    }

    public WebserviceURLs()

    {
        processUrlDecision(production);
    }
    /**
     * instance is set before urlSetter so both agree. An unknown code falls to default and changes
     * nothing, which leaves instance empty and every endpoint null.
     */
    private void processUrlDecision(int selectedUrl) {
        switch (selectedUrl) {
            case production:
                instance= prod_ipandport;
                urlSetter(prod_ipandport);
                break;
            case development:
                instance=  dev_ipandport;
                urlSetter(dev_ipandport);
                break;

            case testing: {
                instance= test_ipandport;
                urlSetter(test_ipandport);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Places each fixed endpoint under /Bfm_R12_ws on the given host. The device-registration
     * address does not use ipandport, so it is the same in every environment.
     */
    private void urlSetter(String ipandport) {

        setLsloginPage("http://" + ipandport + "/Bfm_R12_ws/index.jsp");
        setReportWs("http://" + ipandport + "/Bfm_R12_ws/MaiRptGenService?WSDL");
        setUpDownWs("http://" + ipandport + "/Bfm_R12_ws/MaiDataImporterService?WSDL");
        setUpdateURL("http://"+ ipandport+"/Bfm_R12_ws/BroilerFarmManagement.apk");
        setAppUpdateWsURL("http://" + ipandport + "/Bfm_R12_ws/MaiUpdateReleasesService?WSDL");
        setDbUploadURL( "http://" + ipandport + "/Bfm_R12_ws/fileUpload.dgp");
        setImgUploadURL("http://" + ipandport + "/Bfm_R12_ws/imgUpload.dgp");
        setFarmBatchLedgerWs("http://" + ipandport + "/Bfm_R12_ws/MaiFarmBatchLedger?WSDL");
        setLSClaimWS("http://" + ipandport + "/Bfm_R12_ws/MaiLSclaim?WSDL");
        setDeviceURL("http://203.0.113.10:8091/deviceregister/api/Device/");

    }
}
