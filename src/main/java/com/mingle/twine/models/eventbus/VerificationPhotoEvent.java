/*
 * Event with the result of a photo verification: a verified flag, a VerificationResult and a
 * message. All three are set once in the constructor, and the class has no setters.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.response.VerificationResult;

public class VerificationPhotoEvent {
  private boolean verified;
  private VerificationResult verificationResult;
  private String message;

  public VerificationPhotoEvent(boolean isVerified, VerificationResult verificationItem,
      String message) {
    this.verified = isVerified;
    this.verificationResult = verificationItem;
    this.message = message;
  }

  public String getMessage() {
    return message;
  }

  public VerificationResult getVerificationResult() {
    return verificationResult;
  }

  public boolean isVerified() {
    return verified;
  }

  /**
   * Returns the same object as getVerificationResult.
   */
  public VerificationResult getResult() {
    return getVerificationResult();
  }
}
