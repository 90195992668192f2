/*
 * Declares OdekakeSensorManager as injectable, leaving its other dependencies to be bound
 * elsewhere.
 */
package com.vellavio.app.odekake;

import com.vellavio.app.odekake.ui.manager.OdekakeSensorManager;

import dagger.Module;

@Module(
		injects = OdekakeSensorManager.class,
		library = true,
		complete = false
)
public class OdekakeModule
{
}
