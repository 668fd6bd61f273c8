/*
 * Holds a menu entry's title, int icon value and selected flag in public, reassignable fields.
 */
package com.galrovio.mobilerechargenew;

public class SlideMenuModel {

	public String menuTitle;
	public int    menuIcon;


	public boolean isSelected;


	public SlideMenuModel(String strTitle , int menuicon , boolean isSel) {

		this.menuTitle = strTitle;
		this.menuIcon  = menuicon;
		this.isSelected = isSel;
	}


}
