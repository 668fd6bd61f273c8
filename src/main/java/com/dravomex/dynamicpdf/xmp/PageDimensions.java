package com.dravomex.dynamicpdf.xmp;

/**
 * This class holds information on the page dimensions of a page in the
 * document, including the width and the height.
 */
public class PageDimensions extends XmpDataType {

    private static final String[] labels;

    static {
        // Each segment is preceded by a char holding the length of the next one
        String[] values = new String[9];
        int index = 0;
        int length = 11;
        int end = -1;
        while (true) {
            int start = end + 1;
            end = start + length;
            values[index++] = xorDecode(89, toXorChars(""
                    .substring(start, end)));
            if (end >= 130) {
                break;
            }
            length = ""
                    .charAt(end);
        }
        length = 11;
        end = -1;
        while (true) {
            int start = end + 1;
            end = start + length;
            values[index++] = xorDecode(65, toXorChars("".substring(start, end)));
            if (end >= 25) {
                break;
            }
            length = "".charAt(end);
        }
        labels = values;
    }

    private float width;

    private float height;

    private String unit;

    PageDimensions() {
    }

    PageDimensions(float width, float height, String unit) {
        this.width = width;
        this.height = height;
        this.unit = unit;
    }

    private static String xorDecode(int mask, char[] chars) {
        for (int i = 0, n = chars.length; (i < n); i++) {
            chars[i] ^= (mask ^ ((((i % 7) == 0) ? 31
                    : ((((i % 7) == 1) ? 107
                    : ((((i % 7) == 2) ? 11
                    : ((((i % 7) == 3) ? 39
                    : ((((i % 7) == 4) ? 30
                    : ((((i % 7) == 5) ? 117
                    : 19)))))))))))));
        }
        return (new String(chars)).intern();
    }

    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if ((chars.length < 2)) {
            chars[0] ^= 19;
        }
        return chars;
    }

    void setWidth(float width) {
        this.width = width;
    }

    void setUnit(String unit) {
        this.unit = unit;
    }

    void setHeight(float height) {
        this.height = height;
    }

    public void draw(XmpWriter writer) {
        writer.beginDescription(labels[3], labels[6]);
        writer.draw((((labels[1] + this.width) + labels[0])));
        writer.draw((((labels[8] + this.height) + labels[7])));
        writer.draw((((labels[4] + this.unit) + labels[2])));
        writer.draw((labels[5]));
    }

    /**
     * Gets the height value of the page.
     *
     * @return a float value containing the page height.
     */
    public float getHeight() {
        return this.height;
    }

    /**
     * Gets the unit of measurement of the dimensions.
     *
     * @return a String value representing the unit of measurement.
     */
    public String getUnit() {
        return this.unit;
    }

    /**
     * Gets the width value of the page.
     *
     * @return a float value containing the page width.
     */
    public float getWidth() {
        return this.width;
    }
}
