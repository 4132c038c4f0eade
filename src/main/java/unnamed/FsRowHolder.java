package unnamed;

import android.widget.TextView;

/**
 * Caches an observation row's TextViews so that recycled views skip findViewById.
 */
class FsRowHolder {
  TextView pointText;
  TextView bsClText;
  TextView bsCrText;
  TextView clLabel;
  TextView crLabel;
  TextView haClText;
  TextView haCrText;
  TextView haText;
  TextView vaText;
  TextView sdText;
  TextView hdText;
  TextView instHtText;
  TextView refHtText;

  FsRowHolder(FsRowAdapter owner) {
  }
}
