package net.ut11.ccmp.blaulicht.features.availability.overview;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;
import javax.annotation.processing.Generated;

@OriginatingElement(
    topLevelClass = AvailabilityOverviewActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@Generated("dagger.hilt.android.processor.internal.androidentrypoint.InjectorEntryPointGenerator")
public interface AvailabilityOverviewActivity_GeneratedInjector {
  void injectAvailabilityOverviewActivity(
      AvailabilityOverviewActivity availabilityOverviewActivity);
}
