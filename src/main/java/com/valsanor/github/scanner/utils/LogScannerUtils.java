package com.valsanor.github.scanner.utils;

import com.valsanor.common.logging.LogContext;

public class LogScannerUtils {

    private LogScannerUtils() {
    }

    /**
     * The message with the request's context before it; {} placeholders are left for slf4j.
     */
    public static String formatLogMessage(LogContext logContext, String message) {
        if (logContext == null || logContext.getContext() == null) {
            return message;
        }
        return "[" + logContext.getContext() + "] " + message;
    }
}
