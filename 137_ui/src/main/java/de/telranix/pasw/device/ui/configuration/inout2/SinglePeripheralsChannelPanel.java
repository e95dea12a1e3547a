/*
 * Swing panel that edits one peripheral channel and lets the user pick its connection usage,
 * showing one sub-panel per sub-channel for the chosen usage. Callers set the device and channel
 * index first, then call setConfiguration. That call reads the channel from IPeripheralsConfig and
 * builds panels for every usage and sub-channel. It then binds the usage element to the selector
 * and shows the current usage's panels. A listener on that element rebuilds the visible panels
 * when its value changes, and all Swing work goes through runInEDT.
 */
package de.telranix.pasw.device.ui.configuration.inout2;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetElementEditor;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel;
import de.telranix.pasw.ui.DialogAction;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

/**
 * Panel fuer einen einzelnen Peripherie-Kanal mit Auswahl des ConnUsage.
 */
public class SinglePeripheralsChannelPanel extends JPanel implements IConfigurationSubPanel {

  private static final long serialVersionUID = 1L;

  /**
   * Connection-usage element of the loaded channel; empty when no configuration is loaded or the
   * channel returns no element.
   */
  private Optional<Element<IConnUsage>> m_InOutTypeEle = Optional.empty();

  /**
   * Panels currently placed in pnlInner; language updates reach only these.
   */
  private Optional<Set<IInOutPanel>> m_ActualPanels = Optional.empty();

  /**
   * For each connection usage, the sub-channel-to-panel map built by buildPanelMap, including null
   * entries where the factory made no panel.
   */
  private Optional<Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>>> m_PanelMap = Optional.empty();

  /**
   * Every non-null panel created for all usages, shown or not; closeIntern closes exactly these.
   */
  private Optional<Set<IInOutPanel>> m_InOutPanels = Optional.empty();

  private IInOut2ConfigChannel m_InOutChannel = null;

  /**
   * Selects the channel in setConfiguration and marks the one sub-channel that gets no titled
   * border, so it must be set beforehand.
   */
  private IInOutChannelIndex m_ChannelIndex = null;

  /**
   * Handed to every sub-panel at creation and again each time it is shown.
   */
  private IDevice m_Device = null;

  /**
   * Kept as a single instance so closeIntern removes the same listener object that
   * setConfiguration added.
   */
  private final IOTypeChgLstnr m_ConnUsageChgLstnr = new IOTypeChgLstnr(this);

  private JLabel lbConnType;
  private JPanel pnlInner;
  private SetElementEditor<IConnUsage> seeConnType;

  /**
   * Creates new form SinglePeripheralsChannelPanel
   */
  public SinglePeripheralsChannelPanel() {
    initComponents();
  }

  @Override
  public IConfigurationSubPanel createNewPanel(final IDevice device, final IConfiguration config) {
    return null;
  }

  @Override
  public boolean willCreatePanel(final IDevice device, final IConfiguration config) {
    return false;
  }

  public void setDevice(final IDevice device) {
    m_Device = device;
  }

  public void setInOut(final IInOutChannelIndex conn) {
    m_ChannelIndex = conn;
  }

  public void setConfiguration(final IConfiguration config) {
    // Detaches the previous element's listener and closes old panels first, so repeated calls
    // never leave two listeners or stale panels behind.
    closeIntern();
    if ((config != null) && config.hasConfigurationItem(IPeripheralsConfig.class)) {
      final IPeripheralsConfig inoutConfig = (IPeripheralsConfig) config
              .getConfigurationItem(IPeripheralsConfig.class);

      // The channel is used below without a null check, so m_ChannelIndex must name a channel the
      // configuration knows.
      m_InOutChannel = inoutConfig.getIOConfig(m_ChannelIndex);
      final boolean supportsSelectionOfConnUsage = m_InOutChannel.supportsSelectionOfConnUsage();
      // Label and selector are hidden when the channel offers no choice of usage; the panels below
      // are still built.
      runInEDT(() -> {
        seeConnType.setVisible(supportsSelectionOfConnUsage);
        lbConnType.setVisible(supportsSelectionOfConnUsage);
      });
      // The panel map has to exist before updatePanel looks up the current usage in it.
      buildPanelMap();
      m_InOutTypeEle = Optional
              .ofNullable(m_InOutChannel.getConnUsage());
      m_InOutTypeEle.ifPresent(ele -> seeConnType.setElement(ele, m_InOutChannel.getConnUsages()));

      updatePanel();

      // Added after the first updatePanel, so the initial display comes from the direct call and
      // later value changes come through the listener.
      m_InOutTypeEle.ifPresent(ele -> ele.addPropertyChangeListener(m_ConnUsageChgLstnr));
    }
  }

  private void buildPanelMap() {
    final Set<IConnUsage> inouttypes = m_InOutChannel.getConnUsages();

    // Capacity is usages times sub-channels, e.g. 2 usages and 3 sub-channels give 6 factory calls
    // and a set sized 6.
    final Set<IInOutPanel> panelSet = new HashSet<>(inouttypes.size() * m_InOutChannel.getSubChannels().size());
    final Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>> panelMap = new HashMap<>();

    inouttypes
            .stream()
            .forEach(inouttype -> panelMap.put(inouttype, createSubChannelToPanelMap(inouttype, panelSet)));

    m_PanelMap = Optional.of(panelMap);
    m_InOutPanels = Optional.of(panelSet);
  }

  private Map<IInOutChannelIndex, IInOutPanel> createSubChannelToPanelMap(final IConnUsage inouttype,
          final Set<IInOutPanel> panelSet) {

    // LinkedHashMap keeps the order of getSubChannels, which becomes the top-to-bottom order in
    // pnlInner.
    final Map<IInOutChannelIndex, IInOutPanel> subChannelPanels = new LinkedHashMap<>(m_InOutChannel
            .getSubChannels().size());

    for (final IInOutChannelIndex subChannel : m_InOutChannel.getSubChannels()) {
      // The factory may return null for a usage; the null is still stored under the sub-channel
      // but skipped for setup and for panelSet.
      final IInOutPanel inoutPanel = InOutPanelFactory.createPanel(inouttype);
      final JPanel panel = Optional
              .ofNullable(inoutPanel)
              .map(IInOutPanel::getPanel)
              .orElse(null);
      subChannelPanels.put(subChannel, inoutPanel);
      // The sub-channel equal to the channel itself stays untitled; every other one is framed with
      // its display string.
      if (!Objects.equals(subChannel, m_ChannelIndex) && (panel != null)) {
        panel.setBorder(BorderFactory.createTitledBorder(subChannel.getDisplayString()));
      }
      if (inoutPanel != null) {
        inoutPanel.setDevice(m_Device);
        inoutPanel.setSubChannel(subChannel);
        inoutPanel.setConfiguration(m_InOutChannel);
        panelSet.add(inoutPanel);
      }
    }
    return subChannelPanels;
  }

  @Override
  public void updateLanguage() {
    runInEDT(this::updateLanguageIntern);
  }

  private void updateLanguageIntern() {
    // Panels built for other usages are not touched until they are shown, when updatePanelEDTSafe
    // refreshes their language.
    m_ActualPanels.ifPresent(panelSet -> panelSet
            .stream()
            .forEach(IInOutPanel::updateLanguage));
  }

  @Override
  public String getTitle() {
    return "";
  }

  public DialogAction getOKAction() {
    return null;
  }

  public DialogAction getCancelAction() {
    return null;
  }

  public String getHelpID() {
    return "PASW.Config.PeripheralsConfig";
  }

  private void updatePanel() {
    // Called from setConfiguration and from the listener, which may run off the EDT.
    runInEDT(this::updatePanelEDTSafe);
  }

  private void updatePanelEDTSafe() {
    pnlInner.removeAll();

    // Resolves the current usage value to its sub-channel map; the result is empty if no map was
    // built, no element is bound, or the usage has no entry, since map() turns the null from get
    // into empty.
    final Optional<Map<IInOutChannelIndex, IInOutPanel>> panelMap = m_PanelMap
            .map(panelMapIntern -> m_InOutTypeEle
            .map(Element<IConnUsage>::getValue)
            .map(connUsage -> panelMapIntern.get(connUsage))
            .orElse(null));

    if (panelMap.isPresent()) {

      final Set<IInOutPanel> panelSet = new HashSet<>();

      for (Map.Entry<IInOutChannelIndex, IInOutPanel> panelEntry : panelMap.get().entrySet()) {
        final IInOutPanel panelInOut = panelEntry.getValue();

        if (panelInOut != null) {
          // pnlInner uses a vertical BoxLayout, which ignores the constraint, so panels stack in
          // map order.
          pnlInner.add(panelInOut.getPanel(), BorderLayout.CENTER);
          // Device and channel are reapplied on every display, and the language refreshed, because
          // a panel may have been hidden while these changed.
          panelInOut.setDevice(m_Device);
          panelInOut.setConfiguration(m_InOutChannel);
          panelInOut.updateLanguage();
          panelSet.add(panelInOut);
        }

      }

      m_ActualPanels = Optional.of(panelSet);
    } else {
      // Without a matching map nothing is shown and later language updates reach no panel.
      m_ActualPanels = Optional.empty();
    }

    // Needed after removeAll and add so the changed children are laid out and drawn.
    revalidate();
    repaint();
  }

  /**
   * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this
   * code. The content of this method is always regenerated by the Form Editor.
   */
  @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
  private void initComponents() {

    lbConnType = new JLabel();
    seeConnType = new SetElementEditor();
    pnlInner = new JPanel();

    setName("pnlSingleInOut");

    lbConnType.setText(NbBundle.getMessage(SingleInOut2Panel.class, "InOutConfig2Panel.ConnType"));
    lbConnType.setName("lbConnType");

    seeConnType.setName("seeConnType");

    pnlInner.setName("pnlInner");
    pnlInner.setLayout(new BoxLayout(pnlInner, BoxLayout.Y_AXIS));

    GroupLayout layout = new GroupLayout(this);
    setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(pnlInner, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(lbConnType)
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(seeConnType, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)))
            .addContainerGap())
    );
    layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
            .addContainerGap()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(lbConnType)
            .addComponent(seeConnType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(pnlInner, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addContainerGap())
    );
  }// </editor-fold>                        

  @Override
  public void reload() {
    // nicht implementiert
  }

  @Override
  public void commit() {
  }

  @Override
  public void close() {
    closeIntern();
  }

  private void closeIntern() {
    // Must use the same element that was bound, so it runs before the field is reset.
    m_InOutTypeEle.ifPresent(ele -> ele.removePropertyChangeListener(m_ConnUsageChgLstnr));
    seeConnType.setElement(null, null);
    m_InOutTypeEle = Optional.empty();

    m_InOutChannel = null;

    // The old collections are cleared on the EDT, after any update already queued there.
    final Optional<Set<IInOutPanel>> oldActualPanels = m_ActualPanels;
    // Fields are reset at once so a following setConfiguration can build new collections, while
    // these captured references let the old ones be cleared later.
    final Optional<Map<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>>> oldPanelMap = m_PanelMap;
    final Optional<Set<IInOutPanel>> oldInOutPanels = m_InOutPanels;
    m_ActualPanels = Optional.empty();
    m_PanelMap = Optional.empty();
    m_InOutPanels = Optional.empty();
    runInEDT(() -> {
      // The shown set only references panels that are also in the full set, so clearing it closes
      // nothing.
      oldActualPanels.ifPresent(Set::clear);
      oldPanelMap.ifPresent(panelMap -> {
        panelMap
                .entrySet()
                .stream()
                .map(Map.Entry<IConnUsage, Map<IInOutChannelIndex, IInOutPanel>>::getValue)
                .forEach(Map<IInOutChannelIndex, IInOutPanel>::clear);
        panelMap.clear();
      });
      // Closing goes through the full set because it also holds panels of usages that were never
      // shown.
      oldInOutPanels.ifPresent(panelSet -> {
        panelSet
                .stream()
                .forEach(IInOutPanel::close);
        panelSet.clear();
      });
    });

    // Queued as its own task after the clearing task, so pnlInner empties only after the old
    // panels are closed.
    runInEDT(pnlInner::removeAll);
  }

  private void runInEDT(final Runnable guiRunner) {
    // On the EDT the work runs at once; from other threads it is queued, so setConfiguration may
    // return before the display changes.
    if (SwingUtilities.isEventDispatchThread()) {
      guiRunner.run();
    } else {
      SwingUtilities.invokeLater(guiRunner);
    }
  }

  /**
   * Listener fuer den Wechsel des ConnUsage.
   */
  private static class IOTypeChgLstnr implements PropertyChangeListener {

    private final SinglePeripheralsChannelPanel m_InOutPanel;

    private IOTypeChgLstnr(final SinglePeripheralsChannelPanel inOutPanel) {
      m_InOutPanel = inOutPanel;
    }

    @Override
    public void propertyChange(final PropertyChangeEvent evt) {
      final String propertyName = evt.getPropertyName();

      // Only value changes of the usage trigger a rebuild; for example "ConnUsage" does, while
      // "ConnUsage:Enabled" is ignored.
      if (propertyName.startsWith("ConnUsage") && isValueChangeEvent(propertyName)) {
        m_InOutPanel.updatePanel();
      }

    }

    private boolean isValueChangeEvent(final String propertyName) {
      return ! isNotValueChangeEvent(propertyName);
    }

    private boolean isNotValueChangeEvent(final String propertyName) {
      // These suffixes mark status, enablement and hint updates rather than a new value.
      return propertyName.endsWith(":Failure")
              || propertyName.endsWith(":Enabled")
              || propertyName.endsWith(":HintText");
    }

  }
}
