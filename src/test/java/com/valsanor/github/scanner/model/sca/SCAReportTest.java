/*
 * Checks how SCAReport builds its summaries from failure and stat lists that the test fills
 * directly. The failing package managers come from each failure's "Resolver" extra info, and the
 * log path and inventory-update outcome come from the stats.
 */
package com.valsanor.github.scanner.model.sca;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SCAReportTest {

    @Test
    void readsFailuresAndStats() {
        SCAReport report = new SCAReport();
        for (String resolver : new String[]{"maven", "npm"}) {
            Failure failure = new Failure();
            failure.setExtraInfo(Map.of("Resolver", resolver));
            report.getFailures().add(failure);
        }
        report.getStats().add(stat("resolution started", null));
        report.getStats().add(stat("update request uploaded successfully", Map.of("logPath", "/logs/first.log", "update-inventory", "failed")));
        report.getStats().add(stat("scan done", Map.of("logPath", "/logs/second.log")));

        // Resolvers come back in the order the failures were added, and the expected log path is
        // the upload stat's, not the later /logs/second.log.
        assertArrayEquals(new String[]{"maven", "npm"}, report.getFailedPackageManagers());
        assertEquals("/logs/first.log", report.getSCALogfilePath());
        // Upload stats with null or empty extra info must not throw and must not count as a
        // success.
        report.getStats().add(stat("update request uploaded successfully", null));
        report.getStats().add(stat("update request uploaded successfully", Map.of()));
        assertFalse(report.isUpdateSucceeded());

        // This message differs from the earlier ones only in case, so the match is expected to
        // ignore case, and one success is enough even after the failed uploads.
        report.getStats().add(stat("Update Request Uploaded Successfully", Map.of("update-inventory", "success")));
        assertTrue(report.isUpdateSucceeded());
    }

    private static Stat stat(String message, Map<String, Object> extraInfo) {
        Stat stat = new Stat();
        stat.setMessage(message);
        stat.setExtraInfo(extraInfo);
        return stat;
    }
}
