/*
 * Declares the property names the scanner looks up, and the contract that every configuration
 * source implements. ConfigurationMgr keeps a priority-ordered list of these sources. It asks each
 * one for a key with the one-argument getString and takes the first non-blank answer, so a source
 * signals absence by returning null or blank. Writes go the other way: values decoded from an
 * activation key are pushed with setProperty into every source, so later lookups see them
 * whichever source answers first.
 */
package com.valsanor.github.scanner.utils.configuration;

import java.util.Map;

/**
 * The interface that define how the Scanner gets his initial configuration.
 */
public interface Config
{
	/**
	 * ******* SCM Scanner keys ********
	 */
	String SCM_SCANNER_WSS_URL = "scm.scanner.wss.url";
	/**
	 * ConfigurationMgr.init ends the process when the resolved value is null or not exactly 64
	 * characters long. When an activation key is present, this key is overwritten with the
	 * license's user key before that check.
	 */
	String SCM_SCANNER_WSS_ACCESS_KEY = "scm.scanner.wss.access.key";
	String SCM_SCANNER_WSS_SCAN_TIMEOUT = "scm.scanner.wss.scan.timeout";
	String SCM_SCANNER_WSS_CLONE_TIMEOUT = "scm.scanner.wss.clone.timeout";
	String SCM_SCANNER_REQUEST_TIMEOUT = "scm.scanner.request.timeout";
	String SCM_SCANNER_LOG_COLLECTOR_SERVER = "scm.scanner.log.collector.server";
	/**
	 * Overwritten with the organization token decoded from the activation key.
	 */
	String SCM_SCANNER_ENVIRONMENT_IDENTIFIER = "scm.scanner.environment.identifier";
	String SCM_SCANNER_DEQUEUE_TIMES = "scm.scanner.dequeue.times";
	String SCM_SCANNER_LOG_DIRECTORY = "scm.scanner.log.directory";
	String WS_LOG_DIRECTORY = "ws.log.directory";
	String SCM_SCANNER_LOGBACK_PATH = "scm.scanner.logback.path";
	String SCM_SCANNER_AGENT_CONFIG_SECRET_KEY = "scm.scanner.agent.config.secret.key";
	String SCM_SCANNER_REQUEST_DELAY_TIME = "scm.scanner.request.delay.time";
	String SCM_SCANNER_REQUEST_RETRIES = "scm.scanner.request.retries";
	String GITHUB_SCANNER_KEY_VAULT_APPLICATION_ID = "github.scanner.key.vault.application.id";
	String GITHUB_SCANNER_KEY_VAULT_APPLICATION_PASSWORD = "github.scanner.key.vault.application.password";
	String GITHUB_SCANNER_KEY_VAULT_URL = "github.scanner.key.vault.url";
	String GITHUB_TOKEN_DURATION_KEY = "github.token.duration";
	String GITHUB_API_URL_KEY = "github.api.url";

	/**
	 * ******* Activation Key keys ********
	 */
	String BOLT_OP_ACTIVATION_KEY = "bolt.op.activation.key";
	/**
	 * Consulted only when the bolt.op.activation.key property is blank or absent. Either key holds
	 * the license string that ConfigurationMgr decodes into the URL, access key, identifier,
	 * secret and configuration version.
	 */
	String WS_ACTIVATION_KEY = "ws.activation.key";
	/**
	 * Filled from the secret key decoded from the activation key.
	 */
	String BOLT_OP_SECRET_KEY = "bolt.op.secret.Key";
	/**
	 * Filled from the configuration version decoded from the activation key.
	 */
	String BOLT_OP_CONFIGURATION_VER = "bolt.op.conf.Ver";

	/**
	 * ******* Github connector keys ********
	 */
	String GITHUB_CONNECTOR_CONNECTION_TIMEOUT = "github.connector.connection.timeout";
	String GITHUB_CONNECTOR_READ_TIMEOUT = "github.connector.read.timeout";

	/**
	 * ******* Proxy keys ********
	 */
	String PROXY_HOST = "proxy.host";
	String PROXY_PORT = "proxy.port";
	String PROXY_USER = "proxy.user";
	String PROXY_PASSWORD = "proxy.password";
	String PROXY_FOR_ALL = "proxy.for.all";
	String PROXY_FOR_UA = "proxy.for.ua";

	/**
	 * ******* AWS keys ********
	 */
	String AWS_S3_ACCESS_KEY = "aws.s3.access.key";
	String AWS_S3_SECRET_KEY = "aws.s3.access.secret";
	String AWS_S3_BUCKET_NAME = "aws.s3.bucket.name";
	/**
	 * ******* Debugging keys ********
	 */
	String WRITE_LOGS_TO_FILE = "write.logs.to.file";
	String EXTERNAL_PRINT_LOGS = "external.print.logs";
	String EXTERNAL_LOG_IN_CONSOLE = "external.log.in.console";
	String GIT_SHELL_PRINT_COMMAND_LOGS = "git.shell.print.command.logs";
	String GIT_SHELL_PRINT_ACCESS_TOKEN = "git.shell.print.access.token";
	
	/**
	 * ******* GitHub Scanner Host Rules keys ********
	 */
	String GITHUB_SCANNER_HOST_RULES_SECRET_NAME = "github.scanner.host.rules.secret.name";
	String WS_HOST_RULES_PRIVATE_KEY_FILE_PATH = "ws.host.rules.private.key.file.path";
	String WS_HOST_RULES_PRIVATE_KEY = "ws.host.rules.private.key";
	String WS_HOST_RULES_PASSPHRASE = "ws.host.rules.passphrase";

	/**
	 * ******* Other keys ********
	 */
	String WS_GIT_CONNECTOR = "ws.git.connector";
	String SCM_SAST_TIMEOUT = "scm.sast.timeout";
	String SCM_SAST_ROUTING_GROUP = "scm.sast.routing.group";
	String WS_SAST_SCAN_PREFIX = "ws.sast.scan.prefix";
	String SCM_SCANNER_WSS_API_URL = "scm.scanner.wss.api.url";
	String RETRY_ON_FAILED_CLONE = "retry.on.failed.clone";
	String IGNORE_REACHABILITY_PRE_FAILURE = "ignore.reachability.preFailure";
	String REACHABILITY_SUPPORTED_LANGUAGES = "reachability.supported.languages";
	String REACHABILITY_AWS_S3_ENDPOINT = "reachability.aws.s3.endpoint";
	String REACHABILITY_AWS_S3_ACCESS_KEY = "reachability.aws.s3.access.key";
	String REACHABILITY_AWS_S3_SECRET_KEY = "reachability.aws.s3.secret.key";
	String REACHABILITY_AWS_S3_BUCKET = "reachability.aws.s3.bucket";
	String REACHABILITY_AWS_S3_KEY_PREFIX = "reachability.aws.s3.key.prefix";
	String REACHABILITY_AWS_S3_REGION = "reachability.aws.s3.region";

	/**
	 * ConfigurationMgr.isScaToolMode reads this with a default of false, and Boolean.parseBoolean
	 * turns it on only for a case-insensitive "true", so values like "yes" or "1" leave it off.
	 */
	String MEND_SCA_ORCHESTRATOR_ENABLED = "mend.sca.orchestrator.enabled";

	String CUSTOM_PSB_PATH = "custom.psb.path";
	String ENABLE_BUILD_TOOL = "buildTool.enable";
	String BUILD_TOOL_TIMEOUT_MIN = "buildTool.timeoutMin";
	String WS_ON_WS_SCAN = "ws.on.ws.scan";

	String MEND_UA_COMMAND_TIMEOUT = "mend.ua.command.timeout";
	String MEND_PSB_COMMAND_TIMEOUT = "mend.psb.command.timeout";
	String MEND_REACHABILITY_COMMAND_TIMEOUT = "mend.reachability.command.timeout";
	String MEND_CLI_COMMAND_TIMEOUT = "mend.cli.command.timeout";
	String MEND_UA_ENGINE_TIMEOUT_MINS = "mend.ua.engine.timeout.mins";
	String MEND_REACHABILITY_ENGINE_TIMEOUT_MINS = "mend.reachability.engine.timeout.mins";
	String MEND_CLI_ENGINE_TIMEOUT_MINS = "mend.cli.engine.timeout.mins";
	String UA_MAVEN_DOWNLOAD_MISSING_DEPS = "ua.maven.download.missing.deps";
	String LLM_SERVER_URL = "llm.server.url";
	String LLM_SCAN_TIMEOUT = "llm.scan.timeout";
	String LLM_SCANNER_DOWNLOAD_URL = "llm.scanner.download.url";
	String GIT_CLONE_SERVICE_URL = "git.clone.service.url";
	String GIT_CLONE_SERVICE_POLLING_INTERVAL = "git.clone.service.polling.interval";
	String GITHUB_API_UNZIPPED_LOG_SIZE_LIMIT_MB = "github.api.unzipped.log.size.limit.mb";
	String GITHUB_SCANNER_KEY_VAULT_TENANT_ID = "github.scanner.key.vault.tenant.id";

	/**
	 * ConfigurationMgr does not call this form on a source; it calls the one-argument form on each
	 * source and applies the default itself once all of them are blank.
	 */
	String getString(String key ,String defVal);

	/**
	 * Returning null, empty or whitespace-only text makes ConfigurationMgr skip to the next,
	 * lower-priority source; if every source is blank, the last source's answer is returned as is.
	 */
	String getString(String key);

	/**
	 * ConfigurationMgr calls this on every source with the same pair, so each source must accept
	 * writes.
	 */
	void setProperty(String key, String value);

	Map<String, String> getProperties();
}
