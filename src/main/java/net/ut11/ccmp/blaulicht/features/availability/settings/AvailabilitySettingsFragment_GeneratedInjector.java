package net.ut11.ccmp.blaulicht.features.availability.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = AvailabilitySettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface AvailabilitySettingsFragment_GeneratedInjector {
  void injectAvailabilitySettingsFragment(
      AvailabilitySettingsFragment availabilitySettingsFragment);
}
