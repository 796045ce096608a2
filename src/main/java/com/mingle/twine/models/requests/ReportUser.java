/*
 * Builds the request map for reporting a user by adding the reported id, reason, sub-reason,
 * preset text and free text to the fields Base supplies.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import java.util.Map;

/** The body of a user report: the reason, the chosen sub-reason and the user's own words. */
public class ReportUser extends Base {

    private final int reportedUserId;
    private final String subReasonId;
    private final String reasonId;
    private final String text;
    private final String freeText;

    /**
     * The sub-reason comes before the reason in this parameter list, while the map puts reasonId
     * under "reason" and subReasonId under "sub_reason". Callers must pass them in this order.
     */
    public ReportUser(Context context, int reportedUserId, String subReasonId, String reasonId,
                      String text, String freeText) {
        super(context);
        this.reportedUserId = reportedUserId;
        this.subReasonId = subReasonId;
        this.reasonId = reasonId;
        this.text = text;
        this.freeText = freeText;
    }

    @Override
    public Map<String, Object> toRequestMap() {
        Map<String, Object> map = super.toRequestMap();
        map.put("reported_user_id", reportedUserId);
        map.put("reason", reasonId);
        map.put("sub_reason", subReasonId);
        map.put("text", text);
        map.put("free_text", freeText);
        return map;
    }
}
