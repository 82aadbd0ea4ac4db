package com.valsanor.github.scanner.utils.configuration;

/**
 * The configuration from environment variables named exactly like the keys. Its properties are
 * only those set through setProperty, which take the place of the variables.
 */
public class EnvConfigImpl extends MapConfigImpl
{
	@Override
	public String getString(String key)
	{
		String value = properties.get(key);
		return value != null ? value : System.getenv(key);
	}
}
