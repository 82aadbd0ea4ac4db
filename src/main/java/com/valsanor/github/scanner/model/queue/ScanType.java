/*
 * Names two scan kinds, SAST and SCA, as plain enum constants.
 */
package com.valsanor.github.scanner.model.queue;

public enum ScanType {
    SAST,
    SCA
}
