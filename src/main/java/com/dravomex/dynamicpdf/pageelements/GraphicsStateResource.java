/*
 * Writes one PDF object whose dictionary holds a graphics-state type, stroke alpha, fill alpha,
 * blend mode and a boolean option fixed at false. The constructor supplies the values and static
 * getters on TransparencyGroup supply the dictionary keys.
 */
package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

class GraphicsStateResource extends Resource
{
    private final TransparencyGroup group;

    private float fillAlpha = 1F;

    private float strokeAlpha = 1F;

    private BlendMode blendMode = BlendMode.NORMAL;

    GraphicsStateResource( TransparencyGroup group,
                           float fillAlpha,
                           float strokeAlpha,
                           BlendMode blendMode )
    {
        super();
        this.group = group;
        this.fillAlpha = fillAlpha;
        this.strokeAlpha = strokeAlpha;
        this.blendMode = blendMode;
    }

    @Override
    public void draw( DocumentWriter documentWriter )
    {
        // Each writeName key is followed by its value, so the key/value pairs must stay in this
        // alternating order between the dictionary open and close calls.
        documentWriter.writeBeginObject();

        documentWriter.writeDictionaryOpen();

        documentWriter.writeName( Resource.text_Type );

        documentWriter.writeName( TransparencyGroup.getGraphicsStateTypeName() );

        documentWriter.writeName( TransparencyGroup.getStrokeAlphaKey() );

        documentWriter.writeNumber( this.strokeAlpha );

        documentWriter.writeName( TransparencyGroup.getFillAlphaKey() );

        documentWriter.writeNumber( this.fillAlpha );

        documentWriter.writeName( TransparencyGroup.getBlendModeKey() );

        documentWriter.writeName( this.blendMode.getName() );

        documentWriter.writeName( TransparencyGroup.getBooleanOptionKey() );

        documentWriter.writeBoolean( false );

        documentWriter.writeDictionaryClose();

        documentWriter.writeEndObject();
    }

    @Override
    public int getRequiredPdfObjects()
    {
        // Matches the single object that draw writes between writeBeginObject and writeEndObject.
        int i = 1;

        return i;
    }
}
