/*
 * Lets the user choose a report's output format, directory and file name, plus what happens after
 * the wizard, all held in one ConfigurationItemOutputFile. The constructor turns each FileTypeEnum
 * into a FileExtensionDescription whose extension info is the enum constant's name. It also
 * forwards the item's property changes to the wizard's change listeners, so the wizard can
 * re-query isValid. readSettings copies values from the IReportConfiguration into the item, and
 * storeSettings writes them back, turning the chosen extension info into a FileTypeEnum with
 * valueOf. The item's own isValid is the panel's whole validity check.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationitems.ConfigurationItemOutputFile;
import de.telranix.pasw.configurationitems.spi.FileAction;
import de.telranix.pasw.configurationitems.spi.FileExtensionDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemOutputFile;
import de.telranix.pasw.configurationui.wizard.ConfigItemPanelFactory;
import de.telranix.pasw.reporting.core.api.FileTypeEnum;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class FileTypeSettingsPanel implements WizardDescriptor.ValidatingPanel<IReportConfiguration> {
   private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
   private JComponent m_DeviceSelectPage;
   protected ConfigurationItemOutputFile m_ConfigurationItemOutputFile;

   /**
    * The five formats offered when the no-argument constructor is used.
    */
   private static final FileTypeEnum[] DEFAULT_TYPES = 
                     new FileTypeEnum[]{
      FileTypeEnum.PDF, FileTypeEnum.ODT, FileTypeEnum.HTML, FileTypeEnum.XLS_SINGLE, FileTypeEnum.XLS_MULTIPLE};
   public FileTypeSettingsPanel() {
      this(DEFAULT_TYPES);
   }

   /**
    * The display text comes from toString and the extension from getFileExt. name() is stored as
    * extension info, and readSettings matches on it while storeSettings passes it to valueOf, so
    * the two must stay in step. readSettings needs at least one description to fall back on.
    */
   public FileTypeSettingsPanel(FileTypeEnum[] types) {

      // map the given report types to selectable export file types
      final List<FileExtensionDescription> repTypes2ExportTypes
              = Arrays.asList(types).stream()
              .map(fte -> FileExtensionDescription.createFromReport(fte.toString(),
                      fte.getFileExt(),
                      fte.name())).collect(Collectors.toList());

      m_ConfigurationItemOutputFile = new ConfigurationItemOutputFile(repTypes2ExportTypes);
      // REPORT is set here and set again at the end of readSettings, after the other elements have
      // been filled.
      m_ConfigurationItemOutputFile.getType().setValue(IConfigurationItemOutputFile.Type.REPORT);
      // Each property change of the item notifies the wizard, which then re-evaluates isValid, for
      // example after the user edits the file name.
      m_ConfigurationItemOutputFile.addPropertyChangeListener(evt -> m_ChangeSupport.fireChange());
   }

   /**
    * The panel is built on the first call and cached, so every later call returns the same
    * component bound to the same item.
    */
   public Component getComponent() {
      if (m_DeviceSelectPage == null) {
         m_DeviceSelectPage = ConfigItemPanelFactory.createFor(m_ConfigurationItemOutputFile);
      }
      return m_DeviceSelectPage;
   }

   public HelpCtx getHelp() {
      return HelpCtx.DEFAULT_HELP;
   }

   public boolean isValid() {
      return m_ConfigurationItemOutputFile.isValid();
   }

   @Override
   public void readSettings(IReportConfiguration settings) {
      // AppendDate is made the only permitted file action and is also selected.
      m_ConfigurationItemOutputFile.setActionStates(EnumSet.of(FileAction.AppendDate));
      m_ConfigurationItemOutputFile.getFileAction().setValue(FileAction.AppendDate);
      m_ConfigurationItemOutputFile.getPartPath().setValue(settings.getReportDir());
      final Element<Boolean> executeAfterWizard = m_ConfigurationItemOutputFile.getExecuteAfterWizard();
      executeAfterWizard.setValue(settings.getExecuteImmediately());
      final Element<Boolean> saveForWeb = m_ConfigurationItemOutputFile.getSaveForWeb();
      saveForWeb.setValue(settings.getSaveForWeb());
      m_ConfigurationItemOutputFile.getPartFileName().setValue(settings.getDataExportName());
      Collection<FileExtensionDescription> fileExtensionDescriptions = m_ConfigurationItemOutputFile.getFileExtensionDescriptions();
      m_ConfigurationItemOutputFile.setForbiddenNames(settings.getForbiddenNames());
      // Matches a description by comparing its extension info with the enum name of the stored
      // type. A description without extension info compares as an empty string and so never
      // matches.
      final Optional<FileExtensionDescription> findFirst
              = fileExtensionDescriptions.stream().filter(
                      e -> e.getExtensionInfo().orElse("").equals(
                      settings.getFileType().name())).findFirst();
      Element<FileExtensionDescription> partType = m_ConfigurationItemOutputFile.getPartType();
      // If the stored type is not among this panel's formats, for example an XLS type on a panel
      // built with only PDF, the first description is selected.
      partType.setValue(
              findFirst.map(Function.identity()).
              orElse(fileExtensionDescriptions.iterator().next()));
      m_ConfigurationItemOutputFile.getType().setValue(IConfigurationItemOutputFile.Type.REPORT);
   }

   @Override
   public void storeSettings(IReportConfiguration data) {
      data.setReportDir(m_ConfigurationItemOutputFile.getPartPath().getValue());
      data.setDataExportName(m_ConfigurationItemOutputFile.getPartFileName().getValue());
      data.setExecuteImmediately( m_ConfigurationItemOutputFile.getExecuteAfterWizard().getValue());
      data.setSaveForWeb( m_ConfigurationItemOutputFile.getSaveForWeb().getValue());
      // The file type is written only when the selected description carries extension info;
      // otherwise data keeps its previous type. Descriptions built by the constructor carry enum
      // names, so valueOf resolves them.
      Element<FileExtensionDescription> partFileType = m_ConfigurationItemOutputFile.getPartType();
      partFileType.getValue().getExtensionInfo()
              .ifPresent(extInfo -> data.setFileType(FileTypeEnum.valueOf(extInfo)));
   }

   /**
    * No check beyond isValid runs when the wizard moves on.
    */
   @Override
   public void validate() throws WizardValidationException {
   }

   @Override
   public void addChangeListener(ChangeListener cl) {
      m_ChangeSupport.addChangeListener(cl);
   }

   public void removeChangeListener(ChangeListener cl) {
      m_ChangeSupport.removeChangeListener(cl);
   }

}
