/*
 * Holds the settings for one source-control scan request as a mutable Lombok bean. Callers fill it
 * through the builder, through the all-args constructor, or through the no-args constructor plus
 * setters, and toBuilder copies an instance into a new builder so a variant can be made. The
 * fields are plain state with no validation. Only the two reachability methods derive values,
 * combining enableReachability and reachabilityDryRun into whether reachability runs and whether
 * it is only a dry run.
 */
package com.valsanor.github.scanner.model;

import com.valsanor.github.scanner.model.host.rule.DependencyManagerSettingsFileDTO;
import com.valsanor.github.scanner.model.host.rule.HostRuleDTO;
import com.valsanor.github.scanner.model.sast.SastScanConfig;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Getter
@Setter
@Builder(toBuilder = true)
@AllArgsConstructor
@NoArgsConstructor
public class SourceControlScanRequest extends BaseModel {
    private String requestOrigin;
    private String type;
    private String domainName;
    private String domainId;
    private Integer userId;
    private String userName;
    private String cloneUrl;
    private Date creationTime;
    private Integer priority;
    private String gitHookType;
    private String hookName;
    private String githubUser;
    private String repository;
    private String scanState;
    private String accessToken;
    private String projectToken;
    private String projectName;
    private String applicationName;
    private String orgToken;
    private List<DownloadLinkAndFileName> downloadLinks;
    private String packageType;
    private String logContext;
    private Integer dequeueCount;
    private String requesterEmail;
    /**
     * Lombok's getter and setter hand this array over by reference, so a later change to the array
     * through any other holder also shows up in this request.
     */
    private byte[] scanParams;
    private String scmApplicationId;
    private String scmInstallationId;
    private String secretName;
    private String owner;
    private String commitId;
    private String commitUrl;
    private String checkRunId;
    private String userOrgToken;
    private String userKey;
    private boolean sastScan;
    private List<String> sastFeatureFlags;
    private String routingKey;
    private String configMode;
    private String configProperties;
    private String encryptedPassphrase;
    private String encryptedIv;
    private String bucketName;
    private String folderName;
    private String filename;
    private String prId;
    private boolean encrypted;
    private String setupOrgToken;
    private String iaCFramework;
    private boolean enableIaC;
    private String logRepoCloneUrl;
    private String logRepoBranchName;
    private String logRepoInstallationId;
    private String baseBranch;
    private String defaultBranch;
    private List<HostRuleDTO> hostRules;
    private List<DependencyManagerSettingsFileDTO> dependencyManagerFiles;
    private String javaVersion;
    private boolean incrementalScan;
    private boolean enableSecretsScan;
    private boolean cloneSubmodules;
    private Integer snippetSize;
    private SastScanConfig sastScanConfig;
    private String domainUuid;
    private String userServiceEmail;
    private String userServiceKey;
    private boolean enableReachability;
    private boolean preScanBuilderEnabled;
    private boolean sourceFileScanningEnabled;
    private String persistVersionPSB;
    private boolean psbIgnoreLockFile;
    private String reachabilityLanguages;
    private String preferredScanEngine;
    private boolean updateLatestEngines;
    private SkipScanningStageConfiguration skipScanningStage;
    private Map<String, String> versioning;
    private String strictMode;
    private boolean reachabilityDryRun;
    private boolean detailedScaResultsInfo;
    private boolean locksVerification;
    private String collectionName;
    /**
     * Lombok drops the is prefix from a boolean field named this way, so the accessors are
     * isScaWrapperScan and setScaWrapperScan, while the builder method keeps the full field name.
     */
    private boolean isScaWrapperScan;
    private boolean shouldConfigNugetFeedsWithEnvVars;
    private String mainOrgUserEmail;
    private String mainOrgUserKey;
    private boolean useGHCPersistedClone;
    private String customizationRepoUrl;
    private String customizationRepoBranchName;
    private String customizationRepoInstallationId;
    private boolean llmScan;
    private String beforeCommitId;
    private String projectUuid;
    private String branchName;
    private String adminEmail;
    private Map<String, String> scanTags;

    /**
     * Reachability runs if it is enabled or if a reachability dry run is requested.
     *
     * @return true if the full reachability scan or a reachability dry run is to be performed, false otherwise
     */
    public boolean runReachability() {
        // Example: enableReachability false with reachabilityDryRun true yields true, so a
        // requested dry run alone is enough to make reachability run.
        return enableReachability || reachabilityDryRun;
    }

    /**
     * Returns true if only dry run of reachability is intended
     *
     * @return true if only reachability dry run is performed
     */
    public boolean isReachabilityDryRunOnly() {
        // Worked cases: dry run true with enable false gives true; both true gives false, because
        // a full reachability scan is enabled; dry run false gives false whatever enable holds.
        return reachabilityDryRun && !enableReachability;
    }

}
