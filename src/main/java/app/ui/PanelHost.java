/*
 * Each Tracker is an inner instance tied to the host that made it, which outer exposes.
 */
package app.ui;

import android.view.View;

/**
 * Holds a sliding panel; its Tracker follows the panel for animation listeners.
 */
public final class PanelHost {
   public final View panel;

   public PanelHost(View panel) {
      this.panel = panel;
   }

   public final class Tracker {
      public final PanelHost outer = PanelHost.this;
   }
}
