/*
 * Declares what a created web embed instance exposes: its context map, a lookup, its HTML, and
 * disposal.
 */
package de.telranix.pasw.webembed.core.webembed.api;

import java.util.Map;

import org.openide.util.Lookup;

/**
 * A created web embed instance.
 */
public interface IWebEmbedInstance {

	public Map<String, Object> getContext();

	public Lookup getEmbedLookup();

	public String getHTML();
	
	public void dispose();
}
