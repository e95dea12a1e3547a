/*
 * Contract for objects that carry a long identifier, which can be read and replaced.
 */
package de.telranix.pasw.security.spi.model;

public interface HasId
{
    public long getId();

    public void setId(long id);
}
