package com.valsanor.github.scanner;

import com.valsanor.github.scanner.model.SupportedAgents;

public class ScmScannerInfo implements ScannerInfo {

    @Override
    public String getAgentType() {
        return SupportedAgents.BOLT_4_GITHUB_SCANNER.value();
    }

    /**
     * The Implementation-Version of the jar's manifest; null when the classes run outside the jar.
     */
    @Override
    public String getScannerVersion() {
        return ScmScannerInfo.class.getPackage().getImplementationVersion();
    }
}
