package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Imports legacy value identifiers and converts them into value objects.
 */
public class ValuesImporter implements IImportValuesToIValue {

    /**
     * Builds a harmonic current relative value whose index is selected by the hash code
     * of the legacy identifier; returns null for unknown hash codes.
     */
    private IValue methodHarmonicCurrentRelative(int id) {
        // The builder is created before the id is checked, so an unknown id still causes one
        // builder allocation. That builder is discarded through the default branch and is never
        // built.
        IValueBuilder builder = ValueBuilder
            .of(BasicValue.HarmonicCurrentRelative);

        // The switch sees only the int hash, so two legacy identifiers with equal hash codes
        // cannot be told apart and would both resolve to the same index. Each label must be
        // unique, since Java rejects duplicate case constants at compile time. Label order does
        // not affect matching, so the out-of-order grouping below is harmless.
        switch (id) {
            // Indices 11 to 100 come from one family of hash codes. Within a run of ten,
            // consecutive hash values give consecutive indices. For example, -1461856787 gives 11,
            // -1461856784 gives 14 and -1461856778 gives 20.
            case -1461856787 -> builder = builder.index(new int[]{11});
            case -1461856786 -> builder = builder.index(new int[]{12});
            case -1461856785 -> builder = builder.index(new int[]{13});
            case -1461856784 -> builder = builder.index(new int[]{14});
            case -1461856783 -> builder = builder.index(new int[]{15});
            case -1461856782 -> builder = builder.index(new int[]{16});
            case -1461856781 -> builder = builder.index(new int[]{17});
            case -1461856780 -> builder = builder.index(new int[]{18});
            case -1461856779 -> builder = builder.index(new int[]{19});
            case -1461856778 -> builder = builder.index(new int[]{20});
            // The next run of ten begins 22 above the end of the previous run. Here -1461856778
            // plus 22 is -1461856756, which gives 21. Every later run in this family repeats that
            // step, so the labels are not one contiguous range and cannot be replaced by simple
            // arithmetic on the id.
            case -1461856756 -> builder = builder.index(new int[]{21});
            case -1461856755 -> builder = builder.index(new int[]{22});
            case -1461856754 -> builder = builder.index(new int[]{23});
            case -1461856753 -> builder = builder.index(new int[]{24});
            case -1461856752 -> builder = builder.index(new int[]{25});
            case -1461856751 -> builder = builder.index(new int[]{26});
            case -1461856750 -> builder = builder.index(new int[]{27});
            case -1461856749 -> builder = builder.index(new int[]{28});
            case -1461856748 -> builder = builder.index(new int[]{29});
            case -1461856747 -> builder = builder.index(new int[]{30});
            case -1461856725 -> builder = builder.index(new int[]{31});
            case -1461856724 -> builder = builder.index(new int[]{32});
            case -1461856723 -> builder = builder.index(new int[]{33});
            case -1461856722 -> builder = builder.index(new int[]{34});
            case -1461856721 -> builder = builder.index(new int[]{35});
            case -1461856720 -> builder = builder.index(new int[]{36});
            case -1461856719 -> builder = builder.index(new int[]{37});
            case -1461856718 -> builder = builder.index(new int[]{38});
            case -1461856717 -> builder = builder.index(new int[]{39});
            case -1461856716 -> builder = builder.index(new int[]{40});
            case -1461856694 -> builder = builder.index(new int[]{41});
            case -1461856693 -> builder = builder.index(new int[]{42});
            case -1461856692 -> builder = builder.index(new int[]{43});
            case -1461856691 -> builder = builder.index(new int[]{44});
            case -1461856690 -> builder = builder.index(new int[]{45});
            case -1461856689 -> builder = builder.index(new int[]{46});
            case -1461856688 -> builder = builder.index(new int[]{47});
            case -1461856687 -> builder = builder.index(new int[]{48});
            case -1461856686 -> builder = builder.index(new int[]{49});
            case -1461856685 -> builder = builder.index(new int[]{50});
            case -1461856663 -> builder = builder.index(new int[]{51});
            case -1461856662 -> builder = builder.index(new int[]{52});
            case -1461856661 -> builder = builder.index(new int[]{53});
            case -1461856660 -> builder = builder.index(new int[]{54});
            case -1461856659 -> builder = builder.index(new int[]{55});
            case -1461856658 -> builder = builder.index(new int[]{56});
            case -1461856657 -> builder = builder.index(new int[]{57});
            case -1461856656 -> builder = builder.index(new int[]{58});
            case -1461856655 -> builder = builder.index(new int[]{59});
            case -1461856654 -> builder = builder.index(new int[]{60});
            case -1461856632 -> builder = builder.index(new int[]{61});
            case -1461856631 -> builder = builder.index(new int[]{62});
            case -1461856630 -> builder = builder.index(new int[]{63});
            case -1461856629 -> builder = builder.index(new int[]{64});
            case -1461856628 -> builder = builder.index(new int[]{65});
            case -1461856627 -> builder = builder.index(new int[]{66});
            case -1461856626 -> builder = builder.index(new int[]{67});
            case -1461856625 -> builder = builder.index(new int[]{68});
            case -1461856624 -> builder = builder.index(new int[]{69});
            case -1461856623 -> builder = builder.index(new int[]{70});
            case -1461856601 -> builder = builder.index(new int[]{71});
            case -1461856600 -> builder = builder.index(new int[]{72});
            case -1461856599 -> builder = builder.index(new int[]{73});
            case -1461856598 -> builder = builder.index(new int[]{74});
            case -1461856597 -> builder = builder.index(new int[]{75});
            case -1461856596 -> builder = builder.index(new int[]{76});
            case -1461856595 -> builder = builder.index(new int[]{77});
            case -1461856594 -> builder = builder.index(new int[]{78});
            case -1461856593 -> builder = builder.index(new int[]{79});
            case -1461856592 -> builder = builder.index(new int[]{80});
            case -1461856570 -> builder = builder.index(new int[]{81});
            case -1461856569 -> builder = builder.index(new int[]{82});
            case -1461856568 -> builder = builder.index(new int[]{83});
            case -1461856567 -> builder = builder.index(new int[]{84});
            case -1461856566 -> builder = builder.index(new int[]{85});
            case -1461856565 -> builder = builder.index(new int[]{86});
            case -1461856564 -> builder = builder.index(new int[]{87});
            case -1461856563 -> builder = builder.index(new int[]{88});
            case -1461856562 -> builder = builder.index(new int[]{89});
            case -1461856561 -> builder = builder.index(new int[]{90});
            case -1461856539 -> builder = builder.index(new int[]{91});
            case -1461856538 -> builder = builder.index(new int[]{92});
            case -1461856537 -> builder = builder.index(new int[]{93});
            case -1461856536 -> builder = builder.index(new int[]{94});
            case -1461856535 -> builder = builder.index(new int[]{95});
            case -1461856534 -> builder = builder.index(new int[]{96});
            case -1461856533 -> builder = builder.index(new int[]{97});
            case -1461856532 -> builder = builder.index(new int[]{98});
            case -1461856531 -> builder = builder.index(new int[]{99});
            case -1461856530 -> builder = builder.index(new int[]{100});
            // Indices 1 to 10 use a separate family of hash codes. It is a single run of ten
            // consecutive values, -1016987998 to -1016987989, so a value of 1 lower in this run
            // gives an index of 1 lower.
            case -1016987998 -> builder = builder.index(new int[]{1});
            case -1016987997 -> builder = builder.index(new int[]{2});
            case -1016987996 -> builder = builder.index(new int[]{3});
            case -1016987995 -> builder = builder.index(new int[]{4});
            case -1016987994 -> builder = builder.index(new int[]{5});
            case -1016987993 -> builder = builder.index(new int[]{6});
            case -1016987992 -> builder = builder.index(new int[]{7});
            case -1016987991 -> builder = builder.index(new int[]{8});
            case -1016987990 -> builder = builder.index(new int[]{9});
            case -1016987989 -> builder = builder.index(new int[]{10});
            // Indices 101 to 200 use a third family of hash codes. The runs of ten follow the same
            // step pattern, except that the gap after 1927079916 and after 1927079947 is 22 and
            // later gaps are also 22. For example, 1927079907 gives 101 and 1927079938 gives 111.
            case 1927079907 -> builder = builder.index(new int[]{101});
            case 1927079908 -> builder = builder.index(new int[]{102});
            case 1927079909 -> builder = builder.index(new int[]{103});
            case 1927079910 -> builder = builder.index(new int[]{104});
            case 1927079911 -> builder = builder.index(new int[]{105});
            case 1927079912 -> builder = builder.index(new int[]{106});
            case 1927079913 -> builder = builder.index(new int[]{107});
            case 1927079914 -> builder = builder.index(new int[]{108});
            case 1927079915 -> builder = builder.index(new int[]{109});
            case 1927079916 -> builder = builder.index(new int[]{110});
            case 1927079938 -> builder = builder.index(new int[]{111});
            case 1927079939 -> builder = builder.index(new int[]{112});
            case 1927079940 -> builder = builder.index(new int[]{113});
            case 1927079941 -> builder = builder.index(new int[]{114});
            case 1927079942 -> builder = builder.index(new int[]{115});
            case 1927079943 -> builder = builder.index(new int[]{116});
            case 1927079944 -> builder = builder.index(new int[]{117});
            case 1927079945 -> builder = builder.index(new int[]{118});
            case 1927079946 -> builder = builder.index(new int[]{119});
            case 1927079947 -> builder = builder.index(new int[]{120});
            case 1927079969 -> builder = builder.index(new int[]{121});
            case 1927079970 -> builder = builder.index(new int[]{122});
            case 1927079971 -> builder = builder.index(new int[]{123});
            case 1927079972 -> builder = builder.index(new int[]{124});
            case 1927079973 -> builder = builder.index(new int[]{125});
            case 1927079974 -> builder = builder.index(new int[]{126});
            case 1927079975 -> builder = builder.index(new int[]{127});
            case 1927079976 -> builder = builder.index(new int[]{128});
            case 1927079977 -> builder = builder.index(new int[]{129});
            case 1927079978 -> builder = builder.index(new int[]{130});
            case 1927080000 -> builder = builder.index(new int[]{131});
            case 1927080001 -> builder = builder.index(new int[]{132});
            case 1927080002 -> builder = builder.index(new int[]{133});
            case 1927080003 -> builder = builder.index(new int[]{134});
            case 1927080004 -> builder = builder.index(new int[]{135});
            case 1927080005 -> builder = builder.index(new int[]{136});
            case 1927080006 -> builder = builder.index(new int[]{137});
            case 1927080007 -> builder = builder.index(new int[]{138});
            case 1927080008 -> builder = builder.index(new int[]{139});
            case 1927080009 -> builder = builder.index(new int[]{140});
            case 1927080031 -> builder = builder.index(new int[]{141});
            case 1927080032 -> builder = builder.index(new int[]{142});
            case 1927080033 -> builder = builder.index(new int[]{143});
            case 1927080034 -> builder = builder.index(new int[]{144});
            case 1927080035 -> builder = builder.index(new int[]{145});
            case 1927080036 -> builder = builder.index(new int[]{146});
            case 1927080037 -> builder = builder.index(new int[]{147});
            case 1927080038 -> builder = builder.index(new int[]{148});
            case 1927080039 -> builder = builder.index(new int[]{149});
            case 1927080040 -> builder = builder.index(new int[]{150});
            case 1927080062 -> builder = builder.index(new int[]{151});
            case 1927080063 -> builder = builder.index(new int[]{152});
            case 1927080064 -> builder = builder.index(new int[]{153});
            case 1927080065 -> builder = builder.index(new int[]{154});
            case 1927080066 -> builder = builder.index(new int[]{155});
            case 1927080067 -> builder = builder.index(new int[]{156});
            case 1927080068 -> builder = builder.index(new int[]{157});
            case 1927080069 -> builder = builder.index(new int[]{158});
            case 1927080070 -> builder = builder.index(new int[]{159});
            case 1927080071 -> builder = builder.index(new int[]{160});
            case 1927080093 -> builder = builder.index(new int[]{161});
            case 1927080094 -> builder = builder.index(new int[]{162});
            case 1927080095 -> builder = builder.index(new int[]{163});
            case 1927080096 -> builder = builder.index(new int[]{164});
            case 1927080097 -> builder = builder.index(new int[]{165});
            case 1927080098 -> builder = builder.index(new int[]{166});
            case 1927080099 -> builder = builder.index(new int[]{167});
            case 1927080100 -> builder = builder.index(new int[]{168});
            case 1927080101 -> builder = builder.index(new int[]{169});
            case 1927080102 -> builder = builder.index(new int[]{170});
            case 1927080124 -> builder = builder.index(new int[]{171});
            case 1927080125 -> builder = builder.index(new int[]{172});
            case 1927080126 -> builder = builder.index(new int[]{173});
            case 1927080127 -> builder = builder.index(new int[]{174});
            case 1927080128 -> builder = builder.index(new int[]{175});
            case 1927080129 -> builder = builder.index(new int[]{176});
            case 1927080130 -> builder = builder.index(new int[]{177});
            case 1927080131 -> builder = builder.index(new int[]{178});
            case 1927080132 -> builder = builder.index(new int[]{179});
            case 1927080133 -> builder = builder.index(new int[]{180});
            case 1927080155 -> builder = builder.index(new int[]{181});
            case 1927080156 -> builder = builder.index(new int[]{182});
            case 1927080157 -> builder = builder.index(new int[]{183});
            case 1927080158 -> builder = builder.index(new int[]{184});
            case 1927080159 -> builder = builder.index(new int[]{185});
            case 1927080160 -> builder = builder.index(new int[]{186});
            case 1927080161 -> builder = builder.index(new int[]{187});
            case 1927080162 -> builder = builder.index(new int[]{188});
            case 1927080163 -> builder = builder.index(new int[]{189});
            case 1927080164 -> builder = builder.index(new int[]{190});
            case 1927080186 -> builder = builder.index(new int[]{191});
            case 1927080187 -> builder = builder.index(new int[]{192});
            case 1927080188 -> builder = builder.index(new int[]{193});
            case 1927080189 -> builder = builder.index(new int[]{194});
            case 1927080190 -> builder = builder.index(new int[]{195});
            case 1927080191 -> builder = builder.index(new int[]{196});
            case 1927080192 -> builder = builder.index(new int[]{197});
            case 1927080193 -> builder = builder.index(new int[]{198});
            case 1927080194 -> builder = builder.index(new int[]{199});
            case 1927080195 -> builder = builder.index(new int[]{200});
            // Index 201 is a single label outside all runs. The next value after 1927080195 is
            // 1927080868, not a continuation of the step pattern, so any later index must be added
            // by its exact hash code rather than by extending a run.
            case 1927080868 -> builder = builder.index(new int[]{201});
            // Clearing the builder makes unknown hash codes return null. Without this branch, an
            // unknown id would produce a HarmonicCurrentRelative value with no index at all, which
            // callers could not tell apart from a real import.
            default -> builder = null;
        }
        // Callers must handle a null result for any id not listed above. Every listed id yields a
        // value carrying a one-element index array between 1 and 201. The builder returned by each
        // index call is the one that gets built, so this method never relies on index changing the
        // original builder in place.
        return builder == null ? null : builder.build();
    }

}
