/*
 * Checks ConfigurationMgr's static loading and lookups. Command-line key=value arguments take
 * precedence over a config.properties file in the working directory, while keys found only in the
 * file still load. getInt falls back to its default for values it cannot use, and the kind of a
 * request (prod or self-hosted) follows its origin. Each test loads its own configuration before
 * reading values.
 */
package com.valsanor.github.scanner.utils.configuration;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ConfigurationMgrTest {

    @Test
    void argumentsComeBeforeTheConfigurationFile() throws Exception {
        // A relative path, so the file lands in the process working directory, where
        // loadConfiguration is expected to find it.
        Path file = Paths.get("config.properties");
        Files.writeString(file, "scm.scanner.wss.url=http://from-file\nscm.scanner.log.directory=/logs\n");
        try {
            ConfigurationMgr.loadConfiguration(new String[]{"scm.scanner.wss.url=http://from-args"});
        } finally {
            // The file is deleted right after loading, so the assertions below rely on values
            // already held in memory.
            Files.delete(file);
        }
        assertEquals("http://from-args", ConfigurationMgr.getString(Config.SCM_SCANNER_WSS_URL));
        // A key given only in the file is still loaded alongside the argument that overrode the
        // other key.
        assertEquals("/logs", ConfigurationMgr.getString(Config.SCM_SCANNER_LOG_DIRECTORY));
    }

    @Test
    void getIntGivesTheDefaultForAnUnusableValue() {
        LogContext logContext = new LogContext("test");
        ConfigurationMgr.loadConfiguration(new String[]{Config.SCM_SCANNER_WSS_ACCESS_KEY + "=" + "k".repeat(64),
                Config.SCM_SCANNER_REQUEST_RETRIES + "=abc", Config.SCM_SCANNER_DEQUEUE_TIMES + "=0", Config.SCM_SCANNER_REQUEST_TIMEOUT + "=7"});
        ConfigurationMgr.init(logContext);
        // "abc" is not a number, so the default 3 is returned.
        assertEquals(3, ConfigurationMgr.getInt(Config.SCM_SCANNER_REQUEST_RETRIES, 3, false, logContext, "retries"));
        // The stored value is 0. With the fourth argument true the default 5 replaces it, and with
        // false the 0 is kept, so that flag decides whether zero counts as unusable.
        assertEquals(5, ConfigurationMgr.getInt(Config.SCM_SCANNER_DEQUEUE_TIMES, 5, true, logContext, "dequeue times"));
        assertEquals(0, ConfigurationMgr.getInt(Config.SCM_SCANNER_DEQUEUE_TIMES, 5, false, logContext, "dequeue times"));
        // A valid 7 is kept over the default.
        assertEquals(7, ConfigurationMgr.getInt(Config.SCM_SCANNER_REQUEST_TIMEOUT, 5, true, logContext, "timeout"));
    }

    @Test
    void requestKindFollowsTheOrigin() {
        SourceControlScanRequest request = new SourceControlScanRequest();
        request.setRequestOrigin(SupportedAgents.BOLT_4_BITBUCKET_SCANNER.value());
        // A Bitbucket origin counts as prod and not self-hosted, and the on-premise GitHub origin
        // below is the reverse.
        assertTrue(ConfigurationMgr.isProdRequest(request));
        assertFalse(ConfigurationMgr.isSelfHostedRequest(request));
        request.setRequestOrigin(SupportedAgents.BOLT_4_OP_GITHUB_SCANNER.value());
        assertFalse(ConfigurationMgr.isProdRequest(request));
        assertTrue(ConfigurationMgr.isSelfHostedRequest(request));
    }
}
