/*
 * Zero-argument function that supplies the activity's default ViewModelProvider factory when a
 * view model is created.
 */
package app.calculator.listeners;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProducer extends Lambda
        implements Function0 {
   public final Fragment fragment;

   public ViewModelFactoryProducer(Fragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      // requireActivity throws IllegalStateException if the fragment is not attached when this
      // runs.
      return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
   }
}
