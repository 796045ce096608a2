/*
 * Request to save a member's settings. The constructor takes a snapshot of a UserSetting's nine
 * values on top of Base's device fields. Edits made to that UserSetting afterwards do not reach a
 * request already built, so the request must be created after the changes are made.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.mingle.twine.models.UserSetting;

public class UpdateUserSetting extends Base {
  private int user_id;
  private boolean public_profile_show_age;
  private boolean enter_to_send;
  private boolean require_verified_partner;
  @SerializedName("push_notification_new_hi_enable")
  private boolean pushNotificationNewHiEnable;
  @SerializedName("push_notification_new_like_enable")
  private boolean pushNotificationNewLikeEnable;
  @SerializedName("push_notification_new_lucky_spin_enable")
  private boolean pushNotificationNewLuckySpinEnable;
  @SerializedName("push_notification_new_message_enable")
  private boolean pushNotificationNewMessageEnable;
  @SerializedName("push_notification_new_information_promotion_enable")
  private boolean pushNotificationNewPromotionEnable;


  /**
   * currentUserSetting must be non-null. Each value is read through its is- accessor, following
   * the same field list as UserSetting.copy(), so a new setting has to be added in both places.
   */
  public UpdateUserSetting(Context context, UserSetting currentUserSetting) {
    super(context);
    user_id = currentUserSetting.getUserId();
    public_profile_show_age = currentUserSetting.isPublicProfileShowAge();
    enter_to_send = currentUserSetting.isEnterToSend();
    require_verified_partner = currentUserSetting.isRequireVerifiedPartner();
    pushNotificationNewHiEnable = currentUserSetting.isPushNotificationNewHiEnable();
    pushNotificationNewLikeEnable = currentUserSetting.isPushNotificationNewLikeEnable();
    pushNotificationNewLuckySpinEnable = currentUserSetting.isPushNotificationNewLuckySpinEnable();
    pushNotificationNewMessageEnable = currentUserSetting.isPushNotificationNewMessageEnable();
    pushNotificationNewPromotionEnable = currentUserSetting.isPushNotificationNewPromotionEnable();
  }


  public int getUserId() {
    return user_id;
  }
}
