package de.telranix.pasw.security.spi;

import org.openide.util.Lookup;

/**
 * TheISecurityLookupProvider is to set a lookup for a security relevant
 * interfaces. This Lookup should be standalone in the class lookup of the
 * module.
 */
public interface ISecurityLookupProvider
{
	/**
	 * The contents of this lookup and their lifetime are set by the implementation.
	 */
	public Lookup getLookup();
}
