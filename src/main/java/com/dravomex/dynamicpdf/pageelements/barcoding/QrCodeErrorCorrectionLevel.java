/*
 * Defines the four QR error-correction levels L, M, Q and H as fixed instances with int codes 0 to
 * 3, matching the VAR_ constants; getName and toString map a code back to its letter.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

import com.dravomex.dynamicpdf.Enums;

public class QrCodeErrorCorrectionLevel extends Enums
{

  public static final QrCodeErrorCorrectionLevel L = new QrCodeErrorCorrectionLevel(0);
  public static final QrCodeErrorCorrectionLevel M = new QrCodeErrorCorrectionLevel(1);
  public static final QrCodeErrorCorrectionLevel Q = new QrCodeErrorCorrectionLevel(2);
  public static final QrCodeErrorCorrectionLevel H = new QrCodeErrorCorrectionLevel(3);
  public static final int VAR_L = 0;
  public static final int VAR_M = 1;
  public static final int VAR_Q = 2;
  public static final int VAR_H = 3;

  private QrCodeErrorCorrectionLevel(int i)
  {
    super(i);
  }

  public String getName()
  {
    switch (getValue()) {
    case 0:
      return "L";
    case 1:
      return "M";
    case 2:
      return "Q";
    case 3:
      return "H";
    }
    // A code outside 0 to 3 falls back to its decimal text; for example, 7 gives "7".
    return String.valueOf(getValue());
  }

  public String toString()
  {
    return getName();
  }

  public boolean equals(Object obj)
  {
    // Equality compares the type and the int code, not identity; another Enums subclass with the
    // same code is not equal.
    return ((obj instanceof QrCodeErrorCorrectionLevel) && ((QrCodeErrorCorrectionLevel)obj).getValue() == getValue());
  }
}
