// Stand-in for the BidMachine rendering SDK's PrivacySheetParams (not served): carries nothing.
package io.bidmachine.rendering.model;

public class PrivacySheetParams {
}
