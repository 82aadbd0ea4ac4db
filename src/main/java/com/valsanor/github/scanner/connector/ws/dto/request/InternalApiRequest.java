/*
 * A QueueApiRequest subtype that adds nothing; it passes all three of its arguments to the parent.
 */
package com.valsanor.github.scanner.connector.ws.dto.request;

public class InternalApiRequest extends QueueApiRequest {

    public InternalApiRequest(String requestType, String accessToken, String environmentIdentifier) {
        super(requestType, accessToken, environmentIdentifier);
    }
}
