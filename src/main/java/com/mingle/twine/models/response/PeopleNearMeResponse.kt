/*
 * Response carrying a single count, which stays zero until it is set.
 */
package com.mingle.twine.models.response

class PeopleNearMeResponse {

    var count: Int = 0

}
