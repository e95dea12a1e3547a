package de.telranix.pasw.tm.impl.common.tp.access;

import de.telranix.pasw.tm.core.api.tp.ITimePeriod;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.internalapi.tp.calc.ITPCalc;
import de.telranix.pasw.tm.impl.base.tp.TimePeriod;
import de.telranix.pasw.tm.impl.common.tp.TimePeriodSquence;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * ITimePeriodAcessor ist ein Wrapper über unterschiedliche ITPCalc-Instanzen.
 * <p lang="de">Diese stehen stellvertretend für verschiedene zeitlich begrenzte
 * Einzelkonfigurationen. Diese Zeiträume können zyklisch, aber
 * auch einmalig, regelmäßig oder unregelmäßig auftauchen. Sie können sich gegenseitig
 * auch überdecken. Es wird dann die Config verwendet,
 * die am weitesten in der Zukunft beginnt.<br>
 * Mit diesem Wrapper sollen diese verschiedenen ITPCalc vereinheitlicht werden.
 * </p>
 *
 */
public final class TimePeriodAccessor implements ITimePeriodAccessor {

    /**
     * Grob geschätzter Wert als Obergrenze, wie weit man in die Zukunft schauen darf
     * bevor man einen Zyklus im TM erkannt hat.
     * 
     * 5 Jahre
     */
    private static final long MAX_LOOKAHEAD = 5 * 365 * 24 * 3_600_000_000_000L;  //5Jahre in ns;

    /**
     * Every query asks all calcs and combines their answers.
     */
    private final List<ITPCalc> m_TPCalcs;

    TimePeriodAccessor(List<ITPCalc> tpCalcs) {
        m_TPCalcs = tpCalcs;
    }

    /**
     * Ermittelt den nächsten Zeitraum, nachdem er zuvor nochmal ab dem Start-Zeitpunkt
     * versucht vorhandene Zeiträume zeitlich zu erweitern.
     * @param lowerBoundaryInNS untere Grenze in ns
     */
    @Override
    public Optional<ITimePeriod> getNextPeriod(long lowerBoundaryInNS) {
        // Searching from the end of the merged block around lowerBoundaryInNS keeps the result
        // from starting inside a block that already encloses it.
        Optional<ITimePeriod> expandEnclosingPeriodToEnd = expandEnclosingPeriodToEnd(Optional.empty(), lowerBoundaryInNS);

        long newLowerBoundaryInNS = expandEnclosingPeriodToEnd.map(ITimePeriod::getEnd).orElse(lowerBoundaryInNS);

        return getNextPeriodIntern(newLowerBoundaryInNS);

    }

    /**
     * Empty when no calc has a further period; otherwise the candidates are merged in order of
     * start.
     */
    private Optional<ITimePeriod> getNextPeriodIntern(long lowerBoundaryInNS) {
        return m_TPCalcs.stream()
                .map(tpCalc -> tpCalc.getNextPeriod(lowerBoundaryInNS))
                .filter(Optional::isPresent)
                .map(Optional::get)
                .sorted(Comparator.comparing(ITimePeriod::getStart))
                .reduce(this::merge);
    }

    /**
     * Verschmilzt zwei Zeiträume, wobei der früher beginnende zuerst betrachtet wird.
     *
     * @param timePeriodA nicht null
     * @param timePeriodB nicht null
     */
    private ITimePeriod merge(ITimePeriod timePeriodA, ITimePeriod timePeriodB) {
        long originalStartA = timePeriodA.getStart();
        long originalStartB = timePeriodB.getStart();

        // With equal starts, B is taken as the earlier period.
        return originalStartA < originalStartB ? mergeWithOrder(timePeriodA, timePeriodB) : mergeWithOrder(timePeriodB, timePeriodA);
    }

    private ITimePeriod reverseMerge(ITimePeriod timePeriodA, ITimePeriod timePeriodB) {
        long originalEndA = timePeriodA.getEnd();
        long originalEndB = timePeriodB.getEnd();

        // The later-ending period is taken as A; with equal ends, B is taken as A.
        return originalEndA > originalEndB ? reverseMergeWithOrder(timePeriodA, timePeriodB) : reverseMergeWithOrder(timePeriodB, timePeriodA);
    }

    private ITimePeriod mergeWithOrder(ITimePeriod timePeriodA, ITimePeriod timePeriodB) {
        long originalStartA = timePeriodA.getStart();
        long originalStartB = timePeriodB.getStart();
        long originalEndA = timePeriodA.getEnd();
        long originalEndB = timePeriodB.getEnd();
        long start = originalStartA;
        // The later-starting period takes over where they touch or overlap, e.g. A=[0,10], B=[5,8]
        // gives [0,8]; if B starts after A ends, e.g. B=[12,20], the result stays [0,10].
        long end = (originalEndA >= originalStartB) ? originalEndB : originalEndA;
        return TimePeriod.create(start, end);
    }

    private ITimePeriod reverseMergeWithOrder(ITimePeriod timePeriodA, ITimePeriod timePeriodB) {
        long originalStartA = timePeriodA.getStart();
        long originalStartB = timePeriodB.getStart();
        long originalEndA = timePeriodA.getEnd();
        long originalEndB = timePeriodB.getEnd();
        // A ends later; if B reaches A's start, B's start is used, e.g. A=[5,20], B=[0,8] gives
        // [0,20], while B=[0,3] leaves [5,20].
        long start = (originalStartA <= originalEndB) ? originalStartB : originalStartA;
        long end = originalEndA;
        return TimePeriod.create(start, end);
    }

    @Override
    public boolean isActive(long start) {
        // Active only if some calc encloses the instant.
        return getEnclosingPeriod(start).isPresent();
    }

    /**
     * Liefert einen Stream, welcher mit dem Zeitraum beginnt, welcher <b>fromInNS</b>
     * umhüllt bzw. (falls keiner vorhanden ist) mit dem nächsten Zeitraum danach, und
     * alle Zeiträume enthält, die vor <b>toInNS</b> beginnen.
     *
     * @param fromInNS Anfangszeit in der TM-Zeit in ns
     * @param toInNS Endzeit in der TM-Zeit in ns
     * @return Stream mit den Perioden in chronologischer Reihenfolge
     */
    @Override
    public Stream<ITimePeriod> getPeriods(long fromInNS, long toInNS) {
        // Sequential and lazy; each period is computed only when the stream pulls it.
        return StreamSupport.stream(new TimePeriodSquence(fromInNS, toInNS, this).spliterator(), false);
    }

    /**
     * Ermittelt den umhüllenden Zeitraum (auf/abwärts)
     *
     * @param timeInNS Zeitpunkt in ns
     */
    @Override
    public Optional<ITimePeriod> getEnclosingPeriod(long timeInNS) {
        Optional<ITimePeriod> enclosingPeriodExpandedToEnd = expandEnclosingPeriodToEnd(Optional.empty(), timeInNS);
        // Extends to the end first, then backwards from the extended period's start.
        return enclosingPeriodExpandedToEnd.map(expandedToEnd -> expandEnclosingPeriodToStart(expandedToEnd));
    }

    /**
     * Versucht ab dem <b>timeInNS</b> Zeitpunkt die Enden aller zeitlich
     * umhüllenden Zeiträume möglichst weit in der Zukunft zu finden. Ein
     * zurückgegebener Zeitraum muss hierbei nicht zwingend auf dem
     * <b>timeInNS</b> Zeitpunkt basierend sein, allerdings vor/bis diesem
     * anfangen zu leben.
     *
     * @param initialTimePeriod optionaler Ausgangszeitraum
     * @param timeInNS Zeitpunkt zu dem etwa ein Zeitraum enden soll
     */
    private Optional<ITimePeriod> expandEnclosingPeriodToEnd(Optional<ITimePeriod> initialTimePeriod, long timeInNS) {
        boolean perEqual = false;
        Optional<ITimePeriod> result = Optional.empty();

        Optional<ITimePeriod> startTimePeriod = initialTimePeriod;
        // Each pass re-queries the calcs at the current end and merges the hits into the period so
        // far; the loop stops once a pass leaves the period unchanged.
        long startInNS = timeInNS;
        
        do {
            Stream<ITimePeriod> rawTimePeriods = getEnclosingTimePeriods(startInNS);
            
            Optional<ITimePeriod> newTimePeriod = startTimePeriod.isPresent() ? 
                    Optional.of(rawTimePeriods.reduce(startTimePeriod.get(), this::merge)): 
                    rawTimePeriods.reduce(this::merge);

            // get() is reached only when startTimePeriod is present, and then reduce with an
            // identity always yields a value.
            perEqual = startTimePeriod.map(intialTP -> intialTP.equals(newTimePeriod.get())).orElse(false);

            if (perEqual) {
                result = newTimePeriod;
            } else {
                if (!newTimePeriod.isPresent()) {
                    // Only possible on the first pass, when nothing encloses timeInNS.
                    return newTimePeriod;
                }
                startTimePeriod = newTimePeriod;
                startInNS = newTimePeriod.get().getEnd();
                
                //erkennt zyklische Zeiträume, die sich sinnfrei im Kreis drehen
                if (newTimePeriod.get().getEnd() > timeInNS + MAX_LOOKAHEAD) {
                    // Guards against calcs that keep extending each other: a period ending more
                    // than 5*365*24 h = 43,800 h (about 1.58e17 ns) after timeInNS aborts the
                    // query.
                    Logger.getLogger(TimePeriodAccessor.class.getName()).log(Level.WARNING, Bundle.TimePeriodAccessor_CyclicPeriodError());
                    throw new IllegalStateException(Bundle.TimePeriodAccessor_CyclicPeriodError());
                }
            }
        } while (!perEqual);
        return result;
    }

    /**
     * Built anew per call because a Stream can be consumed only once.
     */
    private Stream<ITimePeriod> getEnclosingTimePeriods(long timeInNS){
        return m_TPCalcs.stream()
                .map(singleTimePeriod -> singleTimePeriod.getEnclosingPeriod(timeInNS))
                .filter(Optional::isPresent)
                .map(Optional::get);
    }

    /**
     * Versucht <u>ab</u> dem Startzeipunkt des enclosingPeriodExpandedToEnd weiterhin zeitlich
     * umhüllende Zeiträume möglichst weit in die Vergangenheit zu finden.
     *
     * @param enclosingPeriodExpandedToEnd erweiterter umhüllender Zeitraum
     */
    private ITimePeriod expandEnclosingPeriodToStart(ITimePeriod enclosingPeriodExpandedToEnd) {
        // Probes 1,000,000 ns (1 ms) before the current start; periods still enclosing that
        // instant push the start backwards.
        Stream<ITimePeriod> rawTimePeriods = getEnclosingTimePeriods(enclosingPeriodExpandedToEnd.getStart() - 1_000_000L);
        ITimePeriod timePeriod = rawTimePeriods.reduce(enclosingPeriodExpandedToEnd, this::reverseMerge);
        // Recurses until the start stops moving; each chained earlier period adds one level of
        // recursion.
        return (timePeriod.getStart() == enclosingPeriodExpandedToEnd.getStart()? timePeriod: expandEnclosingPeriodToStart(timePeriod));
    }

}
