package com.valsanor.github.scanner.utils.configuration;

/**
 * The configuration given as command line arguments of the form key=value.
 */
public class ArgsConfigImpl extends MapConfigImpl
{
	public ArgsConfigImpl(String[] args)
	{
		for (String arg : args)
		{
			int separator = arg.indexOf('=');
			if (separator > 0)
			{
				properties.put(arg.substring(0, separator), arg.substring(separator + 1));
			}
		}
	}
}
