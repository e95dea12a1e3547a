package de.telranix.pasw.reporting.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FetchHelper {
  private final DeviceInformation m_DeviceInfo;

  /**
   * Erzeugt eine neue Klasse, mit deren Hilfe gegen eine Datenbank Abfragen gemacht werden koennen
   * 
   * @param deviceInfo Die zugehoerige DeviceInformation
   */
  public FetchHelper(DeviceInformation deviceInfo) {
    this.m_DeviceInfo = deviceInfo;
  }

  /**
   * Diese Funktion fragt die Werte eines Messwertes ab. Es wird die passende Zeitbasis (Minuten, Stunden usw) ausgesucht,
   * so dass das Ergebnis aus moeglichst wenig entries besteht. Falls der Messwert online ist, werden ungespeicherte Werte
   * ergaenzt.
   * 
   * @param aValue Der Messwert
   * @param aValueType Der Typ des Messwertes
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @return Ein ValueList, in dem die Werte die zwischen from und to liegen befinden. Kann null sein.
   */
  public IValueList fetchAverageValues(final Values aValue, final Types aValueType, final long from, final long to) {
    IValueList ret = null;
    IValueFetcher fetcher = m_DeviceInfo.getValueFetcher();
    final ValueDescription description = findDescription(aValue, from, to, aValueType);
    if (description != null) {
      // Fetches with the time base and online flag of the found description, not of the request;
      // null when no description matches.
      try {
        ret = fetcher.getValues(description.getValueType(), description.getTimeBase(), description.isOnline(), from, to);
      }
      catch (StorageException e) {
        Logger.getLogger(FetchHelper.class.getName()).log(Level.WARNING, "Fetching values failed", e);
      }
    }
    return ret;
  }

  /**
   * Diese Funktion fragt die Werte eines Messwertes, ueber eine spezielle Zeitbasis, ab. Falls der Messwert online ist, werden
   * ungespeicherte Werte ergaenzt. Die zugehoerige ValueDescription wird hierbei berechnet. Diese muss nicht uebergeben
   * werden.
   * 
   * @param aValue Der Messwert
   * @param aValueType Der Typ des Messwertes
   * @param aFrom Der Startzeitpunkt
   * @param aTo Der Endzeitpunkt
   * @param aTimeBase Gibt die maximale Zeitbasis (in Sekunden) an, die die zugrundeliegende ValueDescription besitzt.
   * @return Ein ValueList, in dem die Werte die zwischen aFrom und aTo liegen befinden. Kann null sein.
   */
  public IValueList fetchAverageValues(final Values aValue, final Types aValueType, final long aFrom, final long aTo,
      final int aTimeBase) {
    IValueList ret = null;
    IValueFetcher fetcher = m_DeviceInfo.getValueFetcher();
    final ValueDescription description = findDescription(aValue, aFrom, aTo, aValueType, aTimeBase);
    if (description != null) {
      try {
        ret = fetcher.getValues(description.getValueType(), description.getTimeBase(), description.isOnline(), aFrom, aTo);
      }
      catch (StorageException e) {
        Logger.getLogger(FetchHelper.class.getName()).log(Level.WARNING, "Fetching values failed", e);
      }
    }
    return ret;
  }

  /**
   * Diese Funktion fragt den Schnitt der Werte eines Messwertes ab. Es wird die passende Zeitbasis (Minuten, Stunden usw)
   * ausgesucht,
   * so dass das Ergebnis aus moeglichst wenig entries besteht. Falls der Messwert online ist, werden ungespeicherte Werte
   * ergaenzt.
   * 
   * @param aValueType Der Typ des Messwertes
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @return Ein AvgValue mit dem Schnitt der Werte zwischen from und to. Kann null sein.
   */
  public AvgValue fetchAverageValue(final ValueType aValueType, final long from, final long to) {
    AvgValue ret = null;
    IValueFetcher fetcher = m_DeviceInfo.getValueFetcher();
    // The ValueType supplies both the value and its type for the lookup.
    final ValueDescription description = findDescription(aValueType.getValue(), from, to, aValueType.getType());
    if (description != null) {
      try {
        ret = fetcher.getAvgValue(description.getValueType(), description.getTimeBase(), description.isOnline(), from, to);
      }
      catch (StorageException e) {
        Logger.getLogger(FetchHelper.class.getName()).log(Level.WARNING, "Fetching the average value failed", e);
      }
    }
    return ret;
  }

  /**
   * Diese Funktion sucht eine ValueDescription, bei der alle Parameter mit den Parametern uebereinstimmen.
   * 
   * @param aValue Der Messwert
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @param aValueType Der Typ des Messwertes
   * @return Eine ValueDescription. Kann null sein.
   */
  private ValueDescription findDescription(final Values aValue, final long from, final long to, final Types aValueType) {
    // Default upper limit of 3600 seconds: descriptions with a time base above that are never
    // chosen here.
    return findDescription(aValue, from, to, aValueType, 3600);
  }

  private ValueDescription findDescription(final Values aValue, final long from, final long to, final Types aValueType,
      final int aTimeBase) {
    IValueDescCache valueDescCache = m_DeviceInfo.getValueDescCache();
    // Copied into a new list, since the cache's list cannot be sorted.
    List<ValueDescription> allDescriptions = new ArrayList<>(valueDescCache.getValueDescriptions(aValue));
    // Sorts the copy in reversed TimeBaseComparator order; since the first description passing
    // all checks wins, this order decides which time base is used.
    Collections.sort(allDescriptions, Collections.reverseOrder(new ValueDescription.TimeBaseComparator()));
    TimeRange timeRange = new TimeRange(from, to);
    ValueDescription validDescription = null;
    for (ValueDescription description : allDescriptions) {
      if (!aValueType.equals(description.getValueType().getType())) {
        continue;
      }

      // Upper bound only: with aTimeBase 900, a 60-second description passes and a 3600-second one
      // is skipped.
      if (description.getTimeBase() > aTimeBase) {
        continue;
      }

      final int valueID = description.getValueID();
      try {
        // A description qualifies only if stored times exist inside from..to.
        if (!valueDescCache.getValueTimeCache(valueID).hasTimeInTimeRange(timeRange)) {
          continue;
        }

        validDescription = description;
        break; // Min. 1 moegliche ValueDescription gefunden
      }
      catch (StorageException e) {
        // A database error skips only this description; the loop goes on, so a later one can still
        // be returned.
        validDescription = null;
      }
    }
    // null if no description matches type, time base and range, including when the cache returns
    // none.
    return validDescription;
  }

  /**
   * Schaut, welches Value am besten in diesem Fall zu passen scheint. Die Funktion sucht ein Value, welches als Fallback
   * dient, falls das geladene nicht gueltig ist.
   * 
   * @param values Eine Liste von Values, die auf Gueltigkeit geprueft werden sollen
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @param aType Der Typ des Messwertes
   * @param timeBase Die Zeitbasis (in Sekunden) muss zu den anderen Parametern passen
   * @return Das Value, fuer den zu den Parametern eine gueltige ValueDescription existiert. Falls nicht behelfsweise
   *         values.get(0)
   */
  public Values findBestValue(final List<Values> values, final long from, final long to, final Types aType,
      final int timeBase) {
    // values must not be empty, since get(0) would throw; the first entry is the fallback when no
    // value has an exact match.
    Values bestValue = values.get(0);

    // List order is priority: the first value with an exact description wins, even if later ones
    // match too.
    for (Values value : values) {
      ValueDescription description = findExactDescription(value, from, to, aType, timeBase);
      if (description != null) {
        bestValue = value;
        break;
      }
    }

    return bestValue;
  }

  /**
   * Schaut, welche Zeitbasis am besten in diesem Fall zu passen scheint.
   * 
   * @param aValue Der Messwert, der ueberprueft werden soll
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @param aType Der Typ des Messwertes
   * @param timeBases Eine Liste von moeglichen Zeitbasen (in Sekunden)
   * @return Die Zeitbasis, welche am besten passt. Wenn nichts gefunden werden konnte, das erste Element der Liste timeBases
   */
  public int findBestTimebase(final Values aValue, final long from, final long to, final Types aType,
      final List<Integer> timeBases) {
    // timeBases must not be empty; the first entry is returned when none matches, e.g. [900, 3600]
    // with no data gives 900.
    int bestTimeBase = timeBases.get(0);

    for (int timebase : timeBases) {
      ValueDescription description = findExactDescription(aValue, from, to, aType, timebase);
      if (description != null) {
        bestTimeBase = timebase;
        break;
      }
    }

    return bestTimeBase;
  }

  /**
   * Diese Funktion stellt fest, ob es fuer diese Konstellation eine ValueDescription gibt.
   * 
   * @param aValue Der Messwert
   * @param from Der Startzeitpunkt
   * @param to Der Endzeitpunkt
   * @param aValueType Der Typ des Messwertes
   * @param aTimeBase Die Zeitbasis (in Sekunden) muss zu den anderen Paramtern passen
   * @return Eine ValueDescription. Kann null sein.
   */
  private ValueDescription findExactDescription(final Values aValue, final long from, final long to, final Types aValueType,
      final int aTimeBase) {
    IValueDescCache valueDescCache = m_DeviceInfo.getValueDescCache();
    List<ValueDescription> allDescriptions = new ArrayList<>(valueDescCache.getValueDescriptions(aValue));
    Collections.sort(allDescriptions, Collections.reverseOrder(new ValueDescription.TimeBaseComparator()));
    TimeRange timeRange = new TimeRange(from, to);
    ValueDescription validDescription = null;
    for (ValueDescription description : allDescriptions) {
      if (!aValueType.equals(description.getValueType().getType())) {
        continue;
      }

      // Unlike findDescription, only an equal time base passes here, not a smaller one.
      if (description.getTimeBase() != aTimeBase) {
        continue;
      }

      final int valueID = description.getValueID();
      try {
        if (!valueDescCache.getValueTimeCache(valueID).hasTimeInTimeRange(timeRange)) {
          continue;
        }

        validDescription = description;
        break; // Min. 1 moegliche ValueDescription gefunden
      }
      catch (StorageException e) {
        // A database error skips only this description; the loop continues with the next.
        validDescription = null;
      }
    }
    return validDescription;
  }
}
