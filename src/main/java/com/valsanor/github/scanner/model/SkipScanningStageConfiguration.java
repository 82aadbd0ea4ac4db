/*
 * Holds one set of strings per scanning stage; Lombok's @Data supplies accessors, equals, hashCode
 * and toString, and each set stays null until it is set.
 */
package com.valsanor.github.scanner.model;

import java.util.Set;

import lombok.Data;

@Data
public class SkipScanningStageConfiguration {
    private Set<String> versioning;
    private Set<String> connectivity;
    private Set<String> config;
    private Set<String> hooks;
    private Set<String> preStep;
    private Set<String> resolution;
    private Set<String> postScan;
    private Set<String> reachability;
}
