/*
 * The array holds the 44 standard structure types in a fixed order. The loop joins their toString
 * values with single spaces and checks that fromName maps each name back to the very same
 * instance. The joined string is then compared with the expected names, so a renamed or reordered
 * getter fails the final equality. The marked-content type and an unknown name are checked apart
 * from the list.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The standard structure types: each getter's name is the PDF specification's, and fromName finds it again. */
public class TagTypeTest {
	@Test
	public void standardStructureTypesByName() {
		// The order of this array must match the order of the names string below.
		StandardTagType[] types = { TagType.getDocument(), TagType.getPart(), TagType.getArticle(), TagType.getSection(),
				TagType.getDivision(), TagType.getBlockQuotation(), TagType.getCaption(), TagType.getTableOfContent(),
				TagType.getTableOfContentItem(), TagType.getIndex(), TagType.getNonStructuralElement(),
				TagType.getPrivate(), TagType.getParagraph(), TagType.getHeading(), TagType.getHeadingLevel1(),
				TagType.getHeadingLevel2(), TagType.getHeadingLevel3(), TagType.getHeadingLevel4(),
				TagType.getHeadingLevel5(), TagType.getHeadingLevel6(), TagType.getList(), TagType.getListItem(),
				TagType.getLabel(), TagType.getListBody(), TagType.getTable(), TagType.getTableRow(),
				TagType.getTableHeader(), TagType.getTableDataCell(), TagType.getTableHeaderRowGroup(),
				TagType.getTableBodyRowGroup(), TagType.getTableFooterRowGroup(), TagType.getSpan(),
				TagType.getQuotation(), TagType.getNote(), TagType.getReference(), TagType.getBibliographyEntry(),
				TagType.getCode(), TagType.getLink(), TagType.getAnnotation(), TagType.getRuby(), TagType.getWarichu(),
				TagType.getFigure(), TagType.getFormula(), TagType.getForm() };
		String names = "Document Part Art Sect Div BlockQuote Caption TOC TOCI Index NonStruct Private P H H1 H2 H3 H4 H5 H6 "
				+ "L LI Lbl LBody Table TR TH TD THead TBody TFoot Span Quote Note Reference BibEntry Code Link Annot Ruby "
				+ "Warichu Figure Formula Form";
		StringBuilder written = new StringBuilder();
		for (int i = 0; i < types.length; i++) {
			// A space goes before every name but the first.
			written.append(i == 0 ? "" : " ").append(types[i]);
			// assertSame, not assertEquals: fromName must return the instance the getter gave, and
			// using the name as the message tells which one failed.
			assertSame(types[i].toString(), types[i], TagType.fromName(types[i].toString()));
		}
		assertEquals(names, written.toString());
		// The marked-content type is kept out of the list; its name is Artifact.
		assertEquals("Artifact", TagType.getMarkedContent().toString());
		// An unknown name does not fail: fromName returns a type that carries the given name.
		assertEquals("Custom", TagType.fromName("Custom").toString());
	}
}
