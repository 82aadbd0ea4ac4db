/*
 * End-to-end tests that launch ScmScannerMain in a child JVM with the test classpath and the temp
 * directory as working directory. A StandInServer acts as the queue server. Each test writes a
 * request file under requests, runs the start, and checks the exit code. Depending on the test, it
 * also checks the pushed results branch in a bare repository or the queue files the server wrote
 * under queues.
 */
package com.valsanor.github.scanner;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.valsanor.github.scanner.connector.ws.dto.SourceControlScanRequestDto;
import com.valsanor.github.scanner.model.SupportedAgents;
import com.valsanor.github.scanner.service.IaCScannerTest;
import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import standin.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the start as its own process, as a user would, against the stand-in queue server.
 */
class ScmScannerMainTest {

    /**
     * A 64-character key, with which the tests expect exit code 0, unlike the key "short" in the
     * last test.
     */
    private static final String ACCESS_KEY = "scm.scanner.wss.access.key=" + "k".repeat(64);

    @TempDir
    Path temp;
    private StandInServer queueServer;

    @BeforeEach
    void startQueueServer() throws Exception {
        queueServer = new StandInServer(0, Files.createDirectories(temp.resolve("requests")), temp.resolve("queues"));
    }

    @AfterEach
    void stopQueueServer() {
        queueServer.stop();
    }

    @Test
    void scansTheNextRequest() throws Exception {
        File origin = IaCScannerTest.createBareRepository(temp);
        String commitId = IaCScannerTest.mainCommit(origin);
        // hookName main and this commitId together fix the expected results branch,
        // ws-iac-scan-results/main/<commitId>.
        queueRequest(null, origin.toURI().toString(), Map.of("commitId", commitId, "enableIaC", "true"));

        assertEquals(0, start(ACCESS_KEY, queueServerUrl()));
        try (Git git = Git.open(origin)) {
            // A results branch on the origin shows that the clone, the IaC scan and the push all
            // ran.
            assertNotNull(git.getRepository().resolve("refs/heads/ws-iac-scan-results/main/" + commitId));
        }
        // No queue file means nothing was sent to a failure queue for this successful run.
        try (var queues = Files.list(temp.resolve("queues"))) {
            assertEquals(0, queues.count());
        }
    }

    /**
     * The empty first CSV column converts to a null agent, that is, a request with no
     * requestOrigin.
     */
    @ParameterizedTest
    @CsvSource({",scm-scanner-failure", "BOLT_4_AZURE_REPOS_SCANNER,scm-scanner-failure-azdo", "BOLT_4_BITBUCKET_SCANNER,scm-scanner-failure-bbc"})
    void aFailedCloneGoesToTheFailureQueueOfItsOrigin(SupportedAgents agent, String failureQueue) throws Exception {
        // An empty repository has no main branch to check out.
        Git.init().setBare(true).setDirectory(temp.resolve("empty.git").toFile()).call().close();
        // Cloning this bare repository finds no HEAD to check out, so cloneRepository returns
        // false.
        queueRequest(agent == null ? null : agent.value(), temp.resolve("empty.git").toUri().toString(), Map.of("enableIaC", "true"));

        assertEquals(0, start(ACCESS_KEY, queueServerUrl()));
        // The failure queue name follows requestOrigin: no origin goes to scm-scanner-failure, and
        // the Azure Repos and Bitbucket origins go to their suffixed queues.
        List<String> messages = Files.readAllLines(temp.resolve("queues").resolve(failureQueue));
        assertEquals(1, messages.size());
        var status = JsonParser.parseString(messages.get(0)).getAsJsonObject().getAsJsonArray("status");
        // A single status shows that no scan phase was added after the failed clone.
        assertEquals(1, status.size());
        assertEquals("CLONE", status.get(0).getAsJsonObject().get("errorType").getAsString());
    }

    @Test
    void initEndsTheStartForABadAccessKeyOrAnyActivationKey() throws Exception {
        // A normal return from main gives exit code 0, so 1 means the run ended early through an
        // exit or an uncaught exception.
        assertEquals(1, start("scm.scanner.wss.access.key=short", queueServerUrl()));
        // The activation key still ends the run even when the access key is one that passes.
        assertEquals(1, start(ACCESS_KEY, "bolt.op.activation.key=any-key", queueServerUrl()));
    }

    private String queueServerUrl() {
        // Built on each call because the server's port is only known once it runs.
        return "scm.scanner.wss.url=http://127.0.0.1:" + queueServer.getPort();
    }

    /**
     * Overwrites the single request.json each time; params become sourceControlScanParams, which
     * WsConnector merges into the model by name.
     */
    private void queueRequest(String requestOrigin, String cloneUrl, Map<String, String> params) throws Exception {
        SourceControlScanRequestDto request = new SourceControlScanRequestDto();
        request.setRequestOrigin(requestOrigin);
        request.setCloneUrl(cloneUrl);
        request.setHookName("main");
        request.getSourceControlScanParams().putAll(params);
        Files.writeString(temp.resolve("requests/request.json"), new Gson().toJson(request));
    }

    /**
     * Returns the child's exit code; each argument is a key=value pair read as configuration.
     */
    private int start(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), ScmScannerMain.class.getName()));
        command.addAll(List.of(args));
        // Output is appended, so one start.log collects every run within a test.
        Process process = new ProcessBuilder(command).directory(temp.toFile()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(temp.resolve("start.log").toFile())).start();
        // The test fails when the child is still running after five minutes.
        assertTrue(process.waitFor(5, TimeUnit.MINUTES));
        return process.exitValue();
    }
}
