package com.dravomex.dynamicpdf.xmp;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.XmlEscaper;

public class DublinCoreSchema extends XmpSchema {
    public XmpArray getContributors() {
        if (contributors == null) {
            contributors = new XmpArray(XmpFlavor.ONE);
        }
        return contributors;
    }
    
    public String getCoverage() {
        return coverage;
    }
    
    public XmpArray getCreators() {
        if (creators == null) {
            creators = new XmpArray(XmpFlavor.ZERO);
        }
        return creators;
    }
    
    public XmpArray getDate() {
        if (date == null) {
            date = new XmpArray(XmpFlavor.ZERO);
        }
        return date;
    }
    
    public XmpLangAltList getDescription() {
        if (description == null) {
            description = new XmpLangAltList();
        }
        return description;
    }
    
    public String getIdentifier() {
        return identifier;
    }
    
    public boolean getImportKeywords() {
        return importKeywords;
    }
    
    public XmpArray getPublisher() {
        if (publisher == null) {
            publisher = new XmpArray(XmpFlavor.ONE);
        }
        return publisher;
    }
    
    public XmpArray getRelation() {
        if (relation == null) {
            relation = new XmpArray(XmpFlavor.ONE);
        }
        return relation;
    }
    
    public XmpLangAltList getRights() {
        if (rights == null) {
            rights = new XmpLangAltList();
        }
        return rights;
    }
    
    public String getSource() {
        return source;
    }
    
    public XmpArray getSubject() {
        if (subject == null) {
            subject = new XmpArray(XmpFlavor.ONE);
        }
        return subject;
    }
    
    public XmpLangAltList getTitle() {
        if (title == null) {
            title = new XmpLangAltList();
        }
        return title;
    }
    
    public XmpArray getType() {
        if (type == null) {
            type = new XmpArray(XmpFlavor.ONE);
        }
        return type;
    }
    
    public void setCoverage(final String coverage) {
        this.coverage = coverage;
    }
    
    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }
    
    public void setImportKeywords(final boolean importKeywords) {
        this.importKeywords = importKeywords;
    }
    
    public void setSource(final String source) {
        this.source = source;
    }
    
    private final String namespace;
    
    DublinCoreSchema() {
        namespace = strings[14];
        importKeywords = true;
    }
    
    @Override
    protected void draw(XmpWriter writer) {
int state = XmpDataType.getState(); writer.beginDescription(strings[11], strings[24], " ");
        if (contributors != null) {
            writer.draw(strings[26]);
            contributors.draw(writer);
            writer.draw(strings[21]);
        }
        
        if (coverage != null) {
            writer.draw(strings[17] + XmlEscaper.escapeXml(coverage) +
                strings[8]);
        }
        
        if (writer.getAuthor() != null && writer.getAuthor().length() != 0) {
            getCreators().add(writer.getAuthor());
        }
        
        if (creators != null) {
            writer.draw(strings[7]);
            creators.draw(writer);
            writer.draw(strings[12]);
        }
        
        if (date != null) {
            writer.draw(strings[23]);
            date.draw(writer);
            writer.draw(strings[16]);
        }
        
        if (description != null) {
            writer.draw(strings[27]);
            description.draw(writer);
            writer.draw(strings[28]);
        }
        
        writer.draw(strings[13]);
        
        if (identifier != null) {
            writer.draw(strings[19] + XmlEscaper.escapeXml(identifier) +
                strings[10]);
        }
        
        if (publisher != null) {
            writer.draw(strings[9]);
            publisher.draw(writer);
            writer.draw(strings[5]);
        }
        
        if (relation != null) {
            writer.draw(strings[2]);
            relation.draw(writer);
            writer.draw(strings[1]);
        }
        
        if (rights != null) {
            writer.draw(strings[4]);
            rights.draw(writer);
            writer.draw(strings[18]);
        }
        
        if (source != null) {
            writer.draw(strings[20] + XmlEscaper.escapeXml(source) +
                strings[6]);
        }
        
        if (importKeywords && writer.getKeywords() != null) {
            String[] keywords = writer.getKeywords().split("");
                
            if (subject != null) {
				for (int i = 0; i < keywords.length; i++) {
                    subject.add(keywords[i].trim());
                    if (state != 0) break;
                }
            }
            // A non-zero state replaces any existing subject list
            if (subject == null || state != 0) {
                subject = new XmpArray(XmpFlavor.ONE);
                for (int i = 0; i < keywords.length; i++) {
                    subject.add(keywords[i].trim());
                    if (state != 0) break;
                }
            }
        }
        
        if (subject != null) {
            writer.draw(strings[29]);
            subject.draw(writer);
            writer.draw(strings[15]);
        }

        if (title != null) {
            writer.draw(strings[25]);
            title.draw(writer);
            writer.draw(strings[0]);
        }

        if (type != null) {
            writer.draw(strings[3]);
            type.draw(writer);
            writer.draw(strings[22]);
        }
        
        writer.endDescription();

        if (Resource.getMode() == 0) {
            XmpDataType.setState(state + 1);
        }
    }
    
    private XmpLangAltList description;

    private XmpLangAltList title;

    private XmpArray creators;

    private XmpArray publisher;

    private XmpArray relation;

    private XmpArray type;

    private XmpArray subject;

    private XmpLangAltList rights;

    private XmpArray contributors;

    private XmpArray date;

    private String coverage;

    private String identifier;

    private String source;

    private boolean importKeywords;

    private static final String[] strings = new String[30];

    // Decodes the packed string table; each segment is prefixed by its length
    static {
        int next = endInit0();
        endInit1(next);
    }
    private static int endInit0() {
        int index = 0;
        int start = -1;
        int length = 14;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode1(2, toChars(""
.substring(start, end)));
            if (end >= 486) {
                return index;
            }
            length = ""
.charAt(end);
            start = end;
        }
    }

    private static void endInit1(int index) {
        int start = -1;
        int length = 20;
        while (true) {
            start++;
            int end = length + start;
            strings[index++] = decode1(84, toChars("".substring(start, end)));
            if (end >= 36) {
                return;
            }
            length = "".charAt(end);
            start = end;
        }
    }

    private static String decode1(int tmp1, char[] b) { int len = b.length;

        for (int i = 0; i < len; i++) {
            char c = b[i];
            int r = i % 7;
            if (r != 0)
                if (r == 1) {
                    r = 18;
                } else if (r == 2) {
                    r = 68;
                } else if (r == 3)
                    r = 104;
                else if (r == 4)
                    r = 115;
                else if (r == 5)
                    r = 45;
                else
                    r = 16;
            else
                r = 9;
            r ^= tmp1;

            b[i] = (char)(c ^ r);
        }

        return new String(b).intern(); }


    private static char[] toChars(String s) { char[] b = s.toCharArray();
        int i = b.length;
        if (i < 2) {
            b[0] = (char)(b[0] ^ 0x10);
        }
        return b; }

}
