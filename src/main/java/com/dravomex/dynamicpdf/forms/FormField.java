/*
 * Models one node of a tree of form fields as a Resource that is written out as a single object.
 * attach binds a field once to a Form and an optional parent and creates its child list; names
 * then compose upward into a dotted full name, and an empty name means the field shares its
 * parent's name. draw opens an object and a dictionary and hands off to the protected
 * drawDictionary, which writes the parent reference, the kids array, the name entries and the flag
 * bits. drawDictionary also forces the read-only bit for valued fields when the document's form
 * settings ask for it. The value, preparation and conversion methods are empty defaults at this
 * level.
 */
package com.dravomex.dynamicpdf.forms;

import com.dravomex.dynamicpdf.DeviceColor;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.ResourceType;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.StructureElement;
import com.dravomex.dynamicpdf.io.DocumentWriter;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.merger.forms.PdfFormField;
import com.dravomex.dynamicpdf.pageelements.forms.BorderStyle;

import java.util.ArrayList;

    public class FormField extends Resource
{
    /**
     * Holds the two strings built in the static block: index 0 is the key the constructor passes
     * to setDecodeKey when getModeOffset() is non-zero, and index 1 is the message of the
     * exception attach throws.
     */
    private static final String[] messages;
 public static String getDecodeKey()
    {
        return decodeKey;
    }
    /**
     * Returns the same list it is given, without changing it.
     */
    public ArrayList adjustList(ArrayList list)
    {
        return list;
    }
    /**
     * Stores into objectNumber, the one field that getLevel, getSortOrder, getIndex and
     * getStructParentIndex all return.
     */
    @Override
    public void setLevel(int level)
    {
        this.objectNumber = level;
    }
    public void setStructureElement(StructureElement element)
    {
        this.structureElement = element;
    }
    /**
     * Binds this field to a form and an optional owning field, and gives it a new child list tied
     * to both, replacing any earlier list.
     */
    void attach(Form form, FormField owner)
    {
        try
        {
            // A field can be attached only once; a second attach throws until reset has cleared
            // form again.
            if (this.form != null)
            {
                throw new GeneratorException(messages[1]);
            }
        }
        catch (GeneratorException ex1)
        {
            throw rethrow(ex1);
        }
        this.form = form;
        this.parent = owner;
        // childFields stays null until this point, and drawDictionary calls childFields.size()
        // without a null check, so a field must be attached before it is drawn.
        childFields = new FormFieldList(form, this);
    }
    /**
     * The three prepare hooks do nothing at this level.
     */
    public void prepare(DocumentWriter writer)
    {
    }
    public void prepareForPage(PageWriter writer)
    {
    }
    public void prepareForPageIndex(PageWriter writer, int index)
    {
    }
    public void setIncluded(boolean included)
    {
        this.included = included;
    }
    /**
     * Clears only the given bits: with flags 3 (READONLY and REQUIRED), clearFlag(1) gives ~1 & 3
     * = 2.
     */
    protected void clearFlag(int flag)
    {
        flags = (~flag) & flags;
    }
    /**
     * Brackets drawDictionary between the begin/end object and open/close dictionary calls, so
     * entries an override adds land in the same dictionary.
     */
    @Override
    public void draw(DocumentWriter writer)
    {
        writer.writeBeginObject();
        writer.writeDictionaryOpen();
        drawDictionary(writer);
        writer.writeDictionaryClose();
        writer.writeEndObject();
    }
    /**
     * Writes entries in a fixed order: parent reference, kids array, then, only for a named field,
     * the name, alternate name, mapping name and flags.
     */
    protected void drawDictionary(DocumentWriter writer)
    {
        try
        {
            if (parent != null)
            {
                writer.writeName(parentKey);
                // parent is added to the writer's resources and the result of that add is written
                // as a shallow reference.
                writer.writeReferenceShallow(writer.getResources().add(parent));
            }
        }
        catch (GeneratorException ex2)
        {
            throw rethrow(ex2);
        }
        try
        {
            // The kids array is written only when at least one child exists; an empty list writes
            // no key.
            if (childFields.size() > 0)
            {
                writer.writeName(kidsKey);
                writer.writeArrayOpen();
                childFields.drawKidReferences(writer);
                writer.writeArrayClose();
            }
        }
        catch (GeneratorException ex2)
        {
            throw rethrow(ex2);
        }
        try
        {
            // A nameless field returns here, so it writes no alternate name, mapping name or flags
            // entry even when flags is non-zero.
            if (inheritsName())
            {
                return;
            }
        }
        catch (GeneratorException ex3)
        {
            throw rethrow(ex3);
        }
        if (name.length() > 0)
        {
            try
            {
                writer.writeName((byte) 84);
                writer.writeText(name);
            }
            catch (GeneratorException ex3)
            {
                throw rethrow(ex3);
            }
        }
        try
        {
            if (alternateName.length() > 0)
            {
                writer.writeName(alternateNameKey);
                writer.writeText(alternateName);
            }
        }
        catch (GeneratorException ex4)
        {
            throw rethrow(ex4);
        }
        try
        {
            if (mappingName.length() > 0)
            {
                writer.writeName(mappingNameKey);
                writer.writeText(mappingName);
            }
        }
        catch (GeneratorException ex5)
        {
            throw rethrow(ex5);
        }
        // Works on a local copy so that forcing read-only affects only the output and leaves the
        // stored flags unchanged. For example, stored flags 2 with a value and read-only form
        // settings writes 3 and keeps 2. hasValue is false at this level, so only an overriding
        // class reaches the forced case.
        int f = flags;
        try
        {
            if (hasValue() && writer.getDocument().getFormSettings().isReadOnly())
            {
                f = f | 1;
            }
        }
        catch (GeneratorException ex6)
        {
            throw rethrow(ex6);
        }
        // With no bits set, the flags entry is left out entirely.
        if (f == 0)
        {
            return;
        }
        try
        {
            writer.writeName(flagsKey);
            writer.writeNumber(f);
        }
        catch (GeneratorException ex7)
        {
            throw rethrow(ex7);
        }
    }
    @Override
    public int getLevel()
    {
        return objectNumber;
    }
    public String getAlternateName()
    {
        return alternateName;
    }
    public Form getForm()
    {
        return form;
    }
    /**
     * Builds the dotted name recursively. A root returns its own name, a nameless child returns
     * its parent's full name, and any other field appends '.' and its name. Example: root "a",
     * child "b" and grandchild "c" give "a.b.c"; if the grandchild were nameless it would give
     * "a.b".
     */
    public String getFullName()
    {
        try
        {
            if (parent == null)
            {
                return name;
            }
        }
        catch (GeneratorException ex1)
        {
            throw rethrow(ex1);
        }
        try
        {
            if (inheritsName())
            {
                return parent.getFullName();
            }
        }
        catch (GeneratorException ex2)
        {
            throw rethrow(ex2);
        }
        return parent.getFullName() + '.' + name;
    }
    public String getMappingName()
    {
        return mappingName;
    }
    public String getName()
    {
        return name;
    }
    public FormField getParent()
    {
        return parent;
    }
    @Override
    public int getRequiredPdfObjects()
    {
        // draw writes exactly one object.
        return 1;
    }
    @Override
    public ResourceType getResourceType()
    {
        return ResourceType.ANNOTATION;
    }
    public Font getFont()
    {
        return this.font;
    }
    /**
     * True exactly when the name is empty; drawDictionary and getFullName both branch on it.
     */
    public boolean inheritsName()
    {
        try
        {
            return(name.length() == 0);
        }
        catch (GeneratorException ex1)
        {
            throw rethrow(ex1);
        }
    }
    /**
     * Always false at this level because hasValue is false; it needs an overriding hasValue and an
     * empty name.
     */
    public boolean inheritsValue()
    {
        try
        {
            return(hasValue() && inheritsName());
        }
        catch (GeneratorException ex2)
        {
            try
            {
                throw rethrow(ex2);
            }
            catch (GeneratorException ex1)
            {
                throw rethrow(ex1);
            }
        }
    }
    public boolean hasValue()
    {
        return false;
    }
    /**
     * Builds a new FormFieldFlags from the current bits on each call; it compares equal to another
     * instance by value through FormFieldFlags.equals.
     */
    public FormFieldFlags getFlags()
    {
        return new FormFieldFlags(flags);
    }
    /**
     * Returns -1, as set by the constructor, until setFontSize is called.
     */
    public float getFontSize()
    {
        return this.fontSize;
    }
    public void setUseSubstituteFont(boolean useSubstituteFont)
    {
        this.useSubstituteFont=useSubstituteFont;
    }
    public DeviceColor getBorderColor()
    {
        return this.borderColor;
    }
    public RgbColor getBackgroundColor()
    {
        return this.backgroundColor;
    }
    public BorderStyle getBorderStyle()
    {
        return this.borderStyle;
    }
    public DeviceColor getTextColor()
    {
        return this.textColor;
    }
    public int getRotate()
    {
        return this.rotate;
    }
    public boolean getUseSubstituteFont()
    {
        return this.useSubstituteFont;
    }
    public String getValue()
    {
        return "";
    }
    /**
     * False both before attach, when childFields is null, and for an empty list.
     */
    public boolean hasChildFields()
    {
        try
        {
            return((childFields != null) && (childFields.size() > 0));
        }
        catch (GeneratorException ex2)
        {
            try
            {
                throw rethrow(ex2);
            }
            catch (GeneratorException ex1)
            {
                throw rethrow(ex1);
            }
        }
    }
    /**
     * Reports the included flag, which is true from the constructor until setIncluded changes it.
     */
    @Override
    public boolean isOptional()
    {
        return included;
    }
    /**
     * Reads only the stored bit 1 (FormFieldFlags.VAR_READONLY); it does not reflect the read-only
     * bit drawDictionary may force from form settings.
     */
    public boolean isReadOnly()
    {
        try
        {
            return((flags & 1) == 1);
        }
        catch (GeneratorException ex1)
        {
            throw rethrow(ex1);
        }
    }
    public PdfFormField toPdfFormField()
    {
        return null;
    }
    FormFieldType getOutputKind()
    {
        return FormFieldType.Field2;
    }
    /**
     * Clears only the tree links and the name. Flags, alternate and mapping names, objectNumber
     * and styling remain. With form null the field can be attached again, but it cannot be drawn
     * until it is, because childFields is null.
     */
    protected void reset()
    {
        form = null;
        parent = null;
        childFields = null;
        name = "";
    }
    public FormFieldList getChildFields()
    {
        return childFields;
    }
    public FormFieldOutput getOutput()
    {
        return super.getFormOutput();
    }
    /**
     * Walks up the parents while the output is INHERIT. Example: child INHERIT under a parent set
     * to a concrete value returns the parent's value. A root that is still INHERIT returns
     * INHERIT.
     */
    public FormFieldOutput getEffectiveOutput()
    {
        if (getOutput() == FormFieldOutput.INHERIT && parent != null)
        {
            return parent.getEffectiveOutput();
        }
        return getOutput();
    }
    public StructureElement getStructElement()
    {
        return structureElement;
    }
    public StructureElement getTagItem()
    {
        return structureElement;
    }
    public StructureElement getTaggedElement()
    {
        return structureElement;
    }
    public StructureElement getSortOrderList()
    {
        return structureElement;
    }
    public int getSortOrder()
    {
        return objectNumber;
    }
    public int getIndex()
    {
        return objectNumber;
    }
    /** Gets the widget's index in the structure parent tree (set with setLevel), -1 for none. */
    public int getStructParentIndex()
    {
        return objectNumber;
    }
    /** Detaches the field from its list, nameless, so that it can become the kid of a new field of its name. */
    protected void markAsChild()
    {
        reset();
    }
    public StructureElement getStructureElement()
    {
        return structureElement;
    }
    public void setAlternateName(String value)
    {
        alternateName = value;
    }
    protected void setAnnotation(boolean annotation)
    {
        this.annotation = annotation;
    }
    protected boolean getAnnotation()
    {
        return annotation;
    }
    protected void setFlag(int flag)
    {
        flags = flag | flags;
    }
    public void setMappingName(String value)
    {
        mappingName = value;
    }
    /**
     * When there is a parent, renames the entry in the parent's child list before storing the new
     * name, because renameKey needs the old name still held in this.name. A root field only stores
     * the name.
     */
    public void setName(String name)
    {
        try
        {
            FormField parent = this.parent;
            if (parent != null)
            {
                parent.getChildFields().renameKey(this.name, name);
            }
        }
        catch (GeneratorException ex1)
        {
            throw rethrow(ex1);
        }
        this.name = name;
    }
	/**
	 * Sets the output on this field, marks the attached form's fields flag, and pushes the same
	 * explicit value down every child recursively. This overwrites any setting a child had,
	 * including INHERIT.
	 */
	public void setOutput(FormFieldOutput value)
	{
		super.setFormOutput(value);
		if (this.form != null)
		{
			this.form.setFieldsFlag(true);
		}
		if (hasChildFields())
		{
			for (int ctr = 0; ctr < this.childFields.size(); ctr++)
			{
				this.childFields.getFormField(ctr).setOutput(value);
			}
		}
	}
    /**
     * Toggles bit 1, the same bit isReadOnly tests and drawDictionary may force.
     */
    public void setReadOnly(boolean value)
    {
        if (value)
        {
            setFlag(1);
        }
        else
        {
            clearFlag(1);
        }
    }
    public void setValue(String value)
    {
    }
    public void setFont(Font font) {
        this.font=font;
    }
    public void setFontSize(float fontSize) {
        this.fontSize=fontSize;
    }
    /**
     * Sets every default directly. The name is stored without setName because there is no parent
     * yet, and objectNumber starts at -1. The flag bits are copied out of formFieldFlags as a
     * plain int.
     */
    public FormField(String name,FormFieldFlags formFieldFlags) {
        try {
            this.childFields = null;

            this.alternateName ="";
            this.mappingName = "";
            this.objectNumber = -1;
            this.structureElement = null;
            this.included = true;
            this.borderColor=null;
            this.backgroundColor=null;
            this.borderStyle=null;
            this.textColor=null;
            this.rotate=0;
            this.fontSize=-1;
            this.useSubstituteFont = true;
            this.name = name;
            this.flags = formFieldFlags.getValue();
            if (getModeOffset() != 0) {
                setDecodeKey(messages[0]);}
        } catch (GeneratorException ex1) {
            throw rethrow(ex1);
        }

    }
    /**
     * Starts with no flag bits, so no flags entry is written until a bit is set.
     */
    public FormField(String name) {
        this(name, FormFieldFlags.NONE);
    }



    public static byte getTextF(){
        return text_F;
    }

    /**
     * Returns its argument unchanged; each caller throws whatever it returns.
     */
    private static GeneratorException rethrow(GeneratorException exc){
        return exc;
    }

    static {
        // Splits one packed string into the two messages entries, then fills the key byte arrays
        // used by drawDictionary and by code in this package.
        String[] keyValues = new String[2];
        int count = 0;
        int start = -1;
        char length = '\006';
        setDecodeKey("");
        // the character following each packed entry gives the length of the next one
        while (true) {
            // Skips the length character: the first pass takes indices 0 to 5, index 6 gives the
            // next length, and the next entry starts at 7.
            start++;
            int end = length + start;
            keyValues[count++] = FormField.decode(3, FormField
                                                  .toCharArrayPadded("(Gh\134p.,8Jb@4-\015\036O+U}.\016\010\002j_f.\003\010[+Qq'\015\002Ex\023`$B\003Ln\023r$\020\001\014"
                .substring(start, end)));
            // Stops once an entry ends at or past index 51, the end of the packed string;
            // keyValues has room for two entries.
            if (end >= 51)
                break;
            length = "(Gh\134p.,8Jb@4-\015\036O+U}.\016\010\002j_f.\003\010[+Qq'\015\002Ex\023`$B\003Ln\023r$\020\001\014"
                .charAt(end);
            start = end;
        }
        messages = keyValues;

        // Keys are stored as raw bytes because writeName takes byte arrays; the single-character
        // keys below are single bytes.
        parentKey = new byte[]{ 80, 97, 114, 101, 110, 116 };
        kidsKey = new byte[]{ 75, 105, 100, 115 };
        alternateNameKey = new byte[]
            {'T',
            'U'};
        mappingNameKey = new byte[]
            {'T',
            'M'};
        flagsKey = new byte[]
            {'F',
            'f'};
        fontTypeKey = new byte[]
            {'F',
            'T'};
        defaultResourcesKey = new byte[]
            {'D',
            'R'};
        defaultAppearanceKey = new byte[]
            {'D',
            'A'};
        text_AP = new byte[]
            {'A',
            'P'};
        text_AS = new byte[]
            {'A',
            'S'};
        text_Annot = new byte[]{ 65, 110, 110, 111, 116 };
        text_Widget = new byte[]{ 87, 105, 100, 103, 101, 116 };
        text_Rect = new byte[]{ 82, 101, 99, 116 };
        text_MK = new byte[]
            {'M',
            'K'};
        text_BC = new byte[]
            {'B',
            'C'};
        text_BG = new byte[]
            {'B',
            'G'};
        text_DV = new byte[]
            {'D',
            'V'};
        text_F = 'F';
        text_P = 'P';
        text_R = 'R';
        text_N = 'N';
        text_D = 'D';
        text_V = 'V';
        text_BS = new byte[]
            {'B',
            'S'};
    }
    protected static final byte[] text_AP;
    protected static final byte[] text_AS;
    protected static final byte[] text_Annot;
    protected static final byte[] text_Widget;
    protected static final byte[] text_Rect;
    protected static final byte[] text_MK;
    protected static final byte[] text_BC;
    protected static final byte[] text_BG;
    protected static final byte[] text_DV;
    protected static byte text_F;
    protected static byte text_P;
    protected static byte text_R;
    protected static byte text_N;
    protected static byte text_D;
    protected static byte text_V;
    protected static byte[] text_BS;
    private boolean annotation=false;
    private Form form=null;
    private FormField parent=null;
    private FormFieldList childFields;
    private String alternateName;
    private String mappingName;
    private int objectNumber;
    private StructureElement structureElement;
    private boolean included;
    private DeviceColor borderColor;
    private RgbColor backgroundColor;
    private BorderStyle borderStyle;
    private DeviceColor textColor;
    private int rotate;
    private float fontSize;
    private boolean useSubstituteFont;
    private String name;
    private Font font;
    private int flags;
    private static byte[] parentKey;
    private static byte[] kidsKey;
    private static byte[] alternateNameKey;
    private static byte[] mappingNameKey;
    private static byte[] flagsKey;
    static byte[] fontTypeKey;
    static byte[] defaultResourcesKey;
    static byte[] defaultAppearanceKey;

    /**
     * XORs each character with (offset ^ k), where k is picked by the character's position modulo
     * 7; for offset 3, position 0 uses 3 ^ 0x6f = 0x6c, and position 7 wraps back to that same
     * key. The result is interned.
     */
    private static String decode(int offset, char[] tempCharArray) {
            int len = tempCharArray.length;
            for (int ctr = 0; len > ctr; ++ctr) {
                char ch = tempCharArray[ctr];
                switch (ctr % 7) {
                case 0:
                    ch ^= (char)(offset ^ 0x6f);
                    break;
                case 1:
                    ch ^= (char)(offset ^ 0x21);
                    break;
                case 2:
                    ch ^= (char)(offset ^ 0x8);
                    break;
                case 3:
                    ch ^= (char)(offset ^ 0x30);
                    break;
                case 4:
                    ch ^= (char)(offset ^ 0x17);
                    break;
                case 5:
                    ch ^= (char)(offset ^ 0x48);
                    break;
                default:
                    ch ^= (char)(offset ^ 0x61);
                }
                tempCharArray[ctr] = ch;
            }
            return new String(tempCharArray).intern();
        }
    /**
     * Applies an extra XOR with 0x61 to the first character of a one-character input; longer
     * inputs pass through unchanged, and an empty input fails on ca[0].
     */
    private static char[] toCharArrayPadded(String s) {
            char[] ca = s.toCharArray();
            if (ca.length < 2) {
                ca[0] ^= 0x61;
            }
            return ca;
      }
    /**
     * Shared by every instance: the static block sets it first, and any constructor with a
     * non-zero getModeOffset() overwrites it with messages[0].
     */
    private static String decodeKey;
    public static void setDecodeKey(String value)
    {
    	decodeKey = value;
    }



}
