/*
 * Shows every sequence of a transient or event as a vertical stack of rows, one per value name,
 * each with its own graph, legend and red markers, and supplies the data for a print export.
 * setDisplayedSequenceTypes and setLookup must be called before setTransient or setEvent, which
 * start a background load. When the load finishes, the rows are built on the event thread, the
 * graphs share a mediator and a date axis, and their left axes get one common width. Each row also
 * leaves a GraphTransformer, and getJaxbData turns these into export data.
 */
package de.telranix.pasw.project.graph.ui.sequences;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.graph.Graph;
import de.telranix.pasw.graph.GraphInterceptor;
import de.telranix.pasw.graph.IGraphManager;
import de.telranix.pasw.graph.IPainterAdder;
import de.telranix.pasw.graph.MultiGraphMediator;
import de.telranix.pasw.graph.axis.AxisOrientation;
import de.telranix.pasw.graph.axis.DateAxis;
import de.telranix.pasw.graph.mousemodifier.ZoomMouseModifier;
import de.telranix.pasw.graph.painter.MarkerPainter;
import de.telranix.pasw.graph.values.Marker;
import de.telranix.pasw.graph.values.MarkerType;
import de.telranix.pasw.project.graph.ui.browser.ISequenceNode;
import de.telranix.pasw.project.graph.ui.browser.actions.SequenceGraphTools;
import de.telranix.pasw.project.graph.ui.painter.PainterNode;
import de.telranix.pasw.project.graph.ui.painter.PainterNodeChildFactory;
import de.telranix.pasw.project.graph.ui.sequences.export.jaxb.GraphExporter;
import de.telranix.pasw.project.graph.ui.sequences.export.tools.GraphDataWrapper;
import de.telranix.pasw.project.graph.ui.sequences.export.tools.GraphTransformer;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.LongSummaryStatistics;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.netbeans.api.project.Project;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class SequencesPanel extends JPanel implements IFopExportable {

  private static final String TEMPLATE_NAME = "TransientExport.xsl";
  /**
   * Resolved relative to this class's package. It is null if the stylesheet is not on the
   * classpath.
   */
  private final URL m_FOP_Template = getClass().getResource(TEMPLATE_NAME);

  /**
   * Rows alternate between white and light grey, starting with white.
   */
  private static final Color COLOR_ODD = new Color(.95f, .95f, .95f);
  private static final Color COLOR_EVEN = Color.WHITE;

  private final DateAxis m_DateAxis;
  private final List<Graph> m_Graphs = new ArrayList<>(10);
  private final MultiGraphMediator m_GraphMediator = new MultiGraphMediator(m_Graphs);

  private final InstanceContent m_ActionInstanceContent = new InstanceContent();
  private final Lookup m_ActionLookup = new AbstractLookup(m_ActionInstanceContent);

  private final List<GraphTransformer> m_GraphTransformerList;

  private Set<SequenceType> m_SequenceTypes = EnumSet.allOf(SequenceType.class);

  private Lookup m_Lookup;
  private JPanel pnlGraphs;

  public SequencesPanel() {
    initComponents();
    m_DateAxis = new DateAxis(AxisOrientation.Bottom, 100);
    m_GraphTransformerList = new ArrayList<>();
    // The panel itself sits in the action lookup, so actions that look up this type find it.
    m_ActionInstanceContent.add(this);
  }

  public void setDisplayedSequenceTypes(final Set<SequenceType> sequenceTypes) {
    // Copies the set. EnumSet.copyOf throws IllegalArgumentException for an empty collection that
    // is not an EnumSet. A running load keeps the set it started with.
    m_SequenceTypes = EnumSet.copyOf(sequenceTypes);
  }

  public void setTransient(final Transient trans) {
    // Each call starts a new load whose rows are appended. Earlier rows are not removed.
    new SequenceLoadWorker(
            trans.getDeviceInformation(),
            trans.getStartTime(),
            trans.getEndTime(),
            m_SequenceTypes)
            .execute();
  }

  public void setEvent(final Event event) {
    new SequenceLoadWorker(
            event.getDeviceInformation(),
            event.getStartTime(),
            event.getEndTime(),
            m_SequenceTypes)
            .execute();
  }

  public void setLookup(final Lookup lookup) {
    m_Lookup = lookup;
  }

  public Lookup getActionLookup() {
    return m_ActionLookup;
  }

  private class SequenceLoadWorker extends SequencesFilterLoadWorker {

    private SequenceLoadWorker(DeviceInformation devInfo, long start, long end, Set<SequenceType> types) {
      super(devInfo, start, end, types);
    }

    @Override
    protected void done() {
      try {
        // get() rethrows a failure in doInBackground as an ExecutionException. That exception is
        // only logged, and no rows are added.
        super.done();

        final Map<String, List<Sequence>> sequenceMap = get();

        // With no sequences, the box layout is replaced by a BorderLayout so the notice can be
        // centred.
        if (sequenceMap.isEmpty()) {
          final JLabel lblNoValues = new JLabel(Bundle.No_values());
          lblNoValues.setFont(new Font("Arial", Font.BOLD, 20));
          lblNoValues.setHorizontalAlignment(SwingConstants.CENTER);
          pnlGraphs.setLayout(new BorderLayout());
          pnlGraphs.add(lblNoValues, BorderLayout.CENTER);
        } else {
          postProcess(sequenceMap);
        }
      } catch (final InterruptedException | ExecutionException ex) {
        Logger.getLogger(SequenceLoadWorker.class.getName()).log(Level.SEVERE, "error while loading sequences", ex);
      }
    }

    private void postProcess(Map<String, List<Sequence>> sequenceMap) {
      // Requires m_Lookup to hold a Project. The project's lookup supplies the name formatters and
      // the legend nodes.
      final Lookup projectLookup = m_Lookup.lookup(Project.class).getLookup();
      final int maxGraph = sequenceMap.keySet().size();
      int counter = 0;
      // Earliest and latest start time over the sequences of all rows, passed to every row's axis.
      final LongSummaryStatistics startTimeStats = sequenceMap
              .values()
              .stream()
              .flatMap(liste -> liste.stream())
              .mapToLong(Sequence::getStartTime)
              .summaryStatistics();

      for (String key : sequenceMap.keySet()) {
        Collection<Sequence> seqs = sequenceMap.get(key);
        GraphInterceptor graph = new GraphInterceptor(m_GraphMediator);
        m_ActionInstanceContent.add(graph);

        // The colour depends on the row's position in m_Graphs, so three rows come out white,
        // grey, white.
        Color bg = m_Graphs.size() % 2 == 0 ? COLOR_EVEN : COLOR_ODD;
        graph.setBackground(bg);
        m_Graphs.add(graph);

        final IGraphManager gManager = graph.getManager();

        ZeroSizeMultiAxis axis = new ZeroSizeMultiAxis(
                m_DateAxis,
                Collections.unmodifiableList(m_Graphs),
                startTimeStats.getMin(),
                startTimeStats.getMax());

        // True for every row but the last. For example, with 3 keys, counters 0 and 1 give true
        // and counter 2 gives false.
        axis.setZeroAxis(counter < (maxGraph - 1));
        counter++;

        gManager.getAxesManager().setYAxis(axis);
        graph.setMouseModifier(new ZoomMouseModifier(graph));

        IValueNameFormatterFactory valueNameFormatterFactory = projectLookup.lookup(IValueNameFormatterFactory.class);

        // This is checked only when assertions are enabled. Otherwise a missing factory fails with
        // a NullPointerException on the next line.
        assert valueNameFormatterFactory != null: "No instance of IValueNameFormatterFactory in lookup!";
        IValueNameFormatter formatterForValue = valueNameFormatterFactory.forValue(Style.Long);
        IValueNameFormatter formatterForType = valueNameFormatterFactory.forType(Style.Short);

        PainterNodeChildFactory factory = new PainterNodeChildFactory(gManager, Optional.of(formatterForType));
        final Node rootNode = new PainterNode(Children.create(factory, true), projectLookup);
        final SequenceRowPanel panel = new SequenceRowPanel();

        // Any sequence of the group stands for the whole group. Its value gives the row title,
        // with the map key as fallback, and its sample rate is shown, or NaN if there is none.
        Optional<Sequence> seq = seqs.stream().findAny();
        final String valueName = seq.map(s -> formatterForValue.format(s.getValue())).orElse(key);

        panel.setValueName(valueName);
        panel.setSampleRate(seqs.stream().findAny().map(Sequence::getSampleRate).orElse(Float.NaN));
        panel.setBackground(bg);
        panel.addSequence(graph);
        panel.getExplorerManager().setRootContext(rootNode);
        pnlGraphs.add(panel);

        List<IPainterAdder> adders = new ArrayList<>();
        SequenceGraphTools.addSequencesToGraph(seqs, adders);
        // Each adder gets the lookup of the Project found in the device's own lookup, not the one
        // in m_Lookup.
        adders.forEach(t
                -> t.setProjectLookup(getDeviceInformation().getDevice().getLookup().lookup(Project.class).getLookup()));
        gManager.addPainters(adders);

        // For a zero-length range, only one unlabelled marker is drawn. Otherwise both start and
        // end are drawn and labelled.
        boolean singleLine = m_StartTime == m_EndTime;

        final Color markerColor = Color.RED;
        addMarker(axis, gManager, m_StartTime, markerColor, singleLine ? "" : Bundle.Marker_start());

        if (!singleLine) {
          addMarker(axis, gManager, m_EndTime, markerColor, Bundle.Marker_end());
        }

        final IValue seqValue = seq.map(s -> s.getValue()).orElse(null);
        createGraphTransformerForPrinting(seqValue, valueName, graph, axis);
      }

      // Runs after all rows exist, so the widest left offset is known. getAsInt cannot fail here,
      // because a non-empty map has added at least one graph.
      OptionalInt maxLeftOffset = m_Graphs.stream().mapToInt(Graph::getLeftOffset).max();

      // Every left-oriented axis gets that width, so all rows reserve the same space on the left.
      m_Graphs.stream()
              .map(Graph::getManager)
              .map(IGraphManager::getAxesManager)
              .flatMap(man -> man.getXAxes().stream())
              .filter((axis) -> axis.getOrientation() == AxisOrientation.Left)
              .forEach(axis -> axis.setFixedSize(maxLeftOffset.getAsInt()));
    }

    private void createGraphTransformerForPrinting(final IValue iVal,
            final String valueName,
            final GraphInterceptor graph,
            final ZeroSizeMultiAxis axis) {
      // Requires an ISequenceNode in m_Lookup. Its title becomes the transformer's title, which
      // getJaxbData uses as the export title.
      final ISequenceNode seqNode = m_Lookup.lookup(ISequenceNode.class);
      final GraphTransformer gTransformer = new GraphTransformer(seqNode.getTitle(), iVal, valueName, graph, axis);
      m_GraphTransformerList.add(gTransformer);
    }
  }

  @Override
  public Object getJaxbData() {
    final List<GraphDataWrapper> collect = m_GraphTransformerList
            .stream()
            .map(gTransformer -> {
              // The zero-axis flag is switched off only while the image and legend data are taken,
              // then set back, so the state on screen stays the same.
              final boolean isZeroAxis = gTransformer.getYAxis().isZeroAxis();
              gTransformer.getYAxis().setZeroAxis(false);
              final GraphDataWrapper wrapper = new GraphDataWrapper(gTransformer.getGraphAsBase64(),
                      gTransformer.getLegendData(),
                      gTransformer.getTitle(),
                      gTransformer.getValue(),
                      gTransformer.getValueName());
              gTransformer.getYAxis().setZeroAxis(isZeroAxis);

              return wrapper;
            })
            .collect(Collectors.toList());

    final GraphExporter gExporter = new GraphExporter();

    gExporter.buildGraphEntities(collect);

    // The export title comes from the first row, or is empty when there are no rows.
    gExporter.setTitle(collect
            .stream()
            .findFirst()
            .map(w -> w.getTitle())
            .orElse(""));

    return gExporter;
  }

  @Override
  public URL getTemplate() {
    return m_FOP_Template;
  }

  private static void addMarker(final ZeroSizeMultiAxis axis, final IGraphManager gManager, final long time, final Color color, final String text) {
    // Adds one line marker per call, placed against the row's axis.
    final Marker endMarker = new Marker(time, color, text, axis, MarkerType.Line);
    gManager.addPainter(new MarkerPainter(endMarker));
  }

  private void initComponents() {
    pnlGraphs = new JPanel();
    setLayout(new BorderLayout());
    pnlGraphs.setLayout(new BoxLayout(pnlGraphs, BoxLayout.PAGE_AXIS));
    add(pnlGraphs, BorderLayout.CENTER);
  }
}
