package net.ut11.ccmp.blaulicht.features.availability.periods;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = AvailabilityPeriodsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface AvailabilityPeriodsFragment_GeneratedInjector {
  void injectAvailabilityPeriodsFragment(AvailabilityPeriodsFragment availabilityPeriodsFragment);
}
