package com.valsanor.github.scanner.model.queue;

import com.google.gson.Gson;
import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.ws.service.WsConnector;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import lombok.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a message for publishing scan results to a queue.
 */
@Data
public class PublishResultsMsg {
	/**
	 * One shared instance holds every field, so all callers of getInstance read and add to the
	 * same status list and metadata.
	 */
	private static PublishResultsMsg publishResultsMsg;

	private String logCtx;
	private String ownerName;
	private String repoName;
	private String commitId;
	private String branchName;
	private String baseBranch;
	private String prId;
	private String scmInstallationId;
	private String orgToken;
	private String projectToken;
	private Map<String, String> extraData;
	private ScanType scanType;
	private String sastResultsUrl;
	private String sastScanId;
	private List<PhaseStatus> status;
	private boolean retryRequired;

	/**
	 * The lists start empty rather than null, so addPhaseStatus can append at once; retryRequired
	 * starts true.
	 */
	private PublishResultsMsg() {
		status = new ArrayList<>();
		extraData = new HashMap<>();
		retryRequired = true;
	}

	public static PublishResultsMsg getInstance() {
		if (publishResultsMsg == null) {
			publishResultsMsg = new PublishResultsMsg();
		}
		return publishResultsMsg;
	}

	/**
	 * Adds the message to the appropriate failure queue based on the scan origin.
	 * @param logContext LogContext for the request
	 * @param queueClient WsConnector instance
	 * @param scanRequest SourceControlScanRequest containing the details of the scan request
	 */
	public void addMessageToQueue(LogContext logContext, WsConnector queueClient, SourceControlScanRequest scanRequest) {
		// Nothing is queued until at least one phase status exists; the null check covers a status
		// list cleared through the setter.
		if (this.status != null && this.status.size() > 0) {
			Gson gson = new Gson();
			// Gson skips the static field, so the JSON carries only the instance fields.
			String messageContent = gson.toJson(PublishResultsMsg.getInstance());
			// Determine the queue name based on the request origin
			// If the request origin is Azure Repos, append "-azdo"
			// If the request origin is Bitbucket, append "-bbc"
			// Otherwise, use the default queue name
			String failureQueue = "scm-scanner-failure";
			// A null or unmatched origin fails both case-insensitive checks and keeps the default
			// queue name.
			if (SupportedAgents.BOLT_4_AZURE_REPOS_SCANNER.value().equalsIgnoreCase(scanRequest.getRequestOrigin())) {
				failureQueue = failureQueue + "-azdo";
			} else if (SupportedAgents.BOLT_4_BITBUCKET_SCANNER.value().equalsIgnoreCase(scanRequest.getRequestOrigin())) {
				failureQueue = failureQueue + "-bbc";
			}
			queueClient.addMessageToQueue(logContext, failureQueue, messageContent);
		}
	}

	/**
	 * Adds a phase status to the message.
	 * @param message Status message
	 * @param duration Duration of the phase
	 * @param exitCode Exit code of the phase
	 * @param errorType ScmPhase type
	 */
	public void addPhaseStatus(String message, String duration, int exitCode, ScmPhase errorType) {
		PhaseStatus phaseStatus = new PhaseStatus();
		phaseStatus.setDuration(duration);
		phaseStatus.setExitCode(exitCode);
		phaseStatus.setMessage(message);
		phaseStatus.setErrorType(errorType);
		// Each call appends, with no de-duplication, so repeated phases all appear in order.
		status.add(phaseStatus);
	}

	/**
	 * Sets the metadata for the message based on the provided ScanRequest.
	 * @param scanRequest ScanRequest containing the details of the scan request
	 */
	public void setMetaData(SourceControlScanRequest scanRequest) {
		this.logCtx = scanRequest.getLogContext();
		this.ownerName = scanRequest.getOwner();
		this.repoName = scanRequest.getRepository();
		this.commitId = scanRequest.getCommitId();
		this.projectToken = scanRequest.getProjectToken();
		// The branch name comes from the hook name; baseBranch and extraData are not set here.
		this.branchName = scanRequest.getHookName();
		this.prId = scanRequest.getPrId();
		this.scmInstallationId = scanRequest.getScmInstallationId();
		this.orgToken = scanRequest.getOrgToken();
		if (scanRequest.isSastScan()) {
			this.scanType = ScanType.SAST;
		} else {
			this.scanType = ScanType.SCA;
		}
	}
}
