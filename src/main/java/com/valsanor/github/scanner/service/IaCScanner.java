/*
 * Runs Checkov over a checked-out repository directory, saves its JSON output as a file in that
 * directory, and then pushes that file to a dedicated branch through the ConnectorManager.
 * scanDirectoryAndUpdate is the entry point: it chooses the framework, calls scanDirectory, and
 * calls pushResultsToSeparateBranch only after a successful scan. The two result flags are
 * instance state that those steps write, so callers read isScanSucceeded and isUpdateSucceeded
 * after the run. Because of this shared state, one instance should not run two scans at once.
 */
package com.valsanor.github.scanner.service;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.PushMethod;
import com.valsanor.github.scanner.manager.ConnectorManager;
import com.valsanor.github.scanner.model.CheckovFrameworkType;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import com.valsanor.github.scanner.utils.LogScannerUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.whitesource.utils.command.Command;

public class IaCScanner implements Scanner {

    private static final Logger logger = LoggerFactory.getLogger(IaCScanner.class);

    private static final String CHECKOV_COMMAND = "checkov";
    private static final String IAC_COMMIT_MESSAGE = "Added IaC scan results file";
    /**
     * Both flags start false and keep their values from the previous run when a later run returns
     * early, so updateSucceeded can stay true from an earlier scan.
     */
    private boolean scanSucceeded;
    private boolean updateSucceeded;
    private ConnectorManager connectorManager;

    public IaCScanner(ConnectorManager connectorManager) {
        this.connectorManager = connectorManager;
    }

    @Override
    public boolean isScanSucceeded() {
        return scanSucceeded;
    }

    @Override
    public boolean isUpdateSucceeded() {
        return updateSucceeded;
    }

    @Override
    public void scanDirectoryAndUpdate(LogContext logContext, SourceControlScanRequest request, File directory) {
        String repoDir = directory.getAbsolutePath();
        // The results file is written inside the scanned repository root, so it sits beside the
        // scanned sources.
        String outputFilePath = repoDir + File.separator + "IaC_scan_output.json";
        String frameworkType;
        // check if framework is supported
        CheckovFrameworkType checkovType = CheckovFrameworkType.getType(request.getIaCFramework());
        // A recognised framework is passed to Checkov trimmed and lower-cased. An unrecognised one
        // with IaC enabled falls back to "terraform". Otherwise nothing runs and neither flag
        // changes.
        if (checkovType != null) {
            frameworkType = request.getIaCFramework().trim().toLowerCase();
        } else if (request.isEnableIaC()) {
            frameworkType = CheckovFrameworkType.TERRAFORM.name().toLowerCase();
        } else {
            return;
        }
        scanDirectory(logContext, repoDir, outputFilePath, frameworkType);
        if (scanSucceeded) {
            pushResultsToSeparateBranch(logContext, request, repoDir, outputFilePath);
        }
    }

    private void scanDirectory(LogContext logContext, String repoDir, String outputFilePath, String framework) {
        if (!isCheckovInstalled(logContext, repoDir)) {
            scanSucceeded = false;
            return;
        }

        // Runs from repoDir and scans that same directory, with JSON output and external module
        // download turned on.
        Command cmd = new Command(repoDir, CHECKOV_COMMAND, "-d", repoDir, "--framework", framework, "-o", "json", "--download-external-modules", "true");
        cmd.execute();

        // Error output is only logged. A run that also wrote to stdout still counts as a success.
        if (CollectionUtils.isNotEmpty(cmd.getErrorOutputLines())) {
            logger.warn(LogScannerUtils.formatLogMessage(logContext, "Failed to run Checkov:"));
            cmd.getErrorOutputLines().forEach(s -> logger.warn(LogScannerUtils.formatLogMessage(logContext, s)));
        }
        if (CollectionUtils.isEmpty(cmd.getOutputLines())) {
            scanSucceeded = false;
            return;
        }

        try {
            // Files.write with no options creates or truncates the file, so an earlier results
            // file is replaced. The platform default charset is used.
            Files.write(Paths.get(outputFilePath), cmd.getOutputLines(), Charset.defaultCharset());
        } catch (Exception ex) {
            logger.debug(LogScannerUtils.formatLogMessage(logContext, "Failed to save Checkov results as file"));
            scanSucceeded = false;
            return;
        }
        scanSucceeded = true;
    }

    private void pushResultsToSeparateBranch(LogContext logContext, SourceControlScanRequest request, String repoDir, String outputFilePath) {
        // For example, hook "ci" and commit "abc123" give "ws-iac-scan-results/ci/abc123".
        String branchName = "ws-iac-scan-results/" + request.getHookName() + "/" + request.getCommitId();
        // Only the two Bolt origins push through the API. Any other origin, including null, uses
        // JGit, because equalsIgnoreCase(null) is false.
        boolean pushFileUsingApi = SupportedAgents.BOLT_4_GITHUB_SCANNER.value().equalsIgnoreCase(request.getRequestOrigin()) ||
                SupportedAgents.BOLT_4_OP_GITHUB_SCANNER.value().equalsIgnoreCase(request.getRequestOrigin());
        updateSucceeded = connectorManager.pushFileToBranch(
                logContext, request, repoDir, true, branchName, outputFilePath, IAC_COMMIT_MESSAGE,
                pushFileUsingApi ? PushMethod.API : PushMethod.JGIT);
    }

    /**
     * Probes with "checkov -v" in rootDirectory. Any stdout counts as installed, and its first
     * line is logged as the version. Empty output or any exception gives false.
     */
    boolean isCheckovInstalled(LogContext logContext, String rootDirectory) {
        try {
            Command cmd = new Command(rootDirectory, CHECKOV_COMMAND, "-v");
            cmd.execute();
            List<String> lines = cmd.getOutputLines();
            if (CollectionUtils.isEmpty(lines)) {
                logger.debug(LogScannerUtils.formatLogMessage(logContext, "Failed to get Checkov version"));
                return false;
            }
            String version = lines.get(0);
            logger.debug(LogScannerUtils.formatLogMessage(logContext, "Using Checkov version {}"), version);
            return true;
        } catch (Exception ex) {
            logger.debug(LogScannerUtils.formatLogMessage(logContext, "Failed to get Checkov version: {}"), ex.getMessage());
        }
        return false;
    }
}
