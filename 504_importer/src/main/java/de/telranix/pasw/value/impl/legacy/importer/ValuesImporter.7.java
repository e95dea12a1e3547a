package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Turns legacy value identifiers into IValue instances. Lookups here use int hash codes, not
 * names, so a method answers only for the exact codes it lists.
 */
public class ValuesImporter implements IImportValuesToIValue {
    /**
     * Maps the hash code of a legacy value name to the harmonic reactive power value with the
     * matching index, or returns null if the hash code is unknown.
     */
    private IValue methodHarmonicReactivePower(int hashCode) {
        // The builder is created before the hash is checked, so an unknown hash still creates this
        // builder and then drops it.
        IValueBuilder builder = ValueBuilder.of(BasicValue.HarmonicReactivePower);
        // Cases are sorted by hash value, not by index, so indexes 1 to 10 sit in the middle of
        // the list. Within each run of ten the hash rises by one per index, and consecutive runs
        // start 22 apart. For example, -1653427320 gives index 20 and -1653427298 gives index 21.
        // A new index belongs inside its run, not at the end of the switch.
        switch(hashCode) {
            // Indexes 11 to 100 form nine runs of ten, the first starting at -1653427329. The
            // result of index() is assigned back to builder, so this works whether index() changes
            // the builder in place or returns a new one.
            case -1653427329: builder = builder.index(11);break;
            case -1653427328: builder = builder.index(12);break;
            case -1653427327: builder = builder.index(13);break;
            case -1653427326: builder = builder.index(14);break;
            case -1653427325: builder = builder.index(15);break;
            case -1653427324: builder = builder.index(16);break;
            case -1653427323: builder = builder.index(17);break;
            case -1653427322: builder = builder.index(18);break;
            case -1653427321: builder = builder.index(19);break;
            case -1653427320: builder = builder.index(20);break;
            case -1653427298: builder = builder.index(21);break;
            case -1653427297: builder = builder.index(22);break;
            case -1653427296: builder = builder.index(23);break;
            case -1653427295: builder = builder.index(24);break;
            case -1653427294: builder = builder.index(25);break;
            case -1653427293: builder = builder.index(26);break;
            case -1653427292: builder = builder.index(27);break;
            case -1653427291: builder = builder.index(28);break;
            case -1653427290: builder = builder.index(29);break;
            case -1653427289: builder = builder.index(30);break;
            case -1653427267: builder = builder.index(31);break;
            case -1653427266: builder = builder.index(32);break;
            case -1653427265: builder = builder.index(33);break;
            case -1653427264: builder = builder.index(34);break;
            case -1653427263: builder = builder.index(35);break;
            case -1653427262: builder = builder.index(36);break;
            case -1653427261: builder = builder.index(37);break;
            case -1653427260: builder = builder.index(38);break;
            case -1653427259: builder = builder.index(39);break;
            case -1653427258: builder = builder.index(40);break;
            case -1653427236: builder = builder.index(41);break;
            case -1653427235: builder = builder.index(42);break;
            case -1653427234: builder = builder.index(43);break;
            case -1653427233: builder = builder.index(44);break;
            case -1653427232: builder = builder.index(45);break;
            case -1653427231: builder = builder.index(46);break;
            case -1653427230: builder = builder.index(47);break;
            case -1653427229: builder = builder.index(48);break;
            case -1653427228: builder = builder.index(49);break;
            case -1653427227: builder = builder.index(50);break;
            case -1653427205: builder = builder.index(51);break;
            case -1653427204: builder = builder.index(52);break;
            case -1653427203: builder = builder.index(53);break;
            case -1653427202: builder = builder.index(54);break;
            case -1653427201: builder = builder.index(55);break;
            case -1653427200: builder = builder.index(56);break;
            case -1653427199: builder = builder.index(57);break;
            case -1653427198: builder = builder.index(58);break;
            case -1653427197: builder = builder.index(59);break;
            case -1653427196: builder = builder.index(60);break;
            case -1653427174: builder = builder.index(61);break;
            case -1653427173: builder = builder.index(62);break;
            case -1653427172: builder = builder.index(63);break;
            case -1653427171: builder = builder.index(64);break;
            case -1653427170: builder = builder.index(65);break;
            case -1653427169: builder = builder.index(66);break;
            case -1653427168: builder = builder.index(67);break;
            case -1653427167: builder = builder.index(68);break;
            case -1653427166: builder = builder.index(69);break;
            case -1653427165: builder = builder.index(70);break;
            case -1653427143: builder = builder.index(71);break;
            case -1653427142: builder = builder.index(72);break;
            case -1653427141: builder = builder.index(73);break;
            case -1653427140: builder = builder.index(74);break;
            case -1653427139: builder = builder.index(75);break;
            case -1653427138: builder = builder.index(76);break;
            case -1653427137: builder = builder.index(77);break;
            case -1653427136: builder = builder.index(78);break;
            case -1653427135: builder = builder.index(79);break;
            case -1653427134: builder = builder.index(80);break;
            case -1653427112: builder = builder.index(81);break;
            case -1653427111: builder = builder.index(82);break;
            case -1653427110: builder = builder.index(83);break;
            case -1653427109: builder = builder.index(84);break;
            case -1653427108: builder = builder.index(85);break;
            case -1653427107: builder = builder.index(86);break;
            case -1653427106: builder = builder.index(87);break;
            case -1653427105: builder = builder.index(88);break;
            case -1653427104: builder = builder.index(89);break;
            case -1653427103: builder = builder.index(90);break;
            case -1653427081: builder = builder.index(91);break;
            case -1653427080: builder = builder.index(92);break;
            case -1653427079: builder = builder.index(93);break;
            case -1653427078: builder = builder.index(94);break;
            case -1653427077: builder = builder.index(95);break;
            case -1653427076: builder = builder.index(96);break;
            case -1653427075: builder = builder.index(97);break;
            case -1653427074: builder = builder.index(98);break;
            case -1653427073: builder = builder.index(99);break;
            case -1653427072: builder = builder.index(100);break;
            // Indexes 1 to 10 form a single run starting at -53336368. This run is far from the
            // other blocks and does not follow their 22-step spacing between runs.
            case -53336368: builder = builder.index(1);break;
            case -53336367: builder = builder.index(2);break;
            case -53336366: builder = builder.index(3);break;
            case -53336365: builder = builder.index(4);break;
            case -53336364: builder = builder.index(5);break;
            case -53336363: builder = builder.index(6);break;
            case -53336362: builder = builder.index(7);break;
            case -53336361: builder = builder.index(8);break;
            case -53336360: builder = builder.index(9);break;
            case -53336359: builder = builder.index(10);break;
            // Indexes 101 to 200 form ten runs starting at 283360401. They use the same
            // one-per-index and 22-between-runs spacing as the block for 11 to 100.
            case 283360401: builder = builder.index(101);break;
            case 283360402: builder = builder.index(102);break;
            case 283360403: builder = builder.index(103);break;
            case 283360404: builder = builder.index(104);break;
            case 283360405: builder = builder.index(105);break;
            case 283360406: builder = builder.index(106);break;
            case 283360407: builder = builder.index(107);break;
            case 283360408: builder = builder.index(108);break;
            case 283360409: builder = builder.index(109);break;
            case 283360410: builder = builder.index(110);break;
            case 283360432: builder = builder.index(111);break;
            case 283360433: builder = builder.index(112);break;
            case 283360434: builder = builder.index(113);break;
            case 283360435: builder = builder.index(114);break;
            case 283360436: builder = builder.index(115);break;
            case 283360437: builder = builder.index(116);break;
            case 283360438: builder = builder.index(117);break;
            case 283360439: builder = builder.index(118);break;
            case 283360440: builder = builder.index(119);break;
            case 283360441: builder = builder.index(120);break;
            case 283360463: builder = builder.index(121);break;
            case 283360464: builder = builder.index(122);break;
            case 283360465: builder = builder.index(123);break;
            case 283360466: builder = builder.index(124);break;
            case 283360467: builder = builder.index(125);break;
            case 283360468: builder = builder.index(126);break;
            case 283360469: builder = builder.index(127);break;
            case 283360470: builder = builder.index(128);break;
            case 283360471: builder = builder.index(129);break;
            case 283360472: builder = builder.index(130);break;
            case 283360494: builder = builder.index(131);break;
            case 283360495: builder = builder.index(132);break;
            case 283360496: builder = builder.index(133);break;
            case 283360497: builder = builder.index(134);break;
            case 283360498: builder = builder.index(135);break;
            case 283360499: builder = builder.index(136);break;
            case 283360500: builder = builder.index(137);break;
            case 283360501: builder = builder.index(138);break;
            case 283360502: builder = builder.index(139);break;
            case 283360503: builder = builder.index(140);break;
            case 283360525: builder = builder.index(141);break;
            case 283360526: builder = builder.index(142);break;
            case 283360527: builder = builder.index(143);break;
            case 283360528: builder = builder.index(144);break;
            case 283360529: builder = builder.index(145);break;
            case 283360530: builder = builder.index(146);break;
            case 283360531: builder = builder.index(147);break;
            case 283360532: builder = builder.index(148);break;
            case 283360533: builder = builder.index(149);break;
            case 283360534: builder = builder.index(150);break;
            case 283360556: builder = builder.index(151);break;
            case 283360557: builder = builder.index(152);break;
            case 283360558: builder = builder.index(153);break;
            case 283360559: builder = builder.index(154);break;
            case 283360560: builder = builder.index(155);break;
            case 283360561: builder = builder.index(156);break;
            case 283360562: builder = builder.index(157);break;
            case 283360563: builder = builder.index(158);break;
            case 283360564: builder = builder.index(159);break;
            case 283360565: builder = builder.index(160);break;
            case 283360587: builder = builder.index(161);break;
            case 283360588: builder = builder.index(162);break;
            case 283360589: builder = builder.index(163);break;
            case 283360590: builder = builder.index(164);break;
            case 283360591: builder = builder.index(165);break;
            case 283360592: builder = builder.index(166);break;
            case 283360593: builder = builder.index(167);break;
            case 283360594: builder = builder.index(168);break;
            case 283360595: builder = builder.index(169);break;
            case 283360596: builder = builder.index(170);break;
            case 283360618: builder = builder.index(171);break;
            case 283360619: builder = builder.index(172);break;
            case 283360620: builder = builder.index(173);break;
            case 283360621: builder = builder.index(174);break;
            case 283360622: builder = builder.index(175);break;
            case 283360623: builder = builder.index(176);break;
            case 283360624: builder = builder.index(177);break;
            case 283360625: builder = builder.index(178);break;
            case 283360626: builder = builder.index(179);break;
            case 283360627: builder = builder.index(180);break;
            case 283360649: builder = builder.index(181);break;
            case 283360650: builder = builder.index(182);break;
            case 283360651: builder = builder.index(183);break;
            case 283360652: builder = builder.index(184);break;
            case 283360653: builder = builder.index(185);break;
            case 283360654: builder = builder.index(186);break;
            case 283360655: builder = builder.index(187);break;
            case 283360656: builder = builder.index(188);break;
            case 283360657: builder = builder.index(189);break;
            case 283360658: builder = builder.index(190);break;
            case 283360680: builder = builder.index(191);break;
            case 283360681: builder = builder.index(192);break;
            case 283360682: builder = builder.index(193);break;
            case 283360683: builder = builder.index(194);break;
            case 283360684: builder = builder.index(195);break;
            case 283360685: builder = builder.index(196);break;
            case 283360686: builder = builder.index(197);break;
            case 283360687: builder = builder.index(198);break;
            case 283360688: builder = builder.index(199);break;
            case 283360689: builder = builder.index(200);break;
            // Index 201 stands alone. Its hash is 673 above the one for index 200, so it breaks
            // the run spacing and needs its own case.
            case 283361362: builder = builder.index(201);break;
            // Any hash not listed, including 0, returns null rather than a builder without an
            // index, so callers must check for null. Matching uses only the int, so any name whose
            // hash equals a listed code is imported as that index.
            default:
                return null;
        }
        // This line is reached only after a matching case, so every value built here has exactly
        // one index from 1 to 201.
        return builder.build();
    }
}
