package de.telranix.pasw.securityuseredit.adconfig;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * File dialog for selection of SSL certificate file.
 * 
 */
public class SslCertificateFileChooser extends DefaultFileChooser {

  private static final Logger LOGGER = Logger.getLogger(SslCertificateFileChooser.class.getName());

  private File m_CertificateFile;

  /**
   * public constructor to open the FileChooser with a certain start path/directory. Set the
   * {@link DefaultFileChooser#setCurrentDirectory(java.io.File) } to change the directory
   */
  public SslCertificateFileChooser(File startDir) {
    super(DefaultFileChooser.DialogModeEnum.OPEN, startDir, false);
    setFirstFileFilterSelected();
  }

  @Override
  public void processSelection(final File selFile) {
    // The file is stored before afterSelection() runs, so overrides can read it through
    // getSelectedCertFile().
    m_CertificateFile = selFile;
    afterSelection();
  }

  /**
   * place to overwrite or do things when file is selected.
   */
  public void afterSelection() {
  }

  /**
   * The selected Cert File or null, if no file was selected. Normaly used in the
   * {@link #afterSelection()} method.
   *
   * @return the selected Cert File or null.
   * @see #afterSelection()
   */
  public File getSelectedCertFile() throws IOException {
    // This is null until processSelection has been called.
    return m_CertificateFile;
  }

  @Override
  public String getPropertyKey() {
    // Changing this key separates this dialog from any value DefaultFileChooser keeps under the
    // old key.
    return "AdConfig.LastDir";
  }
}
