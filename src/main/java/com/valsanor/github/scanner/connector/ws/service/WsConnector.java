package com.valsanor.github.scanner.connector.ws.service;

import com.valsanor.common.logging.LogContext;

public class WsConnector {

    public void addMessageToQueue(LogContext logContext, String queueName, String messageContent) {
        throw new UnsupportedOperationException("addMessageToQueue");
    }
}
