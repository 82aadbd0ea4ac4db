/*
 * Moves a scan request's repository to local disk and writes files back to its remote.
 * cloneRepository uses JGit with the request's token and rejects a clone that has no HEAD commit.
 * pushFileToBranch turns a file path under the clone into a slash-separated repository path. It
 * then either commits and pushes that path with JGit from the clone, or creates the branch and
 * writes the file through the GitHub REST API. Both public methods catch every exception and
 * return false after logging it, so callers branch on the boolean.
 */
package com.valsanor.github.scanner.manager;

import com.google.gson.JsonObject;
import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.PushMethod;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.utils.LogScannerUtils;
import com.valsanor.github.scanner.utils.configuration.Config;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jgit.api.CloneCommand;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Constants;
import org.eclipse.jgit.transport.CredentialsProvider;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RefSpec;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clones the repository of a scan request and pushes files to its branches, with JGit or through
 * the GitHub API.
 */
public class ConnectorManager {

    private static final Logger logger = LoggerFactory.getLogger(ConnectorManager.class);

    /**
     * The base URL used when configuration gives none for the GitHub API URL key.
     */
    private static final String DEFAULT_GITHUB_API_URL = "https://api.github.com";
    /**
     * The user name paired with the token for Git over HTTP; the token serves as the password.
     */
    private static final String TOKEN_USER_NAME = "x-access-token";

    /**
     * Clones the request's cloneUrl into the directory, of the hookName branch when one is set.
     */
    public boolean cloneRepository(LogContext logContext, SourceControlScanRequest request, File directory) {
        // credentials returns null when the request has no token, so the clone then runs without
        // authentication.
        CloneCommand clone = Git.cloneRepository().setURI(request.getCloneUrl()).setDirectory(directory)
                .setCredentialsProvider(credentials(request));
        // Without a hookName, JGit checks out the remote's HEAD branch.
        if (StringUtils.isNotBlank(request.getHookName())) {
            clone.setBranch(request.getHookName());
        }
        // try-with-resources closes the repository even when the HEAD check throws.
        try (Git git = clone.call()) {
            // JGit clones a remote without the branch, or an empty one, without an error, and
            // checks nothing out.
            if (git.getRepository().resolve(Constants.HEAD) == null) {
                throw new IOException("the clone has nothing to check out");
            }
            return true;
        } catch (Exception ex) {
            // Every failure, including the nothing-to-check-out case, ends as one error log line
            // and false.
            logger.error(LogScannerUtils.formatLogMessage(logContext, "Failed to clone {}: {}"), request.getCloneUrl(), ex.getMessage());
            return false;
        }
    }

    /**
     * @return true when the file has reached the branch
     */
    public boolean pushFileToBranch(LogContext logContext, SourceControlScanRequest request, String repoDir, boolean newBranch,
                                    String branchName, String filePath, String commitMessage, PushMethod pushMethod) {
        // This runs outside the try, so an exception from relativize reaches the caller instead of
        // returning false. For example, repoDir /tmp/scm-scan-1 with filePath
        // /tmp/scm-scan-1/results/out.json gives results/out.json, and on Windows the backslashes
        // become slashes for both git and the API URL.
        String relativePath = Paths.get(repoDir).relativize(Paths.get(filePath)).toString().replace(File.separatorChar, '/');
        try {
            // Any other value, including null, takes the JGit path.
            if (pushMethod == PushMethod.API) {
                pushFileUsingApi(request, newBranch, branchName, Paths.get(filePath), relativePath, commitMessage);
            } else {
                pushFileUsingJGit(request, repoDir, newBranch, branchName, relativePath, commitMessage);
            }
            logger.info(LogScannerUtils.formatLogMessage(logContext, "Pushed {} to branch {}"), relativePath, branchName);
            return true;
        } catch (Exception ex) {
            logger.error(LogScannerUtils.formatLogMessage(logContext, "Failed to push {} to branch {}: {}"), relativePath, branchName, ex.getMessage());
            return false;
        }
    }

    private void pushFileUsingJGit(SourceControlScanRequest request, String repoDir, boolean newBranch, String branchName,
                                   String relativePath, String commitMessage) throws Exception {
        try (Git git = Git.open(new File(repoDir))) {
            // The new branch starts at the checked-out commit. Without newBranch the commit lands
            // on whatever branch is checked out, so the branchName:branchName push carries it only
            // when that branch is branchName.
            if (newBranch) {
                git.checkout().setCreateBranch(true).setName(branchName).call();
            }
            // add expects a slash-separated path relative to the work tree, which is why
            // relativePath was normalised.
            git.add().addFilepattern(relativePath).call();
            git.commit().setMessage(commitMessage).call();
            // Pushes the local branch to the same name on origin, using the request's credentials.
            Iterable<PushResult> results = git.push().setRemote("origin").setRefSpecs(new RefSpec(branchName + ":" + branchName))
                    .setCredentialsProvider(credentials(request)).call();
            for (PushResult result : results) {
                for (RemoteRefUpdate update : result.getRemoteUpdates()) {
                    // JGit reports rejected updates in the results instead of throwing, so each
                    // remote update is checked. OK and UP_TO_DATE pass; any other status, such as
                    // REJECTED_NONFASTFORWARD, throws.
                    if (update.getStatus() != RemoteRefUpdate.Status.OK && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE) {
                        throw new IOException("the push of " + update.getRemoteName() + " ended as " + update.getStatus());
                    }
                }
            }
        }
    }

    /**
     * @return the request's access token as credentials, or null when it has none
     */
    private static CredentialsProvider credentials(SourceControlScanRequest request) {
        // A blank token counts as none.
        return StringUtils.isBlank(request.getAccessToken()) ? null : new UsernamePasswordCredentialsProvider(TOKEN_USER_NAME, request.getAccessToken());
    }

    private void pushFileUsingApi(SourceControlScanRequest request, boolean newBranch, String branchName, Path file,
                                  String relativePath, String commitMessage) throws Exception {
        String repoUrl = ConfigurationMgr.getString(Config.GITHUB_API_URL_KEY, DEFAULT_GITHUB_API_URL)
                + "/repos/" + request.getOwner() + "/" + request.getRepository();
        HttpClient client = HttpClient.newHttpClient();
        // The new ref points at the request's commitId, so the file commit builds on that commit.
        // If the branch already exists, GitHub answers with an error status, send throws, and the
        // file is not written.
        if (newBranch) {
            JsonObject ref = new JsonObject();
            ref.addProperty("ref", "refs/heads/" + branchName);
            ref.addProperty("sha", request.getCommitId());
            send(client, request, "POST", repoUrl + "/git/refs", ref);
        }
        JsonObject content = new JsonObject();
        content.addProperty("message", commitMessage);
        // The contents API takes the file bytes as Base64. No sha is sent, so this call can only
        // create the file; replacing an existing one gets an error status from GitHub, which send
        // turns into an exception.
        content.addProperty("content", Base64.getEncoder().encodeToString(Files.readAllBytes(file)));
        content.addProperty("branch", branchName);
        // relativePath goes into the URL without percent-encoding, so a name with a space makes
        // URI.create throw, and pushFileToBranch returns false.
        send(client, request, "PUT", repoUrl + "/contents/" + relativePath, content);
    }

    private void send(HttpClient client, SourceControlScanRequest request, String method, String url, JsonObject body) throws Exception {
        HttpRequest httpRequest = HttpRequest.newBuilder(URI.create(url))
                .header("Accept", "application/vnd.github+json")
                .header("Authorization", "Bearer " + request.getAccessToken())
                .method(method, HttpRequest.BodyPublishers.ofString(body.toString()))
                .build();
        HttpResponse<String> response = client.send(httpRequest, HttpResponse.BodyHandlers.ofString());
        // Any non-2xx answer throws with the method, URL, status and body, and pushFileToBranch
        // logs that text as the failure message.
        if (response.statusCode() / 100 != 2) {
            throw new IOException(method + " " + url + " answered " + response.statusCode() + ": " + response.body());
        }
    }
}
