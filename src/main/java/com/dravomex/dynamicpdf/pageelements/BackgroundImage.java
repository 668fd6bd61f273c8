package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Artifact;
import com.dravomex.dynamicpdf.ArtifactType;
import com.dravomex.dynamicpdf.BoundingBox;
import com.dravomex.dynamicpdf.Dimensions;
import com.dravomex.dynamicpdf.imaging.ImageData;
import com.dravomex.dynamicpdf.io.PageWriter;

import java.io.FileNotFoundException;

/** 
	Defines a background image for a page.
*/

public class BackgroundImage  extends TaggablePageElement 
{
	private int bottomPadding = 0;
	private ImageData imageData;
	private int leftPadding = 0;
	private int rightPadding = 0;
	private int topPadding = 0;
	private boolean useMargins = false;

	/** 
		Initializes a new instance of the BackgroundImage class using the specified image.
	*/
	public BackgroundImage (final ImageData imageData )
	{	
		this.imageData = imageData;
	}
	
	/** 
		Initializes a new instance of the BackgroundImage class using the specified byte array.
		@param imageData Byte array that represents the image data.
	*/
	public BackgroundImage (final byte[] imageData )
	{
		this(ImageData.getImage(imageData));
	}
	
	/** 
		Initializes a new instance of the BackgroundImage class using the specified file.
		@param imageFileName Path of the image file.
	*/
	public BackgroundImage ( final String imageFileName) 
	  throws FileNotFoundException
	{
		this(ImageData.getImage(imageFileName));
	}
	
	/** 
		Draws the element on the page.
		@param writer Writes vector graphics or text to the page stream. 
	*/
	@Override
	public void draw (final PageWriter writer)
	{final int flag=com.dravomex.dynamicpdf.pageelements.TaggablePageElement.branchFlag();
		super.draw(writer);
		
		if(writer.getDocument().getTag() != null) {
			if(this.getTag() == null) {
				Artifact artifact = new Artifact();
				artifact.setType(ArtifactType.BACKGROUND);
				Dimensions edge = writer.getDimensions().getEdge();
				artifact.setBoundingBox(new BoundingBox(edge.getLeft(), edge.getBottom(), edge.getRight(), edge.getTop()));
				this.setTag(artifact);
			}
			this.getTag().writeElement(writer, this);
		}
		drawImage:
		{
			if (this.useMargins)
			{
				float width = 
					writer.getDimensions().getBody().getWidth() - this.rightPadding - 
					this.leftPadding;
				float height = 
					writer.getDimensions().getBody().getHeight() - this.topPadding - 
					this.bottomPadding;

				float left = writer.getDimensions().getPdfX(this.leftPadding);
				float top = writer.getDimensions().getPdfY(height) - this.topPadding;

				imageData.draw(writer, left, top, width, height);
				
				if(flag == 0)
					break drawImage;
			}

			Dimensions dimensions = writer.getDimensions().getEdge();

			float width = dimensions.getWidth() - this.rightPadding - this.leftPadding;
			float height = 
				dimensions.getHeight() - this.topPadding - this.bottomPadding;
		
			float left = dimensions.getLeft()+ this.leftPadding;
			float top = dimensions.getTop() +  this.bottomPadding;
			
			imageData.draw(writer, left, top, width, height);
		}
		
		if(writer.getDocument().getTag() != null) {
			writer.endTaggedContent();
		}
	}

	/** 
		Gets or sets the padding to the bottom of the page.
	*/
	public int getBottomPadding()
	{
		return this.bottomPadding;
	}



	/** 
		Gets the imageData object.
	*/
	public ImageData getImageData()
	{
		return this.imageData;
	}


	/** 
		Gets or sets the padding to the left of the page.
	*/
	public int getLeftPadding()
	{
		return this.leftPadding;
	}



	/** 
		Gets or sets the padding to the right of the page.
	*/
	public int getRightPadding()
	{
		return this.rightPadding;
	}



	/** 
		Gets or sets the padding to the top of the page.
	*/
	public int getTopPadding()
	{
		return this.topPadding;
	}

	/** 
		Gets or sets a Boolean value that indicates whether print margins are used to place the image.
	*/
	public boolean getUseMargins()
	{
		return this.useMargins;
	}



	/** 
		Sets the padding from the bottom of the page.
	*/
	public void setBottomPadding(int value)
	{
		this.bottomPadding = value;
	}



	/** 
		Sets the left padding from the left of the page.
	*/
	public void setLeftPadding(int value)
	{
		this.leftPadding = value;
	}



	/** 
		Sets the right padding from the right of the page.
	*/
	public void setRightPadding(int value)
	{
		this.rightPadding = value;
	}



	/** 
		Sets the padding from the top of the page.
	*/
	public void setTopPadding(int value)
	{
		this.topPadding = value;
	}



	/** 
		Gets or sets a Boolean value that indicates whether print margins are used to place the image.
	*/
	public void setUseMargins(boolean value)
	{
		this.useMargins = value;
	}

	/** 
		This type or member is not intended to be used in your application.
		Excluded from this set of documentation.
	*/
	@Override
	protected void onTagId(final long MCID) {
		
	}

}
