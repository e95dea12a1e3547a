/*
 * Security manager that exposes its services only through its lookup.
 */
package de.telranix.pasw.security.spi;

import org.openide.util.Lookup;

public interface ISecurityManager
{
	Lookup getLookup();
}
