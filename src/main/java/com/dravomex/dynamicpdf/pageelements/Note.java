package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Annotation;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.Tag;
import com.dravomex.dynamicpdf.TagType;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.forms.FormFieldVariant;

/**
 * The page element displays a text note to the reader. The note is depicted by an icon on the page.
 */
public class Note extends TaggablePageElement implements IArea , ICoordinate , IAnnotation
{
	private boolean				isOpen				= false;
	private RgbColor			color				= null;
	private String				text;
	private NoteType			noteType;
	private float				x, y, width, height;

	private static byte[] annotationNameKey = {83, 117, 98, 116, 121, 112, 101};
	private static byte[] annotationTypeKey = {84, 101, 120, 116};
	private static byte[] flagsKey = {67, 111, 110, 116, 101, 110, 116, 115};
	private static byte[] iconKey = {78, 97, 109, 101};
	private static byte[] iconStyleKey = {67, 111, 109, 109, 101, 110, 116};
	private static byte[] iconStyleKeyHelp = {72, 101, 108, 112};
	private static byte[] iconStyleKeyInsert = {73, 110, 115, 101, 114, 116};
	private static byte[] iconStyleKeyKey = {75, 101, 121};
	private static byte[] iconStyleKeyNewParagraph = {78, 101, 119, 80, 97, 114, 97, 103, 114, 97, 112, 104};
	private static byte[] iconStyleKeyParagraph = {80, 97, 114, 97, 103, 114, 97, 112, 104};
	private static byte[] borderKey = {66, 111, 114, 100, 101, 114};
	private static byte[] isOpenKey = {79, 112, 101, 110};
	/// Creates a new Note object
	/// @param text Contents of the note.
	/// @param x X coordinate of page element.
	/// @param y Y coordinate of page element.
	/// @param width Width of icon.
	/// @param height Height of icon.
	///
	public Note( String text, float x, float y, float width, float height )
	{
		this(text, x, y, width, height, NoteType.NOTE, false);
	}

	/// Creates a new Note object
	/// @param text Contents of the note.
	/// @param x X coordinate of page element.
	/// @param y Y coordinate of page element.
	/// @param width Width of icon.
	/// @param height Height of icon.
	/// @param noteType The type of the note.
	///
	public Note( String text, float x, float y, float width, float height, NoteType noteType )
	{
		this(text, x, y, width, height, noteType, false);
	}

	/// Creates a new Note object
	/// @param text Contents of the note.
	/// @param x X coordinate of page element.
	/// @param y Y coordinate of page element.
	/// @param width Width of icon.
	/// @param height Height of icon.
	/// @param noteType The type of the note.
	/// @param isOpen True to open the note and false to close the note.
	///
	public Note( String text, float x, float y, float width, float height, NoteType noteType, boolean isOpen )
	{
		this.text = text;
		this.noteType = noteType;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.isOpen = isOpen;
	}

		///<exclude/>
/// Creates a new Note object
/// @param text Contents of the note.
/// @param x X coordinate of page element.
/// @param y Y coordinate of page element.
/// @param width Width of icon.
/// @param height Height of icon.
/// @param isOpen True to open the note and false to close the note.
///
///
	
	public Note( String text, float x, float y, float width, float height, boolean isOpen )
	{
		
		this(text, x, y, width, height, NoteType.NOTE, isOpen);
	}

	private static String decode( int key, char[] chars )
	{
		for( int i = 0; i < chars.length; i++ )
		{
			int mask;
			switch( i % 7 )
			{
				case 0:
					mask = 63;
					break;
				case 1:
					mask = 46;
					break;
				case 2:
					mask = 28;
					break;
				case 3:
					mask = 8;
					break;
				case 4:
					mask = 98;
					break;
				case 5:
					mask = 51;
					break;
				default:
					mask = 61;
					break;
			}
			chars[ i ] = (char) ( chars[ i ] ^ ( mask ^ key ) );
		}
		return new String( chars ).intern();
	}

	private static char[] toChars( String value )
	{
		char[] chars = value.toCharArray();
		if( chars.length < 2 )
		{
			chars[ 0 ] ^= 0x3d;
		}
		return chars;
	}

	private static GeneratorException rethrow( GeneratorException e )
	{
		return e;
	}
	
	///<exclude/>
@Override
public byte getAnnotationType() 
{
	return 52;
}	

	///<exclude/>
	@Override
	protected void setTagOrder ( long order ){
	}
	
	///<exclude/>

	@Override
	public void draw( PageWriter writer )
	{
		super.draw( writer );

		float docTop = writer.getPage().getDimensions().getPdfY( this.y );
		float docLeft = writer.getPage().getDimensions().getPdfX( this.x );
		float docRight = docLeft + width;
		float docBottom = docTop - height;

		Annotation annotation = new Annotation( docLeft, docBottom, docRight, docTop, this );

		writer.getAnnotations().add( annotation );
		if(writer.getDocument().getTag()==null) return;
		// Adding a default tag in case of untagged element
		if ( this.getTag() == null ){
			setTag( new StructureElement ( TagType.getNote(),true) );
			((StructureElement) this.getTag()).setOrder(getTagOrder());
		}
		
		annotation.setTag( this.getTag() );
		
		( (StructureElement) this.getTag() ).addAnnotation( writer, this, annotation );
	}

	///<exclude/>

	@Override
	public void drawAnnotation( DocumentWriter writer )
	{
		writer.writeName( annotationNameKey );
		writer.writeName( annotationTypeKey );
		writer.writeName( flagsKey );
		try
		{
			writer.writeText( this.text );

			switch( this.noteType.getValue() )
			{
				case NoteType.VAR_COMMENT:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKey );
					break;
				case NoteType.VAR_HELP:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKeyHelp );
					break;
				case NoteType.VAR_INSERT:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKeyInsert );
					break;
				case NoteType.VAR_KEY:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKeyKey );
					break;
				case NoteType.VAR_NEW_PARAGRAPH:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKeyNewParagraph );
					break;
				case NoteType.VAR_PARAGRAPH:
					writer.writeName( iconKey );
					writer.writeName( iconStyleKeyParagraph );
					break;
			}
		}
		catch( GeneratorException ex )
		{
			throw rethrow( ex );
		}
		
		try
		{
			writer.writeName( borderKey );
			writer.writeArrayOpen();
			writer.writeNumber1();
			writer.writeNumber0();
			writer.writeNumber0();
			writer.writeArrayClose();

			if( this.color != null )
			{
				writer.writeName( (byte) 67 );
				this.color.drawArray( writer );
			}
		}
		catch( GeneratorException e )
		{
			throw rethrow( e );
		}
		
		try
		{
			if( this.isOpen )
			{
				writer.writeName( isOpenKey );
				writer.writeBoolean( true );
			}
		}
		catch( GeneratorException e )
		{
			throw rethrow( e );
		}
		writer.writeName( FormField.getTextF() );
		writer.writeNumber( FormFieldVariant.PRINT.getValue() );
	}

	/// Gets the color of the note border.
	/// @return The color of the note border.
	///
	public RgbColor getColor()
	{
		return this.color;
	}

	/// Gets the height of the Note object.
	/// @return The height of the Note object.
	///
	@Override
	public float getHeight()
	{
		return height;
	}

	/// Gets the state of the note.
	/// @return The state of the note.
	///<exclude/>

	public boolean getIsOpen()
	{
		return this.isOpen;
	}

	/// Gets the type of the note.
	/// @return The type of the note.
	///
	public NoteType getNoteType()
	{
		return this.noteType;

	}

	/// Gets the contents of the note.
	/// @return The contents of the note.
	///
	public String getText()
	{
		return text;
	}

	/// Gets the width of the Note object.
	/// @return The width of the Note object.
	///<exclude/>

	@Override
	public float getWidth()
	{
		return width;
	}

	/// Gets the X coordinate of the Note object.
	/// @return The X coordinate of the Note object.
	///<exclude/>

	@Override
	public float getX()
	{
		return x;
	}

	/// Gets the Y coordinate of the Note object.
	/// @return The Y coordinate of the Note object.
	///<exclude/>

	@Override
	public float getY()
	{
		return y;
	}

	/// Sets the color of the note's border.
	/// @param value The color of the note's border.
	///
	public void setColor( RgbColor value )
	{
		this.color = value;
	}

	/// Sets the height of this Note object.
	/// @param height The height of this Note object.
	///
	@Override
	public void setHeight( float height )
	{
		this.height = height;
	}

	/// Sets the state of this Note object.
	/// @param value The state of this Note object.
	///<exclude/>

	public void setIsOpen( boolean value )
	{
		this.isOpen = value;
	}

	/// Sets the type of this Note object.
	/// @param value The type of this Note object.
	///

	public void setNoteType( NoteType value )
	{
		this.noteType = value;
	}
	private static final String errorMessage = decode( 2, toChars( "|\u000cPe\u0014T\u001f^Mpd\u000fE\u001f_I>~\u0001VXXH>k\u0013\u0011R\\^uo\u0004\u0011\\RBjo\u000eE\u0011" ) );
	/// Sets the tag of this Note object.
	/// @param value The tag of this Note object.
	///<exclude/>
	
	@Override
	public void setTag( Tag value )
	{
		if( value==null)
		super.setTag(value);
		else
		{
			try
			{
				if(value.getTagType() != TagType.getMarkedContent())
				super.setTag(value);
				else throw new GeneratorException(errorMessage);
			}
			catch(GeneratorException e)
			{
			throw rethrow(e);
			}
		}
		
	}

	/// Sets the contents of this Note object.
	/// @param value The contents of this Note object.
	///
	public void setText( String value )
	{
		this.text = value;
	}

	/// Sets the width of this Note object.
	/// @param value The width of this Note object.
	///
	@Override
	public void setWidth( float value )
	{
		this.width = value;
	}

	/// Sets the X coordinate of this Note object.
	/// @param value The X coordinate of this Note object.
	///
	@Override
	public void setX( float value )
	{
		this.x = value;
	}

	/// Sets the Y coordinate of this Note object.
	/// @param value The Y coordinate of this Note object.
	///
	@Override
	public void setY( float value )
	{
		this.y = value;
	}
}
