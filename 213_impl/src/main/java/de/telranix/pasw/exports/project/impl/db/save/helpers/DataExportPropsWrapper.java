package de.telranix.pasw.exports.project.impl.db.save.helpers;

import de.telranix.pasw.scripting.gridvis.script.api.rewi.IDataExportProperties;

/**
 * Wraps a {@link IDataExportProperties} object with additional information:
 * whether or not the report/data export should be pushed to the web (or
 * portal).
 */
public class DataExportPropsWrapper {

    /**
     * {@link IDataExportProperties} of the configuration, may be null if the
     * configuration has none. Set in the ctor.
     */
    private final IDataExportProperties m_ReWiProps;
    /**
     * Indicates whether the report/data export should be sent to the web.
     */
    private final boolean m_ShowInWeb;

    /**
     * C'tor that is usually called by the
     * {@link MetaHelper#getDataExportProperties(org.openide.filesystems.FileObject)}
     *
     * @param reWiProps meta data of the data export configuration, may be null.
     * @param showInWeb indicates if the configuration shall be sent to portal
     * (or web application).
     */
    public DataExportPropsWrapper(IDataExportProperties reWiProps, boolean showInWeb) {
        m_ReWiProps = reWiProps;
        m_ShowInWeb = showInWeb;
    }

    /**
     * May be null, so callers must check before use.
     */
    public IDataExportProperties getReWiProps() {
        return m_ReWiProps;
    }

    /**
     * Independent of getReWiProps: true with null properties is a valid pair that MetaHelper
     * keeps.
     */
    public boolean showInWeb() {
        return m_ShowInWeb;
    }
}
