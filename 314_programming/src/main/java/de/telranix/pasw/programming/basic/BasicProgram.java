package de.telranix.pasw.programming.basic;

import de.telranix.pasw.programming.IBasicGroupingPart;
import de.telranix.pasw.programming.IBasicPart;
import de.telranix.pasw.programming.IBasicProgram;
import de.telranix.pasw.programming.IGroupingProgramPart;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.tools.Base64Add;
import de.telranix.pasw.programming.tools.ResourceTool;
import de.telranix.pasw.programming.ui.ProgramGraphScene;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Basic class for programs mainly for the program representation as program
 * parts and pins.
 */
public class BasicProgram implements IBasicProgram {

	/**
	 * Kept only through setGraphScene; no method of this class reads it.
	 */
	private ProgramGraphScene m_Scene = null;

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	@Override
	public void addPropertyChangeListener(
			final PropertyChangeListener propertyChangeListener) {
		propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
	}

	@Override
	public void removePropertyChangeListener(
			final PropertyChangeListener propertyChangeListener) {
		propertyChangeSupport
				.removePropertyChangeListener(propertyChangeListener);
	}

	protected String m_ProgramName = "";

	private final List<IProgramPart> m_PartTypes = new ArrayList<>();

	public BasicProgram() {
		setName("");
	}

	/**
	 * Adds a part to the program.
	 */
	@Override
	public void add(final IProgramPart part) {
		m_PartTypes.add(part);
		// PropertyChangeSupport fires when both values are null, so listeners are told on every
		// add and must re-read the parts themselves.
		propertyChangeSupport.firePropertyChange("parts", null, null);
	}

	/**
	 * Removes a part from the program.
	 */
	@Override
	public void remove(final IProgramPart part) {
		m_PartTypes.remove(part);
		// The part is closed only after it has left the list, so listeners notified below never
		// see a closed part.
		part.close();
		propertyChangeSupport.firePropertyChange("parts", null, null);
	}

	/**
	 * Returns true since every program type is currently supported.
	 *
	 * @param programmingType
	 *            type of a program.
	 * @return true since every program type is currently supported.
	 */
	@Override
	public boolean supportsProgrammingType(final ProgramType programmingType) {
		return true;
	}

	/**
	 * Gets the text representation of a program.
	 *
	 * @return The text representation of a program.
	 */
	@Override
	public String getBasic() {
		// Shared across all top-level parts, so a part reached through several connections is
		// emitted only once.
		final Set<IProgramPart> parts = new HashSet();
		final StringBuilder builder = new StringBuilder();
		// Build setup first
		final StringBuilder setups = new StringBuilder();
		final StringBuilder finalLoopPart = new StringBuilder();
		for (final IProgramPart programPart : m_PartTypes) {

			// A grouping's inner text must be set before createBasic asks the group for its own
			// text.
			if (programPart.isPartType(PartType.Grouping)) {
				prepareGrouping((IGroupingProgramPart) programPart, setups);
			}

			// Final-loop text is held back and appended last, so it ends the program wherever the
			// part sits in the list.
			if (programPart.isPartType(PartType.FinalLoop)) {
				finalLoopPart.append(createBasic(programPart, parts, m_PartTypes, setups));
			} else {
				builder.append(createBasic(programPart, parts, m_PartTypes, setups));
			}
		}
		// All setup text, including that of parts inside groups, goes ahead of the program body.
		builder.insert(0, setups.toString());
		builder.append(finalLoopPart.toString());
		return builder.toString();
	}

	@Override
	public List<ProgramValidationError> preValidate(final IProgramPart part) {
		final List<ProgramValidationError> errors = new ArrayList();

		// Meant for a part about to be added: one error is reported for each final loop already
		// present, including those inside groups.
		if (PartType.FinalLoop.equals(part.getMainPartType()) ) {
			for ( final IProgramPart p : getParts()) {
				if (p.isPartType(PartType.FinalLoop)) {
					final String  message = ResourceTool.getResource("Repeater.OnlyOneLoop");
					final ProgramValidationError error = new ProgramValidationError(part, message);
					errors.add(error);
				}
			}
		}

		return errors;
	}

	/**
	 * Checks all parts when validate() is called.
	 */
	@Override
	public List<ProgramValidationError> validate() {

		final List<ProgramValidationError> errors = new ArrayList<ProgramValidationError>(
				20);
		// Validate all parts
		List<IProgramPart> parts = getParts();

		for (final IProgramPart pp : parts) {
			List<ProgramValidationError> partErrors = pp.validate();
			errors.addAll(partErrors);
		}
		return errors;
	}

	/**
	 * Used for recursive creation of basic text for a part.
	 *
	 * @param part
	 *            Part to create text.
	 * @param parts
	 *            Parts already handled.
	 * @param allParts
	 *            Parts a connected part must be contained in to be handled.
	 * @param setups
	 *            Is filled with the setup text of the handled parts.
	 * @return The text representation of a part (and parts connected to a part only if they
	 *         are also contained in all parts).
	 */
	private String createBasic(final IProgramPart part, final Set<IProgramPart> parts, final List<IProgramPart> allParts, final StringBuilder setups) {
		// Depth first: the parts feeding a part's input pins are emitted before the part itself,
		// so their values exist before use.
		final StringBuilder result = new StringBuilder();
		if (!parts.contains(part) ) {
			// Marked before its pins are followed, so a cycle of connections ends when it comes
			// back to this part.
			parts.add(part);
			for (final Pin pin : part.getPins()) {
				// Call for relevant part and append results
				traversePin(pin, part, allParts, result, parts, setups);
			}

			result.append(((IBasicPart) part).getBasic());

			// Grouping and processing setups keep their order of handling. All other setups are
			// prepended, so they precede them in reverse order of handling.
			if (part.isPartType(PartType.Grouping) || part.isPartType(PartType.Processing)) {
				setups.append(((IBasicPart) part).getSetupBasic());
			} else {
				setups.insert(0, ((IBasicPart) part).getSetupBasic());
			}
		}
		return result.toString();
	}

	@Override
	public void setGraphScene(final ProgramGraphScene scene) {
		m_Scene = scene;
	}

	/**
	 * Nested groups are prepared first, so their inner text is ready when this group's children
	 * are emitted. Only connections between this group's children are followed, and the parsed set
	 * is local, so a part emitted outside the group is still emitted inside it.
	 */
	private void prepareGrouping(final IGroupingProgramPart groupingpart, final StringBuilder setups) {
		final StringBuilder allParts = new StringBuilder();
		final Set<IProgramPart> hasParsed = new HashSet();
		final List<IProgramPart> parts = groupingpart.getChildParts();

		for (final IProgramPart ppTemp : parts) {
			if (ppTemp.isPartType(PartType.Grouping)) {
				prepareGrouping((IGroupingProgramPart) ppTemp, setups);
			}
			allParts.append(createBasic(ppTemp, hasParsed, parts, setups));
		}
		((IBasicGroupingPart) groupingpart).setInnerBasic(allParts.toString());
	}

	/**
	 * @return A list of all parts within this program and inner groups
	 */
	@Override
	public List<IProgramPart> getParts() {
		// Flattened depth first: each group comes before its own children.
		final List<IProgramPart> result = new ArrayList<>();
		addAllParts(result, m_PartTypes);
		return result;
	}

	private void addAllParts(final List<IProgramPart> result, final List<IProgramPart> m_PartTypes) {
		for (final IProgramPart programPart : m_PartTypes) {
			result.add(programPart);
			if (programPart.isPartType(PartType.Grouping)) {
				addAllParts(result, ((IGroupingProgramPart) programPart).getChildParts());
			}
		}
	}

  /**
   * Splits on single spaces and appends a space after each word that fits. A word longer than the
   * width stays unbroken on the current line. With width 10, "aaaa bbbb cccc" gives "aaaa bbbb
   * \ncccc ".
   */
  private static String wrapText(final String text, final int width) {
		final StringBuilder result = new StringBuilder();
		final String[] words = text.split(" ");
		int lineLength = 0;
		for (int i = 0; i < words.length; i++) {
			if (lineLength + words[i].length() <= width) {
				result.append(words[i]);
				lineLength += words[i].length();
			} else if (words[i].length() > width) {
				result.append(words[i]);
				lineLength += words[i].length();
			} else {
                result.append("\n");
				lineLength = words[i].length();
				result.append(words[i]);
			}

			if (i < words.length) {
				if (lineLength <= width) {
					result.append(" ");
					lineLength++;
				}
				if (lineLength > width) {
                    result.append("\n");
					lineLength = 0;
				}
			}
		}
		return result.toString();

  }

	/**
	 * Template lines: "rem N" holds the name, "rem P" a part, whose second field is another P
	 * line's id or null, and "rem C" a pin connection as id:pin|id:pin. The ids in C and P lines
	 * must match.
	 */
	public StringBuilder createNewProgramm(final ProgrammType progType) {
		final StringBuilder strRet = new StringBuilder();

		switch (progType) {
		case SingleRun:
			// Nichts wird eigentlich gebraucht, außer die Beschreibungsfelder
			strRet.append("rem N ");
			strRet.append(ResourceTool.getResource("ProgramType." + progType.name()));
			strRet.append("\n");
			strRet.append("rem P id0000|null|programmingbase.Group|25:30:600:200\n");
			final StringBuilder sb = new StringBuilder();
			sb.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text1"), 80));
			sb.append("\n");
			sb.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text2"), 80));
			// The comment text holds line breaks, so it is encoded with Base64Add before being
			// placed after the '*' in the record.
			strRet.append(String.format("rem P id0001|id0000|programmingbase.CommentFieldPart|50:5:500:47*%s\n", Base64Add.toBase64(sb.toString())));

			strRet.append("rem P id0002|null|programmingbase.Group|25:260:600:350\n");

			// Clears the builder so it can be reused for the second comment field.
			sb.setLength(0);
			sb.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text3"), 80));
			sb.append("\n");
			sb.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text4"), 80));
			strRet.append(String.format("rem P id0003|id0002|programmingbase.CommentFieldPart|50:5:500:47*%s\n", Base64Add.toBase64(sb.toString())));

			strRet.append("rem C id0000:flowout|id0002:flowin\n");
			break;
		case SampleLimitMonitor:
			strRet.append("rem N ");
			strRet.append(ResourceTool.getResource("ProgramType." + progType.name()));
			strRet.append("\n");
			strRet.append("rem P id0000|null|programmingbase.Group|25:30:600:200\n");
			final StringBuilder sb2 = new StringBuilder();
			sb2.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text1"), 80));
			sb2.append("\n");
			sb2.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text2"), 80));
			strRet.append(String.format("rem P id0001|id0000|programmingbase.CommentFieldPart|50:5:500:47*%s\n", Base64Add.toBase64(sb2.toString())));

			strRet.append("rem P id0002|null|programmingbase.Repeater|25:250:600:350*MeassuringValue\n");

			sb2.setLength(0);
			sb2.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text3"), 80));
			sb2.append("\n");
			sb2.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text4"), 80));
			sb2.append("\n");
			sb2.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text5"), 80));
			strRet.append(String.format("rem P id0003|id0002|programmingbase.CommentFieldPart|50:5:451:89*%s\n", Base64Add.toBase64(sb2.toString())));

			strRet.append("rem P id0004|id0002|programmingbase.SysVar|50:100:100:40*_ULN[0]*Spannung L1\n");
			strRet.append(String.format("rem P id0005|id0002|programmingbase.DoubleValueConst|50:150:140:60*230.0*%s\n", Base64Add.toBase64(ResourceTool.getResource("Programming.ProgramTemplate.Limit"))));
			strRet.append("rem P id0006|id0002|programmingbase.HigherThanComparatorPart|230:110:140:50*0.0*0*0\n");

			strRet.append("rem P id0007|id0002|programmingbase.DigitalOut|425:110:115:46*1*_DIGOUT_STAT[0]\n");

			strRet.append("rem C id0005:result|id0006:threshold\n");
			strRet.append("rem C id0000:flowout|id0002:flowin\n");
			strRet.append("rem C id0006:result|id0007:in\n");
			strRet.append("rem C id0004:result|id0006:input\n");
			break;
		default:
			// Nichts wird eigentlich gebraucht, außer die Beschreibungsfelder
			strRet.append("rem N ");
			strRet.append(ResourceTool.getResource("ProgramType." + progType.name()));
			strRet.append("\n");
			strRet.append("rem P id0000|null|programmingbase.Group|25:30:600:200\n");
			final StringBuilder sb3 = new StringBuilder();
			sb3.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text1"), 80));
			sb3.append("\n");
			sb3.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text2"), 80));
			strRet.append(String.format("rem P id0001|id0000|programmingbase.CommentFieldPart|50:5:500:47*%s\n", Base64Add.toBase64(sb3.toString())));

			final StringBuilder sb4 = new StringBuilder();
			strRet.append("rem P id0002|null|programmingbase.Repeater|25:260:600:350*MeassuringValue\n");
			sb4.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text3"), 80));
			sb4.append("\n");
			sb4.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text4"), 80));
			sb4.append("\n");
			sb4.append(wrapText(ResourceTool.getResource("Programming.ProgramTemplate.Text5"), 80));
			strRet.append(String.format("rem P id0003|id0002|programmingbase.CommentFieldPart|50:5:500:47*%s\n", Base64Add.toBase64(sb4.toString())));

			strRet.append("rem C id0000:flowout|id0002:flowin\n");
		}
		return strRet;
	}

		/**
	 * Traverses the pins of a part and appends them to the text of the part.
	 *
	 * @param pin
	 *            Pin which is connected to an oher pin.
	 * @param part
	 *            Holding the pin.
	 * @param parts
	 *            Holding all parts within this program or within an inner group.
	 *            If pin part is not part of this list, nothing will be appended.
	 * @param result
	 *            Is filled with pin text.
	 * @param hasParsed
	 *            Parts already handled.
	 * @param setups
	 *            Is filled with the setup text of the handled parts.
	 */
	private void traversePin(final Pin pin, final IProgramPart part,final List<IProgramPart>  parts, final StringBuilder result, final Set<IProgramPart> hasParsed, final StringBuilder setups) {

		// Only connected value inputs pull in their source part. Flow pins are skipped, so flow
		// order comes from list order rather than from connections.
		if (PinType.In.equals(pin.getPinType()) && pin.getConnectedPin() != null && !PinValueType.Flow.equals(pin.getPinValueType()) ) {
			final Pin p = pin.getConnectedPin();
			final IProgramPart originalPart = p.getPart();
			// Only where original part is not oneself and original part is in the corresponding list
			if ( part != originalPart && ( parts == null || parts.contains(originalPart) ) ) {
				result.append(createBasic(originalPart, hasParsed, parts, setups));
			}
		}

	}

	/**
	 * @return Name of a program.
	 */
	@Override
	public String getName() {
		return m_ProgramName;
	}

	/**
	 * Sets the program name. If null is set an empty string is set instead. Greater
	 * names than 256 characters are cut down.
	 *
	 * @param programName
	 *            Name to be set.
	 */
	@Override
	public void setName(final String programName) {
		// Kept for the change event. PropertyChangeSupport fires nothing when old and new names
		// are equal, so the constructor's setName("") stays silent.
		final String oldName = m_ProgramName;
		if (programName != null) {
			// A 300-character name keeps its first 256 characters.
			if (programName.length() > 256) {
				m_ProgramName = programName.substring(0, 256);
			} else {
				m_ProgramName = programName;
			}
		} else {
			m_ProgramName = "";
		}
		propertyChangeSupport.firePropertyChange("programName", oldName,
				m_ProgramName);
	}

}
