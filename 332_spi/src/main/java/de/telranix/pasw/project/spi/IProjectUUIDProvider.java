package de.telranix.pasw.project.spi;

/**
 * Implementations return the raw string; callers must validate the UUID themselves.
 */
public interface IProjectUUIDProvider {
    /**
     * Get the UUID for the project. No check for a valid string is done here.
     * 
     * @return String presentation of the project UUID
     */
    public String getUUID();
}
