/*
 * The phases whose failure ScmScannerMain records: cloning and the IaC scan.
 */
package com.valsanor.github.scanner.model.queue;

public enum ScmPhase {
    CLONE,
    IAC_SCAN
}
