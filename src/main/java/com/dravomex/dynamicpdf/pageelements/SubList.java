/*
 * Abstract base that holds the display settings of one nested list level and the items under it,
 * and exposes them through IListProperties. Leading starts from the font's default for the size
 * and follows setFontSize, while setLeading can override it. layoutItems splits the items across
 * pages and keeps the resulting bullet layout, measureItems measures them, and writeItems draws
 * them. Both layoutItems and writeItems first pass bulletOffset to the item list through
 * setHeight. Bullet prefix and suffix are empty and numbering is numeric unless a subclass
 * overrides them.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Align;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Grayscale;
import com.dravomex.dynamicpdf.InfoWriter;
import com.dravomex.dynamicpdf.NumberingStyle;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.io.PageWriter;

public abstract class SubList implements IListProperties
{
  /**
   * Null by default, unlike textColor, which starts black.
   */
  private Color textOutlineColor;
  private ListItemList listItems;
  private Tag tag;
  /**
   * Filled only by layoutItems from the item list's stack; null before the first layout.
   */
  private InfoWriter bulletLayout;
  private Color textColor = Grayscale.getBlack();
  private float textOutlineWidth = 1;
  private float rightIndent = 0;
  /**
   * Defaults give items 26 of left indent and no right or paragraph indent, with bullets in a
   * 22-wide area aligned right.
   */
  private float leftIndent = 26;
  private int level = 1;
  private float paragraphIndent = 0;
  private float bulletAreaWidth = 22;
  private float listItemTopMargin = 0;
  private float listItemBottomMargin = 0;
  private boolean strikeThrough = false;
  private float bulletSize = 0;
  private TextAlign textAlign = TextAlign.LEFT;
  private boolean rightToLeft = false;
  private Align bulletAlign = Align.RIGHT;
  private int tagOrder = 0;
  private ListItem currentItem = null;
  private float bulletOffset = 0;
  private float x;
  private float y;
  private Font font;
  private float fontSize;
  /**
   * Derived from the font's default leading in the constructors and in setFontSize; a value from
   * setLeading lasts until the next size change.
   */
  private float leading;

  /**
   * font must be non-null, because its default leading is read at once.
   */
  SubList(float x, float y, Font font, float fontSize)
  {
    this.x = x;
    this.y = y;
    this.font = font;
    this.fontSize = fontSize;
    this.leading = font.getDefaultLeading(fontSize);
  }

  SubList(float x, float y, Font font, float fontSize, boolean rightToLeft)
  {
    this.rightToLeft = rightToLeft;
    this.x = x;
    this.y = y;
    this.font = font;
    this.fontSize = fontSize;
    this.leading = font.getDefaultLeading(fontSize);
  }

  float getY()
  {
    return this.y;
  }

  /**
   * The height comes from the item list, so setListItems must have been called first.
   */
  float measureItems(InfoWriter contentWriter)
  {
    return this.listItems.measureHeight(contentWriter);
  }

  /**
   * Returns what drawList returns for the given page position and available height; bulletOffset
   * is passed to the list first so drawing uses the current offset.
   */
  float writeItems(PageWriter contentWriter, float pageY, float pageX,
                   InfoWriter fontWriter, float height)
  {
    this.listItems.setHeight(this.bulletOffset);
    return this.listItems.drawList(contentWriter, pageY, pageX, fontWriter, height);
  }

  void setY(float y)
  {
    this.y = y;
  }

  void setLevel(int level)
  {
    this.level = level;
  }

  /**
   * Must run before getBulletLayout is read, since the bullet layout is filled only here.
   */
  void layoutItems(InfoWriter contentWriter, InfoWriter fontWriter, float height)
  {
    this.listItems.setHeight(this.bulletOffset);
    this.listItems.splitAcrossPages(contentWriter, fontWriter, height);
    this.bulletLayout = this.listItems.getStack();
  }

  void setCurrentItem(ListItem currentItem)
  {
    this.currentItem = currentItem;
  }

  void setListItems(ListItemList listItems)
  {
    this.listItems = listItems;
  }

  float getX()
  {
    return this.x;
  }

  void setX(float x)
  {
    this.x = x;
  }

  float getBulletOffset()
  {
    return this.bulletOffset;
  }

  void setBulletOffset(float bulletOffset)
  {
    this.bulletOffset = bulletOffset;
  }

  InfoWriter getBulletLayout()
  {
    return this.bulletLayout;
  }

  ListItem getCurrentItem()
  {
    return this.currentItem;
  }

  @Override
  public Align getBulletAlign()
  {
    return this.bulletAlign;
  }

  @Override
  public float getBulletAreaWidth()
  {
    return this.bulletAreaWidth;
  }

  /**
   * The empty prefix and suffix and the NUMERIC style are fixed for this base class; subclasses
   * can override these methods.
   */
  @Override
  public String getBulletPrefix()
  {
    return "";
  }

  @Override
  public float getBulletSize()
  {
    return this.bulletSize;
  }

  @Override
  public String getBulletSuffix()
  {
    return "";
  }

  @Override
  public NumberingStyle getBulletType()
  {
    return NumberingStyle.NUMERIC;
  }

  @Override
  public Font getFont()
  {
    return this.font;
  }

  @Override
  public float getFontSize()
  {
    return this.fontSize;
  }

  @Override
  public float getLeading()
  {
    return this.leading;
  }

  @Override
  public float getLeftIndent()
  {
    return this.leftIndent;
  }

  @Override
  public int getLevel()
  {
    return this.level;
  }

  /**
   * Return the values stored by setListItemBottomMargin and setListItemTopMargin.
   */
  @Override
  public float getListItemBottomMargine()
  {
    return this.listItemBottomMargin;
  }

  @Override
  public float getListItemTopMargine()
  {
    return this.listItemTopMargin;
  }

  public ListItemList getListItems()
  {
    return this.listItems;
  }

  @Override
  public float getParagraphIndent()
  {
    return this.paragraphIndent;
  }

  @Override
  public float getRightIndent()
  {
    return this.rightIndent;
  }

  @Override
  public boolean getRightToLeft()
  {
    return this.rightToLeft;
  }

  @Override
  public boolean getStrikeThrough()
  {
    return this.strikeThrough;
  }

  public Tag getTag()
  {
    return this.tag;
  }

  public int getTagOrder()
  {
    return this.tagOrder;
  }

  @Override
  public TextAlign getTextAlign()
  {
    return this.textAlign;
  }

  @Override
  public Color getTextColor()
  {
    return this.textColor;
  }

  @Override
  public Color getTextOutlineColor()
  {
    return this.textOutlineColor;
  }

  @Override
  public float getTextOutlineWidth()
  {
    return this.textOutlineWidth;
  }

  public void setBulletAlign(Align bulletAlign)
  {
    this.bulletAlign = bulletAlign;
  }

  public void setBulletAreaWidth(float bulletAreaWidth)
  {
    this.bulletAreaWidth = bulletAreaWidth;
  }

  public void setBulletSize(float bulletSize)
  {
    this.bulletSize = bulletSize;
  }

  /**
   * Changing the font does not recompute leading, unlike setFontSize; set the size again or call
   * setLeading to match the new font.
   */
  public void setFont(Font font)
  {
    this.font = font;
  }

  /**
   * Reads the current font, so when changing both, set the font first.
   */
  public void setFontSize(float fontSize)
  {
    this.fontSize = fontSize;
    this.leading = this.font.getDefaultLeading(fontSize);
  }

  public void setLeading(float leading)
  {
    this.leading = leading;
  }

  public void setLeftIndent(float leftIndent)
  {
    this.leftIndent = leftIndent;
  }

  public void setListItemBottomMargin(float listItemBottomMargin)
  {
    this.listItemBottomMargin = listItemBottomMargin;
  }

  public void setListItemTopMargin(float listItemTopMargin)
  {
    this.listItemTopMargin = listItemTopMargin;
  }

  public void setParagraphIndent(float paragraphIndent)
  {
    this.paragraphIndent = paragraphIndent;
  }

  public void setRightIndent(float rightIndent)
  {
    this.rightIndent = rightIndent;
  }

  public void setRightToLeft(boolean rightToLeft)
  {
    this.rightToLeft = rightToLeft;
  }

  public void setStrikeThrough(boolean strikeThrough)
  {
    this.strikeThrough = strikeThrough;
  }

  public void setTag(Tag tag)
  {
    this.tag = tag;
  }

  public void setTagOrder(int tagOrder)
  {
    this.tagOrder = tagOrder;
  }

  public void setTextAlign(TextAlign textAlign)
  {
    this.textAlign = textAlign;
  }

  public void setTextColor(Color textColor)
  {
    this.textColor = textColor;
  }

  public void setTextOutlineColor(Color textOutlineColor)
  {
    this.textOutlineColor = textOutlineColor;
  }

  public void setTextOutlineWidth(float textOutlineWidth)
  {
    this.textOutlineWidth = textOutlineWidth;
  }
}
