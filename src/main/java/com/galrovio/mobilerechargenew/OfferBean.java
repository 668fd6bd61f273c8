/*
 * Holds one offer item: an int id, name, description, link, image value, price, minimum quantity
 * and an active flag.
 */
package com.galrovio.mobilerechargenew;

public class OfferBean {

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemDescription() {
        return ItemDescription;
    }

    public void setItemDescription(String itemDescription) {
        ItemDescription = itemDescription;
    }

    public void setItemUrl(String itemUrl) {
        ItemUrl = itemUrl;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getMinQty() {
        return MinQty;
    }

    public void setMinQty(String minQty) {
        MinQty = minQty;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }

    /**
     * Id is a primitive int, so an unset bean reports 0 rather than null.
     */
    private int Id;
    private String ItemName;
    private String ItemDescription;
    private String ItemUrl;
    private String ItemImage;
    /**
     * Price and MinQty are Strings, so a value like "10" must be parsed before comparing
     * quantities or multiplying by price.
     */
    private String Price;
    private String MinQty;
    /**
     * IsActive defaults to false until setIsActive(true) is called.
     */
    private boolean IsActive;

}
