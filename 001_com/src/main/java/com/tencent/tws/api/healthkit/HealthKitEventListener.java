/*
 * Callback interface that signals, without arguments, that health events or accuracy changed.
 */
package com.tencent.tws.api.healthkit;

public interface HealthKitEventListener {

	public void onHealthEventChanged();
	public void onAccuracyChanged();

}
