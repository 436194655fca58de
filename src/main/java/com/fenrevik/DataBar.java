package com.fenrevik;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 *
 * Java Data Bar Encoder
 * DESCRIPTION: Data Bar converter class used by the Java fonts
 *
 *	Data Input formats:
 *
 *	FenreVik_DataBar_DataBar (Data Bar-14)
 *		- Numerical only
 *		- 13 digits are used
 *		     Fewer than 13 digits will be "0"-padded at the left
 *		- Values out of range are passed on as an empty string
 *
 *	FenreVik_DataBar_DataBarLimited
 *		- Numerical only
 *		- 13 digits are used
 *		     Fewer than 13 digits will be "0"-padded at the left
 *		- Data value must be less than 2,015,133,531,096
 *
 *	FenreVik_DataBar_DataBarStacked and FenreVik_DataBar_DataBarStackedOmniDirectional
 *		- Numerical only
 *		- 13 digits are used
 *		     Fewer than 13 digits will be "0"-padded at the left
 *		- Values out of range are passed on as an empty string
 *
 *	FenreVik_DataBar_DataBarExpanded
 *		- Letters, digits, spaces and a set of punctuation characters only
 *		- At most 70 characters are used
 *		- Returns "Data out of range" when the data cannot be encoded
 *
 *	Dependent on class "SpecialStringFunctions"
 *
 */
public class DataBar {
  static int demoCount = 0; //Demo value that increments
  /**
   * When false, the encoders skip both the counter and the dialog.
   */
  static boolean demoEnabled = true; //controls if the class is the demo or the full function.
  private SpecialStringFunctions stringFunctions = new SpecialStringFunctions();

  /**
   * Callers increment demoCount before calling. Because the count is static, the dialog shows only
   * on the first encode call across all instances.
   */
  private static void DemoPopUp(){
    if (DataBar.demoCount < 2) {
      JOptionPane.showMessageDialog(null, "This is an evaluation version of an Example Barcode Co. product. \n\n" +
				    "To permanently remove this pop-up screen, purchase the Developer Licence or above and replace the class. \n" +
				    "To purchase the product, visit: http://www.barcode-vendor.example/barcode-fonts",
				    "Example Barcode Co. Java Font Encoder Demo Version",
				    JOptionPane.INFORMATION_MESSAGE,
				    new ImageIcon("..\\com\\fenrevik\\idautomation.png"));
    }
  }

  /* Converts pairs of bar/space widths into font characters: */
  /* bar widths become letters a-i, space widths digits 1-9.  */
  private String convertBars(String barString){
    String returnString = "";
    int black = 1;
    int pos = 0;
    // Each pass consumes two characters because the pos++ below moves on to the space width. The
    // input must have an even length, or charAt throws StringIndexOutOfBoundsException. Example:
    // "3121" gives "c1b1". Widths outside 1-9 add nothing.
    for(pos=0; pos<barString.length(); pos++) {
      if (black != 0) {
	if (barString.charAt(pos) == '1') returnString = returnString + "a";
	if (barString.charAt(pos) == '2') returnString = returnString + "b";
	if (barString.charAt(pos) == '3') returnString = returnString + "c";
	if (barString.charAt(pos) == '4') returnString = returnString + "d";
	if (barString.charAt(pos) == '5') returnString = returnString + "e";
	if (barString.charAt(pos) == '6') returnString = returnString + "f";
	if (barString.charAt(pos) == '7') returnString = returnString + "g";
	if (barString.charAt(pos) == '8') returnString = returnString + "h";
	if (barString.charAt(pos) == '9') returnString = returnString + "i";
      }
      black = (black==0)?1:0;
      pos++;
      if (black==0) {
        if (barString.charAt(pos) == '1') returnString = returnString + "1";
        if (barString.charAt(pos) == '2') returnString = returnString + "2";
        if (barString.charAt(pos) == '3') returnString = returnString + "3";
        if (barString.charAt(pos) == '4') returnString = returnString + "4";
        if (barString.charAt(pos) == '5') returnString = returnString + "5";
        if (barString.charAt(pos) == '6') returnString = returnString + "6";
        if (barString.charAt(pos) == '7') returnString = returnString + "7";
        if (barString.charAt(pos) == '8') returnString = returnString + "8";
        if (barString.charAt(pos) == '9') returnString = returnString + "9";
      }
      black = 1;
    }
    return returnString;
  }

  /**
   * Takes a numeric parameter then returns a formatted string that contains
   * the encoded sequence translated from the barcode readable string value.
   *
   * @param data a String value containing the text to encode
   * @return the font-encoded barcode string
   */
  public String FenreVik_DataBar_DataBar(String data) {
    if (DataBar.demoEnabled){
      synchronized(this){DataBar.demoCount++;}
      DataBar.DemoPopUp();
    }
    CalculateDataBarWidths barWidths = new CalculateDataBarWidths(false);
    data = prepareData(data, "Databar");

    return convertBars(barWidths.GetDatabarBarWidths(data));
  }

  /**
   * Takes a numeric parameter then returns a formatted string that contains
   * the encoded sequence translated from the barcode readable string value.
   *
   * @param data a String value containing the text to encode
   * @return the font-encoded barcode string
   */
  public String FenreVik_DataBar_DataBarLimited(String data) {
    if (DataBar.demoEnabled){
      synchronized(this){DataBar.demoCount++;}
      DataBar.DemoPopUp();
    }
    CalculateDataBarWidths barWidths = new CalculateDataBarWidths(false);

    data = prepareData(data, "DatabarLimited");

    return convertBars(barWidths.GetDatabarLimitedBarWidths(data));
  }

  /**
   * Takes a numeric parameter then returns a formatted string that contains
   * the encoded sequence translated from the barcode readable string value.
   *
   * @param data a String value containing the text to encode
   * @return the font-encoded barcode string
   */
  public String FenreVik_DataBar_DataBarStacked(String data) {
    if (DataBar.demoEnabled){
      synchronized(this){DataBar.demoCount++;}
      DataBar.DemoPopUp();
    }
    boolean
      black = false;
    int
      i = 0,
      p = 0;
    String 
      returnString = "",
      patternResults = "";
    int output[] = new int[100];
    int barsout[] = new int[100];
    int wwdout[] = new int[100];
    CalculateDataBarWidths barWidths = new CalculateDataBarWidths(false);

    data = prepareData(data, "DatabarStacked");
    /* Splits the string returned by the        */
    /* "GetDatabarBarWidths" function. StringX  */
    /* represents the top part of the barcode   */
    /* while StringY represents the bottom part */

    patternResults = barWidths.GetDatabarBarWidths(data);
    i = 0;
    /* Add "11" after the top part and before */
    /* the bottom part.                        */

    String StringX = patternResults.substring(0,23);
    String StringY = patternResults.substring(23,46);
    // With 23 widths, the top row gains a one-module bar and space at its end, and the bottom row
    // begins with a one-module bar and space.
    String StringXwQZ = StringX + "11";
    String StringYwQZ = "11" + StringY;

    for (p=0; p<=StringXwQZ.length()-1; p++) {
      // Each width must be a single digit, or parseInt throws NumberFormatException.
      int numMultiplier = Integer.parseInt(StringXwQZ.substring(p, p+1));
      if (black) {
	for (int n=0; n<numMultiplier; n++) {
	  output[i++] = 1;
	}
      }
      else {
	for (int n=0; n<numMultiplier; n++) {
	  output[i++] = 0;
	}
      }
      // The top row's 25 widths flip black 25 times, so black is true when the bottom row starts
      // and its first element is a bar.
      black = !black;
    }
    int nw = 0;
    for (p=0; p<=StringYwQZ.length()-1; p++) {
      int numMultiplier2 = Integer.parseInt(StringYwQZ.substring(p, p+1));
      if (black) {
	for (int n=0; n<numMultiplier2; n++) {
	  barsout[nw++] = 1;
	}
      }
      else {
	for (int n=0; n<numMultiplier2; n++) {
	  barsout[nw++] = 0;
	}
      }
      black = !black;
    }  
    boolean carry = false;
    // wwdout is 1 only in columns 4-43 where both rows are space; all other columns stay 0.
    for (i=0; i<=47; i++) {
      if ((i>3) && (i<44)) {
	if ((output[i] == barsout[i]) && (output[i] == 1)) {
	  wwdout[i] += 0;
	}
	else if ((output[i] == barsout[i]) && (output[i] == 0)) {
	  wwdout[i]++;
	}
	else {
	  if (!carry) { black = true; }
	  else { black = false; }
	}
      }
      else {
	wwdout[i] += 0;
      }
      if (black == true) { carry = true; }
      else { carry = false; }
    }

    /* Encodes each module column of the top part   */
    /* (output), the middle pattern (wwdout) and    */
    /* the bottom part (barsout) as one character.  */

    for (i=0; i<=49; i++) {
      if ((barsout[i] == 0) && (wwdout[i] == 0) && (output[i] == 0)) {
	returnString += 'a';
      }
      if ((barsout[i] == 0) && (wwdout[i] == 0) && (output[i] == 1)) {
	returnString += 'j';
      }
      if ((barsout[i] == 0) && (wwdout[i] == 1) && (output[i] == 0)) {
	returnString += 'k';
      }
      if ((barsout[i] == 0) && (wwdout[i] == 1) && (output[i] == 1)) {
	returnString += 'l';
      }
      if ((barsout[i] == 1) && (wwdout[i] == 0) && (output[i] == 0)) {
	returnString += 'm';
      }
      if ((barsout[i] == 1) && (wwdout[i] == 0) && (output[i] == 1)) {
	returnString += 'n';
      }
      if ((barsout[i] == 1) && (wwdout[i] == 1) && (output[i] == 0)) {
	returnString += 'o';
      }
      if ((barsout[i] == 1) && (wwdout[i] == 1) && (output[i] == 1)) {
	returnString += 'T';
      }
    }
    i=0;
    return returnString; 
  }

  /**
   * Takes a numeric parameter then returns a formatted string that contains
   * the encoded sequence translated from the barcode readable string value.
   *
   * @param data a String value containing the text to encode
   * @return the font-encoded barcode string
   */
  public String FenreVik_DataBar_DataBarStackedOmniDirectional(String data) {
    if (DataBar.demoEnabled){
      synchronized(this){DataBar.demoCount++;}
      DataBar.DemoPopUp();
    }

    int
      r = 0,
      p = 0,
      i = 0;
    boolean
      black = false;
    String 
      patternResults = "",
      String1 = "";
    int output[] = new int[100];
    int outputHorizontal[] = new int[100];
    int outputVertical[] = new int[100];
    int wwwout[] = new int[100];
    int barsout[] = new int[100];
    CalculateDataBarWidths barWidths = new CalculateDataBarWidths(false);

    data = prepareData(data, "DatabarStackedOmnidirectional");

    /* Splits the string returned by the          */ 
    /* "GetDatabarBarWidths" function. StringX    */
    /* represents the top part of the barcode     */
    /* while StringY represents the bottom part   */

    patternResults = barWidths.GetDatabarBarWidths(data);
    i = 0;
    String StringX = patternResults.substring(0,23);
    String StringY = patternResults.substring(23,46);
    String StringXwQZ = StringX + "11";
    String StringYwQZ = "11" + StringY;

    for (p=0; p<=StringXwQZ.length()-1; p++) {
      int numMultiplier = Integer.parseInt(StringXwQZ.substring(p, p+1));
      if (black) {
	for (r=0; r<numMultiplier; r++) {
	  output[i++] = 1;
	}
      }
      else {
	for (r=0; r<numMultiplier; r++) {
	  output[i++] = 0;
	}
      }
      // The top row's 25 widths leave black true, so the bottom row's first element is expanded as
      // a bar.
      black = !black;
    }
    int nw = 0;
    for (p=0; p<=StringYwQZ.length()-1; p++) {
      int numMultiplier2 = Integer.parseInt(StringYwQZ.substring(p, p+1));
      if (black) {
	for (r=0; r<numMultiplier2; r++) {
	  barsout[nw++] = 1;
	}
      }
      else {
	for (r=0; r<numMultiplier2; r++) {
	  barsout[nw++] = 0;
	}
      }
      black = !black;
    }  
    boolean carry = false;
    // outputHorizontal is 1 where the top row is a space, in columns 4-43 only.
    for (i=0; i<=49; i++) {
      if ((i>3) && (i<44)) {
	if (output[i] == 1) { outputHorizontal[i] += 0; }
	else if (output[i] == 0) { outputHorizontal[i]++; } 
	else {
	  if ((i>=18) && (i<=31)) {
	    if (output[i] == 1) { black = false; carry = false; outputHorizontal[i] += 0; }
	    else {
	      if (!carry) { black = true; outputHorizontal[i]++; }
	      else { black = false; outputHorizontal[i] += 0; }
	    }
	  }
	  else {
	    if (output[i] == 1) { black = false; }
	    else { black = true; }
	  }
	}
      }
      else { black = false; }
    }
    // Columns 0-3 and 44-49 are forced to 0, and the flag toggles on every column. So
    // outputVertical is 1 exactly at the even columns 4 through 42, whatever black was on entry.
    for (i=0; i<=49; i++) {
      if ((i<=3) || (i>=44)) { black = false; }
      outputVertical[i] += 0;
      if (black) {
	outputVertical[i]++;
      }
      black = !black;
    }

    carry = false;
    // wwwout is 1 where the bottom row is a space, in columns 4-43 only.
    for (i=0; i<=49; i++) {
      if ((i>3) && (i<44)) {
	if (barsout[i] == 1) { wwwout[i] += 0; }
	else if (barsout[i] == 0) { wwwout[i]++; } 
	else {
	  if ((i>=18) && (i<=31)) {
	    if (!barWidths.SpecialCaseStackedOmni) {
	      if (barsout[i] == 1) { black = false; carry = false; wwwout[i] += 0; }
	      else {
		if (!carry) { black = true; carry = true; wwwout[i]++; }
		else { black = false; carry = false; wwwout[i] += 0; }
	      }
	    }
	    else {
	      if (i == 28) { black = true; }
	      else { black = false; }
	    }
	  }
	  else {
	    if (barsout[i] == 1) { black = false; }
	    else { black = true; }
	  }
	}
      }
      else { wwwout[i] += 0; }
    }

    // The first line holds the top part of the barcode; the second line
    // encodes each module column of the bottom part (barsout), wwwout,
    // outputVertical and outputHorizontal as one character.

    for (i=0; i<=49; i++) {
      // The first line has 'a' for each space and 'w' for each bar over 50 columns, followed by CR
      // LF.
      if (output[i] == 0) { String1 = String1 + 'a'; }
      else if (output[i] == 1) { String1 = String1 + 'w'; }
    }
    String1 = String1 + '\r';
    String1 = String1 + '\n';

    // barsout, wwwout, outputVertical and outputHorizontal act as bits 8-4-2-1: 0 gives a, 1-11
    // give p through z. wwwout is only raised where barsout is 0, so values 12-15 never occur and
    // each column yields exactly one character.
    for (i=0; i<=49; i++) {
      if ((barsout[i] == 0) && (wwwout[i] == 0) && (outputVertical[i] == 0) && (outputHorizontal[i] == 0)) {
	String1 += 'a';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 0) && (outputVertical[i] == 0) && (outputHorizontal[i] == 1)) {
	String1 += 'p';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 0) && (outputVertical[i] == 1) && (outputHorizontal[i] == 0)) {
	String1 += 'q';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 0) && (outputVertical[i] == 1) && (outputHorizontal[i] == 1)) {
	String1 += 'r';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 1) && (outputVertical[i] == 0) && (outputHorizontal[i] == 0)) {
	String1 += 's';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 1) && (outputVertical[i] == 0) && (outputHorizontal[i] == 1)) {
	String1 += 't'; 
      }
      if ((barsout[i] == 0) && (wwwout[i] == 1) && (outputVertical[i] == 1) && (outputHorizontal[i] == 0)) {
	String1 += 'u';
      }
      if ((barsout[i] == 0) && (wwwout[i] == 1) && (outputVertical[i] == 1) && (outputHorizontal[i] == 1)) {
	String1 += 'v';
      }
      if ((barsout[i] == 1) && (wwwout[i] == 0) && (outputVertical[i] == 0) && (outputHorizontal[i] == 0)) {
	String1 += 'w';
      }
      if ((barsout[i] == 1) && (wwwout[i] == 0) && (outputVertical[i] == 0) && (outputHorizontal[i] == 1)) {
	String1 += 'x';
      }
      if ((barsout[i] == 1) && (wwwout[i] == 0) && (outputVertical[i] == 1) && (outputHorizontal[i] == 0)) {
	String1 += 'y';
      }
      if ((barsout[i] == 1) && (wwwout[i] == 0) && (outputVertical[i] == 1) && (outputHorizontal[i] == 1)) {
	String1 += 'z';
      }
    } 
    return String1;
  }

  /**
   * Takes a string parameter and returns a formatted string that contains
   * the encoded sequence, split into rows of the given number of columns.
   *
   * @param data a String value containing the text to encode
   * @param numberofColumns the number of columns per row
   * @return the font-encoded barcode string
   */
  public String FenreVik_DataBar_DataBarExpanded(String data, int numberofColumns) {
    if (DataBar.demoEnabled){
      synchronized(this){DataBar.demoCount++;}
      DataBar.DemoPopUp();
    }

    boolean
      blackMore = false;
    String
      WWWbarCode = "",
      output1 = "",
      newRight = "";
    // Arrays of 1000 cap each row at 1000 modules; a wider row throws
    // ArrayIndexOutOfBoundsException.
    int[]
      firstBars = new int[1000],
      firstWxw = new int[1000],
      vertical = new int[1000],
      secondWxw = new int[1000],
      secondBars = new int[1000],
      finalWWW = new int[1000];
    int
      summation = 0,
      row = 1;

    /* An odd number of columns is rounded up */
    int columns = numberofColumns;
    if ((columns & 1) == 1){ columns++; }

    // This is columns/2 pairs of 21 widths each. For example, numberofColumns 3 becomes 4, giving
    // 42 widths per row.
    int widthsPerRow = (columns/2) * 21;
    if ((columns & 1) == 1){ widthsPerRow = widthsPerRow *13; }

    CalculateDataBarWidths barWidths = new CalculateDataBarWidths(false);
    // An empty type string selects the alphanumeric branch of prepareData.
    String barPattern = barWidths.GetDatabarExpandedBarWidths(prepareData(data,""), columns);
    int numFinderPatterns = barWidths.numFinderPatterns;

    int lenBarArray = barPattern.length();
    int maxLength = widthsPerRow;

    if ((barPattern == "-1") || (barPattern == "1111-11111") || (barPattern == "11-111")) {
      return "Data out of range";
    }

    /* The whole pattern fits in a single row */
    if (lenBarArray <= maxLength) { 
      // This loop runs once: the bound becomes the pattern length, and p then steps past it.
      for (int p=0; p<widthsPerRow; p=p+widthsPerRow) {
	String pattern;
	if (barPattern.length() <= widthsPerRow) {
	  widthsPerRow = barPattern.length();
	  pattern = "11" + barPattern.substring(p, p+widthsPerRow) + "11";
	}
	else { pattern = "11" + barPattern.substring(p, p+widthsPerRow) + "11"; }
	if (((row & 1) == 0) && ((numberofColumns % 4) == 0)) { pattern = stringFunctions.Reverse(pattern); }
	if ((pattern.length() < widthsPerRow+4) && ((numFinderPatterns & 1) == 1) && (row !=1)) { pattern = stringFunctions.Reverse(pattern); }
	if (((row % 2) == 0)) { blackMore = true; }
	else { blackMore = false; }
	output1 = pattern;
      }
      int i = 0;
      for (int p=0; p<=output1.length()-1; p++) {
	int numMultiplier = Integer.parseInt(output1.substring(p, p+1));
	summation = summation + numMultiplier;
	if (blackMore == true) {
	  for (int m=0; m<numMultiplier; m++) {
	    firstBars[i++] = 1;
	  }
	}
	else {
	  for (int m=0; m<numMultiplier; m++) {
	    firstBars[i++] = 0;
	  }
	}
	blackMore = !blackMore;
      }

      for (int p=0; p<=summation-1; p++) {
	// One character per module: 'a' for a space, 'w' for a bar.
	if (firstBars[p] == 0) { WWWbarCode = WWWbarCode + "a"; }
	else if (firstBars[p] == 1) { WWWbarCode = WWWbarCode + "w"; }
      }
      return WWWbarCode;
    }

    /* First row; the rest of the pattern is kept in newRight */
    if (row == 1) {
      int p;
      // This loop runs once with p = 0 and leaves p = widthsPerRow, so newRight holds
      // everything after the first row. Example: 4 columns give 42 widths in the first row, and
      // newRight starts at index 42.
      for (p = 0; p < widthsPerRow; p = p + widthsPerRow) {
	String pattern = "11" + barPattern.substring(p, p+widthsPerRow) + "11";
	if (((row & 1) == 0) && ((numberofColumns % 4) == 0)) {  pattern = stringFunctions.Reverse(pattern); }
	if ((pattern.length() < widthsPerRow+4) && ((numFinderPatterns & 1) == 1) && (row !=1)) {  pattern = stringFunctions.Reverse(pattern); }
	if (((row % 2) == 0)) { blackMore = true; }
	else { blackMore = false; }
	int i = 0;
	summation = 0;
	for (int n=0; n<=pattern.length()-1; n++) {
	  int numMultiplier = Integer.parseInt(pattern.substring(n, n+1));
	  summation = summation + numMultiplier;
	  if (blackMore == true) {
	    for (int m=0; m<numMultiplier; m++) {
	      firstBars[i++] = 1;
	    }
	  }
	  else {
	    for (int m=0; m<numMultiplier; m++) {
	      firstBars[i++] = 0;
	    }
	  }
	  blackMore = !blackMore;
	}

	if (row == 1) {
	  for (int n=0; n<=summation-1; n++) {
	    if (firstBars[n] == 0) { WWWbarCode = WWWbarCode + "a"; }
	    else if (firstBars[n] == 1) { WWWbarCode = WWWbarCode + "w"; }
	  }
	}
      }
      newRight = barPattern.substring(p, barPattern.length());
    }
    row = row + 1;

    /* Remaining rows; each line combines the row with the */
    /* separator patterns derived from the row above.      */
    for (int p=0; p<newRight.length()-1; p=p+widthsPerRow) {
      String pattern;
      if (widthsPerRow + p >= newRight.length()) {
	pattern = "11" + newRight.substring(p, newRight.length()) + "11";
      }
      else { pattern = "11" + newRight.substring(p, p+widthsPerRow) + "11"; }
      // Even rows are mirrored when the rounded columns are a multiple of 4.
      if (((row & 1) == 0) && ((columns % 4) == 0)) { pattern = stringFunctions.Reverse(pattern); }

      boolean inverted = false;
      // This covers a short last row with an odd number of finder patterns, on an even row, when
      // columns is a multiple of 4. The pattern is reversed and its first width set to 2,
      // and the row is then expanded starting with a space. Example: "11654311" becomes
      // "21654311".
      if ((pattern.length() < widthsPerRow) && ((numFinderPatterns & 1)==1) && ((row % 2) == 0) && ((columns % 4) == 0)) {
	pattern = replaceSegment(stringFunctions.Reverse(pattern), '1', "2", 0);
	inverted = true;
      }
      // Even rows start with a bar; odd rows and the inverted case start with a space.
      if (((row % 2) == 0) && (inverted == false)) { blackMore = true; }
      else { blackMore = false; }

      int i = 0;
      int summation2 = 0;
      for (int n=0; n<=pattern.length()-1; n++) {
	int numMultiplier = Integer.parseInt(pattern.substring(n, n+1));
	summation2 = summation2 + numMultiplier;
	if (blackMore == true) {
	  for (int m=0; m<numMultiplier; m++) {
	    secondBars[i++] = 1;
	  }
	}
	else {
	  for (int m=0; m<numMultiplier; m++) {
	    secondBars[i++] = 0;
	  }
	}
	blackMore = !blackMore;
      }

      // On the second row, the separator for the row above comes from firstBars. It is 1 where
      // that row is a space, in columns 4 through summation-4.
      if (row == 2) {
	for (int w=0; w<=summation-1; w++) {
	  if ((w>3) && (w<summation-3)) {
	    if (firstBars[w] == 1) { firstWxw[w] = 0; }
	    else if (firstBars[w] == 0) { firstWxw[w] = 1; }
	    else {
	      if ((w>=18) && (w<=31)) {
		if (firstBars[w] == 1) { firstWxw[w] = 0; }
		else if (firstBars[w] == 0) { firstWxw[w] = 1; }
		else { firstWxw[w] = 0; }
	      }
	      else {
		if (firstBars[w] == 1) { firstWxw[w] = 0; }
		else { firstWxw[w] = 1; }
	      }
	    }
	  }
	  else { firstWxw[w] = 0; }
	}
      }
      else if(row >= 3) {
	// From the third row on, firstWxw becomes the same array as finalWWW, which holds the previous
	// row's separator. Each column is read in the line loop below before finalWWW[w] is
	// overwritten there, so that order must stay.
	firstWxw = finalWWW;
      }

      // This follows the same rule as the stacked layout, bounded by the first row's module count.
      // vertical is 1 at even columns from 4 onward while w is below summation-3.
      for (int w=0; w<=summation-1; w++) {
	if ((w<=3) || (w>=summation-3)) { blackMore = false; }
	vertical[w] = 0;
	if (blackMore == true) { vertical[w] = 1; }
	blackMore = !blackMore;
      }

      // This row's separator is 1 at spaces in columns 4 through summation2-4.
      for (int w=0; w<=summation2-1; w++) {
	if ((w>3) && (w<summation2-3)) {
	  if (secondBars[w] == 1) { secondWxw[w] = 0; }
	  else if (secondBars[w] == 0) { secondWxw[w] = 1; }
	  else {
	    if ((w>=18) && (w<=31)) {
	      if (secondBars[w] == 1) { secondWxw[w] = 0; }
	      else if (secondBars[w] == 0) { secondWxw[w] = 1; }
	      else { secondWxw[w] = 0; }
	    }
	    else {
	      if (secondBars[w] == 1) { secondWxw[w] = 0; }
	      else { secondWxw[w] = 1; }
	    }
	  }
	}
	else { secondWxw[w] = 0; }
      }

      WWWbarCode = WWWbarCode + '\r';
      WWWbarCode = WWWbarCode + '\n';

      int width;
      if (summation2 > summation) { width = summation2; }
      else { width = summation; }

      // This uses the same mapping with secondBars, secondWxw, vertical and firstWxw. width is the
      // larger module count, and columns past the shorter row read zeros.
      for (int w=0; w<=width-1; w++) {
	if ((secondBars[w] == 0) && (secondWxw[w] == 0) && (vertical[w] == 0) && (firstWxw[w] == 0)) {
	  WWWbarCode += 'a';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 0) && (vertical[w] == 0) && (firstWxw[w] == 1)) {
	  WWWbarCode += 'p';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 0) && (vertical[w] == 1) && (firstWxw[w] == 0)) {
	  WWWbarCode += 'q';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 0) && (vertical[w] == 1) && (firstWxw[w] == 1)) {
	  WWWbarCode += 'r';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 1) && (vertical[w] == 0) && (firstWxw[w] == 0)) {
	  WWWbarCode += 's';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 1) && (vertical[w] == 0) && (firstWxw[w] == 1)) {
	  WWWbarCode += 't';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 1) && (vertical[w] == 1) && (firstWxw[w] == 0)) {
	  WWWbarCode += 'u';
	}
	if ((secondBars[w] == 0) && (secondWxw[w] == 1) && (vertical[w] == 1) && (firstWxw[w] == 1)) {
	  WWWbarCode += 'v';
	}
	if ((secondBars[w] == 1) && (secondWxw[w] == 0) && (vertical[w] == 0) && (firstWxw[w] == 0)) {
	  WWWbarCode += 'w';
	}
	if ((secondBars[w] == 1) && (secondWxw[w] == 0) && (vertical[w] == 0) && (firstWxw[w] == 1)) {
	  WWWbarCode += 'x';
	}
	if ((secondBars[w] == 1) && (secondWxw[w] == 0) && (vertical[w] == 1) && (firstWxw[w] == 0)) {
	  WWWbarCode += 'y';
	}
	if ((secondBars[w] == 1) && (secondWxw[w] == 0) && (vertical[w] == 1) && (firstWxw[w] == 1)) {
	  WWWbarCode += 'z';
	}
	finalWWW[w] = secondWxw[w];
      }
      // Both arrays are cleared so a shorter next row does not pick up modules left over from this
      // one. finalWWW already holds the copy it needs.
      for (int w=0; w<1000; w++) {
	secondWxw[w] = 0;
	secondBars[w] = 0;
      }
      row = row + 1;
    }

    return WWWbarCode;
  }
  /**
   * Verify data contents and set data length
   */
  private String prepareData(String inputString, String dbType){
    StringBuffer barCode = new StringBuffer();
    StringBuffer this13Digits = new StringBuffer();
    if (dbType == "Databar" || dbType == "DatabarStacked" || dbType == "DatabarStackedOmnidirectional" || dbType == "DatabarTruncated " || dbType == "DatabarLimited") {
      // The numeric types work on 14 characters: longer input is cut to its first 14, and shorter
      // input gets a '0' in the check digit's place and is left-padded with '0', so all of its
      // digits are kept. A null input throws NullPointerException.
      if (inputString.length() > 14) { this13Digits.append(inputString.substring(0, 14)); }
      else if (inputString.length() == 14){ this13Digits.append(inputString); }
      else if (inputString.length() < 14) {
	String newData = stringFunctions.PadLeft(inputString + "0", 14, '0');
	this13Digits.append(newData);
      }

      // Only the first 13 of the 14 characters are scanned, and non-digits are dropped. For
      // example, "00012345678905" yields "0001234567890".
      for(int i=0; i < this13Digits.length(); i++) {
	if((Character.isDigit(this13Digits.charAt(i))) && i < this13Digits.length() - 1) {
	  barCode.append(this13Digits.substring(i, i+1));
	}
      }

      // Dropped non-digits leave fewer than 13 digits, which are left-padded with '0'.
      if (barCode.length() < 13) {
	String newData = stringFunctions.PadLeft(barCode.toString(), 13, '0');
	barCode.replace(0, barCode.length(), newData);
      }

      // Limited values of 2,015,133,531,096 or more return an empty string. So does a barCode that
      // fails to parse as a long.
      if (dbType == "DatabarLimited") {
	try {
	  long result = Long.parseLong(barCode.toString());
	  if (result >= 2015133531096l) {
	    return "";
	  }
	}
	catch (Exception ee) {
	  System.err.println("error in VerifyUserData " + ee.toString());
	  System.err.println("DataBar Limited values must be less than 4,000,000,000,000");
	  return "";
	}
      }
      else {
	if (dbType == "Databar" || dbType == "DatabarTruncated" || dbType == "DatabarStacked" || dbType == "DatabarStackedOmnidirectional") {
	  if (barCode.length() == 13) {
	    long result = Long.parseLong(barCode.toString());
	    if (result > 20577821991960l) {
	      return "";
	    }
	  }
	}
      }
    }
    else {
      // An empty alphanumeric input is encoded as thirteen zeros.
      if(inputString.length() == 0) {
	barCode.append("0000000000000");
      }
      else {
	StringBuffer barcodes = new StringBuffer();
	char[] tempinputString = inputString.toCharArray();
	// Any character not listed below is dropped without error. isDigit, isUpperCase and
	// isLowerCase accept any Unicode digit or letter, not only ASCII.
	for (int i=0; i < inputString.length(); i++){
	  if (Character.isDigit(tempinputString[i])) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (Character.isUpperCase(tempinputString[i])) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (Character.isLowerCase(tempinputString[i])) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '\u00ca') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '*') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
          else if (tempinputString[i] == ',') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '-') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '.') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '/') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '(') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == '%') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == ')') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == ':') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == ';') {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 34) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 38) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 39) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 60) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 61) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 62) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 63) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i] == 33) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i]  == 95) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i]  == 43) {
	    barcodes.append(inputString.substring(i, i + 1));
	  }
	  else if (tempinputString[i]  == ' ') {
	    barcodes.append(inputString.substring(i, i + 1));
	  } 
	}
        // The 70-character limit applies after filtering.
        if (barcodes.length() > 70) {
          barCode.append(barcodes.toString().substring(0, 70));
        } else {
          barCode.append(barcodes);
        }
      }
    }
    return barCode.toString();
  }
  /**
   * Replaces the character at index toIndex of inputParam with toAdd.
   * The toRemove parameter is not used.
   *
   * @param inputParam the string to change
   * @param toRemove not used
   * @param toAdd the text put in place of the replaced character
   * @param toIndex the index of the character to replace
   * @return the changed string
   */
  private static String replaceSegment(String inputParam, char toRemove, String toAdd, int toIndex) {
    String strFirst = inputParam.substring(0, toIndex);
    // The last index of the final character is always the last position, so everything after
    // toIndex is kept. Example: "1234" with index 0 and "2" gives "2234". An empty input throws.
    String inputReturn = strFirst + toAdd + inputParam.substring(toIndex + 1, inputParam.lastIndexOf(inputParam.charAt(inputParam.length()-1))+1);
    return inputReturn;
  }
}
