/*
 * Base for map databases: setOption stores string settings in a map that subclasses read, and
 * subclasses supply getQuery, open and close.
 */
package org.oscim.multisource;

public abstract class BaseDatabase {

	protected MapOptions options;

	protected final StringMap settings = new StringMap();

	public void setOptions(MapOptions options) {
		this.options = options;
	}

	public BaseDatabase setOption(String key, String value) {
		settings.put(key, value);
		return this;
	}
	
	public String getOption(String key)
	{
		// Returns null for a key never set.
		return (String) settings.get(key);
	}

	public abstract TileQuery getQuery();

	public abstract FileOpenResult open();

	public abstract void close();
}
