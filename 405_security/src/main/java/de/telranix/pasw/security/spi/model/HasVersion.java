/*
 * Contract for objects that carry a long version number, which can be read and replaced.
 */
package de.telranix.pasw.security.spi.model;

public interface HasVersion
{
    public long getVersion();

    public void setVersion(long version);
}
