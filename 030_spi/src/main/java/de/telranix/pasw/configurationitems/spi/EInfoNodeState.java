package de.telranix.pasw.configurationitems.spi;

/**
 * Defines the state for Nodes whose Property Table shouldn't render
 * its children.
 *
 */
@SuppressWarnings(value = {"UNCHECKED", "RCN"})
public enum EInfoNodeState {

    /**
     * The Node renders a indefinite progress indicator.
     */
    Loading(Bundle.ValueTypePresentationLayer_LoadingData_PropertyName(),
            Bundle.ValueTypePresentationLayer_LoadingData()),
    /**
     * The node renders an error message.
     */
    Error(Bundle.ValueTypePresentationLayer_Error(),
          Bundle.ValueTypePresentationLayer_ErrorMessage());
    // Both texts are fetched once, when the enum is first initialised. A locale change after that
    // is not reflected.
    private final String m_ColumnLabel;
    private final String m_Message;

    private EInfoNodeState(String columnLabel, String message) {
        m_ColumnLabel = columnLabel;
        m_Message = message;
    }

    public String getColumnLabel() {
        return m_ColumnLabel;
    }

    public String getMessage() {
        return m_Message;
    }
}
