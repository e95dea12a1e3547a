/*
 * Binds a Swing panel to a firewall configuration. For each selectable port it builds one editor,
 * tied to the shared selected-ports element, and shows a warning hint as HTML in a side pane.
 * setConfiguration swaps configurations on the event dispatch thread in a fixed order: detach the
 * old state, build the editors, attach listeners, then refresh the enabled state and the hint. Two
 * listeners on the configuration's elements keep the panel in sync later. Changes to the
 * selected-ports element re-evaluate whether the panel is enabled, and changes to the warning
 * element re-render the hint.
 */
package de.telranix.pasw.device.ui.configuration.firewall;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configurationui.SetBooleanElementEditor;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirewallConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.firewall.IFirewallPort;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

public class FirewallPortPanel extends JPanel {
   private static final long serialVersionUID = 1L;
      
   private IFirewallConfiguration m_FirewallCfg = null;
   /**
    * Holds the elements the listeners are attached to, so that closeIntern detaches them from
    * exactly these instances.
    */
   private Element<String> m_PortWarnHintEle = null;
   private Element<Set<IFirewallPort>> m_PortSelectEle = null;
   /**
    * One editor per selectable port, kept so that setEnabled and closeIntern can reach every
    * editor after it has been added to pnlPorts.
    */
   private final Map<IFirewallPort, SetBooleanElementEditor<IFirewallPort>> m_EditMap;
   
   /**
    * Single listener instances, so that removePropertyChangeListener is passed the same objects
    * that were added.
    */
   private final EnableStatePropChgLstnr m_EnableStatePropChgLstnr = new EnableStatePropChgLstnr();
   private final PortWarnHintPropChgLstnr m_PortWarnHintPropChgLstnr = new PortWarnHintPropChgLstnr();
   
   private JSplitPane jSplitPane1;
   private JTextPane jTextPane1;
   private JPanel pnlPortHint;
   private JPanel pnlPorts;
   private JScrollPane sclPortWarn;
   
   public FirewallPortPanel() {
      m_EditMap = new HashMap<IFirewallPort, SetBooleanElementEditor<IFirewallPort>>();
      initComponents();
   }
   
   /**
    * Propagates the state to each port editor and to the inner panes, because the enabled state of
    * a Swing container does not cascade to its children.
    */
   @Override
   public void setEnabled( boolean enabled ) {
      super.setEnabled( enabled );
      pnlPorts.setEnabled( enabled );
      for (SetBooleanElementEditor<IFirewallPort> editor : m_EditMap.values()) {
         editor.setEnabled( enabled );
      }
      jSplitPane1.setEnabled( enabled );
      sclPortWarn.setEnabled( enabled );
      jTextPane1.setEnabled( enabled );
      pnlPortHint.setEnabled( enabled );
   }
   
   public void setConfiguration( final IFirewallConfiguration firewallCfg ) {
      // Identity comparison, so passing the instance that is already installed rebuilds nothing.
      if (firewallCfg != m_FirewallCfg) {
         final Runnable runner = new Runnable() {
            @Override
            public void run() {
               // The runner executes on the event dispatch thread, so closeIntern's removeAll runs
               // at once, before initActionMap adds the new editors. closeIntern also nulls
               // m_FirewallCfg, so a null argument leaves the panel empty and disabled.
               FirewallPortPanel.this.closeIntern();
               if (firewallCfg != null) {
                  m_FirewallCfg = firewallCfg;
                  initActionMap();
               }
               // Init new listeners
               m_PortSelectEle = (m_FirewallCfg == null ? null : m_FirewallCfg.getSelectedPorts());
               m_PortWarnHintEle = (m_FirewallCfg == null ? null : m_FirewallCfg.getPortSelectWarning());
               // Null elements are skipped. The new configuration is already installed here, so
               // these are the new configuration's elements.
               addElePropChgLstnr( m_PortSelectEle, m_EnableStatePropChgLstnr );
               addElePropChgLstnr( m_PortWarnHintEle, m_PortWarnHintPropChgLstnr );
               // Update visual states
               setPortSelectEnabledState();
               updatePortWarnHint();
            }
         };
         // Run in EDT, queued when called from another thread
         runInEDT( runner );
      }
   }
   
   private void addElePropChgLstnr(final Element<?> ele, final PropertyChangeListener propChgLstnr) {
      if (ele != null) {
         ele.addPropertyChangeListener(propChgLstnr);
      }
   }
   
   private void removeElePropChgLstnr(final Element<?> ele, final PropertyChangeListener propChgLstnr) {
      if (ele != null) {
         ele.removePropertyChangeListener(propChgLstnr);
      }
   }
   
   /**
    * Requires m_FirewallCfg to be set. Every editor edits its own port's membership in the one
    * shared selected-ports element.
    */
   private void initActionMap() {
      final Element<String> portwarnHintEle = m_FirewallCfg.getPortSelectWarning();
      // The hint pane is shown only when the configuration offers a warning element.
      pnlPortHint.setVisible( portwarnHintEle != null );
      final Set<IFirewallPort> firewallports = m_FirewallCfg.getSelectablePorts();
      final Element<Set<IFirewallPort>> selPorts = m_FirewallCfg.getSelectedPorts();
      int compIndex = 0;
      // Ports occupy consecutive grid rows in set iteration order. For example, three ports go to
      // rows 0, 1 and 2, and the filler goes to row 3.
      for (final IFirewallPort firewallPort : firewallports) {
         final SetBooleanElementEditor<IFirewallPort> editor = new SetBooleanElementEditor<IFirewallPort>();
         editor.setElement( selPorts, firewallPort );
         editor.setName("sbeeFirewallPortSelect" + firewallPort.getIDString());
         editor.setLabel( firewallPort.getDisplayString() );
         m_EditMap.put( firewallPort, editor );
         final GridBagConstraints gbc = createPortGrigBagConstraint(compIndex);
         compIndex++;
         pnlPorts.add( editor, gbc );
      }
      // Dummy panel to fill empty space
      final JPanel panelFill = new JPanel();
      final GridBagConstraints gbc = createPortGrigBagConstraint(compIndex);
      // Only the filler has vertical weight, so it absorbs all spare height and keeps the editors
      // packed at the top.
      gbc.weighty = 1.0d;
      compIndex++;
      pnlPorts.add(panelFill, gbc);
   }
   
   /**
    * Builds a single-column cell at the given row that stretches horizontally and has a small
    * margin.
    */
   private GridBagConstraints createPortGrigBagConstraint(final int compIndex) {
      final GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = compIndex;
      gbc.gridheight = 1;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.BOTH;
      gbc.weightx = 1.0d;
      gbc.insets = new Insets(2,4,2,4);
      return gbc;
   }
   
   public void close() {
      closeIntern();
   }
   
   /**
    * Listeners are removed first, so that events arriving during teardown do not refresh the panel
    * against stale state.
    */
   private void closeIntern() {
      // First, remove listeners from elements
      removeElePropChgLstnr( m_PortSelectEle, m_EnableStatePropChgLstnr );
      removeElePropChgLstnr( m_PortWarnHintEle, m_PortWarnHintPropChgLstnr );
      // Remove editors and the filler from gui, to prevent access to elements
      final Runnable runner = new Runnable() {
         @Override
         public void run() {
            pnlPorts.removeAll();
         }
      };
      // Run in EDT but do not wait for execution
      runInEDT( runner );
      // Finally cleanup elements
      for (SetBooleanElementEditor<IFirewallPort> checkbox : m_EditMap.values()) {
         checkbox.setElement( null, null );
      }
      m_EditMap.clear();
      m_FirewallCfg = null;
   }
   
   /**
    * Runs synchronously when already on the dispatch thread, which keeps the order of steps inside
    * setConfiguration. Otherwise it queues the runner and returns without waiting.
    */
   private void runInEDT (final Runnable runner) {
      if (SwingUtilities.isEventDispatchThread()) {
         runner.run();
      } else {
         SwingUtilities.invokeLater( runner );
      }
   }
   
   private void setPortSelectEnabledState() {
      // Evaluated on the calling thread. It is false when there is no configuration or no
      // selected-ports element; otherwise it takes that element's enabled flag.
      final boolean state = (m_FirewallCfg != null && m_FirewallCfg.getSelectedPorts() != null ? m_FirewallCfg.getSelectedPorts().isEnabled() : false);
      final Runnable guiRunner = new Runnable() {
         @Override
         public void run() {
            FirewallPortPanel.this.setEnabled( state );
         }
      };
      runInEDT( guiRunner );
   }
   
   private void updatePortWarnHint() {
      final Runnable guiRunner = new Runnable() {
         @Override
         public void run() {
            // With no warning element, the previously rendered text stays unchanged.
            if (m_PortWarnHintEle != null) {
               jTextPane1.setContentType("text/html; charset=UTF-8");
               final StringBuilder sb = new StringBuilder("<html><head><title></title></head><body>");
               // Red marks a warning element that reports a failure, and black is used otherwise.
               // The element's value is placed inside the font tag.
               final String colorString = (m_PortWarnHintEle.hasFailure() ? "red" : "black");
               sb.append( String.format("<font color=%s>%s</font>", colorString, m_PortWarnHintEle.getValue()) );
               sb.append("</body></html>");
               jTextPane1.setEditable( false );
               jTextPane1.setText( sb.toString() );
               // Moving the caret to the start keeps the scroll view at the top of the new text.
               jTextPane1.setCaretPosition( 0 );
            }
         }
      };
      runInEDT( guiRunner );
   }
   
   /** This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents() {

      jSplitPane1 = new JSplitPane();
      pnlPorts = new JPanel();
      pnlPortHint = new JPanel();
      sclPortWarn = new JScrollPane();
      jTextPane1 = new JTextPane();

      jSplitPane1.setBorder(null);
      jSplitPane1.setDividerLocation(300);
      // Starts disabled; setEnabled toggles it later along with the other parts.
      jSplitPane1.setEnabled(false);

      pnlPorts.setToolTipText("");
      pnlPorts.setOpaque(false);
      pnlPorts.setLayout(new GridBagLayout());
      // Port editors sit on the left of the split, and the warning hint sits on the right.
      jSplitPane1.setLeftComponent(pnlPorts);

      sclPortWarn.setBorder(null);

      jTextPane1.setEditable(false);
      sclPortWarn.setViewportView(jTextPane1);

      GroupLayout pnlPortHintLayout = new GroupLayout(pnlPortHint);
      pnlPortHint.setLayout(pnlPortHintLayout);
      pnlPortHintLayout.setHorizontalGroup(
         pnlPortHintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(sclPortWarn, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
      );
      pnlPortHintLayout.setVerticalGroup(
         pnlPortHintLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(sclPortWarn, GroupLayout.DEFAULT_SIZE, 178, Short.MAX_VALUE)
      );

      jSplitPane1.setRightComponent(pnlPortHint);

      GroupLayout layout = new GroupLayout(this);
      this.setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jSplitPane1, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE)
         );
      layout.setVerticalGroup(
         layout.createParallelGroup(GroupLayout.Alignment.LEADING)
         .addComponent(jSplitPane1)
         );
   }
   
   private class PortWarnHintPropChgLstnr implements PropertyChangeListener {
      @Override
      public void propertyChange( final PropertyChangeEvent evt ) {
         FirewallPortPanel.this.updatePortWarnHint();
      }
   }
   
   /**
    * Reacts to any property change on the selected-ports element except those whose name ends in
    * ":Failure", because failure changes do not affect the enabled state.
    */
   private class EnableStatePropChgLstnr implements PropertyChangeListener {
      @Override
      public void propertyChange( final PropertyChangeEvent evt ) {
         final String evtPropName = evt.getPropertyName();
         if (!evtPropName.endsWith(":Failure")) {
            FirewallPortPanel.this.setPortSelectEnabledState();
         }
      }
   }
}
