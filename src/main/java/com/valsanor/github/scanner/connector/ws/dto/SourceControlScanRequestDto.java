/*
 * Bundles the details of one source-control scan request into a serializable bean whose accessors,
 * equality, hash code and string form are all generated by Lombok from every field.
 */
package com.valsanor.github.scanner.connector.ws.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter @Setter @EqualsAndHashCode
@ToString
public class SourceControlScanRequestDto implements Serializable {
    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3364133086257109916L;
    private Integer id;
    private String requestOrigin;
    private String type;
    private String domainName;
    private Integer domainId;
    private Integer userId;
    private String userName;
    private String cloneUrl;
    private Date creationTime;
    private Integer priority;
    private String gitHookType;
    private String hookName;
    private String githubUser;
    private String repository;
    private String baseBranch;
    private String scanState;
    private String accessToken;
    private String projectToken;
    private String orgToken;
    private List<DownloadLinkAndFileNameDto> downloadLinks;
    private List<String> sastFeatureFlags;
    private String packageType;
    private String logContext;
    private Integer dequeueCount;
    private String requesterEmail;
    /**
     * Lombok's generated equals and hashCode compare this array by content, not by reference.
     */
    private byte[] scanParams;
    private Map<String, String> sourceControlScanParams = new HashMap<>();

    /**
     * Starts both lists empty so a newly built request never returns null from their getters,
     * though the setters can still store null.
     */
    public SourceControlScanRequestDto() {
        downloadLinks = new ArrayList<>();
        sastFeatureFlags = new ArrayList<>();
    }

}
