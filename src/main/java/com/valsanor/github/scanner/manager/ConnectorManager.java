package com.valsanor.github.scanner.manager;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.PushMethod;
import com.valsanor.github.scanner.model.SourceControlScanRequest;

public class ConnectorManager {

    public boolean pushFileToBranch(LogContext logContext, SourceControlScanRequest request, String repoDir, boolean newBranch,
                                    String branchName, String filePath, String commitMessage, PushMethod pushMethod) {
        throw new UnsupportedOperationException("pushFileToBranch");
    }
}
