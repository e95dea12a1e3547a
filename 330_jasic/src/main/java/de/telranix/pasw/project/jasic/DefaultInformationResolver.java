/*
 * Supplies program-editing information when no device is attached. Value types are picked from a
 * value tree built over all known values, while digital I/O counts and names are fixed
 * placeholders. requestValueType and showSelectTree each build a fresh tree from the "/ValueTree"
 * config folder and hand it to the IValueTreeService found in the default Lookup, and no state is
 * kept between calls. Lookups by register number or by name give an empty string or null, every
 * record flag is 0, and the program charset is UTF-8.
 */
package de.telranix.pasw.project.jasic;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.service.services.impl.AllValuesService;
import de.telranix.pasw.device.impl.valuetree.valuetree.IValueTreeService;
import de.telranix.pasw.device.impl.valuetree.valuetree.ValuesRootNode;
import de.telranix.pasw.device.impl.valuetree.valuetree.impl.AllValuesTypeNodeCreator;
import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.project.jasic.tools.ResourceTool;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.charset.Charset;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

public class DefaultInformationResolver implements IInformationResolver {

	@Override
	public ValueType requestValueType() {
		ValueType result = null;
		// The tree is built anew on every call, and the selection is whatever the tree service
		// returns.
		FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
		IValuesService service = new AllValuesService();
		AllValuesTypeNodeCreator creator = new AllValuesTypeNodeCreator(service, null);
		ValuesRootNode root = new ValuesRootNode(rootDir, creator);
		IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
		result = vtService.selectValueType(root);
		return result;
	}

	@Override
	public void showSelectTree() {
		FileObject rootDir = FileUtil.getConfigFile("/ValueTree");
		IValuesService service = new AllValuesService();
		AllValuesTypeNodeCreator creator = new AllValuesTypeNodeCreator(service, null);
		ValuesRootNode root = new ValuesRootNode(rootDir, creator);
		IValueTreeService vtService = Lookup.getDefault().lookup(IValueTreeService.class);
		// The window title comes from the resource key "SelectValueTreePanel.Title"; the device
		// resolver calls showTree without a title.
		final String title = ResourceTool.getResource("SelectValueTreePanel.Title");
		vtService.showTree(root, title);
	}

	@Override
	public int requestNrDigitalInputs() {
		return 8;
	}

	@Override
	public String requestBasicnameDigitalInput(int digIn) {
		// Indices are zero-based but names are one-based: digIn 0 gives "<Jasic Digital-Input 1>",
		// and with the fixed count of 8 the last index, 7, gives "<Jasic Digital-Input 8>".
		return String.format("<Jasic Digital-Input %d>", digIn+1);
	}

	@Override
	public int requestNrDigitalOutputs() {
		return 5;
	}

	@Override
	public String requestBasicnameDigitalOutput(int digOut) {
		// Same numbering as the inputs, over the fixed count of 5: digOut 4 gives "<Jasic
		// Digital-Output 5>".
		return String.format("<Jasic Digital-Output %d>", digOut+1);
	}

	@Override
	public String regNrToBasicname(int regNr) {
		return "";
	}

	@Override
	public String vTypeToBasicname(ValueType vType) {
		// A null vType leaves the inner text empty, giving "<Jasic value >". Otherwise a value
		// name X and a type name Y give "<Jasic value X Y>".
		String sysvarname = "";
		if (vType != null) {
			String valueString = vType.getValue().name();
			String typeString = vType.getType().name();
			sysvarname = String.format("%s %s", valueString, typeString);
		}	
		return String.format("<Jasic value %s>", sysvarname);
	}

	@Override
	public ValueType findValueType(String name) {
		return null;
	}

	@Override
	public int getRecordAverageFlag() {
		return 0;
	}

	@Override
	public int getRecordMaxFlag() {
		return 0;
	}

	@Override
	public int getRecordMinFlag() {
		return 0;
	}

	@Override
	public int getRecordSampleFlag() {
		return 0;
	}

	@Override
	public int getCloseTimesFlag() {
		return 0;
	}

	@Override
	public Charset getProgrammCharset() {
		// JasicDataObject reads template files with this charset, so it decides how their source
		// text is decoded.
		return Charset.forName("UTF-8");
	}

}
