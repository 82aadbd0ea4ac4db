/*
 * Tests how ScaIntegrationConfig names itself from the request origin and builds its properties
 * from the configuration sources and from request fields.
 */
package com.valsanor.github.scanner.model.configuration;

import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ScaIntegrationConfigTest {

    @Test
    void nameFallsBackToTheScannerAgent() {
        // A request without an origin gets the hosted GitHub agent's name.
        ScaIntegrationConfig config = new ScaIntegrationConfig(new SourceControlScanRequest());
        assertEquals(SupportedAgents.BOLT_4_GITHUB_SCANNER.value(), config.getName());
    }

    @Test
    void propertiesMergeTheSources() throws Exception {
        // The file only has to exist while loadConfiguration runs; finally deletes it from the
        // working directory even if loading throws.
        Path file = Paths.get("config.properties");
        Files.writeString(file, "proxy.port=3128\nscm.scanner.log.directory=/logs\n");
        try {
            ConfigurationMgr.loadConfiguration(new String[]{"proxy.host=proxy.local", "proxy.password=secret"});
        } finally {
            Files.delete(file);
        }
        SourceControlScanRequest request = SourceControlScanRequest.builder()
                .requestOrigin(SupportedAgents.BOLT_4_OP_GITHUB_SCANNER.value()).mainOrgUserEmail("admin@example.com").build();
        ScaIntegrationConfig config = new ScaIntegrationConfig(request);
        config.initProperties(request);

        Map<String, String> properties = config.getProperties();
        assertEquals(SupportedAgents.BOLT_4_OP_GITHUB_SCANNER.value(), config.getName());
        // Host and port come from different sources, the arguments and the file, and are joined as
        // host:port.
        assertEquals("proxy.local:3128", properties.get("proxy.host"));
        // The proxy.password argument appears under the key proxy.pass.
        assertEquals("secret", properties.get("proxy.pass"));
        assertEquals("/logs", properties.get("scm.scanner.log.directory"));
        assertEquals("admin@example.com", properties.get("mainOrgUserEmail"));
        // The self-hosted GitHub origin sets both self-hosted flags to "true".
        assertEquals("true", properties.get("isSelfHostedScanner"));
        assertEquals("true", properties.get("isSelfHostedController"));
    }
}
