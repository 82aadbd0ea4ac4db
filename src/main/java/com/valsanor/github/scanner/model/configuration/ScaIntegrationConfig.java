/*
 * Describes the scanning agent and gathers the key/value properties handed to an SCA integration.
 * The constructor sets name and version from the request origin or from ScmScannerInfo.
 * initProperties must then be called to fill properties, which stays null until that call.
 */
package com.valsanor.github.scanner.model.configuration;

import com.valsanor.github.scanner.ScannerInfo;
import com.valsanor.github.scanner.ScmScannerInfo;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.utils.configuration.Config;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class ScaIntegrationConfig {
    private String name;
    private String version;
    private Map<String, String> properties;
    private Map<String, String> extraProperties;


    public ScaIntegrationConfig(SourceControlScanRequest request) {
        ScannerInfo scannerInfo = new ScmScannerInfo();
        // A null or empty request origin falls back to the scanner's own agent type, and any
        // non-empty origin is used as given.
        String agentType = StringUtils.isEmpty(request.getRequestOrigin()) ? scannerInfo.getAgentType() : request.getRequestOrigin();
        name = agentType;
        version = scannerInfo.getScannerVersion();
    }

    public void initProperties(SourceControlScanRequest request) {
        properties = getConfigProps(request);
    }



    /**
     * Builds a new map each call. Every Config's properties are copied in list order, so a later
     * Config overwrites an earlier one on a shared key, and the fixed proxy and request entries
     * below then overwrite any same-named keys.
     */
    private Map<String, String> getConfigProps(SourceControlScanRequest request) {
        Map<String, String> result = new HashMap<>();
        List<Config> configs = ConfigurationMgr.getConfigs();
        for (Config config : configs) {
            Map<String, String> configProperties = config.getProperties();
            // Null values are skipped, so they neither add a key nor erase a value copied from an
            // earlier Config.
            configProperties.forEach((key, value) -> { if (value != null) { result.put(key, value); } });
        }
        // Missing proxy credentials become empty strings rather than being left out, and
        // proxy.pass takes its value from the proxy.password setting.
        result.put("proxy.user", ConfigurationMgr.getString("proxy.user", ""));
        result.put("proxy.pass", ConfigurationMgr.getString("proxy.password", ""));

        String proxyHost = ConfigurationMgr.getString("proxy.host", null);
        String proxyPort = ConfigurationMgr.getString("proxy.port", null);
        // The port is appended only when both are set, e.g. host "h" and port "8080" give
        // "h:8080". With no host nothing is written here, so any proxy.host copied from the
        // configs remains.
        if (proxyHost != null) {
            if (proxyPort != null) {
                result.put("proxy.host", proxyHost + ":" + proxyPort);
            } else {
                result.put("proxy.host", proxyHost);
            }
        }
        result.put("mainOrgUserEmail", request.getMainOrgUserEmail());
        result.put("mainOrgUserKey", request.getMainOrgUserKey());
        result.put("isSelfHostedScanner", String.valueOf(ConfigurationMgr.isSelfHostedRequest(request)));
        result.put("isSelfHostedController", String.valueOf(ConfigurationMgr.isSelfHostedRequest(request)));
        return result;
    }

}
