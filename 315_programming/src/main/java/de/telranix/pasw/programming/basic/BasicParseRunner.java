/*
 * Rebuilds a program's part graph from the "rem" header lines of a Basic text. call splits the
 * text into trimmed lines and handles three line kinds. "rem P" lines go to parsePart, which
 * creates a part through the program and records it under its text id. "rem C" lines go to
 * parseConnection, which resolves both pin ends through findPin. "rem N" lines set the program
 * name. The id map is filled while reading, so a parent or pin owner must appear on an earlier
 * line than the lines that refer to it. Other lines are ignored.
 */
package de.telranix.pasw.programming.basic;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.programming.Edge;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartsManager;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.UnsupportedLanguageException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class BasicParseRunner implements Callable<Void>
{

   private final String m_BasicText;
   private final IBasicProgram m_Program;
   private final IInformationResolver m_Resolver;

   /**
    * Erzeuge einen Parserlauf
    *
    * @param basictext das Basic-Text
    * @param prg       das Programm
    * @param resolver  der Namensresolver für Programmteile
    */
   public BasicParseRunner(final String basictext, final IBasicProgram prg,
                           final IInformationResolver resolver)
   {
      m_BasicText = basictext;
      m_Program = prg;
      m_Resolver = resolver;
   }

   @Override
   public Void call() throws NotLicensedException, UnsupportedLanguageException
   {
      String basic = m_BasicText;
      // Splits only on "\n"; a trailing "\r" from CRLF text is removed by the trim below, and the
      // trim also lets indented rem lines match.
      String[] lines = basic.split("\n");
      // trim alles
      for (int i = 0; i < lines.length; i++)
      {
         lines[i] = lines[i].trim();
      }
      // Maps header ids such as "id0000" to the parts created for them; the line count is an upper
      // bound on the number of parts.
      Map<String, IProgramPart> idMap =
            new HashMap<String, IProgramPart>(lines.length);
      PartsManager manager = PartsManager.getDefault();
      for (String line : lines)
      {
         // The prefixes are case-sensitive and each is 6 characters long, so substring(6) leaves
         // the payload, e.g. "rem N Pump" gives "Pump".
         if (line.startsWith("rem P "))
         {
            parsePart(line.substring(6), idMap, manager);
         }
         else if (line.startsWith("rem C "))
         {
            parseConnection(line.substring(6), idMap);
         }
         else if (line.startsWith("rem N ")) {
            parseName(line.substring(6));
         }
      }
      // Validation runs once, after every part and connection has been built.
      m_Program.validate();
      return null;
   }

   private void parsePart(final String conf, final Map<String, IProgramPart> idMap,
                          final PartsManager manager)
         throws NotLicensedException, UnsupportedLanguageException
   {
      // The limit of 4 keeps any '|' inside the configuration, e.g. "id0001|id0000|X|a|b" gives
      // config "a|b"; a line with fewer than four fields throws ArrayIndexOutOfBoundsException.
      String[] parts = conf.split("\\|", 4);
      String ownId = parts[0];
      String parentId = parts[1];
      String partName = parts[2];
      String config = parts[3];
      // createNewPart throws UnsupportedLanguageException when the part found by name offers no
      // IBasicPartCreator.
      IProgramPart part = m_Program.createNewPart(manager.getPartByName(partName));
      IProgramPart.IConfiguration partConfig =
            part.getLookup().lookup(IProgramPart.IConfiguration.class);
      partConfig.setConfigString(config);
      // A repeated id replaces the earlier entry, so later lines resolve to the newer part.
      idMap.put(ownId, part);
      // Both the literal "null" and an id not yet seen give no parent, and the part is then added
      // at top level.
      IProgramPart parentPart = "null".equals(parentId) ? null : idMap.get(parentId);
      part.setParent(parentPart);
      // A part with a parent is not added to the program directly; its parent must implement
      // IGroupingProgramPart or the cast throws ClassCastException.
      if (parentPart == null)
      {
         m_Program.add(part);
      }
      else
      {
         ((IGroupingProgramPart) parentPart).setChildPart(part);
      }
   }

   private void parseConnection(final String conf, final Map<String, IProgramPart> idMap)
   {
      // The payload has the form "id:pin|id:pin", with the first end taken as the source.
      String[] parts = conf.split("\\|");
      Pin srcPin = findPin(parts[0], idMap);
      Pin dstPin = findPin(parts[1], idMap);
      // If the source is missing nothing happens; if only the target is missing, the source's
      // connected pin is set to null.
      if (srcPin != null)
      {
         srcPin.setConnectedPin(dstPin);
      }
      if (srcPin != null && dstPin != null)
      {
         // An Edge is built only when both pins resolve.
         Edge edge = new Edge();
         edge.setSourcePin(srcPin);
         edge.setTargetPin(dstPin);
      }
   }

   private Pin findPin(final String conf, final Map<String, IProgramPart> idMap)
   {
      Pin result = null;
      // "id0003:x" gives part "id0003" and pin name "x"; if the part exists but the text has no
      // ':', reading parts[1] throws ArrayIndexOutOfBoundsException.
      String[] parts = conf.split("\\:");
      IProgramPart part = idMap.get(parts[0]); // Teil suchen
      if (part != null)
      {
         IProgramPart.IInformation info =
               part.getLookup().lookup(IProgramPart.IInformation.class); // Infos holen
         // The first pin whose name matches wins; the result stays null for an unknown part or an
         // unmatched name.
         for (Pin pin : info.getPins()) // Pin durchsuchen
         {
            if (parts[1].equals(pin.getName()))
            {
               result = pin;
               break;
            }
         }
      }
      return result;
   }

   private void parseName(final String substring) {
      // BasicProgram.setName cuts names longer than 256 characters.
      m_Program.setName(substring);
   }

}
