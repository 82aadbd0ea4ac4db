package com.valsanor.common.logging;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A request's log context, the text that LogScannerUtils puts before each of its log lines.
 */
@Getter
@AllArgsConstructor
public class LogContext {
    private String context;
}
