package de.telranix.pasw.project.ui.cookies;

/**
 * A cookie that provides a method to persist several instances of
 * configuration data at once.
 *
 */
public interface ConfigSaveManyCookie {
    /**
     * Persists several configuration instances in one call; unlike saveToFile, the caller names no
     * target file.
     */
    public void saveMany();
}
