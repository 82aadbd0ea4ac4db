/*
 * Runs one scan per process. It loads the configuration, fetches the next scan request from the
 * queue server, clones the repository into a new temp directory, and runs the IaC scan and result
 * push. It then hands the PublishResultsMsg singleton, holding any failed phases, to
 * addMessageToQueue. The scan runs only after a successful clone, and a null request ends the run
 * before anything is sent.
 */
package com.valsanor.github.scanner;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.ws.service.WsConnector;
import com.valsanor.github.scanner.manager.ConnectorManager;
import com.valsanor.github.scanner.model.CheckovFrameworkType;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.queue.PublishResultsMsg;
import com.valsanor.github.scanner.model.queue.ScmPhase;
import com.valsanor.github.scanner.service.IaCScanner;
import com.valsanor.github.scanner.utils.LogScannerUtils;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The start: takes the next scan request from the queue server, clones and scans it, and reports
 * the phases that failed to the failure queue.
 */
public class ScmScannerMain {

    private static final Logger logger = LoggerFactory.getLogger(ScmScannerMain.class);

    public static void main(String[] args) throws IOException {
        ConfigurationMgr.loadConfiguration(args);
        LogContext scannerContext = new LogContext("scm-scanner");
        ConfigurationMgr.init(scannerContext);

        WsConnector wsConnector = new WsConnector();
        SourceControlScanRequest request = wsConnector.getNextSourceControlScanRequest(scannerContext);
        if (request == null) {
            logger.info(LogScannerUtils.formatLogMessage(scannerContext, "No scan request is waiting"));
            return;
        }
        // From here on, log lines carry the request's own context instead of the scanner-wide one.
        LogContext logContext = new LogContext(request.getLogContext());
        PublishResultsMsg publishResultsMsg = PublishResultsMsg.getInstance();
        publishResultsMsg.setMetaData(request);

        ConnectorManager connectorManager = new ConnectorManager();
        // Each run clones into a new directory with the scm-scan- prefix under the system temp
        // directory.
        File directory = Files.createTempDirectory("scm-scan-").toFile();
        long start = System.currentTimeMillis();
        // A failed clone is recorded as a CLONE phase with exit code 1, and the scan is skipped.
        if (!connectorManager.cloneRepository(logContext, request, directory)) {
            publishResultsMsg.addPhaseStatus("Failed to clone the repository", since(start), 1, ScmPhase.CLONE);
        } else {
            // The timer restarts here, so the IaC phase duration leaves out the clone time.
            start = System.currentTimeMillis();
            IaCScanner iaCScanner = new IaCScanner(connectorManager);
            iaCScanner.scanDirectoryAndUpdate(logContext, request, directory);
            // IaC counts as requested when enableIaC is set or iaCFramework names a Checkov
            // framework. For example, " Terraform " with enableIaC false still counts after
            // trimming and case folding, while "foo" does not.
            boolean iaCRequested = request.isEnableIaC() || CheckovFrameworkType.getType(request.getIaCFramework()) != null;
            // A scan failure takes precedence, so at most one IAC_SCAN status is added, and the
            // update result is checked only once the scan succeeded.
            if (iaCRequested && !iaCScanner.isScanSucceeded()) {
                publishResultsMsg.addPhaseStatus("The IaC scan failed", since(start), 1, ScmPhase.IAC_SCAN);
            } else if (iaCRequested && !iaCScanner.isUpdateSucceeded()) {
                publishResultsMsg.addPhaseStatus("Failed to push the IaC scan results", since(start), 1, ScmPhase.IAC_SCAN);
            }
        }
        // Reached after both the clone-failure and the scan branches, once any statuses have been
        // added.
        publishResultsMsg.addMessageToQueue(logContext, wsConnector, request);
    }

    /**
     * Elapsed milliseconds as a decimal string: for example, start 1000 and now 1250 give "250".
     */
    private static String since(long start) {
        return String.valueOf(System.currentTimeMillis() - start);
    }
}
