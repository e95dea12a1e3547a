/*
 * Resolves localized messages about a misconfigured MySQL database through NbBundle, which reads
 * the bundle belonging to this class's package. Each accessor returns the text for one fixed key.
 * The private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.graphdesigner.impl.common;

import org.openide.util.NbBundle;

class Bundle
{

    static String GraphDesigner_MySQLDatabaseMisconfiguredException_CheckMaxPacketSize()
    {
        return NbBundle.getMessage(Bundle.class, "GraphDesigner.MySQLDatabaseMisconfiguredException.CheckMaxPacketSize");
    }

    /**
     *
     * @param maxFileSizeToUploadInMb maximum file size to upload in mb
     * @return string max packet size limit
     */
    static String GraphDesigner_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit(Object maxFileSizeToUploadInMb)
    {
        // The size argument fills the message's first placeholder, so for example 16 is formatted
        // into the limit text.
        return NbBundle.getMessage(Bundle.class, "GraphDesigner.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit", maxFileSizeToUploadInMb);
    }

    static String GraphDesigner_MySQLDatabaseMisconfiguredException_MaxPacketSizeLimit_Config()
    {
        return NbBundle.getMessage(Bundle.class, "GraphDesigner.MySQLDatabaseMisconfiguredException.MaxPacketSizeLimit.Config");
    }

    static String GraphDesigner_MySQLDatabaseMisconfiguredException_TooLargeFile()
    {
        return NbBundle.getMessage(Bundle.class, "GraphDesigner.MySQLDatabaseMisconfiguredException.TooLargeFile");
    }

    private Bundle()
    {
    }
}
