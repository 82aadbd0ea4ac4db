/*
 * Map-backed storage shared by the configuration sources; subclasses fill properties and may
 * override getString(key).
 */
package com.valsanor.github.scanner.utils.configuration;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * A configuration source that holds its pairs in a map.
 */
public abstract class MapConfigImpl implements Config
{
	protected final Map<String, String> properties = new HashMap<>();

	@Override
	public String getString(String key, String defVal)
	{
		String value = getString(key);
		// Blank values fall back like missing ones, so "  " returns defVal. The lookup goes
		// through the overridable getString, so EnvConfigImpl's environment variables apply here
		// too.
		return StringUtils.isNotBlank(value) ? value : defVal;
	}

	@Override
	public String getString(String key)
	{
		return properties.get(key);
	}

	@Override
	public void setProperty(String key, String value)
	{
		properties.put(key, value);
	}

	@Override
	public Map<String, String> getProperties()
	{
		// Returns the live map, so changes made by callers alter this source.
		return properties;
	}
}
