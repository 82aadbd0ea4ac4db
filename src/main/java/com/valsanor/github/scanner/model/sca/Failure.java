/*
 * Holds one scan failure: exit code, reason, type and free-form details.
 */
package com.valsanor.github.scanner.model.sca;

import lombok.Data;

import java.util.Map;

@Data
public class Failure {
    private int exitCode;
    private String reason;
    private String failType;
    private Map<String, Object> extraInfo;
}
