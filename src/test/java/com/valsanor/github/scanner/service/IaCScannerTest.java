package com.valsanor.github.scanner.service;

import com.google.gson.JsonParser;
import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.manager.ConnectorManager;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import standin.StandInServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class IaCScannerTest {

    private static final LogContext LOG_CONTEXT = new LogContext("iac-test");
    private static final String RESULTS_FILE = "IaC_scan_output.json";

    @TempDir
    Path temp;
    private File origin;
    private String commitId;
    /**
     * Used both to clone the origin and as the IaCScanner's own connector, so cloning and pushing
     * go through the same manager.
     */
    private final ConnectorManager connectorManager = new ConnectorManager();

    @BeforeEach
    void createOrigin() throws Exception {
        // The temp folder is created fresh for each test method, so every test gets its own origin
        // and commit id.
        origin = createBareRepository(temp);
        commitId = mainCommit(origin);
    }

    public static String mainCommit(File repository) throws Exception {
        try (Git git = Git.open(repository)) {
            // The short name "main" resolves to refs/heads/main and gives the full commit hash.
            // JGit's resolve returns null when there is no such branch.
            return git.getRepository().resolve("main").getName();
        }
    }

    /**
     * A bare repository whose main branch holds a main.tf and a Dockerfile.
     */
    public static File createBareRepository(Path folder) throws Exception {
        File work = folder.resolve("work").toFile();
        // The initial branch is fixed as "main" so that mainCommit and the request's hook name do
        // not depend on the local Git default.
        try (Git git = Git.init().setInitialBranch("main").setDirectory(work).call()) {
            Files.writeString(work.toPath().resolve("main.tf"), "resource \"aws_s3_bucket\" \"logs\" {\n  bucket = \"logs\"\n}\n");
            Files.writeString(work.toPath().resolve("Dockerfile"), "FROM alpine:3.19\n");
            git.add().addFilepattern(".").call();
            git.commit().setMessage("Infrastructure").call();
        }
        File bare = folder.resolve("origin.git").toFile();
        // The bare copy is what the requests' cloneUrl points at and where the JGit test looks for
        // the pushed results branch. close releases the Git handle that call returns.
        Git.cloneRepository().setURI(work.toURI().toString()).setBare(true).setDirectory(bare).call().close();
        return bare;
    }

    @Test
    void jgitPushesTheResultsToTheirBranch() throws Exception {
        // An Azure Repos origin with IaC enabled and no framework named; the test expects a
        // Terraform result and a push over JGit.
        SourceControlScanRequest request = request(SupportedAgents.BOLT_4_AZURE_REPOS_SCANNER.value(), null, true);
        IaCScanner scanner = scan(request, "checkout");

        assertTrue(scanner.isScanSucceeded());
        assertTrue(scanner.isUpdateSucceeded());
        try (Repository repository = Git.open(origin).getRepository()) {
            // The expected branch name is ws-iac-scan-results/<hookName>/<commitId>, which here is
            // ws-iac-scan-results/main/<hash>.
            var branch = repository.resolve("refs/heads/ws-iac-scan-results/main/" + commitId);
            assertNotNull(branch);
            // forPath gives null when the file is absent from the root of the commit's tree, which
            // the next assertion catches.
            TreeWalk walk = TreeWalk.forPath(repository, RESULTS_FILE, repository.parseCommit(branch).getTree());
            assertNotNull(walk);
            assertEquals("terraform", checkType(new String(repository.open(walk.getObjectId(0)).getBytes(), StandardCharsets.UTF_8)));
        }
    }

    @ParameterizedTest
    @EnumSource(value = SupportedAgents.class, names = {"BOLT_4_GITHUB_SCANNER", "BOLT_4_OP_GITHUB_SCANNER"})
    void apiPushesTheResultsToTheirBranch(SupportedAgents agent) throws Exception {
        StandInServer gitHub = new StandInServer(0, temp.resolve("requests"), temp.resolve("github"));
        try {
            // Points the scanner's GitHub API calls at the local server.
            ConfigurationMgr.loadConfiguration(new String[]{"github.api.url=http://127.0.0.1:" + gitHub.getPort()});
            IaCScanner scanner = scan(request(agent.value(), null, true), "checkout");

            assertTrue(scanner.isUpdateSucceeded());
            Path pushed = temp.resolve("github/acme/infra/ws-iac-scan-results/main/" + commitId + "/" + RESULTS_FILE);
            assertEquals("terraform", checkType(Files.readString(pushed)));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            gitHub.stop();
        }
    }

    @Test
    void theRequestedFrameworkIsTheOneThatRuns() throws Exception {
        // A framework named with spaces and a capital letter, with IaC not enabled, is still
        // expected to run and to write its results into the checkout.
        scan(request(null, " Dockerfile ", false), "framework");
        assertEquals("dockerfile", checkType(Files.readString(temp.resolve("framework").resolve(RESULTS_FILE))));

        // With no framework and IaC not enabled, the scan must report failure and write no results
        // file. A separate checkout name keeps the first scan's output from leaking into this
        // check.
        IaCScanner scanner = scan(request(null, null, false), "nothing");
        assertFalse(scanner.isScanSucceeded());
        assertFalse(Files.exists(temp.resolve("nothing").resolve(RESULTS_FILE)));
    }

    private SourceControlScanRequest request(String requestOrigin, String framework, boolean enableIaC) {
        return SourceControlScanRequest.builder().requestOrigin(requestOrigin).cloneUrl(origin.toURI().toString()).hookName("main")
                .commitId(commitId).owner("acme").repository("infra").accessToken("token").iaCFramework(framework).enableIaC(enableIaC).build();
    }

    private IaCScanner scan(SourceControlScanRequest request, String checkoutName) {
        File checkout = temp.resolve(checkoutName).toFile();
        // The clone must succeed before scanning, and each checkout name gets its own folder under
        // temp.
        assertTrue(connectorManager.cloneRepository(LOG_CONTEXT, request, checkout));
        IaCScanner scanner = new IaCScanner(connectorManager);
        scanner.scanDirectoryAndUpdate(LOG_CONTEXT, request, checkout);
        return scanner;
    }

    private static String checkType(String results) {
        // Reads only the top-level "check_type" of the results JSON, such as "terraform" or
        // "dockerfile".
        return JsonParser.parseString(results).getAsJsonObject().get("check_type").getAsString();
    }
}
