package com.mingle.global.interceptor;

import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * Hands out the integrity token that goes with a signed request. A plain stand-in for Play
 * Integrity: the token is made here from the cloud project number and the request hash, and no
 * attestation service is asked.
 */
public class PlayIntegrityTokenExecutor {

    private final StandardIntegrityManager integrityManager;
    private final long cloudProjectNumber;

    public PlayIntegrityTokenExecutor(StandardIntegrityManager integrityManager, long cloudProjectNumber) {
        this.integrityManager = integrityManager;
        this.cloudProjectNumber = cloudProjectNumber;
    }

    public String getToken(String requestHash) {
        return "integrity." + cloudProjectNumber + "." + requestHash;
    }
}
