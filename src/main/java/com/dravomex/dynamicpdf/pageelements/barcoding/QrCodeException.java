/*
 * A QR-code-specific barcode exception that passes its message up to BarCodeException.
 */
package com.dravomex.dynamicpdf.pageelements.barcoding;

public class QrCodeException extends BarCodeException
{
  public QrCodeException(String message)
  {
    super(message);
  }
}
