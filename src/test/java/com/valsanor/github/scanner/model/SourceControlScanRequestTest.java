/*
 * Checks both reachability results of SourceControlScanRequest over all four combinations of its
 * two flags.
 */
package com.valsanor.github.scanner.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SourceControlScanRequestTest {

    @Test
    void reachabilityFollowsBothFlags() {
        // A dry run alone gives dry-run-only, enableReachability wins when both flags are set, and
        // runReachability is false only when both are false.
        boolean[][] cases = {
                // enableReachability, reachabilityDryRun, runReachability, isReachabilityDryRunOnly
                {false, false, false, false},
                {true, false, true, false},
                {false, true, true, true},
                {true, true, true, false},
        };
        for (boolean[] c : cases) {
            SourceControlScanRequest request = SourceControlScanRequest.builder().enableReachability(c[0]).reachabilityDryRun(c[1]).build();
            assertEquals(c[2], request.runReachability());
            assertEquals(c[3], request.isReachabilityDryRunOnly());
        }
    }
}
