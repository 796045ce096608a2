/*
 * Holds a verification status string and an optional note, and each isX method compares the status
 * with one Status constant. The comparison calls equals on the constant, so a null or unknown
 * status makes all four checks false.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerificationResult implements Serializable {
    private String status;
    @SerializedName("response_note")
    private String responseNote;

    /**
     * Builds a result locally with status available and no response note, for use without any
     * server reply.
     */
    public static VerificationResult createAvailable() {
        VerificationResult verificationResult = new VerificationResult();
        verificationResult.setStatus(Status.AVAILABLE);
        return verificationResult;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isApproved() {
        return Status.APPROVED.equals(status);
    }

    public boolean isRejected() {
        return Status.REJECTED.equals(status);
    }

    public boolean isAvailable() {
        return Status.AVAILABLE.equals(status);
    }

    /** A photo was sent and waits for review. */
    public boolean isSubmitted() {
        return Status.PENDING.equals(status);
    }

    public String getResponseNote() {
        return responseNote;
    }

    /**
     * Plain string constants; the private constructor keeps code outside this class from creating
     * an instance.
     */
    public static final class Status {
        public static final String APPROVED = "approved";
        public static final String REJECTED = "rejected";
        public static final String AVAILABLE = "available";
        public static final String PENDING = "pending";

        private Status() {
        }
    }
}
