/*
 * Declares how a scanner reports its agent type and its version.
 */
package com.valsanor.github.scanner;

public interface ScannerInfo {

    String getAgentType();

    String getScannerVersion();
}
