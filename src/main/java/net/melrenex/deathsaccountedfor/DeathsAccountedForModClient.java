package net.melrenex.deathsaccountedfor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-only entry point; stats tracking and commands are set up in DeathsAccountedForMain.
 */
@Environment(EnvType.CLIENT)
public class DeathsAccountedForModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Nothing to set up on the client.
	}
}
