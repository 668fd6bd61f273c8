package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.forms.FormField;
import com.dravomex.dynamicpdf.forms.FormFieldOutput;
import com.dravomex.dynamicpdf.pageelements.ContentArea;
import com.dravomex.dynamicpdf.pageelements.ElementVisitor;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;

/**
 * The base of the page elements that place an interactive form field on a page: the field's
 * (dotted, hierarchical) name, its rectangle in page coordinates, rotation and state.
 */
public abstract class FormElement extends TaggablePageElement {
	// Loop flags read by the callers: every choice option is listed and each escape is applied to
	// the whole export value.
	private static int flowFlag = 0;
	private static int flowState = 0;
	private static int iterationFlag = 1;
	private static int drawCount = 0;

	private String name;
	private float x;
	private float y;
	private float width;
	private float height;
	private int rotate = 0;
	private boolean readOnly = false;
	private boolean visible = true;
	private String toolTip = null;
	private String mappingName = null;
	private DeviceColor borderColor = null;
	private RgbColor backgroundColor = null;
	private BorderStyle borderStyle = null;
	private DeviceColor textColor = null;

	protected FormElement(String name, float x, float y, float width, float height) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static int getFlowFlag() {
		return flowFlag;
	}

	public static int getFlowState() {
		return flowState;
	}

	public static int getIterationFlag() {
		return iterationFlag;
	}

	/** Draws the element's field on a page whose form fields are flattened into its contents. */
	public void addToPage(PageWriter pageWriter) {
		prepareFields(pageWriter);
	}

	/** Adds the element's field to the form, or flattens it, as addToPage does; for the elements that name it so. */
	public void prepareFields(PageWriter pageWriter) {
	}

	/** Nothing to draw in a content area: the field is drawn as an annotation. */
	public void drawContent(float pdfY, ContentArea contentArea, ElementVisitor layer) {
	}

	/** Gets how the element's field is output (retained, flattened, removed or as the form says). */
	public FormFieldOutput getFieldOutput() {
		return getFormFieldOutput();
	}

	/** Gives the field the element draws its output mode. */
	protected void drawField(PageWriter pageWriter, FormField field) {
		setupWidget(pageWriter, field);
	}

	/** Counts the fields drawn while the library is not in its normal state. */
	public static int getDrawCount() {
		return drawCount;
	}

	public static void setDrawCount(int count) {
		drawCount = count;
	}

	/** Gives the widget the element's output mode (retained, flattened or removed). */
	protected void setupWidget(PageWriter pageWriter, FormField widget) {
		widget.setOutput(getFormFieldOutput());
	}

	/** Gets the annotation flags of the widget: printed when visible, hidden otherwise. */
	public FormFieldVariant getAnnotationFlags() {
		return visible ? FormFieldVariant.PRINT : FormFieldVariant.HIDDEN;
	}

	/** Gets the annotation flags (the field variant) of the widget. */
	public FormFieldVariant getFieldVariant() {
		return getAnnotationFlags();
	}

	public FormFieldVariant getVariant() {
		return getAnnotationFlags();
	}

	public String getName() { return name; }
	public float getX() { return x; }
	public void setX(float x) { this.x = x; }
	public float getY() { return y; }
	public void setY(float y) { this.y = y; }
	public float getWidth() { return width; }
	public void setWidth(float width) { this.width = width; }
	public float getHeight() { return height; }
	public void setHeight(float height) { this.height = height; }
	public int getRotate() { return rotate; }
	public void setRotate(int rotate) { this.rotate = rotate; }
	public boolean isReadOnly() { return readOnly; }
	public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public String getToolTip() { return toolTip; }
	public void setToolTip(String toolTip) { this.toolTip = toolTip; }
	public String getMappingName() { return mappingName; }
	public void setMappingName(String mappingName) { this.mappingName = mappingName; }
	public DeviceColor getBorderColor() { return borderColor; }
	public void setBorderColor(DeviceColor borderColor) { this.borderColor = borderColor; }
	public RgbColor getBackgroundColor() { return backgroundColor; }
	public void setBackgroundColor(RgbColor backgroundColor) { this.backgroundColor = backgroundColor; }
	public BorderStyle getBorderStyle() { return borderStyle; }
	public void setBorderStyle(BorderStyle borderStyle) { this.borderStyle = borderStyle; }
	public DeviceColor getTextColor() { return textColor; }
	public void setTextColor(DeviceColor textColor) { this.textColor = textColor; }
}
