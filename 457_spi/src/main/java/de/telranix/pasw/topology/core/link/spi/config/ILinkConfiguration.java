/*
 * Base type for link configurations, where each configuration reports a type string and a display
 * name.
 */
package de.telranix.pasw.topology.core.link.spi.config;

public interface ILinkConfiguration
{
    public String getType();
    public String getDisplayName();
}
