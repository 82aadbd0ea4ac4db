/*
 * A contract for scanning a cloned directory and updating results, then reporting the scan's
 * success and the update's success separately.
 */
package com.valsanor.github.scanner.service;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.model.SourceControlScanRequest;

import java.io.File;

public interface Scanner {

    boolean isScanSucceeded();

    boolean isUpdateSucceeded();

    void scanDirectoryAndUpdate(LogContext logContext, SourceControlScanRequest request, File directory);
}
