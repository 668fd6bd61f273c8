package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

final class MarkerStyle 
        extends Enums
{
    public final static int CODE_0 = 0;
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;
    public final static int CODE_4 = 4;
    public final static int CODE_5 = 5;
    
    private static final String[] labels;
    
    static
    {
        String[] decodedList = new String[6];

        int index = 0;

        // Two packed strings; after the first entry, each entry is
        // preceded by a char holding its length.
        int end = -1;

        char segmentLength = '\u000b';

        while( true )
        {
            int start = end + 1;

            end = segmentLength + start;

            decodedList[index++] = decodeChars( 85, prepareChars( "n%0LjEG}1%[\u0004y5:J\u000c~5!JfD]y?6_c\u0006}\"'XfS".substring( start, end ) ) );

            if( end >= 36 )
            {
                break;
            }

            segmentLength = "n%0LjEG}1%[\u0004y5:J\u000c~5!JfD]y?6_c\u0006}\"'XfS".charAt( end );
        }

        end = -1;

        segmentLength = '\u000b';

        while( true )
        {
            int start = end + 1;

            end = segmentLength + start;

            decodedList[index++] = decodeChars( 32, prepareChars( "\u000b@T?\u00131(\u0008DP.\n\u000cJC*\u0016\u000e'?@D".substring( start, end ) ) );

            if( end >= 22 )
            {
                break;
            }

            segmentLength = "\u000b@T?\u00131(\u0008DP.\n\u000cJC*\u0016\u000e'?@D".charAt( end );
        }

        labels = decodedList;
    }

    public final static MarkerStyle FIRST = new MarkerStyle( CODE_0 );
    public final static MarkerStyle SECOND = new MarkerStyle( CODE_1 );
    public final static MarkerStyle THIRD = new MarkerStyle( CODE_2 );
    public final static MarkerStyle FOURTH = new MarkerStyle( CODE_3 );
    public final static MarkerStyle FIFTH = new MarkerStyle( CODE_4 );
    public final static MarkerStyle SIXTH = new MarkerStyle( CODE_5 );

    private MarkerStyle( int code )
    {
        super( code );
    }

    private static String decodeChars( int baseKey, char[] segmentChars )
    {
        int cnt = segmentChars.length;
        
        for( int i = 0; cnt > i; i++ )
        {
            segmentChars[i] = (char)( (int)segmentChars[i] ^ ( baseKey ^ ( i % 7 == 0 ? (int)120 : (int)( i % 7 == 1 ? (int)5 : (int)( i % 7 == 2 ? (int)23 : (int)( i % 7 == 3 ? (int)107 : (int)( i % 7 == 4 ? (int)90 : (int)( i % 7 == 5 ? (int)126 : (int)102 ) ) ) ) ) ) ) ); 
        }
        
        return new String( segmentChars ).intern();
    }
    
    private static char[] prepareChars( String segment )
    {
        char[] segmentChars = segment.toCharArray();
        
        if( segmentChars.length < 2 )
        {
            segmentChars[0] = (char)((int)segmentChars[0] ^ 102 );
        }
        
        return segmentChars;
    }
    
    @Override
    public boolean equals( Object object )
    {
        return ( object instanceof MarkerStyle
                && ((MarkerStyle)object).getValue() == this.getValue() );
    }

    @Override
    public String getName()
    {
        switch( this.getValue() )
        {
            case CODE_0:
                return labels[0];

            case CODE_1:
                return labels[5];

            case CODE_2:
                return labels[4];

            case CODE_3:
                return labels[2];

            case CODE_4:
                return labels[3];

            case CODE_5:
                return labels[1];

            default:
                return String.valueOf( this.getValue() );
        }
    }

    @Override
    public String toString()
    {
        return this.getName();
    }
}
