package de.telranix.pasw.sharedplugins.api.provider;

public interface ISharedPluginClasspathProvider {
    
    /**
     * Gibt den Classloader des geladenen NBMs zurück.
     * @return Classloader des geladenen NBMs
     */
    ClassLoader getClassloader();
    
}
