/*
 * Holds the arguments of a queue API call for the next source control scan, passing a fixed
 * request name, the token and the environment identifier to QueueApiRequest, and adding retries
 * and a routing key.
 */
package com.valsanor.github.scanner.connector.ws.dto.request;

public class GetNextSourceControlScanRequestDto extends QueueApiRequest {

    /**
     * Boxed, but the constructor takes an int, so this is null only after setRetries(null).
     */
    private Integer retries;
    private String routingKey;

    public GetNextSourceControlScanRequestDto(String accessToken, int retries, String routingKey, String environmentIdentifier) {
        super("getNextSourceControlScanRequest", accessToken, environmentIdentifier);
        this.retries = retries;
        this.routingKey = routingKey;
    }

    public Integer getRetries() {
        return retries;
    }

    public String getRoutingKey() {
        return routingKey;
    }

    public void setRetries(Integer retries) {
        this.retries = retries;
    }

    public void setRoutingKey(String routingKey) {
        this.routingKey = routingKey;
    }

}
