/*
 * Defines the OPC UA window, which takes a localized name and tooltip from the package bundle and
 * reports a fixed preferred ID. Because its persistence type is PERSISTENCE_NEVER, the window
 * system does not save or restore it between sessions.
 */
package de.telranix.pasw.opcua.ui.desktop.common.components;

import org.openide.windows.TopComponent;

/**
 * OPC UA window.
 *
 */
@TopComponent.Description(preferredID = OpcUaTopComponent.PREFERRED_ID,
        persistenceType = TopComponent.PERSISTENCE_NEVER)
public class OpcUaTopComponent extends AbstractOpcUaTopComponent {

    /**
     * Preferred ID
     */
    public final static String PREFERRED_ID = "OpcUaTopComponent";

    /**
     * Creates the OPC UA top component
     */
    public OpcUaTopComponent() {
        super(null);
        setName(Bundle.CTL_OpcUaTopComponent());
        setToolTipText(Bundle.HINT_OpcUaTopComponent());
    }

    @Override
    protected String preferredID() {
        // Returns the same constant that the Description annotation uses, so the registered ID and
        // the reported ID stay the same.
        return PREFERRED_ID;
    }

}
