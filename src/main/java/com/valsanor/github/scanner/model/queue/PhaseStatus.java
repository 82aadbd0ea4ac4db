/*
 * A Lombok data record of one phase's message, duration, exit code and phase.
 */
package com.valsanor.github.scanner.model.queue;

import lombok.Data;

@Data
public class PhaseStatus {
    private String message;
    private String duration;
    private int exitCode;
    private ScmPhase errorType;
}
