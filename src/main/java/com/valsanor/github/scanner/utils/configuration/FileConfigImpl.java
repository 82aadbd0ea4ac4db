/*
 * Copies config.properties from the working directory into the inherited map, once, at
 * construction.
 */
package com.valsanor.github.scanner.utils.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * The configuration from the Java properties file config.properties in the working directory,
 * when there is one.
 */
public class FileConfigImpl extends MapConfigImpl
{
	static final String CONFIG_FILE_NAME = "config.properties";

	public FileConfigImpl()
	{
		Path file = Paths.get(CONFIG_FILE_NAME);
		if (!Files.isRegularFile(file))
		{
			// When there is no file, or the name is a directory, the map stays empty and no error
			// is raised.
			return;
		}
		Properties fileProperties = new Properties();
		try (InputStream in = new FileInputStream(file.toFile()))
		{
			fileProperties.load(in);
		}
		catch (IOException e)
		{
			// A file that exists but cannot be read aborts construction instead of being skipped.
			throw new IllegalStateException("Failed to read " + file.toAbsolutePath(), e);
		}
		fileProperties.stringPropertyNames().forEach(key -> properties.put(key, fileProperties.getProperty(key)));
	}
}
