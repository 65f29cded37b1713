/*
 * Supplies icon constants for message queues and a gutter marker, plus a large set of static
 * fields with public accessors. Each icon constant calls the private load helper, which asks the
 * platform IconManager for a rasterized icon at a resource path. The helper passes this class's
 * class loader and forwards a per-icon cache key and flags unchanged. MQ and Gutter are separate
 * nested classes, so each holder loads its icons on first use, and the outer class is initialized
 * before that helper first runs. The rest is plain static state: static blocks give each field its
 * starting value, and public getters and setters later read or replace it. Int fields also get a
 * method that maps zero to a fixed code, and boolean fields get a negated reader.
 */
package icons;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Every member is static, so code reaches the icons and fields through the class name and never
 * needs an instance.
 */
public final class MicroservicesIcons {
  /**
   * Reached only through setCodes and getCodes. The static block does not assign this field, so it
   * keeps the language default null until setCodes is called.
   */
  private static int[] codes;

  static {
    // During class initialization this check runs before anything has assigned codes, so getCodes
    // returns null. The branch is skipped and codes stays null, and getCodes keeps returning null
    // until some caller passes a value to setCodes.
    if (getCodes() != null) {
      setCodes(new int[3]);
    }
  }

  /**
   * Central loader for every icon constant in MQ and Gutter. Changing its arguments or the lookup
   * changes how all five icons resolve, so one edit here affects the whole file.
   */
  @NotNull
  private static Icon load(@NotNull String path, int cacheKey, int flags) {
    // The class loader of MicroservicesIcons is passed so the relative resource path resolves
    // against the classpath that holds this class. IconManager.getInstance() is looked up on every
    // call rather than cached in a field. The cache key and flags go through unchanged, so each
    // constant fully controls its own pair.
    return IconManager.getInstance().loadRasterizedIcon(path, MicroservicesIcons.class.getClassLoader(), cacheKey, flags);
  }

  /**
   * Stores the given reference as is, with no copy and no null check. The shared array then
   * becomes whatever the caller passed, including null.
   */
  public static void setCodes(int[] value) {
    codes = value;
  }

  /**
   * Returns the stored array itself, not a copy, so writes into its elements change the shared
   * state that every other caller sees.
   */
  public static int[] getCodes() {
    return codes;
  }

  /**
   * Holds the four message-queue icons and a long run of static fields. Java runs static
   * initializers in textual order, so the icon constants load first and the static block below
   * runs after them, all the first time MQ is initialized.
   */
  public static final class MQ {
    /**
     * Two of the four MQ icons pass flags 0 and two pass 2. Each value goes straight to
     * loadRasterizedIcon through load, so changing one affects only its own icon.
     */
    @NotNull
    public static final Icon ActiveMQ = MicroservicesIcons.load("icons/mq/activeMQ.svg", -1379569698, 0);
    /**
     * Each icon uses a fixed int cache key, and the five keys in this file (four here, one in
     * Gutter) are all different from one another.
     */
    @NotNull
    public static final Icon AmazonSQS = MicroservicesIcons.load("icons/mq/amazonSQS.svg", 1567025188, 2);
    /**
     * Loaded eagerly during MQ's class initialization; loading happens when the class initializes,
     * not when this field is first read.
     */
    @NotNull
    public static final Icon Kafka = MicroservicesIcons.load("icons/mq/kafka.svg", -383176341, 2);
    /**
     * Last of the icon constants. Every field declared below gets its starting value only later,
     * in the static block, which runs after this line.
     */
    @NotNull
    public static final Icon RabbitMQ = MicroservicesIcons.load("icons/mq/rabbitMQ.svg", 704844665, 0);
    /**
     * The fields below come in five kinds: single String, single int, boolean, MQ arrays, and
     * String or int arrays. Each has a public setter and getter. Int fields also have a
     * codeForNumber method that maps zero to a constant, and boolean fields have an isFlagUnset
     * method that returns the negation.
     */
    private static String text1;
    private static int number1;
    /**
     * Starts as a four-slot array whose entries are all null MQ references. Replacing it through
     * setGroup1 swaps the whole array for every reader.
     */
    private static MQ[] group1;
    private static int number2;
    private static String[] texts1;
    private static int[] numbers1;
    /**
     * Starts at 124 and is the first int field with a nonzero start, so codeForNumber3 returns 0
     * until the value is set to zero.
     */
    private static int number3;
    private static int number4;
    private static int number5;
    private static int number6;
    private static MQ[] group2;
    private static MQ[] group3;
    private static String[] texts2;
    private static int[] numbers2;
    /**
     * Starts true, so isFlag1 returns true and isFlag1Unset returns false right after
     * initialization.
     */
    private static boolean flag1;
    private static String[] texts3;
    private static String text2;
    private static MQ[] group4;
    private static MQ[] group5;
    private static String[] texts4;
    private static String[] texts5;
    private static int[] numbers3;
    private static String[] texts6;
    private static String[] texts7;
    private static boolean flag2;
    private static String[] texts8;
    private static String[] texts9;
    private static MQ[] group6;
    private static MQ[] group7;
    private static int[] numbers4;
    private static String text3;
    private static String[] texts10;
    private static String[] texts11;
    private static String[] texts12;
    private static int number7;
    private static boolean flag3;
    private static MQ[] group8;
    private static MQ[] group9;
    private static boolean flag4;
    private static String[] texts13;
    private static boolean flag5;
    private static String[] texts14;
    private static boolean flag6;
    private static boolean flag7;
    private static int number8;
    private static boolean flag8;
    private static boolean flag9;
    private static MQ[] group10;
    private static boolean flag10;
    private static int[] numbers5;
    private static String[] texts15;
    private static String text4;
    private static boolean flag11;
    private static int[] numbers6;
    private static MQ[] group11;
    /**
     * Starts as a five-slot int array filled with zeros, because Java zero-fills new int arrays.
     */
    private static int[] numbers7;
    private static String[] texts16;
    private static String[] texts17;
    private static String[] texts18;
    private static boolean flag12;
    private static int[] numbers8;
    private static boolean flag13;
    private static String text5;
    private static String text6;
    private static int number9;
    private static boolean flag14;
    private static int[] numbers9;
    private static int[] numbers10;
    private static String text7;
    private static int number10;
    private static MQ[] group12;
    private static int[] numbers11;
    private static MQ[] group13;
    private static boolean flag15;
    private static boolean flag16;
    private static String[] texts19;
    private static String[] texts20;
    private static int[] numbers12;
    private static String text8;
    private static MQ[] group14;
    private static int number11;
    private static String text9;
    private static int[] numbers13;
    private static String text10;
    private static String text11;
    private static int number12;
    private static String[] texts21;
    private static String text12;
    private static int number13;
    private static int[] numbers14;
    private static int number14;
    private static int number15;
    private static String[] texts22;
    private static String text13;
    private static boolean flag17;
    private static String text14;
    private static int number16;
    private static MQ[] group15;
    private static String[] texts23;
    private static MQ[] group16;
    private static String text15;
    private static boolean flag18;
    private static int[] numbers15;
    private static int[] numbers16;
    private static MQ[] group17;
    private static int[] numbers17;
    private static int[] numbers18;
    private static MQ[] group18;
    private static boolean flag19;
    private static String text16;
    private static String text17;
    private static MQ[] group19;
    private static boolean flag20;
    private static String[] texts24;
    private static boolean flag21;
    private static boolean flag22;
    private static String text18;
    private static int number17;
    private static int[] numbers19;
    private static int number18;
    private static int[] numbers20;
    private static int number19;
    private static String[] texts25;
    private static boolean flag23;
    private static String text19;
    private static String[] texts26;
    private static String[] texts27;
    private static MQ[] group20;
    private static String[] texts28;
    private static int[] numbers21;
    private static int[] numbers22;
    private static boolean flag24;
    private static MQ[] group21;
    private static String[] texts29;
    private static String[] texts30;
    private static String text20;
    private static int number20;
    private static int[] numbers23;
    private static MQ[] group22;
    private static MQ[] group23;
    private static boolean flag25;
    private static String text21;
    private static boolean flag26;
    private static String[] texts31;
    private static String[] texts32;
    private static String text22;
    private static String text23;
    private static int[] numbers24;
    private static boolean flag27;
    private static String text24;
    private static int number21;
    private static int[] numbers25;
    private static int number22;
    private static String text25;
    private static boolean flag28;
    private static String text26;
    private static int number23;
    private static boolean flag29;
    private static String[] texts33;
    private static int number24;
    private static int[] numbers26;
    private static String text27;
    private static boolean flag30;
    private static MQ[] group24;
    private static int[] numbers27;
    private static int number25;
    private static boolean flag31;
    private static MQ[] group25;
    private static MQ[] group26;
    private static MQ[] group27;
    private static MQ[] group28;
    /**
     * The last field in the run, set to false as the final step of the static block below.
     */
    private static boolean flag32;

    static {
      // Sets the fields in the order they are declared. Lines that write null, 0 or false match
      // the language defaults, so on first initialization they change nothing; they only make each
      // starting value explicit.
      setText1("u8G0pc");
      setNumber1(0);
      // Allocates four slots, each holding null until something stores an MQ reference into it.
      setGroup1(new MQ[4]);
      setNumber2(0);
      // A one-slot String array starts with a null element, so a reader must check getTexts1()[0]
      // before using it.
      setTexts1(new String[1]);
      setNumbers1(new int[1]);
      // With 124 stored here, codeForNumber3 yields 0. The same applies to number4 (113) and
      // number5 (19) on the next two lines.
      setNumber3(124);
      setNumber4(113);
      setNumber5(19);
      setNumber6(0);
      // Explicit nulls such as this one leave getGroup2 returning null, so callers must check for
      // null before indexing or reading length.
      setGroup2(null);
      setGroup3(null);
      setTexts2(null);
      // Five zero-filled ints, shared through getNumbers2.
      setNumbers2(new int[5]);
      // True here, so isFlag2Unset-style readers for this field return false until setFlag1(false)
      // is called.
      setFlag1(true);
      setTexts3(new String[2]);
      setText2(null);
      setGroup4(null);
      setGroup5(new MQ[1]);
      setTexts4(null);
      setTexts5(new String[2]);
      setNumbers3(new int[3]);
      setTexts6(new String[2]);
      setTexts7(new String[2]);
      setFlag2(true);
      setTexts8(new String[3]);
      setTexts9(new String[4]);
      setGroup6(null);
      setGroup7(null);
      setNumbers4(null);
      setText3(null);
      setTexts10(new String[4]);
      setTexts11(null);
      setTexts12(new String[1]);
      // Gives number7 the value 99, so codeForNumber7 returns 0 rather than its zero-case constant
      // 91.
      setNumber7(99);
      setFlag3(true);
      setGroup8(new MQ[1]);
      setGroup9(new MQ[2]);
      // False, matching the default, so isFlag4Unset returns true right after initialization.
      setFlag4(false);
      setTexts13(null);
      setFlag5(true);
      setTexts14(null);
      setFlag6(false);
      setFlag7(false);
      setNumber8(0);
      setFlag8(false);
      setFlag9(true);
      setGroup10(new MQ[1]);
      setFlag10(false);
      setNumbers5(null);
      setTexts15(new String[5]);
      // One of several short literal strings stored as initial text values. Code shown here only
      // stores and returns them and never reads their content.
      setText4("p1FJWc");
      setFlag11(false);
      setNumbers6(new int[2]);
      setGroup11(new MQ[1]);
      setNumbers7(new int[5]);
      setTexts16(null);
      setTexts17(null);
      setTexts18(new String[4]);
      setFlag12(false);
      setNumbers8(new int[4]);
      setFlag13(true);
      setText5("fCHgE");
      setText6("h3b9U");
      setNumber9(0);
      setFlag14(true);
      setNumbers9(new int[1]);
      setNumbers10(null);
      setText7(null);
      // number10 starts at 77, so codeForNumber10 returns 0 until the field is set to zero.
      setNumber10(77);
      setGroup12(null);
      setNumbers11(new int[5]);
      setGroup13(new MQ[2]);
      setFlag15(true);
      setFlag16(false);
      setTexts19(null);
      setTexts20(null);
      setNumbers12(null);
      setText8("tLChP");
      setGroup14(new MQ[5]);
      setNumber11(115);
      setText9(null);
      setNumbers13(null);
      setText10("keFG6b");
      setText11("fecdac");
      setNumber12(0);
      setTexts21(new String[5]);
      setText12("asVOb");
      // number13 starts at 83, and number14 and number15 below start at 41 and 72, so all three
      // code methods start out returning 0.
      setNumber13(83);
      setNumbers14(new int[2]);
      setNumber14(41);
      setNumber15(72);
      setTexts22(new String[1]);
      setText13(null);
      setFlag17(false);
      setText14(null);
      setNumber16(0);
      setGroup15(new MQ[5]);
      setTexts23(new String[4]);
      setGroup16(new MQ[1]);
      setText15("OGy7wb");
      setFlag18(true);
      setNumbers15(null);
      setNumbers16(new int[5]);
      setGroup17(null);
      setNumbers17(new int[5]);
      setNumbers18(null);
      setGroup18(new MQ[3]);
      setFlag19(false);
      setText16("BCPHd");
      setText17(null);
      setGroup19(new MQ[1]);
      setFlag20(true);
      setTexts24(null);
      setFlag21(false);
      setFlag22(false);
      setText18(null);
      setNumber17(0);
      setNumbers19(new int[4]);
      setNumber18(0);
      setNumbers20(null);
      setNumber19(0);
      setTexts25(null);
      setFlag23(false);
      setText19(null);
      setTexts26(new String[1]);
      setTexts27(new String[5]);
      setGroup20(null);
      setTexts28(null);
      setNumbers21(null);
      setNumbers22(null);
      setFlag24(false);
      setGroup21(new MQ[2]);
      setTexts29(null);
      setTexts30(null);
      setText20("ieerkb");
      setNumber20(0);
      setNumbers23(new int[3]);
      setGroup22(null);
      setGroup23(new MQ[5]);
      setFlag25(false);
      setText21("ceB8E");
      setFlag26(true);
      setTexts31(new String[4]);
      setTexts32(null);
      setText22("huTrE");
      setText23(null);
      setNumbers24(new int[3]);
      setFlag27(false);
      setText24("UorqVc");
      // number21 starts at 29 and number22 two lines down starts at 30, so codeForNumber21 and
      // codeForNumber22 both return 0 at first.
      setNumber21(29);
      setNumbers25(new int[3]);
      setNumber22(30);
      setText25(null);
      setFlag28(true);
      setText26(null);
      setNumber23(0);
      setFlag29(true);
      setTexts33(new String[2]);
      // number24 starts at 43, so codeForNumber24 returns 0 until a setter stores zero.
      setNumber24(43);
      setNumbers26(null);
      setText27("aXyfWc");
      setFlag30(false);
      setGroup24(new MQ[2]);
      setNumbers27(null);
      setNumber25(0);
      setFlag31(true);
      setGroup25(null);
      setGroup26(null);
      setGroup27(null);
      setGroup28(null);
      // Ends the static block. From here on, every change to MQ's fields goes through the public
      // setters.
      setFlag32(false);
    }

    /**
     * Replaces the stored text with no check, so null is accepted and getText1 will then return
     * null.
     */
    public static void setText1(String value) {
      text1 = value;
    }

    public static String getText1() {
      return text1;
    }

    public static void setNumber1(int value) {
      number1 = value;
    }

    public static int getNumber1() {
      return number1;
    }

    /**
     * Returns 38 only when number1 is exactly 0, and 0 for any other value, negative ones
     * included. With the starting value 0 it returns 38; after setNumber1(5) it returns 0.
     */
    public static int codeForNumber1() {
      return number1 == 0 ? 38 : 0;
    }

    public static void setGroup1(MQ[] value) {
      group1 = value;
    }

    public static MQ[] getGroup1() {
      return group1;
    }

    public static void setNumber2(int value) {
      number2 = value;
    }

    public static int getNumber2() {
      return number2;
    }

    /**
     * Same zero test as codeForNumber1 with constant 64. number2 starts at 0, so this returns 64
     * until it is changed.
     */
    public static int codeForNumber2() {
      return number2 == 0 ? 64 : 0;
    }

    public static void setTexts1(String[] value) {
      texts1 = value;
    }

    public static String[] getTexts1() {
      return texts1;
    }

    public static void setNumbers1(int[] value) {
      numbers1 = value;
    }

    /**
     * Hands back the shared one-element array itself, so writing getNumbers1()[0] changes the
     * value every other caller reads.
     */
    public static int[] getNumbers1() {
      return numbers1;
    }

    public static void setNumber3(int value) {
      number3 = value;
    }

    public static int getNumber3() {
      return number3;
    }

    /**
     * number3 starts at 124, so this returns 0. After setNumber3(0) it returns 79, and any later
     * nonzero value brings it back to 0.
     */
    public static int codeForNumber3() {
      return number3 == 0 ? 79 : 0;
    }

    public static void setNumber4(int value) {
      number4 = value;
    }

    public static int getNumber4() {
      return number4;
    }

    /**
     * Returns 27 only for zero. With number4 at its starting 113 it returns 0. The same constant
     * 27 is returned by codeForNumber25, so the code alone does not tell which field produced it.
     */
    public static int codeForNumber4() {
      return number4 == 0 ? 27 : 0;
    }

    public static void setNumber5(int value) {
      number5 = value;
    }

    public static int getNumber5() {
      return number5;
    }

    /**
     * number5 starts at 19, so this returns 0. Only setNumber5(0) makes it return 5.
     */
    public static int codeForNumber5() {
      return number5 == 0 ? 5 : 0;
    }

    public static void setNumber6(int value) {
      number6 = value;
    }

    public static int getNumber6() {
      return number6;
    }

    /**
     * number6 starts at 0, so this returns 67 until a nonzero value is stored.
     */
    public static int codeForNumber6() {
      return number6 == 0 ? 67 : 0;
    }

    public static void setGroup2(MQ[] value) {
      group2 = value;
    }

    /**
     * Returns null until setGroup2 stores an array, because the static block writes null here.
     */
    public static MQ[] getGroup2() {
      return group2;
    }

    public static void setGroup3(MQ[] value) {
      group3 = value;
    }

    public static MQ[] getGroup3() {
      return group3;
    }

    public static void setTexts2(String[] value) {
      texts2 = value;
    }

    /**
     * Null at start, so indexing the result without a check throws NullPointerException.
     */
    public static String[] getTexts2() {
      return texts2;
    }

    public static void setNumbers2(int[] value) {
      numbers2 = value;
    }

    public static int[] getNumbers2() {
      return numbers2;
    }

    public static void setFlag1(boolean value) {
      flag1 = value;
    }

    public static boolean isFlag1() {
      return flag1;
    }

    /**
     * The strict negation of flag1. Because flag1 starts true, this returns false until
     * setFlag1(false) is called.
     */
    public static boolean isFlag1Unset() {
      return !flag1;
    }

    public static void setTexts3(String[] value) {
      texts3 = value;
    }

    public static String[] getTexts3() {
      return texts3;
    }

    public static void setText2(String value) {
      text2 = value;
    }

    public static String getText2() {
      return text2;
    }

    public static void setGroup4(MQ[] value) {
      group4 = value;
    }

    /**
     * Returns null at start, like getGroup2 and getGroup3.
     */
    public static MQ[] getGroup4() {
      return group4;
    }

    public static void setGroup5(MQ[] value) {
      group5 = value;
    }

    /**
     * Starts as a one-slot array holding a null MQ.
     */
    public static MQ[] getGroup5() {
      return group5;
    }

    public static void setTexts4(String[] value) {
      texts4 = value;
    }

    public static String[] getTexts4() {
      return texts4;
    }

    public static void setTexts5(String[] value) {
      texts5 = value;
    }

    public static String[] getTexts5() {
      return texts5;
    }

    public static void setNumbers3(int[] value) {
      numbers3 = value;
    }

    public static int[] getNumbers3() {
      return numbers3;
    }

    public static void setTexts6(String[] value) {
      texts6 = value;
    }

    public static String[] getTexts6() {
      return texts6;
    }

    public static void setTexts7(String[] value) {
      texts7 = value;
    }

    public static String[] getTexts7() {
      return texts7;
    }

    public static void setFlag2(boolean value) {
      flag2 = value;
    }

    public static boolean isFlag2() {
      return flag2;
    }

    /**
     * flag2 starts true, so this returns false at first.
     */
    public static boolean isFlag2Unset() {
      return !flag2;
    }

    public static void setTexts8(String[] value) {
      texts8 = value;
    }

    public static String[] getTexts8() {
      return texts8;
    }

    public static void setTexts9(String[] value) {
      texts9 = value;
    }

    public static String[] getTexts9() {
      return texts9;
    }

    public static void setGroup6(MQ[] value) {
      group6 = value;
    }

    public static MQ[] getGroup6() {
      return group6;
    }

    public static void setGroup7(MQ[] value) {
      group7 = value;
    }

    public static MQ[] getGroup7() {
      return group7;
    }

    public static void setNumbers4(int[] value) {
      numbers4 = value;
    }

    /**
     * Null until setNumbers4 stores an array.
     */
    public static int[] getNumbers4() {
      return numbers4;
    }

    public static void setText3(String value) {
      text3 = value;
    }

    public static String getText3() {
      return text3;
    }

    public static void setTexts10(String[] value) {
      texts10 = value;
    }

    public static String[] getTexts10() {
      return texts10;
    }

    public static void setTexts11(String[] value) {
      texts11 = value;
    }

    public static String[] getTexts11() {
      return texts11;
    }

    public static void setTexts12(String[] value) {
      texts12 = value;
    }

    public static String[] getTexts12() {
      return texts12;
    }

    public static void setNumber7(int value) {
      number7 = value;
    }

    public static int getNumber7() {
      return number7;
    }

    /**
     * number7 starts at 99, so this returns 0. Setting it to zero makes it return 91, the same
     * constant codeForNumber18 uses.
     */
    public static int codeForNumber7() {
      return number7 == 0 ? 91 : 0;
    }

    public static void setFlag3(boolean value) {
      flag3 = value;
    }

    public static boolean isFlag3() {
      return flag3;
    }

    public static boolean isFlag3Unset() {
      return !flag3;
    }

    public static void setGroup8(MQ[] value) {
      group8 = value;
    }

    public static MQ[] getGroup8() {
      return group8;
    }

    public static void setGroup9(MQ[] value) {
      group9 = value;
    }

    public static MQ[] getGroup9() {
      return group9;
    }

    public static void setFlag4(boolean value) {
      flag4 = value;
    }

    public static boolean isFlag4() {
      return flag4;
    }

    /**
     * flag4 starts false, so this returns true right after initialization.
     */
    public static boolean isFlag4Unset() {
      return !flag4;
    }

    public static void setTexts13(String[] value) {
      texts13 = value;
    }

    public static String[] getTexts13() {
      return texts13;
    }

    public static void setFlag5(boolean value) {
      flag5 = value;
    }

    public static boolean isFlag5() {
      return flag5;
    }

    public static boolean isFlag5Unset() {
      // flag5 starts true, so this returns false.
      return !flag5;
    }

    public static void setTexts14(String[] value) {
      texts14 = value;
    }

    public static String[] getTexts14() {
      return texts14;
    }

    public static void setFlag6(boolean value) {
      flag6 = value;
    }

    public static boolean isFlag6() {
      return flag6;
    }

    public static boolean isFlag6Unset() {
      // flag6 starts false, so this returns true; flag7 below behaves the same way.
      return !flag6;
    }

    public static void setFlag7(boolean value) {
      flag7 = value;
    }

    public static boolean isFlag7() {
      return flag7;
    }

    public static boolean isFlag7Unset() {
      return !flag7;
    }

    public static void setNumber8(int value) {
      number8 = value;
    }

    public static int getNumber8() {
      return number8;
    }

    /**
     * number8 starts at 0, so this returns 88 until the field becomes nonzero.
     */
    public static int codeForNumber8() {
      return number8 == 0 ? 88 : 0;
    }

    public static void setFlag8(boolean value) {
      flag8 = value;
    }

    public static boolean isFlag8() {
      return flag8;
    }

    public static boolean isFlag8Unset() {
      return !flag8;
    }

    public static void setFlag9(boolean value) {
      flag9 = value;
    }

    public static boolean isFlag9() {
      return flag9;
    }

    public static boolean isFlag9Unset() {
      // flag9 starts true, so this returns false until the flag is cleared.
      return !flag9;
    }

    public static void setGroup10(MQ[] value) {
      group10 = value;
    }

    public static MQ[] getGroup10() {
      return group10;
    }

    public static void setFlag10(boolean value) {
      flag10 = value;
    }

    public static boolean isFlag10() {
      return flag10;
    }

    public static boolean isFlag10Unset() {
      return !flag10;
    }

    public static void setNumbers5(int[] value) {
      numbers5 = value;
    }

    public static int[] getNumbers5() {
      // Null at start, because the static block passes null to setNumbers5.
      return numbers5;
    }

    public static void setTexts15(String[] value) {
      texts15 = value;
    }

    public static String[] getTexts15() {
      return texts15;
    }

    public static void setText4(String value) {
      text4 = value;
    }

    public static String getText4() {
      // Returns the literal stored by the static block, or whatever setText4 last stored,
      // including null.
      return text4;
    }

    public static void setFlag11(boolean value) {
      flag11 = value;
    }

    public static boolean isFlag11() {
      return flag11;
    }

    public static boolean isFlag11Unset() {
      // flag11 starts false, so this returns true.
      return !flag11;
    }

    public static void setNumbers6(int[] value) {
      numbers6 = value;
    }

    public static int[] getNumbers6() {
      return numbers6;
    }

    public static void setGroup11(MQ[] value) {
      group11 = value;
    }

    public static MQ[] getGroup11() {
      return group11;
    }

    public static void setNumbers7(int[] value) {
      numbers7 = value;
    }

    public static int[] getNumbers7() {
      return numbers7;
    }

    public static void setTexts16(String[] value) {
      texts16 = value;
    }

    public static String[] getTexts16() {
      return texts16;
    }

    public static void setTexts17(String[] value) {
      texts17 = value;
    }

    public static String[] getTexts17() {
      return texts17;
    }

    public static void setTexts18(String[] value) {
      texts18 = value;
    }

    public static String[] getTexts18() {
      return texts18;
    }

    public static void setFlag12(boolean value) {
      flag12 = value;
    }

    public static boolean isFlag12() {
      return flag12;
    }

    public static boolean isFlag12Unset() {
      // flag12 starts false, so this returns true; flag13 below starts true, so its unset check
      // returns false.
      return !flag12;
    }

    public static void setNumbers8(int[] value) {
      numbers8 = value;
    }

    public static int[] getNumbers8() {
      return numbers8;
    }

    public static void setFlag13(boolean value) {
      flag13 = value;
    }

    public static boolean isFlag13() {
      return flag13;
    }

    public static boolean isFlag13Unset() {
      return !flag13;
    }

    public static void setText5(String value) {
      text5 = value;
    }

    public static String getText5() {
      return text5;
    }

    public static void setText6(String value) {
      text6 = value;
    }

    public static String getText6() {
      return text6;
    }

    public static void setNumber9(int value) {
      number9 = value;
    }

    public static int getNumber9() {
      return number9;
    }

    /**
     * Returns 106 for zero. number9 starts at 0, so it returns 106 at first. codeForNumber16 also
     * returns 106 for zero, so equal results do not identify the source field.
     */
    public static int codeForNumber9() {
      return number9 == 0 ? 106 : 0;
    }

    public static void setFlag14(boolean value) {
      flag14 = value;
    }

    public static boolean isFlag14() {
      return flag14;
    }

    public static boolean isFlag14Unset() {
      // flag14 starts true, so this returns false.
      return !flag14;
    }

    public static void setNumbers9(int[] value) {
      numbers9 = value;
    }

    public static int[] getNumbers9() {
      return numbers9;
    }

    public static void setNumbers10(int[] value) {
      numbers10 = value;
    }

    public static int[] getNumbers10() {
      return numbers10;
    }

    public static void setText7(String value) {
      text7 = value;
    }

    public static String getText7() {
      return text7;
    }

    public static void setNumber10(int value) {
      number10 = value;
    }

    public static int getNumber10() {
      return number10;
    }

    /**
     * number10 starts at 77, so this returns 0. After setNumber10(0) it returns 37.
     */
    public static int codeForNumber10() {
      return number10 == 0 ? 37 : 0;
    }

    public static void setGroup12(MQ[] value) {
      group12 = value;
    }

    public static MQ[] getGroup12() {
      return group12;
    }

    public static void setNumbers11(int[] value) {
      numbers11 = value;
    }

    public static int[] getNumbers11() {
      return numbers11;
    }

    public static void setGroup13(MQ[] value) {
      group13 = value;
    }

    public static MQ[] getGroup13() {
      return group13;
    }

    public static void setFlag15(boolean value) {
      flag15 = value;
    }

    public static boolean isFlag15() {
      return flag15;
    }

    public static boolean isFlag15Unset() {
      // flag15 starts true, so this returns false; flag16 below starts false, so its check returns
      // true.
      return !flag15;
    }

    public static void setFlag16(boolean value) {
      flag16 = value;
    }

    public static boolean isFlag16() {
      return flag16;
    }

    public static boolean isFlag16Unset() {
      return !flag16;
    }

    public static void setTexts19(String[] value) {
      texts19 = value;
    }

    public static String[] getTexts19() {
      return texts19;
    }

    public static void setTexts20(String[] value) {
      texts20 = value;
    }

    public static String[] getTexts20() {
      return texts20;
    }

    public static void setNumbers12(int[] value) {
      numbers12 = value;
    }

    public static int[] getNumbers12() {
      return numbers12;
    }

    public static void setText8(String value) {
      text8 = value;
    }

    public static String getText8() {
      return text8;
    }

    public static void setGroup14(MQ[] value) {
      group14 = value;
    }

    public static MQ[] getGroup14() {
      return group14;
    }

    public static void setNumber11(int value) {
      number11 = value;
    }

    public static int getNumber11() {
      return number11;
    }

    /**
     * number11 starts at 115, so this returns 0. It returns 116 only when the field is exactly
     * zero.
     */
    public static int codeForNumber11() {
      return number11 == 0 ? 116 : 0;
    }

    public static void setText9(String value) {
      text9 = value;
    }

    public static String getText9() {
      return text9;
    }

    public static void setNumbers13(int[] value) {
      numbers13 = value;
    }

    public static int[] getNumbers13() {
      return numbers13;
    }

    public static void setText10(String value) {
      text10 = value;
    }

    public static String getText10() {
      return text10;
    }

    public static void setText11(String value) {
      text11 = value;
    }

    public static String getText11() {
      return text11;
    }

    public static void setNumber12(int value) {
      number12 = value;
    }

    public static int getNumber12() {
      return number12;
    }

    /**
     * number12 starts at 0, so this returns 99. That 99 is the zero-case constant, unrelated to
     * number7's starting value of 99.
     */
    public static int codeForNumber12() {
      return number12 == 0 ? 99 : 0;
    }

    public static void setTexts21(String[] value) {
      texts21 = value;
    }

    public static String[] getTexts21() {
      return texts21;
    }

    public static void setText12(String value) {
      text12 = value;
    }

    public static String getText12() {
      return text12;
    }

    public static void setNumber13(int value) {
      number13 = value;
    }

    public static int getNumber13() {
      return number13;
    }

    /**
     * number13 starts at 83, so this returns 0. Zero would make it 75.
     */
    public static int codeForNumber13() {
      return number13 == 0 ? 75 : 0;
    }

    public static void setNumbers14(int[] value) {
      numbers14 = value;
    }

    public static int[] getNumbers14() {
      return numbers14;
    }

    public static void setNumber14(int value) {
      number14 = value;
    }

    public static int getNumber14() {
      return number14;
    }

    public static int codeForNumber14() {
      // number14 starts at 41, so this returns 0. The zero-case value is 7.
      return number14 == 0 ? 7 : 0;
    }

    public static void setNumber15(int value) {
      number15 = value;
    }

    public static int getNumber15() {
      return number15;
    }

    public static int codeForNumber15() {
      // number15 starts at 72, so this returns 0. The zero-case value is 58.
      return number15 == 0 ? 58 : 0;
    }

    public static void setTexts22(String[] value) {
      texts22 = value;
    }

    public static String[] getTexts22() {
      return texts22;
    }

    public static void setText13(String value) {
      text13 = value;
    }

    public static String getText13() {
      return text13;
    }

    public static void setFlag17(boolean value) {
      flag17 = value;
    }

    public static boolean isFlag17() {
      return flag17;
    }

    public static boolean isFlag17Unset() {
      return !flag17;
    }

    public static void setText14(String value) {
      text14 = value;
    }

    public static String getText14() {
      return text14;
    }

    public static void setNumber16(int value) {
      number16 = value;
    }

    public static int getNumber16() {
      return number16;
    }

    /**
     * number16 starts at 0, so this returns 106, the same result as codeForNumber9 at startup.
     */
    public static int codeForNumber16() {
      return number16 == 0 ? 106 : 0;
    }

    public static void setGroup15(MQ[] value) {
      group15 = value;
    }

    public static MQ[] getGroup15() {
      // Starts as a five-slot array of null MQ references.
      return group15;
    }

    public static void setTexts23(String[] value) {
      texts23 = value;
    }

    public static String[] getTexts23() {
      return texts23;
    }

    public static void setGroup16(MQ[] value) {
      group16 = value;
    }

    public static MQ[] getGroup16() {
      return group16;
    }

    public static void setText15(String value) {
      text15 = value;
    }

    public static String getText15() {
      return text15;
    }

    public static void setFlag18(boolean value) {
      flag18 = value;
    }

    public static boolean isFlag18() {
      return flag18;
    }

    public static boolean isFlag18Unset() {
      // flag18 starts true, so this returns false.
      return !flag18;
    }

    public static void setNumbers15(int[] value) {
      numbers15 = value;
    }

    public static int[] getNumbers15() {
      return numbers15;
    }

    public static void setNumbers16(int[] value) {
      numbers16 = value;
    }

    public static int[] getNumbers16() {
      return numbers16;
    }

    public static void setGroup17(MQ[] value) {
      group17 = value;
    }

    public static MQ[] getGroup17() {
      // Null until setGroup17 stores an array.
      return group17;
    }

    public static void setNumbers17(int[] value) {
      numbers17 = value;
    }

    public static int[] getNumbers17() {
      return numbers17;
    }

    public static void setNumbers18(int[] value) {
      numbers18 = value;
    }

    public static int[] getNumbers18() {
      return numbers18;
    }

    public static void setGroup18(MQ[] value) {
      group18 = value;
    }

    public static MQ[] getGroup18() {
      return group18;
    }

    public static void setFlag19(boolean value) {
      flag19 = value;
    }

    public static boolean isFlag19() {
      return flag19;
    }

    public static boolean isFlag19Unset() {
      // flag19 starts false, so this returns true.
      return !flag19;
    }

    public static void setText16(String value) {
      text16 = value;
    }

    public static String getText16() {
      return text16;
    }

    public static void setText17(String value) {
      text17 = value;
    }

    public static String getText17() {
      return text17;
    }

    public static void setGroup19(MQ[] value) {
      group19 = value;
    }

    public static MQ[] getGroup19() {
      return group19;
    }

    public static void setFlag20(boolean value) {
      flag20 = value;
    }

    public static boolean isFlag20() {
      return flag20;
    }

    public static boolean isFlag20Unset() {
      // flag20 starts true, so this returns false; flag21 and flag22 below start false, so their
      // checks return true.
      return !flag20;
    }

    public static void setTexts24(String[] value) {
      texts24 = value;
    }

    public static String[] getTexts24() {
      return texts24;
    }

    public static void setFlag21(boolean value) {
      flag21 = value;
    }

    public static boolean isFlag21() {
      return flag21;
    }

    public static boolean isFlag21Unset() {
      return !flag21;
    }

    public static void setFlag22(boolean value) {
      flag22 = value;
    }

    public static boolean isFlag22() {
      return flag22;
    }

    public static boolean isFlag22Unset() {
      return !flag22;
    }

    public static void setText18(String value) {
      text18 = value;
    }

    public static String getText18() {
      return text18;
    }

    public static void setNumber17(int value) {
      number17 = value;
    }

    public static int getNumber17() {
      return number17;
    }

    /**
     * number17 starts at 0, so this returns 19.
     */
    public static int codeForNumber17() {
      return number17 == 0 ? 19 : 0;
    }

    public static void setNumbers19(int[] value) {
      numbers19 = value;
    }

    public static int[] getNumbers19() {
      return numbers19;
    }

    public static void setNumber18(int value) {
      number18 = value;
    }

    public static int getNumber18() {
      return number18;
    }

    public static int codeForNumber18() {
      // number18 starts at 0, so this returns 91, the same value codeForNumber7 returns when
      // number7 is zero.
      return number18 == 0 ? 91 : 0;
    }

    public static void setNumbers20(int[] value) {
      numbers20 = value;
    }

    public static int[] getNumbers20() {
      return numbers20;
    }

    public static void setNumber19(int value) {
      number19 = value;
    }

    public static int getNumber19() {
      return number19;
    }

    public static int codeForNumber19() {
      // number19 starts at 0, so this returns 73.
      return number19 == 0 ? 73 : 0;
    }

    public static void setTexts25(String[] value) {
      texts25 = value;
    }

    public static String[] getTexts25() {
      return texts25;
    }

    public static void setFlag23(boolean value) {
      flag23 = value;
    }

    public static boolean isFlag23() {
      return flag23;
    }

    public static boolean isFlag23Unset() {
      // flag23 starts false, so this returns true.
      return !flag23;
    }

    public static void setText19(String value) {
      text19 = value;
    }

    public static String getText19() {
      return text19;
    }

    public static void setTexts26(String[] value) {
      texts26 = value;
    }

    public static String[] getTexts26() {
      return texts26;
    }

    public static void setTexts27(String[] value) {
      texts27 = value;
    }

    public static String[] getTexts27() {
      return texts27;
    }

    public static void setGroup20(MQ[] value) {
      group20 = value;
    }

    public static MQ[] getGroup20() {
      return group20;
    }

    public static void setTexts28(String[] value) {
      texts28 = value;
    }

    public static String[] getTexts28() {
      return texts28;
    }

    public static void setNumbers21(int[] value) {
      numbers21 = value;
    }

    public static int[] getNumbers21() {
      return numbers21;
    }

    public static void setNumbers22(int[] value) {
      numbers22 = value;
    }

    public static int[] getNumbers22() {
      return numbers22;
    }

    public static void setFlag24(boolean value) {
      flag24 = value;
    }

    public static boolean isFlag24() {
      return flag24;
    }

    public static boolean isFlag24Unset() {
      // flag24 starts false, so this returns true.
      return !flag24;
    }

    public static void setGroup21(MQ[] value) {
      group21 = value;
    }

    public static MQ[] getGroup21() {
      return group21;
    }

    public static void setTexts29(String[] value) {
      texts29 = value;
    }

    public static String[] getTexts29() {
      return texts29;
    }

    public static void setTexts30(String[] value) {
      texts30 = value;
    }

    public static String[] getTexts30() {
      return texts30;
    }

    public static void setText20(String value) {
      text20 = value;
    }

    public static String getText20() {
      return text20;
    }

    public static void setNumber20(int value) {
      number20 = value;
    }

    public static int getNumber20() {
      return number20;
    }

    public static int codeForNumber20() {
      // number20 starts at 0, so this returns 89.
      return number20 == 0 ? 89 : 0;
    }

    public static void setNumbers23(int[] value) {
      numbers23 = value;
    }

    public static int[] getNumbers23() {
      return numbers23;
    }

    public static void setGroup22(MQ[] value) {
      group22 = value;
    }

    public static MQ[] getGroup22() {
      return group22;
    }

    public static void setGroup23(MQ[] value) {
      group23 = value;
    }

    public static MQ[] getGroup23() {
      return group23;
    }

    public static void setFlag25(boolean value) {
      flag25 = value;
    }

    public static boolean isFlag25() {
      return flag25;
    }

    public static boolean isFlag25Unset() {
      // flag25 starts false, so this returns true; flag26 below starts true, so its check returns
      // false.
      return !flag25;
    }

    public static void setText21(String value) {
      text21 = value;
    }

    public static String getText21() {
      return text21;
    }

    public static void setFlag26(boolean value) {
      flag26 = value;
    }

    public static boolean isFlag26() {
      return flag26;
    }

    public static boolean isFlag26Unset() {
      return !flag26;
    }

    public static void setTexts31(String[] value) {
      texts31 = value;
    }

    public static String[] getTexts31() {
      return texts31;
    }

    public static void setTexts32(String[] value) {
      texts32 = value;
    }

    public static String[] getTexts32() {
      return texts32;
    }

    public static void setText22(String value) {
      text22 = value;
    }

    public static String getText22() {
      return text22;
    }

    public static void setText23(String value) {
      text23 = value;
    }

    public static String getText23() {
      return text23;
    }

    public static void setNumbers24(int[] value) {
      numbers24 = value;
    }

    public static int[] getNumbers24() {
      return numbers24;
    }

    public static void setFlag27(boolean value) {
      flag27 = value;
    }

    public static boolean isFlag27() {
      return flag27;
    }

    public static boolean isFlag27Unset() {
      // flag27 starts false, so this returns true.
      return !flag27;
    }

    public static void setText24(String value) {
      text24 = value;
    }

    public static String getText24() {
      return text24;
    }

    public static void setNumber21(int value) {
      number21 = value;
    }

    public static int getNumber21() {
      return number21;
    }

    public static int codeForNumber21() {
      // number21 starts at 29, so this returns 0. After setNumber21(0) it returns 33.
      return number21 == 0 ? 33 : 0;
    }

    public static void setNumbers25(int[] value) {
      numbers25 = value;
    }

    public static int[] getNumbers25() {
      return numbers25;
    }

    public static void setNumber22(int value) {
      number22 = value;
    }

    public static int getNumber22() {
      return number22;
    }

    public static int codeForNumber22() {
      // number22 starts at 30, so this returns 0. Zero would make it 3.
      return number22 == 0 ? 3 : 0;
    }

    public static void setText25(String value) {
      text25 = value;
    }

    public static String getText25() {
      return text25;
    }

    public static void setFlag28(boolean value) {
      flag28 = value;
    }

    public static boolean isFlag28() {
      return flag28;
    }

    public static boolean isFlag28Unset() {
      // flag28 starts true, so this returns false.
      return !flag28;
    }

    public static void setText26(String value) {
      text26 = value;
    }

    public static String getText26() {
      return text26;
    }

    public static void setNumber23(int value) {
      number23 = value;
    }

    public static int getNumber23() {
      return number23;
    }

    public static int codeForNumber23() {
      // number23 starts at 0, so this returns 20.
      return number23 == 0 ? 20 : 0;
    }

    public static void setFlag29(boolean value) {
      flag29 = value;
    }

    public static boolean isFlag29() {
      return flag29;
    }

    public static boolean isFlag29Unset() {
      // flag29 starts true, so this returns false.
      return !flag29;
    }

    public static void setTexts33(String[] value) {
      texts33 = value;
    }

    public static String[] getTexts33() {
      return texts33;
    }

    public static void setNumber24(int value) {
      number24 = value;
    }

    public static int getNumber24() {
      return number24;
    }

    public static int codeForNumber24() {
      // number24 starts at 43, so this returns 0. It returns 49 only when the field is zero.
      return number24 == 0 ? 49 : 0;
    }

    public static void setNumbers26(int[] value) {
      numbers26 = value;
    }

    public static int[] getNumbers26() {
      return numbers26;
    }

    public static void setText27(String value) {
      text27 = value;
    }

    public static String getText27() {
      return text27;
    }

    public static void setFlag30(boolean value) {
      flag30 = value;
    }

    public static boolean isFlag30() {
      return flag30;
    }

    public static boolean isFlag30Unset() {
      // flag30 starts false, so this returns true.
      return !flag30;
    }

    public static void setGroup24(MQ[] value) {
      group24 = value;
    }

    public static MQ[] getGroup24() {
      return group24;
    }

    public static void setNumbers27(int[] value) {
      numbers27 = value;
    }

    public static int[] getNumbers27() {
      return numbers27;
    }

    public static void setNumber25(int value) {
      number25 = value;
    }

    public static int getNumber25() {
      return number25;
    }

    public static int codeForNumber25() {
      // number25 starts at 0, so this returns 27, the same value codeForNumber4 gives for its own
      // zero case.
      return number25 == 0 ? 27 : 0;
    }

    public static void setFlag31(boolean value) {
      flag31 = value;
    }

    public static boolean isFlag31() {
      return flag31;
    }

    public static boolean isFlag31Unset() {
      // flag31 starts true, so this returns false.
      return !flag31;
    }

    public static void setGroup25(MQ[] value) {
      group25 = value;
    }

    public static MQ[] getGroup25() {
      // group25 through group28 all start null, so each getter returns null until its setter
      // stores an array.
      return group25;
    }

    public static void setGroup26(MQ[] value) {
      group26 = value;
    }

    public static MQ[] getGroup26() {
      return group26;
    }

    public static void setGroup27(MQ[] value) {
      group27 = value;
    }

    public static MQ[] getGroup27() {
      return group27;
    }

    public static void setGroup28(MQ[] value) {
      group28 = value;
    }

    public static MQ[] getGroup28() {
      return group28;
    }

    public static void setFlag32(boolean value) {
      flag32 = value;
    }

    public static boolean isFlag32() {
      return flag32;
    }

    public static boolean isFlag32Unset() {
      // flag32 starts false, so this returns true.
      return !flag32;
    }
  }

  /**
   * Holds a single gutter icon and one int field. It initializes independently of MQ, so using
   * Gutter does not load the message-queue icons.
   */
  public static final class Gutter {
    /**
     * Passes flags 2 and the only cache key in Gutter, which differs from all four MQ keys.
     */
    @NotNull
    public static final Icon MessageQueueReceiver = MicroservicesIcons.load("icons/gutter/messageQueueReceiver.svg", 250071916, 2);
    /**
     * The only state in Gutter besides the icon, set to 0 by the static block below.
     */
    private static int number;

    static {
      // Writes the same value as the int default, which makes the start value explicit;
      // codeForNumber therefore begins at 61.
      setNumber(0);
    }

    public static void setNumber(int value) {
      number = value;
    }

    public static int getNumber() {
      return number;
    }

    /**
     * Returns 61 only when number is exactly 0, otherwise 0. Right after initialization it returns
     * 61; after setNumber(1) it returns 0.
     */
    public static int codeForNumber() {
      return number == 0 ? 61 : 0;
    }
  }
}
