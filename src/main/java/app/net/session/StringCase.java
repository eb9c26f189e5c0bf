/*
 * ASCII-only uppercasing: only the letters a to z change, and other characters, including
 * non-ASCII letters, pass through untouched.
 */
package app.net.session;

public final class StringCase
   {
   public static String toUpperCase(String str)
      {
      int length = str.length();
      // When no lowercase letter exists, str itself is returned. Otherwise the string is copied
      // once and converted from the first hit onward, so "aB1c" becomes "AB1C".
      for (int i = 0; i < length; i++)
         {
         if (isLowerCase(str.charAt(i)))
            {
            char[] chars = str.toCharArray();
            for (; i < length; i++)
               {
               char c = chars[i];
               if (isLowerCase(c))
                  {
                  // For a lowercase letter the XOR clears bit 0x20, mapping 'a' (0x61) to 'A'
                  // (0x41).
                  c = (char) (c ^ 0x20);
                  chars[i] = c;
                  }
               }
            return String.valueOf(chars);
            }
         }
      return str;
      }


   public static boolean isLowerCase(char c)
      {
      return (c >= 'a') && (c <= 'z');
      }
   }
