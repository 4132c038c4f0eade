/*
 * Orders spinner names so that two numeric names compare by value, "9" before "10". Any pair with
 * a non-numeric name, including the blank entry, uses case-insensitive text order, putting "10"
 * before "A1".
 */
package unnamed;

import java.util.Comparator;

class NumericAwareComparator implements Comparator {
    final CalibrationFragment owner;

    NumericAwareComparator(CalibrationFragment owner) {
        this.owner = owner;
    }

    // Compares as integers when both parse, otherwise as text ignoring case
    public int compareText(CharSequence text1, CharSequence text2) {
        Integer i1, i2;

        try {
            i1 = Integer.parseInt((String) text1);
            i2 = Integer.parseInt((String) text2);
        } catch (NumberFormatException e) {
            return ((String)text1).compareToIgnoreCase((String)text2);
        }
        return i1.compareTo(i2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareText((CharSequence)o1, (CharSequence) o2);
    }
}
