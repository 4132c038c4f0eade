/*
 * Orders point names ignoring letter case, used to keep spinner items sorted. Both objects are
 * cast to CharSequence and then to String, so any item that is not a String throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

class CaseInsensitiveComparator
implements Comparator
{
  final DatumSurveyFragment fragment;

  CaseInsensitiveComparator(DatumSurveyFragment fragment)
  { this.fragment = fragment; }

  public int compareNames(CharSequence n1, CharSequence n2)
  { return ((String)n1).compareToIgnoreCase((String)n2); }

  @Override
  public int compare(Object n1, Object n2)
  { return compareNames((CharSequence)n1, (CharSequence)n2); }
}
