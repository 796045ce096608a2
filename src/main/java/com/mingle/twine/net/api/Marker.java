/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.mingle.twine.net.api;

public interface Marker {
}
