/*
 * Gathers a scan's failures and stats, and reads from them which resolvers failed, where the log
 * file is and whether the inventory update went through.
 */
package com.valsanor.github.scanner.model.sca;

import lombok.Data;

import java.util.ArrayList;

@Data
public class SCAReport {
    private ArrayList<Failure> failures;
    private ArrayList<Stat> stats;

    public SCAReport() {
        failures = new ArrayList<>();
        stats = new ArrayList<>();
    }

    /**
     * Yields each failure's "Resolver" extra-info entry, one per failure, in list order.
     */
    public String[] getFailedPackageManagers() {
        return failures.stream().map(failure -> failure.getExtraInfo().get("Resolver")).toArray(String[]::new);
    }

    public String getSCALogfilePath() {
        // Uses the first stat whose extra info has a "logPath" entry, or null if none has one.
        Stat res = stats.stream().filter(s -> s.getExtraInfo() != null && s.getExtraInfo().containsKey("logPath")).findFirst().orElse(null);
        return res != null ? res.getExtraInfo().get("logPath").toString() : null;
    }

    public boolean isUpdateSucceeded() {
        // Matches the message case-insensitively, but "update-inventory" must be exactly
        // "success".
        return stats.stream().anyMatch(stat -> stat.getMessage().equalsIgnoreCase("update request uploaded successfully") && stat.getExtraInfo() != null && "success".equals(stat.getExtraInfo().get("update-inventory")));
    }
}
