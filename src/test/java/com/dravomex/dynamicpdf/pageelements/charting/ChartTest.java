package com.dravomex.dynamicpdf.pageelements.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Charts of each family drawn on a page and read back with PDFBox. */
public class ChartTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The words on the page with where they stand, sorted top to bottom. */
	static class Word {
		String text;
		float x;
		float y;
	}

	private List<Word> draw(Chart chart) throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 0f);
		page.getElements().add(chart);
		document.getPages().add(page);
		File file = folder.newFile();
		document.draw(file.getPath());
		final List<Word> words = new ArrayList<Word>();
		try (PDDocument doc = Loader.loadPDF(file)) {
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					Word word = new Word();
					word.text = text;
					word.x = positions.get(0).getXDirAdj();
					word.y = positions.get(0).getYDirAdj();
					words.add(word);
				}
			};
			stripper.setSortByPosition(true);
			stripper.getText(doc);
		}
		return words;
	}

	static Word find(List<Word> words, String text) {
		for (Word word : words) {
			if (word.text.equals(text)) {
				return word;
			}
		}
		throw new AssertionError(text + " not in " + texts(words));
	}

	static List<String> texts(List<Word> words) {
		List<String> texts = new ArrayList<String>();
		for (Word word : words) {
			texts.add(word.text);
		}
		return texts;
	}

	@Test
	public void columnChartOnAnIndexedAxis() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		PlotArea plotArea = chart.getPrimaryPlotArea();
		IndexedColumnSeries sales = new IndexedColumnSeries("Sales");
		sales.getValues().add(new float[] { 40, 87, 65 });
		sales.setDataLabel(new BarColumnValuePositionDataLabel(true));
		IndexedColumnSeries costs = new IndexedColumnSeries("Costs");
		costs.getValues().add(new float[] { 30, 20, 50 });
		plotArea.getSeries().add(sales);
		plotArea.getSeries().add(costs);
		plotArea.getXAxes().getDefaultIndexedAxis().getLabels().add(new IndexedXAxisLabel("Jan", 0));
		plotArea.getXAxes().getDefaultIndexedAxis().getLabels().add(new IndexedXAxisLabel("Feb", 1));
		plotArea.getXAxes().getDefaultIndexedAxis().getLabels().add(new IndexedXAxisLabel("Mar", 2));
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// the y axis runs from 0 to 90 in steps of 10, the x axis shows the months, the legend both series
		for (String text : new String[] { "0", "10", "50", "90", "Jan", "Feb", "Mar", "Sales", "Costs", "40", "87", "65" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		assertTrue(texts.toString(), !texts.contains("100"));
		// months left to right under the plot, 0 below 90
		assertTrue(find(words, "Jan").x < find(words, "Feb").x && find(words, "Feb").x < find(words, "Mar").x);
		assertTrue(find(words, "0").y > find(words, "90").y);
		// the data label of 87 stands above that of 40
		assertTrue(find(words, "87").y < find(words, "40").y);
		assertEquals(find(words, "Sales").x, find(words, "Costs").x, 0.5);
	}
}
