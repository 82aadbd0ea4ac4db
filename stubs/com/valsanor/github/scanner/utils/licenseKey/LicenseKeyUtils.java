/*
 * Stand-in for the licence check: the issuer's key material is not held by this project, so no
 * activation key can be verified, and every key is refused.
 */
package com.valsanor.github.scanner.utils.licenseKey;

public class LicenseKeyUtils {

    private LicenseKeyUtils() {
    }

    public static LicenseParameters parserLicenseKey(String activationKey) {
        throw new IllegalArgumentException("The activation key can't be verified: the issuer's key material is not available");
    }
}
