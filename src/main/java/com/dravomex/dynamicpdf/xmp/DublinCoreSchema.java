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
            String[] keywords = writer.getKeywords().split(",");
                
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
            strings[index++] = decode1(2, toChars("+0zE\u0015L(\u007fy2\u0006\u0014\u0011\u0018\u0011+0zE\u0015L(yu*\u000b\u0005F}e.L\u0010+0z\u000e\u0012\u0015`n|'\u001e\u0018@|5\u001a\u000c+0z\u000e\u0012\u0015fr`#T{\u000e+0z\u000e\u0012\u0015`bw.\u001e\u0002\u0011\u0018\u0012+0zE\u0015L({e$\u0006\u0018\\znbx`\r7?\"\u0009K\\}~b%\u000fO%\u000f+0z\u000e\u0012\u0015qyu'\u001e\u001e],\u0001\u000f7?\"\u0009KL}}u4\u000b\u0016J,\u0001\u0011+0z\u000e\u0012\u0015b~r*\u0003\u0002Gwy.L\u00117?\"\u0009KFvn~2\u0003\u0017Fwy.L cd2\u001aK\u0000={e4\u0006_@`l?\"\u0009^J~n}#\u0004\u0005\\=:>wE\u0010+0zE\u0015L(hb#\u000b\u0005@`5\u001a)+0z\u000e\u0012\u0015tdb+\u000b\u0005\u0011s{`*\u0003\u0012Nfb\u007f(E\u0001Kt7?\"\u0009KI}y}'\u001eO% cd2\u001aK\u0000={e4\u0006_@`l?\"\u0009^J~n}#\u0004\u0005\\=:>wE\u0010+0zE\u0015L(xe$\u0000\u0014Lf5\u001a\r+0zE\u0015L(oq2\u000fO%\u000f+0z\u000e\u0012\u0015qdf#\u0018\u0010Hw5\u000f+0zE\u0015L(yy!\u0002\u0005\\,\u0001\u0011+0z\u000e\u0012\u0015{ou(\u001e\u0018I{nbx\r+0z\u000e\u0012\u0015ade4\u0009\u0014\u0011\u0014+0zE\u0015L(h\u007f(\u001e\u0003Fp~d)\u0018O%\r+0zE\u0015L(\u007fi6\u000fO%\u000c+0z\u000e\u0012\u0015vjd#T{\u0002os\r+0z\u000e\u0012\u0015fbd*\u000fO%\u0013+0z\u000e\u0012\u0015qd~2\u0018\u0018Mg\u007f\u007f4T{\u0013+0z\u000e\u0012\u0015vnc%\u0018\u0018_fb\u007f(T{"
.substring(start, end)));
            if (end >= 503) {
                return index;
            }
            length = "+0zE\u0015L(\u007fy2\u0006\u0014\u0011\u0018\u0011+0zE\u0015L(yu*\u000b\u0005F}e.L\u0010+0z\u000e\u0012\u0015`n|'\u001e\u0018@|5\u001a\u000c+0z\u000e\u0012\u0015fr`#T{\u000e+0z\u000e\u0012\u0015`bw.\u001e\u0002\u0011\u0018\u0012+0zE\u0015L({e$\u0006\u0018\\znbx`\r7?\"\u0009K\\}~b%\u000fO%\u000f+0z\u000e\u0012\u0015qyu'\u001e\u001e],\u0001\u000f7?\"\u0009KL}}u4\u000b\u0016J,\u0001\u0011+0z\u000e\u0012\u0015b~r*\u0003\u0002Gwy.L\u00117?\"\u0009KFvn~2\u0003\u0017Fwy.L cd2\u001aK\u0000={e4\u0006_@`l?\"\u0009^J~n}#\u0004\u0005\\=:>wE\u0010+0zE\u0015L(hb#\u000b\u0005@`5\u001a)+0z\u000e\u0012\u0015tdb+\u000b\u0005\u0011s{`*\u0003\u0012Nfb\u007f(E\u0001Kt7?\"\u0009KI}y}'\u001eO% cd2\u001aK\u0000={e4\u0006_@`l?\"\u0009^J~n}#\u0004\u0005\\=:>wE\u0010+0zE\u0015L(xe$\u0000\u0014Lf5\u001a\r+0zE\u0015L(oq2\u000fO%\u000f+0z\u000e\u0012\u0015qdf#\u0018\u0010Hw5\u000f+0zE\u0015L(yy!\u0002\u0005\\,\u0001\u0011+0z\u000e\u0012\u0015{ou(\u001e\u0018I{nbx\r+0z\u000e\u0012\u0015ade4\u0009\u0014\u0011\u0014+0zE\u0015L(h\u007f(\u001e\u0003Fp~d)\u0018O%\r+0zE\u0015L(\u007fi6\u000fO%\u000c+0z\u000e\u0012\u0015vjd#T{\u0002os\r+0z\u000e\u0012\u0015fbd*\u000fO%\u0013+0z\u000e\u0012\u0015qd~2\u0018\u0018Mg\u007f\u007f4T{\u0013+0z\u000e\u0012\u0015vnc%\u0018\u0018_fb\u007f(T{"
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
            strings[index++] = decode1(84, toChars("}f,\u0013C\u001a~9#c_U\u00104)/\u007fR\u0019s\u000f}f,XDC7($zYD\rzW".substring(start, end)));
            if (end >= 36) {
                return;
            }
            length = "}f,\u0013C\u001a~9#c_U\u00104)/\u007fR\u0019s\u000f}f,XDC7($zYD\rzW".charAt(end);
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
