package com.valsanor.github.scanner.model.configuration;

import com.valsanor.github.scanner.model.SourceControlScanRequest;
import lombok.Data;

/**
 * Represents the complete configuration for SCA operations in the scanner.
 * This is the root configuration class that aggregates all SCA-specific
 * configuration settings including authentication, scanning parameters,
 * and integration details.
 * 
 * <p>Key features:</p>
 * <ul>
 *   <li>Authentication configuration</li>
 *   <li>Logging configuration</li>
 *   <li>Report path management</li>
 *   <li>Binary directory configuration</li>
 *   <li>Scan and integration settings</li>
 * </ul>
 *
 * @see ScaAuthConfig
 * @see ScaScanConfig
 * @see ScaIntegrationConfig
 */
@Data
public class ScaWrapperConfig {

    /** Logging level configuration */
    private String logLevel;

    /** Authentication configuration */
    private ScaAuthConfig auth;

    /** Directory containing binary files */
    private String binDir;

    /** Path for generating reports */
    private String reportPath;

    /** Directory for log files */
    private String logsDir;

    /** Scanner execution context */
    private String context;

    /** Context for the scan operation */
    private String scanContext;

    /** Type of integration being used */
    private String integrationType;

    /** Scanner-specific configuration */
    private ScaScanConfig scanConfig;

    /** Integration-specific configuration */
    private ScaIntegrationConfig integrationConfig;

    /** Details about the scan request */
    private SourceControlScanRequest scanRequest;
}
