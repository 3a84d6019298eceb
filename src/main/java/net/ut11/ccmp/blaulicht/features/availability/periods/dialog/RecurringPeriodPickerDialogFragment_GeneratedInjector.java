package net.ut11.ccmp.blaulicht.features.availability.periods.dialog;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = RecurringPeriodPickerDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface RecurringPeriodPickerDialogFragment_GeneratedInjector {
  void injectRecurringPeriodPickerDialogFragment(
      RecurringPeriodPickerDialogFragment recurringPeriodPickerDialogFragment);
}
