package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.pageelements.InheritableBoolean;
import com.dravomex.dynamicpdf.text.Encoder;
import com.dravomex.dynamicpdf.text.GlyphIdEncoder;

class FontResolver extends CharMapper2 {

    private boolean matched = false;
	private boolean referenced = false;
    private boolean hasCustomEncoding = false;
    private boolean fontMapped = false;
    private String fontName = null;
    private Font font = null;
    private CharMapper baseEncoding = null;
    private CMapParser descriptor = null;
    private EncodingMap encodingMap = null;
    private String baseFontName = null;
    private Encoder encoder = null;
    private static final String[] strings;
    static Class cachedClass;

    
    // Builds the string table from length-prefixed packed segments.
    static {

        int idx = 0;
        String[] res = new String[10];
        int startPos = -1;
        char length = '\u000e';
        int endPos;

        while (true) {
            startPos++;
            endPos = length + startPos;
            String strDecrypted = decrypt(64, toChars("\u001fZ\u0000\u0014Gu-<\u001f\u0006\u0009Qs1\n\u0012[\u0006\u0015Wu7\"\u0012+\n\u0012[\u0006\u0015Wu7\"\u00125+8P\u000eUGn\"-P\u000e\u001e[2'\"Q\u0002\u0016J\u007f3?YM\u0016Fn$>MM=Lr7\u0009Z\u0010\u0014Oj&)+\u000fW\u0006[Wy;/\u001f\u0000\u001aMr,/\u001f\u0001\u001e\u0003x&8P\u0007\u001eG<\"(\u001f\u0014\u0012Mx,,LNJ\u0011)qu\n\u0012[\u0006\u0015Wu7\"\u00125\u00068R\u0002\u000bP3\u000c,V\r\u001fLk0v\u000eQN\u0011".substring(startPos, endPos)));
            res[idx++] = strDecrypted;

            if (endPos >= 155) {
                break;
            }

            length = "\u001fZ\u0000\u0014Gu-<\u001f\u0006\u0009Qs1\n\u0012[\u0006\u0015Wu7\"\u0012+\n\u0012[\u0006\u0015Wu7\"\u00125+8P\u000eUGn\"-P\u000e\u001e[2'\"Q\u0002\u0016J\u007f3?YM\u0016Fn$>MM=Lr7\u0009Z\u0010\u0014Oj&)+\u000fW\u0006[Wy;/\u001f\u0000\u001aMr,/\u001f\u0001\u001e\u0003x&8P\u0007\u001eG<\"(\u001f\u0014\u0012Mx,,LNJ\u0011)qu\n\u0012[\u0006\u0015Wu7\"\u00125\u00068R\u0002\u000bP3\u000c,V\r\u001fLk0v\u000eQN\u0011".charAt(endPos);
            startPos = endPos;
        }

        startPos = -1;
        length = '\n';

        while (true) {
            startPos++;
            endPos = length + startPos;
            String strDecrypted = decrypt(48, toChars("b+ve'\u0005GRb[\u000c\\&}o<\u001b@\u0006~!>a".substring(startPos, endPos)));
            res[idx++] = strDecrypted;

            if (endPos >= 23) {
                break;
            }

            length = "b+ve'\u0005GRb[\u000c\\&}o<\u001b@\u0006~!>a".charAt(endPos);
            startPos = endPos;
        }

        strings = res;
    }

    
    void processFontResources(ObjectResolver ov, ContentNode node) throws Throwable {
        // When this guard is null, each scan stops after the first entry.
        Resource[] resources = PdfDocument.getResources();
        ContentNode next = null;
        DictionaryObject resourceObject = null;
        PdfReference fontReference = null;
        InheritableBoolean isFormDictionary = InheritableBoolean.INHERIT;

        ObjectType objectType = node.getContent().getObjectType();
        resourceObject = objectType == ObjectType.REFERENCEOBJECT ? 
            (DictionaryObject)node.getContent().resolve(ov) : (DictionaryObject)node.getContent();
        next = resourceObject.getFirstEntry();
        
        while (next != null) {
            // Entries are matched by the hash of their key name.
            switch (next.getHeader().getNameHash()) {

                case 42320626:
                    if (next.getContent().getObjectType() != ObjectType.NAMEOBJECT) {
                        break;
                    }

                    ((NameObject)next.getContent()).getValue();
                    font = super.getFont();

                    if (resources != null) {
                        break;
                    }

                case 95985731:
                    if (next.getContent().getObjectType() == ObjectType.NAMEOBJECT) {
                        fontName = ((NameObject)next.getContent()).getValue();

                        if (!fontName.equals(getEncodingName()) && !fontName.equals(getAlternateEncodingName())) {
                            break;
                        }

                        matched = true;
                        isFormDictionary = InheritableBoolean.TRUE;

                        if (resources != null) {
                            break;
                        }
                    }

                    if (next.getContent() instanceof PdfReference) {
                        fontReference = (PdfReference)next.getContent();

                        if (resources != null) {
                            break;
                        }
                    }

                    resourceObject = (DictionaryObject)next.getContent().resolve(ov);

                    if (resourceObject == null) {
                        break;
                    }

                    scanFontDictionary(resourceObject);

                    if (resources != null) {
                        break;
                    }

                case 598973023:
                    resourceObject = (DictionaryObject)next.getContent().resolve(ov);

                    if (resourceObject == null) {
                        break;
                    }

                    scanFontDictionary(resourceObject);

                    if (resources != null) {
                        break;
                    }

                case 750505570:
                    baseFontName = readStringValue(next, ov);

                    if (resources != null) {
                        break;
                    }

                case 338928268:
                    if (next.getContent().getObjectType() == ObjectType.REFERENCEOBJECT) {
                        resourceObject = (DictionaryObject)next.getContent().resolve(ov);
                        referenced = true;
                        matched = false;
                        descriptor = new CMapParser(((PdfReference)resourceObject).getStreamData());
                    }
                    
                    break;
            }
            
            int value;
            try {
                value = isFormDictionary.getValue();
            } catch (MergerException exServices) {
                throw wrapError(exServices);
            }

            if (value == 1) {
                break;
            }

            next = next.getParent();

            if (resources == null) {
                break;
            }
        }

        if (fontReference == null) {
            if (fontName == null || !isStandardFont(fontName)) {
                return;
            }

            if (baseFontName == null || baseFontName.indexOf('-') == baseFontName.length() - 1) {
                return;
            }
        }

        if (!referenced && fontName != strings[8] && fontName != strings[5]) {
            fontMapped = true;
            encodingMap = new EncodingMap(fontName, baseFontName, fontReference);
        }
    }

    
    private boolean isStandardFont(String fontName) throws Throwable {
        String resourceName = (new StringBuffer()).append(strings[6]).append(fontName).toString();
        Class resourceClass = cachedClass;

        if (resourceClass == null) {
            try {
                resourceClass = Class.forName(strings[3]);
            } catch (ClassNotFoundException exClass) {
                throw new NoClassDefFoundError().initCause(exClass);
            }
            cachedClass = resourceClass;
        }

        if (resourceClass.getResourceAsStream(resourceName) != null) {
            return true;
        }

        return fontName.equals(strings[1]) || fontName.equals(strings[2]);
    }
    

    private void scanFontDictionary(DictionaryObject dictionary) throws Exception {
        ContentNode next = dictionary.getFirstEntry();
        Resource[] resources = PdfDocument.getResources();

        while (next != null) {
            if (next.getHeader().getNameHash() == 738839499) {
                if (next.getContent().getObjectType() == ObjectType.NAMEOBJECT) {
                    fontName = ((NameObject)next.getContent()).getValue();

                    if (fontName.equals(getEncodingName()) || fontName.equals(getAlternateEncodingName())) {
                        matched = true;
                    }
                } else if (next.getContent().getObjectType() == ObjectType.DICTIONARYOBJECT) {
                    DictionaryObject dict = (DictionaryObject)next.getContent();
                }
            }

            next = next.getParent();

            if (resources == null) {
                break;
            }
        }
    }
    

    private String readStringValue(ContentNode holder, ObjectResolver ov) throws Exception {
        Resource[] resources = PdfDocument.getResources();
        String arrayValue = null;

        if (holder.getContent().resolve(ov).getObjectType() == ObjectType.DICTIONARYOBJECT) {
            DictionaryObject dictionary = (DictionaryObject)holder.getContent().resolve(ov);
            arrayValue = readNameValue(dictionary, ov);
        } else if (holder.getContent().resolve(ov).getObjectType() == ObjectType.ARRAYOBJECT) {
            PdfArray array = (PdfArray)holder.getContent().resolve(ov);
    
            for (int i = 0; i < array.getCount(); i++) {
                if (array.getItem(i) != null) {
                    DictionaryObject dictionary = (DictionaryObject)array.getItem(i).resolve(ov);
                    arrayValue = readNameValue(dictionary, ov);
                }
                
                if (resources == null) {
                    break;
                }
            }
        }

        return arrayValue;
    }
    

    private String readNameValue(DictionaryObject dictionary, ObjectResolver ov) throws Exception {
        ContentNode next = dictionary.getFirstEntry();
        Resource[] resources = PdfDocument.getResources();
        boolean match = false;
        String result = null;
        String glyphData = null;

        while (next != null) {
            if (next.getHeader().getNameHash() == 821360159) {
                DictionaryObject child = (DictionaryObject)next.getContent().resolve(ov);
                ContentNode subNext = child.getFirstEntry();

                while (subNext != null) {
                    switch (subNext.getHeader().getNameHash()) {
                            
                        case 264819413:
                            glyphData = ((PdfStringObject)subNext.getContent()).getString();
                            
                            if (resources != null) {
                                break;
                            }
                    
                        case 311768778:
                            result = ((PdfStringObject)subNext.getContent()).getString();

                            if (resources != null) {
                                break;
                            }

                            ((NumberObject)subNext.getContent()).getValue();
                            break;
                    
                        case 912349080:
                            ((NumberObject)subNext.getContent()).getValue();
                            break;
                    }

                    subNext = subNext.getParent();

                    if (resources == null) {
                        break;
                    }
                }

                match = true;
            }

            if (match) {
                try {
                    return (new StringBuffer()).append(result).append("-").append(glyphData).toString();
                } catch (MergerException exServices) {
                    throw wrapError(exServices);
                }
            }

            next = next.getParent();

            if (resources == null) {
                break;
            }
        }

        return null;
    }
    
    
    private void loadEncoder() throws Exception
    {
        try 
        {
            if (font != null)
            {
                encoder = font.getEncoder();
            }
        } 
        catch (MergerException exServices) 
        {
            throw wrapError(exServices);
        }
    }

    
    @Override
    char decodeByte(byte value) {
        if (hasCustomEncoding) {
            return baseEncoding.mapByte(value);
        }

        if (matched) {
            return (char)(value & 0xFF);
        }

        return ' ';
    }

    
    @Override
    char decodeHex(String value) {
        if (referenced) {
            if (fontMapped) 
            {
                char decodedValue = encodingMap.mapChar(value);

                if (decodedValue == ' ') {
	
					if (encoder == null) {
						return ' ';
					}
	
					return ((GlyphIdEncoder)encoder).getUnicodeValue(Integer.valueOf(value, 16));
	
                }

                return encodingMap.mapChar(value);
            }

            if (hasCustomEncoding) 
            {
                int hexValue = Integer.parseInt(value, 16);
                return baseEncoding.mapByte((byte)hexValue);
            }

            return ' ';
        }

        if (!fontMapped) 
        {
            return ' ';
        }

        if (!hasCustomEncoding) 
        {
            return ' ';
        }

        int hexValue = Integer.parseInt(value, 16);
        return baseEncoding.mapByte((byte)hexValue);
    }

    
    @Override
    String decodeText(PageMergeSettings settings) throws Exception {
        byte bytesDecoded[] = getData(settings.getData());
        boolean isDecoded = true;

        if (settings.isEnabled()) {
            bytesDecoded = decodeBytesReversed(bytesDecoded);
            isDecoded = false;
        }

        if (matched && !referenced) 
        {
            if (isDecoded) {
                if (hasCustomEncoding) 
                {
                    return baseEncoding.mapTitle(settings.getTitle());
                }

                if (fontName.equals(getAlternateEncodingName()))
                {
                    return decodeTitleReversed(settings.getTitle());
                }

                return decodeTitle(settings.getTitle());
            }

            if (hasCustomEncoding) {
                return baseEncoding.mapBytes(bytesDecoded);
            }

            if (fontName.equals(getAlternateEncodingName())) 
            {
                return decodeBytes(bytesDecoded);
            }
                
            try 
            {
                return new String(bytesDecoded, strings[7]);
            } 
            catch (Exception exServices) 
            {
                throw new MergerException(strings[4]);
            }
        }

        if (referenced && !fontMapped) {
            settings.setData(bytesDecoded);
            return descriptor.decodeStream(settings, this);
        }

        if (fontMapped) 
        {
            settings.setData(bytesDecoded);
            
            if (referenced) {
                if (fontName.equals(strings[1]) || fontName.equals(strings[2])) 
                {
                    return descriptor.decodeStream(settings, this);
                }
            }

            return encodingMap.mapText(settings);
        }

        try 
        {
            return new String(bytesDecoded, strings[9]);
        } 
        catch (Exception exServices) 
        {
            throw new MergerException(strings[0]);
        }
    }

    
    @Override
    boolean isMatched() {
        return matched;
    }

    
    @Override
    boolean isReferenced() {
        return referenced;
    }

    
    @Override
    Font getFont() 
    {
        if (font != null) 
        {
            return font;
        }

        return super.getFont();
    }

    private static Exception wrapError(Exception be) {
        return be;
    }

    
    private static String decrypt(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char ch = chars[i];
            int mask = (i % 7) == 0 ? 27
                    : (i % 7) == 1 ? 127
                    : (i % 7) == 2 ? 35
                    : (i % 7) == 3 ? 59
                    : (i % 7) == 4 ? 99
                    : (i % 7) == 5 ? 92
                    : 3;
            chars[i] = (char)(ch ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char)(chars[0] ^ 3);
        }
        return chars;
    }
    

}
