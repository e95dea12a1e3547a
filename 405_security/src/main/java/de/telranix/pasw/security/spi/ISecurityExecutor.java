/*
 * Single hook through which security code hands off a Runnable to be run.
 */
package de.telranix.pasw.security.spi;

public interface ISecurityExecutor
{
	void execute(Runnable r);
}
