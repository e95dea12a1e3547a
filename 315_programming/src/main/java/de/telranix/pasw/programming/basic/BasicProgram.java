/*
 * Holds a program either as a graph of parts or as raw user Basic text. getBasic makes the text
 * when parts exist: first a header of rem lines encoding the name, each part with its parent id
 * and configuration, and each pin connection. Global, setup and main code sections follow, taken
 * from each part's IBasicCreator in three passes. setBasic reverses this: for a new text it closes
 * the current parts and runs BasicParseRunner, which calls back into add, createNewPart and
 * setName. One VariableCreator is shared by all parts so generated names stay unique across the
 * program. Listeners receive "parts", "programName" and PROP_BASIC events and forwarded child-list
 * events.
 */
package de.telranix.pasw.programming.basic;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.IVariableCreator;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.UnsupportedLanguageException;
import de.telranix.pasw.programming.childparts.ChildChangeSupport;
import de.telranix.pasw.programming.tools.ProgramPartComparator;
import de.telranix.pasw.programming.tools.ResourceTool;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.netbeans.api.visual.action.ConnectorState;
import org.netbeans.api.visual.widget.Widget;

/**
 * Repräsentiert ein Fremdsystem-Basic-lauffähiges Teil. Wenn der Inhalt nicht nicht von
 * Fremdsystem-Basic erzeugt wurde, wird ein Symbolizer zum grafischen Darstellen außen
 * rum gezeichnet
 *
 * 
 */
public class BasicProgram implements IBasicProgram
{

   /**
    * These formats must match the "rem N ", "rem P " and "rem C " prefixes and the '|' and ':'
    * separators that BasicParseRunner reads.
    */
   private static final String NAME_REM_LINE = "rem N %s\n";
   private static final String PART_REM_LINE = "rem P %s|%s|%s|%s\n";
   private static final String EDGE_REM_LINE = "rem C %s:%s|%s:%s\n";
   private static final int MAXLENPROGNAME = 256;
   private final PropertyChangeSupport m_ChangeSupport =
         new PropertyChangeSupport(this);
   /**
    * Holds only top-level parts; nested parts are reached through
    * IGroupingProgramPart.getChildParts.
    */
   private final List<IProgramPart> m_PartTypes = new ArrayList<IProgramPart>(10);
   private final IVariableCreator m_VariableCreator = new VariableCreator();
   private String m_ProgramName = "";
   /**
    * m_RawBasic is the last text accepted by setBasic; m_UserBasic holds that text only when
    * parsing it produced no parts, otherwise it is "".
    */
   private String m_RawBasic = "";
   private String m_UserBasic = "";
   private final IInformationResolver m_Resolver;
   private final ChildChangeSupport m_ChildChgSupport;

   /**
    * Erzeuge ein Fremdsystem-Programm.
    *
    * @param resolver der Informationsverwalter
    */
   public BasicProgram(final IInformationResolver resolver)
   {
      m_Resolver = resolver;
      m_ChildChgSupport = new ChildChangeSupport(this);
      // Forwards child-list events from nested parts to this program's listeners unchanged.
      m_ChildChgSupport.addChildListChangeListener(evt
            -> m_ChangeSupport.firePropertyChange(evt));
   }

   @Override
   public ProgramType getType()
   {
      return ProgramType.TelranixBasicV1;
   }

   @Override
   public IInformationResolver getInformationResolver()
   {
      return m_Resolver;
   }

   @Override
   public void add(final IProgramPart part)
   {
      // Registering with the child support lets changes inside grouping parts reach listeners;
      // adding the same part twice is not checked.
      m_PartTypes.add(part);
      m_ChildChgSupport.registerPart(part);
      m_ChangeSupport.firePropertyChange("parts", null, part);
   }

   @Override
   public void remove(final IProgramPart part)
   {
      // The part is closed and the event fired even if it was not in the list.
      m_PartTypes.remove(part);
      m_ChildChgSupport.unregisterPart(part);
      part.close();
      m_ChangeSupport.firePropertyChange("parts", part, null);
   }

   @Override
   public boolean supportsProgrammingType(final ProgramType type)
   {
      return ProgramType.TelranixBasicV1.equals(type);
   }

   @Override
   public void addPropertyChangeListener(final PropertyChangeListener listener)
   {
      m_ChangeSupport.addPropertyChangeListener(listener);
   }

   @Override
   public void removePropertyChangeListener(final PropertyChangeListener listener)
   {
      m_ChangeSupport.removePropertyChangeListener(listener);
   }

   /**
    * Den Header inkl. Namen hinzufügen
    * @return der Header
    */
   private String getHeader()
   {
      // getBasic calls this only when parts exist, so the name line always appears in that case.
      StringBuilder header = new StringBuilder(1000);
      if (!m_PartTypes.isEmpty())
      {
         header.append(String.format(NAME_REM_LINE, getName()));
      }
      Map<IProgramPart, String> idMap = new HashMap<IProgramPart, String>(100);
      // Ids are hexadecimal with at least four digits: pid 0 gives "id0000" and pid 26 gives
      // "id001a".
      int pid = 0;
      List<IProgramPart> partTypes = new ArrayList<IProgramPart>(m_PartTypes.size());
      // Pre-order traversal puts every parent before its children, so idMap already holds the
      // parent's id when the child is written and the parser meets the parent first.
      collectPartTypes(partTypes, m_PartTypes);
      for (IProgramPart part : partTypes)
      {
         IProgramPart.IInformation info =
               part.getLookup().lookup(IProgramPart.IInformation.class);
         IProgramPart.IConfiguration config =
               part.getLookup().lookup(IProgramPart.IConfiguration.class);
         String idString = String.format("id%04x", pid);
         pid++;
         IProgramPart parentPart = part.getParent();
         idMap.put(part, idString);
         String parentId = parentPart == null ? "null" : idMap.get(parentPart);
         header.append(String.format(PART_REM_LINE, idString, parentId,
                                     info.getUniqueName(), config.getConfigString()));
      }
      // Edges are written in a second pass because a pin may connect to a part that gets its id
      // later in the traversal.
      for (IProgramPart part : partTypes)
      {
         IProgramPart.IInformation info =
               part.getLookup().lookup(IProgramPart.IInformation.class);
         for (Pin pin : info.getPins())
         {
            Pin pin2 = pin.getConnectedPin();
            if (pin2 != null) {
               // Only connections seen from a single-attach pin produce a line; connections
               // reached from other pins are skipped.
               if (pin.isSingleAttachPin()) {
                  writeEdge(idMap, pin, pin2, header);
               }
            }
         }
      }
      return header.toString();
   }

   private void writeEdge(final Map<IProgramPart, String> idMap, final Pin pin,
                          final Pin pin2, final StringBuilder header)
   {
      String id1 = idMap.get(pin.getPart());
      String name1 = pin.getName();
      String id2 = idMap.get(pin2.getPart());
      String name2 = pin2.getName();
      // The connected pin is written first, as the source, and the single-attach pin second, as in
      // "rem C id0002:a|id0005:b" where b is the single-attach pin.
      header.append(String.format(EDGE_REM_LINE, id2, name2, id1, name1));
   }

   /**
    * Appends each part and then, recursively, its children, giving depth-first pre-order.
    */
   private void collectPartTypes(final List<IProgramPart> destlist,
                                 final List<IProgramPart> srclist)
   {
      for (IProgramPart part : srclist)
      {
         destlist.add(part);
         if (part instanceof IGroupingProgramPart) {
            collectPartTypes(destlist, ((IGroupingProgramPart) part).getChildParts());
         }
      }
   }

   @Override
   public String getBasic()
   {
      String result;
      if (isGraphical())
      {
         StringBuilder globalJasic = new StringBuilder(1024); // GlobalTelranixBasic
         StringBuilder setupJasic = new StringBuilder(1024); // SetupTelranixBasic
         StringBuilder mainJasic = new StringBuilder(1024); // MainTelranixBasic

         List<IProgramPart> parts = new ArrayList<IProgramPart>(m_PartTypes.size());
         parts.addAll(m_PartTypes);
         // Sorts a copy so m_PartTypes keeps its order; only top-level parts are fed to code
         // generation here.
         Collections.sort(parts, new ProgramPartComparator());
         // Parts without an IBasicCreator contribute no code.
         List<IBasicCreator> builders =
               parts.stream()
                     .map(part -> part.getLookup()
                           .lookup(IBasicCreator.class))
                     .filter(bCreator -> bCreator != null)
                     .collect(Collectors.toList());
         // Each pass runs for every creator before the next starts: all are prepared with the
         // shared variable creator, then all supply code, then all finish.
         builders.stream().forEach(bCreator
               ->
         {
            bCreator.setVariableCreator(m_VariableCreator);
            bCreator.prepare();
         }
         ); // vorbereiten
         builders.stream().forEach(bCreator
               ->
         {
            globalJasic.append(bCreator.getGlobalsBasic());
            setupJasic.append(bCreator.getSetupBasic());
            mainJasic.append(bCreator.getBasic());
         }
         ); // erzeugen
         builders.stream().forEach(bCreator
               -> bCreator.finish()); // fertigstellen
         // Layout: header, newline, globals, newline, setup, newline, main code.
         StringBuilder resultString = new StringBuilder(1000);
         resultString.append(getHeader());
         resultString.append('\n');
         resultString.append(globalJasic.toString());
         resultString.append('\n');
         resultString.append(setupJasic.toString());
         resultString.append('\n');
         resultString.append(mainJasic.toString());
         result = resultString.toString();
      }
      else
      {
         // Without parts the stored user text is returned, which is "" before any setBasic call.
         result = m_UserBasic;
      }
      return result;
   }

   @Override
   public List<ProgramValidationError> preValidate(final IProgramPart part)
   {
      // Only when the candidate part's main type is FinalLoop: one error is added per existing
      // top-level part that is a FinalLoop, and the list is empty otherwise.
      List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(10);
      IProgramPart.IInformation info =
            part.getLookup().lookup(IProgramPart.IInformation.class);
      if (PartType.FinalLoop.equals(info.getMainPartType())) {
         for (IProgramPart spart: getParts()) {
            IProgramPart.IInformation info2 =
               spart.getLookup().lookup(IProgramPart.IInformation.class);
            if (info2.isPartType(PartType.FinalLoop)) {
               String mtext = ResourceTool.getResource("Repeater.OnlyOneLoop");
               result.add(new ProgramValidationError(part, mtext));
            }
         }
      }
      return result;
   }

   @Override
   public List<ProgramValidationError> validate()
   {
      // Collects nested parts too and concatenates each part's own error list.
      List<IProgramPart> partList = new ArrayList<IProgramPart>(10);
      collectPartTypes(partList, getParts());
      List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(20);
      partList.stream().forEach(part -> result.addAll(part.validate()));
      return result;
   }

   @Override
   public List<IProgramPart> getParts()
   {
      // A read-only view that reflects later add and remove calls.
      return Collections.unmodifiableList(m_PartTypes);
   }

   @Override
   public String getName()
   {
      return m_ProgramName;
   }

   @Override
   public void setName(final String name)
   {
      // A null name becomes "" and a longer one keeps its first 256 characters, so 300 characters
      // give 256; PropertyChangeSupport fires no event when the old and new names are equal.
      String oldProgramName = m_ProgramName;
      if (name == null)
      {
         m_ProgramName = "";
      }
      else if (name.length() > MAXLENPROGNAME)
      {
         m_ProgramName = name.substring(0, MAXLENPROGNAME);
      }
      else
      {
         m_ProgramName = name;
      }
      m_ChangeSupport.firePropertyChange("programName", oldProgramName, m_ProgramName);
   }

   @Override
   public void setBasic(final String basic) throws NotLicensedException, UnsupportedLanguageException
   {

      // Passing the current text again does nothing; a null argument throws NullPointerException.
      if (!basic.equals(m_RawBasic))
      {
         // Iterates a copy while closing parts; unlike remove, no "parts" event is fired per part.
         for (IProgramPart part : new ArrayList<IProgramPart>(m_PartTypes))
         {
            m_ChildChgSupport.unregisterPart(part);
            part.close();
         }
         m_PartTypes.clear();
         m_RawBasic = basic;
         // The runner adds the parsed parts back through add, createNewPart and setName, and then
         // validates them.
         BasicParseRunner runner =
               new BasicParseRunner(basic, this, getInformationResolver());
         runner.call();
         m_ChangeSupport.firePropertyChange(IBasicProgram.PROP_BASIC, null, m_RawBasic);
         // Text without any "rem P" lines yields no parts and is kept as user Basic, so getBasic
         // returns it unchanged.
         m_UserBasic = isGraphical() ? "" : m_RawBasic;
      }
   }

   @Override
   public boolean isGraphical()
   {
      return !m_PartTypes.isEmpty();
   }

   @Override
   public IProgramPart createNewPart(final IProgramPart part)
         throws UnsupportedLanguageException, NotLicensedException
   {
      // The part passed in supplies the creator; without an IBasicPartCreator the Basic language
      // is reported as unsupported.
      IBasicPartCreator creator = part.getLookup().lookup(IBasicPartCreator.class);
      if (creator == null)
      {
         throw new UnsupportedLanguageException(ProgramType.TelranixBasicV1);
      }
      IProgramPart result = creator.createPart(m_Resolver);
      // The new part must offer an IBasicCreator, which receives the shared variable creator so
      // its names do not clash with other parts.
      result.getLookup().lookup(IBasicCreator.class).setVariableCreator(m_VariableCreator);
      return result;
   }

   public ConnectorState isAcceptable(final Widget widget, final Point point,
                                      final Transferable transfer)
   {
      // Rejects every drop.
      return ConnectorState.REJECT;
   }

   public void accept(final Widget widget, final Point point, final Transferable transfer)
   {
      // TODO Da steht noch nichts drin
   }

   @Override
   public boolean isUserBasic()
   {
      // True only when the stored user text is not empty; setBasic("") or a parsed graphical text
      // leaves it false.
      return (m_UserBasic.length() > 0);
   }

}
