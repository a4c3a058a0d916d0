/*
 * Collects small static helpers: string joins and builders, text reads from TextInputLayouts, two
 * arithmetic formulas, a bottom-sheet state setter and a warning logger. The methods hold no state
 * and do not depend on each other. Those taking a StringBuilder append to the caller's builder and
 * return its full text or leave it changed. The newBuilder variants start a fresh builder that
 * callers keep appending to before calling toString.
 */
package app.util.text;

import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class Strings {

    /**
     * Reads through getEditText(), so the layout must wrap an EditText; text made only of spaces
     * counts as not empty.
     */
    public static boolean isInputEmpty(TextInputLayout inputLayout) {
        return inputLayout.getEditText().getText().toString().isEmpty();
    }

    /**
     * initialCapacity only presizes the builder and never limits the result; (16, "x=", 3, ",", 4)
     * gives "x=3,4".
     */
    public static String concatMixed(int initialCapacity, String prefix, int value1, String separator, int value2) {
        return new StringBuilder(initialCapacity).append(prefix).append(value1).append(separator).append(value2).toString();
    }

    /**
     * Reads the next property name and advances the reader, so it must be called where a name is
     * next.
     */
    public static String readName(JsonReader reader) throws IOException {
        return reader.nextName();
    }

    /**
     * Appends the view, adapter, layout manager and context as their toString forms after labels;
     * an unset adapter or layout manager appears as "null". Returns the builder's entire text,
     * including anything already in it.
     */
    public static String appendItemText(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * Same precondition as isInputEmpty: the layout must hold an EditText; the text is returned
     * untrimmed.
     */
    public static String getInputText(TextInputLayout inputLayout) {
        return inputLayout.getEditText().getText().toString();
    }

    /**
     * Writes the simple name twice around the separator; String.class with ":" and "!" appends
     * "String:String!".
     */
    public static String appendSimpleNames(Class<?> clazz, StringBuilder builder, String separator, String suffix) {
        builder.append(clazz.getSimpleName()).append(separator).append(clazz.getSimpleName()).append(suffix);
        return builder.toString();
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Subtracts start, scales by range, then adds margin: (5, 2, 3, 1) gives (5 − 2) × 3 + 1 = 10.
     */
    public static float lerpScaled(float value, float start, float range, float margin) {
        return (value - start) * range + margin;
    }

    /**
     * Multiplication comes before the int division, so the result truncates toward zero and a
     * large value times scale can overflow: (7, 3, 2, 1) gives 21 / 2 + 1 = 11.
     */
    public static int scaleAndOffset(int value, int scale, int divisor, int offset) {
        return value * scale / divisor + offset;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatWithTwoInts(String prefix, int value1, String separator, int value2) {
        return prefix + value1 + separator + value2;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * A null uri is written as "null" by string concatenation.
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    /**
     * Like the other append helpers, this returns everything in the builder, not only the parts
     * just added.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String text) {
        builder.append(value).append(text);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first).append(second);
        return builder.toString();
    }

    /**
     * Sets the state on the dialog's behavior and returns that same behavior so callers can chain
     * further settings, as the bottom-sheet listeners do with setSkipCollapsed.
     */
    public static BottomSheetBehavior setSheetState(BottomSheetDialog dialog, int state) {
        dialog.getBehavior().setState(state);
        return dialog.getBehavior();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
        return builder.toString();
    }

    /**
     * The parser's position description (its current location text) is followed directly by the
     * suffix.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription()).append(suffix);
        return builder.toString();
    }

    /**
     * Returns a fresh builder holding initial; the wallet and update-state code appends to it and
     * calls toString.
     */
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithInts(String prefix, int value1, String separator, int value2, String suffix) {
        return new StringBuilder().append(prefix).append(value1).append(separator).append(value2).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The void helpers only change the given builder; the caller reads the result from it.
     */
    public static void appendWithChar(StringBuilder builder, String first, char ch, String second) {
        builder.append(first).append(ch).append(second);
    }

    public static void appendAllFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /**
     * As in concatMixed, the capacity is only a sizing hint.
     */
    public static String concatWithCapacity(int initialCapacity, String prefix, int value) {
        return new StringBuilder(initialCapacity).append(prefix).append(value).toString();
    }

    /**
     * Logs at warn level the whole builder, including any text it held before prefix was appended.
     */
    public static void logAppended(StringBuilder builder, String prefix, String content, String suffix, String tag) {
        builder.append(prefix).append(content).append(suffix);
        Log.w(tag, builder.toString());
    }

    /**
     * The key must be present with a non-null value; a missing key yields null and the toString
     * call would throw.
     */
    public static void setTextFromMap(HashMap<?, ?> map, String key, TextView textView) {
        textView.setText(map.get(key).toString());
    }
}
