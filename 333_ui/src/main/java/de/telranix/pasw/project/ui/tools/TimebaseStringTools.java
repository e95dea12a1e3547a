package de.telranix.pasw.project.ui.tools;

/**
 * Klasse mit Methoden zum erstellen des und konvertieren vom Timebase-String
 * 
 */
public final class TimebaseStringTools {

	/**
	 * Privater Kontstruktor. Man soll keine Objekte davon erzeugen.<p>
	 */
	private TimebaseStringTools() {
	}

	/**
	 * Erzeugt einen String für die übergebene Timebase als Sekundenwert.
	 * Bei einer Teilbarkeit durch 3600 wird Stunden davor geschrieben (Timebase=3600 =>"1h").
	 * Bei einer Teilbarkeit durch 60 (und nicht teilbar 3600) wird Minuten angehängt (Timebase=180 => "3m").
	 * Bei allen anderen Fällen wird Sekunden angehängt (Timebase=5 => "5s" bzw. Timebase=123 => "123s").
	 * @param timebase  Zeitbasis in Sekunden
	 * @return Timebase-String
	 */
	public static String createTimebaseString(int timebase) {
		String timebaseString;
		// Hours are tested first, so 7200 gives "2h", not "120m". The >= guards keep 0 and
		// negative values in the seconds branch: 0 gives "0s" and -60 gives "-60s".
		if ((timebase >= 3600) && (timebase % 3600 == 0)) // Jede volle Stunde
			timebaseString = String.format("%dh", timebase / 3600);
		else if ((timebase >= 60) && (timebase % 60 == 0)) // Jede volle Minute
			timebaseString = String.format("%dm", timebase / 60);
		else // Volle Sekunden
			timebaseString = String.format("%ds", timebase);
		return timebaseString;
	}
}
