package de.telranix.pasw.device.genericmodbus.ui.templaterenderer;

import de.telranix.pasw.device.core.modbusprofile.profilecheck.TemplateCheckResult;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbusvaluepacket;

import java.util.Optional;
import java.util.Set;

import javax.swing.JTextArea;

public class TemplateErrorDisplayTools {
	/**
	 * Setzt ggf. Fehlermeldungen in das TextArea,
	 * wenn "checkResult" null ist oder keine Fehlermeldungen beinhaltet wird leerer String gesetzt.
	 * 
	 * @param checkResult Resultat des Profilechecks
	 * @param taProfileError TextArea in das ggf. die Fehlermeldung eingetragen werden soll
	 * @param textPrefix Dieser String dient als Ueberschrift vor der Fehlermeldung, der Doppelpunkt wird angehaengt
	 */
	public static void setTextToComponent(TemplateCheckResult checkResult, final JTextArea taProfileError, final String textPrefix) {
		Optional<String> errText = Optional.ofNullable(checkResult)
								.flatMap(res -> res.getErrorText());
		// Allows one row per error plus two spare rows, with at least five: 1 error gives 5 rows,
		// 4 give 6. No result or no error set gives 0.
		taProfileError.setRows(Optional.ofNullable(checkResult)
									.flatMap(res -> res.getErrors())
									.map(Set::size)
									.map(size -> Math.max(size + 2, 5))
									.orElse(0));
		// Without error text the area is cleared, even when rows were set above.
		taProfileError.setText(errText
									.map(text -> String.format("%s:\n%s", textPrefix, text)) //$NON-NLS-1$
									.orElse("")); //$NON-NLS-1$
	}
	
	public static boolean hasProfileErrors(TemplateCheckResult checkResult, Xmlmodbusvaluepacket modbuspacket) {
		// A null result counts as no errors for every packet.
		return Optional.ofNullable(checkResult)
			.map(res -> res.getInvolvedPackets().contains(modbuspacket))
			.orElse(false);
	}
}
