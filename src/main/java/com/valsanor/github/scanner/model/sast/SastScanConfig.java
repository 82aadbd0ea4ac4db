/*
 * Holds settings for a SAST scan: engines, a template, excluded paths, timeouts, a file size cap
 * and engine generation numbers for each language.
 */
package com.valsanor.github.scanner.model.sast;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class SastScanConfig {
    private List<String> engines = new ArrayList<>();
    private String template = "";
    private List<String> pathExclusions = new ArrayList<>();
    private RepoTimeouts timeouts = new RepoTimeouts();
    private Integer maxFileSize = 0;
    /**
     * These stay null by default, unlike the fields above.
     */
    private Integer javaEngineGeneration, jsEngineGeneration, csharpEngineGeneration, pythonEngineGeneration, cppEngineGeneration;
}
