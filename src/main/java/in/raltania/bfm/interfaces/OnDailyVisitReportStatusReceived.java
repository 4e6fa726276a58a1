/*
 * Callback that hands over a list of daily visit approval statuses.
 */
package in.raltania.bfm.interfaces;

import in.raltania.bfm.pojo.DailyETSVisitApprovalStatusPOJO;

import java.util.ArrayList;

public interface OnDailyVisitReportStatusReceived {
    public void onDailyVisitReportStatus(ArrayList<DailyETSVisitApprovalStatusPOJO> pojoArrayList);
}
