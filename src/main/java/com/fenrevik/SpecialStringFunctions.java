/*
 * Pads strings on either side with a repeated character up to a target length, and reverses
 * strings character by character.
 */
package com.fenrevik;

/*
Basic string helper functions (padding and reversing).
*/
class SpecialStringFunctions {

protected String PadLeft (String s, int n, char c)
{
if( s.length() >= n )
    {
    return s;
    }
String a="";
// Builds n minus the current length copies of c; for "42", n 5 and c '0' the result is "00042".
for( int i=n-s.length(); i>0; --i )
    {
    a = a + c;
    }
return a + s;
}
    
protected String PadRight (String s, int n, char c)
{
if ( s.length() >= n )
  {
  return s;
  }
int length = n - s.length();
for (int i=0; i<length; i++) s=s + c;
return s;
}

protected String Reverse(String source)
{
int i, len = source.length();
StringBuffer dest = new StringBuffer(len);
for (i = (len - 1); i >= 0; i--) {
dest.append(source.charAt(i));
    }
return dest.toString();
}

}
