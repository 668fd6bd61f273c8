/*
 * Holds settings for merging a page as mutable fields with plain getters and setters, plus a byte
 * string and an enabled flag. getTitle is the only method that computes a value, turning those
 * bytes into characters.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.pageelements.InheritableBoolean;

class PageMergeSettings {
  private byte[] minSizeFlag = null;
  private float offsetX = 0.0F;
  /**
   * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative limit, so this
   * default differs from the 0.0F used by offsetX and footerHeight.
   */
  private float opMinSize = Float.MIN_VALUE;
  private InheritableBoolean inheritableOperation = InheritableBoolean.INHERIT;
  private String entryName = null;
  /**
   * The only field here that defaults to true.
   */
  private boolean addFooter = true;
  private String postProcMin = null;
  private float footerHeight = 0.0F;
  /**
   * Starts at the same Float.MIN_VALUE default as opMinSize.
   */
  private float footerOffsetY = Float.MIN_VALUE;
  private boolean initialQ = false;
  private boolean roundOffsetX = false;

  void setOffsetX(float offsetX) {
    this.offsetX = offsetX;
  }

  public void setInheritableOperation(InheritableBoolean inheritableOperation) {
    this.inheritableOperation = inheritableOperation;
  }

  void setEntryName(String entryName) {
    this.entryName = entryName;
  }

  void setAddFooter(boolean addFooter) {
    this.addFooter = addFooter;
  }

  void setMinSizeFlag(byte[] minSizeFlag) {
    this.minSizeFlag = minSizeFlag;
  }

  byte[] getMinSizeFlag() {
    return this.minSizeFlag;
  }

  float getOpMinSize() {
    return this.opMinSize;
  }

  void setOpMinSize(float opMinSize) {
    this.opMinSize = opMinSize;
  }

  void setPostProcMin(String postProcMin) {
    this.postProcMin = postProcMin;
  }

  void setInitialQ(boolean initialQ) {
    this.initialQ = initialQ;
  }

  // Returns the same value as getOpMinSize().
  float getOpMinOffset() {
    return this.opMinSize;
  }

  void setFooterHeight(float footerHeight) {
    this.footerHeight = footerHeight;
  }

  float getFooterHeight() {
    return this.footerHeight;
  }

  void setFooterOffsetY(float footerOffsetY) {
    this.footerOffsetY = footerOffsetY;
  }

  float getFooterOffsetY() {
    return this.footerOffsetY;
  }

  public InheritableBoolean getInheritableOperation() {
    return this.inheritableOperation;
  }

  String getEntryName() {
    return this.entryName;
  }

  boolean isInitialQ() {
    return this.initialQ;
  }

  boolean isAddFooter() {
    return this.addFooter;
  }

  String getPostProcMin() {
    return this.postProcMin;
  }

  void setRoundOffsetX(boolean roundOffsetX) {
    this.roundOffsetX = roundOffsetX;
  }

  boolean isRoundOffsetX() {
    return this.roundOffsetX;
  }

  // the text string decoded with a font: its bytes, and whether they are the codes (a literal string) or their hex digits
  private byte[] data;
  private boolean enabled;

  byte[] getData() {
    return this.data;
  }

  /**
   * Stores the given array itself, so later changes the caller makes to it show through getData
   * and getTitle.
   */
  void setData(byte[] data) {
    this.data = data;
  }

  boolean isEnabled() {
    return this.enabled;
  }

  void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  // the string as its characters: a hex string's digits
  String getTitle() {
    // Each byte maps to one char by its unsigned value, so 0xE9, read as -23, becomes char 233
    // instead of a negative code; a null data array throws NullPointerException here.
    char[] chars = new char[this.data.length];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (this.data[i] & 0xFF);
    }
    return new String(chars);
  }
}
