package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Font;

import java.util.Hashtable;

class FontNameReader extends CharMapper2 {
    private boolean fontNamesFound = false;
    private boolean referenced = false;
    private boolean numberTableBuilt = false;
    private CharMapper fontMap = null;
    private CMapParser objectDecoder = null;
    private Font font = null;
    private String currentName = null;
    
    private void readNameTable(DictionaryObject obj, ObjectResolver resolver) throws Exception{
        NameObject nameObj = null;
        PdfArray arr = null;
        ObjectType objType;
        DictionaryObject child = null;
        Hashtable mapTable = null;
        
        ContentNode currentChild = obj.getFirstEntry();
        while(currentChild != null){
            try{
                switch(currentChild.getHeader().getHashCode()){
                case 738839499:
                    objType = currentChild.getContent().getObjectType();
                    if(objType == ObjectType.NAMEOBJECT){
                        nameObj = (NameObject) currentChild.getContent();
                        currentName = nameObj.getValue();
                        if(currentName.equals(getEncodingName()) || currentName.equals(getAlternateEncodingName())){
                            fontNamesFound = true;
                        }
                    }
                    else{
                        child = (DictionaryObject) currentChild.getContent().resolve(resolver);
                    }
                    break;
                case 60954087:
                    break;
                case 909148531:
                    if(mapTable == null){
                        mapTable = new Hashtable();
                    }
                    
                    arr = (PdfArray) currentChild.getContent().resolve(resolver);
                    
                    numberTableBuilt = true;
                    int index = 0;
                    int cIndex = 0;
                    // A number sets the code of the following name; further names take consecutive codes.
                    while(index < arr.getCount()){
                        if(arr.getItem(index).getObjectType() == ObjectType.NUMBEROBJECT){
                            mapTable.put(new Integer(((NumberObject)arr.getItem(index)).getIntValue()), ((NameObject)arr.getItem(index + 1)).getValue());
                            cIndex = ((NumberObject)arr.getItem(index)).getIntValue();
                            index++;
                        }
                        else{
                            mapTable.put(new Integer(++cIndex), ((NameObject)arr.getItem(index)).getValue());
                        }
                        index++;
                    }
                    
                    fontNamesFound = true;
                    break;
                }

            }
            catch(MergerException ex){
                throw unwrap(ex);
            }
            
            currentChild = currentChild.getParent();
        }
        
        if(mapTable != null){
            try{
                fontMap = new CharMapper(mapTable, currentName);
            }
            catch(MergerException ex2){
                throw unwrap(ex2);
            }
        }
        
        return;

    }
    
    private static Exception unwrap(Exception e) {
		return e;
	}

    // Rethrows the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    @Override
    char decodeByte(byte data){
        try{
            if(numberTableBuilt){
                return fontMap.decodeByte(data);
            }
            else{
                if(fontNamesFound){
                    return (char)(data & 0xFF);
                }
                else{
                    return (char) (data & 0xFF);
                }
            }
        }
        catch(MergerException ex)
        {
            throw sneakyThrow(unwrap(ex));
        }
    }
    
    @Override
    String decodeString(PageMergeSettings m){
        byte[] barr = toBytes(m.getData());
        boolean titleBool = false;
        if(m.isEnabled()){
            barr = convertBytes(barr);
        }
        else{
            titleBool = true;
        }
        
        try{
            if(!fontNamesFound || referenced){
                if(referenced){
                    m.setData(barr);
                    return objectDecoder.decodeStream(m, this);
                }
                else{
                    if(titleBool)
                    {
                        return toText(m.getTitle());
                    }
                    else
                    {
                        try
                        {
                            return new String(barr, strings[0]);
                        }
                        catch (Exception exception)
                        {
                            throw new MergerException(strings[1]);                    
                        }
                    }
                }
            }
            else{
                if(numberTableBuilt){
                    if(titleBool){
                        return fontMap.decodeText(m.getTitle());
                    }
                    else{
                        return fontMap.decodeBytes(barr);   
                    }
                }
                else{
                    if(titleBool)
                    {
                        return toText(m.getTitle());
                    }
                    else
                    {
                        try
                        {
                            return new String(barr, strings[0]);
                        }
                        catch (Exception exception)
                        {
                            throw new MergerException(strings[1]);                    
                        }
                    }
                }
            }
        }
        catch(Exception e){
            throw sneakyThrow(unwrap(e));
        }
    }
    
    void readFontReference(ObjectResolver resolver, ContentNode currentChild) throws Exception{
        ObjectType objType;
        DictionaryObject child;
        DictionaryObject fontObj = null;
        boolean fontFound = false;

        if(currentChild.getContent().getObjectType() == ObjectType.REFERENCEOBJECT){
            fontObj = (DictionaryObject) currentChild.getContent().resolve(resolver);
        }
        else{
            fontObj = (DictionaryObject) currentChild.getContent();
        }
        
        ContentNode entry = fontObj.getFirstEntry();
        while(entry != null){
            try{
                switch(entry.getHeader().getHashCode()){
                case 42320626:
                    if(entry.getContent().getObjectType() == ObjectType.NAMEOBJECT){
                        ((NameObject)entry.getContent()).getValue();
                        font = super.getFont();
                    }
                    break;

                case 57205859:
                    child = (DictionaryObject) entry.getContent().resolve(resolver);
                    break;

                case 95985731:
                    objType = entry.getContent().getObjectType();
                    if(objType == ObjectType.NAMEOBJECT){
                        currentName = ((NameObject) entry.getContent()).getValue();
                        if(currentName.equals(getEncodingName()) || currentName.equals(getAlternateEncodingName())){
                            fontNamesFound = true;
                            fontFound = true;
                        }
                    }
                    else{
                        child = (DictionaryObject) entry.getContent().resolve(resolver);
                        if(child != null){
                            readNameTable(child, resolver);
                        }
                    }
                    break;
                case 598973023:
                    child = (DictionaryObject) entry.getContent().resolve(resolver);
                    if(child == null){
                        break;
                    }
                    readNameTable(child, resolver);
                    break;
                case 338928268:
                    objType = entry.getContent().getObjectType();
                    if(objType == ObjectType.REFERENCEOBJECT){
                        child = (DictionaryObject) entry.getContent().resolve(resolver);
                        referenced = true;
                        fontNamesFound = false;
                        objectDecoder = new CMapParser(((PdfReference)child).getStreamData());
                    }
                    break;
                }

            }
            catch(MergerException ex)
            {
                throw unwrap(ex);
            }
            
            if(fontFound){
                break;
            }
            
            entry = entry.getParent();
        }

        return;
    }
    private static final String[] strings;
    
    static
    {
        String as[] = new String[2];
        int i = 0;
        char length = '\f';
        int start = -1;
        while(true)
        {
            start++;
            int end = length + start;
            String s = decodeChars(30, toCharArray("T/D>.>.\u000ew\u0018os\u000eg#I5% 3DfO(3&/".substring(start, end)));
            int next = i + 1;
            as[i] = s;
            if(end >= 27)
            {
                break;
            }
            length = "T/D>.>.\u000ew\u0018os\u000eg#I5% 3DfO(3&/".charAt(end);
            start = end;
            i = next;
        }

        strings = as;
    }
    
    @Override
    boolean getFontNamesFound(){
        return fontNamesFound;
    }
    
    @Override
    boolean getReferenced(){
        return referenced;
    }
    
    @Override
    Font getFont(){
        return font != null ? font : super.getFont();
    }

 
    private static String decodeChars(int key, char chars[])
    {
        int length = chars.length;
        for(int index = 0; length > index; index++)
        {
            char ch = chars[index];
            int position = index % 7;
            
            switch(position)
            {
            default:
                ch ^= 67;
                break;

            case 0:
                ch ^= 61;
                break;

            case 1:
                ch ^= 88;
                break;

            case 2:
                ch ^= 52;
                break;

            case 3:
                ch ^= 68;
                break;

            case 4:
                ch ^= 95;
                break;

            case 5:
                ch ^= 87;
                break;
            }
            chars[index] = (char)(ch ^ key);
        }

        return (new String(chars)).intern();
    }
    
    private static char[] toCharArray(String s)
    {
        char chars[] = s.toCharArray();
        if(chars.length < 2)
            chars[0] ^= 0x43;
        return chars;
    }

}
