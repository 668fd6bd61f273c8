/*
 * Base type for values parsed from a shared PDF byte buffer: every subclass keeps the buffer and
 * reports start and end offsets into it. parseObject chooses the subclass from the byte at an
 * offset. The scanning helpers classify bytes as whitespace, delimiters or digits and skip
 * whitespace and % comments, so an object's end offset lands on the next token. A static flag
 * array, created in the static initializer, is read by loops here and in the sibling classes; they
 * stop after one pass whenever it is null.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * A PdfObject is the abstract base class for all PDF object types.
 *
 */
public abstract class PdfObject
{
   /**
    * The draw implementations write nothing while this is false; it starts as true.
    */
   private boolean enabled = true;
   private byte[] data;

   /**
    * Keeps the caller's array itself, so all objects parsed from one buffer share it and their
    * offsets index into it.
    */
   protected PdfObject(byte[] data)
   {
      this.data = data;
   }

   /**
    * Retrieve a value indicating the starting offset of the object.
    *
    * @return The starting offset of the object.
    */
   public abstract int getStart();

   /**
    * Resolves this object using the specified resolver.
    *
    * @param resolver The <code>ObjectResolver</code> used to resolve this object.
    *
    * @return The resolved object.
    */
   public PdfObject resolve(ObjectResolver resolver)
   {
      // A direct value is its own resolution; subclasses that point elsewhere can override this.
      return this;
   }

   /**
    * Sets a value indicating whether this object is enabled for serialization to a PDF file.
    *
    * @param value A value indicating whether this object is enabled for serialization to a PDF file.
    */
   public void setEnabled(boolean value)
   {
      this.enabled = value;
   }

   /**
    * Retrieve a value indicating the ending offset of the object.
    *
    * @return The ending offset of the object.
    */
   public abstract int getEnd();

   /**
    * Retrieve the type of the object.
    *
    * @return The type of the object.
    */
   public abstract ObjectType getObjectType();

   /**
    * Retrieve the parsing data.
    *
    * @return The parsing data
    */
   public byte[] getData()
   {
      return this.data;
   }

   /**
    * Writes the object to a PDF file.
    *
    * @param documentWriter The <code>DocumentWriter</code> to use when writing the object.
    */
   public abstract void draw(DocumentWriter documentWriter);

   /**
    * Retrieve a value indicating whether this object is enabled for serialization to a PDF file.
    *
    * @return A value indicating whether this object is enabled for serialization to a PDF file.
    */
   public boolean isEnabled()
   {
      return this.enabled;
   }

   /**
    * Tests for the ten PDF delimiter bytes, including %, which starts a comment. An index outside
    * the buffer throws ArrayIndexOutOfBoundsException, unchanged.
    */
   protected boolean isDelimiter(int index)
   {
      byte[] buffer = this.data;
      byte b;

      try
      {
         b = buffer[index];
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }

      return b == '%' || b == '/' || b == '<' || b == '>' || b == '[' || b == ']' || b == '{' || b == '}' || b == '(' || b == ')';
   }

   /**
    * Only ASCII 0-9 count, so a sign or a decimal point is not treated as a number start here.
    */
   protected boolean isNumber(int index)
   {
      return isDigit(this.data[index]);
   }

   /**
    * A regular byte is one that is neither whitespace nor a delimiter, such as a letter of a
    * keyword.
    */
   protected boolean isRegularCharacter(int index)
   {
      try
      {
         return !isWhiteSpace(index) && !isDelimiter(index);
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }
   }

   /**
    * Checks for the six PDF whitespace bytes: NUL, space, tab, line feed, form feed and carriage
    * return.
    */
   protected boolean isWhiteSpace(int index)
   {
      byte[] buffer = this.data;
      byte b;

      try
      {
         b = buffer[index];
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }

      return b == 0 || b == 32 || b == 9 || b == 10 || b == 12 || b == 13;
   }

   /**
    * Returns the first non-digit index or the buffer length; for example, on "12 0" starting at 0
    * it returns 2.
    */
   protected int skipNumbers(int index)
   {
      int[] i = getFlagArray();
      byte[] buffer = this.data;

      while (index < buffer.length)
      {
         boolean digit;

         try
         {
            digit = isDigit(buffer[index]);
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (!digit)
            break;

         index++;

         buffer = this.data;

         if (i == null)
            break;
      }

      return index;
   }

   /**
    * Clamps an index at or past the end to data.length, so a caller passing end + 1 for an object
    * that closes the buffer gets the length instead of a scan.
    */
   protected int skipTrailingWhiteSpace(int index)
   {
      try
      {
         if (index >= this.data.length)
            return this.data.length;
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }

      return skipWhiteSpace(index);
   }

   /**
    * Skips whitespace, then one % comment up to its CR or LF, then recurses, so runs of blank
    * lines and comment lines are all consumed. For example, " % x\n 5" from 0 skips the comment,
    * then the line feed and space, and ends at the 5.
    */
   protected int skipWhiteSpace(int index)
   {
      int[] i = getFlagArray();

      while (index < this.data.length)
      {
         boolean whiteSpace;

         try
         {
            whiteSpace = isWhiteSpace(index);
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (!whiteSpace)
            break;

         index++;

         if (i == null)
            break;
      }

      // Returning here keeps the % check below from reading past the buffer.
      if (index >= this.data.length)
         return index;

      try
      {
         if (this.data[index] != '%')
            return index;

         index++;
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }

      // skip the comment up to the end of the line
      for (;;)
      {
         byte[] buffer = this.data;

         if (buffer[index] == '\n')
            break;

         byte b;

         try
         {
            b = buffer[index];
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (b == '\r')
            break;

         index++;

         if (i == null)
            break;
      }

      return skipWhiteSpace(index);
   }

   /**
    * Static counterpart of skipWhiteSpace that works on a raw buffer before any object exists;
    * parseObject uses it between the parts of an indirect reference.
    */
   static int skipWhitespaceAndComments(byte[] data, int index)
   {
      int[] i = getFlagArray();

      while (index < data.length)
      {
         boolean whiteSpace;

         try
         {
            whiteSpace = isWhiteSpaceByte(data[index]);
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (!whiteSpace)
            break;

         index++;

         if (i == null)
            break;
      }

      byte b;

      try
      {
         if (index >= data.length || data[index] != '%')
            return index;

         index++;
      }
      catch (RuntimeException ex)
      {
         throw rethrow(ex);
      }

      for (;;)
      {
         try
         {
            b = data[index];
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (b == '\n')
            break;

         b = data[index];
         if (b == '\r')
            break;

         index++;

         if (i == null)
            break;
      }

      return skipWhitespaceAndComments(data, index);
   }

   /**
    * Each constructor parses from start and reports its own end, which callers such as PdfArray
    * use to find the next item.
    */
   static PdfObject parseObject(DecryptionContext decryptionContext, byte[] data, int start)
   {
      switch (data[start])
      {
         case '[':
            return new PdfArray(decryptionContext, data, start);
         case '(':
            // A '(' followed directly by a carriage return becomes a PdfName; any other '(' starts
            // a literal string.
            if (data[start + 1] == '\r')
               return new PdfName(decryptionContext, data, start);

            return new PdfStringObject(decryptionContext, data, start);
         case '+':
            return new NumberObject(data, start);
         case '-':
         case '.':
            return new NumberObject(data, start);
         case '/':
            return new NameObject(data, start);
         case '<':
            // "<<" opens a dictionary, while a single '<' starts a hex string.
            if (data[start + 1] == '<')
               return new DictionaryObject(decryptionContext, data, start);

            return new PdfStringObject(decryptionContext, data, start);
         case 'f':
            return new PdfBoolean(data, start);
         case 'n':
            return new NullObject(data, start);
         case 't':
            return new PdfBoolean(data, start);
         default:
            // A byte that starts no known object raises a RuntimeException carrying the message
            // built in the static initializer.
            if (!isDigit(data[start]))
               throw new RuntimeException(errorMessage);

            // "<number> <number> R" is a reference, anything else a number
            int firstNumberEnd = skipDigits(data, start);

            // Needs whitespace after each integer and an R after the second. For "5 0 R": the
            // first number ends at 1, the second starts at 2 and ends at 3, and the keyword at 4
            // is R, giving a ReferenceObject. "3.5" stops at the dot and "5 0 obj" finds an o, so
            // both become NumberObject.
            if (firstNumberEnd < data.length && isWhiteSpaceByte(data[firstNumberEnd]))
            {
               int secondNumberStart = skipWhitespaceAndComments(data, firstNumberEnd);

               if (secondNumberStart < data.length && isDigit(data[secondNumberStart]))
               {
                  int secondNumberEnd = skipDigits(data, secondNumberStart);

                  if (secondNumberEnd < data.length && isWhiteSpaceByte(data[secondNumberEnd]))
                  {
                     int keywordStart = skipWhitespaceAndComments(data, secondNumberEnd);

                     if (keywordStart < data.length && data[keywordStart] == 'R')
                        return new ReferenceObject(decryptionContext.getDocument(), data, start);
                  }
               }
            }

            return new NumberObject(data, start);
      }
   }

   private static boolean isWhiteSpaceByte(byte b)
   {
      return b == 0 || b == 32 || b == 9 || b == 10 || b == 12 || b == 13;
   }

   /**
    * Widening to unsigned keeps bytes 128..255 from going negative; only 48..57, ASCII '0' to '9',
    * are digits.
    */
   private static boolean isDigit(byte b)
   {
      int i = toUnsignedByte(b);

      return i >= 48 && i <= 57;
   }

   /**
    * Returns the same exception so catch blocks can write throw rethrow(ex); the caller receives
    * the exception exactly as thrown.
    */
   private static RuntimeException rethrow(RuntimeException ex)
   {
      return ex;
   }

   /**
    * Same scan as skipNumbers but on any buffer; returns the first non-digit index or data.length.
    */
   private static int skipDigits(byte[] data, int index)
   {
      int[] i = getFlagArray();

      while (index < data.length)
      {
         boolean digit;

         try
         {
            digit = isDigit(data[index]);
         }
         catch (RuntimeException ex)
         {
            throw rethrow(ex);
         }

         if (!digit)
            break;

         index++;

         if (i == null)
            break;
      }

      return index;
   }

   /**
    * For example, -1 becomes 255 and 65 stays 65.
    */
   private static int toUnsignedByte(byte b)
   {
      int result = b;

      if (result < 0)
         return result + 256;

      return result;
   }

   /**
    * XORs each char in place with a mask chosen by its position modulo 7, combined with value, and
    * returns the interned result.
    */
   private static String unscrambleString(int value, char[] chars)
   {
      int length = chars.length;
      int j = 0;

      while (j < length)
      {
         char unmasked = chars[j];

         char mask;

         switch (j % 7)
         {
            case 0:
               mask = '\u0054';
               break;
            case 1:
               mask = '\u0056';
               break;
            case 2:
               mask = '\u0016';
               break;
            case 3:
               mask = '\u0029';
               break;
            case 4:
               mask = '\u0019';
               break;
            case 5:
               mask = '\u0034';
               break;
            default:
               mask = '\u0064';
         }

         chars[j] = (char)(unmasked ^ (mask ^ value));

         j++;
      }

      return new String(chars).intern();
   }

   /**
    * A one-char string has that char XORed with a fixed mask; longer strings come back as plain
    * char arrays.
    */
   private static char[] toCharArrayMasked(String value)
   {
      char[] result = value.toCharArray();

      if (result.length < 2)
         result[0] ^= '\u0064';

      return result;
   }

   /**
    * Replaces the array that every caller of getFlagArray shares; passing null makes their loops
    * stop after one pass.
    */
   public static void setFlagArray(int[] value)
   {
      PdfObject.flagArray = value;
   }

   /**
    * Returns the same shared array as getFlagArray.
    */
   public static int[] getFlag()
   {
      return PdfObject.flagArray;
   }

   public static int[] getFlagArray()
   {
      return PdfObject.flagArray;
   }

   private static int[] flagArray;

   private static final String errorMessage;

   /**
    * Runs once when the class loads, so the flag array is non-null before any parsing loop reads
    * it.
    */
   static
   {
      setFlagArray(new int[4]);
      errorMessage = unscrambleString(47, toCharArrayMasked(".\027\134~F~(\017\034]&Us*\011\030ZrSik\022\027\031g\026K\017=YVd\134~(\017W"));
   }

   /** Gets the type of the object. */
   public ObjectType getType() {
      return getObjectType();
   }
}
