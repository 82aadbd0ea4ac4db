/*
 * Posts JSON bodies to the queue server's /api endpoint, either to fetch the next scan request or
 * to add a message to a named queue. Both public methods build the body from the configured access
 * key and environment identifier, send it through post, and catch every exception. Callers
 * therefore get null or a logged error, never a throw. Inside post, any answer outside 2xx is
 * turned into an exception.
 */
package com.valsanor.github.scanner.connector.ws.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.connector.ws.dto.SourceControlScanRequestDto;
import com.valsanor.github.scanner.connector.ws.dto.request.GetNextSourceControlScanRequestDto;
import com.valsanor.github.scanner.connector.ws.dto.request.QueueApiRequest;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.utils.LogScannerUtils;
import com.valsanor.github.scanner.utils.configuration.Config;
import com.valsanor.github.scanner.utils.configuration.ConfigurationMgr;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Talks to the queue server: each request is posted as JSON to <scm.scanner.wss.url>/api.
 */
public class WsConnector {

    private static final Logger logger = LoggerFactory.getLogger(WsConnector.class);

    private static final String ADD_MESSAGE_TO_QUEUE = "addMessageToQueue";
    private static final int DEFAULT_REQUEST_RETRIES = 0;

    private final Gson gson = new Gson();
    /**
     * One HttpClient per connector, reused by every post call.
     */
    private final HttpClient client = HttpClient.newHttpClient();

    /**
     * @return the next scan request, or null when the queue is empty or can't be read
     */
    public SourceControlScanRequest getNextSourceControlScanRequest(LogContext logContext) {
        int retries = ConfigurationMgr.getInt(Config.SCM_SCANNER_REQUEST_RETRIES, DEFAULT_REQUEST_RETRIES, false, logContext, "request retries");
        GetNextSourceControlScanRequestDto requestDto = new GetNextSourceControlScanRequestDto(
                ConfigurationMgr.getString(Config.SCM_SCANNER_WSS_ACCESS_KEY), retries, null,
                ConfigurationMgr.getString(Config.SCM_SCANNER_ENVIRONMENT_IDENTIFIER));
        try {
            String answer = post(gson.toJsonTree(requestDto).getAsJsonObject());
            // An empty or whitespace-only 2xx body means no request is waiting.
            if (StringUtils.isBlank(answer)) {
                return null;
            }
            SourceControlScanRequestDto scanRequestDto = gson.fromJson(answer, SourceControlScanRequestDto.class);
            // The model takes the DTO's fields, then the scan params, by name.
            JsonObject fields = gson.toJsonTree(scanRequestDto).getAsJsonObject();
            // Each param is added as a JSON string and replaces a DTO field of the same name; Gson
            // then maps the merged object onto the model's fields. For example, enableIaC "true"
            // fills the model's IaC flag.
            scanRequestDto.getSourceControlScanParams().forEach(fields::addProperty);
            return gson.fromJson(fields, SourceControlScanRequest.class);
        } catch (Exception ex) {
            // Any failure, including a non-2xx answer or unparseable JSON, is logged and returns
            // null, the same result as an empty queue.
            logger.error(LogScannerUtils.formatLogMessage(logContext, "Failed to get the next scan request: {}"), ex.getMessage());
            return null;
        }
    }

    public void addMessageToQueue(LogContext logContext, String queueName, String messageContent) {
        // The body carries the QueueApiRequest fields plus queueName and messageContent, all at
        // the top level.
        JsonObject body = gson.toJsonTree(new QueueApiRequest(ADD_MESSAGE_TO_QUEUE, ConfigurationMgr.getString(Config.SCM_SCANNER_WSS_ACCESS_KEY),
                ConfigurationMgr.getString(Config.SCM_SCANNER_ENVIRONMENT_IDENTIFIER))).getAsJsonObject();
        body.addProperty("queueName", queueName);
        body.addProperty("messageContent", messageContent);
        // Failures are logged and swallowed, so the caller cannot tell whether the message was
        // added.
        try {
            post(body);
            logger.info(LogScannerUtils.formatLogMessage(logContext, "Added a message to the queue {}"), queueName);
        } catch (Exception ex) {
            logger.error(LogScannerUtils.formatLogMessage(logContext, "Failed to add a message to the queue {}: {}"), queueName, ex.getMessage());
        }
    }

    private String post(JsonObject body) throws IOException, InterruptedException {
        // The URL is read from configuration on every call, and /api is appended to it.
        HttpRequest request = HttpRequest.newBuilder(URI.create(ConfigurationMgr.getString(Config.SCM_SCANNER_WSS_URL) + "/api"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body)))
                .build();
        HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
        // Integer division by 100 accepts exactly 200 to 299: 204 gives 2 and passes, while 302
        // gives 3 and throws.
        if (response.statusCode() / 100 != 2) {
            throw new IOException("the queue server answered " + response.statusCode());
        }
        return response.body();
    }
}
