package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

    public final class BlendMode extends Enums
    {
        public static final int VAR_NORMAL = 0;
        public static final int VAR_MULTIPLY = 1;
        public static final int VAR_SCREEN = 2;
        public static final int VAR_OVERLAY = 3;
        public static final int VAR_DARKEN = 4;
        public static final int VAR_LIGHTEN = 5;
        public static final int VAR_COLORDODGE = 6;
        public static final int VAR_COLORBURN = 7;
        public static final int VAR_HARDLIGHT = 8;
        public static final int VAR_SOFTLIGHT = 9;
        public static final int VAR_DIFFERENCE = 10;
        public static final int VAR_EXCLUSION = 11;

        private static final String[] names;

        // Decodes two packed name tables; each segment is followed by the length of the next one.
        static {
        	final String[] decoded = new String[12];
        	int index = 0;
        	char length = '\t';
        	int end = -1;
        	while (true) {
        		final int start = end + 1;
        		end = length + start;
        		decoded[index++] = decode(100, toChars("W\n`lZ\u001f#w\u001f\u0009L\u0004t|Z\u001f#w\u001f\u0006[\n`cs\u0018\u0007P\u001dwzz\u0017=\u0009\\\u0004~gd41m\u0005\u0006Q\u0004`ew\u001a\u0007S\u0002u`b\u0013*\u0008R\u001e~|\u007f\u0006(f\u0006L\u0008`ms\u0018\n[\u0002tns\u0004!q\u0008w".substring(start, end)));
        		if (end >= 86) {
        			break;
        		}
        		length = "W\n`lZ\u001f#w\u001f\u0009L\u0004t|Z\u001f#w\u001f\u0006[\n`cs\u0018\u0007P\u001dwzz\u0017=\u0009\\\u0004~gd41m\u0005\u0006Q\u0004`ew\u001a\u0007S\u0002u`b\u0013*\u0008R\u001e~|\u007f\u0006(f\u0006L\u0008`ms\u0018\n[\u0002tns\u0004!q\u0008w".charAt(end);
        	}
        	length = '\t';
        	end = -1;
        	while (true) {
        		final int start = end + 1;
        		end = length + start;
        		decoded[index++] = decode(86, toChars("h!CVQ7\u001fB7\nn6LUV\u0000\u0019I>E".substring(start, end)));
        		if (end >= 20) {
        			break;
        		}
        		length = "h!CVQ7\u001fB7\nn6LUV\u0000\u0019I>E".charAt(end);
        	}
        	names = decoded;
        }

        public static final BlendMode NORMAL = new BlendMode(VAR_NORMAL);
        public static final BlendMode MULTIPLY = new BlendMode(VAR_MULTIPLY);
        public static final BlendMode SCREEN = new BlendMode(VAR_SCREEN);
        public static final BlendMode OVERLAY = new BlendMode(VAR_OVERLAY);
        public static final BlendMode DARKEN = new BlendMode(VAR_DARKEN);
        public static final BlendMode LIGHTEN = new BlendMode(VAR_LIGHTEN);
        public static final BlendMode COLORDODGE = new BlendMode(VAR_COLORDODGE);
        public static final BlendMode COLORBURN = new BlendMode(VAR_COLORBURN);
        public static final BlendMode HARDLIGHT = new BlendMode(VAR_HARDLIGHT);
        public static final BlendMode SOFTLIGHT = new BlendMode(VAR_SOFTLIGHT);
        public static final BlendMode DIFFERENCE = new BlendMode(VAR_DIFFERENCE);
        public static final BlendMode EXCLUSION = new BlendMode(VAR_EXCLUSION);
        
        private static String decode(final int c, final char[] t){
			final int n = t.length;
			for(int i=0;n>i;i++){
			 final char ch;
			 final int v;
			  switch(i%7){case 0 : v=c^123;break;case 1 : v=c^15;break;case 2 : v=c^118;break;case 3 : v=c^108;break;case 4 : v=c^114;break;case 5 : v=c^18;break;default:v=c^32;}
			  ch =(char) (t[i]^ v);
			  t[i]=ch;
			}
			return new String(t).intern();
	    }
	
	    private static char[] toChars(final String s) {
	    	final char[] t=s.toCharArray();
			if(t.length<2){
				t[0]^=32;
			}
			return t;
	    }

        private BlendMode(final int value)
        {
            super(value);
            
        }

        @Override
        public boolean equals(final Object o) {
        	return o instanceof BlendMode && ((BlendMode)o).getValue() == this.getValue();
        }
        
        @Override
        public String getName()
        {
            switch(this.getValue())
            {
            	case VAR_NORMAL:
    				return names[5];
    			case VAR_MULTIPLY:
    				return names[7];
    			case VAR_SCREEN:
    				return names[8];
    			case VAR_OVERLAY:
    				return names[3];
    			case VAR_DARKEN:
    				return names[2];
    			case VAR_LIGHTEN:
    				return names[6];
    			case VAR_COLORDODGE:
    				return names[11];
    			case VAR_COLORBURN:
    				return names[4];
    			case VAR_HARDLIGHT:
    				return names[0];
    			case VAR_SOFTLIGHT:
    				return names[1];
    			case VAR_DIFFERENCE:
    				return names[9];
    			case VAR_EXCLUSION:
    				return names[10];
    			default:
    				return String.valueOf(getValue());
            }
        }

        @Override
        public String toString()
        {
            return this.getName();
        }
    }
