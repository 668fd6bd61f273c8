package com.dravomex.dynamicpdf.pageelements.charting;

/**
 * Obfuscator flags read by the chart code: the run flag is non-zero and the stop flag zero in the
 * normal state (see their call sites in Axis).
 */
public class PlotAreaElement {
	private static int runFlag = 1;
	private static int stopFlag = 0;

	public static int getRunFlag() {
		return runFlag;
	}

	public static int getStopFlag() {
		return stopFlag;
	}
}
