package com.valsanor.github.scanner.utils.licenseKey;

import lombok.Data;

/**
 * The values an activation key carries.
 */
@Data
public class LicenseParameters {
    private String wsEnvIdentifier;
    private String orgToken;
    private String userKey;
    private String secretKey;
    private String confVer;
}
