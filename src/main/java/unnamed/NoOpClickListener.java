/*
 * A dialog button listener that does nothing, used as the setup confirmations' negative action.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
  final SetupDialog owner;

  NoOpClickListener(SetupDialog owner) {
    this.owner = owner;
  }

  public void onClick(DialogInterface dialog, int which) {
  }
}
