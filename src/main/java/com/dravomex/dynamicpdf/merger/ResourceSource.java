package com.dravomex.dynamicpdf.merger;

/**
 * What a merge entry takes a resource from: an imported stream or a form field.
 */
interface ResourceSource {
}
