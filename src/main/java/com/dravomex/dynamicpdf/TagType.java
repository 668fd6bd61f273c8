package com.dravomex.dynamicpdf;

public abstract class TagType {
    private static final String[] tagNames;
    private static StandardTagType paragraph;
    private static StandardTagType heading;
    private static StandardTagType headingLevel1;
    private static StandardTagType headingLevel2;
    private static StandardTagType headingLevel3;
    private static StandardTagType headingLevel4;
    private static StandardTagType headingLevel5;
    private static StandardTagType headingLevel6;
    private static StandardTagType table;
    private static StandardTagType tableHeader;
    private static StandardTagType document;
    private static StandardTagType part;
    private static StandardTagType article;
    private static StandardTagType section;
    private static StandardTagType division;
    private static StandardTagType blockQuotation;
    private static StandardTagType caption;
    private static StandardTagType tableOfContent;
    private static StandardTagType tableOfContentItem;
    private static StandardTagType index;
    private static StandardTagType nonStructuralElement;
    private static StandardTagType privateElement;
    private static StandardTagType list;
    private static StandardTagType listItem;
    private static StandardTagType label;
    private static StandardTagType listBody;
    private static StandardTagType tableRow;
    private static StandardTagType tableDataCell;
    private static StandardTagType tableHeaderRowGroup;
    private static StandardTagType tableBodyRowGroup;
    private static StandardTagType tableFooterRowGroup;
    private static StandardTagType span;
    private static StandardTagType quotation;
    private static StandardTagType note;
    private static StandardTagType reference;
    private static StandardTagType bibliographyEntry;
    private static StandardTagType code;
    private static StandardTagType link;
    private static StandardTagType annotation;
    private static StandardTagType ruby;
    private static StandardTagType warichu;
    private static StandardTagType figure;
    private static StandardTagType formula;
    private static StandardTagType form;
    private static MarkedContentTagType markedContent;

    // Decodes the tag names from length-prefixed encoded segments
    static {
        String[] decoded = new String[83];
        int secondStart = -1;
        int slot = 0;
        int start = -1;
        char segmentLength = '\u0003';
        int nextSlot;
        while (true) {
            start++;
            int end = segmentLength + start;
            String s = decodeString(87,
                    toCharArray("mhh\u0007~`l+,\u000e\u000c\nkmq!$7\u000cFu{\u0004ehp)\u0004jnz'\u0003}N]\u0004{t|;\u0005xtq6*\u0008kh|\u0007!\u0012\u000bP\u0005}`|.*\u0002}I\u0004y`l6\u0007ysw4.\u0012\u001c\u0003}N]\u0002}E\u0002}E\u0005`oz'7\u0009gnp\u0011;\u0014\u000cJu\u0005}Gq-;\u0007j`n6&\u0009\u0017\u0003mhh\u0008kh|\u0007!\u0012\u000bP\u0005`oz'7\u0005hop-;\u0003ecr\u0005eCq&6\u0005}I{#+\u0003hsj\u0008hsj+)\u0007\u001a]\u0005xtq6*\u0004zd}6\u0008mn}7\"\u0003\u0017]\u0002a2\u0003ecr\u0004onl/\u0002a0\u0004}N]\u000b\u0002}S\u0002a3\u0004ehp)\u0003hsj\u0002a5\u0002eH\u0005}I{#+\u0002a0\nkmq!$7\u000cFu{\u0005}Cq&6\u0007j`n6&\u0009\u0017\u0005}Cq&6\u0004gnj'\u0005eCq&6\u0007~`l+,\u000e\u000c\u0005}Gq-;\u0002a5\u0002a7\u0005}`|.*\u0008mn}7\"\u0003\u0017]\u0005hop-;\u0009{dx'=\u0003\u0017Jd\u0007onl/:\n\u0018\u0002a2\u0004{t|;\u0004}N]\u000b\u0009gnp\u0011;\u0014\u000cJu\u0004zq\u007f,\u0004onl/\u0004gnj'\u0004zd}6\u0004y`l6\u0002a4\u0002a3\u0006ohy7=\u0003\u0002a4\u0006ohy7=\u0003\u0004jnz'\u0002eH\u0007ysw4.\u0012\u001c\u0004zq\u007f,\u0002}I\u0007onl/:\n\u0018\u0009{dx'=\u0003\u0017Jd"
                    .substring(start, end)));
            nextSlot = slot + 1;
            decoded[slot] = s;
            if (end >= 456) {
                break;
            }
            segmentLength = "mhh\u0007~`l+,\u000e\u000c\nkmq!$7\u000cFu{\u0004ehp)\u0004jnz'\u0003}N]\u0004{t|;\u0005xtq6*\u0008kh|\u0007!\u0012\u000bP\u0005}`|.*\u0002}I\u0004y`l6\u0007ysw4.\u0012\u001c\u0003}N]\u0002}E\u0002}E\u0005`oz'7\u0009gnp\u0011;\u0014\u000cJu\u0005}Gq-;\u0007j`n6&\u0009\u0017\u0003mhh\u0008kh|\u0007!\u0012\u000bP\u0005`oz'7\u0005hop-;\u0003ecr\u0005eCq&6\u0005}I{#+\u0003hsj\u0008hsj+)\u0007\u001a]\u0005xtq6*\u0004zd}6\u0008mn}7\"\u0003\u0017]\u0002a2\u0003ecr\u0004onl/\u0002a0\u0004}N]\u000b\u0002}S\u0002a3\u0004ehp)\u0003hsj\u0002a5\u0002eH\u0005}I{#+\u0002a0\nkmq!$7\u000cFu{\u0005}Cq&6\u0007j`n6&\u0009\u0017\u0005}Cq&6\u0004gnj'\u0005eCq&6\u0007~`l+,\u000e\u000c\u0005}Gq-;\u0002a5\u0002a7\u0005}`|.*\u0008mn}7\"\u0003\u0017]\u0005hop-;\u0009{dx'=\u0003\u0017Jd\u0007onl/:\n\u0018\u0002a2\u0004{t|;\u0004}N]\u000b\u0009gnp\u0011;\u0014\u000cJu\u0004zq\u007f,\u0004onl/\u0004gnj'\u0004zd}6\u0004y`l6\u0002a4\u0002a3\u0006ohy7=\u0003\u0002a4\u0006ohy7=\u0003\u0004jnz'\u0002eH\u0007ysw4.\u0012\u001c\u0004zq\u007f,\u0002}I\u0007onl/:\n\u0018\u0009{dx'=\u0003\u0017Jd"
                    .charAt(end);
            start = end;
            slot = nextSlot;
        }
        char secondLength = '\u0002';
        while (true) {
            secondStart++;
            int end = secondLength + secondStart;
            String s = decodeString(3, toCharArray("5c\u0002)\u0007".substring(secondStart, end)));
            int followingSlot = nextSlot + 1;
            decoded[nextSlot] = s;
            if (end >= 5) {
                break;
            }
            secondLength = "5c\u0002)\u0007".charAt(end);
            nextSlot = followingSlot;
            secondStart = end;
        }
        tagNames = decoded;
    }

    public static MarkedContentTagType getMarkedContent() {
        MarkedContentTagType ret = markedContent;
        if (ret == null) {
            ret = new MarkedContentTagType(tagNames[28]);
            markedContent = ret;
        }
        return ret;
    }

    private static String decodeString(int key, char[] keyString) {
        int i = 0;
        for (int j = keyString.length; j > i; i++) {
            char c = keyString[i];
            int l = i % 7;
            keyString[i] = (char) (c ^ (key ^ (l != 0 ? l != 1 ? l != 2 ? l != 3 ? l != 4 ? l != 5 ? '.' : '1' : '\u0018' : '\u0015' : 'I' : 'V' : '~')));
        }
        return new String(keyString).intern();
    }

    private static char[] toCharArray(String str) {
        char[] c = str.toCharArray();
        if (c.length < 2) {
            c[0] = (char) (c[0] ^ '.');
        }
        return c;
    }

    static StandardTagType fromName(String name) {
        switch (name.charAt(0)) {
            case 'A':
                if (tagNames[23].equals(name)) {
                    return getAnnotation();
                }
                if (tagNames[40].equals(name)) {
                    return getArticle();
                }
                break;
            case 'B':
                if (tagNames[8].equals(name)) {
                    return getBibliographyEntry();
                }
                if (tagNames[2].equals(name)) {
                    return getBlockQuotation();
                }
                break;
            case 'C':
                if (tagNames[47].equals(name)) {
                    return getCaption();
                }
                if (tagNames[74].equals(name)) {
                    return getCode();
                }
                break;
            case 'D':
                if (tagNames[20].equals(name)) {
                    return getDivision();
                }
                if (tagNames[31].equals(name)) {
                    return getDocument();
                }
                break;
            case 'F':
                if (tagNames[71].equals(name)) {
                    return getFigure();
                }
                if (tagNames[65].equals(name)) {
                    return getForm();
                }
                if (tagNames[79].equals(name)) {
                    return getFormula();
                }
                break;
            case 'H':
                if ("H".equals(name)) {
                    return getHeading();
                }
                if (tagNames[44].equals(name)) {
                    return getHeadingLevel1();
                }
                if (tagNames[70].equals(name)) {
                    return getHeadingLevel2();
                }
                if (tagNames[60].equals(name)) {
                    return getHeadingLevel3();
                }
                if (tagNames[41].equals(name)) {
                    return getHeadingLevel4();
                }
                if (tagNames[72].equals(name)) {
                    return getHeadingLevel5();
                }
                if (tagNames[54].equals(name)) {
                    return getHeadingLevel6();
                }
                break;
            case 'I':
                if (tagNames[22].equals(name)) {
                    return getIndex();
                }
                break;
            case 'L':
                if (tagNames[33].equals(name)) {
                    return getLabel();
                }
                if (tagNames[3].equals(name)) {
                    return getLink();
                }
                if ("L".equals(name)) {
                    return getList();
                }
                if (tagNames[25].equals(name)) {
                    return getListBody();
                }
                if (tagNames[42].equals(name)) {
                    return getListItem();
                }
                break;
            case 'N':
                if (tagNames[63].equals(name)) {
                    return getNonStructuralElement();
                }
                if (tagNames[66].equals(name)) {
                    return getNote();
                }
                break;
            case 'P':
                if ("P".equals(name)) {
                    return getParagraph();
                }
                if (tagNames[68].equals(name)) {
                    return getPart();
                }
                if (tagNames[76].equals(name)) {
                    return getPrivate();
                }
                break;
            case 'Q':
                if (tagNames[29].equals(name)) {
                    return getQuotation();
                }
                break;
            case 'R':
                if (tagNames[58].equals(name)) {
                    return getReference();
                }
                if (tagNames[61].equals(name)) {
                    return getRuby();
                }
                break;
            case 'S':
                if (tagNames[67].equals(name)) {
                    return getSection();
                }
                if (tagNames[64].equals(name)) {
                    return getSpan();
                }
                break;
            case 'T':
                if (tagNames[9].equals(name)) {
                    return getTable();
                }
                if (tagNames[46].equals(name)) {
                    return getTableBodyRowGroup();
                }
                if (tagNames[15].equals(name)) {
                    return getTableDataCell();
                }
                if (tagNames[52].equals(name)) {
                    return getTableFooterRowGroup();
                }
                if (tagNames[10].equals(name)) {
                    return getTableHeader();
                }
                if (tagNames[26].equals(name)) {
                    return getTableHeaderRowGroup();
                }
                if (tagNames[82].equals(name)) {
                    return getTableRow();
                }
                if (tagNames[5].equals(name)) {
                    return getTableOfContent();
                }
                if (tagNames[62].equals(name)) {
                    return getTableOfContentItem();
                }
                break;
            case 'W':
                if (tagNames[1].equals(name)) {
                    return getWarichu();
                }
                break;
            default:
                break;
        }
        return new StandardTagType(name);
    }

    boolean isStandard() {
        return false;
    }

    /** Gets whether the type is a name of its own mapped to a standard type in the role map. */
    boolean isNamed() {
        return false;
    }

    public static StandardTagType getAnnotation() {
        StandardTagType ret = annotation;
        if (ret == null) {
            ret = new StandardTagType(tagNames[57]);
            annotation = ret;
        }
        return ret;
    }

    public static StandardTagType getArticle() {
        StandardTagType ret = article;
        if (ret == null) {
            ret = new StandardTagType(tagNames[27]);
            article = ret;
        }
        return ret;
    }

    public static StandardTagType getBibliographyEntry() {
        StandardTagType ret = bibliographyEntry;
        if (ret == null) {
            ret = new StandardTagType(tagNames[21]);
            bibliographyEntry = ret;
        }
        return ret;
    }

    public static StandardTagType getBlockQuotation() {
        StandardTagType ret = blockQuotation;
        if (ret == null) {
            ret = new StandardTagType(tagNames[45]);
            blockQuotation = ret;
        }
        return ret;
    }

    public static StandardTagType getCaption() {
        StandardTagType ret = caption;
        if (ret == null) {
            ret = new StandardTagType(tagNames[19]);
            caption = ret;
        }
        return ret;
    }

    public static StandardTagType getCode() {
        StandardTagType ret = code;
        if (ret == null) {
            ret = new StandardTagType(tagNames[4]);
            code = ret;
        }
        return ret;
    }

    public static StandardTagType getDivision() {
        StandardTagType ret = division;
        if (ret == null) {
            ret = new StandardTagType(tagNames[0]);
            division = ret;
        }
        return ret;
    }

    public static StandardTagType getDocument() {
        StandardTagType ret = document;
        if (ret == null) {
            ret = new StandardTagType(tagNames[56]);
            document = ret;
        }
        return ret;
    }

    public static StandardTagType getFigure() {
        StandardTagType ret = figure;
        if (ret == null) {
            ret = new StandardTagType(tagNames[73]);
            figure = ret;
        }
        return ret;
    }

    public static StandardTagType getForm() {
        StandardTagType ret = form;
        if (ret == null) {
            ret = new StandardTagType(tagNames[34]);
            form = ret;
        }
        return ret;
    }

    public static StandardTagType getFormula() {
        StandardTagType ret = formula;
        if (ret == null) {
            ret = new StandardTagType(tagNames[59]);
            formula = ret;
        }
        return ret;
    }

    public static StandardTagType getHeading() {
        StandardTagType ret = heading;
        if (ret == null) {
            ret = new StandardTagType("H");
            heading = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel1() {
        StandardTagType ret = headingLevel1;
        if (ret == null) {
            ret = new StandardTagType(tagNames[35]);
            headingLevel1 = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel2() {
        StandardTagType ret = headingLevel2;
        if (ret == null) {
            ret = new StandardTagType(tagNames[38]);
            headingLevel2 = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel3() {
        StandardTagType ret = headingLevel3;
        if (ret == null) {
            ret = new StandardTagType(tagNames[32]);
            headingLevel3 = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel4() {
        StandardTagType ret = headingLevel4;
        if (ret == null) {
            ret = new StandardTagType(tagNames[53]);
            headingLevel4 = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel5() {
        StandardTagType ret = headingLevel5;
        if (ret == null) {
            ret = new StandardTagType(tagNames[69]);
            headingLevel5 = ret;
        }
        return ret;
    }

    public static StandardTagType getHeadingLevel6() {
        StandardTagType ret = headingLevel6;
        if (ret == null) {
            ret = new StandardTagType(tagNames[81]);
            headingLevel6 = ret;
        }
        return ret;
    }

    public static StandardTagType getIndex() {
        StandardTagType ret = index;
        if (ret == null) {
            ret = new StandardTagType(tagNames[16]);
            index = ret;
        }
        return ret;
    }

    public static StandardTagType getLabel() {
        StandardTagType ret = label;
        if (ret == null) {
            ret = new StandardTagType(tagNames[24]);
            label = ret;
        }
        return ret;
    }

    public static StandardTagType getLink() {
        StandardTagType ret = link;
        if (ret == null) {
            ret = new StandardTagType(tagNames[39]);
            link = ret;
        }
        return ret;
    }

    public static StandardTagType getList() {
        StandardTagType ret = list;
        if (ret == null) {
            ret = new StandardTagType("L");
            list = ret;
        }
        return ret;
    }

    public static StandardTagType getListBody() {
        StandardTagType ret = listBody;
        if (ret == null) {
            ret = new StandardTagType(tagNames[50]);
            listBody = ret;
        }
        return ret;
    }

    public static StandardTagType getListItem() {
        StandardTagType ret = listItem;
        if (ret == null) {
            ret = new StandardTagType(tagNames[75]);
            listItem = ret;
        }
        return ret;
    }

    public static StandardTagType getNonStructuralElement() {
        StandardTagType ret = nonStructuralElement;
        if (ret == null) {
            ret = new StandardTagType(tagNames[17]);
            nonStructuralElement = ret;
        }
        return ret;
    }

    public static StandardTagType getNote() {
        StandardTagType ret = note;
        if (ret == null) {
            ret = new StandardTagType(tagNames[49]);
            note = ret;
        }
        return ret;
    }

    public static StandardTagType getParagraph() {
        StandardTagType ret = paragraph;
        if (ret == null) {
            ret = new StandardTagType("P");
            paragraph = ret;
        }
        return ret;
    }

    public static StandardTagType getPart() {
        StandardTagType ret = part;
        if (ret == null) {
            ret = new StandardTagType(tagNames[11]);
            part = ret;
        }
        return ret;
    }

    public static StandardTagType getPrivate() {
        StandardTagType ret = privateElement;
        if (ret == null) {
            ret = new StandardTagType(tagNames[12]);
            privateElement = ret;
        }
        return ret;
    }

    public static StandardTagType getQuotation() {
        StandardTagType ret = quotation;
        if (ret == null) {
            ret = new StandardTagType(tagNames[7]);
            quotation = ret;
        }
        return ret;
    }

    public static StandardTagType getReference() {
        StandardTagType ret = reference;
        if (ret == null) {
            ret = new StandardTagType(tagNames[80]);
            reference = ret;
        }
        return ret;
    }

    public static StandardTagType getRuby() {
        StandardTagType ret = ruby;
        if (ret == null) {
            ret = new StandardTagType(tagNames[6]);
            ruby = ret;
        }
        return ret;
    }

    public static StandardTagType getSection() {
        StandardTagType ret = section;
        if (ret == null) {
            ret = new StandardTagType(tagNames[30]);
            section = ret;
        }
        return ret;
    }

    public static StandardTagType getSpan() {
        StandardTagType ret = span;
        if (ret == null) {
            ret = new StandardTagType(tagNames[77]);
            span = ret;
        }
        return ret;
    }

    public static StandardTagType getTable() {
        StandardTagType ret = table;
        if (ret == null) {
            ret = new StandardTagType(tagNames[55]);
            table = ret;
        }
        return ret;
    }

    public static StandardTagType getTableBodyRowGroup() {
        StandardTagType ret = tableBodyRowGroup;
        if (ret == null) {
            ret = new StandardTagType(tagNames[48]);
            tableBodyRowGroup = ret;
        }
        return ret;
    }

    public static StandardTagType getTableDataCell() {
        StandardTagType ret = tableDataCell;
        if (ret == null) {
            ret = new StandardTagType(tagNames[14]);
            tableDataCell = ret;
        }
        return ret;
    }

    public static StandardTagType getTableFooterRowGroup() {
        StandardTagType ret = tableFooterRowGroup;
        if (ret == null) {
            ret = new StandardTagType(tagNames[18]);
            tableFooterRowGroup = ret;
        }
        return ret;
    }

    public static StandardTagType getTableHeader() {
        StandardTagType ret = tableHeader;
        if (ret == null) {
            ret = new StandardTagType(tagNames[78]);
            tableHeader = ret;
        }
        return ret;
    }

    public static StandardTagType getTableHeaderRowGroup() {
        StandardTagType ret = tableHeaderRowGroup;
        if (ret == null) {
            ret = new StandardTagType(tagNames[43]);
            tableHeaderRowGroup = ret;
        }
        return ret;
    }

    public static StandardTagType getTableOfContent() {
        StandardTagType ret = tableOfContent;
        if (ret == null) {
            ret = new StandardTagType(tagNames[13]);
            tableOfContent = ret;
        }
        return ret;
    }

    public static StandardTagType getTableOfContentItem() {
        StandardTagType ret = tableOfContentItem;
        if (ret == null) {
            ret = new StandardTagType(tagNames[36]);
            tableOfContentItem = ret;
        }
        return ret;
    }

    public static StandardTagType getTableRow() {
        StandardTagType ret = tableRow;
        if (ret == null) {
            ret = new StandardTagType(tagNames[37]);
            tableRow = ret;
        }
        return ret;
    }

    public static StandardTagType getWarichu() {
        StandardTagType ret = warichu;
        if (ret == null) {
            ret = new StandardTagType(tagNames[51]);
            warichu = ret;
        }
        return ret;
    }
}
