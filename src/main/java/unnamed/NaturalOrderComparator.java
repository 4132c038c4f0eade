/*
 * Orders point names as numbers when both parse as integers, and otherwise as text ignoring case.
 * For example, "9" sorts before "10", while "10" against "A" falls back to text.
 */
package unnamed;

import java.util.Comparator;

class NaturalOrderComparator
        implements Comparator {
    final SetupDialog owner;

    NaturalOrderComparator(SetupDialog owner) {
      this.owner = owner;
    }

    public int compareValues(CharSequence cs1, CharSequence cs2) {
        int result = -1;
        Integer num1 = -1;
        Integer num2 = -1;

        try {
            // Both casts need String items. If either value fails to parse, the catch compares the
            // pair as text.
            num1 = Integer.parseInt((String) cs1);
            num2 = Integer.parseInt((String) cs2);
            result = num1.compareTo(num2);
        } catch (NumberFormatException e) {
            result = ((String) cs1).compareToIgnoreCase((String) cs2);
        }
        return result;
    }

    public int compare(Object o1, Object o2) {
      CharSequence cs1 = (CharSequence) o1;
      CharSequence cs2 = (CharSequence) o2;
      return compareValues(cs1, cs2);
    }
  }
