/*
 * Shows the text content of an error-report file in a scrollable text area. The panel starts with
 * a busy indicator. The first time it becomes visible, a SwingWorker fetches the report's
 * exception text for the file, or else the file's raw bytes decoded as UTF-8. When the worker
 * completes, it replaces the indicator with that text. m_Loaded is set only after a successful
 * load, so a failed load is retried the next time the panel is shown.
 */
package de.telranix.pasw.reporterrorui;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterrorui.resources.ResourceTool;
import de.telranix.pasw.ui.BusyPanel;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutionException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

/**
 * Zeigt die als Zip-File uebergebene Information an.
 */
public class ErrorInfoView extends JPanel {

    /**
     * Cap on the bytes read from a file: 1024 * 1024 = 1048576.
     */
    public static final int MAX_FILESIZE = (1024 * 1024);
    private final File m_File;
    private final IErrorReport m_ErrorInfo;

    // True, if the current file is loaded.
    private boolean m_Loaded = false;

    /**
     * Creates new form ErrorInfoView
     */
    public ErrorInfoView(IErrorReport info, File file) {
        initComponents();
        m_ErrorInfo = info;
        m_File = file;
    }

    @Override
    public void setVisible(boolean aFlag) {
        // Loading starts on a show rather than in the constructor, and is skipped once a load has
        // succeeded.
        if(aFlag && !m_Loaded) {
            new LoadWorker(m_ErrorInfo, m_File).execute();
        }
        super.setVisible(aFlag);
    }

    /**
     * Separater Thread zum Laden der Daten.
     */
    private class LoadWorker extends SwingWorker<String, Void> {

        private final IErrorReport m_ErrorInfo;
        private final File m_File;

        private LoadWorker(IErrorReport info, File file) {

            m_File = file;
            m_ErrorInfo = info;
        }

        @Override
        protected String doInBackground() throws Exception {
            // be optimistic, exception text could be he result.
            final String exceptionText = m_ErrorInfo.getExceptionText(m_File);
            final String returnString;
            // A non-null exception text from the report wins; the file is read directly only when
            // the report yields null.
            if(exceptionText != null) {
                returnString = exceptionText;
            } else {
                FileInputStream fileIn = new FileInputStream(m_File);
                try {
                    int read = 0;
                    int sum = 0;
                    byte[] bytes = new byte[1024];
                    StringWriter writer = new StringWriter();
                    ByteArrayOutputStream rawBytes = new ByteArrayOutputStream();
                    // Copies 1024-byte chunks while fewer than MAX_FILESIZE bytes are kept. With
                    // full reads this stops at exactly 1048576 bytes, and the chunk read by the
                    // failing check is discarded.
                    while(((read = fileIn.read(bytes)) != -1) && (sum < MAX_FILESIZE)) {
                        rawBytes.write(bytes, 0, read);
                        sum += read;
                    }
                    writer.append(new String(rawBytes.toByteArray(), Charset.forName("UTF-8")));
                    // Comparing the kept byte count with the channel size detects a cut file, for
                    // example a 2 MiB file read as 1 MiB. That case appends a separator, a
                    // localized note and the file's absolute path. An empty file gives 0 = 0 and
                    // an empty text.
                    if(sum != fileIn.getChannel().size()) {
                        writer.append("\n-------------------------\n");
                        writer.append(ResourceTool.getResource("ErrorInfoView.Truncated"));
                        writer.append("\n");
                        writer.append(m_File.getAbsolutePath());
                    }
                    returnString = writer.getBuffer().toString();
                } finally {
                    if(fileIn != null) {
                        fileIn.close();
                    }
                }
            }
            return returnString;
        }

        @Override
        protected void done() {
            String get;
            try {
                // get rethrows a failure of doInBackground as an ExecutionException. Its message
                // is then shown in place of the content, and m_Loaded stays false.
                get = get();
                m_Loaded = true;
            } catch(InterruptedException ex) {
                get = ex.getMessage();
            } catch(ExecutionException ex) {
                get = ex.getMessage();
            }
            // Removing all children drops the busy panel before the text area takes the center of
            // the BorderLayout set in initComponents; revalidate makes the new layout take effect.
            ErrorInfoView.this.removeAll();
            JTextArea area = new JTextArea(get);
            JScrollPane areaScrollPane = new JScrollPane(area);
            areaScrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ErrorInfoView.this.add(areaScrollPane, BorderLayout.CENTER);
            ErrorInfoView.this.revalidate();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        busyPanel1 = new BusyPanel();

        setName("Form"); // NOI18N
        setLayout(new java.awt.BorderLayout());

        busyPanel1.setText(ResourceTool.getResource("ErrorInfoView.busyPanel1.text")); // NOI18N
        busyPanel1.setVerticalAlignment(SwingConstants.TOP);
        busyPanel1.setName("busyPanel1"); // NOI18N
        add(busyPanel1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BusyPanel busyPanel1;
    // End of variables declaration//GEN-END:variables
}
