package de.telranix.pasw.exports.ui.desktop.common.ui;

/**
 * Wraps headers shown in the report selection list.
 */
class HeaderWrapper{

    private final String m_Header;

    public HeaderWrapper(String header) {
        m_Header = header;
    }

    /**
     * This text is what the renderer shows, in bold and underlined.
     */
    @Override
    public String toString() {
        return m_Header;
    }
    
    
    
}
