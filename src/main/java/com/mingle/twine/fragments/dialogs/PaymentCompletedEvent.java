package com.mingle.twine.fragments.dialogs;

/** Posted when a payment screen the app opened (request code 3000) came back with a result. */
public class PaymentCompletedEvent {
}
