package de.telranix.pasw.value.impl.legacy.importer;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.impl.token.factories.impl.BasicValue;

/**
 * Maps legacy integer value-type codes to IValue instances. The method below covers inter-harmonic
 * voltage indices 1 to 201. A code it does not list yields null.
 */
public class ValuesImporter implements IImportValuesToIValue {


  /**
   * Bildet den legacy hashcode einer Zwischenharmonischen Spannung auf den passenden Index ab.
   *
   * @param valueType der valueType als hashcode
   * @return der gebaute Wert, oder null wenn der hashcode unbekannt ist
   */
  private IValue methodinterHarmonicVoltage(int valueType) {

    // The builder starts with only the InterHarmonicVoltage type, and the switch adds the index.
    // Every branch either sets an index or returns early, so build() is never reached without one.
    IValueBuilder valueBuilder = ValueBuilder.of(BasicValue.InterHarmonicVoltage);


    // Each case keeps the builder that index() returns, so the mapping works whether index()
    // returns the same builder or a new one. Java rejects duplicate case labels at compile time,
    // so each code maps to exactly one index. Each index from 1 to 201 is also used exactly once,
    // and new rows should keep it that way.
    switch(valueType) {
      // Codes come in runs of ten consecutive integers that map to ten consecutive indices. Here
      // 158412976 to 158412985 give 1 to 10, so 158412980 gives 5. The code jumps between runs, so
      // no single base can compute every index, and each code has to be listed.
      case 158412976:
        valueBuilder = valueBuilder.index(1);
        break;
      case 158412977:
        valueBuilder = valueBuilder.index(2);
        break;
      case 158412978:
        valueBuilder = valueBuilder.index(3);
        break;
      case 158412979:
        valueBuilder = valueBuilder.index(4);
        break;
      case 158412980:
        valueBuilder = valueBuilder.index(5);
        break;
      case 158412981:
        valueBuilder = valueBuilder.index(6);
        break;
      case 158412982:
        valueBuilder = valueBuilder.index(7);
        break;
      case 158412983:
        valueBuilder = valueBuilder.index(8);
        break;
      case 158412984:
        valueBuilder = valueBuilder.index(9);
        break;
      case 158412985:
        valueBuilder = valueBuilder.index(10);
        break;

      // From index 11 on, each run starts 31 above the previous run's start: 615835039, 615835070,
      // 615835101 and so on. For example, index 25 lies in the run that starts at 615835070 for
      // index 21, so its code is 615835070 + 4 = 615835074.
      case 615835039:
        valueBuilder = valueBuilder.index(11);
        break;
      case 615835040:
        valueBuilder = valueBuilder.index(12);
        break;
      case 615835041:
        valueBuilder = valueBuilder.index(13);
        break;
      case 615835042:
        valueBuilder = valueBuilder.index(14);
        break;
      case 615835043:
        valueBuilder = valueBuilder.index(15);
        break;
      case 615835044:
        valueBuilder = valueBuilder.index(16);
        break;
      case 615835045:
        valueBuilder = valueBuilder.index(17);
        break;
      case 615835046:
        valueBuilder = valueBuilder.index(18);
        break;
      case 615835047:
        valueBuilder = valueBuilder.index(19);
        break;
      case 615835048:
        valueBuilder = valueBuilder.index(20);
        break;

      case 615835070:
        valueBuilder = valueBuilder.index(21);
        break;
      case 615835071:
        valueBuilder = valueBuilder.index(22);
        break;
      case 615835072:
        valueBuilder = valueBuilder.index(23);
        break;
      case 615835073:
        valueBuilder = valueBuilder.index(24);
        break;
      case 615835074:
        valueBuilder = valueBuilder.index(25);
        break;
      case 615835075:
        valueBuilder = valueBuilder.index(26);
        break;
      case 615835076:
        valueBuilder = valueBuilder.index(27);
        break;
      case 615835077:
        valueBuilder = valueBuilder.index(28);
        break;
      case 615835078:
        valueBuilder = valueBuilder.index(29);
        break;
      case 615835079:
        valueBuilder = valueBuilder.index(30);
        break;

      case 615835101:
        valueBuilder = valueBuilder.index(31);
        break;
      case 615835102:
        valueBuilder = valueBuilder.index(32);
        break;
      case 615835103:
        valueBuilder = valueBuilder.index(33);
        break;
      case 615835104:
        valueBuilder = valueBuilder.index(34);
        break;
      case 615835105:
        valueBuilder = valueBuilder.index(35);
        break;
      case 615835106:
        valueBuilder = valueBuilder.index(36);
        break;
      case 615835107:
        valueBuilder = valueBuilder.index(37);
        break;
      case 615835108:
        valueBuilder = valueBuilder.index(38);
        break;
      case 615835109:
        valueBuilder = valueBuilder.index(39);
        break;
      case 615835110:
        valueBuilder = valueBuilder.index(40);
        break;

      case 615835132:
        valueBuilder = valueBuilder.index(41);
        break;
      case 615835133:
        valueBuilder = valueBuilder.index(42);
        break;
      case 615835134:
        valueBuilder = valueBuilder.index(43);
        break;
      case 615835135:
        valueBuilder = valueBuilder.index(44);
        break;
      case 615835136:
        valueBuilder = valueBuilder.index(45);
        break;
      case 615835137:
        valueBuilder = valueBuilder.index(46);
        break;
      case 615835138:
        valueBuilder = valueBuilder.index(47);
        break;
      case 615835139:
        valueBuilder = valueBuilder.index(48);
        break;
      case 615835140:
        valueBuilder = valueBuilder.index(49);
        break;
      case 615835141:
        valueBuilder = valueBuilder.index(50);
        break;

      case 615835163:
        valueBuilder = valueBuilder.index(51);
        break;
      case 615835164:
        valueBuilder = valueBuilder.index(52);
        break;
      case 615835165:
        valueBuilder = valueBuilder.index(53);
        break;
      case 615835166:
        valueBuilder = valueBuilder.index(54);
        break;
      case 615835167:
        valueBuilder = valueBuilder.index(55);
        break;
      case 615835168:
        valueBuilder = valueBuilder.index(56);
        break;
      case 615835169:
        valueBuilder = valueBuilder.index(57);
        break;
      case 615835170:
        valueBuilder = valueBuilder.index(58);
        break;
      case 615835171:
        valueBuilder = valueBuilder.index(59);
        break;
      case 615835172:
        valueBuilder = valueBuilder.index(60);
        break;

      case 615835194:
        valueBuilder = valueBuilder.index(61);
        break;
      case 615835195:
        valueBuilder = valueBuilder.index(62);
        break;
      case 615835196:
        valueBuilder = valueBuilder.index(63);
        break;
      case 615835197:
        valueBuilder = valueBuilder.index(64);
        break;
      case 615835198:
        valueBuilder = valueBuilder.index(65);
        break;
      case 615835199:
        valueBuilder = valueBuilder.index(66);
        break;
      case 615835200:
        valueBuilder = valueBuilder.index(67);
        break;
      case 615835201:
        valueBuilder = valueBuilder.index(68);
        break;
      case 615835202:
        valueBuilder = valueBuilder.index(69);
        break;
      case 615835203:
        valueBuilder = valueBuilder.index(70);
        break;

      case 615835225:
        valueBuilder = valueBuilder.index(71);
        break;
      case 615835226:
        valueBuilder = valueBuilder.index(72);
        break;
      case 615835227:
        valueBuilder = valueBuilder.index(73);
        break;
      case 615835228:
        valueBuilder = valueBuilder.index(74);
        break;
      case 615835229:
        valueBuilder = valueBuilder.index(75);
        break;
      case 615835230:
        valueBuilder = valueBuilder.index(76);
        break;
      case 615835231:
        valueBuilder = valueBuilder.index(77);
        break;
      case 615835232:
        valueBuilder = valueBuilder.index(78);
        break;
      case 615835233:
        valueBuilder = valueBuilder.index(79);
        break;
      case 615835234:
        valueBuilder = valueBuilder.index(80);
        break;

      case 615835256:
        valueBuilder = valueBuilder.index(81);
        break;
      case 615835257:
        valueBuilder = valueBuilder.index(82);
        break;
      case 615835258:
        valueBuilder = valueBuilder.index(83);
        break;
      case 615835259:
        valueBuilder = valueBuilder.index(84);
        break;
      case 615835260:
        valueBuilder = valueBuilder.index(85);
        break;
      case 615835261:
        valueBuilder = valueBuilder.index(86);
        break;
      case 615835262:
        valueBuilder = valueBuilder.index(87);
        break;
      case 615835263:
        valueBuilder = valueBuilder.index(88);
        break;
      case 615835264:
        valueBuilder = valueBuilder.index(89);
        break;
      case 615835265:
        valueBuilder = valueBuilder.index(90);
        break;

      case 615835287:
        valueBuilder = valueBuilder.index(91);
        break;
      case 615835288:
        valueBuilder = valueBuilder.index(92);
        break;
      case 615835289:
        valueBuilder = valueBuilder.index(93);
        break;
      case 615835290:
        valueBuilder = valueBuilder.index(94);
        break;
      case 615835291:
        valueBuilder = valueBuilder.index(95);
        break;
      case 615835292:
        valueBuilder = valueBuilder.index(96);
        break;
      case 615835293:
        valueBuilder = valueBuilder.index(97);
        break;
      case 615835294:
        valueBuilder = valueBuilder.index(98);
        break;
      case 615835295:
        valueBuilder = valueBuilder.index(99);
        break;
      case 615835296:
        valueBuilder = valueBuilder.index(100);
        break;

      // A second series begins at index 101 with 1911017073. The step of 31 between run starts
      // holds again inside this series (1911017073, 1911017104, 1911017135, ...). It does not
      // carry over from index 100's code 615835296.
      case 1911017073:
        valueBuilder = valueBuilder.index(101);
        break;
      case 1911017074:
        valueBuilder = valueBuilder.index(102);
        break;
      case 1911017075:
        valueBuilder = valueBuilder.index(103);
        break;
      case 1911017076:
        valueBuilder = valueBuilder.index(104);
        break;
      case 1911017077:
        valueBuilder = valueBuilder.index(105);
        break;
      case 1911017078:
        valueBuilder = valueBuilder.index(106);
        break;
      case 1911017079:
        valueBuilder = valueBuilder.index(107);
        break;
      case 1911017080:
        valueBuilder = valueBuilder.index(108);
        break;
      case 1911017081:
        valueBuilder = valueBuilder.index(109);
        break;
      case 1911017082:
        valueBuilder = valueBuilder.index(110);
        break;

      case 1911017104:
        valueBuilder = valueBuilder.index(111);
        break;
      case 1911017105:
        valueBuilder = valueBuilder.index(112);
        break;
      case 1911017106:
        valueBuilder = valueBuilder.index(113);
        break;
      case 1911017107:
        valueBuilder = valueBuilder.index(114);
        break;
      case 1911017108:
        valueBuilder = valueBuilder.index(115);
        break;
      case 1911017109:
        valueBuilder = valueBuilder.index(116);
        break;
      case 1911017110:
        valueBuilder = valueBuilder.index(117);
        break;
      case 1911017111:
        valueBuilder = valueBuilder.index(118);
        break;
      case 1911017112:
        valueBuilder = valueBuilder.index(119);
        break;
      case 1911017113:
        valueBuilder = valueBuilder.index(120);
        break;

      case 1911017135:
        valueBuilder = valueBuilder.index(121);
        break;
      case 1911017136:
        valueBuilder = valueBuilder.index(122);
        break;
      case 1911017137:
        valueBuilder = valueBuilder.index(123);
        break;
      case 1911017138:
        valueBuilder = valueBuilder.index(124);
        break;
      case 1911017139:
        valueBuilder = valueBuilder.index(125);
        break;
      case 1911017140:
        valueBuilder = valueBuilder.index(126);
        break;
      case 1911017141:
        valueBuilder = valueBuilder.index(127);
        break;
      case 1911017142:
        valueBuilder = valueBuilder.index(128);
        break;
      case 1911017143:
        valueBuilder = valueBuilder.index(129);
        break;
      case 1911017144:
        valueBuilder = valueBuilder.index(130);
        break;

      case 1911017166:
        valueBuilder = valueBuilder.index(131);
        break;
      case 1911017167:
        valueBuilder = valueBuilder.index(132);
        break;
      case 1911017168:
        valueBuilder = valueBuilder.index(133);
        break;
      case 1911017169:
        valueBuilder = valueBuilder.index(134);
        break;
      case 1911017170:
        valueBuilder = valueBuilder.index(135);
        break;
      case 1911017171:
        valueBuilder = valueBuilder.index(136);
        break;
      case 1911017172:
        valueBuilder = valueBuilder.index(137);
        break;
      case 1911017173:
        valueBuilder = valueBuilder.index(138);
        break;
      case 1911017174:
        valueBuilder = valueBuilder.index(139);
        break;
      case 1911017175:
        valueBuilder = valueBuilder.index(140);
        break;

      case 1911017197:
        valueBuilder = valueBuilder.index(141);
        break;
      case 1911017198:
        valueBuilder = valueBuilder.index(142);
        break;
      case 1911017199:
        valueBuilder = valueBuilder.index(143);
        break;
      case 1911017200:
        valueBuilder = valueBuilder.index(144);
        break;
      case 1911017201:
        valueBuilder = valueBuilder.index(145);
        break;
      case 1911017202:
        valueBuilder = valueBuilder.index(146);
        break;
      case 1911017203:
        valueBuilder = valueBuilder.index(147);
        break;
      case 1911017204:
        valueBuilder = valueBuilder.index(148);
        break;
      case 1911017205:
        valueBuilder = valueBuilder.index(149);
        break;
      case 1911017206:
        valueBuilder = valueBuilder.index(150);
        break;

      case 1911017228:
        valueBuilder = valueBuilder.index(151);
        break;
      case 1911017229:
        valueBuilder = valueBuilder.index(152);
        break;
      case 1911017230:
        valueBuilder = valueBuilder.index(153);
        break;
      case 1911017231:
        valueBuilder = valueBuilder.index(154);
        break;
      case 1911017232:
        valueBuilder = valueBuilder.index(155);
        break;
      case 1911017233:
        valueBuilder = valueBuilder.index(156);
        break;
      case 1911017234:
        valueBuilder = valueBuilder.index(157);
        break;
      case 1911017235:
        valueBuilder = valueBuilder.index(158);
        break;
      case 1911017236:
        valueBuilder = valueBuilder.index(159);
        break;
      case 1911017237:
        valueBuilder = valueBuilder.index(160);
        break;

      case 1911017259:
        valueBuilder = valueBuilder.index(161);
        break;
      case 1911017260:
        valueBuilder = valueBuilder.index(162);
        break;
      case 1911017261:
        valueBuilder = valueBuilder.index(163);
        break;
      case 1911017262:
        valueBuilder = valueBuilder.index(164);
        break;
      case 1911017263:
        valueBuilder = valueBuilder.index(165);
        break;
      case 1911017264:
        valueBuilder = valueBuilder.index(166);
        break;
      case 1911017265:
        valueBuilder = valueBuilder.index(167);
        break;
      case 1911017266:
        valueBuilder = valueBuilder.index(168);
        break;
      case 1911017267:
        valueBuilder = valueBuilder.index(169);
        break;
      case 1911017268:
        valueBuilder = valueBuilder.index(170);
        break;

      case 1911017290:
        valueBuilder = valueBuilder.index(171);
        break;
      case 1911017291:
        valueBuilder = valueBuilder.index(172);
        break;
      case 1911017292:
        valueBuilder = valueBuilder.index(173);
        break;
      case 1911017293:
        valueBuilder = valueBuilder.index(174);
        break;
      case 1911017294:
        valueBuilder = valueBuilder.index(175);
        break;
      case 1911017295:
        valueBuilder = valueBuilder.index(176);
        break;
      case 1911017296:
        valueBuilder = valueBuilder.index(177);
        break;
      case 1911017297:
        valueBuilder = valueBuilder.index(178);
        break;
      case 1911017298:
        valueBuilder = valueBuilder.index(179);
        break;
      case 1911017299:
        valueBuilder = valueBuilder.index(180);
        break;

      case 1911017321:
        valueBuilder = valueBuilder.index(181);
        break;
      case 1911017322:
        valueBuilder = valueBuilder.index(182);
        break;
      case 1911017323:
        valueBuilder = valueBuilder.index(183);
        break;
      case 1911017324:
        valueBuilder = valueBuilder.index(184);
        break;
      case 1911017325:
        valueBuilder = valueBuilder.index(185);
        break;
      case 1911017326:
        valueBuilder = valueBuilder.index(186);
        break;
      case 1911017327:
        valueBuilder = valueBuilder.index(187);
        break;
      case 1911017328:
        valueBuilder = valueBuilder.index(188);
        break;
      case 1911017329:
        valueBuilder = valueBuilder.index(189);
        break;
      case 1911017330:
        valueBuilder = valueBuilder.index(190);
        break;

      case 1911017352:
        valueBuilder = valueBuilder.index(191);
        break;
      case 1911017353:
        valueBuilder = valueBuilder.index(192);
        break;
      case 1911017354:
        valueBuilder = valueBuilder.index(193);
        break;
      case 1911017355:
        valueBuilder = valueBuilder.index(194);
        break;
      case 1911017356:
        valueBuilder = valueBuilder.index(195);
        break;
      case 1911017357:
        valueBuilder = valueBuilder.index(196);
        break;
      case 1911017358:
        valueBuilder = valueBuilder.index(197);
        break;
      case 1911017359:
        valueBuilder = valueBuilder.index(198);
        break;
      case 1911017360:
        valueBuilder = valueBuilder.index(199);
        break;
      case 1911017361:
        valueBuilder = valueBuilder.index(200);
        break;

      // Index 201 stands alone and breaks the run pattern. The previous run ends at 1911017361 for
      // index 200, yet 201 uses 1911018034. Any index past 201 needs its code listed explicitly
      // rather than derived.
      case 1911018034:
        valueBuilder = valueBuilder.index(201);
        break;

      // Any code outside the table returns null without building anything, with no fallback index
      // and no exception. Callers have to check for null.
      default:
        return null;
    }

    // This is reached only after a case has set an index, so the built value always carries an
    // index between 1 and 201.
    IValue value = valueBuilder.build();
    return value;
  }

}
