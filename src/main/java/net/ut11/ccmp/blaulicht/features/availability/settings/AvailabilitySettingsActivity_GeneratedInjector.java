package net.ut11.ccmp.blaulicht.features.availability.settings;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = AvailabilitySettingsActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface AvailabilitySettingsActivity_GeneratedInjector {
  void injectAvailabilitySettingsActivity(
      AvailabilitySettingsActivity availabilitySettingsActivity);
}
