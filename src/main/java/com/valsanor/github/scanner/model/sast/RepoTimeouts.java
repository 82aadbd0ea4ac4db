/*
 * Groups three optional timeout values, which stay null when unset.
 */
package com.valsanor.github.scanner.model.sast;

import lombok.Data;

@Data
public class RepoTimeouts {
    private Integer perScan;
    private Integer perLanguage;
    private Integer perFile;
}
