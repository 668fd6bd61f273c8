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
            values[index++] = xorDecode(89, toXorChars("z\u001d!\n\u0003E'|Elt\rf\u0012r^{_>\u0002[?D0\u0012\u000ez\u001d!\n\u0003E'|G<\u00173\u0012@-.F&\u000e}\u0003e(A|\u001f#C(#\u001c1\u0011*\u00032'B}Oi\u001ce5f+\u000e\"\u0003\u000e/_7\u00104E%(Aq\u0010f\u0012r^{_>\u0002[?D2B#2\u000c\u0014f\u000e}\u000c#Jp\u0002W!\u001d5E:2[=\u0010y&\u00055F\u0016\u0017*"
                    .substring(start, end)));
            if (end >= 130) {
                break;
            }
            length = "z\u001d!\n\u0003E'|Elt\rf\u0012r^{_>\u0002[?D0\u0012\u000ez\u001d!\n\u0003E'|G<\u00173\u0012@-.F&\u000e}\u0003e(A|\u001f#C(#\u001c1\u0011*\u00032'B}Oi\u001ce5f+\u000e\"\u0003\u000e/_7\u00104E%(Aq\u0010f\u0012r^{_>\u0002[?D2B#2\u000c\u0014f\u000e}\u000c#Jp\u0002W!\u001d5E:2[=\u0010y&\u00055F\u0016\u0017*"
                    .charAt(end);
        }
        length = 11;
        end = -1;
        while (true) {
            int start = end + 1;
            end = start + length;
            values[index++] = xorDecode(65, toXorChars("b\u00059\u0012\u001b]?dBtl\r~\njFcG&\u001aC'\\7\n".substring(start, end)));
            if (end >= 25) {
                break;
            }
            length = "b\u00059\u0012\u001b]?dBtl\r~\njFcG&\u001aC'\\7\n".charAt(end);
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
