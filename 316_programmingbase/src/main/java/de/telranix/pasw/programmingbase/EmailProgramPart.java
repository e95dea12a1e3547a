package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.PinType;
import de.telranix.pasw.programming.PinValueType;
import de.telranix.pasw.programming.ProgramType;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.basic.PinTools;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.EmailConfigPanel;
import de.telranix.pasw.programmingbase.tools.GlobalPinNameProvider;
import de.telranix.pasw.programmingbase.tools.GlobalTranslationProvider;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.EmailWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeUtility;
import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * This is the implementation of a programming part which may be used to send
 * data via email.
 */
public class EmailProgramPart extends AbstractPart {
	
	/* bit flags for selection of the data to be sent */
	public static final int FILEFLAG_RECORDS     = 0x01;
	public static final int FILEFLAG_TRANSIENTS  = 0x02;
	public static final int FILEFLAG_EVENTS      = 0x04;	
	public static final int FILEFLAG_FLAGS       = 0x08;	
	public static final int FILEFLAG_NEWVERSION  = 0x100;	
	
	private Pin m_InPin = null;
	private EmailWidget m_Widget = null;
	private String m_Server = "";	
	private AuthModeType m_AuthMode = AuthModeType.None;
	private String m_UserAccount = "";	
	private String m_Password = "";	
	private String m_MailTo = "";	
	private String m_MailFrom = "";	
	private String m_Subject = "";	
	private String m_Message = "";
	private int     m_DirTime     = 0;
	private int     m_FileFlags   = 0;
	private List<String> m_AppendedFiles = new ArrayList<>(0);
	private FileSendMode m_FileSendMode = FileSendMode.SendAll;
	private String m_EmailRecord = null;
	private String m_ToolTipBaseText = "";
	private String m_LastSendTime = "";
	private String m_PartComment = "";
	
	private final List<Pin> m_Pins;
	private final IInformationResolver m_Resolver;


	public enum FileSendMode {
		SendAll,
		SendNew,
	}
	
	/**
	 * Default constructor without an information resolver.
	 */
	public EmailProgramPart() {
		this(null);
	}

	/**
	 * Constructor for the part of EmailPart.
	 * @param resolver The IInformationResolver which may resolve all needed informations.
	 */
	public EmailProgramPart(IInformationResolver resolver) {
		super(EnumSet.of(PartType.Processing, PartType.Boolean));
		m_Resolver = resolver;
		// Without a resolver, the part has no pins and getPins returns null. createPart builds
		// instances that do have a resolver.
		if (m_Resolver != null) {
			//create in pin
			m_InPin = new Pin(PinType.In, PinValueType.BooleanValue, this, GlobalPinNameProvider.getNameForInPin(), GlobalTranslationProvider.getTranslationForInPin());		
			//create pin list
			m_Pins = new ArrayList<Pin>(1);
			m_Pins.add(m_InPin);
		}
		else {
			m_InPin = null;
			m_Pins = null;			
		}
		// This runs before any widget exists, so validate only collects errors here.
		updateLanguage();
	}
	
	/**
	 * This method is called to set the current language for the translation of texts.
	 */
	@Override
	public void updateLanguage() {
		setTooltipBaseText(ResourceTool.getResource("EmailPart.Name"));
		if (m_Resolver != null) {				
			validate();
			if (m_Widget != null)
				m_Widget.updateLanguage();
		}
	}

	/**
	 * This method is called to update the internal variable names.
	 */
	@Override
	protected void updateVariables() {
		// Both names come from the variable creator as double variables. The send-time variable is
		// compared with and assigned a system time in the generated Basic.
		m_EmailRecord = getVariableCreator().createDoubleVariable();
		m_LastSendTime = getVariableCreator().createDoubleVariable();
	}
	
	/**
	 * Determines whether the part is resizeable.
	 * @return True if the part is resizeable or false if not..
	 */
	@Override
	public boolean isResizeable() {
		return false;
	}

	/**
	 * Gets the visible name for the Part.
	 */
	@Override
	public String getName() {
		return  ResourceTool.getResource("EmailPart.Name");
	}

	/**
	 * Gets an unique name that is used in the config.
	 */
	@Override
	public String getUniqueName() {
		return "programmingbase.EmailPart";
	}

	/**
	 * Gets the icon which will be shown in the toolbox.
	 * @return The icon for this part.
	 */
	@Override
	public ImageIcon getIcon() {
		return null;
	}

	/**
	 * Gets the main part type (like Boolean or Analog).
	 * @return The main part type.
	 */
	@Override
	public PartType getMainPartType() {
		return PartType.Out;
	}

	/**
	 * Gets a text which contains the necessary information to reproduce the part.
	 * @return The configuration text for this part.
	 */
	@Override
	public String getConfigString() {
		

		StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		result.append("*");
												
		StringBuilder arguments = new StringBuilder();
		String encString = Base64Add.toBase64(m_Server);
		arguments.append(encString);		
		arguments.append("*");		
		// Setting bit 0x80 on the auth mode marks the newer config layout; setConfigString tests
		// this bit to choose how to parse the rest, and setAuthmodeString masks it off with 0x7f.
		// For example, Login (ordinal 2) is written as 130.
		arguments.append(m_AuthMode.ordinal() | 0x80);				
		arguments.append("*");		
		encString = Base64Add.toBase64(m_UserAccount);
		arguments.append(encString);		
		arguments.append("*");
		encString = Base64Add.toBase64(m_Password);
		arguments.append(encString);		
		arguments.append("*");
		encString = Base64Add.toBase64(m_MailTo);
		arguments.append(encString);		
		arguments.append("*");
		encString = Base64Add.toBase64(m_MailFrom);
		arguments.append(encString);		
		arguments.append("*");
		encString = Base64Add.toBase64(m_Subject);
		arguments.append(encString);		
		arguments.append("*");
		encString = Base64Add.toBase64(m_Message);
		arguments.append(encString);
		arguments.append("*");
		// The file block is written only when at least one file source is selected. The reader
		// relies on the same zero check.
		arguments.append(countFiles());
		if (countFiles() != 0) {
			arguments.append("*");
			arguments.append(m_DirTime);
			arguments.append("*");
			arguments.append(m_FileFlags);			
			arguments.append("*");
			arguments.append(m_AppendedFiles.size());
			// Blank names still get a separator here so that the field count matches
			// m_AppendedFiles.size(), which was written just before.
			for (String filename : m_AppendedFiles) {
				arguments.append("*");  
				if (!filename.trim().isEmpty()) {
					encString = Base64Add.toBase64(filename.trim());				
					arguments.append(encString);
				}
			}
			arguments.append("*");
			arguments.append(m_FileSendMode.ordinal());			
		}
		result.append(arguments);
		result.append("*");		
		result.append(Base64Add.toBase64(m_PartComment));
		return result.toString();
	}
	
	/**
	 * get the number of files to be sent
	 */
	private int countFiles() {
		// Blank file names are not counted, and they are skipped wherever files are emitted.
		int result = 0;
		if ((m_FileFlags & EmailProgramPart.FILEFLAG_RECORDS) != 0)
			result++;
		if ((m_FileFlags & EmailProgramPart.FILEFLAG_TRANSIENTS) != 0)
			result++;
		if ((m_FileFlags & EmailProgramPart.FILEFLAG_EVENTS) != 0)
			result++;
		if ((m_FileFlags & EmailProgramPart.FILEFLAG_FLAGS) != 0)
			result++;
		for (String filename : m_AppendedFiles) {
			if (!filename.trim().isEmpty())
				result++;
		}
		return result;
			
	}

	/**
	 * Sets a text which contains the necessary information to reproduce the part.
	 * @param config The configuration text for this part.
	 */
	@Override
	public void setConfigString(String config) {
		// The limit -1 keeps trailing empty fields, so an empty last value such as an empty part
		// comment still takes its own slot. Text values are Base64 encoded, and the Base64
		// alphabet has no '*', so the '*' separator cannot appear inside them.
		String[] configParts = config.split("\\*", -1);
		int filecount;
		boolean newversion;

		int argindex = 1; //init with index after the base widget configuration
		m_Server = Base64Add.fromBase64(configParts[argindex++]);
		newversion = (Integer.parseInt(configParts[argindex]) & 0x80) != 0;
		setAuthmodeString(configParts[argindex++]);		
		m_UserAccount = Base64Add.fromBase64(configParts[argindex++]);		
		m_Password = Base64Add.fromBase64(configParts[argindex++]);		
		m_MailTo = Base64Add.fromBase64(configParts[argindex++]);		
		m_MailFrom = Base64Add.fromBase64(configParts[argindex++]);		
		m_Subject = Base64Add.fromBase64(configParts[argindex++]);
		m_Message = Base64Add.fromBase64(configParts[argindex++]);	
		// In the older layout there is no file count and no part comment. Index 0 is the base
		// config, 1 to 8 are the server, auth mode and six strings, 9 is the dir time and 10 the
		// flags. Every field from 11 up to the second-to-last is a file name, and the last field
		// is the send mode. At least 12 fields are needed before the file block is read.
		if (!newversion) {
			if (configParts.length >= 12) {
				m_DirTime = Integer.parseInt(configParts[argindex++]);
				m_FileFlags = Integer.parseInt(configParts[argindex++]);		
				for (int i = argindex; i < configParts.length - 1; i++) {
					m_AppendedFiles.add(Base64Add.fromBase64(configParts[i]));
				}
				setFileModeString(configParts[configParts.length - 1]);
			}
			m_PartComment = "";	
		}
		else {
			// This count is only checked against zero. It mirrors countFiles() in the writer, and
			// the whole file block is present only when it is nonzero.
			filecount = Integer.parseInt(configParts[argindex++]);
			if (filecount != 0) {
				m_DirTime = Integer.parseInt(configParts[argindex++]);
			
				m_FileFlags = Integer.parseInt(configParts[argindex++]);	
				// The second count is the size of the appended file list, blank names included.
				// The writer leaves an empty field for each blank name, so the positions still
				// line up.
				filecount = Integer.parseInt(configParts[argindex++]);
				for (int i = 0; i < filecount; i++) {
					m_AppendedFiles.add(Base64Add.fromBase64(configParts[argindex++]));
				}
				setFileModeString(configParts[argindex++]);
			}
			m_PartComment = Base64Add.fromBase64(configParts[argindex++]);			
		}					
		setBaseWidgetConfiguration(configParts[0]);
	}

	/**
	 * This method determines if the part supports the given programming type.
	 * @param type The programming type.
	 * @return True if the part supports the programming type or false if not.
	 */
	@Override
	public boolean supportsProgrammingType(ProgramType type) {
		return ProgramType.TelranixBasicV1.equals(type);
	}

	/**
	 * Gets all pins.
	 * @return All pins.
	 */
	@Override
	public Collection<Pin> getPins() {
		return m_Pins;
	}

	/**
	 * This method is called to get a name for the given pin.
	 * @param pin The pin for which a name is searched.
	 * @return A basic valid name for the given pin.
	 */
	@Override
	public String getPinBasicName(Pin pin) {
		return null;
	}

	/**
	 * Gets the In pin.
	 * @return The In pin or null if there is none.
	 */
	public Pin getInPin() {
		return m_InPin;
	}

	/**
	 * This method is called to get the Basic script part for initialization.
	 * @return The Basic script part for initialization.
	 */
	@Override
	public String getSetupBasic() {
		StringBuilder result = new StringBuilder();		
		result.append(String.format("rem %s ('%s')-->\n", getName(), m_PartComment));	
		result.append(String.format("record %s = (int,error) (string,server$) (int,authmode) (string,user$) (string,password$) (string,mailto$) (string,mailfrom$) (string,subject$) (string,data$) \n", m_EmailRecord));			
		setupFilesJasic(result);
		result.append(String.format("%s.server$=\"%s\";\n", m_EmailRecord, m_Server));	
		result.append(String.format("%s.authmode=%d;\n", m_EmailRecord, m_AuthMode.ordinal()));	
		result.append(String.format("%s.user$=\"%s\";\n", m_EmailRecord, m_UserAccount));	
		result.append(String.format("%s.password$=\"%s\";\n", m_EmailRecord, m_Password.replace("\"", "\\\"")));	
		result.append(String.format("%s.mailto$=\"%s\";\n", m_EmailRecord, m_MailTo));	
		result.append(String.format("%s.mailfrom$=\"%s\";\n", m_EmailRecord, m_MailFrom));	
		try {
			// MimeUtility.encodeText returns the text unchanged when it is plain ASCII and an
			// encoded-word otherwise. If the charset is unsupported, the raw subject is written
			// instead.
			result.append(String.format("%s.subject$=\"%s\";\n", m_EmailRecord, MimeUtility.encodeText(m_Subject).replace("\"", "\\\"")));	
		} catch (UnsupportedEncodingException ex) {
			result.append(String.format("%s.subject$=\"%s\";\n", m_EmailRecord, m_Subject.replace("\"", "\\\"")));	
		}		
		if (countFiles() != 0) {
			switch (m_FileSendMode) {
			case SendAll:
				break;
			case SendNew:
				// AUTOSAVE is emitted only for SendNew, which reads the send-time variable.
				result.append(String.format("AUTOSAVE(%s,0)\n", m_LastSendTime));	
				break;
			}				
		}
		result.append(String.format("rem <-- %s ('%s')\n", getName(), m_PartComment));	
		return result.toString();
	}
	
	private static final String JASIC_ASSIGN_DIR = "   %s.dir%d$=\"%s\"\n";
	private static final String JASIC_DIR_FORMAT = "(string,dir%d$)";

	/**
	 * This method is called to get the Basic script part for execution.
	 * @return The Basic script part for execution.
	 */
	@Override
	public String getBasic() {
		StringBuilder result = new StringBuilder();
		result.append(String.format("rem %s ('%s') -->\n", getName(), m_PartComment));
		// m_InPin is null for a part built without a resolver, so this method needs a part made
		// through createPart with a resolver.
		Pin connectedPin = m_InPin.getConnectedPin();
		// When the in pin is connected, the send runs only while its value is above 0. Without a
		// connection, it runs on every pass.
		if (connectedPin != null) {
			String varName = PinTools.getPinBasicName(m_InPin);			
			result.append(String.format("if (%s > 0) then\n", varName));			
		}
		getFileJasic(result);
		// Turns each "<rep _name>" into a variable spliced into the Basic string literal. For
		// example, the message "U=<rep _u1> V" becomes "U=", _u1, " V". Only names starting with
		// an underscore match.
		String pattern = "<rep\\s*(\\_\\S*)\\s*>";
		String message = m_Message.replace("\"", "\\\"");
		Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
		Matcher matcher = pat.matcher(message);
		message = matcher.replaceAll("\", $1, \"");
		result.append(String.format("   %s.data$=\"%s\";\n", m_EmailRecord, message));			
		result.append(String.format("   call sendmail %s\n", m_EmailRecord));	
		if (countFiles() != 0) {
			switch (m_FileSendMode) {
			case SendAll:
				break;
			case SendNew:
				// The timestamp is taken after sendmail so the next SendNew pass selects only
				// files newer than this send.
				result.append(String.format("   %s = systime(UTCTIME)\n", m_LastSendTime));								
				break;
			}		
		}
		if (connectedPin != null) {
			result.append("endif\n");
		}	
		result.append(String.format("rem <-- %s ('%s')\n", getName(), m_PartComment));	
		return result.toString();
	}

	/**
	 * Generates the data line(s) for the file assignments.
	 * @param result the result string builder.
	 */
	private void getFileJasic(StringBuilder result) {
		int fileindex;
		
		if (countFiles() != 0) {
			switch (m_FileSendMode) {
			case SendAll:
				result.append(String.format("   %s.time = %d\n", m_EmailRecord, m_DirTime));				
				break;
			case SendNew:
				// With SendNew, the file time is the last send time. A nonzero dir time acts as a
				// lower bound: the later of the two is used.
				if (m_DirTime == 0)  {
					result.append(String.format("   %s.time = %s\n", m_EmailRecord, m_LastSendTime));										
				}
				else {
					result.append(String.format("    if(%s > %d) then\n", m_LastSendTime, m_DirTime));
					result.append(String.format("      %s.time = %s;\n", m_EmailRecord, m_LastSendTime));
					result.append(String.format("      else %s.time = %d;\n", m_EmailRecord, m_DirTime));					
					result.append("endif\n");
				}																									
				break;
			}				
			// The dir numbering and order must match setupFilesJasic exactly. Events take two
			// slots, evt and hww. For example, RECORDS|EVENTS gives dir1 rec, dir2 evt and dir3
			// hww.
			fileindex = 0;
			if ((m_FileFlags & EmailProgramPart.FILEFLAG_RECORDS) != 0) {
				result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, "/data/rec/rec*"));   
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_TRANSIENTS) != 0) {
				result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, "/data/trans/tr_*"));   
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_EVENTS) != 0) {
				result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, "/data/evt/evt_*"));   
				fileindex++;
				result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, "/data/hww/hww_*"));   
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_FLAGS) != 0) {
				result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, "/data/flags/fl_*"));   
				fileindex++;
			}

			for (String filename : m_AppendedFiles) {
				if (!filename.trim().isEmpty()) {
					result.append(String.format(JASIC_ASSIGN_DIR, m_EmailRecord, fileindex + 1, filename.trim()));   
					fileindex++;
				}
			}						
			result.append("\n");						
		}		
	}
	
	/**
	 * This enumeration will contain the different auth types.
	 */
	public enum AuthModeType {
		None,
		Plain,
		Login,
		CramMD5
	}

	/**
	 * Values outside 0 to 3 fall back to None. A non-numeric field throws NumberFormatException.
	 */
	private void setAuthmodeString(String configPart) throws NumberFormatException {
		switch (Integer.parseInt(configPart) & 0x7f) {
			case 0:
				m_AuthMode = AuthModeType.None;
				break;
			case 1:
				m_AuthMode = AuthModeType.Plain;
				break;
			case 2:
				m_AuthMode = AuthModeType.Login;
				break;
			case 3:
				m_AuthMode = AuthModeType.CramMD5;
				break;
			default:
				m_AuthMode = AuthModeType.None;
				break;
		}
	}

	/**
	 * Any value other than 1 selects SendAll.
	 */
	private void setFileModeString(String configPart) throws NumberFormatException {
		switch (Integer.parseInt(configPart)) {
			case 0:
				m_FileSendMode = FileSendMode.SendAll;
				break;
			case 1:
				m_FileSendMode = FileSendMode.SendNew;
				break;
			default:
				m_FileSendMode = FileSendMode.SendAll;
				break;
		}
	}

	/**
	 * Generates the record declaration for the file assignments.
	 * @param result the result string builder.
	 */
	private void setupFilesJasic(StringBuilder result) {
		int fileindex;
		
		if (countFiles() != 0) {
			result.append(String.format("addrecord %s = (int,time) ", m_EmailRecord));
			// This declares one dir field per path that getFileJasic assigns, in the same order.
			// Events add two fields.
			fileindex = 0;
			if ((m_FileFlags & EmailProgramPart.FILEFLAG_RECORDS) != 0) {
				result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1)); 
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_TRANSIENTS) != 0) {
				result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1)); 
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_EVENTS) != 0) {
				result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1));
				fileindex++;
				result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1));
				fileindex++;
			}

			if ((m_FileFlags & EmailProgramPart.FILEFLAG_FLAGS) != 0) {
				result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1));
				fileindex++;
			}

			for (String filename : m_AppendedFiles) {
				if (!filename.trim().isEmpty()) {
					result.append(String.format(JASIC_DIR_FORMAT, fileindex + 1));
					fileindex++;
				}
			}
			result.append("\n");
		}			
	}

	/**
	 * This method is called to set a base text for the tooltip.
	 * @param text The base text for the tooltip.
	 */
	public void setTooltipBaseText(String text) {
		m_ToolTipBaseText = text;
	}

	/**
	 * Gets the base text for the tooltip.
	 * @return The base text for the tooltip.
	 */
	public String getTooltipBaseText() {
		return m_ToolTipBaseText;
	}

	/**
	 * This method is called to get the default configuration part panel.
	 * @return The default configuration part panel for this part type.
	 */
	@Override
	public ConfigPanel getConfigPanel() {
		EmailConfigPanel result = new EmailConfigPanel();
		result.setPart(this);
		return result;
   }

	/**
	 * Gets the widget for the programming part.
	 * @return The widget for the programming part or null.
	 */
	@Override
	public Widget getWidget(Scene scene) {
		synchronized(this) {
			// A new widget is built when there is none yet or when a different non-null scene is
			// requested. Otherwise the existing one is reused.
			if ((m_Widget == null) || ((scene != null) && ((m_Widget != null) && (!m_Widget.getScene().equals(scene))))) {
				m_Widget = new EmailWidget(scene, this);
				setupWidget(m_Widget);	
				m_Widget.setPartComment();
				m_Widget.updateLanguage();
			}
			validate();
		}
		return m_Widget;	
	}
	
	/**
	 * Gets a widget for the given pin. Only pins which are created with this part should
	 * return a real widget for this part.
	 * @param pin The pin for which a widget is searched.
	 * @return A widget for the pin or null if no widget was found.
	 */
	@Override
	public Widget getPinWidget(Pin pin) {
		Widget result = null;
		if ((m_Widget != null) && (m_InPin != null) && ((Object)m_InPin).equals(pin)) {
			result = m_Widget.getInPinWidget();
		}			
		return result;
	}

	/**
	 * Validates the configuration of the part (server, recipient and sender).
	 * @return A list with the validation errors for the part.
	 */
	@Override
	public List<ProgramValidationError> validate() {
		// Only server, recipient and sender are checked. A null or empty value in any of them adds
		// one error. The list is also pushed to the widget when one exists.
		List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(1);
		String errorText;
		
		if ((m_Server == null) || (m_Server.isEmpty())) {
			errorText = ResourceTool.getResource("EmailPart.ServerNotConfigured");
			result.add(new ProgramValidationError(this, errorText));
		}
		if ((m_MailTo == null) || (m_MailTo.isEmpty())) {
			errorText = ResourceTool.getResource("EmailPart.MailToNotConfigured");
			result.add(new ProgramValidationError(this, errorText));
		}
		if ((m_MailFrom == null) || (m_MailFrom.isEmpty())) {
			errorText = ResourceTool.getResource("EmailPart.MailFromNotConfigured");
			result.add(new ProgramValidationError(this, errorText));
		}
		if (m_Widget != null) {
			m_Widget.setErrors(result);
		}
		return result;
	}

	/**
	 * This method is called to create an instance of this part with the given information resolver.
	 * @param resolver The information resolver that should be used by the part to resolve informations.
	 * @return The new instance of the part.
	 */
	@Override
	public IProgramPart createPart(IInformationResolver resolver) {
		return new EmailProgramPart(resolver);
	}

	public void setPartComment(String partcomment) {
		m_PartComment = partcomment;
		if (m_Widget != null) {
			m_Widget.setPartComment();
		}
	}

	public String getPartComment() {
		return m_PartComment;
	}

	public String getServer() {
		return m_Server;
	}

	public void setServer(String server) {
		m_Server = server;
		validate();
	}

	public AuthModeType getAuthModeType() {
		return m_AuthMode;
	}

	public void setAuthModeType(AuthModeType authModeType) {
		m_AuthMode = authModeType;
		validate();
	}

	public String getUserAccount() {
		return m_UserAccount;
	}

	public void setUserAccount(String useraccount) {
		m_UserAccount = useraccount;
		validate();
	}

	public String getPassword() {
		return m_Password;
	}

	public void setPassword(String password) {
		m_Password = password;
		validate();
	}

	public String getMailTo() {
		return m_MailTo;
	}

	public void setMailTo(String mailto) {
		m_MailTo = mailto;
		validate();
	}

	public String getMailFrom() {
		return m_MailFrom;
	}

	public void setMailFrom(String mailfrom) {
		m_MailFrom = mailfrom;
		validate();
	}

	public String getSubject() {
		return m_Subject;
	}

	public void setSubject(String subject) {
		m_Subject = subject;
		validate();
	}

	public String getMessage() {
		String message = m_Message;
		message = message.replace( "\\r\\n", "\n");		
		return message;
	}

	public void setMessage(String message) {
		// Newlines are stored as the literal characters \r\n so the message fits in one Basic
		// string literal. getMessage reverses this for editing.
		m_Message = message.replace("\n", "\\r\\n");
		validate();
	}

	/**
	 * This returns the internal list, so changes made by the caller affect the part directly.
	 */
	public List<String> getAppendedFiles() {
		return m_AppendedFiles;
	}

	public void setAppendedFiles(List<String> list) {
		// The given list itself is stored, so later changes by the caller affect this part and the
		// next config string.
		m_AppendedFiles = list;
	}

	public IInformationResolver getResolver() {
		return m_Resolver;
	}

	public FileSendMode getFileSendMode() {
		return m_FileSendMode;
	}
	
	public void setFileSendMode(FileSendMode sendmode) {
		m_FileSendMode = sendmode;
	}

	public int getDirTime() {
		return m_DirTime;
	}
	
	public void setDirTime(int dirtime) {
		m_DirTime = dirtime;
	}	

	public int getFileFlags() {
		return m_FileFlags;
	}
	
	public void setFileFlags(int fileflags) {
		m_FileFlags = fileflags;
	}	
}
