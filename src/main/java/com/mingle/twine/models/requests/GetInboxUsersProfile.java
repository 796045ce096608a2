/*
 * Request for the profiles of several inbox users. The constructor keeps the caller's list object
 * itself, so later changes to that list show through getInboxUserIds.
 */
package com.mingle.twine.models.requests;

import android.content.Context;

import java.util.ArrayList;

public class GetInboxUsersProfile extends Base {
  private ArrayList<Integer> inbox_user_ids;

  public GetInboxUsersProfile(Context context, ArrayList<Integer> inboxUserIds) {
    super(context);
    this.inbox_user_ids = inboxUserIds;
  }

  public ArrayList<Integer> getInboxUserIds() {
    return inbox_user_ids;
  }
}
