package com.dravomex.dynamicpdf.pageelements;

/**
 * An item of a bulleted or numbered list: its tags (the item's, its bullet's and its body's) in a tagged document.
 */
public abstract class ListItem extends TaggablePageElement {
}
