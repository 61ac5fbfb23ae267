/*
 * Stand-in for the Titanium host (plain Java, no Android): the application's properties, kept
 * in a file of the data folder across runs. It serves both the Java side and Ti.App.Properties;
 * a key never set reads as null.
 */
package org.appcelerator.titanium;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class TiProperties
{
	private final Path file;
	private final Properties values = new Properties();

	public TiProperties(Path file)
	{
		this.file = file;
		if (Files.exists(file)) {
			try (Reader in = Files.newBufferedReader(file)) {
				values.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public String getString(String key)
	{
		return values.getProperty(key);
	}

	public Integer getInt(String key)
	{
		String v = values.getProperty(key);
		return v == null ? null : (int) Double.parseDouble(v);
	}

	public Boolean getBool(String key)
	{
		String v = values.getProperty(key);
		return v == null ? null : Boolean.valueOf(v);
	}

	public void setString(String key, String value)
	{
		values.setProperty(key, value);
		try {
			Files.createDirectories(file.getParent());
			try (Writer out = Files.newBufferedWriter(file)) {
				values.store(out, null);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setInt(String key, int value)
	{
		setString(key, String.valueOf(value));
	}

	public void setBool(String key, boolean value)
	{
		setString(key, String.valueOf(value));
	}
}
