package com.galrovio.mobilerechargenew;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Test helper for the command dialogs: fields found by their hint, grids and lists by their item text. */
final class Forms {
    private Forms() {
    }

    /** The dialog shown last that is still showing. */
    static Dialog top() {
        Phone.idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no dialog showing");
    }

    /** All texts of the top dialog. */
    static String text() {
        return String.join("\n", Phone.texts(top().getWindow().getDecorView()));
    }

    /** Types into the field of the latest dialog that shows this hint. */
    static void fill(String hint, String text) {
        EditText e = find(top().getWindow().getDecorView(), EditText.class, v -> hint.contentEquals(v.getHint() == null ? "" : v.getHint()));
        if (e == null) throw new AssertionError("no field \"" + hint + "\" in " + text());
        e.setText(text);
    }

    /** Types into a field of the top dialog. */
    static void set(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /** Clicks a view of the latest dialog. */
    static void press(int id) {
        top().findViewById(id).performClick();
        Phone.idle();
    }

    /** Clicks the item with this text in the grid or list of the latest dialog. */
    static void pick(String text) {
        AdapterView<?> list = find(top().getWindow().getDecorView(), AdapterView.class, v -> true);
        List<String> items = Phone.items(list);
        int i = items.indexOf(text);
        if (i < 0) throw new AssertionError("no item \"" + text + "\" in " + items);
        list.performItemClick(list.getAdapter().getView(i, null, (ViewGroup) list), i, i);
        Phone.idle();
    }

    /** Presses OK on the "Confirm Details" dialog and returns the text of the dialog the reply shows. */
    static String confirm() {
        Dialog c = top();
        if (!text().contains("Confirm Details")) throw new AssertionError("no confirmation: " + text());
        c.findViewById(R.id.BTN_OK1).performClick();
        Phone.waitFor(() -> top() != c, "the reply");
        return text();
    }

    /** Waits for a dialog that shows this text and returns its text. */
    static String shows(String text) {
        Phone.waitFor(() -> text().contains(text), "a dialog with \"" + text + "\"");
        return text();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type, java.util.function.Predicate<T> ok) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v) && ok.test((T) v)) return (T) v;
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, ok);
                if (t != null) return t;
            }
        }
        return null;
    }
}
