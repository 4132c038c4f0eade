package unnamed;

import java.util.Comparator;

class NumericNameComparator
implements Comparator
{
  final PointListFragment fragment;

  NumericNameComparator(PointListFragment fragment)
  { this.fragment = fragment; }

  public int comparePoints(SurveyPoint pt1, SurveyPoint pt2)
  {
    // attempts to compare the names of both points using numerical comparison
    // if the comparison fails, the two points are compared using the name comparison instead
    Integer num1, num2;
    // Numeric order applies only when both names parse as integers, so "2" sorts before "10". A
    // pair like "10" and "A" falls back to text order.
    try
    {
      num1 = Integer.parseInt(pt1.getName());
      num2 = Integer.parseInt(pt2.getName());
    }
    catch (NumberFormatException ex)
    { return pt1.getName().compareToIgnoreCase(pt2.getName()); } // fallback, alphabetical
    // compareTo avoids the overflow that subtracting large values could cause.
    return num1.compareTo(num2);
  }

  @Override
  public int compare(Object p1, Object p2)
  { return comparePoints((SurveyPoint)p1, (SurveyPoint)p2); }
}
