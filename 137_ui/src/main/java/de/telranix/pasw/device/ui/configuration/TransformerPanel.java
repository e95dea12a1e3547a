/*
 * Shows one sub-panel for each input of a configuration's transformer item, stacked in a
 * single-column grid. The service-registered instance works as a factory: willCreatePanel checks
 * for a transformer item, and createNewPanel builds and binds a fresh panel. setConfiguration
 * clears the old state through closeIntern, collects the transformer's voltage and current inputs,
 * creates a SingleTransformerPanel for each input in m_PanelMap, then adds them to pnlLines.
 * Changes to pnlLines go through runInEDT, which runs them at once on the Swing event thread and
 * queues them from any other thread.
 */
package de.telranix.pasw.device.ui.configuration;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.ui.tools.ResourceTool;
import de.telranix.pasw.ui.DialogAction;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

@ServiceProvider(service = de.telranix.pasw.device.ui.configuration.IConfigurationSubPanel.class, position = 200)
public class TransformerPanel extends JPanel implements IConfigurationSubPanel
{
   private static final long serialVersionUID = 1L;
   private IConfiguration m_Configuration = null;
   private ITransformer m_Transformer = null;
   /**
    * Holds one sub-panel per input type. createTransformerPanel fills it and closeIntern empties
    * it.
    */
   private final Map<IType, SingleTransformerPanel> m_PanelMap = new HashMap<>(5);

   /**
    * Creates new form TransformerPanel
    */
   public TransformerPanel()
   {
      initComponents();
   }

   @Override
   public IConfigurationSubPanel createNewPanel(IDevice device, IConfiguration config)
   {
      TransformerPanel panel = new TransformerPanel();

      panel.setConfiguration(config);

      return panel;
   }

   @Override
   public void reload()
   {
   }

   @Override
   public void commit()
   {
   }

   @Override
   public void close()
   {
      closeIntern();
   }

   private void closeIntern()
   {
      m_Configuration = null;
      m_Transformer = null;

      // The panels are copied before the map is cleared, because the removal below may run later
      // on the event thread, after m_PanelMap.clear() has already emptied the map.
      final Set<JPanel> oldPanels = m_PanelMap.values().stream().collect(Collectors.toSet());

      m_PanelMap.values().stream().forEach(SingleTransformerPanel::close);

      // Off the event thread this is queued with invokeLater. The adds in setPanelsToGUI are
      // queued the same way afterwards, so old panels are removed before new ones are added.
      runInEDT(() -> oldPanels.forEach(pnl -> pnlLines.remove(pnl)));

      m_PanelMap.clear();
   }

   /**
    * Off the event thread this returns before guiRunner has run, so callers must not expect the
    * change to be visible on return.
    */
   private void runInEDT(final Runnable guiRunner)
   {
      if (SwingUtilities.isEventDispatchThread())
      {
         guiRunner.run();
      }
      else
      {
         SwingUtilities.invokeLater(guiRunner);
      }
   }

   @Override
   public boolean willCreatePanel(IDevice device, IConfiguration config)
   {
      return config.hasConfigurationItem(ITransformer.class);
   }

   /**
    * This method is called from within the constructor to initialize the form.
    */
   @SuppressWarnings("unchecked")
   private void initComponents()
   {

      setName("Form"); // NOI18N
      setLayout(new java.awt.BorderLayout());

      pnlLines.setName("pnlLines"); // NOI18N
      pnlLines.setLayout(new java.awt.GridLayout(0, 1));
      add(pnlLines, java.awt.BorderLayout.CENTER);
   }

   /**
    * Field initializers run before the constructor body, so pnlLines already exists when
    * initComponents uses it, even though it is declared further down.
    */
   private final JPanel pnlLines = new JPanel();

   @Override
   public void updateLanguage()
   {
      m_PanelMap.values().stream().forEach(SingleTransformerPanel::updateLanguage);
   }

   public void setConfiguration(IConfiguration config)
   {
      closeIntern();

      if (config != null && config.hasConfigurationItem(ITransformer.class))
      {
         m_Configuration = config;
         m_Transformer = m_Configuration.getConfigurationItem(ITransformer.class);
         // Voltage inputs come first, then current inputs. The LinkedHashSet drops an input that
         // appears in both lists and keeps the order in which inputs were first seen.
         final Set<IType> inputsTemp = new LinkedHashSet<>(m_Transformer.getVoltageInputs());

         inputsTemp.addAll(m_Transformer.getCurrentInputs());

         final Set<IType> iTypes = Arrays.asList(Type.Overall, Type.L4, Type.L5, Type.L6).stream()
               .map(type -> TypeBuilder.of(type).build()).collect(Collectors.toSet());
         final Set<IType> inputs = new LinkedHashSet<>();
         // When the inputs are exactly Overall, L4, L5 and L6 in any order, they are shown in that
         // fixed order. For example, voltage [L4, L5, L6] and current [Overall] give L4, L5, L6,
         // Overall, which becomes Overall, L4, L5, L6. Any other set keeps the transformer's
         // order. The test is set equality, so it relies on IType equality between the built types
         // and the transformer's.
         if (iTypes.equals(inputsTemp))
         {
            inputs.addAll(Arrays.asList(Type.Overall, Type.L4, Type.L5, Type.L6).stream()
                  .map(type -> TypeBuilder.of(type).build()).collect(Collectors.toList()));
         }
         else
            inputs.addAll(inputsTemp);

         // createTransformerPanel reads m_Configuration and m_Transformer, so both must be
         // assigned above first.
         inputs.stream().forEach(this::createTransformerPanel);

         setPanelsToGUI(inputs);
      }
   }

   private void createTransformerPanel(IType input)
   {
      SingleTransformerPanel stp = new SingleTransformerPanel();

      stp.setInput(input);
      stp.setConfiguration(m_Configuration);

      // Each sub-panel's border shows the transformer's caption for its input.
      stp.setBorder(new TitledBorder(m_Transformer.getInputCaption(input)));
      m_PanelMap.put(input, stp);
   }

   private void setPanelsToGUI(final Set<IType> inputs)
   {
      // Panels are taken in the order of inputs, which fixes their top-to-bottom order in the
      // one-column grid.
      final List<SingleTransformerPanel> panels = inputs.stream().map(m_PanelMap::get)
            .collect(Collectors.toList());

      runInEDT(() -> panels.forEach(pnlLines::add));
   }

   @Override
   public String getTitle()
   {
      // The title is read under the SingleTransformerPanel.Title key through ResourceTool.
      return ResourceTool.getResource("SingleTransformerPanel.Title");
   }

   public DialogAction getOKAction()
   {
      return null;
   }

   public DialogAction getCancelAction()
   {
      return null;
   }

   public String getHelpID()
   {
      return "PASW.Config.Transformer";
   }
}
