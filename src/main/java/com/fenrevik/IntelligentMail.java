package com.fenrevik;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class IntelligentMail
{
	static int demoCount = 0; //This variable is part of the counter for the DEMO pop up window
	static boolean demoEnabled = true; //This determines whether the pop up is enabled or not
	static int table2Size = 78; //Currently 78 valid entries in this table
	static int table5Size = 1287; //Currently 1287 valid entries in this table
	static boolean table2Loaded = false;
	static boolean table5Loaded = false;
	static long table5Count = 0;
	static long table2Count = 0;
	static short remainder = 0;

	static int[] table2 = new int[table2Size];
	static int[] table5 = new int[table5Size];

	/* For each of the 65 bars: the codeword and the bit of that codeword that
	decide the ascender (top) and the descender (bottom). */
	static int[] topRow;
	static int[] bottomRow;
	static int[] topShift;
	static int[] bottomShift;

	/* Buffers passed to retrieveTable; the generated tables are kept in table5 and table2 */
	static int[] table5Buffer = new int[table5Size];
	static int[] table2Buffer = new int[table2Size];
	static double[][] codewords;
	/**
	 * Thirteen bytes hold the 104-bit value big-endian, with dataBytes[0] as the most significant
	 * byte.
	 */
	int[] dataBytes = new int[13];

//Demo functions
	protected static void DemoPopUp()
	{
		// demoCount is incremented before this call, so only the first call of IntelligentMail
		// reaches the dialog (count 1); from the second call on the count is 2 or more.
		if (demoCount < 2)
			JOptionPane.showMessageDialog(null,"This is an evaluation version of a BarcodeVendor product. \n\nTo permanently remove this pop-up screen, purchase the Developer Licence or above and replace the class. \nTo purchase the product, visit: http://www.barcodevendor.example/barcode-fonts", "BarcodeVendor Java Font Encoder Demo Version", JOptionPane.INFORMATION_MESSAGE, new ImageIcon("..\\com\\fenrevik\\idautomation.png"));
	}

//Intelligent Mail Code Section Start
	static
	{
		// Row values 0..9 index the ten characters, and shift values 0..12 pick one of a
		// character's 13 bits.
		topRow = new int[] {4, 0, 2, 6, 3, 5, 1, 9,
									 8, 7, 1, 2, 0, 6, 4, 8,
									 2, 9, 5, 3, 0, 1, 3, 7,
									 4, 6, 8, 9, 2, 0, 5, 1,
									 9, 4, 3, 8, 6, 7, 1, 2,
									 4, 3, 9, 5, 7, 8, 3, 0,
									 2, 1, 4, 0, 9, 1, 7, 0,
									 2, 4, 6, 3, 7, 1, 9, 5,
									 8};
		bottomRow = new int[] {7, 1, 9, 5, 8, 0, 2, 4,
									    6, 3, 5, 8, 9, 7, 3, 0,
									    6, 1, 7, 4, 6, 8, 9, 2,
									    5, 1, 7, 5, 4, 3, 8, 7,
									    6, 0, 2, 5, 4, 9, 3, 0,
									    1, 6, 8, 2, 0, 4, 5, 9,
									    6, 7, 5, 2, 6, 3, 8, 5,
									    1, 9, 8, 7, 4, 0, 2, 6,
									    3};
		topShift = new int[] {3, 0, 8, 11, 1, 12, 8, 11,
									    10, 6, 4, 12, 2, 7, 9, 6,
									    7, 9, 2, 8, 4, 0, 12, 7,
									    10, 9, 0, 7, 10, 5, 7, 9,
									    6, 8, 2, 12, 1, 4, 2, 0,
									    1, 5, 4, 6, 12, 1, 0, 9,
										 4, 7, 5, 10, 2, 6, 9, 11,
										 2, 12, 6, 7, 5, 11, 0, 3,
										 2};
		bottomShift = new int[] {2, 10, 12, 5, 9, 1, 5, 4,
									    3, 9, 11, 5, 10, 1, 6, 3,
									    4, 1, 10, 0, 2, 11, 8, 6,
									    1, 12, 3, 8, 6, 4, 4, 11,
									    0, 6, 1, 9, 11, 5, 3, 7,
									    3, 10, 7, 11, 8, 2, 10, 3,
									    5, 8, 0, 3, 12, 11, 8, 4,
										 5, 1, 3, 0, 7, 12, 9, 8,
										 10};
    }

	static
	{
		// Per codeword, [0] holds the divisor and [1] the value left after dividing.
		codewords = new double[10][2];
	}

/**
 * Creates a <code>String</code> of ASCII data that must be put
 * into an Intelligent Mail Barcode font, or encoded as a
 * 4-state barcode.
 * This function is capable of handling human-readable data
 * as if it were being directly encoded into a Intelligent Mail
 * Barcode.
 * This can then be used in the Java applicaton so that the barcode
 * shows up on the screen and printer.  The string can also
 * be used in other systems that have a
 * barcode TrueType(TM) font available.
 * 
 * @param dataToEncode sets the data to encode into the Intelligent Mail Barcode.
 * @return the barcode font code that is needed to create the final barcode on paper.
 */
	public String IntelligentMail(String dataToEncode)
	{
		if (demoEnabled == true)
		{
			synchronized(this)
			{
				demoCount++;
			}
			DemoPopUp();
		}

/*
The encoding process:
Step 1-Take the 20 digit Tracking Code and the 5, 9, or 11 digit ZIP Code.
Step 2-For five-digit ZIP Codes, add 1 to the ZIP Value.
For nine-digit ZIP Codes, add 100000 + 1 to the ZIP Value.
For eleven-digit ZIP Codes, add 1000000000 + 100000 + 1 to the ZIP Value.
Step 3-DataBytes = 10 * DataBytes + (Digit# from Tracking String) for
every digit of the tracking string; the second digit uses 5 instead of 10.
*/
		// The static tables, counters and codewords are shared by all instances, so one call
		// at a time uses them.
		synchronized (IntelligentMail.class) {
		StringBuffer barcode = new StringBuffer("");
		// The static tables and counters are reset, so every call rebuilds both tables from
		// scratch.
		table2Loaded = false;
		table5Loaded = false;
		table5Count = 0;
		table2Count = 0;
		remainder = 0;
		table2 = new int[table2Size];
		table5 = new int[table5Size];
		dataBytes = new int[13];
		double[][] characters = new double[10][2];
		int i=0;
		int crc = 0;
		long ZIP_code = 0;
		StringBuffer ZIPCode = new StringBuffer();
		StringBuffer TrackingNumber = new StringBuffer();
		if (dataToEncode.length() < 20){return "Incorrectly formatted DataToEncode";}
		TrackingNumber.append(dataToEncode.substring(0,20));
		ZIPCode.append(dataToEncode.substring(20));

		if (TrackingNumber.length() != 20) {return "Incorrectly formatted tracking number";}
		for (i=0; i<ZIPCode.length(); i++)
		{
			if (!Character.isDigit(ZIPCode.charAt(i))) {return "Incorrectly formatted Routing number";}
		}
		for (i=0; i<TrackingNumber.length(); i++)
		{
			if (!Character.isDigit(TrackingNumber.charAt(i))) {return "Incorrectly formatted tracking number";}
		}
		// The second digit is shifted in with a multiplier of 5, so it must be 0..4.
		if (Character.getNumericValue(TrackingNumber.charAt(1)) > 4) {return "Incorrectly formatted Barcode Identifier";}

		if (ZIPCode.length() == 5)
		{
			// A five-digit ZIP of 12345 gives 12346, and an empty ZIP leaves ZIP_code at 0.
			ZIP_code = Integer.valueOf(ZIPCode.toString()).intValue() + 1; 
		}
		else if (ZIPCode.length() == 9)
		{
			ZIP_code = Integer.valueOf(ZIPCode.toString()).intValue() + 100000  + 1; 
		}
		else if (ZIPCode.length() == 11)
		{
			// Eleven digits can exceed the int range, so Long is used here; the result stays
			// within the 40 bits of dataBytes[8..12].
			ZIP_code = Long.valueOf(ZIPCode.toString()).longValue() + 1000000000 + 100000 + 1; 
		}
		else if (ZIPCode.length() > 0)
		{
			return "Incorrectly formed DataToEncode parameter";
		}
/* 
The ZIPCode is placed in dataBytes[8] through dataBytes[12], then the tracking
digits are shifted in and the value is split into 10 codeword values.
*/

		dataBytes[12] = (int) (((ZIP_code & 255)));
		dataBytes[11] = (int) (((ZIP_code >> 8) & 255));
		dataBytes[10] = (int) (((ZIP_code >>16) & 255) );
		dataBytes[9] =(int) (((ZIP_code >> 24) & 255));
		dataBytes[8] =(int) (((ZIP_code >> 32) & 255));
		multiplyArray(dataBytes, 13, 10);

		addToArray(dataBytes, 13, Integer.valueOf(TrackingNumber.substring(0,1))); //Start with the first digit and shift toward the last digit
		multiplyArray(dataBytes, 13, 5); 
		addToArray(dataBytes, 13, Integer.valueOf(TrackingNumber.substring(1,2))); //Second number
		for (i=2; i<20; i++)
		{
			multiplyArray(dataBytes, 13, 10); 
			addToArray(dataBytes, 13, Integer.valueOf(TrackingNumber.substring(i,(i+1)))); 
		}
		crc = computeCrc(dataBytes); //Note: the CRC must be computed before the codeword conversion changes dataBytes.
		if (!retrieveTable(5, table5Buffer)) {return "Table 5 of 13 retrieve error";}
		if (!retrieveTable(2, table2Buffer)) {return "Table 2 of 13 retrieve error";}
		for (i=0; i<10; i++)
		{
			// This reads the counts set by retrieveTable, so it must come after both calls: 1287 +
			// 78 = 1365 is the divisor for codewords 1..8.
			codewords[i][0] = table5Count + table2Count;
			codewords[i][1] = 0;
		}
		codewords[0][0] = 659;
		codewords[9][0] = 636;
		if (!convertCodewords(13, 10)) {return "Codeword conversion failed";}
		if (codewords[0][1] >= 659) {return "Codeword conversion failed1";}
		if (codewords[9][1] >= 636) {return "Codeword conversion failed2";}
		// Codeword 9 is kept even, so its range becomes 0..1270.
		codewords[9][1] = codewords[9][1] * 2;
		// CRC bit 10 moves codeword 0 into 659..1317, which is still below 1365.
		if ((crc >> 10) !=0) {codewords[0][1] = codewords[0][1] + 659;}

		for (i=0; i<10; i++)
		{
			if (codewords[i][1] < (table5Count + table2Count))
				{
				// Values 1287..1364 map to table2 indexes 0..77.
				if (codewords[i][1] >= (table5Count))
				{
					characters[i][0] = 8192;
					characters[i][1] = table2[(int) (codewords[i][1] - table5Count)];
				}
				else
				{
					characters[i][0] = 8192;
					characters[i][1] = table5[(int) (codewords[i][1])];
				}
			}
			else
				{return "Character Range Error";}
		}

	//Each character is complemented where the matching CRC bit is set.
	for (i=0; i<10; i++)
		{
			// Only the low 10 CRC bits are used here; bit 10 was already used for codeword 0.
			if ((crc & (1 << i)) != 0)
			{
			// The mask keeps the complement within 13 bits.
			characters[i][1] = (~((int) characters[i][1])) & 0x1fff;
			}
		}

// Module Graphic Conversion

		int[] topBitmap = new int[65];
		int[] bottomBitmap = new int[65];

		for (i=0; i<65; i++)
		{
			topBitmap[i] = ((int) (characters[topRow[i]][1]) >> topShift[i]) & 0x01;
			bottomBitmap[i] = ((int) (characters[bottomRow[i]][1]) >> bottomShift[i]) & 0x01;
		}

		for (i=0; i<65; i++)
		{
			// Top 0 and bottom 0 give 's', top 0 and bottom 1 give 'r', top 1 and bottom 0 give
			// 'q', and both set give 'p'.
			if (topBitmap[i] == 0)
			{
				if (bottomBitmap[i] == 0)
					{
					barcode.append('s');
				}
				else
					{
					barcode.append('r');
				}
			}
			else
			{
				if(bottomBitmap[i] == 0)
					{
					barcode.append('q');
				}
				else
					{
					barcode.append('p');
				}
			}
		}

		return barcode.toString();
		}
	}

/* Multiplies the big-endian byte array by mulVal in place, two bytes at a time. */
static boolean multiplyArray(int[] dataBytes, int length, int mulVal)
{
if (dataBytes == null) {return false;}
if (length < 1) {return false;}
int i,mv;
int sub = 0;
// Walks from the last byte in 16-bit pairs and carries bits above 16 into the next pair; for odd
// lengths such as 13, the leading byte is handled alone below.
for (i=(length-1); i>0; i=(i-2))
{
mv = (((dataBytes[i]) | (dataBytes[i-1] << 8)) * mulVal) + sub;
dataBytes[i] = mv & 0xff;
dataBytes[i-1] = (mv >> 8) & 0xff;
sub = mv >> 16;
}
if (i == 0)
{
// A carry past byte 0 is dropped.
dataBytes[0] = (((dataBytes[0] * mulVal) + sub) & 0xff);
}
return true;
}
//end multiplyArray

/* Adds addVal to the big-endian byte array, carrying into the bytes before the last two. */
static boolean addToArray(int[] dataBytes, int length, int addVal)
{
if (dataBytes == null) {return false;}
if (length < 1) {return false;}
// addVal is added to the last two bytes as one 16-bit word; here addVal is always a single digit.
int mv = addVal + ((dataBytes[(length -1)]) | (dataBytes[(length -2)] << 8));
dataBytes[(length -1)] = mv & 0xff;
dataBytes[(length -2)] = (mv >> 8) & 0xff;
int i = (length -3); 
mv = mv >> 16;
for (i=(length -3); (mv == 1 && i >= 0); i--)
{
mv = mv + dataBytes[i];
dataBytes[i] = mv  & 0xff;
mv = mv >> 8;
}
return true;
}
//end addToArray

static int computeCrc(int[] data)
	{
	/*****
	11-bit frame check sequence over the 13 data bytes, generator polynomial 0xF35.
	*****/
		int gpoly = 0x0f35;
		int fcs = 0x7ff;
        // Only the low 6 bits of data[0] enter the check, which covers 6 + 12 * 8 = 102 bits in
        // all.
        int data_field = data[0] << 5;
		int j = 1;
        for (  int i =0; i < 6; i++ ) {
            if ( ((fcs ^ data_field)&0x400) != 0 )
                fcs = ( fcs << 1 ) ^ gpoly;
            else
                fcs = ( fcs << 1 );
            fcs &= 0x7ff;
            data_field <<= 1;
        }
		for ( int i =1; i < 13; i++) {
			data_field = data[i];
			// Shifting left by 3 puts bit 7 of the byte at 0x400, the bit tested against the top
			// of fcs.
			data_field <<= 3;
			for (  j = 0; j < 8; j++ ) {
				if ( ((fcs ^ data_field)&0x400) != 0 )
					fcs = ( fcs << 1 ) ^ gpoly;
				else
					fcs = ( fcs << 1 );
				fcs &= 0x7ff;
				data_field <<= 1;
			}
		}
// The result is 11 bits, 0..0x7ff.
return fcs;
	}


			private boolean retrieveTable(int mode, int[] result)
			{
/*
Table 2 is all 13-bit numbers with 2 bits set.
Table 5 is all 13-bit numbers with 5 bits set.
*/
				switch (mode)
				{
					case 5:
					{
						if (table5Loaded != true)
						{
							if (!buildTable(table5, 5, table5Size)) {return false;}
						}
						result = table5;
						table5Count = table5Size;
						table5Loaded = true;
					}
					break;
					case 2:
					{
						if (table2Loaded != true)
						{
							if (!buildTable(table2, 2, table2Size)) {return false;}
						}
						result = table2;
						table2Count = table2Size;
						table2Loaded = true;
					}
					break;
					default:
						{
						return false;
					}
				}
				return true;
			}

			static boolean buildTable(int[] dest, int P, int size)
			{
			/*
			Values and their bit-reversed pairs fill the table from the front,
			values equal to their own reverse fill it from the back.
			*/
			int i = 0;
			int j = 0;
			int bitCount, RevZ;
			boolean isSame, jump;
			int bottom = (size -1);
			int top = 0;

			// With 13 bits there are C(13,5) = 1287 values with 5 bits set and C(13,2) = 78 with 2
			// bits set, matching the table sizes.
			for (i = 0;  i < 8192; i++)
			{
			for (j = 0, bitCount = 0;  j < 13; j++)
				{
					if ((i & (1<< j)) != 0)
					{
						bitCount += 1;
					}
				}

			if(bitCount == P)
				{
				RevZ = reverse16(i);
				// Shifting right by 3 turns the 16-bit reverse into a 13-bit reverse; for example
				// 4097 (bits 0 and 12) reverses to itself.
				isSame = (i == (RevZ >>= 3));
				// Each pair is stored once, when it is met at its smaller member; for example 3 is
				// stored together with 6144.
				jump = RevZ >= i;
				if (jump)
					{
					if (isSame)
					{
						dest[bottom--] = i;
					}
					else
					{
						dest[top++] = i;
						dest[top++] = RevZ;
					}
				}
			}
		}

		// The table is complete only when the front and back fills meet exactly.
		if (top != bottom+1)
		{
		return false;
		}
	return true;
	}

static int reverse16(int src)
{
int dest = 0;

// Only the low 16 bits are reversed, so reverse16(1) is 0x8000.
for (int n = 0;  n < 16; n++)
	{
	dest <<= 1;
	dest |= (src & 1);
	src >>= 1;
	}
return dest;
}


			private boolean convertCodewords(int dataBytesLength, int codewordsRow)
			{
			/*
			Divides the data by each codeword's divisor, from the last codeword
			to the first, and keeps the remainder as the codeword value.
			*/
			int cwRow = (codewordsRow -1);
			// Division runs from codeword 9 down to 0, so codeword 9 takes the least significant
			// digit of this mixed-radix split.
			for (int i = cwRow; i >= 0; i--)
				{
				if (!divideData(dataBytesLength, (int) codewords[i][0])) {return false;}
				codewords[i][1] = remainder;
			}
			return true;
			}

			/* Divides dataBytes by divisor in place and stores the remainder. */
			private boolean divideData(int dataBytesLength, int divisor)
			{
			int q,rest;
			int i = 0;
			int dividend;
			rest =0;

			if (dataBytes == null) {return false;}
			if (dataBytesLength < 2) {return false;}
			if (divisor == 0) {return false;}
				// For an odd length the leading byte is divided alone, and the rest is divided as
				// 16-bit words.
				if(dataBytesLength % 2 == 1)
			{
			dividend = dataBytes[0];
			rest = dividend % divisor;
			q = dividend / divisor;
			dataBytes[0] = (byte) (q);
			i = 1;
			}

				for (; i< dataBytesLength; i=i+2)
				{
				// rest stays below divisor (at most 1364), so shifting it by 16 still fits in an
				// int.
				dividend = ((rest << 16) | (dataBytes[i] << 8) | dataBytes[(i+1)]);
				rest = dividend % divisor;
				q = dividend / divisor;
				dataBytes[i] = q >> 8;
				dataBytes[(i+1)] = q;
				}

				// The final remainder is left in the static field for convertCodewords.
				remainder = (short) rest;
				return true;
			}
//Intelligent Mail Code Section End

}
// End Intelligent Mail Java Font Encoder, this is the conclusion of the Demo Version
