/*
 * Holds the arguments of an internal API call asking for a source control scan routing key,
 * describing the domain and its size in files and lines of code; the constructor hands
 * REQUEST_TYPE, the token and the environment identifier to InternalApiRequest.
 */
package com.valsanor.github.scanner.connector.ws.dto.request;

public class GetRoutingKeyRequestDto extends InternalApiRequest {

    /**
     * Package-private, so other classes in this package can read the same request name passed to
     * the superclass.
     */
    static final String REQUEST_TYPE = "getSourceControlScanRoutingKey";

    private String requestId;
    private String domainId;
    private String routingGroup;
    private String domainName;
    /**
     * Primitive ints start at 0 and are stored without checks, so zero or negative counts pass
     * through as given.
     */
    private int files;
    private int linesOfCode;

    /**
     * Unlike GetNextSourceControlScanRequestDto, environmentIdentifier comes second, right after
     * accessToken; all String parameters share one type, so swapped arguments still compile.
     */
    public GetRoutingKeyRequestDto(String accessToken, String environmentIdentifier,
                                   String requestId, String domainId, String routingGroup,
                                   String domainName, int files, int linesOfCode) {

        super(REQUEST_TYPE, accessToken, environmentIdentifier);
        this.requestId = requestId;
        this.domainId = domainId;
        this.routingGroup = routingGroup;
        this.domainName = domainName;
        this.files = files;
        this.linesOfCode = linesOfCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getDomainId() {
        return domainId;
    }

    public String getRoutingGroup() {
        return routingGroup;
    }

    public String getDomainName() {
        return domainName;
    }

    public int getFiles() {
        return files;
    }

    public int getLinesOfCode() {
        return linesOfCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setRoutingGroup(String routingGroup) {
        this.routingGroup = routingGroup;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setFiles(int files) {
        this.files = files;
    }

    public void setLinesOfCode(int linesOfCode) {
        this.linesOfCode = linesOfCode;
    }
}
