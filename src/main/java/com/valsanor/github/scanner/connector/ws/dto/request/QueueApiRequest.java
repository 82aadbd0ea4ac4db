package com.valsanor.github.scanner.connector.ws.dto.request;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The fields that go into every request body sent to the queue server.
 */
@Getter
@AllArgsConstructor
public class QueueApiRequest {
    private String requestType;
    private String accessToken;
    private String environmentIdentifier;
}
