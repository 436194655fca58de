package com.fenrevik.universalencoder;

import java.io.Serializable;
import java.math.BigInteger;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/** Encodes data into strings for barcode fonts: Code 128, Interleaved 2 of 5, MSI, Code 39, Codabar, Postnet, Planet and Intelligent Mail */
public class Universal implements Serializable
{
	static int demoCount = 0;
	static boolean demoEnabled = true;

	/** displays a message that asks user to purchase full version */
	protected static void DemoPopUp()
	{
		// demoCount is incremented before this call, so only the first encode call after the class
		// loads shows the dialog.
		if (demoCount < 2)
		{
		// showMessageDialog is modal, so the encode call that triggers it waits until the dialog
		// is closed.
		JOptionPane.showMessageDialog(null,
		"This is an evaluation version of a vendor.example product. \n\n"
		+"To permanently remove this pop-up screen, purchase the Developer Licence or above and replace the class. \n"
		+"To purchase the product, visit: http://www.vendor.example/barcode-fonts",
		"vendor.example Java Font Encoder Demo Version",
		JOptionPane.INFORMATION_MESSAGE,
		new ImageIcon("..\\com\\fenrevik\\idautomation.png"));
		}
	}

/**
 * These tables, bounds, remainder and codewordRows are static and shared by all instances, and
 * they are not serialized. IntelligentMail resets and rebuilds them on every call, holding the
 * class lock.
 */
static int table2Length = 78;
static int table5Length = 1287;
static boolean table2Ready = false;
static boolean table5Ready = false;
static long table5Bound = 0;
static long table2Bound = 0;
static short remainder = 0;
static int[]table2=new int[table2Length];
static int[]table5=new int[table5Length];

/**Character index of the top half of each of the 65 Intelligent Mail bars*/
int[]barTopIndex=new int[]{4,0,2,6,3,5,1,9,8,7,1,2,0,6,4,8,2,9,
5,3,0,1,3,7,4,6,8,9,2,0,5,1,9,4,3,8,6,7,1,2,4,3,9,5,7,8,3,0,2,1,4,0,9,1,7,0,2,4,
6,3,7,1,9,5,8};

/**Character index of the bottom half of each of the 65 Intelligent Mail bars*/
static int[]barBottomIndex=new int[]{7,1,9,5,8,0,2,4,6,3,5,8,9,7,3,
0,6,1,7,4,6,8,9,2,5,1,7,5,4,3,8,7,6,0,2,5,4,9,3,0,1,6,8,2,0,4,5,9,6,7,5,2,6,3,
8,5,1,9,8,7,4,0,2,6,3};

/**bit shift values for corresponding barTopIndex value*/
static int[]topBitShift=new int[]{3,0,8,11,1,12,8,11,10,6,4,12,2,7,9,6,7,9,
2,8,4,0,12,7,10,9,0,7,10,5,7,9,6,8,2,12,1,4,2,0,1,5,4,6,12,1,0,9,4,7,5,10,2,6,
9,11,2,12,6,7,5,11,0,3,2};

/**bit shift values for corresponding barBottomIndex value*/
static int[]bottomBitShift=new int[]{2,10,12,5,9,1,5,4,3,9,11,5,10,1,6,3,
4,1,10,0,2,11,8,6,1,12,3,8,6,4,4,11,0,6,1,9,11,5,3,7,3,10,7,11,8,2,10,3,5,8,0,
3,12,11,8,4,5,1,3,0,7,12,9,8,10};

/**buffers passed when loading tables 5 and 2*/
static int[]table5Buffer=new int[table5Length];
static int[]table2Buffer=new int[table2Length];
/**base (divisor) and value of each of the 10 Intelligent Mail codewords*/
static double[][]codewordRows=new double[10][2];
/**
 * Holds the 13-byte big-endian value built by IntelligentMail. divideBytes divides it in place.
 */
int[]byteArray=new int[13];

char modulo10CheckChar(String data)
{
	int mod10;
	int i =0;
	int weight = 0;
	int total = 0;
	
	weight = 3;
	total = 0;
	
	for (i = data.length(); i > 0; i--)
	{
		// Example: "123" gives 3*3 + 2*1 + 1*3 = 14; the remainder is 4, so the check digit is
		// '6'.
		total = total + (Integer.parseInt(data.substring(i-1,i)) * weight); //first weight is a 3
		weight = 4 - weight; //switches between 1 and 3
	}

	mod10 = total % 10; //divides the total by 10 and saves remainder of mod10
	if (mod10==0)mod10 =0;
	else
	{
		mod10 = 10 - mod10; //subtracts mod10 from 10
	}
	// 48 is '0', so this returns the check digit as a character.
	return (char) (mod10+48);
}
	/**
	  Computes the MOD10 check digit of the provided digits.
 * 
 * @param data Data being encoded.
 * @return resulting MOD10 checksum value.
 */
public String FenreVik_Universal_MODU10(String data)
{
	if (data.length() == 0) return "";
	int i =0;
	int weight = 0;
	int total = 0;
	int mod10;
	
	weight = 3;
	total = 0;
	for (i = data.length(); i >0; i--)
	{
		total = total + (Integer.valueOf(data.substring(i-1,i)).intValue() * weight); //first weight is a 3
		weight = 4 - weight; //switches between 1 and 3
	}

	mod10 = total % 10; //divides the total by 10 and saves remainder of mod10
	if (mod10 == 0) return "0";
	return String.valueOf((char) (10 - mod10 + 48)); //subtracts mod10 from 10
}

/**
  Reverses data
 * @param data data being reversed.
 * @return the characters of data in reverse order
 */
String reverse(String data)
{
	int j;
	int len =  data.length();
	String tempReverse;
	
	tempReverse = "";
	// A single character is returned as it is.
	if (1 == len)
	{
		return data;
	}
	
	for (j = len - 1; j >= 0; j--)
	{
		tempReverse = tempReverse + data.charAt(j);
	}
	return tempReverse;
}
	/**
	  Encodes the digits of the provided data into Subset C.
 * 
 * @param data Data being encoded.
 * @return Encoded string containing information for generating a Code 128 barcode.
 */
public String FenreVik_Universal_C128C(String data)
{
	if(demoEnabled){ 
		synchronized(this){ 
			demoCount++;
	    }
		DemoPopUp();
	}
	if (data.length() == 0) return "";

	String characters = "";
	String values = "";
	char[] data2 = data.toCharArray();

	// Bar patterns of Code 128 values 0-102, then Start A (103), Start B (104) and Start C (105)
	String[] c128array =
	{
			"EFF","FEF","FFE","BBG","BCF","CBF","BFC","BGB","CFB","FBC","FCB","GBB","AFJ","BEJ","BFI","AJF","BIF","BJE","FJA",
"FAJ","FBI","EJB","FIB","IEI","IBF","JAF","JBE","IFB","JEB","JFA","EEG","EGE","GEE","ACG","CAG","CCE","AGC","CEC","CGA","ECC",
"GAC","GCA","AEK","AGI","CEI","AIG","AKE","CIE","IIE","ECI","GAI","EIC","EKA","EII","IAG","ICE","KAE","IEC","IGA","KEA","IMA",
"FDA","OAA","ABH","ADF","BAH","BDE","DAF","DBE","AFD","AHB","BED","BHA","DEB","DFA","HBA","FAD","MIA","HAB","CMA","ABN","BAN",
"BBM","ANB","BMB","BNA","MBB","NAB","NBA","EEM","EME","MEE","AAO","ACM","CAM","AMC","AOA","MAC","MCA","AIM","AMI","IAM","MAI","EDB","EBD",
"EBJ"
	};

	String c128Stop = "GIAH";

	int checksum = 0;
	
			checksum = 105;                      // Set Start Character C value

			values = c128array[checksum];

	int weight = 0;
	int charValue = 0;
	int kA = 0;
	
	for (kA = 0; kA <  data2.length; kA++)                                                     // Keep only the digits
	{
		if(Character.isDigit(data2[kA]))       // Encode if character is 0-9
		{
			if (data2[kA] >= 0)
			{
				characters = characters + data2[kA];
			}
		 }
	}

	// Subset C encodes digit pairs, so an odd count gets a leading 0.
	if (characters.length() % 2 != 0)  characters = "0" + characters; // Check for an even number of characters

	weight = 1;

	for (kA = 0; kA < characters.length(); kA+=2)                                                     // Select Subset C and encode data in pairs
	{
		charValue = Integer.valueOf(characters.substring(kA,kA+2));
		values = values + c128array[charValue];
		checksum = checksum + (charValue * weight);
		weight ++;
	}
		
	// Example: "12345" becomes "012345". The checksum is 105 + 1*1 + 23*2 + 45*3 = 287, and 287 %
	// 103 = 81.
	checksum = checksum % 103;                                        // Calculate checksum

	values = values + c128array[checksum] + c128Stop;           // Add checksum and Stop Character

	return values;
}

public String FenreVik_Universal_C128B(String data)
{
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (data == "") return "";
		
		if (data.length() == 0) return "";

		String values = null;
		char[] data2;
		data2 = data.toCharArray();

		// Bar patterns of Code 128 values 0-102, then Start A (103), Start B (104) and Start C (105)
		String[] c128array =
		{
			"EFF","FEF","FFE","BBG","BCF","CBF","BFC","BGB","CFB","FBC","FCB","GBB","AFJ","BEJ","BFI","AJF","BIF","BJE","FJA",
"FAJ","FBI","EJB","FIB","IEI","IBF","JAF","JBE","IFB","JEB","JFA","EEG","EGE","GEE","ACG","CAG","CCE","AGC","CEC","CGA","ECC",
"GAC","GCA","AEK","AGI","CEI","AIG","AKE","CIE","IIE","ECI","GAI","EIC","EKA","EII","IAG","ICE","KAE","IEC","IGA","KEA","IMA",
"FDA","OAA","ABH","ADF","BAH","BDE","DAF","DBE","AFD","AHB","BED","BHA","DEB","DFA","HBA","FAD","MIA","HAB","CMA","ABN","BAN",
"BBM","ANB","BMB","BNA","MBB","NAB","NBA","EEM","EME","MEE","AAO","ACM","CAM","AMC","AOA","MAC","MCA","AIM","AMI","IAM","MAI","EDB","EBD",
"EBJ"
};

String c128Stop = "GIAH";

int checksum = 0;                               

checksum = 104;                      // Set Start Character B value
values = c128array[checksum];
int k = 0;
int kA = 0;
int weight = 0;
for (kA = 1; kA <= data2.length; kA++)       // Encode C128B substring
{
	k = data2[kA-1] - 32;
	// weight uses the position in data, so a character left out still advances the weight of the
	// characters after it.
	weight = k * kA;

	if ((k <= 106) && (k >= 0))
	{
		checksum = checksum + weight;
	    values = values + c128array[k] ;
	}
}
// Example: "AB" gives 104 + 33*1 + 34*2 = 205, and 205 % 103 = 102.
checksum = checksum % 103;                                        // Calculate checksum

values = values + c128array[checksum] + c128Stop;                    // Add checksum and Stop Character

return values;

}

public String FenreVik_Universal_C128A(String data)
{
	if(demoEnabled){ 
		synchronized(this){ 
			demoCount++;
	    }
		DemoPopUp();
	}
	if (data == "") return "";
	if (data.length() == 0) return "";

	String values = "";
	char[] data2;
	data2 = data.toCharArray();

	// Bar patterns of Code 128 values 0-102, then Start A (103), Start B (104) and Start C (105)
	String[] c128array =
	{
			"EFF","FEF","FFE","BBG","BCF","CBF","BFC","BGB","CFB","FBC","FCB","GBB","AFJ","BEJ","BFI","AJF","BIF","BJE","FJA",
"FAJ","FBI","EJB","FIB","IEI","IBF","JAF","JBE","IFB","JEB","JFA","EEG","EGE","GEE","ACG","CAG","CCE","AGC","CEC","CGA","ECC",
"GAC","GCA","AEK","AGI","CEI","AIG","AKE","CIE","IIE","ECI","GAI","EIC","EKA","EII","IAG","ICE","KAE","IEC","IGA","KEA","IMA",
"FDA","OAA","ABH","ADF","BAH","BDE","DAF","DBE","AFD","AHB","BED","BHA","DEB","DFA","HBA","FAD","MIA","HAB","CMA","ABN","BAN",
"BBM","ANB","BMB","BNA","MBB","NAB","NBA","EEM","EME","MEE","AAO","ACM","CAM","AMC","AOA","MAC","MCA","AIM","AMI","IAM","MAI","EDB","EBD",
"EBJ"
};

String c128Stop = "GIAH";

int checksum = 0;
            
checksum = 103;           // Set Start Character A value
values = values + c128array[checksum];
int kA = 0;
int weight = 0;
int k = 0;
for (kA = 1; kA <= data2.length; kA++)// Encode C128A substring
{
	// Characters below space are the subset A values 64-95.
	k = data2[kA-1] - 32;
	if (k < 0) k = k + 96;
	weight = k * kA;
	if ((k <= 106) && (k >= 0))
	{
	checksum = checksum + weight;
	values = values + c128array[k];
	}
}
checksum = checksum % 103;                                        // Calculate checksum
values = values + c128array[checksum] + c128Stop; // Add checksum and Stop Character

return values;
}


public String FenreVik_Universal_C128(String dataToEncode, boolean allowRegEx)
{
	if(demoEnabled){ 
		synchronized(this){ 
			demoCount++;
	    }
		DemoPopUp();
	}
	if (dataToEncode == "")  return ""; //code must have a length

	String characters = ""; //digits collected for a ~m check digit
	String encodedData = ""; //data after the ~ escapes are replaced
	String codeString = ""; //characters of the code, including subset switches
	String startCharacter = ""; //bar pattern of the start character
	int charValue = 0;
	int i = 0;
	int j = 0;
	
	if (true == allowRegEx) //~ escapes are replaced
	{
		j = dataToEncode.length();                                                                 
		for (i = 1; i<= j; i++)
		{
			// i is the 1-based position of '~'. The test i < j - 2 guarantees the three following
			// characters exist.
			if ((i < j - 2) && ( dataToEncode.charAt(i-1) == '~') && ( dataToEncode.charAt(i) == 'm')) //~mNN adds a MOD10 check digit of the NN preceding digits
			{
				if ( Character.isDigit( dataToEncode.charAt(i+1)) &&  Character.isDigit( dataToEncode.charAt(i+2)))
				{
					int numberOfDigitsToCheckValue = Integer.valueOf( dataToEncode.substring(i+1, i+1 + 2));
					// NN is capped at i - 1, the number of characters before the ~. Example: in
					// "12~m05", i = 3, so NN becomes 2 and the output is "123" (check digit of
					// "12" is 3).
					if ((i - numberOfDigitsToCheckValue) < 1) numberOfDigitsToCheckValue = i - 1;
					int digitCount = 0;
					characters = "";
					for (int counter = i - 2; counter >= 0; counter--)
					{
						if (Character.isDigit( dataToEncode.charAt(counter)))
						{
							// A digit three places after a ~ is the last digit of a ~NNN escape.
							// counter drops by 3 here and by 1 in the loop, landing before that ~.
							if ((counter >= 3) && dataToEncode.charAt(counter - 3) == '~')
							{
								counter -= 3; //digits of a ~NNN escape are skipped
							}
							else
							{
								characters = characters +  dataToEncode.charAt(counter);
								if (++digitCount == numberOfDigitsToCheckValue) break;
							}
						}
					}
					if (digitCount > 0) //at least one digit was found
					{
						// Digits are collected right to left, so they are reversed back before the
						// check digit is computed.
						encodedData = encodedData + modulo10CheckChar(reverse(characters));
						// Skips 'm' and the two count digits; the loop's own i++ moves past the
						// last of them.
						i = i + 3;
					}
					else //no digits - the ~ is kept as a character
					{
						encodedData = encodedData +  dataToEncode.charAt(i-1);
					}
				}
				else //if ~m isn't followed by two digits
				{
					encodedData = encodedData +  dataToEncode.charAt(i-1);
				}
			}
			else if ((i < j - 2) && ( dataToEncode.charAt(i-1))== '~' && Character.isDigit(dataToEncode.charAt(i)) && Character.isDigit(dataToEncode.charAt(i+1)) && Character.isDigit(dataToEncode.charAt(i+2))) // ~NNN is the character with ASCII code NNN
			{
				// A ~ not followed by three digits is kept as a character below.
				// Example: ~202 gives char 202, which is FNC1.
				int replaceCharValue = Integer.valueOf(dataToEncode.substring(i, i + 3)); //the 3 digits
				encodedData = encodedData + (char) replaceCharValue;
				i = i + 3; //adjusts counter because 3 characters were used
			}
			else if ((( dataToEncode.charAt(i-1))) >= 0 && (( dataToEncode.charAt(i-1))) <= 126 || (( dataToEncode.charAt(i-1))) == 202 || dataToEncode.charAt(i-1) >= 212 && dataToEncode.charAt(i-1) <= 218) //regular character, FNC1 or AI marker
			{
				encodedData = encodedData +  dataToEncode.charAt(i-1);
			}
		}
	}
	else
	{
		encodedData = dataToEncode;
	}
	// Bar patterns of Code 128 values 0-102, then Start A (103), Start B (104) and Start C (105)
	String[] charSet =
	{
			"EFF","FEF","FFE","BBG","BCF","CBF","BFC","BGB","CFB","FBC","FCB","GBB","AFJ","BEJ","BFI","AJF","BIF","BJE","FJA",
"FAJ","FBI","EJB","FIB","IEI","IBF","JAF","JBE","IFB","JEB","JFA","EEG","EGE","GEE","ACG","CAG","CCE","AGC","CEC","CGA","ECC",
"GAC","GCA","AEK","AGI","CEI","AIG","AKE","CIE","IIE","ECI","GAI","EIC","EKA","EII","IAG","ICE","KAE","IEC","IGA","KEA","IMA",
"FDA","OAA","ABH","ADF","BAH","BDE","DAF","DBE","AFD","AHB","BED","BHA","DEB","DFA","HBA","FAD","MIA","HAB","CMA","ABN","BAN",
"BBM","ANB","BMB","BNA","MBB","NAB","NBA","EEM","EME","MEE","AAO","ACM","CAM","AMC","AOA","MAC","MCA","AIM","AMI","IAM","MAI","EDB","EBD",
"EBJ"
	};
	int set = 66; //current subset: 65 is A, 66 is B, 67 is C
	int length = 0;
	char digit = 0;
	char next = 0;

	//choose the start subset from the first character
	length = encodedData.length();
	// Empty data, or data made only of dropped characters, has no code.
	if (encodedData.length() == 0) return "";
	digit =  encodedData.charAt(0);
	// Later tests override earlier ones, so their order decides the start subset. Example: "1234"
	// first gets B, then C. The letters must match charSet[103], [104] and [105]; the checksum
	// start below depends on the same strings.
	if (digit < 32) startCharacter = "EDB";
	if (digit > 31 && digit < 127 || digit == 197) startCharacter = "EBD";

	if (length > 3 && (Character.isDigit(encodedData.charAt(0))) && (Character.isDigit(encodedData.charAt(1))) && (Character.isDigit(encodedData.charAt(2))) && (Character.isDigit(encodedData.charAt(3)))) //4 leading digits start in subset C
	{startCharacter = "EBJ";}

	if (digit == 202) startCharacter = "EBJ";
	if (digit > 211) startCharacter = "EBJ";
	
	if (digit == 196) startCharacter = "EBD";
	if (digit == 197) startCharacter = "EBD";
	if (digit == 200) startCharacter = "EBD";
	if (digit == 201) startCharacter = "EDB";

	// == is reliable here because startCharacter only ever holds these string literals or "",
	// which are interned.
	if (startCharacter == "EDB") set = 65;
	if (startCharacter == "EBD") set = 66;
	if (startCharacter == "EBJ") set = 67;
	
	for (int x = 1; x <= length; x++)
	{
		char current = encodedData.charAt(x-1);

		if (current != 202 && (current > 218 || current < 212))
		{
			if (current == 195)
			{
				if (set == 67) //leave subset C first
				{
					codeString = codeString + '\u00c8';
					set = 66;
				}
				codeString = codeString + '\u00c3';
			}
			else if (current == 196)
			{
				if (set == 67)
				{
					codeString = codeString + '\u00c8';
					set = 66;
				}
				codeString = codeString + '\u00c4';
			}
			else if (current == 197)
			{
				if (set == 67)
				{
					codeString = codeString + '\u00c8';
					set = 66;
				}
				codeString = codeString + '\u00c5';
			}
			else if (current == 198)
			{
				if (set == 67)
				{
					codeString = codeString + '\u00c8';
					set = 66;
				}
				codeString = codeString + '\u00c6';
			}
			else if (current == 200)
			{
				if (set == 67)
				{
					codeString = codeString + '\u00c8';
					set = 66;
				}
				codeString = codeString + '\u00c8';
			}
			else if (current == 201)
			{
				if (set == 67)
				{
					codeString = codeString + '\u00c9';
					set = 65;
				}
				codeString = codeString + '\u00c9';
			}
			else if (x <= length - 3 && Character.isDigit(encodedData.charAt(x-1)) && Character.isDigit(encodedData.charAt(x)) && Character.isDigit(encodedData.charAt(x+1))
					|| x <= length - 1 && Character.isDigit(encodedData.charAt(x-1)) && Character.isDigit(encodedData.charAt(x)) && set == 67) //digit pairs are encoded in subset C
			{
				if (set != 67)
				{
					// parity ends at 1 for an odd-length digit run. Example: in "123", the '1'
					// stays in the current subset and "23" becomes one pair; "1234" goes fully
					// into subset C.
					int parity = 3;
					for (int y = x; y <= length && Character.isDigit(encodedData.charAt(y-1)); y++)
					{
						parity = 4 - parity;
					}
					if (parity == 1) //odd number of digits: the first one stays in the current subset
					{
						codeString = codeString + encodedData.charAt(x-1);
						x++;
					}
				}
				if (set != 67) codeString = codeString + '\u00c7';        // switch to subset C
				set = 67;
				charValue = Integer.valueOf(encodedData.substring(x-1,(x-1)+2));
				// A pair value 0–99 is stored as char 32–131 so the checksum loop recovers it with
				// - 32. Example: "47" becomes char 79, which gives value 47.
				codeString = codeString + (char) (charValue + 32);
				x++;
			}
			else if (x <= length && (encodedData.charAt(x-1) < 32 || set == 65 && encodedData.charAt(x-1) > 32 && encodedData.charAt(x-1) < 96)) //control characters need subset A
			{
				if (set != 65) codeString = codeString + '\u00c9';        // switch to subset A
				set = 65;

				next = encodedData.charAt(x-1);
				// Control characters move up by 96 to 96–127, so - 32 gives subset A values 64–95.
				// Example: CR (13) becomes 109, which gives value 77.
				if (next < 32) codeString = codeString + (char) (next + 96);
				else codeString = codeString + next;
			}
			else if (x <= length && encodedData.charAt(x-1) > 31 && encodedData.charAt(x-1) < 127)
			{
				if (set != 66) codeString = codeString + '\u00c8';        // switch to subset B
				set = 66;
				next = encodedData.charAt(x-1);
				codeString = codeString + next;
			}
		}
		else
		{
			codeString = codeString + '\u00ca'; //FNC1
		}
	}

	int checksum = 0;
	if (startCharacter == "EDB") checksum = 103;
	if (startCharacter == "EBD") checksum = 104;
	if (startCharacter == "EBJ") checksum = 105;

	int length2 = codeString.length();
	encodedData = "" + startCharacter;
	for (int k = 1; k <= length2; k++)
	{
		char myAsc = codeString.charAt(k-1);
		// Values below 135 are data or digit pairs (value = char - 32). The markers 195–202 give
		// 95–102 through - 100.
		if (myAsc < 135) charValue = myAsc - 32;
		else if (myAsc > 134) charValue = myAsc - 100;
		else if (myAsc == 194) charValue = 0;
		encodedData = encodedData + charSet[charValue];
		charValue = charValue * k;
		checksum = checksum + charValue;
	}
	// Example: "ABC" in subset B gives 104 + 33*1 + 34*2 + 35*3 = 310, and 310 % 103 = 1.
	int mod103 = checksum % 103;

	encodedData = encodedData + charSet[mod103] + "GIAH";

	return encodedData;
}


public String FenreVik_Universal_C128HR(String dataToEncode, boolean allowRegEx)
{ 
	if(demoEnabled){ 
		synchronized(this){ 
			demoCount++;
	    }
		DemoPopUp();
	}
	if (dataToEncode == "")  return ""; //code must have a length

	String characters = ""; //digits collected for a ~m check digit
	String encodedData = ""; //data after the ~ escapes are replaced
	String results = "";
	int length = 0;
	int counter = 0; //for main loop

	if (true == allowRegEx) //~ escapes are replaced
	{
		int length3 = dataToEncode.length();
		for (counter = 1; counter <= length3; counter++)
		{
			if ((counter < length3 - 2) && ( dataToEncode.charAt(counter-1) == '~') && ( dataToEncode.charAt(counter) == 'm')) //~mNN adds a MOD10 check digit of the NN preceding digits
			{
				if (Character.isDigit( dataToEncode.charAt(counter + 1)) &&  Character.isDigit( dataToEncode.charAt(counter + 2)))
				{
					int numberOfDigitsToCheckValue = Integer.valueOf( dataToEncode.substring(counter+1, (counter+1) + 2));
					if ((counter - numberOfDigitsToCheckValue) < 1) numberOfDigitsToCheckValue = counter - 1;
					int digitCount = 0;
					characters = "";
					for (int counter2 = counter - 2; counter2 >= 0; counter2--)
					{
						if (Character.isDigit( dataToEncode.charAt(counter2)))
						{
							if ((counter2 >= 3) && dataToEncode.charAt(counter2-3) == '~')
							{
								counter2 -= 3; //digits of a ~NNN escape are skipped
							}
							else
							{
								characters = characters +  dataToEncode.charAt(counter2);
								if (++digitCount == numberOfDigitsToCheckValue) break;
							}
						}
					}
					if (digitCount > 0) //at least one digit was found
					{
						encodedData = encodedData + modulo10CheckChar(reverse(characters));
						counter = counter + 3;
					}
					else //no digits - the ~ is kept as a character
					{
						encodedData = encodedData +  dataToEncode.charAt(counter-1);
					}
				}
				else //if ~m isn't followed by two digits
				{
					encodedData = encodedData +  dataToEncode.charAt(counter-1);
				}
			}
			else if ((counter < length3 - 2) && ( dataToEncode.charAt(counter-1) == '~') && Character.isDigit(dataToEncode.charAt(counter)) && Character.isDigit(dataToEncode.charAt(counter+1)) && Character.isDigit(dataToEncode.charAt(counter+2))) // ~NNN is the character with ASCII code NNN
			{
				int replaceCharValue = Integer.valueOf(dataToEncode.substring(counter, counter + 3)); //the 3 digits
				encodedData = encodedData + (char) replaceCharValue;
				counter = counter + 3; //adjusts counter because 3 characters were used
			}
			else if ((( dataToEncode.charAt(counter-1))) >= 0 && (( dataToEncode.charAt(counter-1))) <= 126 || (( dataToEncode.charAt(counter-1))) == 202 || dataToEncode.charAt(counter-1) >= 212 && dataToEncode.charAt(counter-1) <= 218) //regular character, FNC1 or AI marker
			{
				encodedData = encodedData +  dataToEncode.charAt(counter-1);
			}
		}
	}
	else
	{
		encodedData = dataToEncode;
	}
	length = encodedData.length();
	for (counter = 1; counter <= length; counter++)
	{
		int aiFound = 0;
		char current = encodedData.charAt(counter-1);
		//after FNC1 (202) or an AI marker (212-218) the AI is shown in parentheses;
		//its length comes from the marker or from the AI's first two digits
		if ((counter <= length - 2) && ((current == 202) || ((current >= 212) && (current <= 218))))
		{
			// The two characters after the marker must be digits, or Integer.valueOf throws
			// NumberFormatException.
			int aiValue = Integer.valueOf(encodedData.substring(counter, counter + 2));
			if (aiFound == 0 && current == 212)
			{
				// For markers 212–218 the AI length is the marker minus 210. Example: 214 shows 4
				// digits. When too few characters follow, the AI-value rules below apply instead.
				results = results + " (" + encodedData.substring(counter, counter + 2) + ") ";
				counter += 2;
			}
			else if (counter < length - 3 && aiFound == 0 && current == 213)
			{
				results = results + " (" + encodedData.substring(counter, counter + 3) + ") ";
				counter += 3;
			}
			else if (counter < length - 4 && aiFound == 0 && current == 214)
			{
				results = results + " (" + encodedData.substring(counter, counter + 4) + ") ";
				counter += 4;
			}
			else if (counter < length - 5 && aiFound == 0 && current == 215)
			{
				results = results + " (" + encodedData.substring(counter, counter + 5) + ") ";
				counter += 5;
			}
			else if (counter < length - 6 && aiFound == 0 && current == 216)
			{
				results = results + " (" + encodedData.substring(counter, counter + 6) + ") ";
				counter += 6;
			}
			else if (counter < length - 7 && aiFound == 0 && current == 217)
			{
				results = results + " (" + encodedData.substring(counter, counter + 7) + ") ";
				counter += 7;
			}
			else if (counter < length - 8 && aiFound == 0 && current == 218)
			{
				results = results + " (" + encodedData.substring(counter, counter + 8) + ") ";
				counter += 8;
			}
			else if (counter < length - 4 && aiFound == 0 && (aiValue == 80 || aiValue == 81 || aiValue >= 31 && aiValue <= 34))
			{
				results = results + " (" + encodedData.substring(counter, counter + 4) + ") ";
				counter += 4;
			}
			else if (counter < length - 3 && aiFound == 0 && (aiValue >= 40 && aiValue <= 49 || aiValue >= 23 && aiValue <= 25))
			{
				results = results + " (" + encodedData.substring(counter, counter + 3) + ") ";
				counter += 3;
			}
			else if (counter < length - 2 && aiFound == 0 && (aiValue >= 90 && aiValue <= 99 || aiValue >= 0 && aiValue <= 30 || aiValue == 37))
			{
				results = results + " (" + encodedData.substring(counter, counter + 2) + ") ";
				counter += 2;
			}
			else if (counter < length - 4 && aiFound == 0)
			{
				results = results + " (" + encodedData.substring(counter, counter + 4) + ") ";
				counter += 4;
			}
		}
		else if (current != 197 && current >= ' ')
		{
			if (current >= ' ' || current <= 127)
			{
				results = results + current;
			}
		}
		else
		{
			// Characters below space and char 197 show as a space.
			results = results + " ";
		}
	}
	return results;
}


public String FenreVik_Universal_I2of5(String dataToEncode, double ratio, boolean addCheckDigit)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (dataToEncode.length() == 0)  return "";

		String barcode2 = "";
		int weight = 0;
		int weightedTotal = 0;
		int i = 0;
		String patternDigitBin = "";
		String tempBin = "";
		String[] binArray ;
		int ck=0;
		int ccn = 0;
		int j = 0;
		// Only 2, 2.5 and 3 have letter sets; anything else falls back to 2.
		if ((ratio != 3) && (ratio != 2.5) && (ratio != 2.0)) ratio = 2.0; //standard ratio
		binArray = new String[]{"nnwwn","wnnnw","nwnnw","wwnnn","nnwnw","wnwnn","nwwnn","nnnww","wnnwn","nwnwn"};
		String value = "";

		for ( j = 1; j<= dataToEncode.length(); j++)
		{
		if (Character.isDigit(dataToEncode.charAt(j-1)))
		{
			value = value + dataToEncode.charAt(j-1);
		}
		}

		weight = 3; //first weight is a 3, always
		weightedTotal = 0;
		int numLength = value.length();
		for ( j = numLength; j> 0; j--)
		{
			ccn = Integer.valueOf(value.substring(j-1,j));
System.out.println("ccn="+ccn);
			weightedTotal = weightedTotal + (ccn * weight); //first weight is a 3
			weight = 4 - weight; //switches between 1 and 3
		}
System.out.println("WieghtedTotal="+weightedTotal);
		// Example: "123" gives 14, so the check digit is 6 and the data becomes "1236".
		if (weightedTotal% 10 == 0)ck = 0;      //divides the total by 10 and saves remainder
		else
		{
			ck = 10 - (weightedTotal% 10);                     //subtracts the remainder from 10
		}

		if (addCheckDigit == true) value = value + ck;

		// Digits are interleaved in pairs, so an odd count gets a leading 0. Example: "123"
		// without a check digit becomes "0123".
		if ((value.length()%2) != 0)								//if odd
		{
		 value = "0" + value;
		}

		int numberOfDigits = value.length();
			if (ratio == 3) barcode2 = barcode2 + "AA";
			else
			{
			if (ratio == 2.5) barcode2 = barcode2 + "WW";
			else
			{
				if (ratio == 2) barcode2 = barcode2 + "AA";
			}
			}
   					for ( i = 1; i <= numberOfDigits; i += 2) //digits are interleaved in pairs
						{
							patternDigitBin = binArray[Character.getNumericValue(value.charAt(i-1))];
							tempBin = binArray[Character.getNumericValue(value.charAt(i))];
							if (ratio == 3)
							{
								for ( j= 1; j<= 5; j++)
								{
									// Element j of the first digit's pattern and element j of the
									// second's are combined into one letter. Example: n with w
									// gives 'B' at ratio 2.
									String combine = patternDigitBin.substring(j-1,j) + tempBin.substring(j-1,j);
									if (combine.equals("nn")) barcode2 = barcode2 + "A";
									else if (combine.equals("nw")) barcode2 = barcode2 + "C";
									else if (combine.equals("wn")) barcode2 = barcode2 + "I";
									else if (combine.equals("ww")) barcode2 = barcode2 + "K";
								}
							}
							else if (ratio == 2.5)
							{
								for ( j= 1; j<= 5; j++)
								{
									String combine = patternDigitBin.substring(j-1,j) + tempBin.substring(j-1,j);
									if (combine.equals("nn")) barcode2 = barcode2 + "W";
									else if (combine.equals("nw")) barcode2 = barcode2 + "X";
									else if (combine.equals("wn")) barcode2 = barcode2 + "Y";
									else if (combine.equals("ww")) barcode2 = barcode2 + "Z";
								}
							}
							else if (ratio == 2)
							{
							for (j= 1; j<= 5; j++)
							{
								String combine = patternDigitBin.substring(j-1,j) + tempBin.substring(j-1,j);
								if (combine.equals("nn")) barcode2 = barcode2 + "A";
								else if (combine.equals("nw")) barcode2 = barcode2 + "B";
								else if (combine.equals("wn")) barcode2 = barcode2 + "E";
								else if (combine.equals("ww")) barcode2 = barcode2 + "F";
							}
							}
						}
			     
//stop the barcode
	if (ratio == 3) barcode2 = barcode2 + "IA";
	else
	{
	if (ratio == 2.5) barcode2 = barcode2 + "YW";
	else
	{
		if (ratio == 2) barcode2 = barcode2 + "EA";
	}
	}

	return barcode2;
}
 

public String FenreVik_Universal_MSI(String dataToEncode, double ratio, boolean addCheckDigit)
 {
	if(demoEnabled){ 
		synchronized(this){ 
			demoCount++;
	    }
		DemoPopUp();
	} 
	if (dataToEncode == "")  return "";
	String barcode2 = "";
	int i = 0;
	int k = 0;
	String[] binArray;
	char nextDigit = 0;
	String value = "";
	if ((ratio != 3) && (ratio != 2.5) && (ratio != 2.0)) ratio = 2.0; //standard ratio
	binArray = new String[]{"nwnwnwnw","nwnwnwwn","nwnwwnnw","nwnwwnwn","nwwnnwnw","nwwnnwwn","nwwnwnnw","nwwnwnwn","wnnwnwnw","wnnwnwwn"};
	//get only digits
	k = 1;
	while (k<= dataToEncode.length())
	{
		nextDigit = dataToEncode.charAt(k-1);
		if (Character.isDigit(nextDigit))
		{
			value = value + nextDigit + "";
		}
		k++;
	}

	if(value.length() == 0)  return "";

	if (addCheckDigit == true)
	{
		value = value + msiChecksum(value);
	}
	int myLen = 0;
	myLen = value.length();
	if (ratio == 3) barcode2 = barcode2 + "I";
	else
	{
		if (ratio == 2.5) barcode2 = barcode2 + "Y";
		else
		{
			if (ratio == 2) barcode2 = barcode2 + "E";
		}
	}

	int n = 1;
	String wn ;

	while (n <= myLen)
	{
		wn = binArray[Character.getNumericValue(value.charAt(n-1))];
		if (ratio == 3)
		{
			for (i = 1; i <= 8; i+=2)
			{
				if ((wn.substring(i-1,i-1+2).equals("nn"))) barcode2 = barcode2 + "A";
				if ((wn.substring(i-1,i-1+2).equals("nw"))) barcode2 = barcode2 + "C";
				if ((wn.substring(i-1,i-1+2).equals("wn"))) barcode2 = barcode2 + "I";
				if ((wn.substring(i-1,i-1+2).equals("ww"))) barcode2 = barcode2 + "K";
			}
		}
		else
		{
			if (ratio == 2.5)
			{
				for (i = 1; i <= 8; i+=2)
				{
					if ((wn.substring(i-1,i-1+2).equals("nn"))) barcode2 = barcode2 + "W";
					if ((wn.substring(i-1,i-1+2).equals("nw"))) barcode2 = barcode2 + "X";
					if ((wn.substring(i-1,i-1+2).equals("wn"))) barcode2 = barcode2 + "Y";
					if ((wn.substring(i-1,i-1+2).equals("ww"))) barcode2 = barcode2 + "Z";
				}
			}
			else
			{
				if (ratio == 2)
				{
					for (i = 1; i <= 8; i+=2)
					{
						if ((wn.substring(i-1,i-1+2).equals("nn"))) barcode2 = barcode2 + "A";
						if ((wn.substring(i-1,i-1+2).equals("nw"))) barcode2 = barcode2 + "B";
						if ((wn.substring(i-1,i-1+2).equals("wn"))) barcode2 = barcode2 + "E";
						if ((wn.substring(i-1,i-1+2).equals("ww"))) barcode2 = barcode2 + "F";
					}
				}
			}
		}
		n++;
	}

	if (ratio == 3) barcode2 = barcode2 + "CC";
	else
	{
		if (ratio == 2.5) barcode2 = barcode2 + "XX";
		else
		{
			if (ratio == 2) barcode2 = barcode2 + "BB";
		}
	}

	return barcode2;
}

/** Computes the MSI MOD10 check digit of the digit string
@param digitString	The digits to check
@return				the check digit
*/
private String msiChecksum(String digitString)
{
	int digitStringLen = digitString.length();
	int i = 1;
	String valueToEncode = "";
	String valueToEncode2 = "";
	int weight = 1;
	int unweightedTotal = 0;
	int doubledTotal = 0;
	int ck = 0;
	int j = 0;
	// Example: for "1234", the doubled digits are 4 and 2 ("42"), and the others sum to 4. 42*2 =
	// 84 gives 12, the total is 16, and the check digit is 4. The order of the collected digits
	// does not change the digit sum.
	for ( i = digitStringLen; i> 0; i--)
		   {
				 if (weight == 1) //starting from the right, every other digit is doubled
				 {
					valueToEncode = valueToEncode + digitString.charAt(i-1);
					weight = 0;
				}
				 else
				 {
					unweightedTotal = unweightedTotal + (Integer.valueOf(digitString.substring(i-1,i)).intValue());
					weight = 1;
				 }
			  }
			  // The collected digits are read as one number of any length, so no input is too long.
			  valueToEncode2 = new BigInteger(valueToEncode).multiply(BigInteger.TWO) + "";
			  for ( j = 1; j<=  valueToEncode2.length(); j++)
			  {
				 doubledTotal = doubledTotal + Integer.valueOf(valueToEncode2.substring(j-1,j)).intValue();
			  }
	if ((unweightedTotal + doubledTotal)% 10 == 0)
	{
		ck = 0;
	}
	else
	{
		ck = 10 - ((unweightedTotal + doubledTotal)% 10);                   //subtracts the remainder from 10
	}

	return String.valueOf(ck);
}

public String FenreVik_Universal_C39(String dataToEncode, double ratio, boolean addCheckDigit)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (dataToEncode.length() == 0)  return "";
		int i =0;
		String barCodeItem = "";
		String barcode2 = "";
  int weightedTotal = 0;
  String patternDigitBin = "";
  String[] binArray;
  int asc = 0;
  String tempData = dataToEncode;

  binArray = new String[]{"nnnwwnwnnn","wnnwnnnnwn","nnwwnnnnwn","wnwwnnnnnn","nnnwwnnnwn","wnnwwnnnnn","nnwwwnnnnn","nnnwnnwnwn","wnnwnnwnnn","nnwwnnwnnn","wnnnnwnnwn","nnwnnwnnwn","wnwnnwnnnn","nnnnwwnnwn","wnnnwwnnnn","nnwnwwnnnn","nnnnnwwnwn","wnnnnwwnnn","nnwnnwwnnn","nnnnwwwnnn","wnnnnnnwwn","nnwnnnnwwn","wnwnnnnwnn","nnnnwnnwwn","wnnnwnnwnn","nnwnwnnwnn","nnnnnnwwwn","wnnnnnwwnn","nnwnnnwwnn","nnnnwnwwnn","wwnnnnnnwn","nwwnnnnnwn","wwwnnnnnnn","nwnnwnnnwn","wwnnwnnnnn","nwwnwnnnnn","nwnnnnwnwn","wwnnnnwnnn","nwwnnnwnnn","nwnwnwnnnn","nwnwnnnwnn","nwnnnwnwnn","nnnwnwnwnn","nwnnwnwnnn"};

if ((ratio != 3) && (ratio != 2.5) && (ratio != 2.0)) ratio = 2.0; // standard ratio

					int addedValue = 0;
					int k = 0;

			for ( k = 1; k <= tempData.length(); k++)
			{
				char characters = tempData.charAt(k-1);
				if (Character.isDigit(characters))
					{
						barCodeItem = barCodeItem + characters;
					}
					else if (characters ==  '-' || characters ==  '$' || characters ==  '%' || characters ==  '/' || characters ==  '.'|| characters ==  '+' || characters ==  ' ')
					{                          
						barCodeItem = barCodeItem + characters;
					}
					else
					{ if ((characters>=  'A')&&(characters<=  'Z'))	
					barCodeItem = barCodeItem + characters;
					else	{if ((characters>=  'a') && (characters<=  'z'))	
					barCodeItem = barCodeItem + tempData.substring(k-1,k).toUpperCase();}
				 }
			}
		tempData = barCodeItem;
		int lenofString = tempData.length();                          // get the length of the string to encode

		   weightedTotal = 0;


		// The start and stop letters are the pattern at binArray[43] converted at each ratio.
		// Example: "nwnnwnwnnn" becomes "BAEEA" at ratio 2.
		if (ratio == 3) barcode2 = barcode2 + "CAIIA";
		else
		{
		if (ratio == 2.5) barcode2 = barcode2 + "XWYYW";
		else
		{
		if (ratio == 2) barcode2 = barcode2 + "BAEEA";
		}
		}

		  int tmpchr = 0;
		  for ( k = 1; k<= lenofString; k++) // encode the data into the symbology
		  {
			 tmpchr = tempData.charAt(k-1);
			 // After filtering, every remaining character matches one branch below, so asc is 0
			 // only for the digit 0.
			 asc = 0;

			 if ((tmpchr < 58) && (tmpchr > 47)) asc = tmpchr - 48;           //0-9
			 else if ((tmpchr >= 65)&&(tmpchr<= 90)) asc = tmpchr - 55;       //A-Z
			 else if (tmpchr == 32) asc = 38;                                  //space
			 else if (tmpchr == 45) asc = 36;                                  //-
			 else if (tmpchr == 46) asc = 37;                                  //.
			 else if (tmpchr == 36) asc = 39;                                  //$
			 else if (tmpchr == 47) asc = 40;                                  ///
			 else if (tmpchr == 43) asc = 41;                                  //+
			 else if (tmpchr == 37) asc = 42;                                  //%

				if (addCheckDigit == true)
				{
					weightedTotal = weightedTotal + asc;
				}
			 patternDigitBin = binArray[asc];
	if (ratio == 3)							
	{
		for ( i = 1; i<=10; i+=2)
		{
			String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
			if (tempbarcode.equals("nn")) barcode2 = barcode2 + "A";
			if (tempbarcode.equals("nw")) barcode2 = barcode2 + "C";
			if (tempbarcode.equals("wn")) barcode2 = barcode2 + "I";
			if (tempbarcode.equals("ww")) barcode2 = barcode2 + "K";
		}
	}
	else
	{
	if (ratio == 2.5)
		{
		for ( i = 1; i<=10; i+=2)
		{
		String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
			if (tempbarcode.equals("nn")) barcode2 = barcode2 + "W";
			if (tempbarcode.equals("nw")) barcode2 = barcode2 + "X";
			if (tempbarcode.equals("wn")) barcode2 = barcode2 + "Y";
			if (tempbarcode.equals("ww")) barcode2 = barcode2 + "Z";
		}
		}
	else
	{
	if (ratio == 2)
		{
		for ( i = 1; i<=10; i+=2)
		{
		String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
			if (tempbarcode.equals("nn")) barcode2 = barcode2 + "A";
			if (tempbarcode.equals("nw")) barcode2 = barcode2 + "B";
			if (tempbarcode.equals("wn")) barcode2 = barcode2 + "E";
			if (tempbarcode.equals("ww")) barcode2 = barcode2 + "F";
		}
		}
	}
	}
		  }

		  		   if (addCheckDigit == true)                           // Encode the checksum character into the symbol
				 {
					// Example: "AB" gives 10 + 11 = 21, and 21 % 43 = 21, which is 'L'.
					addedValue = weightedTotal%43;
					patternDigitBin = binArray[addedValue];
					   if (ratio == 3)							
						{
							for ( i = 1; i<=10; i+=2)
							{
								String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
								if (tempbarcode.equals("nn"))barcode2 = barcode2 + "A";
								if (tempbarcode.equals("nw")) barcode2 = barcode2 + "C";
								if (tempbarcode.equals("wn")) barcode2 = barcode2 + "I";
								if (tempbarcode.equals("ww")) barcode2 = barcode2 + "K";
							}
						}
						else
						{
						if (ratio == 2.5)
							{
							for ( i = 1; i <= 10; i+=2)
							{
							String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
								if (tempbarcode.equals("nn"))	barcode2 = barcode2 + "W";
								if (tempbarcode.equals("nw")) barcode2 = barcode2 + "X";
								if (tempbarcode.equals("wn")) barcode2 = barcode2 + "Y";
								if (tempbarcode.equals("ww")) barcode2 = barcode2 + "Z";
							}
							}
						else
						{
						if (ratio == 2)
							{
							for ( i = 1; i<=10; i+=2)
							{
							String tempbarcode = patternDigitBin.substring(i-1,i-1+2);
								if (tempbarcode.equals("nn")) barcode2 = barcode2 + "A";
								if (tempbarcode.equals("nw")) barcode2 = barcode2 + "B";
								if (tempbarcode.equals("wn")) barcode2 = barcode2 + "E";
								if (tempbarcode.equals("ww")) barcode2 = barcode2 + "F";
							}
							}
						}
						}
				 }
	//finish and end barcode
	if (ratio == 3) barcode2 = barcode2 + "CAIIA";
	else
	{
	if (ratio == 2.5) barcode2 = barcode2 + "XWYYW";
	else
	{
	if (ratio == 2) barcode2 = barcode2 + "BAEEA";
	}
	}

	return barcode2;
}

public String FenreVik_Universal_Codabar(String dataToEncode, double ratio, String startCharacter, String endCharacter)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (dataToEncode.length() == 0)  return "";
		int i = 0;
		String barCodeItem = dataToEncode;
		int lenofString = 0;
		String barcode2 = "";
		String[] binArray;
		String patternDigitBin = "";
		int asc = 0;

	if ((ratio != 3) && (ratio != 2.5) && (ratio != 2.0)) ratio = 2.0; //standard ratio
//binArray = bar patterns of all characters.
//0 - 9 are numbers 0 - 9
//10 - is -
//11 - is $
//12 - is :
//13 - is /
//14 - is .
//15 - is +
//16 - is A or a
//17 - is B or b
//18 - is C or c
//19 - is D or d

binArray = new String[]{"nnnnnwwn","nnnnwwnn","nnnwnnwn","wwnnnnnn","nnwnnwnn","wnnnnwnn","nwnnnnwn","nwnnwnnn","nwwnnnnn","wnnwnnnn","nnnwwnnn","nnwwnnnn","wnnnwnwn","wnwnnnwn","wnwnwnnn","nnwnwnwn","nnwwnwnn","nwnwnnwn","nnnwnwwn","nnnwwwnn"};

// Only uppercase A–D are accepted as start or end characters. Anything else, including lowercase,
// becomes "A".
if (!startCharacter.equals("A") && !startCharacter.equals("B") && !startCharacter.equals("C") && !startCharacter.equals("D")) startCharacter = "A";
if (!endCharacter.equals("A") && !endCharacter.equals("B") && !endCharacter.equals("C") && !endCharacter.equals("D")) endCharacter = "A";

  int j = 0;

//add the start and ending characters to the symbol
barCodeItem = startCharacter + barCodeItem + endCharacter;                  

lenofString = barCodeItem.length();

for ( j = 1; j<= lenofString; j++)
{
		char characters = barCodeItem.charAt(j-1);	
		asc = 99;	                                                       // 99 marks a character that is not encoded
	if ((characters<  ':') && (characters>  '/')) asc = characters - 48;   // Numbers 0 to 9	
		
	if (characters ==  '-') asc = 10;
	if (characters ==  '$') asc = 11;
	if (characters ==  ':') asc = 12;
	if (characters ==  '/') asc = 13;
	if (characters ==  '.') asc = 14;
	if (characters ==  '+') asc = 15;
	if ((characters== 'A') || (characters== 'a')) asc = 16;			 //to deal with case sensitivity
	if ((characters== 'B') || (characters== 'b')) asc = 17;
	if ((characters== 'C') || (characters== 'c')) asc = 18;
	if ((characters== 'D') || (characters== 'd')) asc = 19;

	// When asc is 99, patternDigitBin keeps the previous pattern, but no branch below uses it.
	if (asc !=  99)patternDigitBin = binArray[asc];

				if (ratio == 3 && asc !=  99)							
				{									
				for ( i = 1; i<=8; i+=2)
				{
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("nn"))
				barcode2 = barcode2 + "A";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("nw"))
				barcode2 = barcode2 + "C";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("wn"))
				barcode2 = barcode2 + "I";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("ww"))
				barcode2 = barcode2 + "K";
				}
				}
				else if (ratio == 2.5 && asc !=  99)							
				{									
				for ( i = 1; i<=8; i+=2)
				{
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("nn"))
				barcode2 = barcode2 + "W";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("nw"))
				barcode2 = barcode2 + "X";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("wn"))
				barcode2 = barcode2 + "Y";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("ww"))
				barcode2 = barcode2 + "Z";
				}
				}
				else if (ratio == 2 && asc !=  99)							
		{									
		for ( i = 1; i<=8; i+=2)
		{
			if (patternDigitBin.substring(i-1,(i-1)+2).equals("nn"))
		barcode2 = barcode2 + "A";
			if (patternDigitBin.substring(i-1,(i-1)+2).equals("nw"))
		barcode2 = barcode2 + "B";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("wn"))
		barcode2 = barcode2 + "E";
				if (patternDigitBin.substring(i-1,(i-1)+2).equals("ww"))
		barcode2 = barcode2 + "F";
		}
		}
}

return barcode2;
}


public String FenreVik_Universal_Planet(String dataToEncode, boolean addCheckDigit)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (dataToEncode == "")  return "";
		String barcode2 = "";
int i = 0;							// i will be a counter
String barCodeItem = dataToEncode; // get the string to encode
int asc = 0;
int addedValue = 0;

//get only digits
String value = "";
int k = 1;
int barcodeLen = barCodeItem.length();
   while (k <= barcodeLen) {
      char characters = barCodeItem.charAt(k-1);
       if (Character.isDigit(characters))
   	  {
		value = value + characters;
   	  }
	k++;
   }

if (value.length() == 0)  return "";

int weightedTotal = 0;
int valLength = 0;

String Barcode_Array[] = { "jmn","mlo","mko","mjn","lmo","lln","lkn","kmo","kln","kkn" };
// A frame bar "n" goes at both ends; each digit gives three letters.
barcode2 = barcode2 + "n";

valLength = value.length();              
weightedTotal = 0;

for ( i = 1; i <= valLength; i++)
{                                                 // Encode each digit from the string array
	asc = Integer.valueOf(value.substring(i-1,i));
	barCodeItem = Barcode_Array[asc];
	barcode2 = barcode2 + barCodeItem;
	weightedTotal = weightedTotal + asc;
}

// Example: "12345" sums to 15, so the check digit is 5.
if ((weightedTotal%10) == 0) addedValue = 0;
else addedValue = 10 - ((weightedTotal%10));
  if (addCheckDigit == true)
   {
	barCodeItem = Barcode_Array[addedValue];              // Encode the checksum 
	barcode2 = barcode2 + barCodeItem;
   }

barcode2 = barcode2 + "n";

return barcode2;
}


public String FenreVik_Universal_Postnet(String dataToEncode, boolean addCheckDigit)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
	if (dataToEncode.length() == 0)  return "";
	String barcode2 = "";
	int i = 0;							// i will be a counter
	String barCodeItem = dataToEncode; // get the string to encode
	int lenofString = barCodeItem.length();
	int asc = 0;
	int addedValue = 0;

//get only digits
	String value = "";
	int k = 0;                                  

	for ( k = 1; k <=  lenofString; k++)
	{
		char characters = barCodeItem.charAt(k-1);
		if (Character.isDigit(characters))
		 {
		value = value+characters;
		 } 
	}

	int weightedTotal = 0;
	int valLength = 0;

	String[] barcodeArray = 
	{
	"mjo","jkn","jln","jmo","kjn","kko","klo","ljn","lko","llo"
	};

	valLength = value.length();
	barcode2 = barcode2 + "n";
	weightedTotal = 0;
		
	for ( i = 1; i <= valLength; i++)
		 {                                        // Encode each digit

				asc = Integer.valueOf(value.substring(i-1,i));
				barCodeItem = barcodeArray[asc];
				barcode2 = barcode2 + barCodeItem;
				weightedTotal = (weightedTotal + asc);
				}

					// Same check digit rule as Planet: the digit sum is brought up to a multiple
					// of 10.
					if ((weightedTotal%10) == 0) addedValue = 0;
					else addedValue = 10 - ((weightedTotal%10));

			if (addCheckDigit == true)
			{
				barCodeItem = barcodeArray[addedValue];      // Encode the checksum 
				barcode2 = barcode2 + barCodeItem;
			}

			barcode2 = barcode2 + "n";

	return barcode2;
}

/** Encodes the string using the UCC-128 formula
 * @param data to be encoded using UCC-128 barcode
 * @return the code string to be encoded using UCC-128
 */
public String FenreVik_Universal_UCC128(String data)
 {
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
		if (data.length() == 0)  return "";
	String ucc128BarCodeItem = "";

	int ucc128ASCValue = data.charAt(0);
	if ((ucc128ASCValue == 202) || ((ucc128ASCValue >= 212) && (ucc128ASCValue <= 218)))                   // Data already starts with FNC1 or an AI marker
	{
		ucc128BarCodeItem = data;
	}
	else {ucc128BarCodeItem = (char) 202 + data;}                               // Add FNC1 (202) for all others 

	// Escapes are always replaced for UCC-128, so ~NNN and ~mNN in the data are processed.
	return FenreVik_Universal_C128(ucc128BarCodeItem, true);
}

/** Builds an Intelligent Mail bar code.
 *
 * @param  DatatoEncode 20 digit tracking number, followed by a routing (ZIP) code of 0, 5, 9 or 11 digits
 * @return the code that can be used to encode the Intelligent Mail bar code, or an error message
 */
public String FenreVik_Universal_IntelligentMail(String DatatoEncode)
{
		if(demoEnabled){ 
			synchronized(this){ 
				demoCount++;
		    }
			DemoPopUp();
		}
	// The static tables, bounds, remainder and codewordRows are shared by all instances, so one
	// call at a time uses them.
	synchronized (Universal.class) {
	StringBuffer barcode = new StringBuffer("");
	int i = 0;
	int crc = 0;
	long routingValue = 0;

	// The ready flags must be cleared whenever table2 and table5 are replaced. Otherwise loadTable
	// would skip filling the new, all-zero arrays.
	table2Ready = false;
	table5Ready = false;
	table5Bound = 0;
	table2Bound = 0;

	remainder = 0;

	table2 = new int[table2Length];
	table5 = new int[table5Length];

	byteArray = new int[13];
	int[] topBarArray = new int[65];
	int[] bottomBarArray = new int[65];
	double[][] barValues = new double[10][2]; // base and bar bits of each character

	StringBuffer routingCode = new StringBuffer();
	StringBuffer trackingNumber = new StringBuffer();

	if (DatatoEncode.length() < 20) return "Incorrectly formatted DataToEncode";

	trackingNumber.append(DatatoEncode.substring(0,20));
	routingCode.append(DatatoEncode.substring(20));


	if (trackingNumber.length() != 20) return "Incorrectly formatted tracking number";

	for(i=0; i< routingCode.length(); i++)
	{ if (!Character.isDigit(routingCode.charAt(i))) return "Incorrectly formatted Routing number" ;	}

	for(i=0; i< trackingNumber.length(); i++)
	{ if (!Character.isDigit(trackingNumber.charAt(i))) return "Incorrectly formatted tracking number" ;	}

	if (Character.getNumericValue(trackingNumber.charAt(1)) > 4 ) return "Incorrectly formatted Barcode Identifier";

	routingValue =0;

	if (routingCode.length() == 5) 
	{
	// Each routing length maps to its own range. None gives 0. Five digits give value + 1 (12345
	// gives 12346). Nine digits give value + 100001, and eleven give value + 1000100001.
	routingValue =  Integer.valueOf(routingCode.toString()).intValue() + 1;
	} 
	else 
	{ 
	if (routingCode.length() == 9) 
	{
	routingValue = (Integer.valueOf(routingCode.toString()).intValue() + 100000) + 1; 
	} 
	else 
	{
	if (routingCode.length() == 11) 
	{
	routingValue = ((Long.valueOf(routingCode.toString()).longValue() + 1000000000) + 100000) + 1;
	} 
	else 
	{
	if (routingCode.length() > 0 ) return "Incorrectly formed DataToEncode parameter";
	}
	}
	}

	// Only the low 5 bytes are filled: the largest routing value, 101000100000, needs 37 bits.
	byteArray[12] = (int)(routingValue & 0xff);
	byteArray[11] = (int)(routingValue >> 8 & 0xff);
	byteArray[10] = (int)(routingValue >> 16 & 0xff);
	byteArray[9] = (int)(routingValue >> 24 & 0xff);
	byteArray[8] = (int)(routingValue >> 32 & 0xff);

	// append the tracking number digits to the binary value
	multiplyArray(byteArray, 13, 10);
		
	// With all digits appended, the value stays under 2^102, so the 13 bytes (104 bits) never
	// overflow.
	addToArray(byteArray, 13, Integer.valueOf(trackingNumber.substring(0,1)).intValue());

	// The second tracking digit is 0–4 (checked above), so it is appended in base 5. All other
	// digits are appended in base 10.
	multiplyArray(byteArray, 13, 5);

	addToArray(byteArray, 13, Integer.valueOf(trackingNumber.substring(1,2)).intValue());

	for(i = 2; i< 20; i++) 
	{
	multiplyArray(byteArray, 13, 10);

	addToArray(byteArray, 13, Integer.valueOf(trackingNumber.substring(i,i+1)).intValue());
	}

	// The CRC must be taken before the conversion, because divideBytes overwrites byteArray.
	crc = crc11(byteArray);
		
	if (!loadTable(5, table5Buffer)) return "Table 5 of 13 retrieve error";

	if (!loadTable(2, table2Buffer)) return "Table 2 of 13 retrieve error";
	
	for (i = 0; i< 10 ; i++)
	{
	// 1365 = 1287 + 78, the number of entries in table 5 plus table 2. The bounds are read here,
	// so both loadTable calls must run first.
	codewordRows[i][0] = table5Bound + table2Bound;
	codewordRows[i][1] = 0;
	}

	// The first codeword uses base 659 and the last 636; the eight middle ones use 1365.
	codewordRows[0][0] = 659;
	codewordRows[9][0] = 636;

	if (!convertCodewords(13, 10)) return "Codeword conversion failed";

	if (codewordRows[0][1] >= 659) return "Codeword conversion failed1";

	if (codewordRows[9][1] >= 636) return "Codeword conversion failed2";

	// The last codeword is doubled after its range check, so it is always even and at most 1270.
	codewordRows[9][1]  = codewordRows[9][1] * 2;
		
	// Bit 10 of the 11-bit CRC adds 659 to the first codeword. Since that codeword is below 659,
	// the result stays under 1318, within 1365.
	if ((crc >> 10) != 0) codewordRows[0][1] = codewordRows[0][1] + 659;

	for (i = 0; i < 10; i++)
	  {
		// Entries below 1287 come from table 5 and entries 1287–1364 from table 2, offset by 1287.
		if (codewordRows[i][1]  >= table5Bound + table2Bound) return "Character Range Error";
			if (codewordRows[i][1] >= table5Bound) //Table 2
		{
		barValues[i][0] = 8192; //(2^13)
		barValues[i][1]  = table2[(int) (codewordRows[i][1]  - table5Bound)];
	}
	    else //Table 5
		{
		barValues[i][0] = 8192; //(2^13)             
		barValues[i][1]  = table5[(int) codewordRows[i][1]];	
		}
	 }
		
	for (i = 0; i< 10 ; i++)
	{
	// CRC bits 0–9 each select one character to invert.
	if ((crc &(1 << i)) != 0)
	{
	// A ones' complement turns a 5-bit entry into an 8-bit one and a 2-bit entry into an 11-bit
	// one. Example: 0x001F becomes 0x1FE0.
	barValues[i][1]  = (~((int)barValues[i][1])) & 0x1fff; //13 bit ones' complement
	}
	}
			
	for(i = 0; i < 65; i++) {
		// Each bar takes one bit of one character for its top half and one bit of another
		// character for its bottom half. Shifts are 0–12, within the 13-bit values.
		topBarArray[i] = (((int)barValues[barTopIndex[i]][1]) >> topBitShift[i]) & 1;
		bottomBarArray[i] = (((int)barValues[barBottomIndex[i]][1]) >> bottomBitShift[i]) & 1;
	}

	/* one letter per bar, chosen by its top and bottom bits */
	for(i = 0; i < 65; i++) {
		// Letter choice: top 0/bottom 0 gives 's', bottom only gives 'r', top only gives 'q', both
		// give 'p'.
		if(topBarArray[i] == 0) {
			if(bottomBarArray[i] == 0) barcode.append('s');
			else barcode.append('r');
		} else {
			if(bottomBarArray[i] == 0) barcode.append('q');
			else barcode.append('p');
		}
	}

	return barcode.toString();
	}
}


/**
 * Multiplies the n-byte big-endian number in place by val. It works two bytes at a time from the
 * end and treats byte 0 alone when n is odd. Anything carried past byte 0 is dropped.
 */
static boolean multiplyArray(int[]data, int n, int val)
 {
	if (data == null)  return false;

	if (n < 1)  return false;

	int i, carry = 0;
	
	for (i = n - 1; i > 0; i -= 2) {
	int t = ((data[i]) | (data[i - 1] << 8)) * val + carry;
		data[i] = t & 0xff;
		data[i - 1] = (t >> 8) & 0xff;
		carry = t >> 16;
	}
	if (i == 0)
		data[0] = (data[0] * val + carry) & 0xff;

	return true;
 }

static boolean addToArray(int[] data, int n, int val)
 {
	if (data == null)  return false;
	if (n < 1)  return false;

	int i, carry;
	// val is a single digit here, so carry out of the last two bytes is 0 or 1.
	int t = ((data[n - 1]) | (data[n - 2] << 8)) + val;
	data[n - 1] = t & 0xff;
	data[n - 2] = (t >> 8) & 0xff;

	carry = t >> 16;

	for (i = n - 3; carry == 1 && i >= 0; i--) {
		t = data[i] + carry;
		data[i] = t & 0xff;
		carry = t >> 8;
	}

	return true;
}

static int crc11(int[] data)
 {
// Calculate the CRC used in Intelligent Mail Barcode.
	
	int dataBits;
	int generator = 0xf35, crc = 0x7ff, j, i;

	// The binary value has 102 bits = 6 + 12 * 8. The <<5 puts bit 5 of byte 0 at 0x400, so only
	// its low 6 bits are fed in.
	dataBits = data[0] << 5;

	for (i = 2; i < 8; i++) {
		if (((crc ^ dataBits) & 0x400) != 0) 
			crc = (crc << 1) ^ generator;
		else 
			crc = (crc << 1);
		crc &= 0x7ff;
		dataBits <<= 1;
	}

	for (j = 1; j < 13; j++) {
		// The <<3 puts bit 7 of each later byte at 0x400, so all 8 bits are fed in, most
		// significant first.
		dataBits = data[j] << 3;
		for (i = 0; i < 8; i++) {
			if (((crc ^ dataBits) & 0x400) != 0)
				crc = (crc << 1) ^ generator;
			else 
				crc = (crc << 1);
			crc &= 0x7ff;
			dataBits <<= 1;
		}
	}

	return crc;
}

/** Builds table n (5 or 2 of 13) into table5 or table2 unless it is ready; buf is not used */
private boolean loadTable(int n, int[] buf)
 {
	switch (n) {
	case 2:
		if (!table2Ready && !buildTable(table2, 2, table2Length)) return false;
		// The bound is set on every call because IntelligentMail zeroes it before loading.
		table2Bound = table2Length;
		table2Ready = true;
		return true;

	case 5:
		if (!table5Ready && !buildTable(table5, 5, table5Length)) return false;
		table5Bound = table5Length;
		table5Ready = true;
		return true;

	default:
		return false;
	}
}


static boolean buildTable(int[] table, int nx, int n)
{
	int j = 0, i, k, t;
	int tRev;
	boolean tSym;
	int entry = n - 1;

	for (i = 0; i < 8192; i++) {// 2^13
		for (t = 0, k = 0; k < 13; k++) {
			if ((i & (1 << k)) != 0)
				t++;
		}
		if (t != nx) // only values with nx of the 13 bits set
			continue;
		// Bit-reversal example: i = 1 (bit 0) reverses to 0x8000, and >>3 gives 0x1000 (bit 12).
		// The top 3 bits of i are zero, so they land in the low bits and are shifted out.
		tRev = reverse16(i); // uses 16 bits
		tRev >>= 3; // 16 - 13 = 3, leaves the reversed 13 bits
		tSym = (i == tRev);
		// Each value/reverse pair is taken once, at its smaller member. That member is stored
		// first and its reverse right after it.
		if (tRev < i)
			continue;
		if (tSym) { // symmetric values are filled in from the end
			table[entry] = i;
			entry--;
		} else {
			table[j] = i;
			j++;
			table[j] = tRev;
			j++;
		}
	}

	// Succeeds only when the front (pairs) and back (symmetric values) fill exactly meet. Table 5
	// holds 1287 = C(13,5) values, of which 15 are symmetric. Table 2 holds 78 = C(13,2) values,
	// of which 6 are symmetric.
	return j != entry + 1 ? false : true;
}



static int reverse16(int n) 
 {
	int i, j;
	for (i = j = 0; i < 16; i++, n >>= 1)
		j = (j << 1) | (n & 1);
	return j;
}

private boolean convertCodewords(int n, int codewordCount)
{

	int i = 0;
	int t = codewordCount - 1;

	for (i = t; i >= 0; i--) 
	{		/* calculate the codeword values */
		// Runs from codeword 9 down to 0. Each pass divides the whole 13-byte number and keeps the
		// remainder, so codeword 9 is the lowest-order digit and byteArray is consumed.
		if (divideBytes(n, (int)codewordRows[i][0]) != true) return false;	/* divide codeword repeatedly */
		codewordRows[i][1] = remainder;	/* write remainder out to array */
	}

	return true;
}

private boolean divideBytes(int n, int divisor) 
{
	if(byteArray == null) return false;
	if(n < 2) return false;
	if(divisor == 0) return false;

	int t, r = 0;
	int i = 0;

	// With n = 13, byte 0 is divided alone so the remaining 12 bytes split into six 16-bit pairs.
	if (n % 2 == 1) {	/* if odd, the first byte is divided alone */
		int bv = byteArray[i];
		r = bv % divisor;
		int quotient = (bv / divisor);
		byteArray[i] = (byte) quotient;
		i++;
	}

	for (; i < n; i += 2) {		/* the rest is divided two bytes at a time */
		// r is below the divisor (at most 1365, under 2^11), so t stays under 2^27 and fits in an
		// int. The quotient stays under 65536, two bytes.
		t = ((r << 16) | (byteArray[i] << 8)| (byteArray[i+1]));
		r = t % divisor;
		int quotient = (t / divisor);
		byteArray[i] = quotient >> 8;
		byteArray[i+1] = quotient;
	}

	// The result is handed back through the static remainder; convertCodewords reads it right
	// after each call.
	remainder = (short) r;

	return true;
}
	
}
