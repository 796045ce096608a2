// Stand-in for the Facebook SDK's GraphResponse (sign-in service): an answer with no data.
package com.facebook;

public class GraphResponse {
}
