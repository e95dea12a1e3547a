package de.telranix.pasw.application.ui.graph;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.adder.BarGraphAdder;
import de.telranix.pasw.application.ui.graph.adder.BarGraphOnlineAdder;
import de.telranix.pasw.application.ui.graph.adder.EventsAdder;
import de.telranix.pasw.application.ui.graph.adder.FlagsAdder;
import de.telranix.pasw.application.ui.graph.adder.OnlineValueAdder;
import de.telranix.pasw.application.ui.graph.adder.OnlineWaveformAdder;
import de.telranix.pasw.application.ui.graph.adder.SequenceAdder;
import de.telranix.pasw.application.ui.graph.adder.TransientTimeLineAdder;
import de.telranix.pasw.application.ui.graph.adder.TransientsAdder;
import de.telranix.pasw.application.ui.graph.adder.ValueListAdder;
import de.telranix.pasw.application.values.BarGraphOnlineValueList;
import de.telranix.pasw.application.values.BarGraphValueList;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.ValueType;

import java.util.List;

/**
 * Diese Klasse verwaltet einfache Aktionen bei Graphen.
 * 
 */
@SuppressWarnings("UtilityClass")
public final class GraphAdder
{
    
    /**
     * Utility Klasse.
     */
    private GraphAdder()
    {
        // Wird nicht benötigt.
    }
    
    /**
     * Fügt dem Graphen eine Wertliste hinzu.
     * 
     * @param project
     *            zugehöriges Projekt
     * @param graph
     *            Graph, der verändert werden soll
     * @param valueList
     *            Werte, die dargestellt werden sollen
     */
    
    public static void addValues(final Project project, final Graph graph, final IValueList valueList)
    {
        // The value list is wrapped in a painter and registered with the graph's manager. Nothing
        // else in this method rescales the axes or redraws.
        final ValueListAdder myAdder = new ValueListAdder(valueList, project);
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Zeichnet eine Welle in den Graphen.
     * 
     * @param project
     *            Projekt, aus dem die Welle stammt
     * @param graph
     *            Graph, in dem die Welle gezeichnet werden soll
     * @param sequence
     *            Welle, die gezeichnet werden soll
     * @see Sequence
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addSequence(final Project project, final Graph graph, final Sequence sequence)
    {
        // A new SequenceAdder is created on every call, even for a sequence that was added before.
        final SequenceAdder myAdder = new SequenceAdder(sequence, project);
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Zeichnet ein Online Balkendiagramm in den Graphen.
     * 
     * @param project
     *            Projekt, aus dem die Balken stammen
     * @param graph
     *            Graph, in dem die Balken eingezeichnet werden sollen
     * @param barGraphOnlineValueList
     *            Die Einträge, die aus dem Projekt in die BalkenListe gezeichnet werden sollen
     * @see BarGraphOnlineValueList
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addBarGraphOnlineValues(final Project project, final Graph graph,
            final BarGraphOnlineValueList barGraphOnlineValueList)
    {
        // The online bar list is handed to its own adder type, separate from the stored bar graph
        // values.
        final BarGraphOnlineAdder myAdder = new BarGraphOnlineAdder(barGraphOnlineValueList, project);
        graph.getManager().addPainter(myAdder);
        
    }
    
    /**
     * Zeichnet Online Werte.
     * 
     * @param project
     *            Projekt; von dem die Werte stammen
     * @param graph
     *            Graph, der neu dargestellt wird
     * @param deviceInformation
     *            Geräteinformationen, die für die Definition der abzufragenden Werte notwendig sind
     * @param deviceValue
     *            Definition, welcher Wert gezeichnet werden soll
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addOnlineValues(final Project project, final Graph graph,
            final DeviceInformation deviceInformation, final ValueType deviceValue)
    {
        // The adder takes its arguments in a different order than this method: value type first,
        // then device information, then project.
        final OnlineValueAdder myAdder = new OnlineValueAdder(deviceValue, deviceInformation, project);
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Erzeugt eine Anzeige von Transienten.
     * 
     * @param project
     *            Projekt, von dem die Transienten stammen
     * @param deviceInformation
     *            Geräteinformationen
     * @param graph
     *            Graph, der verändert werden soll
     * @param transients
     *            Liste der Transienten, aus der Elemente in den Graphen eingefügt werden sollen
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addTransientes(final Project project, final DeviceInformation deviceInformation,
            final Graph graph, final List<Transient> transients)
    {
        // The whole list of transients goes to one painter, together with the device information.
        final TransientsAdder myAdder = new TransientsAdder(transients, deviceInformation, project);
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Erzeugt eine Anzeige von Events.
     * 
     * @param project
     *            Projekt, von dem die Ereignisse stammen
     * @param deviceInformation
     *            Geräteinformationen
     * @param graph
     *            Graph, der verändert werden soll
     * @param events
     *            Liste der Ereignisse, aus der Elemente in den Graphen eingefügt werden sollen
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addEvents(final Project project, final DeviceInformation deviceInformation, final Graph graph,
            final List<Event> events)
    {
        // All events in the list share one painter.
        final EventsAdder eventsAdder = new EventsAdder(events, deviceInformation, project);
        graph.getManager().addPainter(eventsAdder);
    }
    
    /**
     * Stellt einen Transienten als Zeitleiste im Graphen dar.
     * 
     * @param project
     *            Projekt, von dem der Transiente stammen
     * @param graph
     *            abzuändernder Grapth
     * @param transient_
     *            der Transient, der dargestellt werden soll
     * @see Transient
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addTransient(final Project project, final Graph graph, final Transient transient_)
    {
        // Only the time line of the transient is registered here; its sequences are not.
        final TransientTimeLineAdder transientTimeLineAdder = new TransientTimeLineAdder(transient_, project);
        graph.getManager().addPainter(transientTimeLineAdder);
    }
    
    /**
     * Zeichnet alle Details für einen Transienten in den Graphen. Diese Methode ist ein Composite für
     * {@link #addTransient(de.telranix.pasw.application.project.Project, Graph, Transient) } und einem Durchlauf der
     * {@link #addSequence(de.telranix.pasw.application.project.Project, Graph, Sequence)}
     * 
     * @param project
     *            Projekt, von dem der Transiente stammen
     * @param graph
     *            abzuändernder Grapth
     * @param t
     *            der Transient, dessen Details dargestellt werden sollen
     * @see Transient
     */
    
    @SuppressWarnings("unchecked")
    public static void addTransientDetails(final Project project, final Graph graph, final Transient t)
    {
        // The time line is added first, then one painter for each sequence of the transient.
        addTransient(project, graph, t);
        // The raw cast skips the generic check, so an element that is not a Sequence fails with a
        // ClassCastException inside the loop. An empty list adds only the time line.
        for (final Sequence sequence : (List<Sequence>)(List)t.getSequences())
        {
            addSequence(project, graph, sequence);
        }
    }
    
    /**
     * Erzeugt Flags im Graphen.
     * 
     * @param project
     *            Projekt, aus dem die Flags stammen
     * @param deviceInformation
     *            Geräteinformationen
     * @param graph
     *            Graph, in den die Flags eingezeichnet wreden sollen
     * @param flags
     *            Liste an Flags, die eingezeichnet werden sollen
     * @see Flag
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addFlags(final Project project, final DeviceInformation deviceInformation, final Graph graph,
            final List<Flag> flags)
    {
        // All flags in the list share one painter.
        final FlagsAdder myAdder = new FlagsAdder(flags, deviceInformation, project);
        
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Erzeugt ein BalkenDiagramm im Graphen.
     * 
     * @param project
     *            Projekt, aus dem die Balken stammen
     * @param graph
     *            Graph, in dem die Balken eingezeichnet werden sollen
     * @param barGraphValueList
     *            Die Einträge, die aus dem Projekt in die BalkenListe gezeichnet werden sollen
     * @see BarGraphValueList
     */
    
    @SuppressWarnings("MethodParameterIsReassigned")
    public static void addBarGraphValues(final Project project, final Graph graph,
            final BarGraphValueList barGraphValueList)
    {
        // Unlike the online bar graph, this adder receives an additional flag, set to true.
        final BarGraphAdder myAdder = new BarGraphAdder(barGraphValueList, project, true);
        graph.getManager().addPainter(myAdder);
    }
    
    /**
     * Verändert einen Graphen. Erzeugt eine Anzeige von Online <code>OnlineWaveform</code>.
     *
     * @param project
     *            Projekt, von dem die Daten stammen
     * @param graph
     *            Graph, der verändert werden soll
     * @param deviceInformation
     *            Geräteinformationen
     * @param valueType
     *            Zu zeichnende Daten des Projektes.
     */
    
    public static void addOnlineWaveform(final Project project, final Graph graph,
            final DeviceInformation deviceInformation, final ValueType valueType)
    {
        
        // Follows the same pattern as addOnlineValues, but with an adder for waveforms.
        final OnlineWaveformAdder onlineWaveformAdder = new OnlineWaveformAdder(valueType, deviceInformation, project);
        graph.getManager().addPainter(onlineWaveformAdder);
        
    }
}
