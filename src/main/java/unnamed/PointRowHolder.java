/*
 * Holds the six TextViews of one point row, so PointRowAdapter looks them up only once per
 * inflated view.
 */
package unnamed;

import android.widget.TextView;

class PointRowHolder {
  final PointRowAdapter owner;
  TextView pointNumText;
  TextView pointCodeText;
  TextView stoneNoText;
  TextView eastText;
  TextView northText;
  TextView elevText;

  PointRowHolder(PointRowAdapter owner) {
    this.owner = owner;
  }
}
