/*
 * Stores int, float and String entries, each tagged with an int type, in three separate groups.
 * Each group keeps a type array and a value array side by side, plus a count of how many slots are
 * used. Entries are appended in call order and never removed, so index i of a type array always
 * pairs with index i of its value array. All groups start with room for 10 entries and double both
 * arrays together when full.
 */
package app.animation;

import java.util.Arrays;

/** Typed bundle */
public final class TypedBundle {
    /**
     * Only the first mCountInt slots of mTypeInt and mValueInt hold entries; later slots are spare
     * capacity.
     */
    public int mCountInt;
    public int[] mTypeInt = new int[10];
    public int[] mValueInt = new int[10];
    public int mCountString;
    public int[] mTypeString = new int[10];
    public String[] mValueString = new String[10];
    public int mCountFloat;
    public int[] mTypeFloat = new int[10];
    public float[] mValueFloat = new float[10];

    /**
     * Takes value first and type second, the reverse of addInt and addString. When the count
     * reaches the capacity (10, then 20, 40 and so on), both arrays are copied at double length
     * before writing. For example, the eleventh call finds count 10 and length 10, grows both to
     * 20, and then writes at index 10.
     */
    public final void addFloat(float value, int type) {
        int count = this.mCountFloat;
        int[] types = this.mTypeFloat;
        if (count >= types.length) {
            this.mTypeFloat = Arrays.copyOf(types, types.length * 2);
            float[] values = this.mValueFloat;
            this.mValueFloat = Arrays.copyOf(values, values.length * 2);
        }
        int[] typeArray = this.mTypeFloat;
        int index = this.mCountFloat;
        typeArray[index] = type;
        float[] valueArray = this.mValueFloat;
        this.mCountFloat = index + 1;
        valueArray[index] = value;
    }

    /**
     * Grows the int type and value arrays together, exactly as addFloat does, so they keep the
     * same length.
     */
    public final void addInt(int type, int value) {
        int count = this.mCountInt;
        int[] types = this.mTypeInt;
        if (count >= types.length) {
            this.mTypeInt = Arrays.copyOf(types, types.length * 2);
            int[] values = this.mValueInt;
            this.mValueInt = Arrays.copyOf(values, values.length * 2);
        }
        int[] typeArray = this.mTypeInt;
        int index = this.mCountInt;
        typeArray[index] = type;
        int[] valueArray = this.mValueInt;
        this.mCountInt = index + 1;
        valueArray[index] = value;
    }

    /**
     * Stores the String reference as given, null included, with the same doubling growth as the
     * other add methods.
     */
    public final void addString(int type, String value) {
        int count = this.mCountString;
        int[] types = this.mTypeString;
        if (count >= types.length) {
            this.mTypeString = Arrays.copyOf(types, types.length * 2);
            String[] values = this.mValueString;
            this.mValueString = Arrays.copyOf(values, values.length * 2);
        }
        int[] typeArray = this.mTypeString;
        int index = this.mCountString;
        typeArray[index] = type;
        String[] valueArray = this.mValueString;
        this.mCountString = index + 1;
        valueArray[index] = value;
    }

    /**
     * Reports only the three counts, not the stored values. The boolean count is always printed as
     * a fixed 0, since the bundle has no boolean group.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TypedBundle{mCountInt=");
        sb.append(this.mCountInt);
        sb.append(", mCountFloat=");
        sb.append(this.mCountFloat);
        sb.append(", mCountString=");
        sb.append(this.mCountString);
        sb.append(", mCountBoolean=");
        return new StringBuilder(sb).append("0}").toString();
    }
}
