/*
 * Resolves configuration values from a priority-ordered list of Config sources held in static
 * state: command-line arguments first (only when any were passed), then the environment, then the
 * configuration file. loadConfiguration must run first because it builds that list. init then
 * creates the logger, decodes any activation key into every source and checks the 64-character
 * access key, ending the process with status 1 if either step fails. Lookups walk the list and
 * stop at the first non-blank value.
 */
package com.valsanor.github.scanner.utils.configuration;

import com.valsanor.common.logging.LogContext;
import com.valsanor.github.scanner.model.SourceControlScanRequest;
import com.valsanor.github.scanner.model.SupportedAgents;
import com.valsanor.github.scanner.utils.LogScannerUtils;
import com.valsanor.github.scanner.utils.licenseKey.LicenseKeyUtils;
import com.valsanor.github.scanner.utils.licenseKey.LicenseParameters;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationMgr
{
	/**
	 * Reset to false by each init call; otherwise only the setter changes it.
	 */
	private static boolean activationKeyDisabled;
	/**
	 * Stays null until init, and both getInt's warnings and readActivationKey's error log through
	 * it, so init must come before them.
	 */
	private static Logger logger = null;
	private static List<Config> configs = new LinkedList<>();

	// Ensure no instances of this class are made, only static methods will be used
	private ConfigurationMgr()
	{
	}

	/**
	 * Builds the configuration sources list, ordered by priority.
	 *
	 * @param args
	 */
	public static void loadConfiguration(String[] args)
	{
		// Set new config list into the class variable.
		configs = new LinkedList<>();

		// Adding the config to the configuration list by priority
		if (args.length > 0)
		{
			// Add the config from the configuration arguments.
			configs.add(new ArgsConfigImpl(args));
		}
		// Add the config from the environment.
		configs.add(new EnvConfigImpl());
		// Add the config from the configuration file.
		configs.add(new FileConfigImpl());
	}

	public static void init(LogContext logContext)
	{
		logger = LoggerFactory.getLogger(ConfigurationMgr.class);
		readActivationKey(logContext);
		// Read only after readActivationKey, so the value checked is the user key decoded from the
		// license and written into every source.
		String wssAccessKey = getString(Config.SCM_SCANNER_WSS_ACCESS_KEY);
		// A missing access key fails the same way as one of the wrong length: it is logged, then
		// the process exits with status 1.
		if (wssAccessKey == null || wssAccessKey.length() != 64)
		{
			logger.error(LogScannerUtils.formatLogMessage(logContext, "The access key given is not of the right length (64)"));
			System.exit(1);
		}
		activationKeyDisabled = false;
	}

	public static String getString(String key)
	{
		// Starting from an empty string makes an empty source list return "". Example: when the
		// args value is blank and the environment gives "x", "x" is returned without asking the
		// file source.
		String value = "";
		for (Config c : configs)
		{
			value = c.getString(key);
			if (StringUtils.isNotBlank(value))
			{
				break;
			}
		}

		return value;
	}

	public static String getString(String key, String defaultValue)
	{
		String res = getString(key);
		return StringUtils.isNotBlank(res) ? res : defaultValue;
	}

	public static boolean isDefined(String key)
	{
		String res = getString(key);
		return StringUtils.isNotBlank(res);
	}

	/**
	 * @param key           configuration key
	 * @param defaultValue  expected default value to be returned
	 * @param positiveValue true when config exepted to be strictly positive integer
	 * @param logContext    request scanner logger
	 * @param propertyName  property for integer, use for warnings
	 */
	public static int getInt(String key, int defaultValue, boolean positiveValue, LogContext logContext, String propertyName)
	{
		// Example: an unset key yields the default as a string, which parses back to defaultValue.
		// "abc" throws and keeps defaultValue. "0" with positiveValue set warns and falls back to
		// defaultValue.
		int result = defaultValue;
		String resultStr = "";
		try
		{
			resultStr = getString(key, String.valueOf(result));
			result = Integer.parseInt(resultStr);
			if (positiveValue && result <= 0)
			{
				logger.warn(LogScannerUtils.formatLogMessage(logContext, "Error to parse {} {}, value should be positive integer"), propertyName,
						resultStr);
				result = defaultValue;
			}
		}
		catch (Exception e)
		{
			logger.warn(LogScannerUtils.formatLogMessage(logContext, "Error to parse {} {}"), propertyName, resultStr, e);
		}
		return result;
	}

	public static boolean isProdRequest(SourceControlScanRequest request)
	{
		return SupportedAgents.getProdAgents().contains(request.getRequestOrigin());
	}

	public static boolean isSelfHostedRequest(SourceControlScanRequest request)
	{
		return SupportedAgents.getOPAgents().contains(request.getRequestOrigin());
	}

	public static boolean isScaToolMode()
	{
		String scaToolMode = ConfigurationMgr.getString(Config.MEND_SCA_ORCHESTRATOR_ENABLED, "false");
		return Boolean.parseBoolean(scaToolMode);
	}

	public static void setIsActivationKeyDisabled(boolean disableKey)
	{
		activationKeyDisabled = disableKey;
	}

	public static boolean isActivationKeyDisabled()
	{
		return activationKeyDisabled;
	}

	private static void readActivationKey(LogContext logContext)
	{
		String activationKey;
		// The bolt.op key wins over the ws key; with neither set, nothing is decoded and no
		// properties change.
		if (isDefined(Config.BOLT_OP_ACTIVATION_KEY))
		{
			activationKey = getString(Config.BOLT_OP_ACTIVATION_KEY);
		}
		else if (isDefined(Config.WS_ACTIVATION_KEY))
		{
			activationKey = getString(Config.WS_ACTIVATION_KEY);
		}
		else
		{
			return;
		}

		try
		{
			LicenseParameters parameters = LicenseKeyUtils.parserLicenseKey(activationKey);

			String wssUrl = parameters.getWsEnvIdentifier();
			String wssOrgToken = parameters.getOrgToken();
			String wssUserKey = parameters.getUserKey();
			String secretKey = parameters.getSecretKey();
			String confVer = parameters.getConfVer();

			wssUrl = wssUrl.replace("/api", "");
			setProperty(Config.SCM_SCANNER_WSS_URL, wssUrl);
			setProperty(Config.SCM_SCANNER_WSS_ACCESS_KEY, wssUserKey);
			setProperty(Config.SCM_SCANNER_ENVIRONMENT_IDENTIFIER, wssOrgToken);
			setProperty(Config.BOLT_OP_SECRET_KEY, secretKey);
			setProperty(Config.BOLT_OP_CONFIGURATION_VER, confVer);
		}
		catch (Exception ex)
		{
			// Any exception while decoding the key or writing its fields ends the process here.
			logger.error(LogScannerUtils.formatLogMessage(logContext, "failed to open activation key: {}"), ex);
			System.exit(1);
		}
	}

	private static void setProperty(String key, String value)
	{
		// Writes to every source, not just one, so the value is seen whichever source answers a
		// lookup first.
		configs.forEach(c -> c.setProperty(key, value));
	}

	public static List<Config> getConfigs()
	{
		// Returns the live list, so changes made by callers affect every later lookup.
		return configs;
	}

}
