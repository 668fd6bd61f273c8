package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Enums;

public final class NoteType extends Enums
{
	private static final String[] names;

	// the names are stored as length-prefixed segments of two encoded tables
	static
	{
		String[] decoded = new String[ 7 ];
		int slot = 0;
		int end = -1;
		int length = 6;
		while( true )
		{
			int start = end + 1;
			end = start + length;
			String name = decode( 34, toChars( ".-^NR*\u0003,&T\u000c)&Z{A,)\u00001L[H\u0004/&A[\u0007$,@FE0<".substring( start, end ) ) );
			decoded[ slot++ ] = name;
			if( end >= 36 )
			{
				break;
			}
			length = ".-^NR*\u0003,&T\u000c)&Z{A,)\u00001L[H\u0004/&A[\u0007$,@FE0<".charAt( end );
		}
		end = -1;
		length = 4;
		while( true )
		{
			int start = end + 1;
			end = start + length;
			String name = decode( 30, toChars( "\u0015\u0010er\u0009\u000b\u001ecv{\u0010\u0015+\u0017".substring( start, end ) ) );
			decoded[ slot++ ] = name;
			if( end >= 14 )
			{
				break;
			}
			length = "\u0015\u0010er\u0009\u000b\u001ecv{\u0010\u0015+\u0017".charAt( end );
		}
		names = decoded;
	}

	public static final NoteType COMMENT = new NoteType( NoteType.VAR_COMMENT );
	public static final int VAR_COMMENT = 0;
	public static final NoteType HELP = new NoteType( NoteType.VAR_HELP );
	public static final int VAR_HELP = 1;
	public static final NoteType INSERT = new NoteType( NoteType.VAR_INSERT );
	public static final int VAR_INSERT = 2;
	public static final NoteType KEY = new NoteType( NoteType.VAR_KEY );
	public static final int VAR_KEY = 3;
	public static final NoteType NEW_PARAGRAPH = new NoteType( NoteType.VAR_NEW_PARAGRAPH );
	public static final int VAR_NEW_PARAGRAPH = 4;
	public static final NoteType NOTE = new NoteType( NoteType.VAR_NOTE );
	public static final int VAR_NOTE = 5;
	public static final NoteType PARAGRAPH = new NoteType( NoteType.VAR_PARAGRAPH );
	public static final int VAR_PARAGRAPH = 6;

	private NoteType( int value )
	{
		super( value );
	}

	private static String decode( int key, char[] chars )
	{
		for( int i = 0; i < chars.length; i++ )
		{
			int mask;
			switch( i % 7 )
			{
				case 0:
					mask = 69;
					break;
				case 1:
					mask = 97;
					break;
				case 2:
					mask = 15;
					break;
				case 3:
					mask = 9;
					break;
				case 4:
					mask = 2;
					break;
				case 5:
					mask = 124;
					break;
				default:
					mask = 106;
					break;
			}
			chars[ i ] = (char) ( chars[ i ] ^ ( key ^ mask ) );
		}
		return new String( chars ).intern();
	}

	private static char[] toChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length < 2 )
		{
			chars[ 0 ] ^= 0x6a;
		}
		return chars;
	}

	@Override
	public boolean equals( Object obj )
	{
		return ( ( obj instanceof NoteType )
			? ( ( (NoteType) obj ).getValue() == this.getValue() )
			: false );
	}

	@Override
	public String getName()
	{
		switch( this.getValue() )
		{
			case NoteType.VAR_COMMENT:
				return names[ 4 ];
			case NoteType.VAR_HELP:
				return names[ 3 ];
			case NoteType.VAR_INSERT:
				return names[ 0 ];
			case NoteType.VAR_KEY:
				return names[ 1 ];
			case NoteType.VAR_NEW_PARAGRAPH:
				return names[ 2 ];
			case NoteType.VAR_NOTE:
				return names[ 5 ];
			case NoteType.VAR_PARAGRAPH:
				return names[ 6 ];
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
