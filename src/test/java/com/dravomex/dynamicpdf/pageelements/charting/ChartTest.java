/*
 * Charts of several families are drawn onto an A4 page, saved to a temporary file and read back
 * with PDFBox, and the tests then check which labels appear and where they stand relative to each
 * other. The draw helper gathers three things from the reloaded page. It returns each text run
 * with a position, and it fills the instance lists with filled rectangles and line end points from
 * the page's content stream. Word positions run top-down, as the text stripper reports them, while
 * the rectangle and line points are in bottom-up PDF space. Tests convert between the two by
 * subtracting from 842, the A4 height in points. The last two tests call the axis interval and
 * date helpers directly, without drawing.
 */
package com.dravomex.dynamicpdf.pageelements.charting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.pageelements.charting.axes.DateTimeCalculator;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedXAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.IndexedYAxisLabel;
import com.dravomex.dynamicpdf.pageelements.charting.axes.NumericYAxis;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedBarSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedBarSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedColumnSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTime100PercentStackedColumnSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedAreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedAreaSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.Indexed100PercentStackedLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.DateTimeColumnSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedAreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedBarSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedColumnSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedBarSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedBarSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedAreaSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedColumnSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedColumnSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedLineSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.IndexedStackedLineSeriesElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYScatterSeries;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Charts of each family drawn on a page and read back with PDFBox. */
public class ChartTest {
	/**
	 * The rule gives each test a fresh folder that JUnit deletes after the test, so the files
	 * written by draw never outlive it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The words on the page with where they stand, sorted top to bottom. */
	static class Word {
		/**
		 * The text of one string handed to the stripper's writeString, which may hold several
		 * characters or words.
		 */
		String text;
		/**
		 * Left edge of the first glyph, in the stripper's adjusted coordinates.
		 */
		float x;
		/**
		 * Baseline of the first glyph minus half its height, measured downward from the top of the
		 * page, so a larger value stands lower on the page.
		 */
		float y;
	}

	/** The rectangles filled (x, y, width, height) and the points lines are drawn to, in PDF space. */
	private List<float[]> filled = new ArrayList<float[]>();
	/**
	 * The x and y operands of each "l" operator on the page, in stream order. Like filled, this
	 * list grows with every call to draw and is never cleared.
	 */
	private List<float[]> lineTo = new ArrayList<float[]>();

	/**
	 * Renders the chart alone on a page, writes it to a new temporary file and reloads it. Words
	 * are collected through the stripper callback, and shapes are collected by scanning the raw
	 * content stream tokens.
	 */
	private List<Word> draw(Chart chart) throws IOException {
		Document document = new Document();
		Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 0f);
		page.getElements().add(chart);
		document.getPages().add(page);
		File file = folder.newFile();
		document.draw(file.getPath());
		final List<Word> words = new ArrayList<Word>();
		try (PDDocument doc = Loader.loadPDF(file)) {
			// writeString is overridden so that each run is recorded with its position instead of
			// being written out as text.
			PDFTextStripper stripper = new PDFTextStripper() {
				@Override
				protected void writeString(String text, List<TextPosition> positions) {
					Word word = new Word();
					word.text = text;
					word.x = positions.get(0).getXDirAdj();
					word.y = positions.get(0).getYDirAdj() - positions.get(0).getHeightDir() / 2;
					words.add(word);
				}
			};
			// Sorting by position gives the words in reading order, top to bottom and then left to
			// right, so find returns the topmost match of a repeated text.
			stripper.setSortByPosition(true);
			// The returned string is dropped: getText is called only so that writeString runs for
			// every text run on the page.
			stripper.getText(doc);
			// Only the page's own content stream is tokenised, with operands preceding each
			// operator in the list.
			List<Object> tokens = new PDFStreamParser(doc.getPage(0)).parse();
			// Starting at 4 keeps i - 4 a valid index for the four operands of "re", and stopping
			// one short of the end keeps i + 1 valid for checking the "f" after it.
			for (int i = 4; i < tokens.size() - 1; i++) {
				// A rectangle is recorded only when "f" directly follows "re". A rectangle that is
				// stroked, or filled after further path operators, is not recorded.
				if (tokens.get(i) instanceof Operator && ((Operator) tokens.get(i)).getName().equals("re") && tokens.get(i + 1) instanceof Operator && ((Operator) tokens.get(i + 1)).getName().equals("f")) {
					float[] r = new float[4];
					for (int k = 0; k < 4; k++) {
						// The four tokens before "re" are x, y, width and height, in that order.
						r[k] = ((COSNumber) tokens.get(i - 4 + k)).floatValue();
					}
					filled.add(r);
				}
				if (tokens.get(i) instanceof Operator && ((Operator) tokens.get(i)).getName().equals("l")) {
					// The two tokens before "l" are the x and y of the point the line is drawn to.
					lineTo.add(new float[] { ((COSNumber) tokens.get(i - 2)).floatValue(), ((COSNumber) tokens.get(i - 1)).floatValue() });
				}
			}
		}
		return words;
	}

	/**
	 * Returns the first word with exactly this text, which after sorting is the topmost one, then
	 * the leftmost.
	 */
	static Word find(List<Word> words, String text) {
		for (Word word : words) {
			if (word.text.equals(text)) {
				return word;
			}
		}
		// The failure message lists every text found, so a missing label can be told apart from
		// one drawn with a different format.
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
		// The array's entries take indexed positions 0, 1 and 2, the positions the month labels
		// below are tied to.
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
		// The largest value is 87 and the interval for 87 is 10, so the axis stops at 90 and no
		// "100" label is drawn.
		assertTrue(texts.toString(), !texts.contains("100"));
		// months left to right under the plot, 0 below 90
		assertTrue(find(words, "Jan").x < find(words, "Feb").x && find(words, "Feb").x < find(words, "Mar").x);
		// Word y grows downward, so the "0" label standing below "90" means it has the larger y.
		assertTrue(find(words, "0").y > find(words, "90").y);
		// the data label of 87 stands above that of 40
		assertTrue(find(words, "87").y < find(words, "40").y);
		// The legend entries stand in one column, so their left edges agree to within half a
		// point.
		assertEquals(find(words, "Sales").x, find(words, "Costs").x, 0.5);
	}

	@Test
	public void lineAndAreaSeries() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		IndexedLineSeries line = new IndexedLineSeries("Visits", null, new Marker(4));
		line.getValues().add(new float[] { 120, 340, 260 });
		line.setDataLabel(new ValuePositionDataLabel(true));
		IndexedAreaSeries area = new IndexedAreaSeries("Orders");
		ValuePositionDataLabel first = new ValuePositionDataLabel(true);
		first.setPrefix("o");
		// add returns the created values, and only the first one is given its own label with the
		// prefix "o".
		area.getValues().add(new float[] { 50, 80, 110 })[0].setDataLabel(first);
		chart.getPrimaryPlotArea().getSeries().add(area);
		chart.getPrimaryPlotArea().getSeries().add(line);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// 340 at most: steps of 50 up to 350; positions 0 to 2 on the indexed axis
		for (String text : new String[] { "0", "50", "350", "1", "2", "Visits", "Orders", "120", "340", "260" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// A higher value puts its label higher on the page, so 340, then 260, then 120 have
		// increasing y.
		assertTrue(find(words, "340").y < find(words, "260").y && find(words, "260").y < find(words, "120").y);
		// the label of Orders' first value is its own: the others, of a series with none, have none
		assertTrue(texts.toString(), texts.contains("o50") && !texts.contains("o80") && !texts.contains("o110"));
	}

	@Test
	public void anAreaShorterThanItsAxisEndsAtTheLastPosition() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		chart.getPrimaryPlotArea().setClipToPlotArea(false);
		IndexedAreaSeries refunds = new IndexedAreaSeries("Refunds");
		refunds.getValues().add(new float[] { 20, 30 });
		refunds.setDataLabel(new ValuePositionDataLabel(true));
		refunds.getDataLabel().setSuffix("r");
		chart.getPrimaryPlotArea().getSeries().add(refunds);
		// The axis is forced to span positions 0 to 2 while the series has values only at 0 and 1.
		chart.getPrimaryPlotArea().getXAxes().getDefaultIndexedAxis().setMin(0);
		chart.getPrimaryPlotArea().getXAxes().getDefaultIndexedAxis().setMax(2);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// positions 0 to 2 as set (none below), zero at the third, and no point past it
		assertTrue(texts.toString(), texts.contains("2") && !texts.contains("-1"));
		// Exactly one "0r" label must appear, the zero point the area closes down to at the third
		// position, and it must stand right of the label of 30.
		int zeros = 0;
		for (String text : texts) {
			zeros += text.equals("0r") ? 1 : 0;
		}
		assertEquals(texts.toString(), 1, zeros);
		assertTrue(find(words, "0r").x > find(words, "30r").x);
	}

	@Test
	public void barSeriesOnAnIndexedYAxis() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		IndexedBarSeries bars = new IndexedBarSeries("Stock");
		bars.getValues().add(new float[] { 7, 3 });
		bars.setDataLabel(new BarColumnValuePositionDataLabel(true));
		chart.getPrimaryPlotArea().getSeries().add(bars);
		// The labels go on the series' own Y axis, which is indexed because bars lay their
		// positions out vertically.
		bars.getYAxis().getLabels().add(new IndexedYAxisLabel("North", 0));
		bars.getYAxis().getLabels().add(new IndexedYAxisLabel("South", 1));
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		for (String text : new String[] { "North", "South", "0", "1", "7", "3", "Stock" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// position 0 at the bottom; the label of 7 beyond the end of the longer bar
		assertTrue(find(words, "North").y > find(words, "South").y);
		// Bar labels sit beyond the bar's end, so the label of the longer bar, 7, lies further
		// right than that of 3.
		assertTrue(find(words, "7").x > find(words, "3").x);
		// an indexed axis set to run from 0 to 3: a label at each position, none below 0
		Chart stock = new Chart(0, 0, 400, 250);
		IndexedBarSeries shelves = new IndexedBarSeries("Shelves");
		shelves.getValues().add(new float[] { 40, 60 });
		stock.getPrimaryPlotArea().getSeries().add(shelves);
		// With two values and the axis set to span 0 to 3, labels are expected up to "3" and none
		// at "-1".
		shelves.getYAxis().setMin(0);
		shelves.getYAxis().setMax(3);
		// A second draw in this test appends to filled and lineTo, but only the returned texts are
		// checked here.
		texts = texts(draw(stock));
		assertTrue(texts.toString(), texts.contains("3") && !texts.contains("-1"));
	}

	@Test
	public void columnsOnADateTimeAxis() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		DateTimeColumnSeries series = new DateTimeColumnSeries("Recharges");
		// DateTime values are added as the value first and then its date.
		series.getValues().add(5, new GregorianCalendar(2024, Calendar.MARCH, 1));
		series.getValues().add(9, new GregorianCalendar(2024, Calendar.MARCH, 4));
		chart.getPrimaryPlotArea().getSeries().add(series);
		chart.getPrimaryPlotArea().getXAxes().getDefaultDateTimeAxis().setLabelFormat("MM-dd");
		List<Word> words = draw(chart);
		// three days apart: a label a day
		for (String day : new String[] { "03-01", "03-02", "03-03", "03-04" }) {
			assertTrue(day + " in " + texts(words), texts(words).contains(day));
		}
		// The axis ends at the last date, so no label follows the fourth day.
		assertTrue(!texts(words).contains("03-05"));
	}

	@Test
	public void stackedColumnsAndLines() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		IndexedStackedColumnSeries columns = new IndexedStackedColumnSeries();
		IndexedStackedColumnSeriesElement prepaid = new IndexedStackedColumnSeriesElement("Prepaid");
		prepaid.getValues().add(new float[] { 10, 20, 30 });
		IndexedStackedColumnSeriesElement postpaid = new IndexedStackedColumnSeriesElement("Postpaid");
		postpaid.getValues().add(new float[] { 30, 15, 25 });
		postpaid.setDataLabel(new BarColumnValuePositionDataLabel(true));
		columns.add(prepaid);
		columns.add(postpaid);
		IndexedStackedLineSeries lines = new IndexedStackedLineSeries();
		IndexedStackedLineSeriesElement dth = new IndexedStackedLineSeriesElement("DTH");
		dth.getValues().add(new float[] { 8, 12, 6 });
		IndexedStackedLineSeriesElement bills = new IndexedStackedLineSeriesElement("Bills");
		bills.getValues().add(new float[] { 3, 4, 9 });
		bills.setDataLabel(new ValuePositionDataLabel(true));
		lines.add(dth);
		lines.add(bills);
		chart.getPrimaryPlotArea().getSeries().add(columns);
		chart.getPrimaryPlotArea().getSeries().add(lines);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// the highest stack is 30 + 25: the axis reaches 55; every element is in the legend
		for (String text : new String[] { "55", "Prepaid", "Postpaid", "DTH", "Bills", "25", "15", "3", "9" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// The axis is expected to end at the stack maximum of 55 and not to round up to a label of
		// 60.
		assertTrue(texts.toString(), !texts.contains("60"));
		// the line of bills runs on the line of DTH: its label at the third position (6 + 9) above the first (8 + 3)
		assertTrue(find(words, "9").y < find(words, "3").y);
	}

	@Test
	public void stackedAreas() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		IndexedStackedAreaSeries areas = new IndexedStackedAreaSeries();
		IndexedStackedAreaSeriesElement north = new IndexedStackedAreaSeriesElement("North");
		north.getValues().add(new float[] { 200, 300, 100 });
		IndexedStackedAreaSeriesElement south = new IndexedStackedAreaSeriesElement("South");
		south.getValues().add(new float[] { 150, 450, 50 });
		south.setDataLabel(new ValuePositionDataLabel(true));
		areas.add(north);
		areas.add(south);
		chart.getPrimaryPlotArea().getSeries().add(areas);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// the sums reach 750: steps of 100 up to 800
		for (String text : new String[] { "800", "North", "South", "450" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// North and South sum to at most 300 + 450 = 750, which gives steps of 100 with the top
		// label at 800 and no 900.
		assertTrue(texts.toString(), !texts.contains("900"));
		// the label of 450 stands on the stack of 750
		assertTrue(find(words, "450").y < find(words, "700").y && find(words, "450").y > find(words, "800").y);
	}

	@Test
	public void stackedBarsStandAtTheirLabels() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		IndexedStackedBarSeries bars = new IndexedStackedBarSeries();
		IndexedStackedBarSeriesElement online = new IndexedStackedBarSeriesElement("Online");
		online.getValues().add(new float[] { 20, 35, 10 });
		IndexedStackedBarSeriesElement counter = new IndexedStackedBarSeriesElement("Counter");
		counter.getValues().add(new float[] { 15, 5, 40 });
		counter.setDataLabel(new BarColumnValuePositionDataLabel(true));
		bars.add(online);
		bars.add(counter);
		chart.getPrimaryPlotArea().getSeries().add(bars);
		String[] shops = { "Agra", "Pune", "Surat" };
		for (int i = 0; i < shops.length; i++) {
			// Each shop name is tied to the indexed position of the same number, 0 to 2, on the
			// plot area's default indexed Y axis.
			chart.getPrimaryPlotArea().getYAxes().getDefaultIndexedAxis().getLabels().add(new IndexedYAxisLabel(shops[i], i));
		}
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// the longest stack is 10 + 40: the value axis reaches 50; every element is in the legend
		for (String text : new String[] { "Agra", "Surat", "50", "Online", "Counter", "15", "5", "40" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		assertTrue(texts.toString(), !texts.contains("60"));
		// six bars (the legend's swatches are smaller), each centred on the label of its position,
		// Counter's bar running on from the end of Online's
		List<float[]> stacked = new ArrayList<float[]>();
		for (float[] r : filled) {
			// Rectangles taller than 10 points are taken as bars, which relies on the legend
			// swatches being shorter than that.
			if (r[3] > 10) {
				stacked.add(r);
			}
		}
		// Three positions times two elements gives six bars. The loop below expects Online's three
		// first and then Counter's, each set in position order.
		assertEquals(6, stacked.size());
		for (int i = 0; i < 6; i++) {
			float[] bar = stacked.get(i);
			// 842 minus the word's top-down y gives its height in PDF space. For example a label
			// at y = 600 gives 242, and the bar's centre, y plus half its height, must lie within
			// 1.5 points of that.
			float pageY = 842 - find(words, shops[i % 3]).y;
			assertEquals(shops[i % 3], pageY, bar[1] + bar[3] / 2, 1.5);
			if (i >= 3) {
				// Counter's bar at a position starts exactly where Online's bar at the same
				// position ends, at x plus width.
				assertEquals(stacked.get(i - 3)[0] + stacked.get(i - 3)[2], bar[0], 0.01);
			}
		}
		// Counter's data labels stand on its bars: that of 40 right of that of 15
		assertTrue(find(words, "40").x > find(words, "15").x);
	}

	@Test
	public void hundredPercentStackedColumnsShowEachShare() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		DateTime100PercentStackedColumnSeries series = new DateTime100PercentStackedColumnSeries();
		DateTime100PercentStackedColumnSeriesElement cash = new DateTime100PercentStackedColumnSeriesElement("Cash");
		DateTime100PercentStackedColumnSeriesElement upi = new DateTime100PercentStackedColumnSeriesElement("UPI");
		Calendar first = new GregorianCalendar(2024, Calendar.JANUARY, 1);
		Calendar second = new GregorianCalendar(2024, Calendar.JANUARY, 2);
		cash.getValues().add(20, first);
		upi.getValues().add(60, first);
		cash.getValues().add(30, second);
		upi.getValues().add(20, second);
		// Two UPI values on one day add up to 70. With Cash at 30 the total is 100, giving 30% and
		// 70%, while the first day's 20 of 80 gives 25% and 60 of 80 gives 75%.
		upi.getValues().add(50, second);
		cash.setDataLabel(new BarColumnPercentageDataLabel(true));
		upi.setDataLabel(new BarColumnPercentageDataLabel(true));
		series.add(cash);
		series.add(upi);
		chart.getPrimaryPlotArea().getSeries().add(series);
		List<String> texts = texts(draw(chart));
		// shares of 80 and of 100 (two UPI values on the second day add up); the axis runs to 100 %
		for (String text : new String[] { "25%", "75%", "30%", "70%", "0%", "100%", "Cash", "UPI" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
	}

	@Test
	public void hundredPercentStackedBarsOnADateTimeYAxis() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		DateTime100PercentStackedBarSeries series = new DateTime100PercentStackedBarSeries();
		DateTime100PercentStackedBarSeriesElement paid = new DateTime100PercentStackedBarSeriesElement("Paid");
		DateTime100PercentStackedBarSeriesElement due = new DateTime100PercentStackedBarSeriesElement("Due");
		paid.getValues().add(30, new GregorianCalendar(2024, Calendar.MAY, 1));
		due.getValues().add(10, new GregorianCalendar(2024, Calendar.MAY, 1));
		paid.getValues().add(5, new GregorianCalendar(2024, Calendar.MAY, 3));
		// Shares are 30 of 40 and 10 of 40 on the first day, and 5 of 20 and 15 of 20 on the
		// third. The second day gets an axis label although it has no values.
		due.getValues().add(15, new GregorianCalendar(2024, Calendar.MAY, 3));
		series.add(paid);
		series.add(due);
		chart.getPrimaryPlotArea().getSeries().add(series);
		chart.getPrimaryPlotArea().getYAxes().getDefaultDateTimeAxis().setLabelFormat("dd/MM");
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		for (String text : new String[] { "01/05", "02/05", "03/05", "0%", "100%", "Paid", "Due" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// The earlier date stands lower on the date Y axis, so it has the larger y.
		assertTrue(find(words, "01/05").y > find(words, "03/05").y);
	}

	@Test
	public void hundredPercentStackedLinesRunAtTheCumulativeShare() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		Indexed100PercentStackedLineSeries series = new Indexed100PercentStackedLineSeries();
		Indexed100PercentStackedLineSeriesElement sms = new Indexed100PercentStackedLineSeriesElement("SMS");
		Indexed100PercentStackedLineSeriesElement app = new Indexed100PercentStackedLineSeriesElement("App");
		sms.getValues().add(new float[] { 1, 2, 3 });
		sms.setDataLabel(new PercentageDataLabel(true));
		PercentageDataLabel own = new PercentageDataLabel(true);
		own.setSuffix(" app");
		// Totals are 4 at each position, so SMS runs at 25%, 50% and 75%, and App's second value,
		// 2 of 4, is labelled "50% app".
		app.getValues().add(new float[] { 3, 2, 1 })[1].setDataLabel(own);
		series.add(sms);
		series.add(app);
		chart.getPrimaryPlotArea().getSeries().add(series);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		for (String text : new String[] { "25%", "50%", "75%", "100%", "SMS", "App", "50% app" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// App's second value has a label of its own, the third none, as the series has none
		assertTrue(texts.toString(), !texts.contains("25% app"));
		// the SMS line rises from a quarter to three quarters of the height (the axis labels step by 10 %)
		assertTrue(find(words, "25%").x < find(words, "75%").x && find(words, "25%").y > find(words, "75%").y);
	}

	@Test
	public void hundredPercentStackedAreasShowEachShare() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		Indexed100PercentStackedAreaSeries series = new Indexed100PercentStackedAreaSeries();
		Indexed100PercentStackedAreaSeriesElement voice = new Indexed100PercentStackedAreaSeriesElement("Voice");
		Indexed100PercentStackedAreaSeriesElement data = new Indexed100PercentStackedAreaSeriesElement("Data");
		voice.getValues().add(new float[] { 1, 1, 3 });
		voice.setDataLabel(new PercentageDataLabel(true));
		PercentageDataLabel own = new PercentageDataLabel(true);
		own.setSuffix(" data");
		// Totals are 4, 3 and 4, so Voice's shares are 25%, 33.33% and 75%, and Data's second
		// value, 2 of 3, reads "66.67% data".
		data.getValues().add(new float[] { 3, 2, 1 })[1].setDataLabel(own);
		series.add(voice);
		series.add(data);
		chart.getPrimaryPlotArea().getSeries().add(series);
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		for (String text : new String[] { "0%", "100%", "0", "2", "Voice", "Data", "66.67% data" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// Data's second value has a label of its own, the third none, as the series has none
		assertTrue(texts.toString(), !texts.contains("25% data"));
		// Voice's share of each position, shown at the top of its area: between the axis labels around it
		String[][] shares = { { "25%", "20%", "40%" }, { "33.33%", "20%", "40%" }, { "75%", "60%", "80%" } };
		for (String[] share : shares) {
			float y = find(words, share[0]).y;
			assertTrue(share[0], y < find(words, share[1]).y && y > find(words, share[2]).y);
		}
		assertTrue(find(words, "25%").x < find(words, "33.33%").x && find(words, "33.33%").x < find(words, "75%").x);
		// Voice's edge runs at those shares of the plot's height (from 0 % to 100 %) over the positions
		float bottom = 842 - find(words, "0%").y;
		float top = 842 - find(words, "100%").y;
		float[] share = { 0.25f, 1 / 3f, 0.75f };
		for (int p = 0; p < 3; p++) {
			float x = find(words, String.valueOf(p)).x;
			boolean found = false;
			for (float[] point : lineTo) {
				// A line point must lie within 4 points horizontally of the position label and
				// within 1.5 points of the expected height. For example, with a bottom of 100 and
				// a top of 300, position 0 expects y = 100 + 0.25 × 200 = 150.
				found |= Math.abs(point[0] - x) < 4 && Math.abs(point[1] - (bottom + share[p] * (top - bottom))) < 1.5;
			}
			assertTrue("edge at " + p, found);
		}
	}

	@Test
	public void xyScatterOnNumericAxes() throws IOException {
		Chart chart = new Chart(0, 0, 400, 250);
		XYScatterSeries points = new XYScatterSeries("Latency", new Marker(5));
		// y, x; the first point with a label of its own, showing y alone
		points.getValues().add(26, 6).setDataLabel(new XYScatterDataLabel(false, true));
		points.getValues().add(12, 3);
		points.getValues().add(47, 18);
		points.getValues().add(30, 9);
		points.setDataLabel(new XYScatterDataLabel(true, true));
		chart.getPrimaryPlotArea().getSeries().add(points);
		// a series with a marker and no values yet draws no point
		chart.getPrimaryPlotArea().getSeries().add(new XYScatterSeries("Pending", new Marker(5)));
		List<Word> words = draw(chart);
		List<String> texts = texts(words);
		// x runs 0 to 20 in steps of 2, y 0 to 50 in steps of 5; labels show y, x
		for (String text : new String[] { "20", "18", "50", "45", "Latency", "47, 18", "12, 3", "30, 9", "26" }) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		// The first point's own label replaces the series label and shows only "26".
		assertTrue(texts.toString(), !texts.contains("26, 6"));
		// Larger x values stand further right: 18 beyond 9 beyond 3.
		assertTrue(find(words, "47, 18").x > find(words, "30, 9").x && find(words, "30, 9").x > find(words, "12, 3").x);
	}

	@Test
	public void numericAxisIntervalGivesAboutTenSteps() {
		NumericYAxis axis = new NumericYAxis();
		// Each pair is a maximum and the expected interval, giving roughly ten steps: 87 / 10 is
		// about 9 steps and 2300 / 200 is 11.5. One axis is reused, so each computeInterval call
		// must replace the previous interval.
		float[][] cases = { { 87, 10 }, { 2300, 200 }, { 45, 5 }, { 0.45f, 0.05f }, { 7, 1 } };
		for (float[] c : cases) {
			axis.computeInterval(c[0]);
			assertEquals("interval for " + c[0], c[1], axis.getInterval(), 0.0001);
		}
	}

	@Test
	public void dateTimeAxisStepsByTheUnitOfItsRange() {
		DateTimeCalculator calculator = new DateTimeCalculator();
		Calendar start = new GregorianCalendar(2023, Calendar.NOVEMBER, 20);
		// A range of about a month steps by days, one of a few months by months, and one of
		// several years by years.
		assertEquals(DateTimeType.DAY, calculator.getDateTimeType(start, new GregorianCalendar(2023, Calendar.DECEMBER, 19)));
		assertEquals(DateTimeType.MONTH, calculator.getDateTimeType(start, new GregorianCalendar(2024, Calendar.MARCH, 1)));
		assertEquals(DateTimeType.YEAR, calculator.getDateTimeType(start, new GregorianCalendar(2030, Calendar.JANUARY, 1)));
		// 29 days: five-day steps keep it to ten labels at most; months count across the year's end
		assertEquals(29, calculator.getDifference(new GregorianCalendar(2023, Calendar.DECEMBER, 19), start, DateTimeType.DAY), 0);
		// A step of 5 days turns 29 days into about six labels, keeping within ten.
		assertEquals(5, calculator.getStepSize(29), 0);
		// From November to March counts four months across the change of year.
		assertEquals(4, calculator.getDifference(new GregorianCalendar(2024, Calendar.MARCH, 1), start, DateTimeType.MONTH), 0);
	}
}
