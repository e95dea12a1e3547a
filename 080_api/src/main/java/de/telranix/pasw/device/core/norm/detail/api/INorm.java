package de.telranix.pasw.device.core.norm.detail.api;

/**
 * Markiert eine Norm für die von einem Detail so auskunft über Unterstützung und Klassifizierung gegeben werden soll.
 */
public interface INorm {
    /**
     * Liefert den Name zur Norm.
     * Das ist der Text, der vorraussichtlich dem Kunden gezeigt wird.
     *
     * @return Im Erfolgsfall den Name zur Norm.
     */
    String getName();
}
