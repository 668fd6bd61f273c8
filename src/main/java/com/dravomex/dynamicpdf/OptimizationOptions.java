package com.dravomex.dynamicpdf;

/**
 * The optimisation options of a document: a document that has them is written with each image once, however
 * many image resources of the same picture its pages use.
 */
public class OptimizationOptions {
}
