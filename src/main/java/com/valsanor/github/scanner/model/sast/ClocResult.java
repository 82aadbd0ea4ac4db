/*
 * Holds the result of a cloc run. It has a message, flags for whether files and lines were
 * counted, and Stats counts both overall and per language key.
 */
package com.valsanor.github.scanner.model.sast;

import lombok.Data;

import java.util.Map;

/** Cloc output payload. */
@Data
public class ClocResult {
    private String message;

    private boolean filesCounted;

    private boolean linesOfCodeCounted;

    private Stats total;

    private Map<String, Stats> languages;

    @Data
    public static class Stats {
        private int files;
        private int linesOfCode;
    }
}
