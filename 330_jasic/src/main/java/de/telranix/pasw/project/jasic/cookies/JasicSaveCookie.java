package de.telranix.pasw.project.jasic.cookies;

import de.telranix.pasw.project.jasic.JasicDataObject;

import java.io.IOException;
import java.io.OutputStream;

import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;
import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileObject;
import org.openide.util.Exceptions;

/**
 * Cookie to save the associated program to file.
 *
 */
public class JasicSaveCookie implements SaveCookie {

    /**
     * Static and synchronized, so saves of different programs never interleave. The source text is
     * written in the resolver's program charset. IO errors are reported rather than thrown, and
     * the stream is always closed. Returns whether the text was written.
     */
    public static synchronized boolean saveTo(final JasicDataObject jdo, final FileObject fo) {
        OutputStream out = null;
        try {
            final String basic = jdo.getSourceText();
            out = fo.getOutputStream();
            IOUtils.write(basic, out, jdo.getResolver().getProgrammCharset().name());
            return true;
        } catch (final IOException ex) {
            Exceptions.printStackTrace(ex);
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }
    private final JasicDataObject m_JDO;

    /**
     * Creates a new instance of JasicSaveCookie
     *
     * @param jdo
     */
    public JasicSaveCookie(final JasicDataObject jdo) {
        this.m_JDO = jdo;
    }

    @Override
    public void save() throws IOException {
        // The write runs later on the event dispatch thread. save() returns before the file is
        // written, and the modified flag is cleared only after writing.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                if (JasicSaveCookie.saveTo(m_JDO, m_JDO.getPrimaryFile())) {
                    m_JDO.setModified(false);
                }
            }
        });
    }
}
