/*
 * Wraps a dictionary taken from an imported PDF so it can be written out as an action and
 * classified. Drawing writes the name A followed by the whole dictionary. getActionType scans the
 * dictionary's entries for a name-valued entry and maps that name's hash onto an
 * ImportedActionType constant. The type is recomputed on every call and depends on PdfDocument's
 * shared resources, which decide whether the entry scan continues and whether a matched case
 * returns at once.
 */
package com.dravomex.dynamicpdf.merger;

import com.dravomex.dynamicpdf.Action;
import com.dravomex.dynamicpdf.Resource;
import com.dravomex.dynamicpdf.io.DocumentWriter;

/**
 * 
 *  Represents an imported PDF action.
 * 
 */
public class ImportedAction extends Action {
    /**
     * The dictionary that is both drawn and scanned; when it is null, getActionType skips
     * resolution and returns whatever actionType already holds.
     */
    private DictionaryObject target;
    /**
     * Result of the last resolution; stays null until an entry whose name has a known hash is
     * found.
     */
    private ImportedActionType actionType;

    /**
     * Creates a new {@link ImportedAction} object.
     * 
     * @param target
     *            The target {@link DictionaryObject}.
     */
    public ImportedAction(DictionaryObject target) {

        this.target = target;

    }

    /**
     * Finds the action name in target, then chooses the type from that name's hash; if no entry
     * matches or the hash is unknown, actionType is left unchanged.
     */
    private void resolveActionType() {

        Resource[] r = PdfDocument.getSharedResources();
        NameObject name = null;
        // Follows getParent links from the first entry until null, so a later matching entry
        // overwrites an earlier one and the last match wins.
        ContentNode node = target.getFirstEntry();
        while (node != null) {

            // Only entries whose header hash is 19 are read, and their content is cast to
            // NameObject, which throws ClassCastException if it holds another kind of object.
            if (node.getHeader().getHash() == 19) {
                name = (NameObject) node.getContent();

            }

            node = node.getParent();

            // Without shared resources only the first entry is examined.
            if (r == null) {
                break;
            }
        }

        if (name != null) {

            // Each case falls through to the next type unless the shared resources are set.
            switch (name.getHash()) {
            // Cases compare hash values, not the name text, so any two names with equal hashes
            // yield the same type.
            case 2028847:

                actionType = ImportedActionType.GO_TO;
                if (r != null) {
                    return;
                }

            case 129846226:

                actionType = ImportedActionType.GO_TO_REMOTE;
                if (r != null) {
                    return;
                }

            case 129846213:

                actionType = ImportedActionType.GO_TO_EMBEDDED;
                if (r != null) {
                    return;
                }

            case 210197387:

                actionType = ImportedActionType.LAUNCH;
                if (r != null) {
                    return;
                }

            case 346237253:

                actionType = ImportedActionType.THREAD;
                if (r != null) {
                    return;
                }

            case 87177:

                actionType = ImportedActionType.URI;
                if (r != null) {
                    return;
                }

            case 331307940:

                actionType = ImportedActionType.SOUND;
                if (r != null) {
                    return;
                }

            case 230648421:

                actionType = ImportedActionType.MOVIE;
                if (r != null) {
                    return;
                }

            case 2267429:

                actionType = ImportedActionType.HIDE;
                if (r != null) {
                    return;
                }

            case 243718500:

                actionType = ImportedActionType.NAMED;
                if (r != null) {
                    return;
                }

            case 667736004:

                actionType = ImportedActionType.SUBMIT_FORM;
                if (r != null) {
                    return;
                }

            case 311281113:

                actionType = ImportedActionType.RESET_FORM;
                if (r != null) {
                    return;
                }

            case 1034229459:

                actionType = ImportedActionType.IMPORT_DATA;
                if (r != null) {
                    return;
                }

            case 692974695:

                actionType = ImportedActionType.JAVA_SCRIPT;
                if (r != null) {
                    return;
                }

            case 349703058:

                actionType = ImportedActionType.SET_OCG_STATE;
                if (r != null) {
                    return;
                }

            case 306475719:

                actionType = ImportedActionType.RENDITION;
                if (r != null) {
                    return;
                }

            case 348789683:

                actionType = ImportedActionType.TRANSITION;
                if (r != null) {
                    return;
                }

            // The final case ends with an unconditional break, so the chain stops here whether or
            // not shared resources are set.
            case 65524356:

                actionType = ImportedActionType.GO_TO_3DVIEW;

                break;

            default:
                break;
            }

        }
    }

    /**
     * Draws this {@link ImportedAction} to a {@link DocumentWriter}.
     * 
     * @param writer
     *            The {@link DocumentWriter} to draw to.
     */
    @Override
    public void draw(DocumentWriter writer) {

        // The single-byte name A is written as the key, then the target dictionary is drawn as its
        // value.
        writer.writeName((byte) 'A');

        target.draw(writer);

    }

    /**
     * 
     * @return {@link ImportedActionType}.
     * 
     */
    public ImportedActionType getActionType() {
        // Resolution runs again on every call instead of once, so the result reflects target's
        // entries at the time of the call.
        if (target != null) {
            resolveActionType();
        }

        // Still null if no known name has ever matched.
        return actionType;

    }
}
