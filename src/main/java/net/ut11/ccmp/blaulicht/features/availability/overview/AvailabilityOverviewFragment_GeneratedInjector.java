package net.ut11.ccmp.blaulicht.features.availability.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = AvailabilityOverviewFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface AvailabilityOverviewFragment_GeneratedInjector {
  void injectAvailabilityOverviewFragment(
      AvailabilityOverviewFragment availabilityOverviewFragment);
}
