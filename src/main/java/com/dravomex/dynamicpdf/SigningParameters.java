/*
 * Pairs a certificate with a timestamp server. Only the getters are public; the constructor and
 * the fields are package-private.
 */
package com.dravomex.dynamicpdf;

public class SigningParameters {
   Certificate certificate;
   TimestampServer timestampServer;

   SigningParameters(Certificate certificate, TimestampServer timestampServer) {
      this.certificate = certificate;
      this.timestampServer = timestampServer;
   }

   public Certificate getCertificate() {
      return this.certificate;
   }

   public TimestampServer getTimestampServer() {
      return this.timestampServer;
   }
}
