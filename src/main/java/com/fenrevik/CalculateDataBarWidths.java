/*
 * Turns input text or a decimal number into strings of bar and space width digits for three symbol
 * layouts. GetDatabarBarWidths and GetDatabarLimitedBarWidths split the number by fixed divisors,
 * pick a range group for each part, turn each part into width digits with encodeValue, and add
 * checksum-selected patterns and START_STOP at both ends. GetDatabarExpandedBarWidths classifies
 * the parenthesized text with classifyAi, builds a bit string through setDataFromAi and
 * encodeRemainder, and pads it with getPadBits to whole 12-bit segments. It then converts each
 * segment to width digits and interleaves them with a mod-211 check character and finder patterns.
 * The steps pass results through instance fields, so each select method must run before the
 * getters that read it, and numColumns must be set before getPadBits.
 */
package com.fenrevik;

class CalculateDataBarWidths {
	/**
	 * Segments a row of the expanded layout. getPadBits divides by it, so it must be nonzero before
	 * any expanded call.
	 */
	private int numColumns = 0;
    private SpecialStringFunctions stringFunctions = new SpecialStringFunctions();
    /**
     * Both are filled by buildRowPatterns. bottomPattern is built by appending, so
     * GetDatabarBarWidths clears both fields after it has copied them into its result.
     */
    private String topPattern = "";
    private String bottomPattern = "";
    /**
     * Bits that setDataFromAi produces from the fixed-position part of the input. Any parse
     * failure there sets it to "".
     */
    private String encodedData = "";
    /**
     * Holds the text that setDataFromAi leaves over, with parentheses removed.
     * GetDatabarExpandedBarWidths then overwrites it with the bits encodeRemainder makes from that
     * text.
     */
    private String remainingData = "";
    /**
     * Character value the encoders treat as a separator. encodeNumericPairs pairs it with a digit
     * as the value 10, and alpha and ISO modes write it as 01111.
     */
    private static int DELIMITER = 0xCA;
    /**
     * Latch bit strings. SWITCH_TO_NUMERIC and NUMERIC_CODE hold the same bits, as do
     * SWITCH_TO_ISO and ALPHA_CODE. encodeRemainder compares getSpecialCode's result against the
     * *_CODE fields by reference.
     */
    private static String SWITCH_TO_NUMERIC = "000";
    /**
     * Written by encodeRemainder when it leaves numeric mode. The expanded padding also starts
     * with these same four zero bits when the data ends in numeric mode.
     */
    private static String SWITCH_TO_ALPHA = "0000";
    private static String SWITCH_TO_ISO = "00100";
    private static String NUMERIC_CODE = "000";
    private static String ALPHA_CODE = "00100";
    /**
     * Width pair that GetDatabarBarWidths and GetDatabarLimitedBarWidths put at both ends of their
     * output.
     */
    private static String START_STOP = "11";
    /**
     * Set once by the constructor. It adds a fixed offset to the limited value and becomes the
     * first bit of the expanded bit string.
     */
    private boolean linked = false;
    /**
     * Tracks whether the most recent bits from encodeRemainder were numeric-mode bits, or whether
     * it wrote nothing. GetDatabarExpandedBarWidths reads it to choose how the padding begins.
     */
    private boolean endsNumeric = false;
    /**
     * Set by each expanded call to the number of finder patterns placed, which is (z + 1) / 2 for
     * z symbol characters.
     */
    protected int numFinderPatterns = 0;
    /**
     * Recomputed by buildRowPatterns on every stacked call. It is true only when the bottom
     * pattern index is 3, and it is not read inside this class.
     */
    protected boolean SpecialCaseStackedOmni = false;
    /**
     * Limited group parameters, written only by selectLimitedGroup. They hold the start of the
     * value range, the module totals N1 and N2, the largest widths K1 and K2 that encodeValue may
     * use, and the divisor that splits a value into two parts.
     */
    private int limitedGroup = 0;
    private int limitedRangeStart = 0;
    private int limitedN1 = 0;
    private int limitedN2 = 0;
    private int limitedK1 = 0;
    private int limitedK2 = 0;
    @SuppressWarnings("unused")
	private int limitedTableA = 0;
    private int limitedDivisor = 0;
    /**
     * Outer group parameters, written by selectOuterGroup. In each group outerTable × outerDivisor
     * equals the range size, and the five ranges together cover 0 to 2840, which is 2841 values.
     */
    private int outerIndex = 0;
    private int outerRangeStart = 0;
    private int outerN1 = 0;
    private int outerN2 = 0;
    private int outerK1 = 0;
    private int outerK2 = 0;
    private int outerTable = 0;
    private int outerDivisor = 0;
    /**
     * Inner group parameters, written by selectInnerGroup. The four ranges cover 0 to 1596, which
     * is 1597 values, and innerTable × innerDivisor equals each range's size.
     */
    private int innerIndex = 0;
    private int innerRangeStart = 0;
    private int innerN1 = 0;
    private int innerN2 = 0;
    private int innerK1 = 0;
    private int innerK2 = 0;
    private int innerDivisor = 0;
    @SuppressWarnings("unused")
	private int innerTable = 0;
    /**
     * Expanded group parameters, written by selectExpandedGroup. The five ranges cover 0 to 4191,
     * which holds any 12-bit segment (at most 4095) and any value computeChecksum returns (at most
     * 4008).
     */
    private int expandedIndex = 0;
    private int expandedRangeStart = 0;
    private int expandedN1 = 0;
    private int expandedN2 = 0;
    private int expandedK1 = 0;
    private int expandedK2 = 0;
    @SuppressWarnings("unused")
	private int expandedTable = 0;
    private int expandedDivisor = 0;
    
    CalculateDataBarWidths(boolean islinked) {
        linked = islinked;
    }

    /**
     * Returns one of 89 fixed 14-digit width patterns. GetDatabarLimitedBarWidths indexes it with
     * the result of computeChecksumMod89, which is always 0 to 88, so the index stays in range.
     */
    private String getWidthPattern(int index) {
        String DataBarPatterns[] = {
        		/*00*/"11111111113311",
        		/*01*/"11111111123211",
        		/*02*/"11111111133111",
        		/*03*/"11111112113211",
        		/*04*/"11111112123111",
        		/*05*/"11111113113111",
        		/*06*/"11111211113211",
        		/*07*/"11111211123111",
        		/*08*/"11111212113111",
        		/*09*/"11111311113111",
        		/*10*/"11121111113211",
        		/*11*/"11121111123111",
        		/*12*/"11121112113111",
        		/*13*/"11121211113111",
        		/*14*/"11131111113111",
        		/*15*/"12111111113211",
        		/*16*/"12111111123111",
        		/*17*/"12111112113111",
        		/*18*/"12111211113111",
        		/*19*/"12121111113111",
        		/*20*/"13111111113111",
        		/*21*/"11111111212311",
        		/*22*/"11111111222211",
        		/*23*/"11111111232111",
        		/*24*/"11111112212211",
        		/*25*/"11111112222111",
        		/*26*/"11111113212111",
        		/*27*/"11111211212211",
        		/*28*/"11111211222111",
        		/*29*/"11111212212111",
        		/*30*/"11111311212111",
        		/*31*/"11121111212211",
        		/*32*/"11121111222111",
        		/*33*/"11121112212111",
        		/*34*/"11121211212111",
        		/*35*/"11131111212111",
        		/*36*/"12111111212211",
        		/*37*/"12111111222111",
        		/*38*/"12111112212111",
        		/*39*/"12111211212111",
        		/*40*/"12121111212111",
        		/*41*/"13111111212111",
        		/*42*/"11111111311311",
        		/*43*/"11111111321211",
        		/*44*/"11111112311211",
        		/*45*/"11121111311211",
        		/*46*/"12111111311211",
        		/*47*/"11111121112311",
        		/*48*/"11111121122211",
        		/*49*/"11111121132111",
        		/*50*/"11111122112211",
        		/*51*/"11121121112211",
        		/*52*/"11121121122111",
        		/*53*/"11121122112111",
        		/*54*/"11121221112111",
        		/*55*/"11131121112111",
        		/*56*/"12111121112211",
        		/*57*/"12111121122111",
        		/*58*/"12121121112111",
        		/*59*/"11112111112311",
        		/*60*/"11112111122211",
        		/*61*/"11112111132111",
        		/*62*/"11112112112211",
        		/*63*/"11112112122111",
        		/*64*/"11112211112211",
        		/*65*/"12112111112211",
        		/*66*/"12112111122111",
        		/*67*/"12112112112111",
        		/*68*/"12112211112111",
        		/*69*/"12122111112111",
        		/*70*/"13112111112111",
        		/*71*/"11211111112311",
        		/*72*/"11211111122211",
        		/*73*/"11211111132111",
        		/*74*/"11211112112211",
        		/*75*/"11211112122111",
        		/*76*/"11211113112111",
        		/*77*/"11211211112211",
        		/*78*/"11211211122111",
        		/*79*/"11221111112211",
        		/*80*/"21111111122211",
        		/*81*/"21111111132111",
        		/*82*/"21111112112211",
        		/*83*/"21111112122111",
        		/*84*/"21111113112111",
        		/*85*/"21111211122111",
        		/*86*/"21111212112111",
        		/*87*/"21121111122111",
        		/*88*/"21111111221211"	};
        return DataBarPatterns[index];
    }


    /**
     * Fills encodedData and remainingData according to the code that classifyAi chose. The ai
     * values are compared by reference; this works because classifyAi returns only string
     * literals. Fixed-position fields become bits here, and the rest goes to encodeRemainder as
     * text with parentheses removed. A parse or index failure in any branch sets both fields to
     * "", so only the header bits remain.
     */
    private void setDataFromAi(String ai, String data) {
        String GS1_AI_01_Value = "";
        String Third_AI_Value = "";
        String Gtin_12_Chk_Digit = "";
        String Value_Binary = "";
        // Nothing here is fixed-position. The whole input, minus its parentheses, is left for
        // encodeRemainder.
        if (ai == "00") {
            encodedData = "";
            remainingData = data.replaceAll("\\(", "").replaceAll("\\)", "");
        } else if (ai == "1") {
            try {
                // Index 4 is the first character after "(01)", and it becomes a 4-bit field.
                // Example: (01)12345678901231(10)ABC. The '1' gives 0001, indexes 5 to 16 give the
                // 40 bits of 234567890123, index 17 is skipped, and 10ABC is left over.
                Gtin_12_Chk_Digit = toBinary(Integer.parseInt(data.substring(4, 5)));
                Gtin_12_Chk_Digit = stringFunctions.PadLeft(Gtin_12_Chk_Digit, 4, '0');
                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                encodedData = Gtin_12_Chk_Digit
                        + GS1_AI_01_Value;
                if (data.length() >= 19) {
                    remainingData = data.substring(18).replaceAll("\\(", "").replaceAll("\\)", "");
                } else {
                    remainingData = "";
                }
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        } else if (ai == "0100") {
            try {
                remainingData = "";
                // The value after "(3103)" becomes a 15-bit field. classifyAi picks this code only
                // when that value is 1 to 32767, so it fits. Nothing is left for encodeRemainder.
                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                Third_AI_Value = toBinary(Integer.parseInt(data
                        .substring(data.indexOf("(3103)") + 6)));
                Value_Binary = stringFunctions.PadLeft(Third_AI_Value, 15, '0');
                encodedData = GS1_AI_01_Value + Value_Binary;
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        } else if (ai == "0101") {
            try {
                remainingData = "";
                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                // (3202) values are used as read, and (3203) values get 10000 added. With
                // classifyAi's limits of 9999 and 22767, the result is at most 32767 and fits the
                // 15-bit field. Example: (3203)001234 gives 11234.
                if (data.indexOf("(3202)") > 0) {
                    Third_AI_Value = data.substring(data.indexOf("(3202)") + 6);
                } else {
                    Third_AI_Value = data.substring(data.indexOf("(3203)") + 6);
                }
                int intVal = Integer.parseInt(Third_AI_Value);
                if (data.indexOf("(3203)") > 0) {
                    intVal = intVal + 10000;
                }
                Third_AI_Value = toBinary(intVal);
                Value_Binary = stringFunctions.PadLeft(Third_AI_Value, 15, '0');
                encodedData = GS1_AI_01_Value + Value_Binary;
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        } else if (ai == "01100") {
            try {

                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                // Takes the fourth character of "(392x" as a 2-bit field; classifyAi accepts only
                // 0 to 3 there. The text after the six-character "(392x)" stays for
                // encodeRemainder.
                Third_AI_Value = toBinary(Integer.parseInt(data.substring(data.indexOf("(392")+4, data.indexOf("(392")+4+1)));
                Third_AI_Value = stringFunctions.PadLeft(Third_AI_Value, 2, '0');
                encodedData = GS1_AI_01_Value + Third_AI_Value;
                remainingData = data.substring(data.indexOf("(392") + 6);
                remainingData = remainingData.replaceAll("\\(", "").replaceAll("\\)", "");
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        } else if (ai == "01101") {
            try {
                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                // Takes the fourth character of "(393x" as 2 bits. The three digits after "(393x)"
                // go into 10 bits, since 999 is below 1024. Text from offset 9 onward is left for
                // encodeRemainder.
                Third_AI_Value = toBinary(Integer.parseInt(data.substring(data.indexOf("(393")+4, data.indexOf("(393")+4+1)));
                Third_AI_Value = stringFunctions.PadLeft(Third_AI_Value, 2, '0');
                Value_Binary = toBinary(Integer.parseInt(data.substring(data.indexOf("(393")+6, data.indexOf("(393")+6+3)));
                Value_Binary = stringFunctions.PadLeft(Value_Binary, 10, '0');
                encodedData = GS1_AI_01_Value + Third_AI_Value + Value_Binary;
                remainingData = data.substring(data.indexOf("(393")+9);
                remainingData = remainingData.replaceAll("\\(", "").replaceAll("\\)", "");
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        } else if (ai == "") {
            remainingData = "";
            encodedData = "";
        } else {
            // Handles the seven-bit codes that classifyAi returns for a (310x or (320x value
            // combined with an (11), (13), (15) or (17) field. It writes 40 bits from
            // encodeGtin12, a 20-bit value field and a 16-bit date field. Nothing is left for
            // encodeRemainder.
            try {
                remainingData = "";
                GS1_AI_01_Value = encodeGtin12(data.substring(5, 17));
                String prefix="";
                if (data.indexOf("(310") >= 0) {
                    // Joins the fourth character of the code with the last five of the six digits
                    // after its closing parenthesis. Example: (3103)001250 gives 3 and 01250, so
                    // 301250. Six digits never exceed 999999, which fits in 20 bits.
                    prefix = data.substring(data.indexOf("(310") + 4, data.indexOf("(310")+4+1)+data.substring(data.indexOf("(310") + 7, data.indexOf("(310")+7+5);
                } else {
                    prefix = data.substring(data.indexOf("(320") + 4, data.indexOf("(320")+4+1)+data.substring(data.indexOf("(320") + 7, data.indexOf("(320")+7+5);
                }
                Third_AI_Value = toBinary(Integer.parseInt(prefix));
                Third_AI_Value = stringFunctions.PadLeft(Third_AI_Value, 20, '0');
                int intValue=0;
                String variableLength="";
                // Uses the first of (11), (13), (15) and (17) that is present, in the same order
                // that classifyAi tests them.
                if (data.indexOf("(11)") != -1 || data.indexOf("(13)") != -1 || data.indexOf("(15)") != -1 || data.indexOf("(17)") != -1) {
                	int indx=0;
                	if (data.indexOf("(11)") >= 0) {
                		indx = data.indexOf("(11)");
                	} else if (data.indexOf("(13)") >= 0) {
                		indx = data.indexOf("(13)");
                	} else if (data.indexOf("(15)") >= 0) {
                		indx = data.indexOf("(15)");
                	} else if (data.indexOf("(17)") >= 0) {
                		indx = data.indexOf("(17)");
                	}
                	// Packs three two-digit fields as a × 384 + (b − 1) × 32 + c. Example: 210315
                	// gives 21 × 384 = 8064, plus 2 × 32 = 64, plus 15, which is 8143.
                	intValue=Integer.parseInt(data.substring(indx + 4, indx+4+2))*384+(Integer.parseInt(data.substring(indx + 6, indx+6+2))-1)*32+Integer.parseInt(data.substring(indx + 8, indx+8+2));
                } else {
                    // With no date code, 38400 is used. Fields of 99, 12 and 31 give at most 38399
                    // in the formula above, so this value stays above every packed date.
                    intValue=38400;
                }

                variableLength = toBinary(intValue);
                variableLength = stringFunctions.PadLeft(variableLength, 16, '0');
                encodedData = GS1_AI_01_Value + Third_AI_Value + variableLength;
            } catch (Exception e) {
                remainingData = "";
                encodedData = "";
            }
        }
    }

    /**
     * Returns intValue in binary without leading zeros, or "" for 0; callers pad to the field
     * width. intValue must be non-negative. c is intValue + 1, so the strict > test is the same as
     * intValue ≥ 2^(x − 1). Example: 5 gives "101".
     */
    private String toBinary(int intValue) {
        String result = "";
        int powIndex = 32;
        double c = intValue + 1;
        // Lowers powIndex until 2^(powIndex − 1) is below c, which leaves powIndex equal to the
        // bit length of intValue. For 5, c is 6 and the loop stops at 3; for 0 it stops at 0.
        do {
            powIndex = powIndex - 1;
        } while (c <= Math.pow(2, powIndex - 1));
        // Subtracts powers of two from the top bit down. For 5: 6 > 4 writes 1 and leaves c = 2; 2
        // > 2 fails and writes 0; 2 > 1 writes 1.
        for (int x = powIndex; x >= 1; x--) {
            if (c > Math.pow(2, x - 1)) {
                c = c - Math.pow(2, x - 1);
                result = result + "1";
            } else {
                result = result + "0";
            }
        }
        return result;
    }

    /**
     * True for a digit or for DELIMITER. getSpecialCode uses it to look for a run that numeric
     * mode can take.
     */
    private boolean isNumericOrDelimiter(char x) {
        boolean result;
        if (Character.isDigit(x)) {
            result = true;
        } else if (x == DELIMITER) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns the ISO-mode bits of one character. A digit is ch − 43 in 5 bits, so '0' is 00101,
     * and DELIMITER is 01111. Uppercase is ch − 1 in 7 bits ('A' is 1000000), and lowercase is ch
     * − 7 in 7 bits ('a' is 1011010). Listed punctuation and space get fixed 8-bit codes, and any
     * other character returns "" and adds no bits.
     */
    private String encodeSingleChar(char ch) {
        String result = "";
        if (Character.isDigit(ch)) {
            result = toBinary(ch - 43);
            result = stringFunctions.PadLeft(result, 5, '0');
        } else if (ch == DELIMITER) {
            result = "01111";
        } else {
            if (Character.isUpperCase(ch)) {
                result = toBinary(ch - 1);
                result = stringFunctions.PadLeft(result, 7, '0');
            } else {
                if (Character.isLowerCase(ch)) {
                    result = toBinary(ch - 7);
                    result = stringFunctions.PadLeft(result, 7, '0');
                } else {

                    // The fixed codes rise by one at each step, from 11101000 for '!' to 11111100
                    // for space, which is 21 codes.
                    if (ch == '!') {
                        result = "11101000";
                    } else {
                        if (ch == '\"') {
                            result = "11101001";
                        } else {
                            if (ch == '%') {
                                result = "11101010";
                            } else {
                                if (ch == '&') {
                                    result = "11101011";
                                } else {
                                    if (ch == '\'') {
                                        result = "11101100";
                                    } else {
                                        if (ch == '(') {
                                            result = "11101101";
                                        } else {
                                            if (ch == ')') {
                                                result = "11101110";
                                            } else {
                                                if (ch == '*') {
                                                    result = "11101111";
                                                } else {
                                                    if (ch == '+') {
                                                        result = "11110000";
                                                    } else {
                                                        if (ch == ',') {
                                                            result = "11110001";
                                                        } else {
                                                            if (ch == '-') {
                                                                result = "11110010";
                                                            } else {
                                                                if (ch == '.') {
                                                                    result = "11110011";
                                                                } else {
                                                                    if (ch == '/') {
                                                                        result = "11110100";
                                                                    } else {
                                                                        if (ch == ':') {
                                                                            result = "11110101";
                                                                        } else {
                                                                            if (ch == ';') {
                                                                                result = "11110110";
                                                                            } else {
                                                                                if (ch == '<') {
                                                                                    result = "11110111";
                                                                                } else {
                                                                                    if (ch == '=') {
                                                                                        result = "11111000";
                                                                                    } else {
                                                                                        if (ch == '>') {
                                                                                            result = "11111001";
                                                                                        } else {
                                                                                            if (ch == '?') {
                                                                                                result = "11111010";
                                                                                            } else {
                                                                                                if (ch == '_') {
                                                                                                    result = "11111011";
                                                                                                } else {
                                                                                                    if (ch == ' ') {
                                                                                                        result = "11111100";
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Turns 12 digits into 40 bits. It splits them into four groups of three, each 0 to 999, and
     * writes each group as a 10-bit field; for example, 234 becomes 0011101010. Fewer than 12
     * characters or a non-digit throws, and setDataFromAi catches that.
     */
    private String encodeGtin12(String digits) {
        String s2 = "";
        String s3 = "";
        String result = "";
        String s4 = "";
        String s5 = "";
        String str1 = digits.substring(0, 3);
        String str2 = digits.substring(3, 6);
        String str3 = digits.substring(6, 9);
        String str4 = digits.substring(9, 12);
        String dstr1 = toBinary(Integer.parseInt(str1));
        s2 = stringFunctions.PadLeft(dstr1, 10, '0');
        String dstr2 = toBinary(Integer.parseInt(str2));
        s3 = stringFunctions.PadLeft(dstr2, 10, '0');
        String dstr3 = toBinary(Integer.parseInt(str3));
        s4 = stringFunctions.PadLeft(dstr3, 10, '0');
        String dstr4 = toBinary(Integer.parseInt(str4));
        s5 = stringFunctions.PadLeft(dstr4, 10, '0');
        result = s2 + s3 + s4 + s5;
        return result;
    }
    //Picks the top and bottom finder patterns from the stacked checksum
    private void buildRowPatterns(int chkValue) {
        String rowPatterns[] = {"38211",
        		"35511",
        		"33711",
        		"31911",
        		"27411",
        		"25611",
        		"23811",
        		"15711",
        		"13911"	};
        int rowColSel = chkValue;
        // Examples: 7 stays 7, giving top 38211 and bottom 15711 reversed to 11751. 8 becomes 9,
        // giving top 35511 and bottom 11283. 71 passes both tests and becomes 73, giving top 13911
        // and bottom 11553.
        if (rowColSel >= 8) {
            rowColSel = rowColSel + 1;
        }
        if (rowColSel >= 72) {
            rowColSel = rowColSel + 1;
        }
        topPattern = rowPatterns[rowColSel / 9];
        rowColSel = rowColSel % 9;

        if (rowColSel == 3) {
            SpecialCaseStackedOmni = true;
        } else {
            SpecialCaseStackedOmni = false;
        }
        // bottomPattern is appended to, not assigned, so it must be empty on entry.
        // GetDatabarBarWidths resets it after each use.
        for (int x = 4; x >= 0; x--) {
            bottomPattern = bottomPattern + rowPatterns[rowColSel].substring(x, x + 1);
        }
    }

    /**
     * Returns a weighted sum mod 211 over w data characters of 8 width digits each, plus 211 × (w
     * − 3). w must be 3 to 21, since other values leave the weight rows null. For example, w = 3
     * gives 0 to 210 and w = 21 gives 3798 to 4008, all inside the expanded groups' 0 to 4191.
     */
    private int computeChecksum(String s[], int w) {
        int[][] weight = new int[22][];
        int[] w1 = {1, 3, 9, 27, 81, 32, 96, 77};
        int[] w2 = {20, 60, 180, 118, 143, 7, 21, 63};
        int[] w3 = {189, 145, 13, 39, 117, 140, 209, 205};
        int[] w4 = {193, 157, 49, 147, 19, 57, 171, 91};
        int[] w5 = {62, 186, 136, 197, 169, 85, 44, 132};
        int[] w6 = {185, 133, 188, 142, 4, 12, 36, 108};
        int[] w7 = {113, 128, 173, 97, 80, 29, 87, 50};
        int[] w8 = {150, 28, 84, 41, 123, 158, 52, 156};
        int[] w9 = {46, 138, 203, 187, 139, 206, 196, 166};
        int[] w10 = {76, 17, 51, 153, 37, 111, 122, 155};
        int[] w11 = {43, 129, 176, 106, 107, 110, 119, 146};
        int[] w12 = {16, 48, 144, 10, 30, 90, 59, 177};
        int[] w13 = {109, 116, 137, 200, 178, 112, 125, 164};
        int[] w14 = {70, 210, 208, 202, 184, 130, 179, 115};
        int[] w15 = {134, 191, 151, 31, 93, 68, 204, 190};
        int[] w16 = {148, 22, 66, 198, 172, 94, 71, 2};
        int[] w17 = {6, 18, 54, 162, 64, 192, 154, 40};
        int[] w18 = {120, 149, 25, 75, 14, 42, 126, 167};
        int[] w19 = {79, 26, 78, 23, 69, 207, 199, 175};
        int[] w20 = {103, 98, 83, 38, 114, 131, 182, 124};
        int[] w21 = {161, 61, 183, 127, 170, 88, 53, 159};
        int[] w22 = {55, 165, 73, 8, 24, 72, 5, 15};
        int[] w23 = {45, 135, 194, 160, 58, 174, 100, 89};
        // Each size gets its own arrangement of the 23 weight rows. Sizes 4 and 5, 6 and 7, and so
        // on up to 20 and 21 share an arrangement, and only the first w rows are read.
        if (w == 3) {
            weight[0] = w1;
            weight[1] = w2;
            weight[2] = w3;
        } else {
            if (w == 4 || w == 5) {
                weight[0] = w1;
                weight[1] = w6;
                weight[2] = w7;
                weight[3] = w4;
                weight[4] = w5;
            } else {
                if (w == 6 || w == 7) {
                    weight[0] = w1;
                    weight[1] = w10;
                    weight[2] = w11;
                    weight[3] = w4;
                    weight[4] = w5;
                    weight[5] = w14;
                    weight[6] = w15;
                } else {
                    if (w == 8 || w == 9) {
                        weight[0] = w1;
                        weight[1] = w18;
                        weight[2] = w19;
                        weight[3] = w4;
                        weight[4] = w5;
                        weight[5] = w14;
                        weight[6] = w15;
                        weight[7] = w8;
                        weight[8] = w9;
                    } else {
                        if (w == 10 || w == 11) {
                            weight[0] = w1;
                            weight[1] = w18;
                            weight[2] = w19;
                            weight[3] = w4;
                            weight[4] = w5;
                            weight[5] = w14;
                            weight[6] = w15;
                            weight[7] = w12;
                            weight[8] = w13;
                            weight[9] = w22;
                            weight[10] = w23;
                        } else {
                            if (w == 12 || w == 13) {
                                weight[0] = w1;
                                weight[1] = w18;
                                weight[2] = w19;
                                weight[3] = w4;
                                weight[4] = w5;
                                weight[5] = w14;
                                weight[6] = w15;
                                weight[7] = w16;
                                weight[8] = w17;
                                weight[9] = w22;
                                weight[10] = w23;
                                weight[11] = w20;
                                weight[12] = w21;
                            } else {
                                if (w == 14 || w == 15) {
                                    weight[0] = w1;
                                    weight[1] = w2;
                                    weight[2] = w3;
                                    weight[3] = w4;
                                    weight[4] = w5;
                                    weight[5] = w6;
                                    weight[6] = w7;
                                    weight[7] = w8;
                                    weight[8] = w9;
                                    weight[9] = w10;
                                    weight[10] = w11;
                                    weight[11] = w12;
                                    weight[12] = w13;
                                    weight[13] = w14;
                                    weight[14] = w15;
                                } else {
                                    if (w == 16 || w == 17) {
                                        weight[0] = w1;
                                        weight[1] = w2;
                                        weight[2] = w3;
                                        weight[3] = w4;
                                        weight[4] = w5;
                                        weight[5] = w6;
                                        weight[6] = w7;
                                        weight[7] = w8;
                                        weight[8] = w9;
                                        weight[9] = w10;
                                        weight[10] = w11;
                                        weight[11] = w12;
                                        weight[12] = w13;
                                        weight[13] = w18;
                                        weight[14] = w19;
                                        weight[15] = w16;
                                        weight[16] = w17;
                                    } else {
                                        if (w == 18 || w == 19) {
                                            weight[0] = w1;
                                            weight[1] = w2;
                                            weight[2] = w3;
                                            weight[3] = w4;
                                            weight[4] = w5;
                                            weight[5] = w6;
                                            weight[6] = w7;
                                            weight[7] = w8;
                                            weight[8] = w9;
                                            weight[9] = w10;
                                            weight[10] = w11;
                                            weight[11] = w12;
                                            weight[12] = w13;
                                            weight[13] = w18;
                                            weight[14] = w19;
                                            weight[15] = w20;
                                            weight[16] = w21;
                                            weight[17] = w22;
                                            weight[18] = w23;
                                        } else {
                                            if (w == 20 || w == 21) {
                                                weight[0] = w1;
                                                weight[1] = w2;
                                                weight[2] = w3;
                                                weight[3] = w4;
                                                weight[4] = w5;
                                                weight[5] = w6;
                                                weight[6] = w7;
                                                weight[7] = w8;
                                                weight[8] = w9;
                                                weight[9] = w14;
                                                weight[10] = w15;
                                                weight[11] = w12;
                                                weight[12] = w13;
                                                weight[13] = w18;
                                                weight[14] = w19;
                                                weight[15] = w16;
                                                weight[16] = w17;
                                                weight[17] = w22;
                                                weight[18] = w23;
                                                weight[19] = w20;
                                                weight[20] = w21;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        int GSum = 0;
        int chk = 0;
        for (int i = 0; i <= w - 1; i++) {
            // Characters at even indexes (0, 2, ...) are read from their last digit, so their
            // weights apply in reverse. Characters at odd indexes are read from the first digit.
            if ((i + 1) % 2 != 0) {
                chk = 0;
                for (int c = s[i].length() - 1; c >= 0; c--) {
                    GSum = GSum + Integer.parseInt(s[i].substring(c, c + 1)) * weight[i][chk];
                    chk = chk + 1;
                }
            } else {
                for (int c = 0; c <= s[i].length() - 1; c++) {
                    GSum = GSum + Integer.parseInt(s[i].substring(c, c + 1)) * weight[i][c];
                }
            }
        }
        return 211 * (w + 1 - 4) + GSum % 211;
    }

    /**
     * Returns the finder patterns for a symbol of w characters, check character included, as (w +
     * 1) / 2 entries. For example, 4 gives 2 and 22 gives 11. Any w outside 4 to 22 returns null.
     */
    private String[] getFinderSequence(int w) {
        String finder_1 = "18411";
        String finder_2 = "11481";
        String finder_3 = "36411";
        String finder_4 = "11463";
        String finder_5 = "34611";
        String finder_6 = "11643";
        String finder_7 = "32811";
        String finder_8 = "11823";
        String finder_9 = "26511";
        String finder_10 = "11562";
        String finder_11 = "22911";
        String finder_12 = "11922";
        String fs[] = null;
        // Sizes 5 and 6 list the same sequence. From 7 upward, sizes share a sequence in pairs: 7
        // and 8, 9 and 10, and so on.
        switch (w) {
            case 4:
                fs = new String[2];
                fs[0] = finder_1;
                fs[1] = finder_2;
                break;
            case 5:
                fs = new String[3];
                fs[0] = finder_1;
                fs[1] = finder_4;
                fs[2] = finder_3;
                break;
            case 6:
                fs = new String[3];
                fs[0] = finder_1;
                fs[1] = finder_4;
                fs[2] = finder_3;
                break;
            case 7:
            case 8:
                fs = new String[4];
                fs[0] = finder_1;
                fs[1] = finder_6;
                fs[2] = finder_3;
                fs[3] = finder_8;
                break;
            case 9:
            case 10:
                fs = new String[5];
                fs[0] = finder_1;
                fs[1] = finder_10;
                fs[2] = finder_3;
                fs[3] = finder_8;
                fs[4] = finder_5;
                break;
            case 11:
            case 12:
                fs = new String[6];
                fs[0] = finder_1;
                fs[1] = finder_10;
                fs[2] = finder_3;
                fs[3] = finder_8;
                fs[4] = finder_7;
                fs[5] = finder_12;
                break;
            case 13:
            case 14:
                fs = new String[7];
                fs[0] = finder_1;
                fs[1] = finder_10;
                fs[2] = finder_3;
                fs[3] = finder_8;
                fs[4] = finder_9;
                fs[5] = finder_12;
                fs[6] = finder_11;
                break;
            case 15:
            case 16:
                fs = new String[8];
                fs[0] = finder_1;
                fs[1] = finder_2;
                fs[2] = finder_3;
                fs[3] = finder_4;
                fs[4] = finder_5;
                fs[5] = finder_6;
                fs[6] = finder_7;
                fs[7] = finder_8;
                break;
            case 17:
            case 18:
                fs = new String[9];
                fs[0] = finder_1;
                fs[1] = finder_2;
                fs[2] = finder_3;
                fs[3] = finder_4;
                fs[4] = finder_5;
                fs[5] = finder_6;
                fs[6] = finder_7;
                fs[7] = finder_10;
                fs[8] = finder_9;
                break;
            case 19:
            case 20:
                fs = new String[10];
                fs[0] = finder_1;
                fs[1] = finder_2;
                fs[2] = finder_3;
                fs[3] = finder_4;
                fs[4] = finder_5;
                fs[5] = finder_6;
                fs[6] = finder_7;
                fs[7] = finder_10;
                fs[8] = finder_11;
                fs[9] = finder_12;
                break;
            case 21:
            case 22:
                fs = new String[11];
                fs[0] = finder_1;
                fs[1] = finder_2;
                fs[2] = finder_3;
                fs[3] = finder_4;
                fs[4] = finder_5;
                fs[5] = finder_8;
                fs[6] = finder_7;
                fs[7] = finder_10;
                fs[8] = finder_9;
                fs[9] = finder_12;
                fs[10] = finder_11;
                break;
            default:
                break;
        }
        return fs;
    }

    //Converts binary to int
    private int binaryToInt(String b) {
        // Reads b most significant bit first, so the last character counts as 2^0. Example:
        // 000000010101 gives 16 + 4 + 1 = 21. Any character other than '1' counts as 0.
        int i = b.length();
        double c = 0;
        int chkpt = 0;
        for (int z = i; z >= 1; z--) {
            if (b.charAt(z - 1) == '1') {
                c = c + Math.pow(2, chkpt);
            }
            chkpt = chkpt + 1;
        }
        return (int) c;
    }

    /**
     * Both strings need at least 14 digits. Each digit is weighted by its position, and the total
     * is reduced mod 89, giving 0 to 88, which is exactly the index range of getWidthPattern.
     */
    private int computeChecksumMod89(String p1, String p2) {
        int k = 0;
        int P1 = 0;
        int P2 = 0;
        int[] weight1 = {1, 3, 9, 27, 81, 65, 17, 51, 64, 14, 42, 37, 22, 66};
        int[] weight2 = {20, 60, 2, 6, 18, 54, 73, 41, 34, 13, 39, 28, 84, 74};
        for (k = 0; k <= 13; k++) {
            P1 = P1 + Integer.parseInt(p1.substring(k, k + 1)) * weight1[k];
            P2 = P2 + Integer.parseInt(p2.substring(k, k + 1)) * weight2[k];
        }
        return (P1 + P2) % 89;
    }

    /**
     * Computes C(n, k). It multiplies n downward to the larger of k and n − k, dividing by 1, 2,
     * ... as it goes, which keeps the product small and each division exact. Example C(5, 2): 5 /
     * 1 = 5, then 5 × 4 = 20 and 20 / 2 = 10. k = 0 returns 1.
     */
    private int binomial(int n, int k) {
        int lsd = 0;
        int msd = 0;
        int chkpt = 1;
        int y = 1;
        int x = 0;

        if (n - k > k) {
            lsd = k;
            msd = n - k;
        } else {
            lsd = n - k;
            msd = k;
        }
        for (x = n; x > msd; x--) {
            y = y * x;
            if (chkpt <= lsd) {
                y = y / chkpt;
                chkpt = chkpt + 1;
            }
        }
        for (x = chkpt; x <= lsd; x++) {
            y = y / x;
        }
        return y;
    }

    /**
     * dataIn must parse as a long. The value, offset when linked, is split into g = val / 2013571
     * and r = val % 2013571; 2013571 is the count of values the seven limited groups cover. Each
     * half is split by its group divisor into two parts of 7 widths each, interleaved into 14
     * digits. The output is START_STOP, top 14, a 14-digit checksum pattern, bottom 14 and
     * START_STOP, 46 digits in all.
     */
    protected String GetDatabarLimitedBarWidths(String dataIn) {
        StringBuffer result = new StringBuffer();
        long g = 0;
        long v = 0;
        long x = 0;
        long w = 0;
        long r = 0;
        String chr1 = "";
        String chr2 = "";
        String chr4 = "";
        String chr5 = "";
        StringBuffer toptemp = new StringBuffer();
        StringBuffer bottomtemp = new StringBuffer();
        long val = Long.parseLong(dataIn);
        if (linked) {
            val = val + Long.parseLong("2015133531096");
        }
        x = 2013571;
        // Example, unlinked: 500000000 gives g = 248 and r = 634392. g falls in group 1, so v = 8
        // and w = 24 with divisor 28. r falls in group 2, so 634392 − 183064 = 451328 gives v =
        // 619 and w = 696 with divisor 728.
        g = val / x;
        r = val % x;
        // selectLimitedGroup must run before these getters. v selects the first 7-width pattern
        // and w selects the second.
        selectLimitedGroup(g);
        v = (g - getLimitedRangeStart()) / getLimitedDivisor();
        w = (g - getLimitedRangeStart()) % getLimitedDivisor();
        chr1 = encodeValue(v, getLimitedN1(), 7, getLimitedK1(), true);
        chr4 = encodeValue(w, getLimitedN2(), 7, getLimitedK2(), false);
        // The call overwrites the group fields chosen for g, which is fine because chr1 and chr4
        // already hold g's widths.
        selectLimitedGroupFor(r);
        v = (r - getLimitedRangeStart()) / getLimitedDivisor();
        w = (r - getLimitedRangeStart()) % getLimitedDivisor();
        chr2 = encodeValue(v, getLimitedN1(), 7, getLimitedK1(), true);
        chr5 = encodeValue(w, getLimitedN2(), 7, getLimitedK2(), false);

        // Interleaves digit by digit: a width from the v pattern, then one from the w pattern.
        // Each half therefore alternates the two patterns over 14 digits.
        for (int i = 0; i < 7; i++) {
            bottomtemp.append(chr2.substring(i, i + 1));
            bottomtemp.append(chr5.substring(i, i + 1));
            toptemp.append(chr1.substring(i, i + 1));
            toptemp.append(chr4.substring(i, i + 1));
        }
        result.append(START_STOP);
        result.append(toptemp.toString());
        result.append(getWidthPattern(computeChecksumMod89(toptemp.toString(), bottomtemp.toString())));
        result.append(bottomtemp.toString());
        result.append(START_STOP);
        return result.toString();
    }

    //Encodes digit pairs into variable_bits bits each; a non-digit counts as 10
    private String encodeNumericPairs(String data, int variable_bits) {
        // Reads two characters per step, so data must have even length, since str[i + 1] is read.
        // Each pair becomes 11 × v1 + v2 + 8. So "12" gives 21 (0010101 in 7 bits), a 3 followed
        // by a non-digit gives 51, and "99" gives 116, which is below 128.
        StringBuffer result = new StringBuffer();
        int v1 = 0;
        int v2 = 0;
        int v = 0;
        char[] str = data.toCharArray();
        for (int i = 0; i <= data.length() - 1; i++) {
            if (Character.isDigit(str[i])) {
                v1 = Integer.parseInt(data.substring(i, i + 1));
            } else {
                v1 = 10;
            }
            if (Character.isDigit(str[i + 1])) {
                v2 = Integer.parseInt(data.substring(i + 1, i + 2));
            } else {
                v2 = 10;
            }
            v = (v1 * 11) + v2 + 8;
            String temp = toBinary(v);
            result.append(stringFunctions.PadLeft(temp, variable_bits, '0'));
            // Together with the loop's own i++, this moves forward two characters per step.
            i++;
        }
        return result.toString();
    }

    /**
     * Each argument needs at least 8 digits. lc1 and rc2 are weighted from their first digit, and
     * lc2 and rc1 from their last. The sum mod 79 gives 0 to 78 for buildRowPatterns.
     */
    private int computeStackedChecksum(String lc1, String lc2, String rc1, String rc2) {
        int k = 0;
        int P1 = 0;
        int P2 = 0;
        int Pa = 0;
        int Pb = 0;
        int[] weight1 = {1, 3, 9, 27, 2, 6, 18, 54};
        int[] weight2 = {4, 12, 36, 29, 8, 24, 72, 58};
        int[] weight3 = {16, 48, 65, 37, 32, 17, 51, 74};
        int[] weight4 = {64, 34, 23, 69, 49, 68, 46, 59};
        for (k = 0; k < 8; k = k + 1) {
            P1 = P1 + Integer.parseInt(lc1.substring(k, k + 1)) * weight1[k];
            Pb = Pb + Integer.parseInt(rc2.substring(k, k + 1)) * weight4[k];
        }
        int chkpos = 0;
        for (k = 7; k >= 0; k = k - 1) {
            P2 = P2 + Integer.parseInt(lc2.substring(k, k + 1)) * weight2[chkpos];
            Pa = Pa + Integer.parseInt(rc1.substring(k, k + 1)) * weight3[chkpos];
            chkpos = chkpos + 1;
        }
        return (P1 + P2 + Pa + Pb) % 79;
    }

    /**
     * Returns the method bits that are written right after the linked bit. Every value returned is
     * a string literal, so the reference comparisons in setDataFromAi and
     * GetDatabarExpandedBarWidths match. Exactly "(01)" gives "1". Input beginning "(01)9" is
     * tested against the fixed-field forms. Otherwise, 14 or more characters after "(01)" give
     * "1", and anything else gives "00".
     */
    private String classifyAi(String data) {
        String result = "";
        int x = 0;
        //Min len is (XY)
        if (data.length() < 4) {
            result = "00";
        } else {
            // Only "(01)" itself can be four characters long and still reach charAt(4). This test
            // catches it first, so that read stays in range.
            if (data.equals("(01)")) {
                result = "1";
            } else if (data.charAt(0) == '(') {
                if (data.charAt(1) == '0' && data.charAt(2) == '1' && data.charAt(3) == ')') {
                    // Only a '9' right after "(01)" leads to the fixed-field forms. The indexOf
                    // tests below use > 0 because "(01)" sits at index 0.
                    if (data.charAt(4) == '9') {
                        // Eight combinations map to 0111000 through 0111111. The last bit is 0 for
                        // (310 and 1 for (320, and the two bits before it select (11), (13), (15)
                        // or (17). The six digits after the closing parenthesis must parse as 1 to
                        // 99999, and everything after the date code as 1 to 999999.
                        if (data.indexOf("(310") > 0 && data.indexOf("(11)") > 0) {
                            int s1 = data.indexOf("(310") + 6;
                            int e1 = data.indexOf("(11)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                // A parse failure leaves result empty, and the end of the method
                                // turns that into "00".
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111000";
                                    }
                                }
                            } catch (Exception ex) {
                            }

                        } else if (data.indexOf("(320") > 0 && data.indexOf("(11)") > 0) {
                            int s1 = data.indexOf("(320") + 6;
                            int e1 = data.indexOf("(11)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111001";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(310") > 0 && data.indexOf("(13)") > 0) {
                            int s1 = data.indexOf("(310") + 6;
                            int e1 = data.indexOf("(13)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111010";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(320") > 0 && data.indexOf("(13)") > 0) {
                            int s1 = data.indexOf("(320") + 6;
                            int e1 = data.indexOf("(13)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111011";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(310") > 0 && data.indexOf("(15)") > 0) {
                            int s1 = data.indexOf("(310") + 6;
                            int e1 = data.indexOf("(15)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111100";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(320") > 0 && data.indexOf("(15)") > 0) {
                            int s1 = data.indexOf("(320") + 6;
                            int e1 = data.indexOf("(15)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111101";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(310") > 0 && data.indexOf("(17)") > 0) {
                            int s1 = data.indexOf("(310") + 6;
                            int e1 = data.indexOf("(17)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111110";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(320") > 0 && data.indexOf("(17)") > 0) {
                            int s1 = data.indexOf("(320") + 6;
                            int e1 = data.indexOf("(17)") + 4;
                            String l1 = data.substring(s1, s1+6);
                            String l2 = data.substring(e1);
                            long i1 = 0;
                            long i2 = 0;
                            try {
                                i1 = Integer.parseInt(l1);
                                i2 = Integer.parseInt(l2);
                                if (i1 > 0 && i1 <= 99999) {
                                    if (i2 > 0 && i2 <= 999999) {
                                        result = "0111111";
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(3103)") > 0) {
                            String weight = data.substring(data.indexOf("(3103)")+6);
                            long weightValue = 0;
                            try {
                                weightValue = Integer.parseInt(weight);
                                if (weightValue > 0 && weightValue <= 32767) {
                                    result = "0100";
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(3202)") > 0 || data.indexOf("(3203)") > 0) {
                            String weight = "";
                            if (data.indexOf("(3202)") > 0) {
                                // x holds the upper limit: 9999 for (3202) and 22767 for (3203).
                                // setDataFromAi adds 10000 to (3203) values, so both stay at or
                                // below 32767.
                                x = 9999;
                                weight = data.substring(data.indexOf("(3202)") + 6);
                            } else {
                                x = 22767;
                                weight = data.substring(data.indexOf("(3203)") + 6);
                            }
                            long weightValue = 0;
                            try {
                                weightValue = Integer.parseInt(weight);
                                if (weightValue > 0 && weightValue <= x) {
                                    result = "0101";
                                }
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(3920)") > 0 || data.indexOf("(3921)") > 0 || data.indexOf("(3922)") > 0 || data.indexOf("(3923)") > 0 ) {
                            // Everything after "(392x)" must parse as 1 to 999999 for code 01100.
                            String d1 = data.substring(data.indexOf("(392") + 6);
                            long n1;
                            try {
                            	n1 = Integer.parseInt(d1);
                            	if (n1 > 0 && n1 <= 999999) {
                            		result = "01100";
                            	}
                            } catch (Exception ex) {
                            }
                        } else if (data.indexOf("(3930)") > 0 || data.indexOf("(3931)") > 0 || data.indexOf("(3932)") > 0 || data.indexOf("(3933)") > 0 ) {
                            // The three currency digits after "(393x)" must be numeric, as
                            // setDataFromAi reads them; otherwise the code falls back to "00".
                            try {
                                Integer.parseInt(data.substring(data.indexOf("(393") + 6, data.indexOf("(393") + 9));
                                result = "01101";
                            } catch (Exception ex) {
                            }
                        }
                    } else if (data.substring(4, data.length()).length() > 13) {
                        result = "1";
                    }
                } else {
                    result = "00";
                }
            } else {
                result = "00";
            }
        }
        // Every path that sets no code ends as "00", so callers never receive an empty code.
        if (result == "") {
            result = "00";
        }
        return result;
    }

    /**
     * Turns the rank argv into k width digits that sum to n, each width capped at c. It picks one
     * element at a time: for each candidate width x it subtracts the count of patterns starting
     * with x, and takes x once argv would go negative. The last width is whatever remains of n.
     * Example with n 5, k 4, c 2 and boolLoop true: rank 0 gives 1112 and rank 1 gives 1121.
     */
    private String encodeValue(long argv, long n, long k, long c, boolean boolLoop) {
        int binomial1 = 0;
        int binomial2 = 0;
        int subVal = 0;
        int checkVal = 0;
        int x = 0;
        String binStr = "";
        long i = 0;
        for (i = 0; i < k - 1; i++) {
            subVal = 0;
            // Bit i of checkVal stays set only while element i has width 1. With boolLoop false
            // and no width-1 element so far, the subtraction below drops the patterns in which no
            // element has width 1.
            checkVal = checkVal | 1 << i;
            for (x = 1; true; x++) {
                binomial1 = binomial((int) (n - x - 1), (int) (k - i - 2));
                if (!boolLoop && (checkVal == 0) && (n - x - (k - i - 1) >= k - i - 1)) {
                    binomial1 = binomial1 - binomial(
                            (int) (n - x - (k - i)),
                            (int) (k - i - 2));
                }
                // When more than one element is still open after this one, subtract the patterns
                // in which a later element would be wider than c. When only one is open, subtract
                // the single pattern whose last width n − x exceeds c.
                if (k - i - 1 > 1) {
                    subVal = 0;
                    for (int y = (int) (n - x - (k - i - 2)); y > c; y--) {
                        subVal = subVal + binomial((int) (n - x - y - 1),
                                (int) (k - i - 3));
                    }
                    binomial1 = (int) (binomial1 - (subVal * (k - 1 - i)));
                } else {
                    if (n - x > c) {
                        binomial1 = binomial1 - 1;
                    }
                }
                // A negative argv means the rank lies among the patterns that start with x. argv
                // is restored, x is recorded, and the modules left shrink by x.
                argv = argv - binomial1;
                if (argv < 0) {
                    argv = (argv + binomial1);
                    n = n - x;
                    binStr = binStr + Integer.toString(x);
                    break;
                } else {
                    checkVal = checkVal & ~(1 << i);
                }
            }
        }
        binStr = binStr + Long.toString(n);
        return binStr;
    }

    /**
     * dataIn must parse as a long. It is split into two halves by 4537077 = 2841 × 1597, the
     * product of the outer and inner group totals, and each half is split again by 1597 into an
     * outer part and an inner part. Each part becomes two 4-width patterns interleaved into 8
     * digits. The result is 46 digits: START_STOP, chr3, top finder, chr4, chr5, bottom finder,
     * chr6, START_STOP.
     */
    protected String GetDatabarBarWidths(String dataIn) {
        StringBuffer result = new StringBuffer();
        long w = 0;
        long q = 0;
        long r = 0;
        long y = 0;
        long v = 0;
        long s = 0;
        String chr1 = "";
        String chr2 = "";
        String chr3 = "";
        String chr4 = "";
        String chr5 = "";
        String chr6 = "";
        String chr7 = "";
        String chr8 = "";
        long val = Long.parseLong(dataIn);
        w = 4537077;
        q = 1597;
        // Example: 10000000 gives s = 2 and y = 925846. The next steps then give r = 0, v = 2, w =
        // 579 and s = 1183.
        s = val / w;
        y = val % w;
        //r: left outer, v: left inner, w: right outer, s: right inner
        r = s / q;
        v = s % q;
        w = y / q;
        s = y % q;
        // Example: r = 500 falls in outer group 2, so 500 − 161 = 339 gives q = 33 and y = 9 with
        // divisor 10.
        selectOuterGroup(r);
        q = (r - getOuterRangeStart()) / getOuterDivisor();
        y = (r - getOuterRangeStart()) % getOuterDivisor();
        // For the outer parts, the quotient takes N1 and K1 with boolLoop true, and the remainder
        // takes N2 and K2 with false. The inner parts below pair the remainder with N1 and false,
        // and the quotient with N2 and true.
        chr1 = encodeValue(q, getOuterN1(), 4, getOuterK1(), true);
        chr2 = encodeValue(y, getOuterN2(), 4, getOuterK2(), false);
        chr3 = "";
        for (int i = 0; i <= 3; i++) {
            chr3 = chr3 + chr1.substring(i, i + 1);
            chr3 = chr3 + chr2.substring(i, i + 1);
        }
        // Reselecting overwrites the left outer group, which is fine because chr3 already holds
        // its widths.
        selectOuterGroupFor(w);
        q = (w - getOuterRangeStart()) / getOuterDivisor();
        y = (w - getOuterRangeStart()) % getOuterDivisor();
        chr7 = encodeValue(q, getOuterN1(), 4, getOuterK1(), true);
        chr8 = encodeValue(y, getOuterN2(), 4, getOuterK2(), false);
        chr6 = "";
        // Interleaves in reverse, starting from the last width of chr8, so chr6 mirrors the order
        // of chr3.
        for (int i = 3; i >= 0; i--) {
            chr6 = chr6 + chr8.substring(i, i + 1);
            chr6 = chr6 + chr7.substring(i, i + 1);
        }

        selectInnerGroup(v);
        q = (v - getInnerRangeStart()) / getInnerDivisor();
        y = (v - getInnerRangeStart()) % getInnerDivisor();
        chr1 = encodeValue(y, getInnerN1(), 4, getInnerK1(), false);
        chr2 = encodeValue(q, getInnerN2(), 4, getInnerK2(), true);
        chr4 = "";
        for (int i = 3; i >= 0; i--) {
            chr4 = chr4 + chr2.substring(i, i + 1);
            chr4 = chr4 + chr1.substring(i, i + 1);
        }

        selectInnerGroupFor(s);
        q = (s - getInnerRangeStart()) / getInnerDivisor();
        y = (s - getInnerRangeStart()) % getInnerDivisor();
        chr1 = encodeValue(y, getInnerN1(), 4, getInnerK1(), false);
        chr2 = encodeValue(q, getInnerN2(), 4, getInnerK2(), true);
        chr5 = "";
        for (int i = 0; i <= 3; i++) {
            chr5 = chr5 + chr1.substring(i, i + 1);
            chr5 = chr5 + chr2.substring(i, i + 1);
        }
        // The argument order chr3, chr4, chr6, chr5 decides which weight row each character gets.
        // Changing the order changes the finder pair that is chosen.
        buildRowPatterns(computeStackedChecksum(chr3, chr4, chr6, chr5));
        result.append(START_STOP);
        result.append(chr3);
        result.append(topPattern);
        result.append(chr4);
        result.append(chr5);
        result.append(bottomPattern);
        result.append(chr6);
        result.append(START_STOP);
        // Cleared because buildRowPatterns appends to bottomPattern. Without this, a second call
        // would still carry the earlier pattern.
        topPattern = "";
        bottomPattern = "";
        return result.toString();
    }

    /**
     * The alpha-mode set that getSpecialCode tests: digits, uppercase letters and * , - . /.
     */
    private boolean isAlphaChar(char Value) {
        boolean result;
        if (Value == '*') {
            result = true;
        } else if (Value == ',') {
            result = true;
        } else if (Value == '-') {
            result = true;
        } else if (Value == '.') {
            result = true;
        } else if (Value == '/') {
            result = true;
        } else if (Character.isDigit(Value)) {
            result = true;
        } else if (Character.isUpperCase(Value)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * data must have at least 4 characters, since str[0..3] are read; only the first ten are
     * examined. Returns NUMERIC_CODE when the window opens with four digits or delimiters and
     * contains only alpha-set characters or delimiters after that. Returns ALPHA_CODE when the
     * window is at least five long and entirely in the alpha set. Otherwise returns "". The
     * returned strings are the constants themselves, which encodeRemainder compares by reference.
     */
    private String getSpecialCode(String data) {
        //Start with the most restrictive to least
        String result = "";
        boolean BoolExit = false;
        int x = 0;
        if (data.length() >= 10) {
            x = 10;
        } else {
            x = data.length();
        }
        char[] str = data.substring(0, x).toCharArray();
        if (isNumericOrDelimiter(str[0]) && isNumericOrDelimiter(str[1]) && isNumericOrDelimiter(str[2]) && isNumericOrDelimiter(str[3])) {
            BoolExit = true;
            // Examples: "1234AB" starts with four digits and continues in the alpha set, so it
            // returns NUMERIC_CODE. "ABCDE" returns ALPHA_CODE. "12ab" fails both tests and
            // returns "".
            for (int v = 4; v <= x - 1; v++) {
                if (!isNumericOrDelimiter(str[v]) && !isAlphaChar(str[v])) {
                    BoolExit = false;
                    break;
                }
            }
            if (BoolExit == true) {
                result = NUMERIC_CODE;
            }
        }
        if (result == "" && x >= 5) {
            if ((isAlphaChar(str[0]) && isAlphaChar(str[1]) && isAlphaChar(str[2]) && isAlphaChar(str[3])) && isAlphaChar(str[4])) {
                BoolExit = true;
                for (int v = 4; v <= x - 1; v++) {
                    if (!isAlphaChar(str[v])) {
                        BoolExit = false;
                        break;
                    }
                }
                if (BoolExit == true) {
                    result = ALPHA_CODE;
                }
            }
        }
        return result;
    }

    /**
     * Encodes the leftover text as bits in three modes, starting in numeric mode. current_length
     * is the code length and header_length is the number of encodedData bits; both only feed the
     * space estimate for a final lone digit. Numeric mode writes 7 bits per pair. Alpha mode
     * writes 5 bits per digit and 6 per other character, and ISO mode uses encodeSingleChar.
     * Wherever a latch moves i back by one, the same character is read again in the new mode.
     */
    private String encodeRemainder(String data, int current_length, int header_length) {
        char[] str = data.toCharArray();
        StringBuffer result = new StringBuffer();
        int x = 0;
        String temp = "";
        String temp_result = "";
        final int NUMERIC = 1;
        final int ALPHA = 2;
        final int ISO = 3;
        int mode = NUMERIC;
        String special_code = "";

        for (int i = 0; i <= data.length() - 1; i++) {
            boolean bSwitch = false;
            if (mode == NUMERIC) {
                // A pair is two digits, or a digit with DELIMITER on either side. Two DELIMITERs
                // or any other character end numeric mode.
                if (i <= data.length() - 2) {
                    if (Character.isDigit(str[i]) && Character.isDigit(str[i + 1])) {
                        result.append(encodeNumericPairs(data.substring(i, i + 2), 7));
                        i++;
                        endsNumeric = true;
                    } else if (Character.isDigit(str[i]) && str[i + 1] == DELIMITER) {
                        result.append(encodeNumericPairs(data.substring(i, i + 2), 7));
                        i++;
                        endsNumeric = true;
                        //Delimiter doesnt result in swap
                    } else if (Character.isDigit(str[i + 1]) && (str[i]) == DELIMITER) {
                        result.append(encodeNumericPairs(data.substring(i, i + 2), 7));
                        i++;
                        endsNumeric = true;
                    } else {
                        bSwitch = true;
                    }
                } else {
                    bSwitch = true;
                }
                //No digit pair here: switch modes or finish the last digit
                if (bSwitch == true) {
                    // With two or more characters left and no pair, this latches to alpha. The
                    // alpha block below then encodes str[i] in the same iteration.
                    if (i <= data.length() - 2) {
                        //Switch to alphanumeric
                        result.append(SWITCH_TO_ALPHA);
                        mode = ALPHA;
                    }
                    if (i == data.length() - 1 && !Character.isDigit(str[i])) {
                        //Switch to alphanumeric
                        result.append(SWITCH_TO_ALPHA);
                        mode = ALPHA;
                    }
                    if (i == data.length() - 1 && Character.isDigit(str[i])) {
                        // A lone last digit d gets the value 11 × d + 18, the same as pairing d
                        // with a non-digit; for example, 7 gives 95.
                        temp = toBinary(11 * Integer.parseInt(data.substring(i, i + 1)) + 10 + 8);
                        temp_result = result.toString();
                        // x estimates the total bit count at this point. It adds the bits so far,
                        // 1 for the linked bit, and the code length. It adds 2 more for codes of
                        // length 1, 2 or 5, which later receive two chk bits, and then the
                        // encodedData length. getPadBits then tells how many bits remain to the
                        // segment boundary.
                        x = temp_result.length() + 1;
                        x = x + current_length;
                        if (current_length == 1 || current_length == 2 || current_length == 5) {
                            x = x + 2;
                        }
                        x = x + header_length;
                        int y = getPadBits(x);
                        // With seven or more spare bits, the 7-bit value is written. With four to
                        // six, it latches to alpha, where the digit costs 5 bits after the 4-bit
                        // latch. With fewer than four, the else branch writes the same 7 bits
                        // through encodeNumericPairs.
                        if (y >= 7) {
                            result.append(stringFunctions.PadLeft(temp, 7, '0'));
                        } else if (y >= 4 && y <= 6) {
                            //Swap for 4,5 or 6 remaining
                            result.append(SWITCH_TO_ALPHA);
                            mode = ALPHA;
                        } else {
                            result.append(encodeNumericPairs((data.substring(i, i + 1) + ((char) DELIMITER)), 7));
                        }
                        endsNumeric = true;
                    }
                }
            }
            if (mode == ALPHA) {
                // A DELIMITER writes 01111 here and then matches no branch of the encoder below,
                // because the uppercase branch excludes it. It is therefore written once.
                if (str[i] == DELIMITER) {
                    result.append("01111");
                } else {
                    // Any character other than a digit, DELIMITER, A to Z or * , - . / latches to
                    // ISO. The ISO block below then handles str[i] in the same iteration.
                    if (!Character.isDigit(str[i]) && str[i] != DELIMITER && (str[i] > 'Z' || str[i] < 'A') && str[i] != '*' && str[i] != ',' && str[i] != '-' && str[i] != '.' && str[i] != '/') {
                        //Switch to ISO-646 if not a digit, delimiter, A-Z, * , - . or /
                        result.append(SWITCH_TO_ISO);
                        mode = ISO;
                    } else {
                        // Returns to numeric mode only for six digits in a row with at least six
                        // characters left, or for exactly four digits that end the data. i − 1
                        // makes the loop read the first of those digits again in numeric mode.
                        if (i <= data.length() - 6) {
                            if (Character.isDigit(str[i]) && Character.isDigit(str[i + 1])
                                    && Character.isDigit(str[i + 2])
                                    && Character.isDigit(str[i + 3])
                                    && Character.isDigit(str[i + 4])
                                    && Character.isDigit(str[i + 5])) {
                                result.append(SWITCH_TO_NUMERIC);
                                mode = NUMERIC;
                                i = i - 1;
                            }
                        } else if (i == data.length() - 4 && Character.isDigit(str[i]) && Character.isDigit(str[i + 1]) && Character.isDigit(str[i + 2]) && Character.isDigit(str[i + 3])) {
                            result.append(SWITCH_TO_NUMERIC);
                            mode = NUMERIC;
                            i = i - 1;
                        }
                    }
                }
                if (mode == ALPHA) {
                    // Alpha-mode values: * to / are 58 to 62 in 6 bits, a digit is ch − 43 in 5
                    // bits ('0' is 00101), and A to Z are ch − 33 in 6 bits ('A' is 100000, 'Z' is
                    // 111001).
                    if (str[i] == '*') {
                        result.append("111010");
                    } else if (str[i] == ',') {
                        result.append("111011");
                    } else if (str[i] == '-') {
                        result.append("111100");
                    } else if (str[i] == '.') {
                        result.append("111101");
                    } else if (str[i] == '/') {
                        result.append("111110");
                    } else if (Character.isDigit(str[i])) {
                        temp = toBinary(str[i] - 43);
                        result.append(stringFunctions.PadLeft(temp, 5, '0'));
                    } else if (Character.isUpperCase(str[i]) && str[i] != DELIMITER) {
                        temp = toBinary(str[i] - 33);
                        result.append(stringFunctions.PadLeft(temp, 6, '0'));
                    }
                    endsNumeric = false;
                }
            }
            if (mode == ISO) {
                if (str[i] == DELIMITER) {
                    result.append("01111");
                } else {
                    special_code = "";
                    // getSpecialCode reads str[0] to str[3], so it is called only when at least
                    // four characters remain from i.
                    if (data.substring((i)).length() >= 4) {
                        special_code = getSpecialCode(data.substring((i)));
                    }
                    //failed or not enough characters
                    if (special_code == "") {
                        result.append(encodeSingleChar(str[i]));
                        endsNumeric = false;
                    }
                    //Latch code found: re-read this character in the new mode
                    else {
                        result.append(special_code);
                        if (special_code == NUMERIC_CODE) {
                            mode = NUMERIC;
                        } else if (special_code == ALPHA_CODE) {
                            mode = ALPHA;
                        }
                        i = i - 1;
                    }
                }
            }
        }
        // Empty input, as when setDataFromAi left no text, counts as ending numeric, so the
        // padding starts with four zeros.
        if (result.length() == 0) {
            endsNumeric = true;
        }
        return result.toString();
    }

    /**
     * Returns the widths for an expanded symbol of columns segments a row, and columns must be nonzero.
     * Returns "-1" when the payload needs fewer than 4 or more than 22 characters. The result
     * starts with the check character, and no guard pattern is added here.
     */
    protected String GetDatabarExpandedBarWidths(String dataIn, int columns) {
    	// numColumns has to be set first. encodeRemainder and the padding below both call getPadBits,
    	// which takes a value modulo numColumns, so columns must not be 0.
    	numColumns = columns;
    	StringBuffer valInfo = new StringBuffer();
        StringBuffer chk = new StringBuffer();
        StringBuffer body_val = new StringBuffer();
        if (linked) {
            valInfo.append("1");
        } else {
            valInfo.append("0");
        }
        // classifyAi must run before setDataFromAi, because setDataFromAi chooses its parsing from
        // the returned code. The code bits follow the linked bit in valInfo.
        String ai = classifyAi(dataIn);
        valInfo.append(ai);
        setDataFromAi(ai, dataIn);
        String mainData = valInfo.toString();
        // encodeRemainder replaces the text in remainingData with bits. It receives the code
        // length and the encodedData length for its final-digit estimate.
        remainingData = encodeRemainder(remainingData, ai.length(), encodedData.length());
        int x = 0;
        int g = mainData.length();
        x = g + encodedData.length();
        x = x + remainingData.length();
        // These four codes receive two more bits in chk later, so the bit count includes them
        // before the padding is sized. The same four match the code lengths 1, 2 and 5 that
        // encodeRemainder adds 2 for.
        if (ai == "1" || ai == "00" || ai == "01100" || ai == "01101") {
            x = x + 2;
        }
        int y = getPadBits(x);
        //number of symbol characters
        int z = (x + y) / 12 + 1;
        // z includes the check character. With at most 252 bits, getPadBits gives at least three
        // segments, so z ≥ 4. The columns adjustment can still push z to 23. More than 252 bits gives
        // a negative pad and z = 1, so oversize data also ends here with "-1".
        if (!(z >= 4 && z <= 22)) {
            body_val.delete(0, body_val.length());
            return "-1";
        }
        if (ai == "1" || ai == "00" || ai == "01100" || ai == "01101") {
            // Examples: z = 6 gives chk bits 00, and z = 15 gives 11.
            if (z % 2 == 0) {
                chk.append("0");
            } else {
                chk.append("1");
            }
            if (z <= 14)
            {
                chk.append("0");
            } else {
                chk.append("1");
            }
        }
        String padding = "";
        // Example with y = 7: data ending numeric gets 0000 then 001, so 0000001. Otherwise the
        // repeating 00100 gives 0010000.
        if (y > 0) {
            if (endsNumeric) {
                if (y <= 4) {
                    g = y;
                    // With padding empty, PadRight gives the 1 to 4 zeros that y asks for, and y
                    // is then spent.
                    padding = stringFunctions.PadRight(padding, g, '0');
                    y = 0;
                } else {
                    g = 4;
                    padding = "0000";
                    y = y - 4;
                }
            }
            if (y > 0) {
                do {
                    for (int k = 1; k <= 5; k++) {
                        if (k == 3) {
                            padding = padding + "1";
                        } else {
                            padding = padding + "0";
                        }
                        y = y - 1;
                        if (y == 0) {
                            break;
                        }
                    }
                } while (y > 0);
            }
        }
        // Assembly order is linked bit, code, chk, encodedData, encoded remainder, padding. The
        // total length is x + y, a multiple of 12, so the loop below cuts exactly z − 1 full
        // segments.
        valInfo.append(chk.toString());
        valInfo.append(encodedData);
        valInfo.append(remainingData);
        valInfo.append(padding);
        String[] word = new String[z - 1];
        int[] w_Value_Int = new int[z - 1];
        int[] w1 = new int[z - 1];
        int[] w2 = new int[z - 1];
        String[] w3 = new String[z - 1];
        String[] w4 = new String[z - 1];
        String[] w5 = new String[z - 1];
        int position = 0;
        //cut 12 bit segments
        for (int i = 1; i <= z - 1; i++) {
            // Each 12-bit segment, 0 to 4095, selects an expanded group. Example: 500 falls in
            // group 2, so 500 − 348 = 152 gives quotient 7 and remainder 12 with divisor 20.
            word[i - 1] = valInfo.substring(position, position + 12);
            w_Value_Int[i - 1] = binaryToInt(word[i - 1]);
            position = position + 12;
            selectExpandedGroup(w_Value_Int[i - 1]);
            if (getExpandedDivisor() == 0) {
                return "";
            }
            w1[i - 1] = (w_Value_Int[i - 1] - getExpandedRangeStart()) / getExpandedDivisor();
            w2[i - 1] = (w_Value_Int[i - 1] - getExpandedRangeStart()) % getExpandedDivisor();
            // The quotient takes N1 and K1 with boolLoop false, and the remainder takes N2 and K2
            // with true. The check character below is built the same way.
            w3[i - 1] = encodeValue(w1[i - 1], getExpandedN1(), 4, getExpandedK1(), false);
            w4[i - 1] = encodeValue(w2[i - 1], getExpandedN2(), 4, getExpandedK2(), true);
            w5[i - 1] = "";
            // Odd-numbered characters interleave in reverse, remainder widths first. Even-numbered
            // ones interleave forward, quotient widths first. computeChecksum also reads
            // odd-numbered characters from their last digit.
            if (i % 2 != 0) {
                for (int v = 3; v >= 0; v--) {
                    w5[i - 1] = w5[i - 1] + w4[i - 1].substring(v, v + 1);
                    w5[i - 1] = w5[i - 1] + w3[i - 1].substring(v, v + 1);
                }
            } else {
                for (int v = 0; v <= 3; v++) {
                    w5[i - 1] = w5[i - 1] + w3[i - 1].substring(v, v + 1);
                    w5[i - 1] = w5[i - 1] + w4[i - 1].substring(v, v + 1);
                }
            }
        }
        //finder patterns for this symbol size
        String finder_patterns[] = getFinderSequence(z);
        // z is 4 to 22 at this point, so getFinderSequence returns an array rather than null.
        numFinderPatterns = finder_patterns.length;

        // computeChecksum receives the z − 1 data characters, 3 to 21 of them, which is the range
        // it has weight rows for.
        int chkDigit = computeChecksum(w5, z - 1);
        int chkDigitQuotient = 0;
        String chkDigitRemainder = "";
        String chkDigittemp = "";
        String finalChkDigit = "";
        selectExpandedGroupFor(chkDigit);
        chkDigitQuotient = (chkDigit - getExpandedRangeStart()) / getExpandedDivisor();
        chkDigitRemainder = encodeValue((chkDigit - getExpandedRangeStart()) % getExpandedDivisor(), getExpandedN2(), 4, getExpandedK2(), true);
        chkDigittemp = encodeValue(chkDigitQuotient, getExpandedN1(), 4, getExpandedK1(), false);
        StringBuffer chkbody = new StringBuffer();
        // The check character interleaves forward, quotient widths first, like the even-numbered
        // data characters.
        for (int b = 0; b <= 3; b++) {
            chkbody.append(chkDigittemp.substring(b, b + 1));
            chkbody.append(chkDigitRemainder.substring(b, b + 1));
        }
        finalChkDigit = chkbody.toString();
        int stop = 0;
        //Add finder sequence
        body_val.append(finalChkDigit);
        body_val.append(finder_patterns[stop]);
        stop = stop + 1;
        // The layout is the check character, then the first finder, then the data characters with
        // a finder after every second one. For z = 6: check, F1, D1, D2, F2, D3, D4, F3, D5.
        for (int i = 1; i <= w5.length; i++) {
            //Add each data character, with a finder pattern after every pair
            body_val.append(w5[i - 1]);
            if (i % 2 == 0) {
                body_val.append(finder_patterns[stop]);
                stop = stop + 1;
            }
        }
        if (stop != finder_patterns.length) {
            body_val.append(finder_patterns[stop - 1]);
        }
        return body_val.toString();
    }

    private int getLimitedRangeStart() {
        return limitedRangeStart;
    }

    private int getLimitedN1() {
        return limitedN1;
    }

    private int getLimitedN2() {
        return limitedN2;
    }

    private int getLimitedK1() {
        return limitedK1;
    }

    private int getLimitedK2() {
        return limitedK2;
    }

    private int getLimitedDivisor() {
        return limitedDivisor;
    }

    /**
     * Same as selectLimitedGroup. Both halves of the value share one set of fields, so each call
     * replaces the previous group.
     */
    private void selectLimitedGroupFor(long val) {
        selectLimitedGroup(val);
    }

    /**
     * Writes every limited field for the range that holds fword. The seven ranges are contiguous
     * from 0 to 2013570, and a value above that matches no branch, so the fields keep their
     * earlier contents.
     */
    private void selectLimitedGroup(long fword) {
        if (fword <= 183063) {
            limitedGroup = 1;
            limitedRangeStart = 0;
            limitedN1 = 17;
            limitedN2 = 9;
            limitedK1 = 6;
            limitedK2 = 3;
            limitedTableA = 6538;
            limitedDivisor = 28;
        } else if (fword > 183063 && fword <= 820063) {
            limitedGroup = 2;
            limitedRangeStart = 183064;
            limitedN1 = 13;
            limitedN2 = 13;
            limitedK1 = 5;
            limitedK2 = 4;
            limitedTableA = 875;
            limitedDivisor = 728;

        } else if (fword > 820063 && fword <= 1000775) {
            limitedGroup = 3;
            limitedRangeStart = 820064;
            limitedN1 = 9;
            limitedN2 = 17;
            limitedK1 = 3;
            limitedK2 = 6;
            limitedTableA = 28;
            limitedDivisor = 6454;

        } else if (fword > 1000775 && fword <= 1491020) {
            limitedGroup = 4;
            limitedRangeStart = 1000776;
            limitedN1 = 15;
            limitedN2 = 11;
            limitedK1 = 5;
            limitedK2 = 4;
            limitedTableA = 2415;
            limitedDivisor = 203;

        } else if (fword > 1491020 && fword <= 1979844) {
            limitedGroup = 5;
            limitedRangeStart = 1491021;
            limitedN1 = 11;
            limitedN2 = 15;
            limitedK1 = 4;
            limitedK2 = 5;
            limitedTableA = 203;
            limitedDivisor = 2408;

        } else if (fword > 1979844 && fword <= 1996938) {
            limitedGroup = 6;
            limitedRangeStart = 1979845;
            limitedN1 = 19;
            limitedN2 = 7;
            limitedK1 = 8;
            limitedK2 = 1;
            limitedTableA = 17094;
            limitedDivisor = 1;

        } else if (fword > 1996938 && fword <= 2013570) {
            limitedGroup = 7;
            limitedRangeStart = 1996939;
            limitedN1 = 7;
            limitedN2 = 19;
            limitedK1 = 1;
            limitedK2 = 8;
            limitedTableA = 1;
            limitedDivisor = 16632;
        }
    }

    private int getOuterRangeStart() {
        return outerRangeStart;
    }

    private int getOuterN1() {
        return outerN1;
    }

    private int getOuterN2() {
        return outerN2;
    }

    private int getOuterK1() {
        return outerK1;
    }

    private int getOuterK2() {
        return outerK2;
    }

    private int getOuterDivisor() {
        return outerDivisor;
    }

    private void selectOuterGroupFor(long val) {
        selectOuterGroup(val);
    }

    /**
     * Five contiguous ranges from 0 to 2840. Callers subtract outerRangeStart before dividing by
     * outerDivisor, and a value above 2840 changes nothing.
     */
    private void selectOuterGroup(long fword) {
        if (fword <= 160) {
            outerIndex = 1;
            outerRangeStart = 0;
            outerN1 = 12;
            outerN2 = 4;
            outerK1 = 8;
            outerK2 = 1;
            outerTable = 161;
            outerDivisor = 1;
        } else if (fword > 160 && fword <= 960) {
            outerIndex = 2;
            outerRangeStart = 161;
            outerN1 = 10;
            outerN2 = 6;
            outerK1 = 6;
            outerK2 = 3;
            outerTable = 80;
            outerDivisor = 10;

        } else if (fword > 960 && fword <= 2014) {
            outerIndex = 3;
            outerRangeStart = 961;
            outerN1 = 8;
            outerN2 = 8;
            outerK1 = 4;
            outerK2 = 5;
            outerTable = 31;
            outerDivisor = 34;

        } else if (fword > 2014 && fword <= 2714) {
            outerIndex = 4;
            outerRangeStart = 2015;
            outerN1 = 6;
            outerN2 = 10;
            outerK1 = 3;
            outerK2 = 6;
            outerTable = 10;
            outerDivisor = 70;
        } else if (fword > 2714 && fword <= 2840) {
            outerIndex = 5;
            outerRangeStart = 2715;
            outerN1 = 4;
            outerN2 = 12;
            outerK1 = 1;
            outerK2 = 8;
            outerTable = 1;
            outerDivisor = 126;
        }
    }

    private int getInnerRangeStart() {
        return innerRangeStart;
    }

    private int getInnerN1() {
        return innerN1;
    }

    private int getInnerN2() {
        return innerN2;
    }

    private int getInnerK1() {
        return innerK1;
    }

    private int getInnerK2() {
        return innerK2;
    }

    private int getInnerDivisor() {
        return innerDivisor;
    }

    private void selectInnerGroupFor(long val) {
        selectInnerGroup(val);
    }

    /**
     * Four contiguous ranges from 0 to 1596. This matches the divisor 1597 in GetDatabarBarWidths,
     * so every inner part finds a group.
     */
    private void selectInnerGroup(long fword) {
        if (fword <= 335) {
            innerIndex = 1;
            innerRangeStart = 0;
            innerN1 = 5;
            innerN2 = 10;
            innerK1 = 2;
            innerK2 = 7;
            innerDivisor = 4;
            innerTable = 84;
        } else if (fword > 335 && fword <= 1035) {
            innerIndex = 2;
            innerRangeStart = 336;
            innerN1 = 7;
            innerN2 = 8;
            innerK1 = 4;
            innerK2 = 5;
            innerDivisor = 20;
            innerTable = 35;
        } else if (fword > 1035 && fword <= 1515) {
            innerIndex = 3;
            innerRangeStart = 1036;
            innerN1 = 9;
            innerN2 = 6;
            innerK1 = 6;
            innerK2 = 3;
            innerDivisor = 48;
            innerTable = 10;
        } else if (fword > 1515 && fword <= 1596) {
            innerIndex = 4;
            innerRangeStart = 1516;
            innerN1 = 11;
            innerN2 = 4;
            innerK1 = 8;
            innerK2 = 1;
            innerDivisor = 81;
            innerTable = 1;
        }
    }
    private int getExpandedDivisor() {
        return expandedDivisor;
    }

    private int getExpandedRangeStart() {
        return expandedRangeStart;
    }

    private int getExpandedN2() {
        return expandedN2;
    }

    private int getExpandedK1() {
        return expandedK1;
    }

    private int getExpandedK2() {
        return expandedK2;
    }

    private int getExpandedN1() {
        return expandedN1;
    }

    private void selectExpandedGroupFor(long val) {
        selectExpandedGroup(val);
    }

    /**
     * Five contiguous ranges from 0 to 4191. Every 12-bit segment falls in one of them, as does
     * every check value up to 4008 from computeChecksum.
     */
    private void selectExpandedGroup(long fword) {
        if (fword <= 347) {
            expandedIndex = 1;
            expandedRangeStart = 0;
            expandedN1 = 12;
            expandedN2 = 5;
            expandedK1 = 7;
            expandedK2 = 2;
            expandedTable = 87;
            expandedDivisor = 4;
        } else if (fword > 347 && fword <= 1387) {
            expandedIndex = 2;
            expandedRangeStart = 348;
            expandedN1 = 10;
            expandedN2 = 7;
            expandedK1 = 5;
            expandedK2 = 4;
            expandedTable = 52;
            expandedDivisor = 20;
        } else if (fword > 1387 && fword <= 2947) {
            expandedIndex = 3;
            expandedRangeStart = 1388;
            expandedN1 = 8;
            expandedN2 = 9;
            expandedK1 = 4;
            expandedK2 = 5;
            expandedTable = 30;
            expandedDivisor = 52;
        } else if (fword > 2947 && fword <= 3987) {
            expandedIndex = 4;
            expandedRangeStart = 2948;
            expandedN1 = 6;
            expandedN2 = 11;
            expandedK1 = 3;
            expandedK2 = 6;
            expandedTable = 10;
            expandedDivisor = 104;
        } else if (fword > 3987 && fword <= 4191) {
            expandedIndex = 5;
            expandedRangeStart = 3988;
            expandedN1 = 4;
            expandedN2 = 13;
            expandedK1 = 1;
            expandedK2 = 8;
            expandedTable = 1;
            expandedDivisor = 204;
        }
    }

    /**
     * Returns the bits needed to bring remainder up to whole 12-bit segments, with at least three
     * segments. Example: 50 bits with numColumns 2 gives 5 segments and 10 pad bits. With numColumns 3,
     * 70 bits round to 6 segments, which becomes 7, so 14 pad bits. numColumns 1 never adds a
     * segment. Above 252 bits (21 segments) the count stays 0 and the result is negative.
     */
    private int getPadBits(int remainder) {
        int result = 0;
        if (remainder <= 252) {
            result = (remainder + 11) / 12;
            if (result < 3) {
                result = 3;
            }
            //Add one segment when (segments + 1) leaves a remainder of 1 modulo numColumns
            if ((1 + result + numColumns) % numColumns == 1) {
                result = result + 1;
            }
        }
        result = 12 * result - remainder;
        return result;
    }
}
