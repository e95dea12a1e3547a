/*
 * Swing panel with one check box per selectable counter tariff of a channel; each box edits
 * whether its tariff belongs to the selected tariff set element. setConfiguration with a different
 * channel first clears the old boxes, then reads the counter tariff settings for the subchannel
 * set earlier, and builds the boxes only if those settings exist. The boxes are kept in a map
 * keyed by tariff, so updateLanguage can relabel them and close can unbind them.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICounterTariffSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffSelection;

import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class CounterTariffPanel extends JPanel
{

  private static final long serialVersionUID = 1L;

  private IInOut2ConfigChannel m_InOutChannel = null;

  private IInOutChannelIndex m_SubChannel = null;

  /**
   * Each editor is bound to the shared selected tariff set element together with its own tariff
   * key.
   */
  private final Map<ITariffSelection, SetBooleanElementEditor<ITariffSelection>> m_CheckBoxMap = new HashMap<>();

  /**
   * Creates new form CounterTariffPanel
   */
  public CounterTariffPanel()
  {
    initComponents();
    // The title border is set here; the map is still empty, so no box labels are touched.
    updateLanguage();
  }

  public void setSubChannel(final IInOutChannelIndex subChannel)
  {
    m_SubChannel = subChannel;
  }

  public void setConfiguration(final IInOut2ConfigChannel configChannel)
  {
    // Identity test: the same channel object again is ignored.
    if (configChannel != m_InOutChannel)
    {
      closeIntern();
      if (configChannel != null)
      {
        m_InOutChannel = configChannel;
        // Null counter tariff settings leave the panel empty.
        Optional.ofNullable(m_InOutChannel.getCounterTariffSettings(m_SubChannel))
                .ifPresent(t -> initActionMap(t));
      }
    }
  }

  /**
   * For each selectable tariff it creates a box bound to the selection set and that tariff, names
   * it from the tariff ID and labels it with the display string. The box is added to the panel and
   * recorded in the map.
   */
  private void initActionMap(final ICounterTariffSettings tariffSettings)
  {
    assert SwingUtilities.isEventDispatchThread();

    final Set<ITariffSelection> countertariffs = tariffSettings.getSelectableCounterTariffs();
    final Element<Set<ITariffSelection>> selvalues = tariffSettings.getSelectedCounterTariffs();
    for (final ITariffSelection tariffsel : countertariffs)
    {
      final SetBooleanElementEditor<ITariffSelection> editor = new SetBooleanElementEditor<>();
      editor.setElement(selvalues, tariffsel);
      // For example, a tariff whose ID string is "T1" yields the component name
      // sbeeCounterTariffSelect_T1.
      editor.setName(String.format("sbeeCounterTariffSelect_%s", tariffsel.getIDString()));
      editor.setLabel(tariffsel.getDisplayString());
      m_CheckBoxMap.put(tariffsel, editor);
      this.add(editor);
    }
  }

  public void updateLanguage()
  {
    assert SwingUtilities.isEventDispatchThread();
    setBorder(new TitledBorder(Bundle.CounterTariffPanel_Title()));
    // Rereads each tariff's display string so the box labels follow the current language.
    m_CheckBoxMap.entrySet().stream().forEach(entry -> entry.getValue().setLabel(entry.getKey().getDisplayString()));
  }

  public void close()
  {
    closeIntern();
  }

  /**
   * removeAll goes through runInEDT and may be deferred, while unbinding the boxes and clearing
   * the map happen at once on the calling thread.
   */
  private void closeIntern()
  {
    final Runnable runner = () -> removeAll();
    runInEDT(runner);

    m_CheckBoxMap.values().stream().forEach(checkbox -> checkbox.setElement(null, null));
    m_CheckBoxMap.clear();

    m_InOutChannel = null;
  }

  private void runInEDT(final Runnable runner)
  {
    if (SwingUtilities.isEventDispatchThread())
    {
      runner.run();
    }
    else
    {
      SwingUtilities.invokeLater(runner);
    }
  }
  // This method is called from within the constructor to
  // initialize the form.
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    setName("pnlCounterTariff"); // NOI18N
    // Zero rows and one column give a single column with one row per box and 5 pixels between
    // rows.
    setLayout(new java.awt.GridLayout(0, 1, 0, 5));
  }// </editor-fold>//GEN-END:initComponents
}
