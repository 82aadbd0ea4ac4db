/*
 * Gathers the inputs for one SCA scan: working directory, global repository path, versioning
 * entries, host rules, dependency-manager settings files, timeouts, an engine-log switch and
 * free-form properties, with accessors generated by Lombok's @Data.
 */
package com.valsanor.github.scanner.model.configuration;

import com.valsanor.scanner.registry.models.DependencyManagerSettingsFile;
import com.valsanor.scanner.registry.models.HostRule;

import java.io.File;
import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ScaScanConfig {
    private File dir;
    private String globalRepoDir;
    private Map<String, String> versioning;
    private List<HostRule> hostRules;
    private List<DependencyManagerSettingsFile> dependencyManagerFiles;
    private ScaTimeoutsConfig timeouts;
    private boolean printEngineLogs;
    private Map<String, String> properties;
}
