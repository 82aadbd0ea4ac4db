/*
 * Holds one detection run's settings: the caller's identity, the scan context, and open-ended
 * authentication, caller and detection property maps.
 */
package com.valsanor.github.scanner.model.configuration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class DetectionConfig {
    private String callerType;
    private String callerName;
    private String callerVersion;
    private String scanContext;
    /**
     * Each map starts empty, not null, though Lombok's generated setters can still replace it,
     * even with null.
     */
    private Map<String, Object> authentication = new HashMap<>();
    private Map<String, Object> callerProperties = new HashMap<>();
    private Map<String, Object> detectionProperties = new HashMap<>();

}
